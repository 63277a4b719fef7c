/*
 * Gathers unrelated helpers into one class whose instances differ only by the integer brand. Most
 * instance methods ignore brand; only attachContent and toString branch on it. The instance
 * methods cover window metrics for a context, equivalence of declarations, byte copying, a clock,
 * a packed scale factor, pipeline interceptors, throwing WebView boundary stubs and reading or
 * writing a ContentModel as text. The companion keeps shared instances and static helpers that
 * build constant nodes, a shared-counter data store, type descriptor strings, modality flags, a
 * parent directory and fragment result keys.
 */
package valvovia

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Point
import android.graphics.Rect
import android.inputmethodservice.InputMethodService
import android.os.Build
import android.view.WindowManager
import android.webkit.WebView
import androidx.datastore.core.CorruptionException
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.file.Files
import java.util.concurrent.TimeUnit
import kotlin.collections.CollectionsKt
import kotlin.text.StringsKt
import nsk.ads.sdk.library.adsmanagment.data.vast.VastProgressProvider
import nsk.ads.sdk.library.adsmanagment.data.yandex.YandexAdsHelper
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface

/**
 * Each instance carries one brand value, and the companion holds shared instances for the common
 * values. The interfaces are all implemented by this one class, so callers pick behaviour by which
 * interface they call through.
 */
public class BrandConverter(@JvmField val brand: Int) : Converter2, hk4, Logger3, kotlin.coroutines.f, Clock2, Context2, PlayerFactory, Nameable, ly0, pac, dx1 {

    /**
     * Ignores both arguments and always produces brand 25.
     */
    constructor(view: RecyclerView, helper: RecyclerViewHelper) : this(25)

    /**
     * Activities get bounds from a calculator chosen by SDK level, while an InputMethodService or
     * Application gets the full real display size at origin (0,0). Density comes from the
     * DensityProvider in both cases. Any other context is rejected.
     */
    public override fun create(context: Context, sn: DensityProvider): WindowMetrics2?
    {
        // Unwrap to the innermost Activity or InputMethodService; fall back to the given context
        var current: Context = context
        while (true) {
            // A non-wrapper means no Activity or InputMethodService was found, so the walk falls
            // back to the original context. For example, an Application wraps a plain base
            // context, so the walk lands on that base, resets here and is then accepted as an
            // Application.
            if (current !is ContextWrapper) {
                current = context
                break
            }
            if (current is Activity || current is InputMethodService) {
                break
            }
            if (current.baseContext == null) {
                break
            }
            current = current.baseContext
        }
        if (current is Activity) {
            val sdk = Build.VERSION.SDK_INT
            // Newest calculator first. SDK 29 takes the Api29 branch, and anything below 28 uses
            // the legacy calculator.
            val wma = (if (sdk >= 30) BoundsCalculatorApi30.INSTANCE
                else if (sdk >= 29) BoundsCalculatorApi29.INSTANCE
                else if (sdk >= 28) BoundsCalculatorApi28.INSTANCE
                else BoundsCalculatorLegacy.INSTANCE).computeBounds(current)
            val baseBounds = BoundsBox(wma)
            val area = sn.densityOf(current)
            return WindowMetrics2(baseBounds, area)
        } else if (current !is InputMethodService && current !is Application) {
            throw IllegalArgumentException("Must provide a UiContext or Application Context")
            return null
        }
        // Uses the original context rather than the unwrapped one. getRealSize reports the whole
        // display, including areas the system decorations cover.
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val defaultDisplay = windowManager.defaultDisplay
        val size = Point()
        defaultDisplay.getRealSize(size)
        val baseBounds2 = Rect(
            /* left = */ 0,
            /* top = */ 0,
            /* right = */ size.x,
            /* bottom = */ size.y,
        )
        val area2 = sn.densityOf(context)
        return WindowMetrics2(baseBounds2, area2)
    }

    /**
     * Compares two declarations by kind. Classes match by type constructor, type parameters by
     * container and index, packages by fqName, and everything else by plain equality. Callables
     * need the same name, the same variant flag when both are ExpectableMember, neither one local,
     * recursively equal containers, and overriding in both directions.
     */
    fun typesEqual(
        first: Declaration?,
        second: Declaration?,
        matchSources: Boolean,
    ): Boolean {
        when {
            first is ClassDeclaration && second is ClassDeclaration -> return first.typeConstructor() == second.typeConstructor()
            first is TypeParameterDeclaration && second is TypeParameterDeclaration -> return this.parametersEqual(first, second, matchSources, Equivalences.DEFAULT)

            (first is CallableDeclaration) && (second is CallableDeclaration) -> {
                val callable = first
                val other = second
                if (callable == other) {
                    return true
                }
                // Callables in the same container pass only when matchSources is true and both
                // resolve to the same source. With matchSources false, two distinct callables
                // sharing a container are never equal.
                if (callable.name == other.name
                    && (callable !is ExpectableMember || other !is ExpectableMember || callable.variantFlag() == other.variantFlag())
                    && (callable.container() != other.container() || matchSources && findSourceDeclaration(callable) == findSourceDeclaration(other))
                    && !DeclarationUtils.isLocal(callable)
                    && !DeclarationUtils.isLocal(other)
                ) {
                    val container = callable.container()
                    val otherContainer = other.container()
                    // If either container is itself a MemberCallable, the callables count as
                    // unequal without any override check.
                    if (if (container !is MemberCallable && otherContainer !is MemberCallable) typesEqual(container, otherContainer, matchSources) else false) {
                        val checker = OverrideChecker(YandexAdsHelper(6, callable, other, matchSources))
                        // Both directions must return code 1, so a one-way override relation is
                        // not enough.
                        if (checker.check(callable, other, null, true).code() == 1 && checker.check(other, callable, null, true).code() == 1) {
                            return true
                        }
                    }
                }
                return false
            }

            first is PackageFragment && second is PackageFragment -> {
                return (first as PackageFragmentImpl).fqName == (second as PackageFragmentImpl).fqName
            }

            else -> return first == second
        }
    }

    /**
     * Identical parameters are equal. Distinct parameters in the same container never are. Across
     * containers, parameters match when the containers match and the positions match. For example,
     * index 0 in two equivalent classes gives true. Non-member containers go through typesEqual,
     * and member containers go through the supplied function.
     */
    fun parametersEqual(first: TypeParameterDeclaration, second: TypeParameterDeclaration, matchSources: Boolean, function: Function2<Declaration?, Declaration?, Boolean>): Boolean {
        if (first == second) {
            return true
        }
        if (first.container() != second.container()) {
            val type = first.container()
            val type2 = second.container()
            val containersMatch = if (type !is MemberCallable && type2 !is MemberCallable) {
                typesEqual(type, type2, matchSources)
            } else
                function.invoke(type, type2)
            if (containersMatch && first.index == second.index) {
                return true
            }
        }
        return false
    }

    /**
     * Returns a new array of exactly length bytes. An offset or length outside source makes
     * System.arraycopy throw.
     */
    public override fun copyFrom(source: ByteArray, offset: Int, length: Int): ByteArray {
        val copy = ByteArray(length)
        System.arraycopy(source, offset, copy, 0, length)
        return copy
    }

    /**
     * Wall-clock time scaled to nanoseconds, so the resolution stays one millisecond. For example,
     * 1500 ms gives 1,500,000,000.
     */
    public override fun nowNanos(): Long = TimeUnit.MILLISECONDS.toNanos(System.currentTimeMillis())

    /**
     * Returns a packed scale of 1.0 when size fits inside bounds in both dimensions. Otherwise it
     * returns the fitScale result. For example, size 200x100 with bounds 100x100 exceeds on width,
     * so fitScale decides.
     */
    override fun minVector(size: Long, bounds: Long): Long
    {
        // Each long packs two floats: width in the high 32 bits, height in the low 32 bits
        if (Float.fromBits((size shr 32).toInt()) > Float.fromBits((bounds shr 32).toInt()) || Float.fromBits(
                (size and 4294967295L).toInt()
            ) > Float.fromBits((bounds and 4294967295L).toInt())
        ) {
            val l = PackedBits.fitScale(size, bounds)
            val llint = l.toRawBits().toLong()
            // The same float bits go into both halves, so the scale applies equally to width and
            // height.
            val packed = llint shl 32 or (llint and 4294967295L)
            ScaleFactors.tag
            return packed
        }
        val llint2 = 1.0f.toRawBits().toLong()
        val packed2 = llint2 shl 32 or (llint2 and 4294967295L)
        ScaleFactors.tag
        return packed2
    }

    override fun attachContent(
        client: ClientHost,
        block: CoroutineLambda
    ) {
        // Brand 1 registers a new phase after BASE and intercepts there with mode 0. Every other
        // brand intercepts directly on BASE with mode 1.
        when (brand) {
            1 -> {
                val body = block as SuspendBlock
                val phase = PipelinePhase2("ObservableContent", 1)
                client.pipeline.run {
                    // The phase is inserted before the interceptor is added, so the interceptor
                    // targets a phase the pipeline already knows.
                    insertPhaseAfter(PipelinePhases.BASE, phase)
                    addInterceptor(phase, TransformCoroutine(body, null, 0))
                }
            }
            else -> {
                val body = block as SuspendBlock
                client.pipeline.addInterceptor(PipelinePhases.BASE, TransformCoroutine(body, null, 1))
            }
        }
    }

    /**
     * Always null for every brand.
     */
    override fun nullableFlag(): Boolean? = null

    /**
     * Always throws, for every brand, as do getStatics and getWebkitToCompatConverter.
     */
    public override fun createWebView(webView: WebView): WebViewProviderBoundaryInterface {
        throw UnsupportedOperationException("This should never happen, if this method was called it means we're trying to reach into WebView APK code on an incompatible device. This most likely means the current method is being called too early, or is being called on start-up rather than lazily")
    }

    /**
     * Reads the entire stream, decodes it as UTF-8 and parses a ContentModel. Any failure,
     * including a wrong result type, is rethrown as CorruptionException so the DataStore can apply
     * its corruption handling.
     */
    @Throws(CorruptionException::class)
    override fun readFrom(
        inputStream: InputStream,
        continuation: SuspendContinuation
    ): Any? {
        try {
            return ResponseConverter.DEFAULT.decode(
                IoStreams.readBytes(inputStream).decodeToString(),
                ContentModel.Companion.serializer()
            ) as ContentModel
        } catch (e: Exception) {
            throw CorruptionException("Cannot parse session configs", e)
        }
    }

    /**
     * Used when no stored data exists. Every field of DEFAULT_CONFIG is null.
     */
    override fun getDefaultValue(): Any? {
        return DEFAULT_CONFIG
    }

    /**
     * Returns the one shared empty array on every call.
     */
    public override fun getNames(): Array<String> = EMPTY_NAMES

    public override fun getStatics(): StaticsBoundaryInterface {
        throw UnsupportedOperationException("This should never happen, if this method was called it means we're trying to reach into WebView APK code on an incompatible device. This most likely means the current method is being called too early, or is being called on start-up rather than lazily")
    }

    public override fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface {
        throw UnsupportedOperationException("This should never happen, if this method was called it means we're trying to reach into WebView APK code on an incompatible device. This most likely means the current method is being called too early, or is being called on start-up rather than lazily")
    }

    /**
     * Brands 11, 17 and 27 have fixed names. All other brands fall back to the default Object
     * string.
     */
    override fun toString(): String {
        val result: String
        when (brand) {
            11 -> {
                result = "NoDeclaredBrand"
            }
            17 -> {
                result = "Start"
            }
            27 -> {
                result = "Empty"
            }
            else -> {
                result = super.toString()
            }
        }
        return result
    }

    /**
     * Writes the UTF-8 encoding in one call. The stream must be a WrappedOutputStream around a
     * FileOutputStream, otherwise the casts throw ClassCastException.
     */
    @Throws(IOException::class)
    override fun writeTo(
        o: Any?,
        outputStream: OutputStream,
        continuation: SuspendContinuation
    ): Any {
        val config = o as ContentModel
        val bytes = ResponseConverter.DEFAULT.encode(
            ContentModel.Companion.serializer(),
            config
        ).toByteArray(Charsets.UTF_8)
        ((outputStream as WrappedOutputStream).delegate as FileOutputStream).write(bytes)
        return Unit
    }

    /**
     * Shared instances are reused rather than built per call. Brands without a field here can
     * still be created directly.
     */
    public companion object {
        @JvmField
        public val ONE: BrandConverter = BrandConverter(1)

        @JvmField
        public val TWO: BrandConverter = BrandConverter(2)

        @JvmField
        public val FOUR: BrandConverter = BrandConverter(4)

        @JvmField
        public val FIVE: BrandConverter = BrandConverter(5)

        @JvmField
        public val EMPTY_NAMES: Array<String> = arrayOf()

        @JvmField
        public val EIGHT: BrandConverter = BrandConverter(8)

        @JvmField
        public val TEN: BrandConverter = BrandConverter(10)

        @JvmField
        public val ELEVEN: BrandConverter = BrandConverter(11)

        @JvmField
        public val TWELVE: BrandConverter = BrandConverter(12)

        @JvmField
        public val FOURTEEN: BrandConverter = BrandConverter(14)

        @JvmField
        public val FIFTEEN: BrandConverter = BrandConverter(15)

        @JvmField
        public val SIXTEEN: BrandConverter = BrandConverter(16)

        @JvmField
        public val DEFAULT_CONFIG: ContentModel = ContentModel(null, null, null, null, null)

        @JvmField
        public val SEVENTEEN: BrandConverter = BrandConverter(17)

        @JvmField
        public val EIGHTEEN: BrandConverter = BrandConverter(18)

        @JvmField
        public val SIXTEEN_DESC: IndexedHandler = IndexedHandler(16)

        @JvmField
        public val SEVENTEEN_DESC: IndexedHandler = IndexedHandler(17)

        @JvmField
        public val TWENTY: BrandConverter = BrandConverter(20)

        @JvmField
        public val TWENTY_ONE: BrandConverter = BrandConverter(21)

        /**
         * Converts each element with toValueNode and drops elements that map to null. With a
         * module, the array type comes from its builtIns. Without one, the type is deferred to an
         * ArrayTypeLambda for the given kind.
         */
        @JvmStatic
        public fun buildValueList(
            list: List<*>,
            module: ModuleScope?,
            kind: PrimitiveKind,
        ): ArrayConstant {
            return if (module != null) {
                TypedArrayConstant(
                    ((list as Iterable<*>).toList() as Iterable<*>).mapNotNull { toValueNode(it, null) },
                    module.builtIns().arrayTypeOf(kind)
                )
            } else {
                ArrayConstant(
                    ((list as Iterable<*>).toList() as Iterable<*>).mapNotNull { toValueNode(it, null) },
                    ArrayTypeLambda(kind, 11)
                )
            }
        }

        @JvmStatic
        public fun toValueNode(
            value: Any?,
            module: ModuleScopeImpl?,
        ): ConstantNode? {
            // Float, Double and Boolean all map to PrimitiveConstant. Elements inside primitive
            // arrays are converted with a null module.
            return when (value) {
                is Byte -> ByteConstant(value)
                is Short -> ShortConstant(value)
                is Int -> IntConstant(value)
                is Long -> LongConstant(value)
                is Char -> CharConstant(value)
                is Float -> PrimitiveConstant(value)
                is Double -> PrimitiveConstant(value)
                is Boolean -> PrimitiveConstant(value)
                is String -> StringConstant(value)
                is ByteArray ->
                    buildValueList(
                        when (value.size) {
                            // The 0 and 1 cases give the same contents as toList. An empty array
                            // yields an empty ArrayConstant.
                            0 -> emptyList()
                            1 -> listOf(value[0])
                            else -> value.toList()
                        },
                        module,
                        PrimitiveKind.BYTE
                    )
                is ShortArray ->
                    buildValueList(
                        when (value.size) {
                            0 -> emptyList()
                            1 -> listOf(value[0])
                            else -> value.toList()
                        },
                        module,
                        PrimitiveKind.SHORT
                    )
                is IntArray ->
                    buildValueList(
                        ArrayLists.ofInts(value),
                        module,
                        PrimitiveKind.INT
                    )
                is LongArray ->
                    buildValueList(
                        ArrayLists.ofLongs(value),
                        module,
                        PrimitiveKind.LONG
                    )
                is CharArray ->
                    buildValueList(
                        when (value.size) {
                            0 -> emptyList()
                            1 -> listOf(value[0])
                            else -> value.toList()
                        },
                        module,
                        PrimitiveKind.CHAR
                    )
                is FloatArray ->
                    buildValueList(
                        ArrayLists.ofFloats(value),
                        module,
                        PrimitiveKind.FLOAT
                    )
                is DoubleArray ->
                    buildValueList(
                        ArrayLists.ofDoubles(value),
                        module,
                        PrimitiveKind.DOUBLE
                    )
                is BooleanArray ->
                    buildValueList(
                        ArrayLists.ofBooleans(value),
                        module,
                        PrimitiveKind.BOOLEAN
                    )
                // An explicit null becomes a NullConstant. Unsupported types return null, which
                // buildValueList then skips.
                null -> NullConstant(null)
                else -> null
            }
        }

        /**
         * The data store is always built with one EntryPair holding an empty list. The native
         * library load decides the formatter. If the load fails with UnsatisfiedLinkError or
         * SecurityException, EntryFormatter.DEFAULT is used. If it succeeds, a ScopedLambda over
         * scope is used.
         */
        @JvmStatic
        public fun createSharedCounter(
            source: Context2,
            fallback: CorruptionFallback,
            scope: CoroutineContext2,
            function: Function0<*>,
        ): SharedDataStore {
            val emptyItems = emptyList<Nothing>()
            try {
                System.loadLibrary("datastore_shared_counter")
            } catch (e: UnsatisfiedLinkError) {
                return SharedDataStore(
                    LazyRegistration(
                        source,
                        EntryFormatter.DEFAULT,
                        function
                    ),
                    listOf(EntryPair(emptyItems, null, 8)),
                    fallback,
                    scope
                )
            } catch (e: SecurityException) {
                return SharedDataStore(
                    LazyRegistration(
                        source,
                        EntryFormatter.DEFAULT,
                        function
                    ),
                    listOf(EntryPair(emptyItems, null, 8)),
                    fallback,
                    scope
                )
            }
            return SharedDataStore(
                LazyRegistration(source, ScopedLambda(scope, 10), function),
                listOf(EntryPair(emptyItems, null, 8)),
                fallback,
                scope
            )
        }

        /**
         * Climbs the overridden chain while the member's kind is 2. For example, a kind-2 member
         * whose overridden lookup gives a base declaration returns the base's source. If the
         * lookup gives null, the result is null.
         */
        @JvmStatic
        public fun findSourceDeclaration(callable: CallableDeclaration): SourceRef? {
            var current: CallableDeclaration = callable
            while (current is MemberCallable) {
                if (current.kind != 2) break
                current = (CollectionsKt.i0(current.overridden()) as MemberCallable?) ?: return null
            }
            return current.source
        }

        /**
         * Parses a JVM type descriptor by its first character. A primitive descriptor match wins,
         * then 'V' gives a null holder, and '[' recurses on the rest. For example, "[I" becomes an
         * array of the primitive whose descriptor starts with 'I'. An empty string throws at
         * str[0].
         */
        @JvmStatic
        public fun parseTypeDescriptor(str: String): TypeDescriptor {
            val charAt = str[0]
            val primitive = PrimitiveDescriptor.values().firstOrNull {
                it.descriptor[0] == charAt
            }
            return if (primitive != null) {
                ViewModelHolder(primitive)
            } else if (charAt == 'V') {
                ViewModelHolder(null)
            } else if (charAt == '[') {
                // Each leading '[' adds one array level, so "[[J" nests two ArrayTypeDescriptors.
                val parseTypeDescriptor = this.parseTypeDescriptor(str.substring(1))
                ArrayTypeDescriptor(
                    parseTypeDescriptor
                )
            } else if (charAt == 'L') {
                StringsKt.K(str, ';')
                // Strips the leading 'L' and trailing ';', so "Ljava/lang/String;" yields
                // "java/lang/String".
                ObjectTypeDescriptor(
                    str.substring(1, str.length - 1)
                )
            } else {
                // Any other leading character is handled like the object form by dropping the
                // first and last characters.
                ObjectTypeDescriptor(
                    str.substring(1, str.length - 1)
                )
            }
        }

        /**
         * Maps through the switch table: index 1 is FINAL, 2 is OPEN, 3 is ABSTRACT and 4 is
         * SEALED. A null modality (index -1) and any other index both give FINAL.
         */
        @JvmStatic
        public fun toModifierFlag(modality: eu9?): ModalityFlag {
            val index = if (modality == null) -1 else ModalityMappings.SWITCH_MAP[modality.ordinal]
            return if (index == 1) {
                ModalityFlag.FINAL
            } else if (index == 2) {
                ModalityFlag.OPEN
            } else if (index == 3) {
                ModalityFlag.ABSTRACT
            } else if (index != 4) {
                ModalityFlag.FINAL
            } else {
                ModalityFlag.SEALED
            }
        }

        /**
         * Does nothing when the file has no parent.
         */
        @JvmStatic
        @Throws(IOException::class)
        public fun ensureParentDirectory(file: File) {
            val parentFile = file.parentFile
            if (parentFile != null) {
                // Only a non-directory file with this exact name is removed to make room for the
                // directory. Files with other names are left in place, and createDirectories then
                // throws.
                if (parentFile.exists() && !parentFile.isDirectory
                    && parentFile.name == "firebaseSessions") {
                    if (!parentFile.delete()) {
                        Diagnostics.note(parentFile, "Failed to delete conflicting file: ")
                        // On failed deletion it only logs and returns, so the directory is not
                        // created.
                        return
                    }
                }

                if (!parentFile.isDirectory) {
                    try {
                        // Creates missing ancestors as well, and any failure is wrapped in an
                        // IOException that names the path.
                        Files.createDirectories(parentFile.toPath())
                    } catch (e: Exception) {
                        throw IOException(
                            "Failed to create directory: $parentFile",
                            e
                        )
                    }
                }
            }
        }

        @JvmStatic
        public fun observeFragmentResult(
            i: Int,
            fragment: Fragment,
            function: Function0<*>,
        ) {
            // The request key is "prefix_key_" followed by i, so for example 3 listens on
            // "prefix_key_3". The fragment is passed as the lifecycle owner of the listener.
            fragment.d().setResultListener(
                "prefix_key_$i",
                fragment,
                VastProgressProvider(function, 2)
            )
        }

        @JvmStatic
        public fun bindPrefixedKey(
            manager: ActionBar2,
            config: ActionDialogConfig,
            tag: String,
        ) {
            // The key gets the "prefix_key_" prefix only when config.prefixed is set. Otherwise
            // the dispatcher receives null.
            val prefixedKey = if (config.prefixed) KeyFormat.withPrefix(config.key, "prefix_key_") else null
            FragmentRouter.show(
                manager,
                ActionDispatcher(0, config, prefixedKey),
                tag,
                null
            )
        }

        /**
         * Inverse of parseTypeDescriptor. An array of ObjectTypeDescriptor("java/lang/String")
         * gives "[Ljava/lang/String;", and a holder with no primitive gives "V".
         */
        @JvmStatic
        public fun descriptorOf(descriptor: TypeDescriptor): String? {
            if (descriptor is ArrayTypeDescriptor) return "[" + descriptorOf(descriptor.elementType)
            if (descriptor is ViewModelHolder) {
                val primitive = descriptor.primitive
                val str2: String
                if (primitive != null) {
                    str2 = primitive.descriptor
                } else {
                    str2 = "V"
                }
                return str2
            }
            if (descriptor is ObjectTypeDescriptor) {
                return StringBuilders.appendAndBuild(StringBuilder("L"), descriptor.internalName, ';')
            }
            throw NoWhenBranchMatchedException()
            return null
        }
    }
}
