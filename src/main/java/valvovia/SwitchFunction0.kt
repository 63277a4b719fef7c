/*
 * Implements a zero-argument function whose body is picked by caseId, so one class can serve many
 * small callbacks that each hold a single captured value. Each branch casts captured to the type
 * it needs, so a mismatched pair throws ClassCastException when invoked. Most branches read one
 * value from a fragment, controller or holder, or run one side effect and return Unit. Case 22
 * decodes, downsamples and orients a bitmap, and any other caseId looks up a composable method by
 * reflection, using a name held in fragment arguments. The class keeps nothing between calls, so
 * each invoke repeats its work.
 */
package valvovia

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ColorSpace
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.view.View
import androidx.fragment.app.Fragment
import com.zenrorio.android.bigtv.data.BigTvDatabase_Impl
import com.zenrorio.google_billing.database.BillingDatabase_Impl
import com.zenrorio.phoenix.ui.screen.film.CatchUpDetailsFragment
import com.zenrorio.phoenix.ui.screen.offers.purchase.addcard.AddPaymentMethodWithPurchaseFragment
import com.zenrorio.phoenix.ui.screen.profile.authviacode.AuthViaCodeFragment
import com.zenrorio.phoenix.ui.screen.profile.payment.addmethod.AddPaymentMethodFragment
import com.zenrorio.phoenix.ui.screen.profile.payment.replenishbalance.addcardwithreplenish.AddCardWithReplenishFragment
import com.zenrorio.tricoloronline.mobile.R
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import okio.buffer

/**
 * Both fields are set at construction, and invoke only reads them.
 */
class SwitchFunction0(@JvmField val captured: Any?, @JvmField val caseId: Int) : () -> Any? {

    override fun invoke(): Any? {
        // Values 0 to 28 select the explicit branches; every other caseId, negative ones included,
        // falls to the else branch.
        return when (caseId) {
            // requireArguments throws IllegalStateException when the fragment has no arguments; a
            // missing key yields false from Bundle.getBoolean.
            0 -> (captured as ActionDialogFragment).requireArguments().getBoolean("action-auto-dismiss")
            // Reads the current value of state, casts it to PlaybackState and returns its snapshot
            // rather than the state object itself.
            1 -> ((captured as RequestController).state.get() as PlaybackState).snapshot()
            2 -> {
                val addCardWithReplenishFragment = captured as AddCardWithReplenishFragment
                // args.value is read twice, once for amount and once for source, and both go to
                // sg6.O in that order.
                sg6.O(
                    (addCardWithReplenishFragment.args.value as AddCardWithReplenishFragmentArgs).amount,
                    (addCardWithReplenishFragment.args.value as AddCardWithReplenishFragmentArgs).source
                )
            }
            3 -> sg6.O(((captured as AddPaymentMethodFragment).state.value as PaymentMethodsState).boundCards)
            4 -> {
                val addPaymentMethodWithPurchaseFragment = captured as AddPaymentMethodWithPurchaseFragment
                // purchaseArgs() is called once per field; offerId, priceId and promoCode reach
                // sg6.O in that order.
                sg6.O(
                    addPaymentMethodWithPurchaseFragment.purchaseArgs().purchase.offerId,
                    addPaymentMethodWithPurchaseFragment.purchaseArgs().purchase.priceId,
                    addPaymentMethodWithPurchaseFragment.purchaseArgs().purchase.promoCode
                )
            }
            // requireActivity throws IllegalStateException if the fragment is not attached; cases
            // 15 and 17 do the same for their own fragment types.
            5 -> (captured as Fragment).requireActivity().onBackPressedDispatcher
            6 -> {
                val overlayEventsController = captured as OverlayEventsController
                // The controller is both the value passed to dod.z and the value captured by
                // ControllerLaunchBlock; the branch returns Unit whatever h62.P returns.
                h62.P(dod.z(overlayEventsController), null, null, ControllerLaunchBlock(overlayEventsController, null, 1), 3)
                Unit
            }
            7 -> {
                v5e.o((captured as ComposableArgs).scope, null)
                Unit
            }
            8 -> {
                releaseControls(captured as ControlsViewModel)
                Unit
            }
            9 -> (captured as PlaybackClock).timeline
            10 -> Unit
            11 -> {
                val serviceProvider = captured as ServiceProvider
                // The base URL is looked up under the provider's key on every call, so each invoke
                // builds a new Retrofit instance and service.
                val baseUrl = serviceProvider.cache.get(serviceProvider.key)
                serviceProvider.retrofitBuilder.baseUrl(baseUrl).build().create(serviceProvider.serviceClass.java)
            }
            // asc.J receives the captured array as it is.
            12 -> asc.J(captured as Array<Any?>)
            // The symbol count comes from an integer resource, so resource qualifiers can change
            // it per configuration.
            13 -> (captured as AuthViaCodeFragment).resources.getInteger(R.integer.auth_via_code_symbol_count)
            14 -> {
                (captured as BindingHolder).binding
                throw ClassCastException()
            }
            15 -> (captured as BaseAddCardFragment).requireActivity().onBackPressedDispatcher
            16 -> sg6.O((captured as BaseMainFragment).createBinding())
            17 -> (captured as CursorFeedGridFragment).requireActivity().onBackPressedDispatcher
            // True only for FullyCollapsed; every other sheet state gives false.
            18 -> (captured as FullscreenSheetPresenter).sheetState.value == SheetState.FullyCollapsed
            19 -> {
                (captured as WebViewFragment).binding.loadingView.visibility = View.GONE
                Unit
            }
            // Each call builds a fresh DAO bound to the captured database; case 21 does the same
            // for the billing database.
            20 -> BigTvDao_Impl(captured as BigTvDatabase_Impl)
            21 -> BillingDao_Impl(captured as BillingDatabase_Impl)
            22 -> {
                val decoder = captured as jq0
                val options = BitmapFactory.Options()
                // decoder.b supplies every option read below, and its field a supplies the Context
                // used for resources and display density.
                val decodeOptions = decoder.b
                val safeSource = gq0(decoder.a.source())
                val bufferedSource = safeSource.buffer()

                // First pass only reads the image bounds.
                options.inJustDecodeBounds = true
                // peek() reads ahead without consuming bufferedSource, so the same bytes remain
                // for the EXIF read and the real decode. With inJustDecodeBounds set,
                // BitmapFactory fills only outWidth, outHeight and the MIME type and allocates no
                // pixels.
                BitmapFactory.decodeStream(bufferedSource.peek().inputStream(), null, options)
                // After each read, any throwable recorded in safeSource.b is rethrown, so a stream
                // failure surfaces instead of a partial result.
                safeSource.b?.let { throw it }
                options.inJustDecodeBounds = false

                val mimeType = options.outMimeType
                // Only these formats carry EXIF orientation data.
                val exifData: tp4 = if (mimeType != null && (mimeType == "image/jpeg" ||
                        mimeType == "image/webp" || mimeType == "image/heic" || mimeType == "image/heif")) {
                    // Another peek, so the EXIF parser also leaves the buffered bytes unconsumed.
                    val exif = aq4(bq4(bufferedSource.peek().inputStream()))
                    val flipAttribute = exif.c("Orientation")
                    val flipOrientation = if (flipAttribute != null) {
                        try {
                            // A non-numeric Orientation value falls back to 1, the EXIF value for
                            // no transform.
                            flipAttribute.e(exif.f)
                        } catch (e: NumberFormatException) {
                            1
                        }
                    } else {
                        1
                    }
                    // EXIF orientations 2, 4, 5 and 7 include a mirror; 5 and 7 also rotate, which
                    // the degree mapping below covers.
                    val isFlipped = flipOrientation == 2 || flipOrientation == 7 ||
                            flipOrientation == 4 || flipOrientation == 5
                    val rotationAttribute = exif.c("Orientation")
                    val rotationOrientation = if (rotationAttribute != null) {
                        try {
                            rotationAttribute.e(exif.f)
                        } catch (e: NumberFormatException) {
                            1
                        }
                    } else {
                        1
                    }
                    // Example: orientation 6 gives 90 degrees with isFlipped false, while 7 gives
                    // 90 degrees with isFlipped true.
                    val degrees = when (rotationOrientation) {
                        3, 4 -> 180
                        5, 8 -> 270
                        6, 7 -> 90
                        else -> 0
                    }
                    tp4(isFlipped, degrees)
                } else {
                    tp4.c
                }
                val rotationDegrees = exifData.b
                val isFlipped = exifData.a
                safeSource.b?.let { throw it }

                options.inMutable = false
                val colorSpaceKey = e76.c
                val colorSpace = wbe.z(decodeOptions, colorSpaceKey) as ColorSpace?
                val context = decodeOptions.a
                if (colorSpace != null) {
                    options.inPreferredColorSpace = wbe.z(decodeOptions, colorSpaceKey) as ColorSpace
                }
                options.inPremultiplied = wbe.z(decodeOptions, e76.d) as Boolean

                var config = wbe.z(decodeOptions, e76.b) as Bitmap.Config?
                // Transformed bitmaps are drawn onto a new canvas, which a hardware bitmap does not allow.
                if ((isFlipped || rotationDegrees > 0) && (config == null || config == Bitmap.Config.HARDWARE)) {
                    config = Bitmap.Config.ARGB_8888
                }
                // This runs after the transform check, so a rotated JPEG can still drop from the
                // forced ARGB_8888 to RGB_565 when the e76.g option is true.
                if (wbe.z(decodeOptions, e76.g) as Boolean && config == Bitmap.Config.ARGB_8888 &&
                        options.outMimeType == "image/jpeg") {
                    config = Bitmap.Config.RGB_565
                }
                // If the bounds pass reported RGBA_F16, that config is kept unless HARDWARE was
                // chosen; otherwise the config from the steps above applies.
                options.inPreferredConfig = if (options.outConfig == Bitmap.Config.RGBA_F16 &&
                        config != Bitmap.Config.HARDWARE) Bitmap.Config.RGBA_F16 else config

                if (options.outWidth > 0 && options.outHeight > 0) {
                    val outWidth = options.outWidth
                    val outHeight = options.outHeight
                    // For 90 and 270 degrees, width and height swap so sizing targets the image as
                    // it will be shown: a 4000x3000 photo with orientation 6 is sized as
                    // 3000x4000.
                    val srcWidth = if (rotationDegrees != 90 && rotationDegrees != 270) outWidth else outHeight
                    val srcHeight = if (rotationDegrees != 90 && rotationDegrees != 270) outHeight else outWidth
                    val size = decodeOptions.b
                    val scale = decodeOptions.c
                    val maxSizeKey = d76.b
                    val dstSize = ha2.T(srcWidth, srcHeight, size, scale, wbe.z(decodeOptions, maxSizeKey) as xdb)
                    // Width and height are packed into the high and low halves of the long.
                    val dstWidth = (dstSize shr 32).toInt()
                    val dstHeight = (dstSize and 0xffffffffL).toInt()
                    // Sample sizes are powers of two at or below the integer source-to-target
                    // ratio: 4000/1000 = 4 gives 4, and 3500/1000 = 3 gives 2. When the target is
                    // larger than the source, the ratio is 0, highestOneBit gives 0, and the clamp
                    // below raises it to 1.
                    val widthSample = Integer.highestOneBit(srcWidth / dstWidth)
                    val heightSample = Integer.highestOneBit(srcHeight / dstHeight)
                    // Ordinal 0 takes the smaller sample and ordinal 1 the larger. Example,
                    // 4000x3000 to 1000x1000: the samples are 4 and 2, so ordinal 0 decodes at 2
                    // and ordinal 1 at 4.
                    var sampleSize = when (scale.ordinal) {
                        0 -> min(widthSample, heightSample)
                        1 -> max(widthSample, heightSample)
                        else -> throw NoWhenBranchMatchedException()
                    }
                    if (sampleSize < 1) {
                        sampleSize = 1
                    }
                    options.inSampleSize = sampleSize

                    val sampledWidth = srcWidth / sampleSize.toDouble()
                    val sampledHeight = srcHeight / sampleSize.toDouble()
                    val maxSize = wbe.z(decodeOptions, maxSizeKey) as xdb
                    val widthPercent = dstWidth / sampledWidth
                    val heightPercent = dstHeight / sampledHeight
                    // The leftover factor takes the opposite extreme. Continuing the example,
                    // ordinal 0 samples to 2000x1500 and takes max(0.5, 0.667) = 0.667, giving
                    // about 1333x1000; ordinal 1 samples to 1000x750 and takes min(1.0, 1.333) =
                    // 1.0, leaving it unscaled.
                    var scaleFactor = when (scale.ordinal) {
                        0 -> max(widthPercent, heightPercent)
                        1 -> min(widthPercent, heightPercent)
                        else -> throw NoWhenBranchMatchedException()
                    }
                    val maxWidth = maxSize.a
                    // Each maxSize dimension given as au2 caps the factor, so the sampled size
                    // times the factor stays within its a value; other kinds of dimension set no
                    // cap.
                    if (maxWidth is au2) {
                        val limit = maxWidth.a / sampledWidth
                        if (scaleFactor > limit) {
                            scaleFactor = limit
                        }
                    }
                    val maxHeight = maxSize.b
                    if (maxHeight is au2) {
                        val limit = maxHeight.a / sampledHeight
                        if (scaleFactor > limit) {
                            scaleFactor = limit
                        }
                    }
                    // In INEXACT mode an image is never enlarged; the factor can only shrink it.
                    if (decodeOptions.d == ak9.INEXACT && scaleFactor > 1.0) {
                        scaleFactor = 1.0
                    }
                    val isUnscaled = scaleFactor == 1.0
                    options.inScaled = !isUnscaled
                    // The remaining scale is expressed as a ratio of densities.
                    if (!isUnscaled) {
                        if (scaleFactor > 1.0) {
                            // Using Int.MAX_VALUE for one side keeps the density ratio as precise
                            // as an Int allows; a factor of 0.5 gives inTargetDensity 1073741824
                            // against inDensity Int.MAX_VALUE.
                            options.inDensity = (Int.MAX_VALUE / scaleFactor).roundToInt()
                            options.inTargetDensity = Int.MAX_VALUE
                        } else {
                            options.inDensity = Int.MAX_VALUE
                            options.inTargetDensity = (Int.MAX_VALUE * scaleFactor).roundToInt()
                        }
                    }
                } else {
                    // Without valid bounds, the image is decoded at full size with no sampling or
                    // density scaling.
                    options.inSampleSize = 1
                    options.inScaled = false
                }

                // use closes bufferedSource after this final decode, which consumes the bytes the
                // earlier peeks left in place.
                var bitmap = bufferedSource.use { BitmapFactory.decodeStream(it.inputStream(), null, options) }
                safeSource.b?.let { throw it }
                if (bitmap == null) {
                    // error throws IllegalStateException, so the branch never continues without a
                    // bitmap.
                    error("BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the image source (e.g. network, disk, or memory) as it's not encoded as a valid image format.")
                }
                // The bitmap is tagged with the display density, so the BitmapDrawable built from
                // the same resources keeps an intrinsic size equal to its pixel size.
                bitmap.density = context.resources.displayMetrics.densityDpi

                if (isFlipped || rotationDegrees > 0) {
                    val matrix = Matrix()
                    // The mirror is applied first and the rotation second, both about the centre,
                    // so orientation 7 becomes a horizontal flip followed by a 90 degree turn.
                    val centerX = bitmap.width / 2.0f
                    val centerY = bitmap.height / 2.0f
                    if (isFlipped) {
                        matrix.postScale(-1.0f, 1.0f, centerX, centerY)
                    }
                    if (rotationDegrees > 0) {
                        matrix.postRotate(rotationDegrees.toFloat(), centerX, centerY)
                    }
                    val rect = RectF(0.0f, 0.0f, bitmap.width.toFloat(), bitmap.height.toFloat())
                    matrix.mapRect(rect)
                    // Turning about the centre can push the bounds off the origin: a 400x300
                    // bitmap turned 90 degrees maps to left 50, top -50, so translating by (-50,
                    // 50) places it exactly in the new 300x400 bitmap.
                    if (rect.left != 0.0f || rect.top != 0.0f) {
                        matrix.postTranslate(-rect.left, -rect.top)
                    }
                    // Quarter turns swap the target's width and height; a bitmap without a config
                    // falls back to ARGB_8888.
                    val transformed = if (rotationDegrees != 90 && rotationDegrees != 270) {
                        Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config ?: Bitmap.Config.ARGB_8888)
                    } else {
                        Bitmap.createBitmap(bitmap.height, bitmap.width, bitmap.config ?: Bitmap.Config.ARGB_8888)
                    }
                    Canvas(transformed).drawBitmap(bitmap, matrix, dq4.a)
                    // The source bitmap is recycled once drawn, so only the transformed copy is
                    // used afterwards.
                    bitmap.recycle()
                    bitmap = transformed
                }
                val image = yje.k(BitmapDrawable(context.resources, bitmap))
                // The second argument is true when inSampleSize is above 1 or density scaling was
                // applied.
                ta2(image, options.inSampleSize > 1 || options.inScaled)
            }
            23 -> captured as ImageSource
            // catchUpLazy.value is cast to the args type, and only its catchUp value goes to
            // sg6.O.
            24 -> sg6.O(((captured as CatchUpDetailsFragment).catchUpLazy.value as CatchUpDetailsFragmentArgs).catchUp)
            25 -> {
                (captured as BaseActivity).finish()
                Unit
            }
            26 -> (captured as Iterable<*>).iterator()
            27 -> {
                (captured as BufferedWatchdogTimer).onTimeout?.invoke()
                true
            }
            // Builds a map whose only entry is the captured pair.
            28 -> mapOf(captured as Pair<*, *>)
            else -> {
                // Only caseIds outside 0 to 28 reach this branch, and captured must then be an so1
                // whose arguments hold the name.
                val fullyQualifiedName = (captured as so1).requireArguments()
                    .getString("androidx.navigation.fragment.compose.FULLY_QUALIFIED_NAME")
                if (fullyQualifiedName != null) {
                    // The name has the form "<class>$<method>".
                    val split = fullyQualifiedName.split("$")
                    // Precondition: the name contains a $. The text before it is loaded with
                    // Class.forName, and the text after it names a declared method on that class.
                    val className = split[0]
                    val methodName = split[1]
                    val composableClass = Class.forName(className)
                    val baseArgumentTypes = arrayOf<Class<*>>()
                    val primitiveInt: Class<*> = Integer.TYPE
                    var declaredMethod: Method?
                    try {
                        // The first lookup asks for methodName(jm5, int) with no leading
                        // parameters.
                        declaredMethod = composableClass.getDeclaredMethod(
                            methodName,
                            *baseArgumentTypes,
                            jm5::class.java,
                            *(0 until 1).map { primitiveInt }.toTypedArray()
                        )
                    } catch (e: ReflectiveOperationException) {
                        // ceil(0.0) is 0, so the retry appends no further int parameters to the
                        // jm5-plus-one-int list.
                        val defaultParamCount = ceil(0.0).toInt()
                        declaredMethod = null
                        try {
                            declaredMethod = composableClass.getDeclaredMethod(
                                methodName,
                                *baseArgumentTypes,
                                jm5::class.java,
                                *(0 until 1).map { primitiveInt }.toTypedArray(),
                                *(0 until defaultParamCount).map { primitiveInt }.toTypedArray()
                            )
                        } catch (ignored: ReflectiveOperationException) {
                            // Left null and reported below.
                        }
                    }
                    // When neither lookup finds the method, the exception names it as
                    // class.method.
                    if (declaredMethod == null) {
                        throw NoSuchMethodException(composableClass.name + "." + methodName)
                    }

                    val parameterTypes = declaredMethod.parameterTypes
                    // The last jm5 parameter marks where the trailing int parameters begin;
                    // without one, vo1 records false and the full parameter count.
                    val composerIndex = parameterTypes.indexOfLast { it == jm5::class.java }
                    val info = if (composerIndex == -1) {
                        vo1(false, declaredMethod.parameterTypes.size, 0, 0)
                    } else {
                        val thisParams = if (!Modifier.isStatic(declaredMethod.modifiers)) 1 else 0
                        // One int is counted per ten leading parameters, with the receiver of an
                        // instance method included; with jm5 first, exactly one is assumed.
                        // Example: a static method with jm5 at index 3 expects 3 + 1 + ceil(3/10)
                        // = 5 parameters.
                        val changedParams = if (composerIndex == 0) 1 else ceil((thisParams + composerIndex) / 10.0).toInt()
                        val expectedParamCount = composerIndex + 1 + changedParams
                        val totalParamCount = declaredMethod.parameterTypes.size
                        // Any surplus adds ceil(composerIndex/31) more. Continuing the example, 6
                        // parameters give 1 extra, so 5 + 1 = 6 and info.a is true; 7 parameters
                        // also give 1, 6 != 7, and info.a is false.
                        val defaultParams = if (totalParamCount != expectedParamCount) ceil(composerIndex / 31.0).toInt() else 0
                        vo1(expectedParamCount + defaultParams == totalParamCount, composerIndex, changedParams, defaultParams)
                    }
                    var composable: zo1? = null
                    if (info.a) {
                        composable = zo1(declaredMethod, info)
                    }
                    // When info.a is false, composable stays null and !! throws
                    // NullPointerException, so a mismatched parameter layout fails here.
                    composable!!
                } else {
                    // A fragment without the name argument cannot be resolved; error throws
                    // IllegalStateException.
                    error("Instances of ComposableFragment must be created with the factory function ComposableFragment(fullyQualifiedName)")
                }
            }
        }
    }
}
