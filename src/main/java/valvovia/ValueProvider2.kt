/*
 * A Function0 whose invoke returns a different value for each integer selector fixed at
 * construction. The cases return constants, load services through ServiceLoader, reflect over the
 * static fields of KindFilter, or look up types in the root scope of the running Koin application.
 * The companion holds shared instances for selectors 0 to 13, and the secondary constructor
 * ignores its owner argument.
 */
package valvovia

import android.content.Context
import java.lang.reflect.Modifier
import java.util.ServiceLoader

class ValueProvider2(@JvmField val selector: Int) : Function0<Any?> {

	constructor(owner: Any?, selector: Int) : this(selector)

	companion object {
		@JvmField val TIMESTAMP = ValueProvider2(0)
		@JvmField val BUILT_INS_LOADER = ValueProvider2(1)
		@JvmField val BUILT_INS_TIMESTAMP = ValueProvider2(2)
		@JvmField val DEFAULT_BUILT_INS = ValueProvider2(3)
		@JvmField val PLATFORM_CONFIG = ValueProvider2(4)
		@JvmField val REFLECTED_FIELDS = ValueProvider2(5)
		@JvmField val REFLECTED_INT_FIELDS = ValueProvider2(6)
		@JvmField val KOIN_APPLICATION = ValueProvider2(7)
		@JvmField val CLASSPATH_EXTENSIONS = ValueProvider2(8)
		@JvmField val NULL_PROVIDER = ValueProvider2(9)
		@JvmField val ERROR_MAPPING = ValueProvider2(10)
		@JvmField val FALSE_PROVIDER = ValueProvider2(11)
		@JvmField val METADATA_EXTENSIONS = ValueProvider2(12)
		@JvmField val LOGGER_PROVIDER = ValueProvider2(13)
	}

	override fun invoke(): Any? {
		when (selector) {
			0 -> {
				return PackedColor(ColorConverter.fromArgb(1308617531))
			}
			1 -> {
				val loader = ServiceLoader.load(
					BuiltInsLoaderService::class.java,
					BuiltInsLoaderService::class.java.classLoader
				)
				// Only the first provider found is used; if none is found, error throws
				// IllegalStateException.
				val builtInsLoader = loader.firstOrNull()
				if (builtInsLoader == null) {
					error("No BuiltInsLoader implementation was found. Please ensure that the META-INF/services/ is not stripped from your application and that the Java virtual machine is not running under a security manager")
				}
				return builtInsLoader
			}
			2 -> {
				return PackedColor(PackedColor.DEFAULT)
			}
			3 -> {
				// Each call builds and initializes a new instance before returning it.
				val builtIns: BuiltInsBase = DefaultBuiltInsImpl(StorageManagerImpl("DefaultBuiltIns"))
				builtIns.initialize()
				return builtIns
			}
			4 -> {
				return Void.TYPE
			}
			5 -> {
				// Names of the static filters declared on KindFilter
				val staticFields = KindFilter::class.java.fields.filter { Modifier.isStatic(it.modifiers) }
				val maskNames = ArrayList<MaskName>()
				for (field in staticFields) {
					val filter = field.get(null) as? KindFilter
					if (filter != null) {
						maskNames.add(MaskName(filter.kindMask, field.name))
					}
				}
				return maskNames
			}
			6 -> {
				// Names of the static int constants of KindFilter that are single bits
				val staticFields = KindFilter::class.java.fields.filter { Modifier.isStatic(it.modifiers) }
				val intFields = staticFields.filter { it.type == Int::class.javaPrimitiveType }
				val maskNames = ArrayList<MaskName>()
				for (field in intFields) {
					val mask = field.get(null) as Int
					// -mask and mask keeps only the lowest set bit, so only single-bit masks pass:
					// 4 gives 4 and is kept, while 6 gives 2 and is skipped; 0 also passes.
					if (mask == (-mask and mask)) {
						maskNames.add(MaskName(mask, field.name))
					}
				}
				return maskNames
			}
			7 -> {
				return EmptyValueSet.INSTANCE
			}
			8 -> {
				// Returns the shared lazily created instance, whereas selector 3 builds a new one
				// on each call.
				return DefaultBuiltInsImpl.lazyInstance.value as DefaultBuiltInsImpl
			}
			9 -> {
				return null
			}
			10 -> {
				// A one-entry map from the message argument name to the text constant.
				return SingletonMaps.of(
					Pair(AnnotationArgumentNames.MESSAGE, StringConstant("Deprecated in Java"))
				)
			}
			11 -> {
				return false
			}
			12 -> {
				val loader = ServiceLoader.load(
					MetadataExtension::class.java,
					MetadataExtension::class.java.classLoader
				)
				val extensions = loader.toList()
				// Every provider found is returned as a list; if none is found, error throws
				// IllegalStateException.
				if (extensions.isEmpty()) {
					error("No MetadataExtensions instances found in the classpath. Please ensure that the META-INF/services/ is not stripped from your application and that the Java virtual machine is not running under a security manager")
					return null
				}
				return extensions
			}
			13 -> {
				return Void.TYPE
			}
			14 -> {
				// Selector 14 throws on every call.
				throw NullPointerException()
			}
			15 -> {
				// Selector 15 gets the Android Context from the Koin root scope and throws
				// IllegalStateException if no Koin application was started.
				val application = KoinContextHolder.application
				if (application == null) {
					error("KoinApplication has not been started")
					return null
				}
				return ((application.koin as KoinCore).rootScope as DependencyScope).get(Context::class, null, null)
			}
			else -> {
				// Every selector not matched above, including negative ones, gets a
				// PaymentCoordinator from the same root scope, with the same failure when Koin is
				// not started.
				val application = KoinContextHolder.application
				if (application == null) {
					error("KoinApplication has not been started")
					return null
				}
				return ((application.koin as KoinCore).rootScope as DependencyScope).get(PaymentCoordinator::class, null, null)
			}
		}
	}
}
