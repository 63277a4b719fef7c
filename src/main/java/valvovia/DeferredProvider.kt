/*
 * Acts as a zero-argument factory whose result is picked by caseId, with payload and owner cast to
 * the types that case expects. Most cases resolve a view model class through ViewModelResolver,
 * using a ViewModelStore taken from the owner side and creation extras plus a Koin scope taken
 * from the fragment in payload. The other cases build or look up declaration objects, clone a
 * scope for a new declaration, or map a Kotlin supertype onto Java reflection. DeferredProvider
 * keeps no result between calls, so each invoke runs its case again, and a caseId paired with
 * objects of the wrong types fails at the first cast.
 */
@file:OptIn(KoinInternalApi::class)

package valvovia

import kotlin.reflect.jvm.internal.KotlinReflectionInternalError
import org.koin.core.scope.Scope
import com.zenrorio.phoenix.ui.screen.categories.FilmsCategoriesFragment
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.homepage.HomePageCollectionFeedFragment
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.homepage.HomePageFeedFragment
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.homepage.channel.HomePageChannelFeedFragment
import com.zenrorio.phoenix.ui.screen.filters.multiselect.FiltersMultiselectFragment
import com.zenrorio.phoenix.ui.screen.filters.start.FiltersStartFragment
import com.zenrorio.phoenix.ui.screen.filters.year.FiltersYearPickerFragment
import com.zenrorio.phoenix.ui.screen.offers.dialogs.enteremail.EnterEmailDialogFragment
import com.zenrorio.phoenix.ui.screen.profile.settings.devices.DomainDevicesFragment
import com.zenrorio.phoenix.ui.screen.profile.support.faq.category.FaqCategoryFragment
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi

/**
 * Cases 0 to 28 each have their own branch and any other caseId falls to the supertype branch;
 * payload and owner are kept untyped and only cast inside invoke, so a mismatch surfaces as a
 * ClassCastException when the provider runs, not when it is built.
 */
class DeferredProvider(val caseId: Int, val payload: Any?, val owner: Any?) : Function0<Any?> {
    
    /**
     * The argument order is owner then payload, the reverse of the primary constructor, so the
     * ItemSource lands in owner and the Scope in payload, which is what case 18 reads.
     */
    constructor(owner: ItemSource, payload: Scope) : this(18, payload, owner)

    /**
     * In every resolve call below, the fourth and sixth arguments are null; only the class, store,
     * extras and Koin scope vary between cases.
     */
    override fun invoke(): Any? {
        when (caseId) {
            // The store comes from the owner's host, while the creation extras and the Koin scope
            // come from the DomainDevicesFragment payload.
            0 -> {
                val f = payload as DomainDevicesFragment
                val o = owner as DevicesOwnerRef
                val viewModel = ViewModelResolver.resolve(DomainDevicesViewModel::class.java.kotlin, o.host.getViewModelStore(), f.getDefaultViewModelCreationExtras(), null, f.getKoinScope(), null)
                return viewModel
            }
            // The owner is a CaseLambda whose target must also be an EnterEmailDialogFragment; the
            // store is read from that target rather than from the payload.
            1 -> {
                val f = payload as EnterEmailDialogFragment
                val br = owner as CaseLambda
                val contextFragment = br.target as EnterEmailDialogFragment
                val viewModel = ViewModelResolver.resolve(EnterEmailViewModel::class.java.kotlin, contextFragment.getViewModelStore(), f.getDefaultViewModelCreationExtras(), null, f.getKoinScope(), null)
                return viewModel
            }
            // Unlike most cases, both the ViewModelStore and the creation extras come from the
            // object returned by requireHostOwner(), and only the Koin scope comes from the dialog
            // itself; case 5 follows the same pattern.
            2 -> {
                val f = payload as EventDetailDialog
                val fs = owner as FragmentSupplier
                val parentFragmentManager = fs.host.requireHostOwner()
                val viewModel = ViewModelResolver.resolve(CoroutineOwner::class.java.kotlin, parentFragmentManager.getViewModelStore(), parentFragmentManager.getDefaultViewModelCreationExtras(), null, f.getKoinScope(), null)
                return viewModel
            }
            // Uses the same payload and owner types as case 2, but takes the store straight from
            // host and the extras from the dialog, so the two cases can resolve against different
            // stores.
            3 -> {
                val f = payload as EventDetailDialog
                val fs = owner as FragmentSupplier
                val ownerVm = fs.host
                val viewModel = ViewModelResolver.resolve(BlackoutTextProvider::class.java.kotlin, ownerVm.getViewModelStore(), f.getDefaultViewModelCreationExtras(), null, f.getKoinScope(), null)
                return viewModel
            }
            // Mirrors case 1 for FaqCategoryFragment: the store comes from the CaseLambda target,
            // and the extras and scope come from the payload.
            4 -> {
                val f = payload as FaqCategoryFragment
                val br = owner as CaseLambda
                val contextFragment = br.target as FaqCategoryFragment
                val viewModel = ViewModelResolver.resolve(FaqCategoryViewModel::class.java.kotlin, contextFragment.getViewModelStore(), f.getDefaultViewModelCreationExtras(), null, f.getKoinScope(), null)
                return viewModel
            }
            // Reads both store and extras from requireHostOwner(), as case 2 does.
            5 -> {
                val f = payload as FavoriteChannelsFragment
                val fs = owner as FavoritesOwnerRef
                val parentFragmentManager = fs.host.requireHostOwner()
                val viewModel = ViewModelResolver.resolve(FavoritesHostViewModel::class.java.kotlin, parentFragmentManager.getViewModelStore(), parentFragmentManager.getDefaultViewModelCreationExtras(), null, f.getKoinScope(), null)
                return viewModel
            }
            // Cases 6 and 7 share their payload and owner types with case 5 but take the store
            // directly from host, not from what requireHostOwner() returns.
            6 -> {
                val f = payload as FavoriteChannelsFragment
                val fs = owner as FavoritesOwnerRef
                val ownerVm = fs.host
                return ViewModelResolver.resolve(AdsRepository::class.java.kotlin, ownerVm.getViewModelStore(), f.getDefaultViewModelCreationExtras(), null, f.getKoinScope(), null)
            }
            7 -> {
                val f = payload as FavoriteChannelsFragment
                val fs = owner as FavoritesOwnerRef
                val ownerVm = fs.host
                val viewModel = ViewModelResolver.resolve(ChannelAnalytics::class.java.kotlin, ownerVm.getViewModelStore(), f.getDefaultViewModelCreationExtras(), null, f.getKoinScope(), null)
                return viewModel
            }
            // Cases 8 to 11 differ only in the requested class; each reads the store from the
            // FilmsCategoriesOwnerRef host and the extras and scope from the fragment.
            8 -> {
                val f = payload as FilmsCategoriesFragment
                val r = owner as FilmsCategoriesOwnerRef
                val ownerVm = r.host
                val viewModel = ViewModelResolver.resolve(FilmsCategoriesViewModel::class.java.kotlin, ownerVm.getViewModelStore(), f.getDefaultViewModelCreationExtras(), null, f.getKoinScope(), null)
                return viewModel
            }
            9 -> {
                val f = payload as FilmsCategoriesFragment
                val r = owner as FilmsCategoriesOwnerRef
                val ownerVm = r.host
                val viewModel = ViewModelResolver.resolve(PlaybackTracker::class.java.kotlin, ownerVm.getViewModelStore(), f.getDefaultViewModelCreationExtras(), null, f.getKoinScope(), null)
                return viewModel
            }
            10 -> {
                val f = payload as FilmsCategoriesFragment
                val r = owner as FilmsCategoriesOwnerRef
                val ownerVm = r.host
                val viewModel = ViewModelResolver.resolve(FilterAnalytics::class.java.kotlin, ownerVm.getViewModelStore(), f.getDefaultViewModelCreationExtras(), null, f.getKoinScope(), null)
                return viewModel
            }
            11 -> {
                val f = payload as FilmsCategoriesFragment
                val r = owner as FilmsCategoriesOwnerRef
                val ownerVm = r.host
                val viewModel = ViewModelResolver.resolve(ToolbarViewModel::class.java.kotlin, ownerVm.getViewModelStore(), f.getDefaultViewModelCreationExtras(), null, f.getKoinScope(), null)
                return viewModel
            }
            // Cases 12 and 13 follow the same host-store pattern for BaseFeedFragment.
            12 -> {
                val f = payload as BaseFeedFragment
                val d = owner as FeedOwnerRef
                val ownerVm = d.host
                val viewModel = ViewModelResolver.resolve(OrderedFilterState::class.java.kotlin, ownerVm.getViewModelStore(), f.getDefaultViewModelCreationExtras(), null, f.getKoinScope(), null)
                return viewModel
            }
            13 -> {
                val f = payload as BaseFeedFragment
                val d = owner as FeedOwnerRef
                val ownerVm = d.host
                val viewModel = ViewModelResolver.resolve(FilterAnalytics::class.java.kotlin, ownerVm.getViewModelStore(), f.getDefaultViewModelCreationExtras(), null, f.getKoinScope(), null)
                return viewModel
            }
            // Cases 14 to 17 and 19 to 23 repeat the host-store pattern for their own fragment and
            // owner types; FilterAnalytics is requested in cases 10, 13, 14, 15, 17 and 20, each
            // time against a different owner's store.
            14 -> {
                val f = payload as FiltersMultiselectFragment
                val x = owner as MultiselectOwnerRef
                val ownerVm = x.host
                val viewModel = ViewModelResolver.resolve(FilterAnalytics::class.java.kotlin, ownerVm.getViewModelStore(), f.getDefaultViewModelCreationExtras(), null, f.getKoinScope(), null)
                return viewModel
            }
            15 -> {
                val f = payload as FiltersStartFragment
                val n = owner as FiltersStartOwnerRef
                val ownerVm = n.host
                val viewModel = ViewModelResolver.resolve(FilterAnalytics::class.java.kotlin, ownerVm.getViewModelStore(), f.getDefaultViewModelCreationExtras(), null, f.getKoinScope(), null)
                return viewModel
            }
            16 -> {
                val f = payload as FiltersYearPickerFragment
                val p = owner as YearPickerOwnerRef
                val ownerVm = p.host
                val viewModel = ViewModelResolver.resolve(YearPickerViewModel::class.java.kotlin, ownerVm.getViewModelStore(), f.getDefaultViewModelCreationExtras(), null, f.getKoinScope(), null)
                return viewModel
            }
            17 -> {
                val f = payload as FiltersYearPickerFragment
                val p = owner as YearPickerOwnerRef
                val ownerVm = p.host
                val viewModel = ViewModelResolver.resolve(FilterAnalytics::class.java.kotlin, ownerVm.getViewModelStore(), f.getDefaultViewModelCreationExtras(), null, f.getKoinScope(), null)
                return viewModel
            }
            // Reached through the secondary constructor. Items are converted in iteration order,
            // one result per item, so an empty source gives an empty ItemList, and an exception
            // from convert ends the call with no list returned.
            18 -> {
                // Converts every item of the source for the given scope
                val result = ItemList()
                val src = owner as ItemSource
                val targetFormat = payload as Scope
                
                val items = src.items()
                for (item in items) {
                    result.add(item.convert(targetFormat))
                }
                return result
            }
            19 -> {
                val f = payload as GenreHostFragment
                val jn = owner as GenreOwnerRef
                val ownerVm = jn.host
                val viewModel = ViewModelResolver.resolve(PlaybackTracker::class.java.kotlin, ownerVm.getViewModelStore(), f.getDefaultViewModelCreationExtras(), null, f.getKoinScope(), null)
                return viewModel
            }
            20 -> {
                val f = payload as GenreHostFragment
                val jn = owner as GenreOwnerRef
                val ownerVm = jn.host
                val viewModel = ViewModelResolver.resolve(FilterAnalytics::class.java.kotlin, ownerVm.getViewModelStore(), f.getDefaultViewModelCreationExtras(), null, f.getKoinScope(), null)
                return viewModel
            }
            21 -> {
                val f = payload as HomePageChannelFeedFragment
                val ey = owner as ChannelFeedOwnerRef
                val ownerVm = ey.host
                val viewModel = ViewModelResolver.resolve(ChannelAnalytics::class.java.kotlin, ownerVm.getViewModelStore(), f.getDefaultViewModelCreationExtras(), null, f.getKoinScope(), null)
                return viewModel
            }
            22 -> {
                val f = payload as HomePageCollectionFeedFragment
                val iy = owner as CollectionFeedOwnerRef
                val ownerVm = iy.host
                val viewModel = ViewModelResolver.resolve(ToolbarViewModel::class.java.kotlin, ownerVm.getViewModelStore(), f.getDefaultViewModelCreationExtras(), null, f.getKoinScope(), null)
                return viewModel
            }
            23 -> {
                val f = payload as HomePageFeedFragment
                val my = owner as HomeFeedOwnerRef
                val ownerVm = my.host
                val viewModel = ViewModelResolver.resolve(ChannelAnalytics::class.java.kotlin, ownerVm.getViewModelStore(), f.getDefaultViewModelCreationExtras(), null, f.getKoinScope(), null)
                return viewModel
            }
            // Walks from the helper's components to the module's resolver, looks up the owner's
            // key and returns the materialized result; the casts require components to be a
            // ComponentBundle whose module is a ModuleNode.
            24 -> {
                val bs = payload as NotificationBuildHelper
                val mi = owner as LookupRequest
                
                val repositoryWrap = bs.components as ComponentBundle
                val database = (repositoryWrap.module as ModuleNode).resolver
                val clickable = database.lookup(mi.key)
                return clickable.materialize()
            }
            // Builds an abstract interface stub, named by InterfaceStubFactory.stubName, inside
            // the container derived from the factory's source, with the source's root type as its
            // only supertype.
            25 -> {
                val dp = payload as InterfaceStubFactory
                val kd = owner as ActionF
                val srcWrap = dp.containerProvider(dp.source)
                val src = srcWrap as Container
                val g = InterfaceStubFactory.stubName
                
                val newMutable = StubClass(src, g, Inheritance.ABSTRACT, TypeKind.INTERFACE, listOf(dp.source.types().rootType()), kd)
                // The clone descriptor takes the new stub as an argument, so it can only be built
                // after construction, and initialize must come after that; the stub is returned
                // once it has been initialized with no extra members.
                val context = CloneMethodDescriptor(kd, newMutable)
                newMutable.initialize(context, EmptyMembers.instance, null)
                return newMutable
            }
            // Produces a SettingsSource, the payload type case 27 casts to, from the host's
            // module, the action and a CaseLambda built from the host with the value 22.
            26 -> {
                val g = payload as BuiltInsHost
                val kd = owner as ActionF
                val lz = g.module()
                val c = CaseLambda(g, 22)
                return SettingsSource(lz, kd, c)
            }
            // Looks up the class with InterfaceStubFactory.stubClassId in the settings module,
            // passing a NotificationBuildHelper made from the action and that same module, and
            // returns the materialized result.
            27 -> {
                val g = payload as SettingsSource
                val kd = owner as ActionF
                val srcWrap = g.settings().module
                val h = InterfaceStubFactory.stubClassId
                val newMutable = ClassLookups.find(srcWrap, h, NotificationBuildHelper(kd, g.settings().module))
                return newMutable.materialize()
            }
            // Clones the scope's context for another declaration: the new ScopeNode keeps rc's
            // container and owner scope but takes mi as its declaration.
            28 -> {
                val rc = payload as ScopeNode
                val mi = owner as ClassDecl
                
                // All fourteen components are passed into a new bundle in the same order, each
                // cast to its declared type, so a component of an unexpected type fails here with
                // a ClassCastException.
                val originalC = rc.context.components as ComponentBundle
                val newC = ComponentBundle(
                    originalC.action as ActionF,
                    originalC.finder as FinderComponent,
                    originalC.loader as LoaderComponent,
                    originalC.cache as CacheComponent,
                    originalC.signatures as SignatureComponent,
                    originalC.propagator as PropagatorComponent,
                    originalC.evaluator as EvaluatorComponent,
                    originalC.module as ModuleNode,
                    originalC.source as SourceComponent,
                    originalC.annotations as AnnotationComponent,
                    originalC.reporter as ReporterComponent,
                    originalC.checker as CheckerComponent,
                    originalC.lookup as nsk.ads.sdk.library.adsmanagment.data.yandex.LookupComponent,
                    originalC.secondarySignatures as SignatureComponent
                )
                
                // The parameter resolver and type cache come over from the old context unchanged,
                // so the component bundle is the only newly built part of the context.
                val newK = NotificationBuildHelper(newC, rc.context.paramResolver as ParamResolver, rc.context.typeCache as TypeCache)
                return ScopeNode(newK, rc.container(), rc.ownerScope, mi)
            }
            else -> {
                // Maps a Kotlin supertype to its Java reflection Type; any caseId not handled
                // above, including negative ones, lands here.
                val call = payload as SupertypeRef
                val vr = owner as ReflectedClass
                val it = call.type().classifier()
                if (it !is ClassDecl) {
                    FeatureDispatcher.throwWrapped(it, "Supertype not a class: ")
                    return null
                }
                // A classifier with no Java class mapping is reported by throwing.
                val superclass = ClassMapping.toJavaClass(it)
                if (superclass == null) {
                    throw KotlinReflectionInternalError("Unsupported superclass of $vr: $it")
                }
                val clsSuperclass = vr.jClass
                // A match on the direct superclass returns the generic form, which keeps its type
                // arguments.
                if (clsSuperclass.superclass == superclass) {
                    return clsSuperclass.genericSuperclass
                }
                // getInterfaces and getGenericInterfaces list interfaces in the same declared
                // order, so an index found in one picks the matching entry in the other: for a
                // class implementing A and B, a supertype that maps to B gives index 1 and so
                // genericInterfaces[1].
                val index = clsSuperclass.interfaces.indexOf(superclass)
                if (index >= 0) {
                    return clsSuperclass.genericInterfaces[index]
                }
                // Reached when the mapped class is neither the superclass nor a directly declared
                // interface of jClass, such as an indirect ancestor.
                throw KotlinReflectionInternalError("No superclass of $vr in Java reflection for $it")
            }
        }
    }
}
