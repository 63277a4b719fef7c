/*
 * Holds one callable that uses an integer kind to cast its three untyped captured objects to
 * branch-specific types and produce a single value. Most branches call Koin's resolveViewModel:
 * the store comes from a holder's owner, a provider's target, the host activity or a producer, and
 * the scope comes from the fragment in owner. Most branches take the parameters from wrapper. Kind
 * 11 parses a stream instead, kind 25 looks up a generic supertype, and kind 26 builds a
 * LazyNullable. The file-level opt-in allows calls to Koin functions marked KoinInternalApi, such
 * as resolveViewModel.
 */
@file:OptIn(KoinInternalApi::class)

package valvovia

import org.koin.androidx.viewmodel.resolveViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.collectionItems.CollectionItemFeedFragment
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.default_.DefaultFeedFragment
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.film.FilmFeedFragment
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.filter.result.FilterFeedResultFragment
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.homepage.HomePageCollectionFeedFragment
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.homepage.HomePageFeedFragment
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.homepage.channel.HomePageChannelFeedFragment
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.homepage.subscription.HomePageSubscriptionFeedFragment
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.person.PersonWorksFeedFragment
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.search.EpgGroupFeedFragment
import com.zenrorio.phoenix.ui.screen.film.CatchUpDetailsFragment
import com.zenrorio.phoenix.ui.screen.filters.multiselect.FiltersMultiselectFragment
import com.zenrorio.phoenix.ui.screen.filters.sort.OrderingBottomSheet
import com.zenrorio.phoenix.ui.screen.filters.start.FiltersStartFragment
import com.zenrorio.phoenix.ui.screen.offers.purchase.addcard.AddPaymentMethodWithPurchaseFragment
import com.zenrorio.phoenix.ui.screen.parentControl.install.ParentInstallRepeatPinFragment
import com.zenrorio.phoenix.ui.screen.profile.payment.addmethod.AddPaymentMethodFragment
import com.zenrorio.phoenix.ui.screen.profile.payment.replenishbalance.addcardwithreplenish.AddCardWithReplenishFragment
import com.zenrorio.phoenix.ui.screen.profile.payment.replenishbalance.choicecard.ChoiceCardReplenishFragment
import com.zenrorio.phoenix.ui.screen.profile.settings.devices.DeactivateDeviceDialogFragment
import com.zenrorio.phoenix.ui.screen.profile.settings.devices.DomainDevicesFragment

import java.io.ByteArrayInputStream
import java.lang.reflect.Type
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi

/**
 * Dispatches on [kind] to lazily resolve a view model (or another value) from the captured objects.
 */
class ViewModelInitializer(
    val owner: Any,
    val holder: Any,
    val wrapper: Any,
    val kind: Int,
) : () -> Any? {
    /**
     * Every branch casts owner, holder and wrapper to the types it expects, and any mismatch
     * throws ClassCastException, so kind and the captured objects must always be chosen together.
     * Nothing is cached in this object, so each call resolves again. Reuse of an existing view
     * model is left to the ViewModelStore that is passed in.
     */
    override fun invoke(): Any? {
        // Kinds 0 through 28 are matched explicitly. Every other value, including negatives, falls
        // to the else branch.
        return when (kind) {
            // The store comes from the holder's owner rather than from this fragment, so the view
            // model lives as long as that owner's store. The extras and the Koin scope still come
            // from AddCardWithReplenishFragment. The SwitchFunction0 in wrapper supplies the
            // definition parameters for PaymentScreenViewModel.
            0 -> {
                val fragment = owner as AddCardWithReplenishFragment
                val ownerHolder = holder as FragmentHolder
                val parameters = wrapper as SwitchFunction0
                resolveViewModel(
                    PaymentScreenViewModel::class,
                    viewModelStore = ownerHolder.owner.viewModelStore,
                    extras = fragment.defaultViewModelCreationExtras,
                    scope = fragment.getKoinScope(),
                    parameters = parameters
                )
            }

            // Same arrangement as kind 0 for AddPaymentMethodFragment, except the store owner is
            // read from a PaymentFragmentSupplier and Koin is asked for PaymentMethodRepository.
            1 -> {
                val fragment = owner as AddPaymentMethodFragment
                val ownerHolder = holder as PaymentFragmentSupplier
                val parameters = wrapper as SwitchFunction0
                resolveViewModel(
                    PaymentMethodRepository::class,
                    viewModelStore = ownerHolder.owner.viewModelStore,
                    extras = fragment.defaultViewModelCreationExtras,
                    scope = fragment.getKoinScope(),
                    parameters = parameters
                )
            }

            // For AddPaymentMethodWithPurchaseFragment, the store owner comes from
            // PurchaseFragmentHolder and PaymentMethodInteractor is resolved, again with a
            // SwitchFunction0 as the parameters.
            2 -> {
                val fragment = owner as AddPaymentMethodWithPurchaseFragment
                val ownerHolder = holder as PurchaseFragmentHolder
                val parameters = wrapper as SwitchFunction0
                resolveViewModel(
                    PaymentMethodInteractor::class,
                    viewModelStore = ownerHolder.owner.viewModelStore,
                    extras = fragment.defaultViewModelCreationExtras,
                    scope = fragment.getKoinScope(),
                    parameters = parameters
                )
            }

            // owner only has to be a BaseMainFragment, so any subclass can use this branch.
            // ContentRowsLoader is resolved in the MainFragmentHolder owner's store.
            3 -> {
                val fragment = owner as BaseMainFragment
                val ownerHolder = holder as MainFragmentHolder
                val parameters = wrapper as SwitchFunction0
                resolveViewModel(
                    ContentRowsLoader::class,
                    viewModelStore = ownerHolder.owner.viewModelStore,
                    extras = fragment.defaultViewModelCreationExtras,
                    scope = fragment.getKoinScope(),
                    parameters = parameters
                )
            }

            // CatchUpDetailsFragment supplies the extras and scope, while the store belongs to the
            // owner inside CatchUpHolder. The resolved type is ContentUseCase.
            4 -> {
                val fragment = owner as CatchUpDetailsFragment
                val ownerHolder = holder as CatchUpHolder
                val parameters = wrapper as SwitchFunction0
                resolveViewModel(
                    ContentUseCase::class,
                    viewModelStore = ownerHolder.owner.viewModelStore,
                    extras = fragment.defaultViewModelCreationExtras,
                    scope = fragment.getKoinScope(),
                    parameters = parameters
                )
            }

            // Kinds 5 and 6 take both the store and the extras from the host activity, so
            // PreferredTracksViewModel is scoped to the activity. Only the Koin scope is fragment-bound. No
            // parameters factory is passed; the qualifier from holder selects which definition is
            // resolved.
            5 -> {
                val channelFragment = owner as ChannelDetailsFragment
                // In this branch holder carries a qualifier rather than a store owner, and wrapper
                // carries the fragment that leads to the host activity.
                val qualifier = holder as ViewModelQualifier
                val activity = (wrapper as ChannelHolder).fragment.requireHostActivity()
                resolveViewModel(
                    PreferredTracksViewModel::class,
                    viewModelStore = activity.viewModelStore,
                    extras = activity.defaultViewModelCreationExtras,
                    scope = channelFragment.getKoinScope(),
                    qualifier = qualifier
                )
            }

            // This branch mirrors kind 5 for the player controls fragment and resolves the same
            // PreferredTracksViewModel type.
            6 -> {
                val controlsFragment = owner as DetailsPlayerControlsFragment
                val qualifier = holder as ViewModelQualifier
                // Only the holder type differs from kind 5: the activity is reached through
                // PlayerControlsHolder's fragment. When both fragments sit in the same activity,
                // they ask the same activity-level store for PreferredTracksViewModel.
                val activity = (wrapper as PlayerControlsHolder).fragment.requireHostActivity()
                resolveViewModel(
                    PreferredTracksViewModel::class,
                    viewModelStore = activity.viewModelStore,
                    extras = activity.defaultViewModelCreationExtras,
                    scope = controlsFragment.getKoinScope(),
                    qualifier = qualifier
                )
            }

            // ChoiceCardReplenishFragment resolves ChoiceCardReplenishViewModel in the store of
            // ChoiceCardHolder's owner, with a ReplenishFactory as the parameters.
            7 -> {
                val fragment = owner as ChoiceCardReplenishFragment
                val ownerHolder = holder as ChoiceCardHolder
                val parameters = wrapper as ReplenishFactory
                resolveViewModel(
                    ChoiceCardReplenishViewModel::class,
                    viewModelStore = ownerHolder.owner.viewModelStore,
                    extras = fragment.defaultViewModelCreationExtras,
                    scope = fragment.getKoinScope(),
                    parameters = parameters
                )
            }

            // CollectionItemFeedFragment resolves CollectionItemViewModel, taking the store from
            // CollectionItemHolder's owner and the parameters from a CollectionItemFactory.
            8 -> {
                val fragment = owner as CollectionItemFeedFragment
                val ownerHolder = holder as CollectionItemHolder
                val parameters = wrapper as CollectionItemFactory
                resolveViewModel(
                    CollectionItemViewModel::class,
                    viewModelStore = ownerHolder.owner.viewModelStore,
                    extras = fragment.defaultViewModelCreationExtras,
                    scope = fragment.getKoinScope(),
                    parameters = parameters
                )
            }

            // Here holder and wrapper are both producer functions that are called at resolve time.
            // The first must return a ViewModelStoreOwner and the second must return
            // CreationExtras, or the casts throw. SyncRunner is resolved with parameters set to
            // null.
            9 -> {
                val fragment = owner as DeactivateDeviceDialogFragment
                val storeOwnerProducer = holder as ProducerFunction
                val extrasProducer = wrapper as ProducerFunction
                resolveViewModel(
                    SyncRunner::class,
                    viewModelStore = (storeOwnerProducer.invoke() as ViewModelStoreOwner).viewModelStore,
                    extras = extrasProducer.invoke() as CreationExtras,
                    scope = fragment.getKoinScope(),
                    parameters = null
                )
            }

            // DefaultFeedFragment resolves DefaultFeedViewModel from DefaultFeedHolder's owner
            // store, with a DefaultFeedFactory as the parameters.
            10 -> {
                val fragment = owner as DefaultFeedFragment
                val ownerHolder = holder as DefaultFeedHolder
                val parameters = wrapper as DefaultFeedFactory
                resolveViewModel(
                    DefaultFeedViewModel::class,
                    viewModelStore = ownerHolder.owner.viewModelStore,
                    extras = fragment.defaultViewModelCreationExtras,
                    scope = fragment.getKoinScope(),
                    parameters = parameters
                )
            }

            // This branch resolves no view model. It hands the ByteArrayInputStream in holder to
            // the StreamParser in owner, and the parser options are read from the ParserConfig
            // held in ParserHolder's context value on each call.
            11 -> (owner as StreamParser).parse(
                holder as ByteArrayInputStream,
                ((wrapper as ParserHolder).context.value as ParserConfig).parserOptions
            )

            // Same as kind 9, except the Koin scope comes from DomainDevicesFragment. Both
            // branches resolve SyncRunner from producer-supplied store owners and extras.
            12 -> {
                val fragment = owner as DomainDevicesFragment
                val storeOwnerProducer = holder as ProducerFunction
                val extrasProducer = wrapper as ProducerFunction
                resolveViewModel(
                    SyncRunner::class,
                    viewModelStore = (storeOwnerProducer.invoke() as ViewModelStoreOwner).viewModelStore,
                    extras = extrasProducer.invoke() as CreationExtras,
                    scope = fragment.getKoinScope(),
                    parameters = null
                )
            }

            // The store comes from ProviderFunction.target, which must be an EpgGroupFeedFragment,
            // rather than from a holder's owner. An EpgGroupFactory provides the parameters for
            // EpgGroupViewModel.
            13 -> {
                val fragment = owner as EpgGroupFeedFragment
                val ownerProvider = holder as ProviderFunction
                val parameters = wrapper as EpgGroupFactory
                resolveViewModel(
                    EpgGroupViewModel::class,
                    viewModelStore = (ownerProvider.target as EpgGroupFeedFragment).viewModelStore,
                    extras = fragment.defaultViewModelCreationExtras,
                    scope = fragment.getKoinScope(),
                    parameters = parameters
                )
            }

            // EventDetailDialog resolves ReminderRequestHandler in FragmentSupplier's owner store,
            // with a DispatchingThunk as the parameters.
            14 -> {
                val fragment = owner as EventDetailDialog
                val ownerHolder = holder as FragmentSupplier
                val parameters = wrapper as DispatchingThunk
                resolveViewModel(
                    ReminderRequestHandler::class,
                    viewModelStore = ownerHolder.owner.viewModelStore,
                    extras = fragment.defaultViewModelCreationExtras,
                    scope = fragment.getKoinScope(),
                    parameters = parameters
                )
            }

            // The store is taken from the provider's target, cast to FilmFeedFragment.
            // VodListLoader is resolved with a FilmFactory as the parameters.
            15 -> {
                val fragment = owner as FilmFeedFragment
                val ownerProvider = holder as ProviderFunction
                val parameters = wrapper as FilmFactory
                resolveViewModel(
                    VodListLoader::class,
                    viewModelStore = (ownerProvider.target as FilmFeedFragment).viewModelStore,
                    extras = fragment.defaultViewModelCreationExtras,
                    scope = fragment.getKoinScope(),
                    parameters = parameters
                )
            }

            // A FilterFeedValueProvider is passed straight through as the parameters, and the
            // store is the FilterFeedResultFragment held as the provider's target.
            16 -> {
                val fragment = owner as FilterFeedResultFragment
                val ownerProvider = holder as ProviderFunction
                val provider = wrapper as FilterFeedValueProvider
                resolveViewModel(
                    FilterFeedViewModel::class,
                    viewModelStore = (ownerProvider.target as FilterFeedResultFragment).viewModelStore,
                    extras = fragment.defaultViewModelCreationExtras,
                    scope = fragment.getKoinScope(),
                    parameters = provider
                )
            }

            // FiltersMultiselectFragment resolves MultiselectViewModel from MultiselectHolder's
            // owner store, with a FiltersMultiselectLambda as the parameters.
            17 -> {
                val fragment = owner as FiltersMultiselectFragment
                val ownerHolder = holder as MultiselectHolder
                val parameters = wrapper as FiltersMultiselectLambda
                resolveViewModel(
                    MultiselectViewModel::class,
                    viewModelStore = ownerHolder.owner.viewModelStore,
                    extras = fragment.defaultViewModelCreationExtras,
                    scope = fragment.getKoinScope(),
                    parameters = parameters
                )
            }

            // FiltersStartFragment resolves FiltersViewModel from FiltersStartHolder's owner
            // store, with a FiltersStartFactory as the parameters.
            18 -> {
                val fragment = owner as FiltersStartFragment
                val ownerHolder = holder as FiltersStartHolder
                val parameters = wrapper as FiltersStartFactory
                resolveViewModel(
                    FiltersViewModel::class,
                    viewModelStore = ownerHolder.owner.viewModelStore,
                    extras = fragment.defaultViewModelCreationExtras,
                    scope = fragment.getKoinScope(),
                    parameters = parameters
                )
            }

            // GenreHostFragment resolves FeedPageState in GenreHostHolder's owner store, and a
            // LazyArgumentProvider supplies the parameters.
            19 -> {
                val fragment = owner as GenreHostFragment
                val ownerHolder = holder as GenreHostHolder
                val parameters = wrapper as LazyArgumentProvider
                resolveViewModel(
                    FeedPageState::class,
                    viewModelStore = ownerHolder.owner.viewModelStore,
                    extras = fragment.defaultViewModelCreationExtras,
                    scope = fragment.getKoinScope(),
                    parameters = parameters
                )
            }

            // The store is the GenreTabFragment that the provider's target must be, and
            // VodListDataSource is resolved with a GenreTabFactory as the parameters.
            20 -> {
                val fragment = owner as GenreTabFragment
                val ownerProvider = holder as ProviderFunction
                val parameters = wrapper as GenreTabFactory
                resolveViewModel(
                    VodListDataSource::class,
                    viewModelStore = (ownerProvider.target as GenreTabFragment).viewModelStore,
                    extras = fragment.defaultViewModelCreationExtras,
                    scope = fragment.getKoinScope(),
                    parameters = parameters
                )
            }

            // HomePageChannelFeedFragment resolves HomePageChannelViewModel from
            // HomeChannelHolder's owner store, with a HomeChannelFactory as the parameters.
            21 -> {
                val fragment = owner as HomePageChannelFeedFragment
                val ownerHolder = holder as HomeChannelHolder
                val parameters = wrapper as HomeChannelFactory
                resolveViewModel(
                    HomePageChannelViewModel::class,
                    viewModelStore = ownerHolder.owner.viewModelStore,
                    extras = fragment.defaultViewModelCreationExtras,
                    scope = fragment.getKoinScope(),
                    parameters = parameters
                )
            }

            // Kinds 22 and 23 both resolve StreamingSourceLoader. They differ only in the
            // fragment, holder and parameter types. Here the store comes from
            // HomeFeedFragmentFactory's owner and the parameters from a HomePageFeedGetter.
            22 -> {
                val fragment = owner as HomePageCollectionFeedFragment
                val ownerHolder = holder as HomeFeedFragmentFactory
                val parameters = wrapper as HomePageFeedGetter
                resolveViewModel(
                    StreamingSourceLoader::class,
                    viewModelStore = ownerHolder.owner.viewModelStore,
                    extras = fragment.defaultViewModelCreationExtras,
                    scope = fragment.getKoinScope(),
                    parameters = parameters
                )
            }

            // This branch is the HomePageFeedFragment counterpart of kind 22. The store owner
            // comes from HomePageFeedHolder and a HomePageFeedFactory supplies the parameters.
            23 -> {
                val fragment = owner as HomePageFeedFragment
                val ownerHolder = holder as HomePageFeedHolder
                val parameters = wrapper as HomePageFeedFactory
                resolveViewModel(
                    StreamingSourceLoader::class,
                    viewModelStore = ownerHolder.owner.viewModelStore,
                    extras = fragment.defaultViewModelCreationExtras,
                    scope = fragment.getKoinScope(),
                    parameters = parameters
                )
            }

            // The provider's target must be a HomePageSubscriptionFeedFragment, which supplies the
            // store. A DispatchingThunk, the same parameter type as kind 14, is passed for
            // HomePageSubscriptionViewModel.
            24 -> {
                val fragment = owner as HomePageSubscriptionFeedFragment
                val ownerProvider = holder as ProviderFunction
                val parameters = wrapper as DispatchingThunk
                resolveViewModel(
                    HomePageSubscriptionViewModel::class,
                    viewModelStore = (ownerProvider.target as HomePageSubscriptionFeedFragment).viewModelStore,
                    extras = fragment.defaultViewModelCreationExtras,
                    scope = fragment.getKoinScope(),
                    parameters = parameters
                )
            }

            // Finds the generic form of a direct supertype of typeHolder.target. The superclass is
            // checked first, then the directly declared interfaces. An indirect ancestor is never
            // found and ends in the throw below.
            25 -> {
                val typeHolder = owner as TypeHolder
                val superType = holder as Class<*>
                val path = wrapper as ScopedPath
                val typeClass = typeHolder.target
                val type: Type?
                if (typeClass.getSuperclass() == superType) {
                    type =
                        typeClass.getGenericSuperclass()
                } else {
                    val interfaces = typeClass.interfaces
                    // The index from getInterfaces picks the entry in getGenericInterfaces,
                    // because both arrays list the interfaces in declaration order. For class A :
                    // B(), I1, I2 with superType I2, interfaces is [I1, I2], i is 1 and
                    // genericInterfaces[1] is I2's generic form.
                    val i = interfaces.indexOf(superType)
                    if (i >= 0) {
                        type =
                            typeClass.genericInterfaces[i]
                    } else {
                        // No direct supertype matched, so the failure is reported with the path.
                        throw KotlinReflectionInternalError(
                            "No superclass of " +
                                typeHolder +
                                " in Java reflection for " +
                                path
                        )
                    }
                }
                type
            }

            // Builds a LazyNullable over the ValueStorage taken from the ProviderHolder in
            // scopeHolder's context value. Its second argument is a ViewModelInitializer2 built
            // from the same three captured objects. This branch only constructs that wrapper and
            // does not call ViewModelInitializer2 itself.
            26 -> {
                val scopeHolder = owner as ScopeHolder
                val stateSource = holder as StateSource
                val resultHolder = wrapper as ResultHolder2
                LazyNullable(
                    (scopeHolder.context.value as ProviderHolder).storage as ValueStorage,
                    ViewModelInitializer2(scopeHolder, stateSource, resultHolder)
                )
            }

            // OrderingBottomSheet resolves SubtitleOrderingViewModel in OrderingHolder's owner
            // store, with an OrderingSheetProvider as the parameters.
            27 -> {
                val fragment = owner as OrderingBottomSheet
                val ownerHolder = holder as OrderingHolder
                val parameters = wrapper as OrderingSheetProvider
                resolveViewModel(
                    SubtitleOrderingViewModel::class,
                    viewModelStore = ownerHolder.owner.viewModelStore,
                    extras = fragment.defaultViewModelCreationExtras,
                    scope = fragment.getKoinScope(),
                    parameters = parameters
                )
            }

            // ParentInstallRepeatPinFragment resolves PinViewModel in ParentPinHolder's owner
            // store, with a PinScreenAction as the parameters.
            28 -> {
                val fragment = owner as ParentInstallRepeatPinFragment
                val ownerHolder = holder as ParentPinHolder
                val parameters = wrapper as PinScreenAction
                resolveViewModel(
                    PinViewModel::class,
                    viewModelStore = ownerHolder.owner.viewModelStore,
                    extras = fragment.defaultViewModelCreationExtras,
                    scope = fragment.getKoinScope(),
                    parameters = parameters
                )
            }

            else -> {
                // Every kind outside 0 through 28 reaches this branch. It expects a
                // PersonWorksFeedFragment and a ProviderFunction2 whose target is a
                // PersonWorksFeedFragment, so any other captured objects throw ClassCastException
                // here.
                val fragment = owner as PersonWorksFeedFragment
                val ownerProvider = holder as ProviderFunction2
                val parameters = wrapper as PersonWorksFactory
                resolveViewModel(
                    PersonWorksViewModel::class,
                    viewModelStore = (ownerProvider.target as PersonWorksFeedFragment).viewModelStore,
                    extras = fragment.defaultViewModelCreationExtras,
                    scope = fragment.getKoinScope(),
                    parameters = parameters
                )
            }
        }
    }
}
