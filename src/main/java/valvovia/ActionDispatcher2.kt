/*
 * Implements one Function1 whose behaviour is chosen by caseIndex, so a single class serves as
 * many unrelated callbacks: dependency-module builders, a saved-state restorer, device checks,
 * view measurements, filter mapping and event handlers. Most cases cast the untyped argument to
 * the type they expect and return either a computed value or Unit. Cases 0, 16 and 28 fill a
 * DiModule in the same order: first they append included modules, then they declare bindings whose
 * definitions are indexed objects such as DefinitionLambdas and BindingLambdas. The instance holds
 * no state beyond caseIndex, and only case 27 touches shared state, under ListenerRegistry.lock.
 */
package valvovia

import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import androidx.datastore.core.CorruptionException
import com.zenrorio.google_billing.database.BillingDatabase
import com.zenrorio.phoenix.ui.screen.filters.`FiltersParameterItem$MultipleChoiceFilter`
import com.zenrorio.walle.DeviceType
import com.zenrorio.walle.DomainDevice
import java.net.InetAddress
import java.time.format.DateTimeFormatter
import java.util.Objects
import okhttp3.Dns
import tv.garritra.providence.events_proto.EventServerOuterClass

/**
 * caseIndex never changes after construction, so an instance always runs the same branch of
 * invoke.
 */
class ActionDispatcher2(@JvmField val caseIndex: Int) : Function1<Any?, Any?> {
    /**
     * The argument must have the runtime type that the chosen case casts to. A wrong type throws
     * ClassCastException, and a null passed to a non-nullable cast also throws.
     */
    override fun invoke(arg: Any?): Any? {
        return when (this.caseIndex) {
            0 -> {
                // Device module: three other modules are included first, then three singletons are
                // declared under the root qualifier with no secondary types.
                val module = arg as DiModule
                val included = arrayOf(
                    AppModules.base,
                    AppModules.extra,
                    PlatformModule.module,
                    SettingsModule.module,
                    RepositoryModule.module,
                    RemoteModule.module
                )
                // Included modules are appended in array order before any declaration is made.
                CollectionHelpers.addAll(module.includedModules, included)
                // The definition object for DeviceInfoProvider is ModuleProviders(13), while the
                // repository and the manager use DefinitionLambdas 16 and 17, so each index must
                // stay paired with the class it builds.
                val deviceInfoDefinition = ModuleProviders(13)
                val rootQualifier = ScopeRegistry.rootQualifier
                val kind = DefinitionKind.Singleton
                val noSecondaryTypes = emptyList<Nothing>()
                val classResolver = ReflectionFactory.factory
                val deviceInfoClass = classResolver.getOrCreateClass(DeviceInfoProvider::class.java)
                val deviceInfo = DefinitionSpec(rootQualifier, deviceInfoClass, null, deviceInfoDefinition, kind, noSecondaryTypes)
                module.declare(SingletonBinding(deviceInfo))
                val repositoryDefinition = DefinitionLambdas(16)
                val repositoryClass = classResolver.getOrCreateClass(DeviceRepository::class.java)
                val repository = DefinitionSpec(rootQualifier, repositoryClass, null, repositoryDefinition, kind, noSecondaryTypes)
                module.declare(SingletonBinding(repository))
                val managerDefinition = DefinitionLambdas(17)
                val managerClass = classResolver.getOrCreateClass(DeviceManager::class.java)
                // DeviceManager is registered through ModuleHelpers.declareSingleton, not through
                // module.declare with a SingletonBinding as the two bindings above are. Case 28
                // registers BillingManager the same way.
                ModuleHelpers.declareSingleton(DefinitionSpec(rootQualifier, managerClass, null, managerDefinition, kind, noSecondaryTypes), module)
                // Module builders return Unit, because their effect is the change made to the
                // passed module.
                Unit
            }
            1 -> {
                // Restores a PageState from a saved list: element 0 is the page and element 1 the
                // offset, and the whole list goes to PageStateLambdas(0, list) as the page-count
                // argument. A list with fewer than two entries throws IndexOutOfBoundsException,
                // and wrongly typed entries throw ClassCastException.
                val list = arg as List<*>
                val saver = PageState.saver
                val page = list[0] as Int
                val offset = list[1] as Float
                val pageCount = PageStateLambdas(0, list)
                PageState(page, offset, pageCount)
            }
            2 -> {
                SetupActions.configure(arg as SetupBuilder)
                Unit
            }
            3 -> ValueMappers.convert(arg)
            4 -> Dns.Record.ServiceMetadata.a(arg as InetAddress)
            5 -> {
                // Reads every non-extension member property of DomainDevice from the given device
                // and turns each name and value into text. Nothing is collected or returned, and
                // the case yields Unit.
                val device = arg as DomainDevice
                val formatter: DateTimeFormatter = DateFormats.formatter
                val members = ((DomainDevice::class as ReflectedClass).data.value as ClassData).allMembers as Iterable<*>
                // Member properties of the device that are not extensions
                val properties = ArrayList<Any?>()
                members@ for (member in members) {
                    val callable = member as ReflectedCallable
                    val parameters = callable.parameters as Iterable<*>
                    // A plain Iterable is always scanned. A Collection is scanned only when it is
                    // non-empty, so a member with no parameters stays a candidate without a loop.
                    if (parameters !is Collection<*> || !parameters.isEmpty()) {
                        for (parameter in parameters as Iterable<CallableParameter>) {
                            if (parameter.kind == ParameterKind.EXTENSION_RECEIVER) {
                                // Skips to the next member, so any callable with an extension
                                // receiver is dropped before the property check.
                                continue@members
                            }
                        }
                    }
                    // Functions without an extension receiver also reach this point, so only this
                    // check keeps the list to properties.
                    if (callable is MemberProperty) {
                        properties.add(member)
                    }
                }
                for (property in properties as ArrayList<MemberProperty>) {
                    property.name
                    // Objects.toString yields the text null for a null property value instead of
                    // throwing.
                    Objects.toString(property.get(device))
                }
                Unit
            }
            6 -> {
                // Returns true when the device type code is one of the twelve listed types, and
                // false otherwise.
                val device = arg as DomainDevice
                val formatter: DateTimeFormatter = DateFormats.formatter
                var supported = true
                when (device.deviceTypeCode) {
                    // A listed type leaves supported at true. A new type that is not added to this
                    // list is reported as unsupported.
                    DeviceType.DT_STB,
                    DeviceType.DT_STB_GW,
                    DeviceType.DT_STB_CLIENT,
                    DeviceType.DT_STB_IP,
                    DeviceType.DT_ANDROID,
                    DeviceType.DT_IOS,
                    DeviceType.DT_ANDROID_TV,
                    DeviceType.DT_TIZEN,
                    DeviceType.DT_WEBOS,
                    DeviceType.DT_MOZILLA,
                    DeviceType.DT_SAFARI,
                    DeviceType.DT_TVOS -> {
                    }
                    else -> {
                        Objects.toString(device.deviceTypeCode)
                        // Any code not listed above, for example a newly introduced type, makes
                        // this case return false.
                        supported = false
                    }
                }
                supported
            }
            7 -> {
                val scope = arg as ComponentScope
                // Subscribes the owner's event source to the changed key, with EventCallbacks(3,
                // null) as the handler, and returns Unit.
                scope.owner.events.subscribe(EventKeys.changed, EventCallbacks(3, null))
                Unit
            }
            8 -> UiMappers.toUiModel(arg as ContentItem)
            9 -> {
                // Accepts a nullable PlayerEvent and returns Unit without using it. A non-null
                // value of another type still throws at the cast.
                arg as PlayerEvent?
                Unit
            }
            10 -> {
                // Accepts a nullable String and always returns false, whatever the value.
                arg as String?
                false
            }
            // Unwraps the holder and returns its value.
            11 -> (arg as ValueHolder).value
            12 -> {
                // Expands a table into a list holding one Pair(table, index) for each index that
                // the range from RangeUtils.until(0, table.count) yields. Case 13 consumes these
                // pairs.
                val table = arg as ItemTable
                val range: IntRange = RangeUtils.until(0, table.count)
                // Presizes the list to the range size when the range is a Collection, and
                // otherwise to 10. The capacity affects only allocation, not the result.
                val capacity = if (range is Collection<*>) range.size else 10
                val list = ArrayList<Any?>(capacity)
                val iterator: IntRangeIterator = range.iterator()
                while (iterator.hasMore) {
                    val index: Int = iterator.nextInt()
                    list.add(Pair(table, index))
                }
                list
            }
            13 -> {
                // Takes a (table, index) pair as built by case 12 and returns true unless bit
                // 0x4000 is set in that entry's flags. For example, flags 0x4001 give false and
                // 0x0001 give true. An index outside entries throws.
                val pair = arg as Pair<*, *>
                val table = pair.first as ItemTable
                val index = (pair.second as Number).toInt()
                if ((table.entries[index].flags and 0x4000) != 0) false else true
            }
            14 -> {
                // Returns the view's total vertical extra space: top and bottom padding plus top
                // and bottom margins. Margins count as 0 when the layout params are null or are
                // not MarginLayoutParams. For example, padding 4 and 6 with margins 8 and 10 gives
                // 28.
                val view = arg as View
                val layoutParams = view.layoutParams
                val marginParams: ViewGroup.MarginLayoutParams? =
                    if (layoutParams is ViewGroup.MarginLayoutParams) layoutParams else null
                val topMargin = marginParams?.topMargin ?: 0
                val layoutParams1 = view.layoutParams
                val margins = topMargin + (if (layoutParams1 is ViewGroup.MarginLayoutParams) layoutParams1.bottomMargin else 0)
                val withTopPadding = view.paddingTop + margins
                view.paddingBottom + withTopPadding
            }
            15 -> {
                // Horizontal counterpart of case 14, using the relative start and end values for
                // both padding and margins. For example, padding 2 and 2 with margin start 5 and
                // no margin params for the end gives 9.
                val view = arg as View
                val paddingStart = view.paddingStart
                val paddings = view.paddingEnd + paddingStart
                val layoutParams = view.layoutParams
                val withStartMargin = paddings + (if (layoutParams is ViewGroup.MarginLayoutParams) layoutParams.marginStart else 0)
                val layoutParams1 = view.layoutParams
                withStartMargin + (if (layoutParams1 is ViewGroup.MarginLayoutParams) layoutParams1.marginEnd else 0)
            }
            16 -> {
                // Use-case module: five modules are included first, then every use case is
                // declared with DefinitionKind.Factory in a FactoryBinding, unlike the singleton
                // bindings of cases 0 and 28.
                val module = arg as DiModule
                val included = arrayOf(
                    UseCaseModule.module,
                    RepositoryModule.module,
                    RemoteModule.module,
                    ApiModule.module,
                    ClientModule.module
                )
                CollectionHelpers.addAll(module.includedModules, included)
                // Definitions come from two indexed families: DefinitionLambdas 18 to 29 and
                // BindingLambdas 0 to 7. Each index is tied to the use-case class declared next to
                // it, so reordering these pairs changes which definition builds which class.
                val devicesDefinition = DefinitionLambdas(28)
                val rootQualifier = ScopeRegistry.rootQualifier
                val kind = DefinitionKind.Factory
                val noSecondaryTypes = emptyList<Nothing>()
                val classResolver = ReflectionFactory.factory
                val devicesClass = classResolver.getOrCreateClass(GetDevicesUseCase::class.java)
                // rootQualifier, kind and the empty secondary-type list are shared by every
                // declaration in this case.
                module.declare(FactoryBinding(DefinitionSpec(rootQualifier, devicesClass, null, devicesDefinition, kind, noSecondaryTypes)))
                val filtersDefinition = BindingLambdas(0)
                val filtersClass = classResolver.getOrCreateClass(GetFiltersUseCase::class.java)
                module.declare(FactoryBinding(DefinitionSpec(rootQualifier, filtersClass, null, filtersDefinition, kind, noSecondaryTypes)))
                val applyFiltersDefinition = BindingLambdas(1)
                val applyFiltersClass = classResolver.getOrCreateClass(ApplyFiltersUseCase::class.java)
                module.declare(FactoryBinding(DefinitionSpec(rootQualifier, applyFiltersClass, null, applyFiltersDefinition, kind, noSecondaryTypes)))
                val filterValuesDefinition = BindingLambdas(2)
                val filterValuesClass = classResolver.getOrCreateClass(GetFilterValuesUseCase::class.java)
                module.declare(FactoryBinding(DefinitionSpec(rootQualifier, filterValuesClass, null, filterValuesDefinition, kind, noSecondaryTypes)))
                val recommendationsDefinition = BindingLambdas(3)
                val recommendationsClass = classResolver.getOrCreateClass(GetRecommendationsUseCase::class.java)
                module.declare(FactoryBinding(DefinitionSpec(rootQualifier, recommendationsClass, null, recommendationsDefinition, kind, noSecondaryTypes)))
                val profileDefinition = BindingLambdas(4)
                val profileClass = classResolver.getOrCreateClass(GetProfileUseCase::class.java)
                module.declare(FactoryBinding(DefinitionSpec(rootQualifier, profileClass, null, profileDefinition, kind, noSecondaryTypes)))
                val settingsDefinition = BindingLambdas(5)
                val settingsClass = classResolver.getOrCreateClass(GetSettingsUseCase::class.java)
                module.declare(FactoryBinding(DefinitionSpec(rootQualifier, settingsClass, null, settingsDefinition, kind, noSecondaryTypes)))
                val channelsDefinition = BindingLambdas(6)
                val channelsClass = classResolver.getOrCreateClass(GetChannelsUseCase::class.java)
                module.declare(FactoryBinding(DefinitionSpec(rootQualifier, channelsClass, null, channelsDefinition, kind, noSecondaryTypes)))
                val favoritesDefinition = BindingLambdas(7)
                val favoritesClass = classResolver.getOrCreateClass(GetFavoritesUseCase::class.java)
                module.declare(FactoryBinding(DefinitionSpec(rootQualifier, favoritesClass, null, favoritesDefinition, kind, noSecondaryTypes)))
                val userDefinition = DefinitionLambdas(18)
                val userClass = classResolver.getOrCreateClass(GetUserUseCase::class.java)
                module.declare(FactoryBinding(DefinitionSpec(rootQualifier, userClass, null, userDefinition, kind, noSecondaryTypes)))
                val historyDefinition = DefinitionLambdas(19)
                val historyClass = classResolver.getOrCreateClass(GetHistoryUseCase::class.java)
                module.declare(FactoryBinding(DefinitionSpec(rootQualifier, historyClass, null, historyDefinition, kind, noSecondaryTypes)))
                val packagesDefinition = DefinitionLambdas(20)
                val packagesClass = classResolver.getOrCreateClass(GetPackagesUseCase::class.java)
                module.declare(FactoryBinding(DefinitionSpec(rootQualifier, packagesClass, null, packagesDefinition, kind, noSecondaryTypes)))
                val vodDefinition = DefinitionLambdas(21)
                val vodClass = classResolver.getOrCreateClass(GetVodUseCase::class.java)
                module.declare(FactoryBinding(DefinitionSpec(rootQualifier, vodClass, null, vodDefinition, kind, noSecondaryTypes)))
                val scheduleDefinition = DefinitionLambdas(22)
                val scheduleClass = classResolver.getOrCreateClass(GetScheduleUseCase::class.java)
                module.declare(FactoryBinding(DefinitionSpec(rootQualifier, scheduleClass, null, scheduleDefinition, kind, noSecondaryTypes)))
                val searchDefinition = DefinitionLambdas(23)
                val searchClass = classResolver.getOrCreateClass(GetSearchUseCase::class.java)
                module.declare(FactoryBinding(DefinitionSpec(rootQualifier, searchClass, null, searchDefinition, kind, noSecondaryTypes)))
                val playbackDefinition = DefinitionLambdas(24)
                val playbackClass = classResolver.getOrCreateClass(GetPlaybackUseCase::class.java)
                module.declare(FactoryBinding(DefinitionSpec(rootQualifier, playbackClass, null, playbackDefinition, kind, noSecondaryTypes)))
                val featuresDefinition = DefinitionLambdas(25)
                val featuresClass = classResolver.getOrCreateClass(GetFeaturesUseCase::class.java)
                module.declare(FactoryBinding(DefinitionSpec(rootQualifier, featuresClass, null, featuresDefinition, kind, noSecondaryTypes)))
                val catalogDefinition = DefinitionLambdas(26)
                val catalogClass = classResolver.getOrCreateClass(GetCatalogUseCase::class.java)
                module.declare(FactoryBinding(DefinitionSpec(rootQualifier, catalogClass, null, catalogDefinition, kind, noSecondaryTypes)))
                val watchDefinition = DefinitionLambdas(27)
                val watchClass = classResolver.getOrCreateClass(GetWatchUseCase::class.java)
                module.declare(FactoryBinding(DefinitionSpec(rootQualifier, watchClass, null, watchDefinition, kind, noSecondaryTypes)))
                // DefinitionLambdas(28) is already used for GetDevicesUseCase at the top of this
                // case, so banners take 29.
                val bannersDefinition = DefinitionLambdas(29)
                val bannersClass = classResolver.getOrCreateClass(GetBannersUseCase::class.java)
                module.declare(FactoryBinding(DefinitionSpec(rootQualifier, bannersClass, null, bannersDefinition, kind, noSecondaryTypes)))
                Unit
            }
            17 -> {
                // Key selector for a filter option: returns its id.
                val option = arg as FilterOption
                option.id
            }
            18 -> {
                val option = arg as FilterOption
                val creator: Parcelable.Creator<`FiltersParameterItem$MultipleChoiceFilter`> =
                    `FiltersParameterItem$MultipleChoiceFilter`.CREATOR
                // Label selector for a filter option: returns its title.
                option.title
            }
            19 -> {
                // Maps a filter parameter to an item by its type string. multiselect gives a
                // multiple-choice filter, and range gives a YearRangeFilter only when the key is
                // year. Anything else, such as range with key price, returns null.
                val parameter = arg as FilterParameter
                val type = parameter.type
                var result: Any? = null
                if (type == "multiselect") {
                    result = `FiltersParameterItem$MultipleChoiceFilter`(parameter)
                } else if (type == "range" && parameter.key == "year") {
                    result = YearRangeFilter(parameter, null)
                } else {
                    parameter.toString()
                }
                // Callers get null for any parameter this case does not support.
                result
            }
            20 -> {
                // Only a multiple-choice filter whose parameter key is monetization is changed.
                // Every other item is returned as it came in.
                var item = arg as FilterItem
                if (item is `FiltersParameterItem$MultipleChoiceFilter`) {
                    val filter = item as `FiltersParameterItem$MultipleChoiceFilter`
                    val parameter = filter.parameter
                    if (parameter.key == "monetization") {
                        // Toggles between no selection and the first available option
                        val selection: List<*>
                        // For example, a current selection of [A] becomes [], while an empty
                        // selection with options [A, B] becomes [A]. With no options at all, the
                        // selection stays empty.
                        if (!(filter.selectedOptions as Collection<*>).isEmpty()) {
                            selection = emptyList()
                        } else {
                            val firstOption = parameter.options.firstOrNull() as FilterOption?
                            selection = if (firstOption != null) {
                                listOf(firstOption) ?: emptyList()
                            } else {
                                emptyList()
                            }
                        }
                        // The returned item is built from the old filter and the new selection by
                        // withSelectedOptions.
                        item = `FiltersParameterItem$MultipleChoiceFilter`.withSelectedOptions(filter, selection)
                    }
                }
                item
            }
            21 -> {
                // Used after a DataStore CorruptionException: the exception is not inspected, and
                // StoredData.defaultValue is returned as the data.
                arg as CorruptionException
                StoredData.defaultValue
            }
            22 -> {
                // Accepts a nullable UiEvent and returns Unit without using it, as case 23 also
                // does.
                arg as UiEvent?
                Unit
            }
            23 -> {
                arg as UiEvent?
                Unit
            }
            24 -> {
                // Returns the pair's first element as a nullable String. A first element of any
                // other type throws.
                val pair = arg as Pair<*, *>
                pair.first as String?
            }
            25 -> {
                // Ignores the extras and creates a new StateModel on every call.
                arg as ViewModelExtras
                ScreenModels.StateModel()
            }
            26 -> {
                val source = arg as SourceModel
                ModelMappers.map(source)
            }
            27 -> {
                // Notifies every registered listener
                synchronized(ListenerRegistry.lock) {
                    // The list is read and iterated while ListenerRegistry.lock is held, so code
                    // that changes it under the same lock waits until every listener has run. A
                    // slow listener delays that code too.
                    val listeners = ListenerRegistry.listeners
                    // The size is read once before the loop. An element that is not a one-argument
                    // function throws at the cast and stops the remaining calls.
                    val size = (listeners as Collection<*>).size
                    for (i in 0 until size) {
                        (listeners[i] as (Any?) -> Any?).invoke(arg)
                    }
                }
                Unit
            }
            28 -> {
                // Billing module: includes the base and platform modules, then declares the
                // database, repositories, client wrapper and validator as singletons from
                // BindingLambdas 8 to 13.
                val module = arg as DiModule
                val included = arrayOf(AppModules.base, PlatformModule.module)
                CollectionHelpers.addAll(module.includedModules, included)
                val databaseDefinition = BindingLambdas(8)
                val rootQualifier = ScopeRegistry.rootQualifier
                val kind = DefinitionKind.Singleton
                val noSecondaryTypes = emptyList<Nothing>()
                val classResolver = ReflectionFactory.factory
                val databaseClass = classResolver.getOrCreateClass(BillingDatabase::class.java)
                module.declare(SingletonBinding(DefinitionSpec(rootQualifier, databaseClass, null, databaseDefinition, kind, noSecondaryTypes)))
                val purchasesDefinition = BindingLambdas(9)
                val purchasesClass = classResolver.getOrCreateClass(PurchaseRepository::class.java)
                module.declare(SingletonBinding(DefinitionSpec(rootQualifier, purchasesClass, null, purchasesDefinition, kind, noSecondaryTypes)))
                val clientDefinition = BindingLambdas(10)
                val clientClass = classResolver.getOrCreateClass(BillingClientWrapper::class.java)
                module.declare(SingletonBinding(DefinitionSpec(rootQualifier, clientClass, null, clientDefinition, kind, noSecondaryTypes)))
                val subscriptionsDefinition = BindingLambdas(11)
                val subscriptionsClass = classResolver.getOrCreateClass(SubscriptionRepository::class.java)
                module.declare(SingletonBinding(DefinitionSpec(rootQualifier, subscriptionsClass, null, subscriptionsDefinition, kind, noSecondaryTypes)))
                val productsDefinition = BindingLambdas(12)
                val productsClass = classResolver.getOrCreateClass(ProductRepository::class.java)
                module.declare(SingletonBinding(DefinitionSpec(rootQualifier, productsClass, null, productsDefinition, kind, noSecondaryTypes)))
                val validatorDefinition = BindingLambdas(13)
                val validatorClass = classResolver.getOrCreateClass(PurchaseValidator::class.java)
                module.declare(SingletonBinding(DefinitionSpec(rootQualifier, validatorClass, null, validatorDefinition, kind, noSecondaryTypes)))
                val managerDefinition = ModuleProviders(16)
                val managerClass = classResolver.getOrCreateClass(BillingManager::class.java)
                // BillingManager is registered through ModuleHelpers.declareSingleton with a
                // ModuleProviders definition, as DeviceManager is in case 0.
                ModuleHelpers.declareSingleton(DefinitionSpec(rootQualifier, managerClass, null, managerDefinition, kind, noSecondaryTypes), module)
                Unit
            }
            else -> {
                // Every caseIndex outside 0 to 28, negatives included, lands here and returns the
                // message of an EventServerOuterClass.Error.
                val message: String = (arg as EventServerOuterClass.Error).message
                message
            }
        }
    }
}
