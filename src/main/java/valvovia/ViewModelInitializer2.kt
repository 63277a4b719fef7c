/*
 * Packs many small deferred actions into one Function0, where kind picks the branch that invoke()
 * runs and owner and state carry that branch's two inputs, cast to the types the branch expects.
 * Most branches resolve a view model through Koin's resolveViewModel. They take the store from the
 * owner itself or from a producer held in state, the creation extras from the owner, and the Koin
 * scope from BlockString.getKoinScope(owner). The other branches convert types, build a
 * ModuleDescriptor, map a list of items or forward a value to a callback. A wrong pairing of kind
 * with owner or state types fails with ClassCastException when invoke() runs, not at construction.
 */
package valvovia

import org.koin.androidx.viewmodel.resolveViewModel
import com.zenrorio.phoenix.ui.screen.authentication.LogoutActivity
import com.zenrorio.phoenix.ui.screen.filters.sort.OrderingBottomSheet
import com.zenrorio.phoenix.ui.screen.license.LicenseActivity
import com.zenrorio.phoenix.ui.screen.main.fragment.KidsCategoriesFragment
import com.zenrorio.phoenix.ui.screen.main.fragment.MainScreenFragment
import com.zenrorio.phoenix.ui.screen.offers.OffersActivity
import com.zenrorio.phoenix.ui.screen.parentControl.input.ParentInputPinFragment
import com.zenrorio.phoenix.ui.screen.parentControl.install.ParentInstallPinFragment
import com.zenrorio.phoenix.ui.screen.parentControl.install.ParentInstallRepeatPinFragment
import com.zenrorio.phoenix.ui.screen.parentControl.notification.ParentNotificationPinFragment
import com.zenrorio.phoenix.ui.screen.person.PersonDetailsActivity
import com.zenrorio.phoenix.ui.screen.profile.films.MyFilmsFragment

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1

class ViewModelInitializer2 : Function0<Any?> {
    /**
     * Selects the branch in invoke(). The three-argument constructor sets it to 3, the other
     * constructor takes it as given, and any value without its own branch falls to the final else.
     */
    val kind: Int
    /**
     * First input of the branch: usually the activity, fragment or dialog whose extras and Koin
     * scope are used, or a callback for kinds 25 and 26.
     */
    val owner: Any?
    val state: Any?

    constructor(ref: ContainerRef, key: ContainerKey, holder: ObjectRef) {
        // The key argument is not stored; only ref and holder are kept.
        this.kind = 3
        // owner holds the ContainerRef and state holds the ObjectRef, matching the casts in branch
        // 3.
        this.owner = ref
        this.state = holder
    }

    /**
     * The result type depends on kind: a resolved view model, null, Unit, a mapped list, or
     * whatever the conversion and descriptor calls return.
     */
    override fun invoke(): Any? {
        return when (kind) {
            3 -> {
                // The content and held value are read and the results discarded; the cast throws
                // ClassCastException if holder.value is not a HeldValue, and otherwise the branch
                // returns null.
                val ref = owner as ContainerRef
                val holder = state as ObjectRef
                ref.container.content
                holder.value as HeldValue
                null
            }
            0 -> {
                val kidsCategoriesFragment = owner as KidsCategoriesFragment
                // The store belongs to the producer's owner, not to the fragment, so the view
                // model lives in that owner's store, while extras and scope still come from the
                // fragment.
                val viewModelStore = (state as KidsCategoriesOwnerProducer).owner.viewModelStore
                val defaultViewModelProviderFactory = kidsCategoriesFragment!!.defaultViewModelCreationExtras
                val koinScope = BlockString.getKoinScope(kidsCategoriesFragment)


                // Koin's arguments in order: class, store, key null, extras, qualifier null,
                // scope, parameters; null parameters means no constructor parameters are supplied.
                resolveViewModel(
                    ChannelAnalytics::class,
                    viewModelStore,
                    null,
                    defaultViewModelProviderFactory,
                    null,
                    koinScope,
                    null
                )
            }
            1 -> {
                // Unlike the view model branches, this one returns whatever
                // TypeConversions.convert returns.
                val callableInfo = owner as CallableInfo
                val chainedMap = state as ChainedMap
                // The property's type is converted against the container's type parameters and
                // chainedMap; the ProviderFunction arguments and the trailing 4 are passed as
                // given.
                TypeConversions.convert(
                        callableInfo.property.type,
                        ParameterLists.of(callableInfo.container.descriptor().typeParameters()),
                        chainedMap,
                    ProviderFunction(
                        callableInfo,
                        29
                    ), 4
                )
            }
            2 -> {
                val provider = owner as PackageFragmentProvider
                val storageContext = state as StorageContext
                // Builds a new ModuleDescriptor from provider.a and storageContext on every call.
                ModuleDescriptor(provider.a, storageContext)
            }
            4 -> {
                // The activity supplies the store, extras and scope, and dispatchingThunk is
                // passed as Koin parameters.
                val licenseActivity = owner as LicenseActivity
                val dispatchingThunk = state as DispatchingThunk
                val viewModelStore2 = licenseActivity.viewModelStore
                val defaultViewModelProviderFactory2 =
                    licenseActivity!!.defaultViewModelCreationExtras
                val koinScope2 = BlockString.getKoinScope(licenseActivity)
                resolveViewModel(
                    LicenseViewModel::class,
                    viewModelStore2,
                    null,
                    defaultViewModelProviderFactory2,
                    null,
                    koinScope2,
                    dispatchingThunk
                )
            }
            5 -> {
                val logoutActivity = owner as LogoutActivity
                // Same pattern as kind 4, with logoutParams as the parameters for LogoutViewModel.
                val logoutParams = state as LogoutParams
                val viewModelStore3 = logoutActivity.viewModelStore
                val defaultViewModelProviderFactory3 =
                    logoutActivity!!.defaultViewModelCreationExtras
                val koinScope3 = BlockString.getKoinScope(logoutActivity)
                resolveViewModel(
                    LogoutViewModel::class,
                    viewModelStore3,
                    null,
                    defaultViewModelProviderFactory3,
                    null,
                    koinScope3,
                    logoutParams
                )
            }
            6 -> {
                // Kinds 6 and 7 take the same fragment and producer but resolve different classes,
                // ChannelAnalytics and MainScreenViewModel, from the same store.
                val mainScreenFragment = owner as MainScreenFragment
                val viewModelStore4 = (state as MainScreenFragmentProvider).owner.viewModelStore
                val defaultViewModelProviderFactory4 =
                    mainScreenFragment!!.defaultViewModelCreationExtras
                val koinScope4 = BlockString.getKoinScope(mainScreenFragment)


                // ChannelAnalytics is also resolved by kind 0, which uses the kids-categories
                // producer's store instead.
                resolveViewModel(
                    ChannelAnalytics::class,
                    viewModelStore4,
                    null,
                    defaultViewModelProviderFactory4,
                    null,
                    koinScope4,
                    null
                )
            }
            7 -> {
                val mainScreenFragment2 = owner as MainScreenFragment
                val viewModelStore5 = (state as MainScreenFragmentProvider).owner.viewModelStore
                val defaultViewModelProviderFactory5 =
                    mainScreenFragment2!!.defaultViewModelCreationExtras
                val koinScope5 = BlockString.getKoinScope(mainScreenFragment2)


                resolveViewModel(
                    MainScreenViewModel::class,
                    viewModelStore5,
                    null,
                    defaultViewModelProviderFactory5,
                    null,
                    koinScope5,
                    null
                )
            }
            8 -> {
                val myFilmsFragment = owner as MyFilmsFragment
                // Here the producer's target is cast to MyFilmsFragment and its store is used; the
                // cast throws if target is of another type.
                val viewModelStore6 = ((state as MyFilmsOwnerProducer).target as MyFilmsFragment).viewModelStore
                val defaultViewModelProviderFactory6 =
                    myFilmsFragment!!.defaultViewModelCreationExtras
                val koinScope6 = BlockString.getKoinScope(myFilmsFragment)
                // PlaybackTracker is resolved with no parameters and with the default key and
                // qualifier.
                resolveViewModel(
                    PlaybackTracker::class,
                    viewModelStore6,
                    null,
                    defaultViewModelProviderFactory6,
                    null,
                    koinScope6,
                    null
                )
            }
            9 -> {
                val itemsSource = owner as ItemsSource
                val conversionContext = state as ConversionContext
                // The state value is cast to a nullable list, and null yields an empty list: for
                // null the branch returns [], and for [a, b] it returns [a.convert(ctx),
                // b.convert(ctx)], with ctx the conversion context.
                val value = itemsSource.itemsState.value as List<SourceItem>?
                (value ?: emptyList()).map { it.convert(conversionContext) }
            }
            10 -> {
                val emailOrderDialog = owner as EmailOrderDialog
                // Both the store and the extras come from the result of L() on the producer's
                // owner, while the Koin scope still comes from the dialog itself.
                val baseActivity = (state as EmailOrderOwnerProducer).owner.L()
                val viewModelStore = baseActivity.viewModelStore
                val defaultViewModelProviderFactory = baseActivity.defaultViewModelCreationExtras
                val koinScope = BlockString.getKoinScope(emailOrderDialog)
                resolveViewModel(
                    SubscriptionViewModel::class,
                    viewModelStore,
                    null,
                    defaultViewModelProviderFactory,
                    null,
                    koinScope,
                    null
                )
            }
            11 -> {
                val emailOrderDialog2 = owner as EmailOrderDialog
                // Unlike kind 10, the store comes directly from the producer's owner and the
                // extras from the dialog.
                val viewModelStore2 = (state as EmailOrderOwnerProducer).owner.viewModelStore
                val defaultViewModelProviderFactory2 =
                    emailOrderDialog2!!.defaultViewModelCreationExtras
                val koinScope2 = BlockString.getKoinScope(emailOrderDialog2)
                resolveViewModel(
                    PaymentAnalyticsViewModel::class,
                    viewModelStore2,
                    null,
                    defaultViewModelProviderFactory2,
                    null,
                    koinScope2,
                    null
                )
            }
            12 -> {
                val offersActivity = owner as OffersActivity
                // Kinds 12 and 13 share the activity's store and the same offersParams, resolving
                // SubscriptionViewModel and SettingsStore respectively.
                val offersParams = state as OffersParams
                val viewModelStore3 = offersActivity.viewModelStore
                val defaultViewModelProviderFactory3 =
                    offersActivity!!.defaultViewModelCreationExtras
                val koinScope3 = BlockString.getKoinScope(offersActivity)
                // SubscriptionViewModel is resolved by kinds 10, 12, 15 and 17; only kind 12
                // passes parameters, here offersParams.
                resolveViewModel(
                    SubscriptionViewModel::class,
                    viewModelStore3,
                    null,
                    defaultViewModelProviderFactory3,
                    null,
                    koinScope3,
                    offersParams
                )
            }
            13 -> {
                val offersActivity2 = owner as OffersActivity
                val offersParams2 = state as OffersParams
                val viewModelStore4 = offersActivity2.viewModelStore
                val defaultViewModelProviderFactory4 =
                    offersActivity2!!.defaultViewModelCreationExtras
                val koinScope4 = BlockString.getKoinScope(offersActivity2)
                // SettingsStore is resolved by kinds 13 and 14; only kind 13 passes parameters.
                resolveViewModel(
                    SettingsStore::class,
                    viewModelStore4,
                    null,
                    defaultViewModelProviderFactory4,
                    null,
                    koinScope4,
                    offersParams2
                )
            }
            14 -> {
                val offersBottomSheetFragment = owner as OffersBottomSheetFragment
                // Kinds 14 and 15 take the store and extras from the L() result of the producer's
                // owner, as kind 10 does, while kind 16 uses the owner's store and the fragment's
                // extras.
                val baseActivity2 = (state as OffersBottomSheetOwnerProducer).owner.L()
                val viewModelStore5 = baseActivity2.viewModelStore
                val defaultViewModelProviderFactory5 = baseActivity2.defaultViewModelCreationExtras
                val koinScope5 = BlockString.getKoinScope(offersBottomSheetFragment)
                resolveViewModel(
                    SettingsStore::class,
                    viewModelStore5,
                    null,
                    defaultViewModelProviderFactory5,
                    null,
                    koinScope5,
                    null
                )
            }
            15 -> {
                val offersBottomSheetFragment2 = owner as OffersBottomSheetFragment
                val baseActivity3 = (state as OffersBottomSheetOwnerProducer).owner.L()
                val viewModelStore6 = baseActivity3.viewModelStore
                val defaultViewModelProviderFactory6 = baseActivity3.defaultViewModelCreationExtras
                val koinScope6 = BlockString.getKoinScope(offersBottomSheetFragment2)
                resolveViewModel(
                    SubscriptionViewModel::class,
                    viewModelStore6,
                    null,
                    defaultViewModelProviderFactory6,
                    null,
                    koinScope6,
                    null
                )
            }
            16 -> {
                val offersBottomSheetFragment3 = owner as OffersBottomSheetFragment
                val viewModelStore7 = (state as OffersBottomSheetOwnerProducer).owner.viewModelStore
                val defaultViewModelProviderFactory7 =
                    offersBottomSheetFragment3!!.defaultViewModelCreationExtras
                val koinScope7 = BlockString.getKoinScope(offersBottomSheetFragment3)
                // PaymentAnalyticsViewModel is resolved by kinds 11, 16 and 18, each from its
                // producer owner's store with the dialog's or fragment's extras.
                resolveViewModel(
                    PaymentAnalyticsViewModel::class,
                    viewModelStore7,
                    null,
                    defaultViewModelProviderFactory7,
                    null,
                    koinScope7,
                    null
                )
            }
            17 -> {
                val offersFragment = owner as OffersFragment
                // Kinds 17 and 18 repeat the split of kinds 10 and 11 for OffersFragment: the L()
                // result for SubscriptionViewModel and the owner's store for
                // PaymentAnalyticsViewModel.
                val baseActivity4 = (state as OffersOwnerProducer).owner.L()
                val viewModelStore8 = baseActivity4.viewModelStore
                val defaultViewModelProviderFactory8 = baseActivity4.defaultViewModelCreationExtras
                val koinScope8 = BlockString.getKoinScope(offersFragment)
                resolveViewModel(
                    SubscriptionViewModel::class,
                    viewModelStore8,
                    null,
                    defaultViewModelProviderFactory8,
                    null,
                    koinScope8,
                    null
                )
            }
            18 -> {
                val offersFragment2 = owner as OffersFragment
                val viewModelStore9 = (state as OffersOwnerProducer).owner.viewModelStore
                val defaultViewModelProviderFactory9 =
                    offersFragment2!!.defaultViewModelCreationExtras
                val koinScope9 = BlockString.getKoinScope(offersFragment2)
                resolveViewModel(
                    PaymentAnalyticsViewModel::class,
                    viewModelStore9,
                    null,
                    defaultViewModelProviderFactory9,
                    null,
                    koinScope9,
                    null
                )
            }
            19 -> {
                val orderingBottomSheet = owner as OrderingBottomSheet
                // The store comes from the producer's owner, the extras from the bottom sheet, and
                // no parameters are passed.
                val viewModelStore10 = (state as OrderingOwnerProducer).owner.viewModelStore
                val defaultViewModelProviderFactory10 =
                    orderingBottomSheet!!.defaultViewModelCreationExtras
                // The Koin scope is looked up from the bottom sheet, the same object whose extras
                // are used.
                val koinScope10 = BlockString.getKoinScope(orderingBottomSheet)
                resolveViewModel(
                    FilterAnalytics::class,
                    viewModelStore10,
                    null,
                    defaultViewModelProviderFactory10,
                    null,
                    koinScope10,
                    null
                )
            }
            20 -> {
                val parentInputPinFragment = owner as ParentInputPinFragment
                // Kinds 20 and 21 resolve two classes, ChannelRepository2 and ParentPinViewModel,
                // from one store.
                val viewModelStore11 = (state as ParentInputPinOwnerProducer).owner.viewModelStore
                val defaultViewModelProviderFactory11 =
                    parentInputPinFragment!!.defaultViewModelCreationExtras
                val koinScope11 = BlockString.getKoinScope(parentInputPinFragment)
                resolveViewModel(
                    ChannelRepository2::class,
                    viewModelStore11,
                    null,
                    defaultViewModelProviderFactory11,
                    null,
                    koinScope11,
                    null
                )
            }
            21 -> {
                val parentInputPinFragment2 = owner as ParentInputPinFragment
                val viewModelStore12 = (state as ParentInputPinOwnerProducer).owner.viewModelStore
                val defaultViewModelProviderFactory12 =
                    parentInputPinFragment2!!.defaultViewModelCreationExtras
                val koinScope12 = BlockString.getKoinScope(parentInputPinFragment2)
                resolveViewModel(
                    ParentPinViewModel::class,
                    viewModelStore12,
                    null,
                    defaultViewModelProviderFactory12,
                    null,
                    koinScope12,
                    null
                )
            }
            22 -> {
                val parentInstallPinFragment = owner as ParentInstallPinFragment
                // Kinds 21 through 24 and the final else all resolve ParentPinViewModel, each from
                // the store of a different producer's owner.
                val viewModelStore13 = (state as ParentPinArgsProvider).owner.viewModelStore
                val defaultViewModelProviderFactory13 =
                    parentInstallPinFragment!!.defaultViewModelCreationExtras
                val koinScope13 = BlockString.getKoinScope(parentInstallPinFragment)
                resolveViewModel(
                    ParentPinViewModel::class,
                    viewModelStore13,
                    null,
                    defaultViewModelProviderFactory13,
                    null,
                    koinScope13,
                    null
                )
            }
            23 -> {
                val parentInstallRepeatPinFragment = owner as ParentInstallRepeatPinFragment
                val viewModelStore14 = (state as ParentInstallRepeatPinOwnerProducer).owner.viewModelStore
                val defaultViewModelProviderFactory14 =
                    parentInstallRepeatPinFragment!!.defaultViewModelCreationExtras
                val koinScope14 = BlockString.getKoinScope(parentInstallRepeatPinFragment)
                resolveViewModel(
                    ParentPinViewModel::class,
                    viewModelStore14,
                    null,
                    defaultViewModelProviderFactory14,
                    null,
                    koinScope14,
                    null
                )
            }
            24 -> {
                val parentNotificationPinFragment = owner as ParentNotificationPinFragment
                // The notification-pin producer's owner supplies the store, and the extras and
                // scope come from the fragment.
                val viewModelStore15 = (state as ParentNotificationPinOwnerProducer).owner.viewModelStore
                val defaultViewModelProviderFactory15 =
                    parentNotificationPinFragment!!.defaultViewModelCreationExtras
                val koinScope15 = BlockString.getKoinScope(parentNotificationPinFragment)
                resolveViewModel(
                    ParentPinViewModel::class,
                    viewModelStore15,
                    null,
                    defaultViewModelProviderFactory15,
                    null,
                    koinScope15,
                    null
                )
            }
            // The owner is called as a one-argument function with the payment option's value; its
            // return is dropped and Unit is returned.
            25 -> {
                (owner as Function1<Any?, Any?>).invoke((state as PaymentOption).value)
                Unit
            }
            // Same as kind 25, with an SbpItem's value.
            26 -> {
                (owner as Function1<Any?, Any?>).invoke((state as SbpItem).value)
                Unit
            }
            27 -> {
                val personDetailsActivity = owner as PersonDetailsActivity
                // The person details params go to Koin as parameters for SearchQuery, with the
                // store, extras and scope from the activity.
                val personDetailsParams = state as PersonDetailsParams
                val viewModelStore16 = personDetailsActivity.viewModelStore
                val defaultViewModelProviderFactory16 =
                    personDetailsActivity!!.defaultViewModelCreationExtras
                val koinScope18 = BlockString.getKoinScope(personDetailsActivity)
                resolveViewModel(
                    SearchQuery::class,
                    viewModelStore16,
                    null,
                    defaultViewModelProviderFactory16,
                    null,
                    koinScope18,
                    personDetailsParams
                )
            }
            28 -> {
                // Kind 28 and the final else share the dialog and producer, resolving
                // PincodeErrorReporter here and ParentPinViewModel below.
                val parentalConfirmDialog = owner as ParentalConfirmDialog
                val viewModelStore17 = (state as ParentalConfirmOwnerProducer).owner.viewModelStore
                val defaultViewModelProviderFactory17 =
                    parentalConfirmDialog!!.defaultViewModelCreationExtras
                val koinScope16 = BlockString.getKoinScope(parentalConfirmDialog)
                // No parameters are passed, unlike kind 27 just above.
                resolveViewModel(
                    PincodeErrorReporter::class,
                    viewModelStore17,
                    null,
                    defaultViewModelProviderFactory17,
                    null,
                    koinScope16,
                    null
                )
            }
            else -> {
                // Every kind without its own branch lands here, including 29 and any negative
                // value, so such a kind needs a ParentalConfirmDialog owner and a
                // ParentalConfirmOwnerProducer state or the casts throw.
                val parentalConfirmDialog2 = owner as ParentalConfirmDialog
                val viewModelStore18 = (state as ParentalConfirmOwnerProducer).owner.viewModelStore
                val defaultViewModelProviderFactory18 =
                    parentalConfirmDialog2!!.defaultViewModelCreationExtras
                val koinScope17 = BlockString.getKoinScope(parentalConfirmDialog2)
                resolveViewModel(
                    ParentPinViewModel::class,
                    viewModelStore18,
                    null,
                    defaultViewModelProviderFactory18,
                    null,
                    koinScope17,
                    null
                )
            }
        }
    }

    /**
     * Takes the branch selector and its two inputs as given, with no check that kind and the input
     * types match.
     */
    constructor(kind: Int, owner: Any?, state: Any?) {
        this.kind = kind
        this.owner = owner
        this.state = state
    }

}
