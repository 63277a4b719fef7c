/*
 * Gathers unrelated helpers around one abstract class. BitUtils keeps an integer type that picks
 * its toString form, and resolves keys through the object returned by intervals(). Its companion
 * holds infinity constants, bit-packing helpers (a float with high bits, an index with a side,
 * color-space ids, three-bit flag slots), bitmap conversion, descriptor hashing, byte escaping,
 * line-boundary search and back-press registration. It also holds settings-screen UI functions
 * that take a composer and a changed mask: SettingsScreen calls SettingsScaffold, ObserveOnStart
 * and SettingsDialogHost, and SettingsContent calls SettingsSwitchItem and MyDevicesItem, which
 * both end with SettingsDivider. The mutable sharedHolder field is the only writable state in the
 * companion.
 */
package valvovia

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.PictureDrawable
import android.os.Build
import android.view.View
import androidx.fragment.app.Fragment
import com.zenrorio.tricoloronline.mobile.R
import java.io.File
import java.io.IOException
import java.time.Duration
import java.util.Arrays
import java.util.LinkedHashMap
import java.util.Locale
import java.util.Objects
import kotlinx.coroutines.DispatchException
import kotlinx.coroutines.TimeoutCancellationException

/**
 * Subclasses supply describe() and intervals(); type is fixed at construction and only decides
 * which toString form is used.
 */
abstract class BitUtils(@JvmField val type: Int) {

    override fun toString(): String {
        // Only type 16 uses describe(); every other value falls back to the default identity form
        // from Any.
        return when (type) {
            16 -> describe()
            else -> super.toString()
        }
    }

    /**
     * Turns a global index into a local one by subtracting the start field a of the entry returned
     * for that index. It then tries that entry's optional key function, and uses hh2(index) when
     * there is no function or it returns null.
     */
    open fun getKey(index: Int): Any {
        val interval = intervals().g(index)
        // For example, with a equal to 10 and index 13, the key function receives 3, not 13.
        val localIndex = index - interval.a
        val key = interval.c.key
        if (key != null) {
            val result = key.invoke(localIndex)
            if (result != null) {
                return result
            }
        }
        // Reached both when c.key is null and when it returns null for this local index.
        return hh2(index)
    }

    abstract fun describe(): String

    abstract fun intervals(): co

    companion object {
        @JvmField
        var sharedHolder: hha? = null

        /**
         * These eight values are built once, when the companion is initialized: positive and
         * negative infinity in forms with one to four components.
         */
        @JvmField
        val posInfFloat = gt(Float.POSITIVE_INFINITY)

        @JvmField
        val posInfVec2 = ht(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY)

        @JvmField
        val posInfVec3 = jt(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY)

        @JvmField
        val posInfVec4 = kt(
            Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY,
            Float.POSITIVE_INFINITY
        )

        @JvmField
        val negInfFloat = gt(Float.NEGATIVE_INFINITY)

        @JvmField
        val negInfVec2 = ht(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY)

        @JvmField
        val negInfVec3 = jt(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY)

        @JvmField
        val negInfVec4 = kt(
            Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY,
            Float.NEGATIVE_INFINITY
        )

        @JvmField
        val minusOne = uo0(-1.0f)

        @JvmField
        val one = uo0(1.0f)

        /**
         * An object with no state or behaviour of its own; only its identity can be used.
         */
        @JvmField
        val lock = Any()

        @JvmField
        val seven = wwb(7)

        @JvmStatic
        fun withCallbackModifier(modifier: cz7, block: Function1<Any?, Unit>): cz7 {
            // The block is wrapped in uq0 before being passed to modifier.g0, and the result of g0
            // is returned as is.
            return modifier.g0(uq0(block))
        }

        @JvmStatic
        fun graphicsLayer(
            modifier: cz7,
            alpha: Float,
            shadowElevation: Float,
            transformOrigin: Long,
            shape: h8b,
            clip: Boolean,
            ambientShadowColor: Long,
            spotShadowColor: Long,
            defaultsMask: Int
        ): cz7 {
            // Each bit of defaultsMask replaces one argument with a fixed value: 4 gives alpha
            // 1.0, 0x20 gives elevation 0, 0x400 gives afc.b, 0x800 gives x38.d, and 0x4000 and
            // 0x8000 give xq5.a for the two colors. For example, a mask of 0x24 ignores both alpha
            // and shadowElevation. clip is never replaced.
            val layerAlpha = if ((defaultsMask and 4) != 0) 1.0f else alpha
            val layerElevation = if ((defaultsMask and 0x20) != 0) 0.0f else shadowElevation
            val layerOrigin = if ((defaultsMask and 0x400) != 0) afc.b else transformOrigin
            val layerShape = if ((defaultsMask and 0x800) != 0) x38.d else shape
            val ambientColor = if ((defaultsMask and 0x4000) != 0) xq5.a else ambientShadowColor
            val spotColor = if ((defaultsMask and 0x8000) != 0) xq5.a else spotShadowColor
            val layerDefaults = g07.a
            // Apart from the six possibly defaulted values and clip, every other argument to uq5
            // is a literal, such as the two leading 1.0f values and the 8.0f.
            return modifier.g0(
                uq5(
                    1.0f, 1.0f, layerAlpha, 0.0f, 0.0f, layerElevation, 0.0f, 0.0f, 0.0f, 8.0f, layerOrigin,
                    layerShape, clip, ambientColor, spotColor, 0, 3, null, layerDefaults
                )
            )
        }

        @JvmStatic
        fun addBackPressedCallback(fragment: Fragment, onBack: Function1<Any?, Unit>): gh0 {
            // The dispatcher comes from fragment.L(), and the same dispatcher is handed to gh0 and
            // used for registration.
            val onBackPressedDispatcher = fragment.L().onBackPressedDispatcher
            val lifecycleOwner = fragment.l()
            val callback = gh0(onBackPressedDispatcher, onBack)
            // Registration goes through a together with fragment.l(). The callback is returned so
            // the caller keeps a handle to it, unlike the activity variant below.
            onBackPressedDispatcher.a(lifecycleOwner, callback)
            return callback
        }

        @JvmStatic
        fun addActivityBackPressedCallback(activity: hw, onBack: Function1<Any?, Unit>) {
            val onBackPressedDispatcher = activity.onBackPressedDispatcher
            // Registers through b with no owner argument, and returns nothing, so the caller has
            // no handle to the callback.
            onBackPressedDispatcher.b(gh0(onBackPressedDispatcher, onBack))
        }

        @JvmStatic
        fun addBackPressedCallbackUntil(activity: zi0, trigger: yl5, onBack: Function0<Unit>) {
            val callback = fh0(onBack)
            activity.onBackPressedDispatcher.b(callback)
            // After registering, the callback and trigger are handed to f0 and launched through
            // h62.P on i62.u(activity), so that launch also holds a reference to the callback.
            h62.P(i62.u(activity), null, null, f0(trigger, callback, null, 20), 3)
        }

        @JvmStatic
        fun descriptorHashCode(descriptor: k0b, typeParameters: Array<k0b>): Int {
            // Starts from h()'s hash times 31 plus the content hash of typeParameters, so two
            // equal arrays give the same value even as separate instances.
            val result = descriptor.h().hashCode() * 31 + Arrays.hashCode(typeParameters)
            var remaining = descriptor.d()
            var namesHash = 1
            // Visits indices 0 to d()-1 in order: with d() of 3, remaining goes 3, 2, 1, and count
            // - remaining gives 0, 1, 2. A null name contributes 0, and an empty descriptor leaves
            // namesHash at 1.
            while (remaining > 0) {
                val count = descriptor.d()
                val next = remaining - 1
                val element = descriptor.g(count - remaining)
                val name = element.h()
                namesHash = namesHash * 31 + (name?.hashCode() ?: 0)
                remaining = next
            }
            var kindsLeft = descriptor.d()
            var kindsHash = 1
            // Walks the same index order a second time, hashing each element's kind instead of its
            // name, with null again counting as 0.
            while (kindsLeft > 0) {
                val count = descriptor.d()
                val next = kindsLeft - 1
                val kind = descriptor.g(count - kindsLeft).kind
                kindsHash = kindsHash * 31 + (kind?.hashCode() ?: 0)
                kindsLeft = next
            }
            // Mixes the three parts with the same factor 31, so a change in any name or kind
            // changes the result in most cases, not only changes in h().
            return (result * 31 + namesHash) * 31 + kindsHash
        }

        @JvmStatic
        fun disposeOnDestroy(composition: r0, lifecycle: a77): pta? {
            // The cast throws ClassCastException if lifecycle is not an m77. The observer is added
            // only when state h is ordered after DESTROYED in the z67 enum.
            if ((lifecycle as m77).h.compareTo(z67.DESTROYED) > 0) {
                val observer = th5(composition, 4)
                lifecycle.a(observer)
                // Returns a pta built with the lifecycle and the exact observer it added, so a
                // holder can refer to that same pair later.
                return pta(18, lifecycle, observer)
            }
            // The message pieces go to cq7.n, and null is returned, so callers must handle the
            // null result on this path.
            cq7.n("Cannot configure ", composition, " to disposeComposition at Lifecycle ON_DESTROY: ", lifecycle, "is already destroyed")
            return null
        }

        @JvmStatic
        fun isSameContent(first: fn7, second: fn7): Boolean {
            // Compares id, number, name and eleven accessor results with ==, which uses equals for
            // objects. It stops at the first mismatch, so later accessors are not called once one
            // differs.
            return first.id == second.id && first.A() == second.A() && first.J() == second.J()
                    && first.number == second.number && first.f0() == second.f0()
                    && first.name == second.name && first.p0() == second.p0() && first.R() == second.R()
                    && first.M() == second.M() && first.H() == second.H() && first.C() == second.C()
                    && first.u() == second.u() && first.x0() == second.x0() && first.y() == second.y()
        }

        @JvmStatic
        fun drawWithOverlay(modifier: cz7, onDraw: Function1<Any?, Unit>): cz7 {
            // Like withCallbackModifier, the only work here is wrapping the lambda, in xn8 this
            // time, and passing it to g0.
            return modifier.g0(xn8(onDraw))
        }

        // The float's raw bits go into the low 32 bits, the given bits are kept above them.
        @JvmStatic
        fun packFloatWithBits(value: Float, bits: Long): Long {
            // Any bits already set in the low half of bits are OR-ed into the float's pattern, so
            // callers pass values whose low 32 bits are zero. For example, 18f (0x41900000) with 1
            // shl 32 gives 0x0000000141900000.
            return bits or (java.lang.Float.floatToRawIntBits(value).toLong() and 0xffffffffL)
        }

        @JvmStatic
        fun rememberLazyCompose(composer: jm5): ppa {
            composer.V(1967007413)
            val inputs = arrayOf<Any>()
            var factory = composer.K()
            // The slot value is compared with jq1.a by identity; only then is a new p29(25)
            // created and handed to composer.f0.
            if (factory === jq1.a) {
                factory = p29(25)
                composer.f0(factory)
            }
            // The empty inputs array, ppa.f, the factory and 384 go to nl2.p0, and the result is
            // cast to ppa, which throws if it is anything else.
            val state = nl2.p0(inputs, ppa.f, factory as Function0<Any?>, composer, 384) as ppa
            // State d is reassigned from composer.j(tpa.a) on every call, not only when the state
            // is first created.
            state.d = composer.j(tpa.a) as rpa
            // Matches the composer.V call at the start; both must run for each call of this
            // function.
            composer.p(false)
            return state
        }

        @JvmStatic
        fun startUndispatched(
            coroutine: wra,
            alwaysRethrow: Boolean,
            receiver: Any?,
            block: Function2<Any?, Any?, Any?>
        ): Any? {
            var result: Any?
            try {
                // A block of type ak0 is invoked directly with receiver and coroutine; any other
                // block goes through zg6.c with the same two values.
                result = if (block !is ak0) {
                    zg6.c(block, receiver, coroutine)
                } else {
                    block.invoke(receiver, coroutine)
                }
            } catch (e: DispatchException) {
                val cause = e.b
                coroutine.X(hn1(cause, false))
                throw cause
            } catch (e: Throwable) {
                // Every other throwable becomes the result wrapped in hn1, so it goes through the
                // same state handling as a normal value.
                result = hn1(e, false)
            }
            val suspended = h12.COROUTINE_SUSPENDED
            // A suspended block returns COROUTINE_SUSPENDED at once. A finished one has its result
            // passed to coroutine.Y, and if Y answers ha2.e the marker is returned as well.
            if (result !== suspended) {
                val state = coroutine.Y(result)
                if (state !== ha2.e) {
                    coroutine.o0()
                    // For an hn1 state with alwaysRethrow false, a TimeoutCancellationException
                    // whose b is this same coroutine is not thrown. Instead the block's own result
                    // is returned, or the exception inside it is thrown if that result was itself
                    // an hn1. Every other hn1 state throws its exception a.
                    if (state is hn1) {
                        if (!alwaysRethrow) {
                            val exception = state.a
                            if (exception is TimeoutCancellationException && exception.b === coroutine) {
                                if (result is hn1) {
                                    throw result.a
                                }
                                return result
                            }
                        }
                        throw state.a
                    }
                    // A state that is not an hn1 is passed through ha2.E0 before being returned.
                    return ha2.E0(state)
                }
            }
            return suspended
        }

        @JvmStatic
        fun toBitmap(drawable: Drawable, width: Int, height: Int): Bitmap? {
            // A BitmapDrawable whose bitmap already has the requested size returns that same
            // Bitmap object. Any other size gets a filtered, scaled copy from createScaledBitmap.
            if (drawable is BitmapDrawable) {
                if (drawable.bitmap != null) {
                    if (width == drawable.bitmap.width && height == drawable.bitmap.height) {
                        return drawable.bitmap
                    }
                    return Bitmap.createScaledBitmap(drawable.bitmap, width, height, true)
                }
                // A BitmapDrawable with no bitmap makes mrd.e get called, and null is returned
                // without drawing anything.
                mrd.e("bitmap is null")
                return null
            }
            // The original bounds are saved so they can be put back after drawing at the requested
            // size.
            val bounds: Rect = drawable.bounds
            val left = bounds.left
            val top = bounds.top
            val right = bounds.right
            val bottom = bounds.bottom
            // Bitmap.createBitmap throws IllegalArgumentException for a width or height of zero or
            // less, so both must be positive here.
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            drawable.setBounds(0, 0, width, height)
            drawable.draw(Canvas(bitmap))
            // Restores the saved bounds, so the drawable's bounds are the same after the call as
            // before.
            drawable.setBounds(left, top, right, bottom)
            return bitmap
        }

        @JvmStatic
        fun pictureToBitmap(drawable: PictureDrawable): Bitmap? {
            // Uses the drawable's intrinsic size, so the same zero-or-less limit applies to the
            // picture's reported dimensions.
            return toBitmap(drawable, drawable.intrinsicWidth, drawable.intrinsicHeight)
        }

        // Maps the color-space id in the low six bits to one this Android version supports.
        @JvmStatic
        fun toSupportedColor(color: Long): Long {
            val colorSpaceBits = 0x3fL and color
            val colorSpaceId = colorSpaceBits.toInt()
            // Ids 0 to 15 are returned unchanged.
            if (colorSpaceId <= 15) {
                return color
            }
            if (colorSpaceId == jl1.u.c) {
                return v5e.M0(color)
            }
            // Ids jl1.v and jl1.w go through v5e.M0 only below SDK 34. Id jl1.x goes through M0
            // below SDK 36, and id jl1.u always does.
            if ((colorSpaceId != jl1.v.c && colorSpaceId != jl1.w.c) || Build.VERSION.SDK_INT >= 34) {
                if (colorSpaceId == jl1.x.c && Build.VERSION.SDK_INT < 36) {
                    return v5e.M0(color)
                }
                // Every other id keeps all higher bits and lowers the six-bit id by one; for
                // example, low bits 0x14 become 0x13.
                return (color and 0x3fL.inv()) or (colorSpaceBits - 1L)
            }
            return v5e.M0(color)
        }

        @JvmStatic
        fun toAnalyticsParams(params: PlayerEventParams): LinkedHashMap<String, Any?> {
            // A LinkedHashMap keeps keys in insertion order, so the map lists optional keys first
            // in this fixed order, followed by playerPosition and viewId.
            val map = LinkedHashMap<String, Any?>()
            val contentId = params.contentId
            // Each optional field is added only when non-null. A missing value leaves its key out
            // of the map rather than storing null.
            if (contentId != null) {
                map["contentId"] = yr5.c(contentId)
            }
            val showId = params.showId
            if (showId != null) {
                map["showId"] = yr5.c(showId)
            }
            val bitrate = params.bitrate
            if (bitrate != null) {
                si4.w(bitrate, map, "bitrate")
            }
            val fullScreen = params.fullScreen
            if (fullScreen != null) {
                // The two booleans are stored as 1 or 0 through yr5.a, not as boolean values.
                map["fullScreen"] = yr5.a(if (fullScreen) 1 else 0)
            }
            val subtitleMode = params.subtitleMode
            if (subtitleMode != null) {
                map["subtitleMode"] = yr5.a(if (subtitleMode) 1 else 0)
            }
            val streamTs: Number? = params.streamTs
            if (streamTs != null) {
                // Number.toLong drops any fractional part, so a value of 12.9 is stored as 12.
                map["streamTs"] = yr5.b(streamTs.toLong())
            }
            val bufferingDuration: Duration? = params.bufferingDuration
            if (bufferingDuration != null) {
                // Duration.toMillis gives whole milliseconds, and any sub-millisecond part is
                // dropped.
                map["bufferingSec"] = yr5.b(bufferingDuration.toMillis())
            }
            val bufferingCount = params.bufferingCount
            if (bufferingCount != null) {
                si4.w(bufferingCount, map, "bufferingCount")
            }
            val programStartTime: Number? = params.programStartTime
            if (programStartTime != null) {
                map["programStartTime"] = yr5.b(programStartTime.toLong())
            }
            val programEndTime: Number? = params.programEndTime
            if (programEndTime != null) {
                map["programEndTime"] = yr5.b(programEndTime.toLong())
            }
            // These two keys are always written, whatever the other fields hold.
            map["playerPosition"] = yr5.b(params.playerPosition)
            map["viewId"] = yr5.c(params.viewId)
            return map
        }

        @JvmStatic
        fun descriptorToString(descriptor: k0b): String {
            // Elements are joined with ", " between the prefix h() followed by "(" and a closing
            // ")", and each element is turned into text by ul8(descriptor, 7).
            return a2a.k(0, descriptor.d()).joinToString(", ", descriptor.h() + "(", ")", transform = ul8(descriptor, 7))
        }

        @JvmStatic
        fun toDisplayColor(color: Long): Long {
            val colorSpaceId = (0x3fL and color).toInt()
            // Only ids jl1.x, jl1.s and jl1.t are first passed through vk1.a with jl1.e. Every id
            // then goes through toSupportedColor.
            if (colorSpaceId != jl1.x.c && colorSpaceId != jl1.s.c && colorSpaceId != jl1.t.c) {
                return toSupportedColor(color)
            }
            return toSupportedColor(vk1.a(color, jl1.e))
        }

        // Recombines the upper two bits of every three-bit slot of the flags.
        @JvmStatic
        fun updateChangedFlags(flags: Int): Int {
            // Within each three-bit slot, lowBits holds the middle bit and highBits the top bit.
            // Bit 0 of each slot, plus bits 30 and 31, is kept as is.
            val lowBits = 0x12492492 and flags
            val highBits = 0x24924924 and flags
            // Per slot, the middle bit is set if either bit was set, and the top bit stays only if
            // both were set. So slot value 4 becomes 2, 6 stays 6, and 2 stays 2; for example,
            // flags 0x4 give 0x2.
            return (flags and 0xc9249249.toInt()) or ((highBits shr 1) or lowBits) or ((lowBits shl 1) and highBits)
        }

        @JvmStatic
        fun wrapWithCapturedTypes(substitution: brc): brc {
            // Only an aa6 substitution is rebuilt; any other kind is wrapped in u31 with 0.
            if (substitution is aa6) {
                val parameters: Array<mqc> = substitution.b
                val pairs = a20.S(substitution.c, parameters)
                val projections = ArrayList<vqc>(ok1.o(pairs, 10))
                // The cast requires a20.S to return an ArrayList of Pair; each pair's first
                // element must be a vqc and its second an mqc.
                for (pair in pairs as ArrayList<Pair<*, *>>) {
                    projections.add(createCapturedIfNeeded(pair.first as vqc, pair.second as mqc))
                }
                // The rebuilt aa6 reuses the same parameters array, with the new projections and
                // true.
                return aa6(parameters, projections.toTypedArray(), true)
            }
            return u31(substitution, 0)
        }

        // Escapes bytes for a C-style string literal, using octal for non-printable ones.
        @JvmStatic
        fun escapeBytes(bytes: ByteArray): String {
            val builder = StringBuilder(bytes.size)
            for (i in bytes.indices) {
                // Bytes are signed, so values 0x80 to 0xFF arrive as -128 to -1 and reach the
                // octal branch.
                val b = bytes[i].toInt()
                when (b) {
                    34 -> builder.append("\\\"")
                    39 -> builder.append("\\'")
                    92 -> builder.append("\\\\")
                    7 -> builder.append("\\a")
                    8 -> builder.append("\\b")
                    9 -> builder.append("\\t")
                    10 -> builder.append("\\n")
                    11 -> builder.append("\\v")
                    12 -> builder.append("\\f")
                    13 -> builder.append("\\r")
                    else -> {
                        // Printable ASCII from space to tilde is copied as is. The quote,
                        // apostrophe and backslash, although printable, are caught earlier and
                        // escaped.
                        if (b >= 32 && b <= 126) {
                            builder.append(b.toChar())
                        } else {
                            builder.append('\\')
                            // The three octal digits come from bits 6-7, 3-5 and 0-2 of the low
                            // byte. For example, byte -128 gives "\200" and byte 0 gives "\000";
                            // masking with 3 keeps the sign-extended upper bits out.
                            builder.append((((b ushr 6) and 3) + 48).toChar())
                            builder.append((((b ushr 3) and 7) + 48).toChar())
                            builder.append(((b and 7) + 48).toChar())
                        }
                    }
                }
            }
            return builder.toString()
        }

        @JvmStatic
        fun createAnimatable(initialValue: Float): rr {
            return rr(initialValue, x38.e, 0.01f, 8)
        }

        @JvmStatic
        fun completedJob(): en1 {
            val job = en1(true)
            job.T(null)
            return job
        }

        @JvmStatic
        fun ObserveOnStart(onStart: Function1<Any?, Unit>, composer: jm5, changed: Int) {
            composer.W(1054183618)
            // Slot one holds 4 when composer.h reports onStart as changed, otherwise 2. The body
            // is skipped only when the second argument to N is false, that is, when (dirty and 3)
            // equals 2.
            val dirty = (if (composer.h(onStart)) 4 else 2) or changed
            if (composer.N(dirty and 1, (dirty and 3) != 2)) {
                val view = composer.j(rm.f) as View
                val controller = p31.B(view)
                val currentOnStart = sg6.T(onStart, composer)
                val event = y67.ON_START
                // The Boolean or is not short-circuit, so both composer.h and composer.f are
                // called on every pass, not just the first.
                val invalid = composer.h(controller) or composer.f(currentOnStart)
                var effect = composer.K()
                // The effect is rebuilt when either value changed or the slot still holds the
                // jq1.a marker, and is then stored with composer.f0.
                if (invalid || effect === jq1.a) {
                    effect = pta(6, controller, currentOnStart)
                    composer.f0(effect)
                }
                h62.e(event, null, effect as Function0<Unit>, composer, 6)
            } else {
                composer.Q()
            }
            // composer.r() can be null; only when it is not does scope.d get an fu0 that captures
            // the original onStart and changed.
            val scope = composer.r()
            if (scope != null) {
                scope.d = fu0(onStart, changed)
            }
        }

        @JvmStatic
        fun SettingsContent(
            state: SettingsState,
            onAllowMobileDataChange: Function0<Unit>,
            onProtectChildChange: Function0<Unit>,
            onMyDevicesClick: Function0<Unit>,
            composer: jm5,
            changed: Int
        ) {
            composer.W(1134940718)
            // Four three-bit slots: state uses 4 or 2, the mobile-data callback 32 or 16, the
            // protect-child callback 256 or 128, and the devices callback 2048 or 1024.
            val dirty = changed or (if (composer.h(state)) 4 else 2) or (if (composer.h(onAllowMobileDataChange)) 32 else 16) or
                    (if (composer.h(onProtectChildChange)) 256 else 128) or (if (composer.h(onMyDevicesClick)) 2048 else 1024)
            // Mask 0x493 checks bit 0 and the lower flag of each slot. The second argument to N is
            // false only when bit 0 is clear and every slot holds just its 2, 16, 128 or 1024
            // flag.
            if (composer.N(dirty and 1, (dirty and 0x493) != 1170)) {
                val fillMaxWidth = beb.a
                val measurePolicy = xl1.a(h71.d, q1c.n, composer, 0)
                val compositeKeyHash = composer.T.hashCode()
                val localMap = composer.l()
                val modifier = qs0.J(composer, fillMaxWidth)
                composer.Y()
                // Every node block in this file follows this shape: composer.Y, then either k with
                // f17.T or i0 depending on composer.S, then four t6.M calls and a closing p(true).
                if (composer.S) {
                    composer.k(f17.T)
                } else {
                    composer.i0()
                }
                t6.M(measurePolicy, a3a.h, composer)
                t6.M(localMap, a3a.g, composer)
                t6.M(compositeKeyHash, a3a.i, composer)
                t6.J(composer)
                t6.M(modifier, a3a.f, composer)
                // Shifting left by 6 moves the mobile-data slot (bits 4-6) into
                // SettingsSwitchItem's fourth slot (bits 10-12); for example, 32 becomes 2048.
                // Defaults of 16 makes that item's icon null.
                SettingsSwitchItem(
                    R.string.settings_tv_channels_switch, R.string.settings_allow_mobile, state.isMobileDataAllowed,
                    onAllowMobileDataChange, null, composer, (dirty shl 6) and 0x1c00, 16
                )
                // The two branches use different group keys and each closes its own group with
                // p(false), so the group structure stays balanced either way.
                if (state.isPinAvailable) {
                    composer.V(-1864925114)
                    // Shifting left by 3 moves the protect-child slot (bits 7-9) into bits 10-12;
                    // for example, 256 becomes 2048. Defaults of 0 keeps the given icon.
                    SettingsSwitchItem(
                        R.string.pin_placeholders, R.string.protect_child, state.isPinEnabled, onProtectChildChange,
                        R.drawable.parent_pin_icon, composer, (dirty shl 3) and 0x1c00, 0
                    )
                    // Shifting right by 6 moves the devices slot (bits 10-12) into MyDevicesItem's
                    // second slot; for example, 2048 becomes 32.
                    MyDevicesItem(onMyDevicesClick, composer, (dirty shr 6) and 0x70)
                    composer.p(false)
                } else {
                    composer.V(-1864459990)
                    composer.p(false)
                }
                composer.p(true)
            } else {
                composer.Q()
            }
            val scope = composer.r()
            if (scope != null) {
                scope.d = hr(state, onAllowMobileDataChange, onProtectChildChange, onMyDevicesClick, changed)
            }
        }

        @JvmStatic
        fun SettingsDialogHost(
            dialog: SettingsDialog,
            onDismiss: Function0<Unit>,
            onConfirmPinDeactivation: Function0<Unit>,
            composer: jm5,
            changed: Int
        ) {
            composer.W(-2133547843)
            val dirty = (if (composer.f(dialog)) 4 else 2) or changed or (if (composer.h(onDismiss)) 32 else 16) or
                    (if (composer.h(onConfirmPinDeactivation)) 256 else 128)
            // With three slots, mask 0x93 against 146 skips the body only when bit 0 is clear and
            // each slot holds its 2, 16 or 128 flag.
            if (composer.N(dirty and 1, (dirty and 0x93) != 146)) {
                if (dialog is ErrorDialog) {
                    composer.V(697406430)
                    xr8.b(
                        ure.f(dialog.message, composer), fs2(R.string.action_ok, onDismiss), onDismiss, null, null, composer,
                        0x40 or ((dirty shl 3) and 0x380), 24
                    )
                    composer.p(false)
                } else {
                    // PinDeactivationDialog is compared with !=, so only that instance takes the
                    // pin branch. Any other non-error dialog closes its group and returns before
                    // scope.d is set.
                    if (dialog != PinDeactivationDialog) {
                        composer.V(-1640071990)
                        composer.p(false)
                        mrd.a()
                        return
                    }
                    composer.V(697711718)
                    xr8.a(
                        R.string.pin_deactivation_dialog_text,
                        fs2(R.string.pin_deactivation_dialog_confirm_button, ds8.r, onConfirmPinDeactivation), onDismiss, null,
                        fs2(R.string.pin_deactivation_dialog_cancel_button, onDismiss), composer, ((dirty shl 3) and 0x380) or 0x8040,
                        8
                    )
                    composer.p(false)
                }
            } else {
                composer.Q()
            }
            val scope = composer.r()
            if (scope != null) {
                scope.d = gn(dialog as Any, onDismiss, onConfirmPinDeactivation as Any, changed, 16)
            }
        }

        @JvmStatic
        fun SettingsDivider(changed: Int, composer: jm5) {
            composer.W(2134561484)
            // The second argument to N is false only when changed is 0, and both callers in this
            // file pass 0.
            if (composer.N(changed and 1, changed != 0)) {
                asc.b(null, 0.0f, ds8.k, composer, 0, 3)
            } else {
                composer.Q()
            }
            val scope = composer.r()
            if (scope != null) {
                scope.d = mya(changed, 17)
            }
        }

        @JvmStatic
        fun MyDevicesItem(onClick: Function0<Unit>, composer: jm5, changed: Int) {
            composer.W(-1692302175)
            // A slot is queried only when the caller's changed leaves it at 0. This first slot is
            // filled by checking the fixed R.string.my_devices id, not a parameter.
            var dirty = if ((changed and 6) == 0) {
                changed or (if (composer.d(R.string.my_devices)) 4 else 2)
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.h(onClick)) 32 else 16)
            }
            // Mask 0x13 against 18 checks bit 0 and the lower flags of the first two slots.
            if (composer.N(dirty and 1, (dirty and 0x13) != 18)) {
                // The onClick slot (bits 4-6) is shifted right by 3 to bits 1-3 before wa8.L
                // receives it.
                val clickable = v7a.q(beb.a, false, null, wa8.L(onClick, composer, (dirty shr 3) and 0xe), 15)
                val measurePolicy = xl1.a(h71.d, q1c.n, composer, 0)
                val compositeKeyHash = composer.T.hashCode()
                val localMap = composer.l()
                val modifier = qs0.J(composer, clickable)
                composer.Y()
                if (composer.S) {
                    composer.k(f17.T)
                } else {
                    composer.i0()
                }
                t6.M(measurePolicy, a3a.h, composer)
                t6.M(localMap, a3a.g, composer)
                t6.M(compositeKeyHash, a3a.i, composer)
                t6.J(composer)
                t6.M(modifier, a3a.f, composer)
                // spFromInt(18) passes 18 packed above 1 shl 32, the same size the item title
                // uses.
                y7c.b(
                    t6.O(R.string.my_devices, composer), qs0.M(zy7.b, 16.0f), ds8.f, spFromInt(18), jf5.h, 0L, null, null, 0L, 0,
                    false, 0, 0, null, composer, 1597488, 0, 262056
                )
                // The divider is emitted inside the clickable block, before that block is closed
                // with p(true).
                SettingsDivider(0, composer)
                composer.p(true)
            } else {
                composer.Q()
            }
            val scope = composer.r()
            if (scope != null) {
                scope.d = bn(changed, 4, onClick)
            }
        }

        @JvmStatic
        fun SettingsScreen(
            viewModel: SettingsViewModel,
            onBackClick: Function0<Unit>,
            onAllowMobileDataChange: Function0<Unit>,
            onProtectChildChange: Function0<Unit>,
            onMyDevicesClick: Function0<Unit>,
            onEvent: Function0<Unit>,
            onPinDeactivationConfirmed: Function0<Unit>,
            composer: jm5,
            changed: Int
        ) {
            composer.W(-111235661)
            // Seven slots of three bits: viewModel from bit 1, then each callback three bits
            // higher, up to onPinDeactivationConfirmed at 1048576 or 524288.
            val dirty = changed or (if (composer.h(viewModel)) 4 else 2) or (if (composer.h(onBackClick)) 32 else 16) or
                    (if (composer.h(onAllowMobileDataChange)) 256 else 128) or (if (composer.h(onProtectChildChange)) 2048 else 1024) or
                    (if (composer.h(onMyDevicesClick)) 16384 else 8192) or (if (composer.h(onEvent)) 131072 else 65536) or
                    (if (composer.h(onPinDeactivationConfirmed)) 1048576 else 524288)
            // 0x92493 selects bit 0 and the lower flag of all seven slots, and 599186 is the same
            // mask without bit 0.
            if (composer.N(dirty and 1, (0x92493 and dirty) != 599186)) {
                val state = p31.u(viewModel.state, composer)
                val event = y67.ON_START
                val viewModelDirty = dirty and 0xe
                // The ON_START lambda is rebuilt when the viewModel slot reads exactly 4 or
                // composer.h reports a change. Otherwise the value stored in the slot is reused.
                val startChanged = viewModelDirty == 4 || composer.h(viewModel)
                var onStart = composer.K()
                val empty = jq1.a
                if (startChanged || onStart === empty) {
                    onStart = bba(viewModel, 14)
                    composer.f0(onStart)
                }
                h62.e(event, null, onStart as Function0<Unit>, composer, 6)
                val events = viewModel.events
                // The event handler depends only on onEvent's slot (bits 16-18) being exactly
                // 131072. It is not tied to viewModel.
                val eventHandlerChanged = (0x70000 and dirty) == 131072
                var eventHandler = composer.K()
                if (eventHandlerChanged || eventHandler === empty) {
                    eventHandler = rv(10, onEvent)
                    composer.f0(eventHandler)
                }
                qs0.a(events, eventHandler as Function1<Any?, Unit>, composer, 0)
                val resultChanged = viewModelDirty == 4 || composer.h(viewModel)
                var onResult = composer.K()
                if (resultChanged || onResult === empty) {
                    onResult = l3b(viewModel, 2)
                    composer.f0(onResult)
                }
                ObserveOnStart(onResult as Function1<Any?, Unit>, composer, 0)
                // The callback slots keep their bit positions. The first slot is filled with 8
                // because the value passed there is the state, not the viewModel.
                SettingsScaffold(
                    state.value as SettingsState, onBackClick, onAllowMobileDataChange, onProtectChildChange, onMyDevicesClick,
                    composer, (dirty and 0x70) or 8 or (dirty and 0x380) or (dirty and 0x1c00) or (0xe000 and dirty)
                )
                // state.value is read a second time here rather than reusing the value passed to
                // the scaffold above.
                val dialog = (state.value as SettingsState).dialog
                if (dialog == null) {
                    composer.V(1894562912)
                    composer.p(false)
                } else {
                    composer.V(1894562913)
                    // The dismiss reference is bound to this viewModel and is recreated under the
                    // same viewModel test as the start lambda.
                    val dismissChanged = viewModelDirty == 4 || composer.h(viewModel)
                    var onDismiss = composer.K()
                    if (dismissChanged || onDismiss === empty) {
                        val reference = viewModel::dismissDialog
                        composer.f0(reference)
                        onDismiss = reference
                    }
                    val dismiss = onDismiss as Function0<Unit>
                    // This is a non-short-circuit or, so composer.h(viewModel) is still called
                    // when viewModelDirty is 4. The lambda is rebuilt when the viewModel changes
                    // or the last slot reads 1048576.
                    val confirmChanged = (viewModelDirty == 4 || composer.h(viewModel)) or
                            ((0x380000 and dirty) == 1048576)
                    var onConfirm = composer.K()
                    if (confirmChanged || onConfirm === empty) {
                        onConfirm = pta(5, viewModel, onPinDeactivationConfirmed)
                        composer.f0(onConfirm)
                    }
                    // Passes 0 as changed, so SettingsDialogHost always queries the composer for
                    // all three of its slots.
                    SettingsDialogHost(dialog, dismiss, onConfirm as Function0<Unit>, composer, 0)
                    composer.p(false)
                }
            } else {
                composer.Q()
            }
            val scope = composer.r()
            if (scope != null) {
                scope.d = oo8(
                    viewModel, onBackClick, onAllowMobileDataChange, onProtectChildChange, onMyDevicesClick, onEvent,
                    onPinDeactivationConfirmed, changed
                )
            }
        }

        @JvmStatic
        fun SettingsScaffold(
            state: SettingsState,
            onBackClick: Function0<Unit>,
            onAllowMobileDataChange: Function0<Unit>,
            onProtectChildChange: Function0<Unit>,
            onMyDevicesClick: Function0<Unit>,
            composer: jm5,
            changed: Int
        ) {
            composer.W(-1687594547)
            val dirty = changed or (if (composer.h(state)) 4 else 2) or (if (composer.h(onBackClick)) 32 else 16) or
                    (if (composer.h(onAllowMobileDataChange)) 256 else 128) or (if (composer.h(onProtectChildChange)) 2048 else 1024) or
                    (if (composer.h(onMyDevicesClick)) 16384 else 8192)
            // Five slots, all asked through composer.h; the body is skipped only when every slot
            // holds its lower flag and bit 0 is clear.
            if (composer.N(dirty and 1, (dirty and 0x2493) != 9362)) {
                // The back callback goes into d07 and the four content values into y37, each
                // wrapped by x38.Q under its own fixed key.
                yu0.h(
                    null, x38.Q(1255318161, d07(7, onBackClick), composer), null, null, null, 0, 0L, 0L, null,
                    x38.Q(-2039443364, y37(state, onAllowMobileDataChange, onProtectChildChange, onMyDevicesClick, 1), composer),
                    composer, 805306416, 509
                )
            } else {
                composer.Q()
            }
            val scope = composer.r()
            if (scope != null) {
                scope.d = b41(state, onBackClick, onAllowMobileDataChange, onProtectChildChange, onMyDevicesClick, changed, 3)
            }
        }

        @JvmStatic
        fun SettingsSwitchItem(
            titleRes: Int,
            descriptionRes: Int,
            checked: Boolean,
            onCheckedChange: Function0<Unit>,
            iconRes: Int?,
            composer: jm5,
            changed: Int,
            defaults: Int
        ) {
            composer.W(-109457057)
            // Each slot is asked of the composer only when the caller left it at 0. When a caller
            // passes precomputed bits, those bits are trusted as they are.
            var dirty = if ((changed and 6) == 0) {
                (if (composer.d(titleRes)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.d(descriptionRes)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.g(checked)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.h(onCheckedChange)) 2048 else 1024)
            }
            val iconDefault = defaults and 0x10
            var icon = iconRes
            // With defaults bit 0x10 set, the icon slot is forced to 0x6000, which passes the skip
            // test without asking the composer. The icon is then replaced with null only inside
            // the body.
            if (iconDefault != 0) {
                dirty = dirty or 0x6000
            } else if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composer.f(iconRes)) 16384 else 8192)
            }
            if (composer.N(dirty and 1, (dirty and 0x2493) != 9362)) {
                if (iconDefault != 0) {
                    icon = null
                }
                // Shifting dirty right by 9 puts the onCheckedChange slot at bits 1-3 and the icon
                // slot at bits 4-6, which is where wa8.L and SettingsItemTitle expect them.
                val shifted = dirty shr 9
                val onClick = wa8.L(onCheckedChange, composer, shifted and 0xe)
                var remembered = composer.K()
                val empty = jq1.a
                // The interaction source is created only when the slot holds the jq1.a marker,
                // with no key. Once stored, it is kept across later passes.
                if (remembered === empty) {
                    remembered = q48()
                    composer.f0(remembered)
                }
                val interactionSource = remembered as q48
                val fillMaxWidth = beb.a
                val indication = dia.a(0.0f, 7)
                val role = gia(2)
                val clickChanged = composer.f(onClick)
                var onValueChange = composer.K()
                // onValueChange is rebuilt only when composer.f reports the click lambda as
                // changed, or on first use.
                if (clickChanged || onValueChange === empty) {
                    onValueChange = rv(9, onClick)
                    composer.f0(onValueChange)
                }
                val toggleable = pia.r0(fillMaxWidth, checked, interactionSource, indication, true, role, onValueChange as Function1<Any?, Unit>)
                val verticalArrangement = h71.d
                val horizontalAlignment = q1c.n
                val columnPolicy = xl1.a(verticalArrangement, horizontalAlignment, composer, 0)
                val columnKeyHash = composer.T.hashCode()
                val columnLocals = composer.l()
                val columnModifier = qs0.J(composer, toggleable)
                // Opens the outer block, which uses the toggleable modifier built just above.
                composer.Y()
                val inserting = composer.S
                val constructor = f17.T
                if (inserting) {
                    composer.k(constructor)
                } else {
                    composer.i0()
                }
                val setMeasurePolicy = a3a.h
                t6.M(columnPolicy, setMeasurePolicy, composer)
                val setLocals = a3a.g
                t6.M(columnLocals, setLocals, composer)
                val setKeyHash = a3a.i
                t6.M(columnKeyHash, setKeyHash, composer)
                t6.J(composer)
                val setModifier = a3a.f
                t6.M(columnModifier, setModifier, composer)
                val paddedModifier = qs0.M(zy7.b, 16.0f)
                val innerPolicy = xl1.a(verticalArrangement, horizontalAlignment, composer, 0)
                val innerKeyHash = composer.T.hashCode()
                val innerLocals = composer.l()
                val innerModifier = qs0.J(composer, paddedModifier)
                // Opens the second block inside the outer one, using the 16.0f modifier from
                // qs0.M.
                composer.Y()
                if (composer.S) {
                    composer.k(constructor)
                } else {
                    composer.i0()
                }
                t6.M(innerPolicy, setMeasurePolicy, composer)
                t6.M(innerLocals, setLocals, composer)
                iy0.r(innerKeyHash, composer, setKeyHash, composer)
                t6.M(innerModifier, setModifier, composer)
                // The title keeps its slot at bits 1-3, and the icon slot moves from bits 13-15 to
                // bits 4-6.
                SettingsItemTitle(titleRes, icon, composer, (dirty and 0xe) or (shifted and 0x70))
                val rowPadding = qs0.Q(fillMaxWidth, 0.0f, 16.0f, 0.0f, 0.0f, 13)
                val rowPolicy = qja.a(h71.g, q1c.m, composer, 54)
                val rowKeyHash = composer.T.hashCode()
                val rowLocals = composer.l()
                val rowModifier = qs0.J(composer, rowPadding)
                // Opens the third, innermost block, holding the description text and the switch.
                composer.Y()
                if (composer.S) {
                    composer.k(constructor)
                } else {
                    composer.i0()
                }
                t6.M(rowPolicy, setMeasurePolicy, composer)
                t6.M(rowLocals, setLocals, composer)
                iy0.r(rowKeyHash, composer, setKeyHash, composer)
                t6.M(rowModifier, setModifier, composer)
                y7c.b(
                    t6.O(descriptionRes, composer), x17(1.0f, true), ds8.h, spFromInt(16), null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, composer, 24576, 0, 262120
                )
                // Shifting right by 6 brings the checked slot (bits 7-9) down to bits 1-3 for
                // ts8.a.
                ts8.a(checked, null, false, null, composer, ((dirty shr 6) and 0xe) or 0x30, 60)
                // The first two p(true) calls close the innermost block and the 16.0f block, so
                // the divider lands inside the outer toggleable block. The last p(true) closes
                // that outer block.
                composer.p(true)
                composer.p(true)
                SettingsDivider(0, composer)
                composer.p(true)
            } else {
                composer.Q()
            }
            val scope = composer.r()
            if (scope != null) {
                // Captures icon after the body may have nulled it, along with the original changed
                // and defaults.
                scope.d = v7b(titleRes, descriptionRes, checked, onCheckedChange, icon, changed, defaults)
            }
        }

        @JvmStatic
        fun SettingsItemTitle(titleRes: Int, iconRes: Int?, composer: jm5, changed: Int) {
            composer.W(-102336901)
            var dirty = if ((changed and 6) == 0) {
                changed or (if (composer.d(titleRes)) 4 else 2)
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.f(iconRes)) 32 else 16)
            }
            // Two slots, title and icon; mask 0x13 against 18 skips the body only when both hold
            // their lower flag.
            if (composer.N(dirty and 1, (dirty and 0x13) != 18)) {
                val verticalAlignment = q1c.m
                val rowPolicy = qja.a(h71.b, verticalAlignment, composer, 48)
                val compositeKeyHash = composer.T.hashCode()
                val localMap = composer.l()
                val emptyModifier = zy7.b
                val modifier = qs0.J(composer, emptyModifier)
                composer.Y()
                if (composer.S) {
                    composer.k(f17.T)
                } else {
                    composer.i0()
                }
                t6.M(rowPolicy, a3a.h, composer)
                t6.M(localMap, a3a.g, composer)
                t6.M(compositeKeyHash, a3a.i, composer)
                t6.J(composer)
                t6.M(modifier, a3a.f, composer)
                y7c.b(
                    t6.O(titleRes, composer), null, ds8.f, spFromInt(18), jf5.h, 0L, null, null, 0L, 0, false, 0, 0, null, composer,
                    1597440, 0, 262058
                )
                // The two icon branches use keys that differ by one, so having or not having an
                // icon gives distinct groups.
                if (iconRes == null) {
                    composer.V(-256957551)
                    composer.p(false)
                } else {
                    composer.V(-256957550)
                    kke.c(iconRes, 48, 0, composer, qs0.Q(emptyModifier, 16.0f, 0.0f, 0.0f, 0.0f, 14))
                    composer.p(false)
                }
                composer.p(true)
            } else {
                composer.Q()
            }
            val scope = composer.r()
            if (scope != null) {
                scope.d = to9(titleRes, iconRes, changed)
            }
        }

        @JvmStatic
        fun respondUnimplemented(method: ex7, responseObserver: lqb) {
            ia1.x(method, "methodDescriptor")
            ia1.x(responseObserver, "responseObserver")
            // The message names the method through method.b and is handed, through xob.m.h and
            // a(), to responseObserver.a.
            responseObserver.a(xob.m.h("Method " + method.b + " is unimplemented").a())
        }

        // Index in the high 32 bits, side in the low 32 bits.
        @JvmStatic
        fun packIndexAndSide(index: Int, side: kkd): Long {
            // The when lists both kkd constants, so the side value is always 0 or 1.
            val sideValue = when (side) {
                kkd.Start -> 0
                kkd.End -> 1
            }
            // For example, index 3 with End gives 0x0000000300000001. A negative index changes
            // only the high half, because the side is masked to the low 32 bits.
            return (index.toLong() shl 32) or (sideValue.toLong() and 0xffffffffL)
        }

        @JvmStatic
        fun sameElements(list: ArrayList<*>, other: ArrayList<*>): Boolean {
            // The size check runs first, so lists of different sizes return false without calling
            // i0b.
            return list.size == other.size && !i0b.g(i0b.r(z10(other, 1), bp(list, 1)), false)
        }

        @JvmStatic
        fun createFunctionInvokeDescriptor(functionClass: dl5, isSuspend: Boolean): kl5 {
            val typeParameters: List<*> = functionClass.l
            val descriptor = kl5(functionClass, null, 1, isSuspend)
            val thisReceiver = functionClass.v()
            val emptyList = ng4.b
            val valueTypeParameters = ArrayList<Any?>()
            // Collects only the leading run of type parameters whose A() is a2d.IN_VARIANCE. The
            // first one that differs ends the loop, even if later ones match again.
            for (parameter in typeParameters) {
                if ((parameter as mqc).A() != a2d.IN_VARIANCE) {
                    break
                }
                valueTypeParameters.add(parameter)
            }
            val indexed = valueTypeParameters.withIndex()
            val valueParameters = ArrayList<w1d>(ok1.o(indexed, 10))
            for (indexedValue in indexed) {
                val index = indexedValue.index
                val typeParameter = indexedValue.value as mqc
                val name = typeParameter.name.d()
                // "T" and "E" get fixed names. Any other name is lowercased with Locale.ROOT, so
                // "P1" always becomes "p1" regardless of the device locale.
                val parameterName = if (name == "T") {
                    "instance"
                } else if (name == "E") {
                    "receiver"
                } else {
                    name.lowercase(Locale.ROOT)
                }
                valueParameters.add(
                    w1d(
                        descriptor, null, index, jv5.d, x68.h(parameterName), Objects.requireNonNull(typeParameter.Q()), false,
                        false, false, null, phb.G1
                    )
                )
            }
            // The return type comes from the last type parameter, so an empty list throws
            // NoSuchElementException from last().
            descriptor.B1(null, thisReceiver, emptyList, emptyList, valueParameters, (typeParameters.last() as mqc).Q(), xy7.ABSTRACT, qq2.e)
            // x is set to true only after B1 has been given the value parameters and return type.
            descriptor.x = true
            return descriptor
        }

        @JvmStatic
        fun createCapturedIfNeeded(projection: vqc, parameter: mqc?): vqc {
            // A null parameter or an INVARIANT projection returns the projection unchanged.
            if (parameter != null && projection.a() != a2d.INVARIANT) {
                if (parameter.A() == projection.a()) {
                    // When the variances match, a projection whose c() is true gets its type
                    // computed lazily through x57 on kd7.e. Otherwise b() is wrapped directly.
                    if (projection.c()) {
                        val storageManager = kd7.e
                        val computation = h4(projection, 16)
                        val lazyType = x57(storageManager, computation)
                        return hmb(lazyType)
                    }
                    val type = projection.b()
                    return hmb(type)
                }
                // When the variances differ, a new q31 is built from the projection with a t31
                // constructor and mpc.d, then wrapped in hmb.
                val constructor = t31(projection)
                val attributes = mpc.d
                val captured = q31(projection, constructor, false, attributes)
                return hmb(captured)
            }
            return projection
        }

        @JvmStatic
        fun createNavController(context: Context): r88 {
            // requireNonNull throws NullPointerException for a null context before r88 is built.
            val controller = r88(Objects.requireNonNull(context))
            val provider = controller.b
            val registry = provider.s
            // Adds three entries to provider.s in a fixed order: qp1, which receives the registry
            // itself, then sp1, then vs2.
            registry.a(qp1(registry))
            val navigators = provider.s
            navigators.a(sp1())
            navigators.a(vs2())
            return controller
        }

        @JvmStatic
        @Throws(IOException::class)
        fun createParentDirectories(file: File) {
            // canonicalFile can throw the declared IOException. A file with no parent, such as a
            // filesystem root, makes the call do nothing.
            val parentFile = file.canonicalFile.parentFile
            if (parentFile != null) {
                // The result of mkdirs is ignored and isDirectory is checked instead, so a
                // directory that already exists also counts as success.
                parentFile.mkdirs()
                if (!parentFile.isDirectory) {
                    sud.i(file, "Unable to create parent directories of ")
                    return
                }
            }
        }

        @JvmStatic
        fun lineEnd(text: CharSequence, start: Int): Int {
            var index = start
            val length = text.length
            // Returns the index of the first '\n' at or after start, or the text length when none
            // follows. For "ab\ncd" with start 0 the result is 2; a start at or past the end also
            // gives the length.
            while (index < length) {
                if (text[index] == '\n') {
                    return index
                }
                index++
            }
            return text.length
        }

        @JvmStatic
        fun lineStart(text: CharSequence, start: Int): Int {
            var index = start
            // Scans backward and returns the index just after the previous '\n'. For "ab\ncd" with
            // start 4 it returns 3. start must not exceed the length, or text[index - 1] throws.
            while (index > 0) {
                if (text[index - 1] == '\n') {
                    return index
                }
                index--
            }
            return 0
        }

        @JvmStatic
        fun spFromDouble(value: Double): Long {
            // 4294967296L is 1 shl 32, so the float's bits fill the low half and bit 32 is set.
            // The Double is first narrowed to Float, which can lose precision.
            return packFloatWithBits(value.toFloat(), 4294967296L)
        }

        @JvmStatic
        fun spFromInt(value: Int): Long {
            // For example, spFromInt(16) gives 0x0000000141800000.
            return packFloatWithBits(value.toFloat(), 4294967296L)
        }

        @JvmStatic
        fun unpackSide(packed: Long): kkd? {
            // Reads back the low half written by packIndexAndSide: 0 gives Start, any positive
            // value gives End, and a negative int gives null.
            val side = (packed and 0xffffffffL).toInt()
            if (side < 0) {
                return null
            }
            if (side == 0) {
                return kkd.Start
            }
            return kkd.End
        }
    }
}
