/*
 * Bundles unrelated helpers behind one class whose instances differ only by the integer kind.
 * Instance members implement many interface callbacks: reflective parameter-name lookup,
 * packed-float scaling, window-bounds lookup with a fallback, a composable that draws a bordered
 * container, and a suspending bitmap loader. The companion holds process-wide mutable state that
 * several helpers share. Logging stays silent until logHolder is assigned, showToast does nothing
 * until appContext is set, and getParameterNames fills paramNamesCache on its first call. The
 * static helpers build JVM signature strings, cache a color set on a style object, and post
 * notifications.
 */
package valvovia

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.widget.Toast

import androidx.core.graphics.drawable.IconCompat

import com.zenrorio.tricoloronline.mobile.R

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Member
import java.lang.reflect.Method
import java.util.concurrent.Executor

/**
 * Every instance shares the companion's state, so kind only changes toString output. All other
 * members behave the same whatever kind holds.
 */
class AppUtils2(
    @JvmField val kind: Int
) : og,
    ss0,
    jo1,
    xfa,
    kotlin.coroutines.f,
    qgb,
    jh1,
    drb,
    x0e,
    eb8,
    xq1,
    dx1 {

    /**
     * Resolves parameter names through two reflective handles kept in paramNamesCache:
     * getParameters on the member and getName on each returned parameter. It returns null only
     * when those handles could not be found. A member with no parameters gives an empty list.
     */
    fun getParameterNames(member: Member): ArrayList<String>? {
        var k = paramNamesCache
        if (k == null) {
            // The cache is read again under the lock, so a caller that waited on the same instance
            // reuses the value just stored instead of looking it up again.
            synchronized(this) {
                k = paramNamesCache
                if (k == null) {
                    val cls: Class<out Member> = member.javaClass
                    val method: Method? = try {
                        cls.getMethod("getParameters")
                    } catch (_: NoSuchMethodException) {
                        null
                    }
                    // When getParameters is absent, a pair of nulls is cached, so later calls
                    // return null straight away without repeating the failed lookup.
                    k = if (method == null) {
                        hi6(null, null)
                    } else {
                        // Parameter is resolved by name through the loader from r6a.d, and its
                        // getName becomes the second cached handle.
                        val lin = r6a.d(cls).loadClass("java.lang.reflect.Parameter")
                        hi6(method, lin.getMethod("getName"))
                    }
                    paramNamesCache = k
                }
            }
        }
        val k2 = k!!
        val method2 = k2.a
        if (method2 != null) {
            val method3 = k2.b
            if (method3 != null) {
                // Exceptions thrown by either reflective invoke reach the caller unchanged. Names
                // are added in the order the array lists the parameters.
                val rawParams = method2.invoke(member) as Array<*>
                val result = ArrayList<String>(rawParams.size)
                for (param in rawParams) {
                    result.add(method3.invoke(param) as String)
                }
                return result
            }
        }
        return null
    }

    /**
     * Accepts a0e itself and any subclass of it.
     */
    override fun a(type: Class<*>): Boolean =
        a0e::class.java.isAssignableFrom(type)

    /**
     * Writes length bytes of buffer, starting at offset, to d and returns the next offset: offset
     * 4 with length 10 returns 14. A null d throws at the !! before anything is written.
     */
    override fun h0(d: d3?, length: Int, buffer: Any?, offset: Int): Int {
        d!!.s(buffer as ByteArray?, offset, length)
        return offset + length
    }

    /**
     * For a0e subclasses, the message info is the result of q(3) cast to g1e. Any exception there
     * is logged through mrd.f and turned into null, and unsupported types are logged through mrd.e
     * and also give null.
     */
    override fun b(messageType: Class<*>): g1e? =
        if (a0e::class.java.isAssignableFrom(messageType)) {
            try {
                a0e.l(messageType.asSubclass(a0e::class.java)).q(3) as g1e
            } catch (e: Exception) {
                mrd.f("Unable to get message info for ${messageType.name}", e)
                null
            }
        } else {
            mrd.e("Unsupported message type: ${messageType.name}")
            null
        }

    // Scales uniformly by the larger ratio so the source covers the destination.
    override fun c(
        srcSize: Long,
        dstSize: Long,
    ): Long {
        // Each Long packs two Float bit patterns, the first component in the high 32 bits and the
        // second in the low 32. Source 100x50 and destination 200x200 give ratios 2 and 4, so the
        // result is 4. A zero source component yields Infinity, or NaN when the destination
        // component is also zero.
        val max = Math.max(
            Float.fromBits((dstSize shr 32).toInt()) / Float.fromBits((srcSize shr 32).toInt()),
            Float.fromBits((dstSize and 0xffffffffL).toInt()) / Float.fromBits((srcSize and 0xffffffffL).toInt()),
        )
        // The same ratio goes into both halves. The low half is masked so the sign extension of
        // toLong cannot spill into the high bits.
        return (max.toRawBits().toLong() shl 32) or (max.toRawBits().toLong() and 0xffffffffL)
    }

    /**
     * Takes the container entry keyed by r0a of x77 and Executor, casts it to Executor and hands
     * it to pia.I. A non-Executor entry fails with ClassCastException.
     */
    override fun J(container: eoa): Any? {
        val executor = container.r(r0a(x77::class.java, Executor::class.java))
        return pia.I(executor as Executor)
    }

    /**
     * This override and the three after it ignore their arguments and always return the same ng4.b
     * collection.
     */
    override fun e(x: x68, iz: iz7): MutableCollection<*> =
        ng4.b

    override fun f(iz: iz7?): MutableCollection<*> =
        ng4.b

    override fun h(
        iz: iz7?
    ): MutableCollection<*> = ng4.b

    override fun d(iz: iz7): MutableCollection<*> =
        ng4.b

    /**
     * A range missing either bound is accepted. Otherwise the start must be strictly below the
     * end, so start 5 with end 5 returns false.
     */
    override fun X(range: xqb): Boolean {
        val start = range.c
        val end = range.d
        return start == null || end == null || start < end
    }

    /**
     * Compares by identity, so two equal but distinct objects are not the same. Kind 14 names
     * itself after this rule in toString.
     */
    override fun i(a: Any?, b: Any?): Boolean = a === b

    /**
     * The value must be an sk5, or the cast throws. The stored item is nj(sk, null, 5) under key
     * o26.g in s.i.
     */
    override fun g0(s: s06, value: yyb) {
        val sk = value as sk5
        s.i.g(o26.g, nj(sk, null, 5))
    }

    /**
     * Returns a copy of the window bounds read from the activity's configuration. When that
     * reflective path fails, it asks gf4.e.g instead.
     */
    override fun g(activity: Activity): Rect {
        val configuration = activity.resources.configuration
        try {
            // Reads the bounds from the hidden window configuration
            val declaredField = Configuration::class.java.getDeclaredField("windowConfiguration")
            // The field is not public, so the accessibility flag must be set before get succeeds.
            declaredField.isAccessible = true
            val windowConfiguration = declaredField.get(configuration)
            val bounds = windowConfiguration.javaClass.getDeclaredMethod("getBounds").invoke(windowConfiguration)
            val rect = bounds as Rect
            // Copying keeps the caller's changes away from the Rect held inside the configuration
            // object.
            return Rect(rect)
        } catch (e: Exception) {
            // Only these four reflection failures switch to the fallback. Anything else, such as a
            // failed cast when getBounds returns null or a non-Rect, is rethrown.
            if (e !is NoSuchFieldException &&
                e !is NoSuchMethodException &&
                e !is IllegalAccessException &&
                e !is InvocationTargetException
            ) {
                throw e
            }
            return gf4.e.g(activity)
        }
    }

    // Container background and border, colored by the enabled and focused state.
    fun container(
        enabled: Boolean,
        interactionSource: q48,
        modifier: cz7,
        colors: s4c,
        shape: h8b,
        focusedWidth: Float,
        unfocusedWidth: Float,
        composer: jm5,
        changed: Int,
        defaults: Int,
    ) {
        composer.W(-818661242)
        // Each parameter owns a 3-bit slot in flags. The slot gets its higher bit when the
        // composer check on the argument returns true and its lower bit otherwise; enabled, for
        // example, adds 4 or 2.
        var flags = changed or
            (if (composer.g(enabled)) 4 else 2) or
            (if (composer.g(false)) 32 else 16) or
            (if (composer.f(interactionSource)) 256 else 128) or
            // 0xc00 fills the third slot (bits 10 and 11) unconditionally, without a composer
            // check.
            0xc00 or
            (if (composer.f(colors)) 16384 else 8192) or
            (if (composer.f(shape)) 131072 else 65536)
        // The width slots are computed only when the caller left them empty in changed. A width
        // flagged as defaulted in defaults (0x40 focused, 0x80 unfocused) always takes the lower
        // bit.
        if ((changed and 0x180000) == 0) {
            flags = flags or
                if ((defaults and 0x40) == 0 && composer.c(focusedWidth)) {
                    1048576
                } else {
                    524288
                }
        }
        if ((changed and 0xc00000) == 0) {
            flags = flags or
                if ((defaults and 0x80) == 0 && composer.c(unfocusedWidth)) {
                    8388608
                } else {
                    4194304
                }
        }
        var f1x = focusedWidth
        var f2x = unfocusedWidth
        val f3: Float
        val f4: Float
        val finalModifier: cz7
        // 38347922 is 0x2492492, meaning every slot holds its lower bit. The masked flags are
        // compared with it, and the result goes to composer.N to decide whether the body runs.
        if (composer.N(flags and 1, (0x2492493 and flags) != 38347922)) {
            composer.S()
            // With bit 1 of changed set and composer.x() false, the caller's modifier and widths
            // are kept. Defaulted width slots are still cleared.
            if ((changed and 1) != 0 && !composer.x()) {
                composer.Q()
                if ((defaults and 0x40) != 0) {
                    // 0x380000 is the focusedWidth slot, and 0xfe3fffff clears the unfocusedWidth
                    // slot at 0x1c00000.
                    flags = flags and 0x380000.inv()
                }
                if ((defaults and 0x80) != 0) {
                    flags = flags and 0xfe3fffff.toInt()
                }
                finalModifier = modifier
            } else {
                // Defaulted widths become 2.0 when focused and 1.0 when unfocused. In this branch
                // the modifier comes from zy7.b.
                if ((defaults and 0x40) != 0) {
                    flags = flags and 0x380000.inv()
                    f1x = 2.0f
                }
                val unfocusedDefault = defaults and 0x80
                finalModifier = zy7.b
                if (unfocusedDefault != 0) {
                    flags = flags and 0xfe3fffff.toInt()
                    f2x = 1.0f
                }
            }
            composer.q()
            // flags shr 6 and 0xe passes on the interactionSource slot. Disabled wins over the
            // Boolean read here: it picks colors.g, otherwise true picks colors.e and false picks
            // colors.f.
            val booleanValue = wa8.l(interactionSource, composer, (flags shr 6) and 0xe).getValue() as Boolean
            val l2 = if (!enabled) colors.g else if (booleanValue) colors.e else colors.f
            val stateClass = fnb::class.java
            val animatedColor = qdb.a(l2, ge8.W(k18.FastEffects, composer), composer)
            // ov8 receives a getter for the animated state's value wrapped in i5c, not a color
            // read at this point.
            val valueGetter = bm0(0, 7, stateClass, animatedColor, "value", "getValue()Ljava/lang/Object;")
            val colorProducer = i5c(valueGetter)
            f3 = f1x
            f4 = f2x
            // The modifier chain appends ov8 (shape and color producer) to finalModifier, then ha6
            // with the resolved widths, and draws through ws0.a.
            ws0.a(
                dod.q(finalModifier, ov8(27, shape, colorProducer))
                    .g0(ha6(enabled, interactionSource, colors, shape, f3, f4)),
                composer,
                0,
            )
        } else {
            // When the body is skipped, the inputs pass through unchanged, so the stored restart
            // call repeats the same arguments.
            composer.Q()
            f3 = f1x
            f4 = f2x
            finalModifier = modifier
        }

        // h5c captures this object, the resolved modifier and widths, and the original changed and
        // defaults, and is stored in scope.d when a scope exists.
        val scope = composer.r()
        if (scope != null) {
            scope.d = h5c(this, enabled, interactionSource, finalModifier, colors, shape, f3, f4, changed, defaults)
        }
    }

    /**
     * Requests the image at url, limited in both dimensions to the big_picture_size_limit
     * dimension, and returns it as a Bitmap. It returns null when the result is in4 or any type
     * other than oxb.
     */
    suspend fun loadBitmap(url: String?, context: Context): Bitmap? {
        val dimensionPixelSize = context.resources.getDimensionPixelSize(R.dimen.big_picture_size_limit)
        val builder = x66(context)
        builder.c = url
        val sizeLimit = h62.o(dimensionPixelSize, dimensionPixelSize)
        val extras = builder.b()
        val sizeKey = d76.b
        // The size limit goes into the request extras under key d76.b.
        extras.a.put(sizeKey, sizeLimit)
        val request = builder.a()
        val imageLoader = sdb.a(context)
        val result = imageLoader.c(request) as f76
        if (result is oxb) {
            val image = result.a
            val width = image.r()
            val height = image.q()
            val isBitmapImage = image is nq0
            // Config falls back to ARGB_8888 when the image is not an nq0 or its bitmap reports no
            // config.
            var config: Bitmap.Config? = null
            if (isBitmapImage) {
                config = (image as nq0).a.config
            }
            if (config == null) {
                config = Bitmap.Config.ARGB_8888
            }
            if (isBitmapImage) {
                val source = (image as nq0).a
                // The source bitmap is returned as is only when it already matches the reported
                // size and config. An image reporting 300x200 over a 600x400 bitmap is redrawn
                // into a new 300x200 one.
                if (source.width == width && source.height == height && source.config == config) {
                    return source
                }
            }
            val bitmap = Bitmap.createBitmap(width, height, config)
            image.c(Canvas(bitmap))
            return bitmap
        }
        if (result is in4) {
            return null
        }
        // Any result other than oxb or in4 goes through mrd.a() before null is returned.
        mrd.a()
        return null
    }

    /**
     * Only kind 14 has its own name. Every other kind falls back to the default Object string.
     */
    override fun toString(): String = when (kind) {
        14 -> "ReferentialEqualityPolicy"
        else -> super.toString()
    }


    companion object {
        /**
         * Holds the last toast shown by showToast, so the next call can cancel it first.
         */
        @JvmField
        var currentToast: Toast? = null

        /**
         * Null until the first getParameterNames call; nothing here ever resets it.
         */
        @JvmField
        var paramNamesCache: hi6? = null

        /**
         * While null, logError, logInfo and logWarning return without doing anything.
         */
        @JvmField
        var logHolder: c7e? = null

        /**
         * While null, both showToast overloads return without showing anything.
         */
        @JvmField
        var appContext: Context? = null

        /**
         * Shared instances, one for each listed kind value, alongside a ju instance and several
         * AppUtilsH instances.
         */
        @JvmField
        val KIND_1 = AppUtils2(1)
        @JvmField
        val INSTANCE_2 = ju()
        @JvmField
        val KIND_3 = AppUtils2(3)
        @JvmField
        val KIND_4 = AppUtils2(4)
        @JvmField
        val KIND_5 = AppUtils2(5)
        @JvmField
        val KIND_6 = AppUtils2(6)
        @JvmField
        val KIND_7 = AppUtils2(7)
        @JvmField
        val KIND_8 = AppUtils2(8)
        @JvmField
        val KIND_9 = AppUtils2(9)
        @JvmField
        val KIND_10 = AppUtils2(10)
        @JvmField
        val KIND_11 = AppUtils2(11)
        @JvmField
        val KIND_12 = AppUtils2(12)
        @JvmField
        val KIND_14 = AppUtils2(14)
        @JvmField
        val KIND_15 = AppUtils2(15)
        @JvmField
        val STYLE_4 = AppUtilsH(4)
        @JvmField
        val STYLE_5 = AppUtilsH(5)
        @JvmField
        val STYLE_6 = AppUtilsH(6)
        @JvmField
        val STYLE_7 = AppUtilsH(7)
        @JvmField
        val STYLE_8 = AppUtilsH(8)
        @JvmField
        val KIND_18 = AppUtils2(18)
        @JvmField
        val KIND_19 = AppUtils2(19)
        @JvmField
        val KIND_21 = AppUtils2(21)
        @JvmField
        val KIND_22 = AppUtils2(22)

        /**
         * Wraps each parameter descriptor as a constructor descriptor, so "I" becomes
         * "<init>(I)V". Input order is kept, and no arguments give an empty array.
         */
        @JvmStatic
        fun constructorSignatures(vararg parameterDescriptors: String): Array<String> {
            val result: MutableList<String> = ArrayList(parameterDescriptors.size)
            for (descriptor in parameterDescriptors) {
                result.add("<init>($descriptor)V")
            }
            return result.toTypedArray()
        }

        /**
         * Keeps one s4c cached in style.b0. It is returned unchanged when its k equals newState
         * (by equals), copied with only k replaced when the state differs, and built from style
         * tokens when nothing is cached yet.
         */
        @JvmStatic
        fun cachedColors(
            style: dl1,
            newState: k8c,
        ): s4c {
            var result: s4c? = style.b0
            if (result != null) {
                if (result.k == newState) {
                    return result
                }
                // The copy passes all 43 fields back unchanged except the eleventh, which becomes
                // newState.
                result = result.a(
                    result.a,
                    result.b,
                    result.c,
                    result.d,
                    result.e,
                    result.f,
                    result.g,
                    result.h,
                    result.i,
                    result.j,
                    newState,
                    result.l,
                    result.m,
                    result.n,
                    result.o,
                    result.p,
                    result.q,
                    result.r,
                    result.s,
                    result.t,
                    result.u,
                    result.v,
                    result.w,
                    result.x,
                    result.y,
                    result.z,
                    result.A,
                    result.B,
                    result.C,
                    result.D,
                    result.E,
                    result.F,
                    result.G,
                    result.H,
                    result.I,
                    result.J,
                    result.K,
                    result.L,
                    result.M,
                    result.N,
                    result.O,
                    result.P,
                    result.Q,
                )
                // Storing the copy means the next call with the same state takes the early return
                // above.
                style.b0 = result
                return result
            }
            val focusedTextColor = fl1.c(style, d15.y)
            val unfocusedTextColor = fl1.c(style, d15.D)
            val disabledBaseToken = d15.g
            val disabledTextBase = fl1.c(style, disabledBaseToken)
            val disabledAlpha = d15.h
            // Each disabled color passes a d15 constant and a base color to vk1.b. Text,
            // placeholder, prefix and suffix all use d15.h here.
            val disabledTextColor = vk1.b(
                disabledAlpha,
                disabledTextBase,
            )
            val errorTextColor = fl1.c(style, d15.s)
            val containerToken = d15.c
            val focusedContainerColor = fl1.c(style, containerToken)
            // All four container states resolve the same token d15.c.
            val unfocusedContainerColor = fl1.c(style, containerToken)
            val disabledContainerColor = fl1.c(style, containerToken)
            val errorContainerColor = fl1.c(style, containerToken)
            val cursorColor = fl1.c(style, d15.b)
            val errorCursorColor = fl1.c(style, d15.r)
            val focusedIndicatorColor = fl1.c(style, d15.x)
            val unfocusedIndicatorColor = fl1.c(style, d15.a)
            val disabledIndicatorBase = fl1.c(style, d15.e)
            val disabledIndicatorColor = vk1.b(
                d15.f,
                disabledIndicatorBase,
            )
            val errorIndicatorColor = fl1.c(style, d15.q)
            val focusedLeadingIconColor = fl1.c(style, d15.A)
            val unfocusedLeadingIconColor = fl1.c(style, d15.I)
            val disabledLeadingIconBase = fl1.c(style, d15.k)
            val disabledLeadingIconColor = vk1.b(
                d15.l,
                disabledLeadingIconBase,
            )
            val errorLeadingIconColor = fl1.c(style, d15.u)
            val focusedTrailingIconColor = fl1.c(style, d15.C)
            val unfocusedTrailingIconColor = fl1.c(style, d15.K)
            val disabledTrailingIconBase = fl1.c(style, d15.o)
            val disabledTrailingIconColor = vk1.b(
                d15.p,
                disabledTrailingIconBase,
            )
            val errorTrailingIconColor = fl1.c(style, d15.w)
            val focusedLabelColor = fl1.c(style, d15.z)
            val unfocusedLabelColor = fl1.c(style, d15.H)
            val disabledLabelBase = fl1.c(style, d15.i)
            val disabledLabelColor = vk1.b(
                d15.j,
                disabledLabelBase,
            )
            val errorLabelColor = fl1.c(style, d15.t)
            val placeholderToken = d15.E
            val focusedPlaceholderColor = fl1.c(style, placeholderToken)
            val unfocusedPlaceholderColor = fl1.c(style, placeholderToken)
            val disabledPlaceholderColor = vk1.b(
                disabledAlpha,
                fl1.c(style, disabledBaseToken),
            )
            val errorPlaceholderColor = fl1.c(style, placeholderToken)
            val focusedSupportingTextColor = fl1.c(style, d15.B)
            val unfocusedSupportingTextColor = fl1.c(style, d15.J)
            val disabledSupportingTextBase = fl1.c(style, d15.m)
            val disabledSupportingTextColor = vk1.b(
                d15.n,
                disabledSupportingTextBase,
            )
            val errorSupportingTextColor = fl1.c(style, d15.v)
            val prefixToken = d15.F
            val focusedPrefixColor = fl1.c(style, prefixToken)
            val unfocusedPrefixColor = fl1.c(style, prefixToken)
            val disabledPrefixColor = vk1.b(
                disabledAlpha,
                fl1.c(style, prefixToken),
            )
            val errorPrefixColor = fl1.c(style, prefixToken)
            val suffixToken = d15.G
            val focusedSuffixColor = fl1.c(style, suffixToken)
            val unfocusedSuffixColor = fl1.c(style, suffixToken)
            val disabledSuffixColor = vk1.b(
                disabledAlpha,
                fl1.c(style, suffixToken),
            )
            val errorSuffixColor = fl1.c(style, suffixToken)
            // Argument order must match the s4c constructor: the eleventh position receives
            // newState, the same slot the copy above replaces.
            result = s4c(
                focusedTextColor,
                unfocusedTextColor,
                disabledTextColor,
                errorTextColor,
                focusedContainerColor,
                unfocusedContainerColor,
                disabledContainerColor,
                errorContainerColor,
                cursorColor,
                errorCursorColor,
                newState,
                focusedIndicatorColor,
                unfocusedIndicatorColor,
                disabledIndicatorColor,
                errorIndicatorColor,
                focusedLeadingIconColor,
                unfocusedLeadingIconColor,
                disabledLeadingIconColor,
                errorLeadingIconColor,
                focusedTrailingIconColor,
                unfocusedTrailingIconColor,
                disabledTrailingIconColor,
                errorTrailingIconColor,
                focusedLabelColor,
                unfocusedLabelColor,
                disabledLabelColor,
                errorLabelColor,
                focusedPlaceholderColor,
                unfocusedPlaceholderColor,
                disabledPlaceholderColor,
                errorPlaceholderColor,
                focusedSupportingTextColor,
                unfocusedSupportingTextColor,
                disabledSupportingTextColor,
                errorSupportingTextColor,
                focusedPrefixColor,
                unfocusedPrefixColor,
                disabledPrefixColor,
                errorPrefixColor,
                focusedSuffixColor,
                unfocusedSuffixColor,
                disabledSuffixColor,
                errorSuffixColor,
            )
            style.b0 = result
            return result
        }

        @JvmStatic
        fun logError(tag: String?, message: String?, error: Throwable?) {
            // A line is written only when logHolder is set and both tag and message are non-empty.
            if (tag != null) {
                val holder = logHolder
                if (holder != null) {
                    val log = holder.c as c55
                    // The tag is checked first, so an empty tag skips the message check. A null
                    // message with a non-empty tag is skipped.
                    if (tag.length > 0 && !message.isNullOrEmpty()) {
                        // For tag "Net", message "timeout" and an error whose message is "reset",
                        // the line is "E Net timeout with exception reset". A null error message
                        // prints as "null".
                        if (error != null) {
                            val errorMessage = error.message
                            log.a("E $tag $message with exception $errorMessage")
                            // Hands the exception to the reporter's background worker
                            val core = log.a
                            (core.o.b as p32).d(urd(core, error))
                            return
                        }
                        log.a("E $tag $message")
                    }
                }
            }
        }

        @JvmStatic
        fun logInfo(tag: String?, message: String?) {
            if (tag != null) {
                val holder = logHolder
                if (holder != null) {
                    val log = holder.c as c55
                    if (tag.length > 0 && !message.isNullOrEmpty()) {
                        log.a("I $tag $message")
                    }
                }
            }
        }

        @JvmStatic
        fun logWarning(tag: String?, message: String?) {
            if (tag != null) {
                val holder = logHolder
                if (holder != null) {
                    val log = holder.c as c55
                    if (tag.length > 0 && !message.isNullOrEmpty()) {
                        log.a("W $tag $message")
                    }
                }
            }
        }

        @JvmStatic
        fun memberSignatures(className: String, vararg members: String): LinkedHashSet<String> {
            val strings = LinkedHashSet<String>()
            for (member in members) {
                strings.add(StringBuilder(className).append('.').append(member).toString())
            }
            return strings
        }

        @JvmStatic
        fun javaLangSignatures(className: String, vararg members: String): LinkedHashSet<String> =
            memberSignatures("java/lang/" + className, *members)

        @JvmStatic
        fun javaUtilSignatures(className: String, vararg members: String): LinkedHashSet<String> =
            memberSignatures("java/util/" + className, *members)

        @JvmStatic
        fun showNotification(
            context: Context,
            id: Int,
            channelId: String,
            channelName: String,
            title: String?,
            text: String?,
            contentIntent: PendingIntent,
            picture: Bitmap?,
        ) {
            val systemService = context.getSystemService(NotificationManager::class.java)
            if (systemService != null) {
                val manager = systemService
                val channel = NotificationChannel(channelId, channelName, 3)
                channel.enableVibration(true)
                channel.setShowBadge(true)
                // Clearing the sound and setting an empty vibrate pattern on the notification go
                // together with the vibration setting on the channel.
                channel.setSound(null, null)
                manager.createNotificationChannel(channel)
                val builder = xf8(context, channelId)
                builder.e = xf8.b(title)
                val notification = builder.H
                notification.icon = R.drawable.v_ic_notification_logo
                builder.f = xf8.b(text)
                builder.f(null)
                builder.c(6)
                builder.D = 1
                notification.vibrate = LongArray(0)
                builder.k = 0
                builder.g = contentIntent
                builder.d(16, true)
                // The picture is passed to builder.e and also wrapped in an IconCompat inside vf8,
                // which is handed to builder.g.
                if (picture != null) {
                    builder.e(picture)
                    val bigPicture = vf8()
                    val icon = IconCompat(1)
                    icon.b = picture
                    bigPicture.c = icon
                    builder.g(bigPicture)
                }
                val built = builder.a()
                manager.notify(id, built)
                return
            }
            etd.h("Required value was null.")
        }

        @JvmStatic
        fun showToast(messageRes: Int) {
            val context = appContext ?: return
            val toast = Toast.makeText(context, messageRes, 0)
            val previous = currentToast
            previous?.cancel()
            toast.show()
            currentToast = toast
        }

        @JvmStatic
        fun showToast(text: String) {
            val context = appContext ?: return
            val toast = Toast.makeText(context, text, 0)
            val previous = currentToast
            previous?.cancel()
            toast.show()
            currentToast = toast
        }
    }
}
