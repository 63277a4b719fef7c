/*
 * Groups unrelated helpers under one abstract class. The instance methods read and write a view's
 * transition alpha. The companion holds static utilities for packed-long arithmetic, matrix
 * conversion, locale persistence, cue text sizes, type and JVM-signature checks and channel
 * draining, plus a chain of composable payment-method screens. In that chain, paymentMethodsScreen
 * resolves two view models and remembers callbacks, paymentMethodsScaffold hosts the content, and
 * paymentMethodsContent draws tariffRow, sbpSection and bankCardSection in that order.
 * phoneOrTablet and isPhoneLayout pick sizes from the current configuration. Mutable shared state
 * sits in companion fields: both alpha methods can clear tryHiddenAlphaMethods, and localesLock
 * serialises writing and reading the locales record file.
 */
package valvovia

import org.koin.androidx.viewmodel.resolveViewModel
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Matrix
import android.os.Binder
import android.os.Parcelable
import android.os.UserManager
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.TransformationMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.RelativeSizeSpan
import android.util.Size
import android.util.SizeF
import android.util.SparseArray
import android.util.Xml
import android.view.View
import com.zenrorio.tricoloronline.mobile.R
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.Serializable
import java.lang.reflect.Field
import java.util.ArrayList
import java.util.LinkedHashSet
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import org.xmlpull.v1.XmlPullParserException
import kotlinx.coroutines.runBlocking

/**
 * Subclasses supply the enabled, state, filter and caps members; the two alpha methods are open
 * and share one fallback flag in the companion.
 */
abstract class AppUtils3 {
	
	 abstract fun isEnabled(): Boolean

	 abstract fun getState(): Int

	 abstract fun getFilters(filters: Array<InputFilter>?): Array<InputFilter>?

	 abstract fun wrapTransformationMethod(method: TransformationMethod?): TransformationMethod?

	 abstract fun setAllCaps(allCaps: Boolean)

	 abstract fun setEnabled(enabled: Boolean)

	/**
	 * Tries ViewAlphaApi first while tryHiddenAlphaMethods is set. The first NoSuchMethodError
	 * clears that shared flag, so from then on both this method and setTransitionAlpha skip the
	 * attempt and go straight to the plain alpha.
	 */
	open fun getTransitionAlpha(view: View): Float {
		if (tryHiddenAlphaMethods) {
			try {
				return ViewAlphaApi.getTransitionAlpha(view)
			} catch (e: NoSuchMethodError) {
				tryHiddenAlphaMethods = false
			}
		}
		// Reached either when the flag was already off or when the call has just failed; both
		// cases return the ordinary alpha.
		return view.alpha
	}
	/**
	 * Mirrors getTransitionAlpha: it writes through ViewAlphaApi while the shared flag allows it,
	 * and returns early on success so the plain alpha is left untouched.
	 */
	open fun setTransitionAlpha(view: View, alpha: Float) {
		if (tryHiddenAlphaMethods) {
			try {
				ViewAlphaApi.setTransitionAlpha(view, alpha)
				return
			} catch (e: NoSuchMethodError) {
				tryHiddenAlphaMethods = false
			}
		}
		// Fallback after a NoSuchMethodError, or once the flag is off; writes the ordinary alpha
		// instead.
		view.alpha = alpha
	}

	companion object {
		/**
		 * The two alpha methods only ever set this to false, and nothing in the class sets it
		 * back, so one failed call turns off the ViewAlphaApi path for both methods from then on.
		 */
		@JvmField
		var tryHiddenAlphaMethods = true

		@JvmField
		var cachedField: Field? = null

		@JvmField
		var cachedFieldFetched = false

		/**
		 * Monitor taken by both persistApplicationLocales and readApplicationLocales, so a write
		 * and a read of the locales record file never interleave.
		 */
		@JvmField
		val localesLock = Any()

		/**
		 * canBeSaved checks these classes in order, and its loop visits exactly seven indices, so
		 * that bound has to match the number of entries here.
		 */
		@JvmField
		val parcelableTypes: Array<Class<*>> = arrayOf(
			Serializable::class.java, Parcelable::class.java, String::class.java, SparseArray::class.java,
			Binder::class.java, Size::class.java, SizeF::class.java
		)

		/**
		 * Entry i is ten to the power i for i from 0 to 9; 1000000000 is the largest power of ten
		 * an Int can hold.
		 */
		@JvmField
		val POWERS_OF_TEN = intArrayOf(1, 10, 100, 1000, 10000, 100000, 1000000, 10000000, 100000000, 1000000000)

		@JvmField
		val NON_MULTIPLES_OF_THREE = intArrayOf(1, 2, 4, 5, 7, 8, 10, 11, 13, 14)

		@JvmField
		val MULTIPLES_OF_THREE = intArrayOf(3, 6)

		@JvmField
		val NON_MULTIPLES_OF_THREE_BELOW_NINE = intArrayOf(1, 2, 4, 5, 7, 8)

		@JvmField
		val NONE = NamedSymbol("NONE", 2)

		@JvmField
		val PENDING = NamedSymbol("PENDING", 2)

		@JvmField
		val LOCATION_FEATURES = arrayOf(
			ApiFeature("name_ulr_private"), ApiFeature("name_sleep_segment_request"),
			ApiFeature("support_context_feature_id"), ApiFeature("get_current_location"),
			ApiFeature("get_last_activity_feature_id")
		)

		// Appends a value below ten with a leading zero.
		@JvmStatic
		fun appendTwoDigits(builder: StringBuilder, builder2: StringBuilder, value: Int) {
			// For value 7, builder2 receives "07"; for 42 it receives just "42".
			if (value < 10) {
				builder2.append('0')
			}
			builder2.append(value)
		}

		@JvmStatic
		fun libraryVersionFromContext(name: String, extractor: ContextValueExtractor): ComponentSpec {
			val builder = ComponentSpecBuilder.let { ComponentSpec.builder(LibraryVersionInfo::class.java) }
			builder.type = 1
			builder.add(DependencySpec.required(Context::class.java))
			builder.factory = ContextFactoryLambda(3, name, extractor)
			return builder.build()
		}

		// Halves both floats packed into the long.
		@JvmStatic
		fun halvePackedFloats(value: Long): Long {
			// The high and low 32 bits are each read as a float and halved. For example, a pair
			// packed as 4.0f and 6.0f comes back as 2.0f and 3.0f in the same halves.
			val first = java.lang.Float.intBitsToFloat((value shr 32).toInt()) / 2.0f
			val second = java.lang.Float.intBitsToFloat((value and 0xffffffffL).toInt()) / 2.0f
			val high = java.lang.Float.floatToRawIntBits(first).toLong()
			// The low half is masked to 32 bits before the OR, because toLong sign-extends an int
			// bit pattern with its top bit set and would otherwise fill the high half with ones.
			return (java.lang.Float.floatToRawIntBits(second).toLong() and 0xffffffffL) or (high shl 32)
		}

		@JvmStatic
		fun getNavigatorName(navigatorClass: Class<*>): String? {
			// Checks a per-class cache first, so the annotation is read reflectively only on the
			// first successful lookup for each navigator class.
			val cache = NavigatorNames.nameCache
			var name: String? = cache[navigatorClass]
			if (name == null) {
				val annotation = navigatorClass.getAnnotation(NavigatorNameAnnotation::class.java)
				name = if (annotation != null) annotation.value else null
				// A missing annotation and an empty name are both rejected before anything is
				// cached, so a class that fails is examined again on every call.
				if (name == null || name.length <= 0) {
					ArgumentFailures.throwIllegalArgument("No @Navigator.Name annotation found for " + navigatorClass.simpleName)
					return null
				}
				cache[navigatorClass] = name
			}
			return name
		}

		@JvmStatic
		fun isPhoneLayout(composer: AppComposer): Boolean {
			// Reads the configuration through composer.consume rather than from a Context. Any
			// smallest width below 600 counts as phone: 411 is phone, 600 is tablet.
			return (composer.consume(AndroidLocals.LOCAL_CONFIGURATION) as Configuration).smallestScreenWidthDp < 600
		}

		@JvmStatic
		fun areEqualTypes(first: TypeHandle, second: TypeHandle): Boolean {
			// With the simple-equality flag set, both handles must be ReflectTypeWrapper and are
			// compared by their wrapped types. Otherwise both are cast to UnwrappedTypeBase and go
			// through the checker below.
			if (TypeCheckFlags.useSimpleEquality) {
				return TypeComparisons.typesEqual((first as ReflectTypeWrapper).type, (second as ReflectTypeWrapper).type)
			}
			val context = ClassicTypeSystem.INSTANCE
			val state = TypeCheckState(false, false, false, context, TypePreparators.DEFAULT, TypeRefiners.DEFAULT)
			val firstType = first as UnwrappedTypeBase
			val secondType = second as UnwrappedTypeBase
			// Identical instances return true before any custom check or full comparison runs.
			if (firstType === secondType) {
				return true
			}
			// A custom equality check on the type system gets the first say. Only a null answer,
			// from no check or from a check that returns null, falls through to the full
			// equalTypes comparison built with the default preparator and refiner.
			val equalityCheck = context.getCustomEqualityCheck()
			val result: Boolean?
			if (equalityCheck != null) {
				@Suppress("UNCHECKED_CAST")
				result = (equalityCheck as Function2<Any?, Any?, Any?>).invoke(firstType, secondType) as Boolean?
			} else {
				result = null
			}
			if (result != null) {
				return result
			}
			return TypeCheckers.INSTANCE.equalTypes(state, context, firstType, secondType)
		}

		@JvmStatic
		fun isUserUnlocked(context: Context): Boolean {
			// UserManager.isUserUnlocked requires API level 24 or later.
			return context.getSystemService(UserManager::class.java).isUserUnlocked
		}

		@JvmStatic
		fun lazySoft(initialValue: CachedDescriptor?, initializer: Function0<*>?): SoftLazyValue? {
			// A null initializer is rejected with IllegalArgumentException; otherwise a new
			// SoftLazyValue wraps the optional initial value and the initializer.
			if (initializer != null) {
				return SoftLazyValue(initialValue, initializer)
			}
			throw IllegalArgumentException("Argument for @NotNull parameter 'initializer' of kotlin/reflect/jvm/internal/ReflectProperties.lazySoft must not be null")
			return null
		}

		@JvmStatic
		fun withoutEmptyStates(list: ArrayList<*>): ItemList {
			// Builds a new ItemList in input order and leaves the argument untouched. Nulls and
			// items identical to ListItemStates.EMPTY are dropped. Every item is cast to
			// ListItemState?, so an element of any other type throws ClassCastException.
			val result = ItemList()
			for (item in list) {
				val state = item as ListItemState?
				if (state != null && state !== ListItemStates.EMPTY) {
					result.add(item)
				}
			}
			return result
		}

		@JvmStatic
		fun mapToJvmType(type: KotlinTypeRef): JvmTypeDescriptor {
			// Uses the JVM type factory and the default mapping mode. computeJvmDescriptor calls
			// this for the receiver, for each parameter and for most return types.
			return MergedHelpers.mapType(type, TypeFactories.JVM, TypeMappingModes.DEFAULT) as JvmTypeDescriptor
		}

		@JvmStatic
		fun adjustSelection(range: Long, lookup: WordRangeLookup, hints: AnchorHints?): Long {
			val initial = TextRanges.INITIAL
			var startRange = lookup.getRangeAt((range shr 32).toInt(), true)
			var endRange: Long
			// A collapsed input reuses the start lookup for the end, so the lookup runs only once.
			if (TextRanges.isCollapsed(range)) {
				endRange = startRange
			} else {
				endRange = lookup.getRangeAt((range and 0xffffffffL).toInt(), true)
			}
			var endSide: AnchorSide? = null
			val startSide: AnchorSide?
			if (hints != null) {
				startSide = hints.start
			} else {
				startSide = null
			}
			// For a collapsed input the end follows the start hint, so both ends collapse the same
			// way.
			if (TextRanges.isCollapsed(range)) {
				endSide = startSide
			} else if (hints != null) {
				endSide = hints.end
			}
			// Ordinal 0 collapses the found range to its start offset and ordinal 1 to its end, so
			// a found range 10..15 becomes 10..10 or 15..15. Ranges that are already collapsed are
			// left alone.
			if (startSide != null && !TextRanges.isCollapsed(startRange)) {
				val ordinal = startSide.ordinal
				if (ordinal != 0) {
					if (ordinal != 1) {
						throw NoWhenBranchMatchedException()
						return 0L
					}
					val offset = (startRange and 0xffffffffL).toInt()
					startRange = MixedFactories.textRange(offset, offset)
				} else {
					val offset = (startRange shr 32).toInt()
					startRange = MixedFactories.textRange(offset, offset)
				}
			}
			if (endSide != null && !TextRanges.isCollapsed(endRange)) {
				val ordinal = endSide.ordinal
				if (ordinal != 0) {
					if (ordinal != 1) {
						throw NoWhenBranchMatchedException()
						return 0L
					}
					val offset = (endRange and 0xffffffffL).toInt()
					endRange = MixedFactories.textRange(offset, offset)
				} else {
					val offset = (endRange shr 32).toInt()
					endRange = MixedFactories.textRange(offset, offset)
				}
			}
			// Takes the union of the two ranges: a start range 4..9 and an end range 12..20 give
			// 4..20, which is returned as 20..4 if the input range was reversed.
			val min = Math.min(TextRanges.rangeMin(startRange), TextRanges.rangeMin(endRange))
			val max = Math.max(TextRanges.rangeMax(startRange), TextRanges.rangeMax(endRange))
			if (TextRanges.isReversed(range)) {
				return MixedFactories.textRange(max, min)
			}
			return MixedFactories.textRange(min, max)
		}

		@JvmStatic
		fun expectChar(input: String, expected: String, index: Int, predicate: Function1<Char, Boolean>): InstantParseError? {
			// The index must lie within the input, or the character read throws. The predicate
			// decides acceptance, and a rejection comes back as an error value rather than being
			// thrown.
			val actual = input[index]
			if (predicate.invoke(actual)) {
				return null
			}
			return parseFailure(input, "Expected " + expected + ", but got '" + actual + "' at position " + index)
		}

		@JvmStatic
		fun parseFailure(input: String, message: String): InstantParseError {
			// The message quotes at most 64 characters of the input through truncateForMessage,
			// while the error object still carries the full input.
			return InstantParseError(StringBuilders.concat(message, " when parsing an Instant from \"").append(truncateForMessage(64, input)).append('"').toString(), input)
		}

		@JvmStatic
		fun parseTwoDigits(index: Int, input: String): Int {
			// Subtracting 48, the code of '0', turns each digit character into its value, so "07"
			// at index 0 gives 0*10 + 7 = 7. Nothing checks that the two characters are digits,
			// and index + 1 must lie within the input.
			val tens = (input[index].code - 48) * 10
			return input[index + 1].code - 48 + tens
		}

		@JvmStatic
		fun persistApplicationLocales(context: Context, locales: String) {
			// localesLock is held for the whole write or delete, so readApplicationLocales never
			// sees the file while this method is working on it.
			synchronized(localesLock) {
				// An empty locales string deletes the record file instead of writing an empty
				// attribute.
				if (locales != "") {
					val stream: FileOutputStream
					try {
						// Mode 0 is Context.MODE_PRIVATE, which replaces any existing file; if the
						// file cannot be opened, the method returns without writing anything.
						stream = context.openFileOutput(
							"androidx.appcompat.app.AppCompatDelegate.application_locales_record_file",
							0
						)
					} catch (ex: FileNotFoundException) {
						return
					}
					// Writes one standalone UTF-8 document containing a single locales element
					// whose application_locales attribute holds the string, which is the shape
					// readApplicationLocales scans for.
					val serializer = Xml.newSerializer()
					try {
						serializer.setOutput(stream, null)
						serializer.startDocument("UTF-8", java.lang.Boolean.TRUE)
						serializer.startTag(null, "locales")
						serializer.attribute(null, "application_locales", locales)
						serializer.endTag(null, "locales")
						serializer.endDocument()
					} catch (ex: Exception) {
					} finally {
						// The stream is closed whether serialization succeeded or not; errors from
						// the serializer and from close are both ignored.
						try {
							stream.close()
						} catch (e: IOException) {
						}
					}
					return
				}
				context.deleteFile("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file")
			}
		}

		@JvmStatic
		fun readApplicationLocales(context: Context): String {
			var locales: String
			synchronized(localesLock) {
				locales = ""
				val stream: FileInputStream
				try {
					stream = context.openFileInput("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file")
				} catch (ex: FileNotFoundException) {
					return ""
				}
				try {
					val parser = Xml.newPullParser()
					parser.setInput(stream, "UTF-8")
					// The starting depth bounds the scan: the loop stops at END_DOCUMENT (1) or at
					// an END_TAG (3) at or above that depth.
					val depth = parser.depth
					while (true) {
						val next = parser.next()
						if (next == 1 || (next == 3 && parser.depth <= depth)) {
							break
						} else if (!(next == 3 || next == 4 || parser.name != "locales")) {
							locales = parser.getAttributeValue(null, "application_locales")
							break
						}
					}
				} catch (ex: XmlPullParserException) {
				} catch (ex: IOException) {
				} finally {
					try {
						stream.close()
					} catch (e: IOException) {
					}
				}
				// An empty result, including one left by a parse error, deletes the record file,
				// so the next read finds no file.
				if (locales.isEmpty()) {
					context.deleteFile("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file")
				}
			}
			return locales
		}

		@JvmStatic
		fun removeTextSizeSpans(cue: CueDraft) {
			// Both size fields are reset to sentinels: -Float.MAX_VALUE, which resolveTextSize
			// passes straight through, and Int.MIN_VALUE, which resolveTextSize's type check turns
			// into that same -Float.MAX_VALUE.
			cue.textSize = -3.4028235E38f
			cue.textSizeType = Int.MIN_VALUE
			var text = cue.text
			if (text is Spanned) {
				// Read-only Spanned text is copied into a SpannableString so that spans can be
				// removed. The cached layout is cleared because the cue now holds a different text
				// object.
				if (text !is Spannable) {
					text = SpannableString.valueOf(text)
					cue.text = text
					cue.cachedLayout = null
				}
				val spannable = text as Spannable
				val length = spannable.length
				// Only absolute and relative size spans are removed; every other span stays. Text
				// that is not Spanned is left as it is.
				for (span in spannable.getSpans(0, length, Any::class.java)) {
					if (span is AbsoluteSizeSpan || span is RelativeSizeSpan) {
						spannable.removeSpan(span)
					}
				}
			}
		}

		@JvmStatic
		fun resolveTextSize(sizeType: Int, rawHeight: Int, paddedHeight: Int, size: Float): Float {
			// The -Float.MAX_VALUE sentinel means no size was set, and it is returned unchanged.
			if (size == -3.4028235E38f) {
				return -3.4028235E38f
			}
			val base: Float
			// Type 0 scales size by paddedHeight, type 1 by rawHeight, type 2 returns size as is,
			// and any other type yields the sentinel. For example, type 0 with size 0.05 and
			// paddedHeight 400 gives 20.
			if (sizeType != 0) {
				if (sizeType != 1) {
					if (sizeType != 2) {
						return -3.4028235E38f
					}
					return size
				}
				base = rawHeight.toFloat()
			} else {
				base = paddedHeight.toFloat()
			}
			return size * base
		}

		@JvmStatic
		fun runBlocking(block: Function2<*, *, *>): Any? {
			// Delegates to kotlinx.coroutines.runBlocking with an empty coroutine context, which
			// blocks the calling thread until the block completes.
			return runBlocking(EmptyCoroutineContext, block)
		}

		// Writes a 4x4 matrix into an android Matrix, using the first nine values as scratch space.
		@JvmStatic
		fun applyToMatrix(matrix: Matrix, values: FloatArray) {
			// The 4x4 array is read column-major. Entries 0, 4 and 12 become the first row of the
			// 3x3 (x scale, x skew, x translation), 1, 5 and 13 the second row, and 3, 7 and 15
			// the perspective row; the z row and z column are ignored. The array needs at least 16
			// entries.
			val value0 = values[0]
			val value1 = values[1]
			val value2 = values[2]
			val value3 = values[3]
			val value4 = values[4]
			val value5 = values[5]
			val value6 = values[6]
			val value7 = values[7]
			val value8 = values[8]
			val value12 = values[12]
			val value13 = values[13]
			val value15 = values[15]
			values[0] = value0
			values[1] = value4
			values[2] = value12
			values[3] = value1
			values[4] = value5
			values[5] = value13
			values[6] = value3
			values[7] = value7
			values[8] = value15
			matrix.setValues(values)
			// setValues has already copied the nine values, so the first nine entries are restored
			// and the caller's 4x4 array is unchanged on return.
			values[0] = value0
			values[1] = value1
			values[2] = value2
			values[3] = value3
			values[4] = value4
			values[5] = value5
			values[6] = value6
			values[7] = value7
			values[8] = value8
		}

		@JvmStatic
		fun tariffRow(changed: Int, tariffName: String?, composer: AppComposer, modifier: UiModifier) {
			// Each argument adds a pair of dirty bits: modifier adds 4 if changed and 2 if not,
			// tariffName adds 32 or 16. The second argument to shouldExecute is false only when
			// (dirty and 0x13) equals 18, meaning bit 0 is clear and both arguments reported
			// unchanged.
			composer.startRestartGroup(306097142)
			val dirty = changed or (if (composer.changed(modifier)) 4 else 2) or (if (composer.changed(tariffName)) 32 else 16)
			if (composer.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
				val top = Arrangements.TOP
				val start = Alignments.START
				val columnPolicy = ColumnPolicies.columnMeasurePolicy(top, start, composer, 0)
				val keyHash = composer.compoundKeyHash.hashCode()
				val locals = composer.currentLocals()
				val columnModifier = ModifierUtils.materialize(composer, modifier)
				// This is the outer column node. It is created when the composer is inserting and
				// reused otherwise; its measure policy, locals, key hash and modifier are then
				// written to it.
				composer.startReusableNode()
				val inserting = composer.inserting
				val constructor = UiNodeFactories.CONSTRUCTOR
				if (inserting) {
					composer.createNode(constructor)
				} else {
					composer.useNode()
				}
				val setMeasurePolicy = SharedValues.SET_MEASURE_POLICY
				ComposeHelpers.update(columnPolicy, setMeasurePolicy, composer)
				val setLocals = SharedValues.SET_LOCALS
				ComposeHelpers.update(locals, setLocals, composer)
				val setKeyHash = SharedValues.SET_KEY_HASH
				ComposeHelpers.update(keyHash, setKeyHash, composer)
				ComposeHelpers.finishNodeSetup(composer)
				val setModifier = SharedValues.SET_MODIFIER
				ComposeHelpers.update(columnModifier, setModifier, composer)
				val dividerColor = AppColors.DIVIDER
				// The layout is a divider, then a full-width padded box holding an inner column
				// with the title and the tariff name, then an arrow icon aligned to the box's end,
				// and finally a closing divider.
				Dividers.horizontalDivider(null, 0.0f, dividerColor, composer, 0, 3)
				val boxModifier = ModifierUtils.padding(SizeModifiers.FILL_MAX_WIDTH, phoneOrTablet(16.0f, 24.0f, composer))
				val boxPolicy = BoxPolicies.boxMeasurePolicy(Alignments.TOP_START, false)
				val boxKeyHash = composer.compoundKeyHash.hashCode()
				val boxLocals = composer.currentLocals()
				val materializedBox = ModifierUtils.materialize(composer, boxModifier)
				composer.startReusableNode()
				if (composer.inserting) {
					composer.createNode(constructor)
				} else {
					composer.useNode()
				}
				ComposeHelpers.update(boxPolicy, setMeasurePolicy, composer)
				ComposeHelpers.update(boxLocals, setLocals, composer)
				KeyHashSetter.applyKeyHash(boxKeyHash, composer, setKeyHash, composer)
				ComposeHelpers.update(materializedBox, setModifier, composer)
				val innerPolicy = ColumnPolicies.columnMeasurePolicy(top, start, composer, 0)
				val innerKeyHash = composer.compoundKeyHash.hashCode()
				val innerLocals = composer.currentLocals()
				val emptyModifier = EmptyModifier.INSTANCE
				val materializedInner = ModifierUtils.materialize(composer, emptyModifier)
				composer.startReusableNode()
				if (composer.inserting) {
					composer.createNode(constructor)
				} else {
					composer.useNode()
				}
				ComposeHelpers.update(innerPolicy, setMeasurePolicy, composer)
				ComposeHelpers.update(innerLocals, setLocals, composer)
				KeyHashSetter.applyKeyHash(innerKeyHash, composer, setKeyHash, composer)
				ComposeHelpers.update(materializedInner, setModifier, composer)
				Texts.text(
					ComposeHelpers.stringResource(R.string.tariff_name, composer), null, 0L,
					phoneOrTabletLong(Units.sp(14), Units.sp(24), composer), null, 0L, null, null, 0L, 0,
					false, 0, 0, null, composer, 0, 0, 262126
				)
				val nameModifier = ModifierUtils.paddingWithDefaults(emptyModifier, 0.0f, phoneOrTablet(8.0f, 16.0f, composer), 0.0f, 0.0f, 13)
				val nameSize = phoneOrTabletLong(Units.sp(16), Units.sp(18), composer)
				// Shifting dirty right by 3 turns tariffName's 32/16 bits into 4/2, the slot the
				// text call reads for its first argument; the 0xe mask keeps only that slot.
				Texts.text(
					tariffName, nameModifier, AppColors.TEXT_SECONDARY, nameSize, null, 0L, null, null, 0L, 0, false, 0, 0,
					null, composer, (dirty shr 3) and 0xe, 0, 262120
				)
				// The three end(true) calls close the inner column, the box and the outer column
				// in that order, matching the three startReusableNode calls.
				composer.end(true)
				Visuals.icon(R.drawable.v_ic_arrow_right, 0, 0, composer, BoxScopeAlign.align(emptyModifier, Alignments.CENTER_END))
				composer.end(true)
				Dividers.horizontalDivider(null, 0.0f, dividerColor, composer, 0, 3)
				composer.end(true)
			} else {
				composer.skipToGroupEnd()
			}
			// A non-null scope means the group can restart; the stored block calls this row again
			// with the same modifier, name and changed flags.
			val scope = composer.endRestartGroup()
			if (scope != null) {
				scope.updateBlock = TariffRowRestart(modifier, tariffName, changed)
			}
		}

		// Reads an android Matrix into a 4x4 matrix.
		@JvmStatic
		fun readFromMatrix(matrix: Matrix, values: FloatArray) {
			// Does the inverse of applyToMatrix. The nine Android values are spread into a
			// column-major 4x4 whose z row and z column match the identity; for example,
			// translations 2 and 5 land at indices 12 and 13. The array must hold 16 entries, and
			// all of them are overwritten.
			matrix.getValues(values)
			val value0 = values[0]
			val value1 = values[1]
			val value2 = values[2]
			val value3 = values[3]
			val value4 = values[4]
			val value5 = values[5]
			val value6 = values[6]
			val value7 = values[7]
			val value8 = values[8]
			values[0] = value0
			values[1] = value3
			values[2] = 0.0f
			values[3] = value6
			values[4] = value1
			values[5] = value4
			values[6] = 0.0f
			values[7] = value7
			values[8] = 0.0f
			values[9] = 0.0f
			values[10] = 1.0f
			values[11] = 0.0f
			values[12] = value2
			values[13] = value5
			values[14] = 0.0f
			values[15] = value8
		}

		@JvmStatic
		fun pager(
			state: PagerStateRef, contentPadding: ContentPadding?, pageSize: SharedValues?, beyondViewportPageCount: Int,
			verticalAlignment: VerticalAlign?, option: PagerOption?, userScrollEnabled: Boolean,
			flingBehavior: FlingBehaviorRef?, nestedScroll: SharedSingleton?, snapPosition: PagerSnap?,
			content: PageContent?, composer: AppComposer, changed: Int
		) {
			var scrollEnabled = userScrollEnabled
			// Only state, the empty modifier, beyondViewportPageCount and option are checked
			// against the composer, and only when the caller's changed bits leave that slot at
			// zero; fixed constants are ORed in for the other slots.
			composer.startRestartGroup(1860873769)
			val stateDirty: Int
			if ((changed and 6) == 0) {
				stateDirty = (if (composer.changed(state)) 4 else 2) or changed
			} else {
				stateDirty = changed
			}
			val modifierDirty = (if ((changed and 0x30) == 0) stateDirty or (if (composer.changed(EmptyModifier.INSTANCE)) 32 else 16) else stateDirty) or 0xd80
			val countDirty = (if ((changed and 0x6000) == 0) modifierDirty or (if (composer.changedInt(beyondViewportPageCount)) 16384 else 8192) else modifierDirty) or 0x1b0000
			val dirty = (if ((0xc00000 and changed) == 0) countDirty or (if (composer.changed(option)) 8388608 else 4194304) else countDirty) or 0x36000000
			val unchanged = false
			val resolvedNestedScroll: SharedSingleton?
			val resolvedPadding: ContentPadding?
			val resolvedSnap: PagerSnap?
			val resolvedAlignment: VerticalAlign?
			val resolvedFling: FlingBehaviorRef?
			val resolvedPageSize: SharedValues?
			if (composer.shouldExecute(dirty and 1, (0x12492493 and dirty) != 306783378)) {
				// If bit 0 of changed is set and the defaults are still valid, the caller's
				// arguments are kept. Otherwise every defaultable argument is replaced, and
				// userScrollEnabled is forced to true.
				composer.startDefaults()
				if ((changed and 1) != 0 && !composer.defaultsInvalid()) {
					composer.skipToGroupEnd()
					resolvedPadding = contentPadding
					resolvedPageSize = pageSize
					resolvedAlignment = verticalAlignment
					resolvedFling = flingBehavior
					resolvedNestedScroll = nestedScroll
					resolvedSnap = snapPosition
				} else {
					resolvedPadding = FixedContentPadding(0.0f, 0.0f, 0.0f, 0.0f)
					resolvedPageSize = SharedValues.FILL_PAGE_SIZE
					resolvedAlignment = Alignments.CENTER_VERTICALLY
					val defaultOrientation = ScrollOrientation.Vertical
					val defaultsDirty = (dirty and 0xe) or 0x1b0
					val layoutDirection = composer.consume(UiLocals.LOCAL_LAYOUT_DIRECTION) as LayoutDir
					// The PagerFling is rebuilt when state changed, when the layout direction's
					// ordinal changed, or when nothing has been remembered yet; otherwise the
					// remembered instance is reused.
					val stateChanged = if ((((defaultsDirty and 0xe) xor 6) > 4 && composer.changed(state)) || (defaultsDirty and 6) == 4) true else unchanged
					val invalid = composer.changedInt(layoutDirection.ordinal) or stateChanged
					var remembered = composer.rememberedValue()
					if (invalid || remembered === ComposerSentinels.EMPTY) {
						remembered = PagerFling(state, layoutDirection)
						composer.updateRememberedValue(remembered)
					}
					val pagerFling = remembered as PagerFling
					resolvedNestedScroll = SharedSingleton.PAGER_DEFAULT
					resolvedSnap = PagerSnaps.remember(composer)
					resolvedFling = pagerFling
					scrollEnabled = true
				}
				composer.endDefaults()
				val orientation = ScrollOrientation.Vertical
				val shiftedRight = dirty shr 6
				val shiftedLeft = dirty shl 12
				// Slices of dirty are shifted into the slot positions the inner pager reads for
				// each argument, and constants are ORed in for the defaulted ones.
				CommonComposables.pager(
					state, resolvedPadding, option, scrollEnabled, resolvedSnap, beyondViewportPageCount, resolvedPageSize,
					resolvedFling, resolvedAlignment, resolvedNestedScroll, content, composer,
					((dirty shr 3) and 0xe) or 0x6000 or ((dirty shl 3) and 0x70) or (dirty and 0x380) or ((dirty shr 18) and 0x1c00) or (0x70000 and shiftedRight)
						or (0x380000 and shiftedRight) or (0xe000000 and shiftedLeft) or (shiftedLeft and 0x70000000),
					((dirty shr 9) and 0xe) or 0xd80 or (shiftedRight and 0xe000) or 0x1b0000
				)
			} else {
				// The skipped path keeps the caller's arguments, so the restart block below calls
				// the pager again with them.
				composer.skipToGroupEnd()
				resolvedPadding = contentPadding
				resolvedPageSize = pageSize
				resolvedAlignment = verticalAlignment
				resolvedFling = flingBehavior
				resolvedNestedScroll = nestedScroll
				resolvedSnap = snapPosition
			}
			val scope = composer.endRestartGroup()
			if (scope != null) {
				// The restart block captures the resolved values, so a restart after defaults were
				// applied reuses those defaults.
				scope.updateBlock = PagerRestart(
					state, resolvedPadding, resolvedPageSize, beyondViewportPageCount, resolvedAlignment, option,
					scrollEnabled, resolvedFling, resolvedNestedScroll, resolvedSnap, content, changed
				)
			}
		}

		@JvmStatic
		fun wrapNullable(value: Any?): ValueHolder {
			// Null is replaced by Visuals.NULL_VALUE, so the holder never receives null itself.
			return ValueHolder(if (value == null) Visuals.NULL_VALUE else value)
		}

		// Converts both ints packed into the long to packed floats.
		@JvmStatic
		fun intPairToFloatPair(value: Long): Long {
			// Each 32-bit half is read as a signed int and converted to a float, so halves 3 and
			// -2 become 3.0f and -2.0f. The low half is masked so that its sign bits cannot spill
			// into the high half.
			val high = java.lang.Float.floatToRawIntBits((value shr 32).toInt().toFloat()).toLong()
			return (java.lang.Float.floatToRawIntBits((value and 0xffffffffL).toInt().toFloat()).toLong() and 0xffffffffL) or (high shl 32)
		}

		@JvmStatic
		fun bankCardSection(items: List<*>, onAddClick: Function0<*>, onItemClick: Function1<*, *>, composer: AppComposer, changed: Int) {
			// For items, bit 8 of changed selects changedInstance instead of changed. Each
			// parameter then adds 4/2, 32/16 or 256/128 depending on whether it changed, unless
			// the caller has already filled that slot.
			composer.startRestartGroup(853923663)
			var dirty: Int
			if ((changed and 6) == 0) {
				dirty = (if (if ((changed and 8) == 0) composer.changed(items) else composer.changedInstance(items)) 4 else 2) or changed
			} else {
				dirty = changed
			}
			if ((changed and 0x30) == 0) {
				dirty = dirty or (if (composer.changedInstance(onAddClick)) 32 else 16)
			}
			if ((changed and 0x180) == 0) {
				dirty = dirty or (if (composer.changedInstance(onItemClick)) 256 else 128)
			}
			if (composer.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
				val density = composer.consume(UiLocals.LOCAL_DENSITY) as DensityRef
				// getDimension returns pixels, and dividing by the density converts them to
				// density-independent units; for example, 24 px at density 2.0 gives a top padding
				// of 12.
				val topMargin = (composer.consume(AndroidLocals.LOCAL_RESOURCES) as Resources).getDimension(R.dimen.payment_methods_feed_margin_top) / density.getDensity()
				val emptyModifier = EmptyModifier.INSTANCE
				val sectionModifier = ModifierUtils.paddingWithDefaults(emptyModifier, 0.0f, topMargin, 0.0f, 0.0f, 13)
				val columnPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.TOP, Alignments.START, composer, 0)
				val keyHash = composer.compoundKeyHash.hashCode()
				val locals = composer.currentLocals()
				val materialized = ModifierUtils.materialize(composer, sectionModifier)
				composer.startReusableNode()
				if (composer.inserting) {
					composer.createNode(UiNodeFactories.CONSTRUCTOR)
				} else {
					composer.useNode()
				}
				ComposeHelpers.update(columnPolicy, SharedValues.SET_MEASURE_POLICY, composer)
				ComposeHelpers.update(locals, SharedValues.SET_LOCALS, composer)
				ComposeHelpers.update(keyHash, SharedValues.SET_KEY_HASH, composer)
				ComposeHelpers.finishNodeSetup(composer)
				ComposeHelpers.update(materialized, SharedValues.SET_MODIFIER, composer)
				val title = ComposeHelpers.stringResource(R.string.bank_card_feed_title, composer)
				val titleColor = AppColors.TEXT_PRIMARY
				val titleSize = phoneOrTabletLong(Units.sp(14), Units.sp(24), composer)
				val titleWeight = TextWeight.TITLE
				Texts.text(
					title, ModifierUtils.symmetricPaddingWithDefaults(emptyModifier, phoneOrTablet(16.0f, 24.0f, composer), 0.0f, 2),
					titleColor, titleSize, titleWeight, 0L, null, null, 0L, 0, false, 0, 0, null, composer,
					1572864, 0, 262056
				)
				// The add callback goes in the fourth position with null in the fifth, the reverse
				// of sbpSection. The list sits 16 below the title.
				PaymentMethodLists.paymentMethodList(
					items, onItemClick, ModifierUtils.paddingWithDefaults(emptyModifier, 0.0f, 16.0f, 0.0f, 0.0f, 13), onAddClick, null, composer,
					(dirty and 0xe) or 0x180 or ((dirty shr 3) and 0x70) or ((dirty shl 6) and 0x1c00), 16
				)
				composer.end(true)
			} else {
				composer.skipToGroupEnd()
			}
			val scope = composer.endRestartGroup()
			if (scope != null) {
				scope.updateBlock = PaymentFeedRestart(items, onAddClick, onItemClick, changed, 1)
			}
		}

		@JvmStatic
		fun truncateForMessage(limit: Int, input: String): String {
			// Inputs of up to limit characters are returned whole. A 70-character input with limit
			// 64 returns its first 64 characters followed by "...", 67 characters in all.
			if (input.length <= limit) {
				return input.toString()
			}
			return input.subSequence(0, limit).toString() + "..."
		}

		@JvmStatic
		fun paymentMethodsContent(
			state: PaymentMethodsState, modifier: UiModifier, onAddCardClick: Function0<*>, onSbpClick: Function0<*>,
			onMethodClick: Function1<*, *>, onTariffClick: Function0<*>, composer: AppComposer, changed: Int
		) {
			composer.startRestartGroup(397850328)
			// There are six argument slots, from 4/2 for state up to 131072/65536 for
			// onTariffClick. If all six report unchanged they sum to 2+16+128+1024+8192+65536 =
			// 74898, the value the check on the next line compares against.
			val dirty = changed or (if (composer.changed(state)) 4 else 2) or (if (composer.changed(modifier)) 32 else 16) or
				(if (composer.changedInstance(onAddCardClick)) 256 else 128) or
				(if (composer.changedInstance(onSbpClick)) 2048 else 1024) or (if (composer.changedInstance(onMethodClick)) 16384 else 8192) or
				(if (composer.changedInstance(onTariffClick)) 131072 else 65536)
			if (composer.shouldExecute(dirty and 1, (0x12493 and dirty) != 74898)) {
				val shifted = dirty shr 3
				val columnPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.TOP, Alignments.START, composer, 0)
				val keyHash = composer.compoundKeyHash.hashCode()
				val locals = composer.currentLocals()
				val materialized = ModifierUtils.materialize(composer, modifier)
				composer.startReusableNode()
				if (composer.inserting) {
					composer.createNode(UiNodeFactories.CONSTRUCTOR)
				} else {
					composer.useNode()
				}
				ComposeHelpers.update(columnPolicy, SharedValues.SET_MEASURE_POLICY, composer)
				ComposeHelpers.update(locals, SharedValues.SET_LOCALS, composer)
				ComposeHelpers.update(keyHash, SharedValues.SET_KEY_HASH, composer)
				ComposeHelpers.finishNodeSetup(composer)
				ComposeHelpers.update(materialized, SharedValues.SET_MODIFIER, composer)
				val tariffName = state.tariffName
				val bankCards = state.bankCards
				val sbpBanks = state.sbpBanks
				// Sections are drawn in a fixed order: tariff row, then SBP, then bank cards. A
				// section is skipped when its state field is null, and each branch opens its own
				// replace group with a distinct key, so the present and absent cases are kept
				// apart.
				if (tariffName != null) {
					composer.startReplaceGroup(-1964747628)
					val name = state.tariffName
					// (dirty and 0x70000) equals 131072 only when onTariffClick reported changed;
					// that rebuilds the wrapped action, and otherwise the remembered one is
					// reused.
					val clickChanged = if ((0x70000 and dirty) == 131072) 1 else 0
					var action = composer.rememberedValue()
					if (clickChanged != 0 || action === ComposerSentinels.EMPTY) {
						action = WrappedAction(3, onTariffClick)
						composer.updateRememberedValue(action)
					}
					// The click passes through ClickThrottle before it becomes the row's clickable
					// modifier.
					val throttled = ClickThrottle.rememberThrottled(action as Function0<*>, composer, 0)
					tariffRow(0, name, composer, MergedHelpers.clickable(EmptyModifier.INSTANCE, false, null, throttled, 15))
					composer.end(false)
				} else {
					composer.startReplaceGroup(-1964553196)
					composer.end(false)
				}
				if (sbpBanks != null) {
					composer.startReplaceGroup(-1964491041)
					// Shifting dirty right by 6 moves onSbpClick's 2048/1024 to 32/16 and
					// onMethodClick's 16384/8192 to 256/128, the slots sbpSection reads for its
					// second and third arguments.
					sbpSection(sbpBanks, onSbpClick, onMethodClick, composer, (dirty shr 6) and 0x3f0)
					composer.end(false)
				} else {
					composer.startReplaceGroup(-1964255596)
					composer.end(false)
				}
				if (bankCards != null) {
					composer.startReplaceGroup(-1964195115)
					// onAddCardClick's 256/128 shift right by 3 to 32/16, and onMethodClick's
					// 16384/8192 shift right by 6 to 256/128, the slots bankCardSection reads for
					// its second and third arguments.
					bankCardSection(bankCards, onAddCardClick, onMethodClick, composer, (shifted and 0x70) or ((dirty shr 6) and 0x380))
					composer.end(false)
				} else {
					composer.startReplaceGroup(-1963950060)
					composer.end(false)
				}
				composer.end(true)
			} else {
				composer.skipToGroupEnd()
			}
			val scope = composer.endRestartGroup()
			if (scope != null) {
				scope.updateBlock = PaymentContentRestart(state, modifier, onAddCardClick, onSbpClick, onMethodClick, onTariffClick, changed)
			}
		}

		@JvmStatic
		fun messageScreen(message: UiText, composer: AppComposer, changed: Int) {
			composer.startRestartGroup(2020512887)
			// The only argument adds 4 if changed and 2 if not; the box fills the screen and
			// scrolls vertically, and the resolved text is centred inside it.
			val dirty = (if (composer.changed(message)) 4 else 2) or changed
			if (composer.shouldExecute(dirty and 1, (dirty and 3) != 2)) {
				val scrollModifier = ScrollModifiers.verticalScroll(SizeModifiers.FILL_MAX_SIZE, ScrollModifiers.rememberScrollState(composer))
				val boxPolicy = BoxPolicies.boxMeasurePolicy(Alignments.TOP_START, false)
				val keyHash = composer.compoundKeyHash.hashCode()
				val locals = composer.currentLocals()
				val materialized = ModifierUtils.materialize(composer, scrollModifier)
				composer.startReusableNode()
				if (composer.inserting) {
					composer.createNode(UiNodeFactories.CONSTRUCTOR)
				} else {
					composer.useNode()
				}
				ComposeHelpers.update(boxPolicy, SharedValues.SET_MEASURE_POLICY, composer)
				ComposeHelpers.update(locals, SharedValues.SET_LOCALS, composer)
				ComposeHelpers.update(keyHash, SharedValues.SET_KEY_HASH, composer)
				ComposeHelpers.finishNodeSetup(composer)
				ComposeHelpers.update(materialized, SharedValues.SET_MODIFIER, composer)
				val text = UiTexts.resolve(message, composer)
				val center = Alignments.CENTER
				CommonComposables.messageText(BoxScopeAlign.align(EmptyModifier.INSTANCE, center), text, 0, composer, 0, 4)
				composer.end(true)
			} else {
				composer.skipToGroupEnd()
			}
			val scope = composer.endRestartGroup()
			if (scope != null) {
				scope.updateBlock = IndexedRestart(changed, 20, message)
			}
		}

		// Compare-and-set that retries only while the field still holds the expected value.
		@JvmStatic
		fun compareAndSetRetrying(updater: AtomicReferenceFieldUpdater<AtomicHost, Any?>, target: AtomicHost, expected: Any?, value: Any?): Boolean {
			// Returns true as soon as a swap succeeds, and false once a read shows the field
			// holding something other than expected, compared by identity.
			do {
				if (updater.compareAndSet(target, expected, value)) {
					return true
				}
			} while (updater.get(target) === expected || updater.get(target) === expected)
			return false
		}

		@JvmStatic
		fun loadingIndicator(changed: Int, composer: AppComposer) {
			composer.startRestartGroup(188493388)
			// No dirty bits are computed because there are no arguments to compare; changed != 0
			// is passed straight through as the execute condition.
			if (composer.shouldExecute(changed and 1, changed != 0)) {
				ComposeShared.progressIndicator(null, AppColors.ACCENT, composer, 0, 1)
			} else {
				composer.skipToGroupEnd()
			}
			val scope = composer.endRestartGroup()
			if (scope != null) {
				scope.updateBlock = LoadingRestart(changed)
			}
		}

		@JvmStatic
		fun paymentMethodsScreen(
			onBack: Function0<*>, onAddCard: Function0<*>, onOpenSbp: Function0<*>, onMethodSelected: Function2<*, *, *>,
			onTariffClick: Function0<*>, composer: AppComposer, changed: Int
		) {
			composer.startRestartGroup(-991073663)
			// There are five callback slots. (dirty and 0x2493) equals 9362 only when bit 0 is
			// clear and all five report unchanged (2+16+128+1024+8192).
			val dirty = changed or (if (composer.changedInstance(onBack)) 4 else 2) or (if (composer.changedInstance(onAddCard)) 32 else 16) or
				(if (composer.changedInstance(onOpenSbp)) 256 else 128) or (if (composer.changedInstance(onMethodSelected)) 2048 else 1024) or
				(if (composer.changedInstance(onTariffClick)) 16384 else 8192)
			if (composer.shouldExecute(dirty and 1, (dirty and 0x2493) != 9362)) {
				// Both view models are resolved through Koin's resolveViewModel from the current
				// ViewModelStoreOwner and the current DI scope. A missing owner is reported
				// through StateFailures.throwIllegalState, after which the method returns.
				val methodsOwner = ViewModelOwners.current(composer)
				if (methodsOwner == null) {
					StateFailures.throwIllegalState("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
					return
				}
				val methodsExtras = MixedFactories.defaultCreationExtras(methodsOwner)
				val methodsScope = DiScopes.currentScope(composer)
				val reflection = ReflectionHolder.FACTORY
				val methodsViewModel = resolveViewModel(
					reflection.kotlinClass(PaymentMethodsViewModel::class.java), methodsOwner.viewModelStore, null, methodsExtras, null,
					methodsScope, null
				) as PaymentMethodsViewModel
				val navigationOwner = ViewModelOwners.current(composer)
				if (navigationOwner == null) {
					StateFailures.throwIllegalState("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
					return
				}
				val navigationExtras = MixedFactories.defaultCreationExtras(navigationOwner)
				val navigationScope = DiScopes.currentScope(composer)
				val navigationViewModel = resolveViewModel(
					reflection.kotlinClass(PaymentNavigationViewModel::class.java), navigationOwner.viewModelStore, null, navigationExtras,
					null, navigationScope, null
				) as PaymentNavigationViewModel
				// The methods state is collected into the composition; the cast allows null, so
				// the scaffold must handle a null state.
				val uiState = StateCollectors.collectAsState(methodsViewModel.state, composer).value as PaymentMethodsUiState?
				val addCardChanged = ((dirty and 0x70) == 32) or composer.changedInstance(navigationViewModel)
				// Each remembered action is rebuilt when its own callback slot reports changed or
				// the navigation view model instance changed; for example, (dirty and 0x70) is 32
				// only when onAddCard changed. The five remembered values are read in this fixed
				// order, which has to stay the same on every composition.
				var addCardAction = composer.rememberedValue()
				val empty = ComposerSentinels.EMPTY
				if (addCardChanged || addCardAction === empty) {
					addCardAction = NavigationAction(navigationViewModel, onAddCard, 0)
					composer.updateRememberedValue(addCardAction)
				}
				val addCard = addCardAction as Function0<*>
				val sbpChanged = ((dirty and 0x380) == 256) or composer.changedInstance(navigationViewModel)
				var sbpAction = composer.rememberedValue()
				if (sbpChanged || sbpAction === empty) {
					sbpAction = NavigationAction(navigationViewModel, onOpenSbp, 1)
					composer.updateRememberedValue(sbpAction)
				}
				val openSbp = sbpAction as Function0<*>
				val selectionChanged = composer.changedInstance(navigationViewModel) or ((dirty and 0x1c00) == 2048)
				var selectionAction = composer.rememberedValue()
				if (selectionChanged || selectionAction === empty) {
					selectionAction = SelectionAction(1, navigationViewModel, onMethodSelected)
					composer.updateRememberedValue(selectionAction)
				}
				val selectMethod = selectionAction as Function2<*, *, *>
				val tariffChanged = composer.changedInstance(navigationViewModel) or ((dirty and 0xe000) == 16384)
				var tariffAction = composer.rememberedValue()
				if (tariffChanged || tariffAction === empty) {
					tariffAction = NavigationAction(navigationViewModel, onTariffClick, 2)
					composer.updateRememberedValue(tariffAction)
				}
				val openTariff = tariffAction as Function0<*>
				val viewModelChanged = composer.changedInstance(methodsViewModel)
				var eventAction = composer.rememberedValue()
				if (viewModelChanged || eventAction === empty) {
					// The event action wraps only the methods view model and is rebuilt only when
					// that instance changes.
					eventAction = ViewModelAction(methodsViewModel, 4)
					composer.updateRememberedValue(eventAction)
				}
				// (dirty shl 3) and 0x70 moves onBack's 4/2 bits to 32/16, the slot
				// paymentMethodsScaffold reads for its second argument. The other callbacks passed
				// here are the remembered wrappers.
				paymentMethodsScaffold(
					uiState, onBack, addCard, openSbp, selectMethod, openTariff, eventAction as Function1<*, *>, composer,
					(dirty shl 3) and 0x70
				)
			} else {
				composer.skipToGroupEnd()
			}
			val scope = composer.endRestartGroup()
			if (scope != null) {
				scope.updateBlock = PaymentScreenRestart(onBack, onAddCard, onOpenSbp, onMethodSelected, onTariffClick, changed, 1)
			}
		}

		@JvmStatic
		fun sbpSection(items: List<*>, onAddClick: Function0<*>, onItemClick: Function1<*, *>, composer: AppComposer, changed: Int) {
			// Uses the same dirty-bit scheme and top margin as bankCardSection, but the header
			// here is a vertically centred row holding the logo, a spacer and the title.
			composer.startRestartGroup(-208980879)
			var dirty: Int
			if ((changed and 6) == 0) {
				dirty = (if (if ((changed and 8) == 0) composer.changed(items) else composer.changedInstance(items)) 4 else 2) or changed
			} else {
				dirty = changed
			}
			if ((changed and 0x30) == 0) {
				dirty = dirty or (if (composer.changedInstance(onAddClick)) 32 else 16)
			}
			if ((changed and 0x180) == 0) {
				dirty = dirty or (if (composer.changedInstance(onItemClick)) 256 else 128)
			}
			if (composer.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
				val density = composer.consume(UiLocals.LOCAL_DENSITY) as DensityRef
				val topMargin = (composer.consume(AndroidLocals.LOCAL_RESOURCES) as Resources).getDimension(R.dimen.payment_methods_feed_margin_top) / density.getDensity()
				val emptyModifier = EmptyModifier.INSTANCE
				val sectionModifier = ModifierUtils.paddingWithDefaults(emptyModifier, 0.0f, topMargin, 0.0f, 0.0f, 13)
				val columnPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.TOP, Alignments.START, composer, 0)
				val keyHash = composer.compoundKeyHash.hashCode()
				val locals = composer.currentLocals()
				val materialized = ModifierUtils.materialize(composer, sectionModifier)
				composer.startReusableNode()
				val inserting = composer.inserting
				val constructor = UiNodeFactories.CONSTRUCTOR
				if (inserting) {
					composer.createNode(constructor)
				} else {
					composer.useNode()
				}
				val setMeasurePolicy = SharedValues.SET_MEASURE_POLICY
				ComposeHelpers.update(columnPolicy, setMeasurePolicy, composer)
				val setLocals = SharedValues.SET_LOCALS
				ComposeHelpers.update(locals, setLocals, composer)
				val setKeyHash = SharedValues.SET_KEY_HASH
				ComposeHelpers.update(keyHash, setKeyHash, composer)
				ComposeHelpers.finishNodeSetup(composer)
				val setModifier = SharedValues.SET_MODIFIER
				ComposeHelpers.update(materialized, setModifier, composer)
				val rowModifier = ModifierUtils.symmetricPaddingWithDefaults(emptyModifier, phoneOrTablet(16.0f, 24.0f, composer), 0.0f, 2)
				val centerVertically = Alignments.CENTER_VERTICALLY
				val rowPolicy = RowPolicies.rowMeasurePolicy(Arrangements.START, centerVertically, composer, 48)
				val rowKeyHash = composer.compoundKeyHash.hashCode()
				val rowLocals = composer.currentLocals()
				val materializedRow = ModifierUtils.materialize(composer, rowModifier)
				composer.startReusableNode()
				if (composer.inserting) {
					composer.createNode(constructor)
				} else {
					composer.useNode()
				}
				ComposeHelpers.update(rowPolicy, setMeasurePolicy, composer)
				ComposeHelpers.update(rowLocals, setLocals, composer)
				KeyHashSetter.applyKeyHash(rowKeyHash, composer, setKeyHash, composer)
				ComposeHelpers.update(materializedRow, setModifier, composer)
				Visuals.icon(R.drawable.sbp_logo, 0, 2, composer, null)
				Spacers.spacer(composer, SizeModifiers.width(phoneOrTablet(8.0f, 16.0f, composer)))
				Texts.text(
					ComposeHelpers.stringResource(R.string.sbp_feed_title, composer), null, AppColors.TEXT_PRIMARY,
					phoneOrTabletLong(Units.sp(14), Units.sp(24), composer), TextWeight.TITLE, 0L, null, null, 0L,
					0, false, 0, 0, null, composer, 1572864, 0, 262058
				)
				composer.end(true)
				// onAddClick goes in the fifth position with null in the fourth, the reverse of
				// bankCardSection. Its 32/16 bits shift left by 9 to 16384/8192, inside the 0xe000
				// slot.
				PaymentMethodLists.paymentMethodList(
					items, onItemClick, ModifierUtils.paddingWithDefaults(emptyModifier, 0.0f, 16.0f, 0.0f, 0.0f, 13), null, onAddClick, composer,
					(dirty and 0xe) or 0x180 or ((dirty shr 3) and 0x70) or ((dirty shl 9) and 0xe000), 8
				)
				// A divider closes the section, with a top padding of 24 on phones and 22 on
				// tablets.
				Dividers.horizontalDivider(
					ModifierUtils.paddingWithDefaults(emptyModifier, 0.0f, phoneOrTablet(24.0f, 22.0f, composer), 0.0f, 0.0f, 13), 0.0f,
					AppColors.DIVIDER, composer, 0, 2
				)
				composer.end(true)
			} else {
				composer.skipToGroupEnd()
			}
			val scope = composer.endRestartGroup()
			if (scope != null) {
				scope.updateBlock = PaymentFeedRestart(items, onAddClick, onItemClick, changed, 0)
			}
		}

		@JvmStatic
		fun paymentMethodsScaffold(
			uiState: PaymentMethodsUiState?, onBack: Function0<*>, onAddCard: Function0<*>, onOpenSbp: Function0<*>,
			onMethodSelected: Function2<*, *, *>, onTariffClick: Function0<*>, onEvent: Function1<*, *>, composer: AppComposer,
			changed: Int
		) {
			// There are seven slots, and for uiState bit 8 of changed selects changedInstance over
			// changed. The execute check compares against 599186, the sum of all seven unchanged
			// values with bit 0 clear.
			composer.startRestartGroup(-1177661864)
			var dirty: Int
			if ((changed and 6) == 0) {
				dirty = (if (if ((changed and 8) == 0) composer.changed(uiState) else composer.changedInstance(uiState)) 4 else 2) or changed
			} else {
				dirty = changed
			}
			if ((changed and 0x30) == 0) {
				dirty = dirty or (if (composer.changedInstance(onBack)) 32 else 16)
			}
			if ((changed and 0x180) == 0) {
				dirty = dirty or (if (composer.changedInstance(onAddCard)) 256 else 128)
			}
			if ((changed and 0xc00) == 0) {
				dirty = dirty or (if (composer.changedInstance(onOpenSbp)) 2048 else 1024)
			}
			if ((changed and 0x6000) == 0) {
				dirty = dirty or (if (composer.changedInstance(onMethodSelected)) 16384 else 8192)
			}
			if ((0x30000 and changed) == 0) {
				dirty = dirty or (if (composer.changedInstance(onTariffClick)) 131072 else 65536)
			}
			if ((0x180000 and changed) == 0) {
				dirty = dirty or (if (composer.changedInstance(onEvent)) 1048576 else 524288)
			}
			val unchanged = 0
			if (composer.shouldExecute(dirty and 1, (0x92493 and dirty) != 599186)) {
				val snackbarState = ComposeLambdas.rememberSnackbarState(composer)
				// Refreshing is true only for a PaymentMethodsLoaded state that reports it; any
				// other state, including null, gives false.
				val refreshing = uiState is PaymentMethodsLoaded && uiState.isRefreshing()
				val effectKey = Unit
				// The effect key is the constant Unit, so the key itself never changes between
				// compositions. The remembered effect lambda is rebuilt only when onEvent's slot
				// reports changed (1048576).
				val eventChanged = if ((dirty and 0x380000) == 1048576) 1 else unchanged
				var effect = composer.rememberedValue()
				if (eventChanged != 0 || effect === ComposerSentinels.EMPTY) {
					effect = LaunchAction(onEvent, 3)
					composer.updateRememberedValue(effect)
				}
				Effects.launchedEffect(effectKey, null, effect as Function1<*, *>, composer, 6)
				// The scaffold receives a top bar built from onBack and a content lambda that
				// carries the state, the refresh flag, the snackbar state and every callback.
				Scaffolds.scaffold(
					null, ComposeLambdas.composableLambda(1502838044, TopBarLambda(2, onBack), composer), null, null, null, 0, 0L, 0L, null,
					ComposeLambdas.composableLambda(
						1150266215,
						PaymentContentLambda(uiState, refreshing, onEvent, snackbarState, onAddCard, onOpenSbp, onMethodSelected, onTariffClick),
						composer
					),
					composer, 805306416, 509
				)
			} else {
				composer.skipToGroupEnd()
			}
			val scope = composer.endRestartGroup()
			if (scope != null) {
				scope.updateBlock = PaymentScaffoldRestart(uiState, onBack, onAddCard, onOpenSbp, onMethodSelected, onTariffClick, onEvent, changed)
			}
		}

		// Picks the phone value, or the tablet value for the current orientation.
		@JvmStatic
		fun forScreenLong(phone: Long, tabletPortrait: Long, tabletLandscape: Long, composer: AppComposer): Long {
			val configuration = composer.consume(AndroidLocals.LOCAL_CONFIGURATION) as Configuration
			if (configuration.smallestScreenWidthDp < 600) {
				return phone
			}
			// Orientation 2 is Configuration.ORIENTATION_LANDSCAPE, so a device with a smallest
			// width of 720 in landscape returns tabletLandscape.
			if (configuration.orientation == 2) {
				return tabletLandscape
			}
			return tabletPortrait
		}

		@JvmStatic
		fun forScreen(phone: Float, tabletPortrait: Float, tabletLandscape: Float, composer: AppComposer): Float {
			// Float counterpart of forScreenLong with the same rules: a smallest width below 600
			// picks phone, otherwise landscape picks tabletLandscape and any other orientation
			// picks tabletPortrait.
			val configuration = composer.consume(AndroidLocals.LOCAL_CONFIGURATION) as Configuration
			if (configuration.smallestScreenWidthDp < 600) {
				return phone
			}
			if (configuration.orientation == 2) {
				return tabletLandscape
			}
			return tabletPortrait
		}

		@JvmStatic
		fun phoneOrTablet(phone: Float, tablet: Float, composer: AppComposer): Float {
			// Two-way variant that ignores orientation; for example, phoneOrTablet(16.0f, 24.0f)
			// gives 16 when the smallest width is 411.
			if (isPhoneLayout(composer)) {
				return phone
			}
			return tablet
		}

		@JvmStatic
		fun phoneOrTabletLong(phone: Long, tablet: Long, composer: AppComposer): Long {
			// Long variant, used for the packed text sizes produced by Units.sp.
			if (isPhoneLayout(composer)) {
				return phone
			}
			return tablet
		}

		@JvmStatic
		fun canBeSaved(value: Any?): Boolean {
			// Snapshot states are judged by their policy and their content. Anything else must be
			// an instance of one of the parcelableTypes, except that a value that is both a
			// LambdaMarker and Serializable is refused first.
			if (value !is SnapshotStateRef<*>) {
				if (value is LambdaMarker && value is Serializable) {
					return false
				}
				for (i in 0 until 7) {
					if (parcelableTypes[i].isInstance(value)) {
						return true
					}
				}
				return false
			}
			val state = value
			// Only the structural, referential and never-equal policies are accepted; a state with
			// any other policy cannot be saved.
			if (state.getPolicy() !== SharedValues.STRUCTURAL_POLICY && state.getPolicy() !== SharedValues.REFERENTIAL_POLICY && state.getPolicy() !== PolicyHolder.NEVER_EQUAL_POLICY) {
				return false
			}
			val inner = state.value
			// The held value is checked recursively, so a state wrapping a state wrapping a String
			// passes; a null value is accepted.
			if (inner != null) {
				return canBeSaved(inner)
			}
			return true
		}

		@JvmStatic
		fun cancelConsumed(channel: ReceiveChannelRef, cause: Throwable?) {
			// A CancellationException cause is passed on as it is; any other cause, or none, is
			// wrapped with the fixed message "Channel was consumed, consumer had failed".
			val cancellation: CancellationException?
			if (cause is CancellationException) {
				cancellation = cause
			} else {
				cancellation = null
			}
			channel.cancel(if (cancellation == null) MergedHelpers.cancellationException("Channel was consumed, consumer had failed", cause) else cancellation)
		}

		@JvmStatic
		fun checkArgument(message: String, condition: Boolean) {
			if (condition) {
				return
			}
			throw IllegalArgumentException(message)
		}

		@JvmStatic
		fun checkNotEmpty(value: String?, message: String) {
			// Null is reported through checkNotNull first, so the empty check never sees null. An
			// empty string then throws IllegalArgumentException with the same message.
			checkNotNull(value, message)
			checkArgument(message, !TextUtils.isEmpty(value))
		}

		@JvmStatic
		fun checkNotNull(value: Any?, message: String) {
			if (value != null) {
				return
			}
			StateFailures.throwNullPointer(message)
		}

		@JvmStatic
		fun checkNotEmptyIfPresent(value: String?, message: String) {
			// Null passes without error; only a value that is present must be non-empty.
			if (value != null) {
				checkNotEmpty(value, message)
			}
		}

		// Builds a JVM method descriptor; bit 1 of flags adds the return type, bit 2 the name.
		@JvmStatic
		fun computeJvmDescriptor(function: FunctionDescriptorRef, flags: Int): String {
			// The parentheses enclose the receiver type, if there is one, followed by every value
			// parameter; for example, a constructor with flags 3 produces "<init>(" + parameter
			// types + ")V".
			val withReturnType = if ((flags and 1) != 0) 1 else 0
			val withName = if ((flags and 2) != 0) 1 else 0
			val builder = StringBuilder()
			if (withName != 0) {
				val name: String
				if (function is ConstructorDescriptorRef) {
					name = "<init>"
				} else {
					name = (function as NamedDescriptor).name.asString()
				}
				builder.append(name)
			}
			builder.append("(")
			val receiver = function.getExtensionReceiver()
			if (receiver != null) {
				builder.append(mapToJvmType(receiver.type))
			}
			@Suppress("UNCHECKED_CAST")
			for (parameter in function.getValueParameters() as List<ValueParameterRef>) {
				builder.append(mapToJvmType(parameter.type))
			}
			builder.append(")")
			// Constructors always end in V. A non-nullable Unit return also becomes V unless the
			// function is a property accessor; nullable Unit and accessor returns go through
			// mapToJvmType.
			if (withReturnType != 0) {
				if (function !is ConstructorDescriptorRef) {
					val returnType = function.returnType
					val builtInNames = BuiltInTypes.FQ_NAMES
					if (BuiltInTypes.isTypeOf(returnType, BuiltInNames.UNIT)) {
						val unitReturnType = function.returnType
						if (!TypeChecks.isNullableType(unitReturnType) && function !is PropertyAccessorRef) {
							builder.append("V")
						} else {
							builder.append(mapToJvmType(function.returnType))
						}
					} else {
						builder.append(mapToJvmType(function.returnType))
					}
				} else {
					builder.append("V")
				}
			}
			return builder.toString()
		}

		@JvmStatic
		fun computeJvmSignature(callable: CallableDescriptorRef): String? {
			// Returns null for excluded callables, for members whose container is not a class, for
			// classes with special names, and for originals that are not simple functions.
			// Otherwise it returns the class name, a dot, and the descriptor with name and return
			// type (flags 3).
			if (!DescriptorChecks.isExcluded(callable)) {
				val container = callable.getContainingDeclaration()
				val classDescriptor = container as? ClassDescriptorRef
				if (classDescriptor != null && !classDescriptor.name.isSpecial) {
					val original = callable.getOriginal()
					val function = original as? SimpleFunctionRef
					if (function != null) {
						val descriptor = computeJvmDescriptor(function, 3)
						val mapName = JavaToKotlinMap.NAME
						val classId = JavaToKotlinMap.mapKotlinToJava(DescriptorNames.getFqName(classDescriptor).unsafeName)
						// Kotlin classes that map to a Java class use that class's internal name;
						// all others are rendered from the class descriptor.
						val className = if (classId != null) JvmNames.internalName(classId) else MergedHelpers.renderClassName(classDescriptor, SharedSingleton.CLASS_NAME_MODE)
						return StringBuilder(className).append('.').append(descriptor).toString()
					}
				}
			}
			return null
		}

		@JvmStatic
		fun mergeInto(target: Collection<Any?>?, additions: Collection<Any?>): Collection<Any?>? {
			// Empty additions return target unchanged, even when target is null. A null target
			// returns the additions collection itself, not a copy.
			if (additions.isEmpty()) {
				return target
			}
			if (target == null) {
				return additions
			}
			// A LinkedHashSet target is changed in place and returned, so anyone else holding it
			// sees the additions. Any other collection is copied into a new LinkedHashSet, which
			// drops duplicates and keeps first-seen order.
			if (target is LinkedHashSet<*>) {
				@Suppress("UNCHECKED_CAST")
				(target as LinkedHashSet<Any?>).addAll(additions)
				return target
			}
			val merged = LinkedHashSet<Any?>(target)
			merged.addAll(additions)
			return merged
		}

		@JvmStatic
		fun libraryVersion(name: String, version: String): ComponentSpec {
			// Unlike libraryVersionFromContext, the name and version are fixed up front and served
			// by a ConstantFactory, with no Context dependency.
			val info = LibraryVersionInfo(name, version)
			val builder = ComponentSpec.builder(LibraryVersionInfo::class.java)
			builder.type = 1
			builder.factory = ConstantFactory(info, 0)
			return builder.build()
		}

		@JvmStatic
		fun dataStoreFile(context: Context, name: String): File {
			// Resolves against the application context's files directory, so name "prefs" gives
			// filesDir/datastore/prefs whichever Context is passed.
			return File(context.applicationContext.filesDir, "datastore/".plus(name))
		}

		// Emits every element received from the channel; when consume is set the channel is cancelled afterwards.
		@JvmStatic
		suspend fun emitAllFrom(collector: FlowCollectorRef, channel: ReceiveChannelRef, consume: Boolean) {
			// A ThrowingCollectorRef collector throws its stored error before the channel is
			// touched, and in that case the channel is not cancelled.
			if (collector is ThrowingCollectorRef) {
				throw collector.error
			}
			try {
				val iterator = channel.iterator()
				while (iterator.hasNext()) {
					val element = iterator.next()
					collector.emit(element)
				}
			} catch (e: Throwable) {
				// On failure, the channel is cancelled with the cause when consume is set, and
				// then the original exception is rethrown.
				if (consume) {
					cancelConsumed(channel, e)
				}
				throw e
			}
			if (consume) {
				// Normal completion cancels the channel with no cause; with consume false the
				// channel is left open.
				channel.cancel(null)
			}
		}
	}
}
