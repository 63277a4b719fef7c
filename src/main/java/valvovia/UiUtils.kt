package valvovia

import android.app.Activity
import android.content.res.Configuration
import android.view.View
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.Date
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Renamed grab-bag of kotlinx.coroutines builders, AndroidX intent/compose/lifecycle helpers and
 * date formatting. The `mask` parameters are the default-argument masks of the compiled Kotlin
 * calls: bit 0 = context left out, bit 1 = start left out.
 */
object UiUtils {

    private fun contextOf(context: CoroutineContext?, mask: Int): CoroutineContext =
        if (mask and 1 != 0 || context == null) EmptyCoroutineContext else context

    private fun startOf(start: CoroutineStart?, mask: Int): CoroutineStart =
        if (mask and 2 != 0 || start == null) CoroutineStart.DEFAULT else start

    /** `scope.launch(context, start, block)`. */
    @JvmStatic
    fun launch(
        scope: CoroutineScope,
        context: CoroutineContext?,
        start: CoroutineStart?,
        block: suspend CoroutineScope.() -> Unit,
        mask: Int,
    ): Job = scope.launch(contextOf(context, mask), startOf(start, mask), block)

    @JvmStatic
    fun launchCoroutine(
        scope: CoroutineScope,
        context: CoroutineContext?,
        start: CoroutineStart?,
        block: suspend CoroutineScope.() -> Unit,
        mask: Int,
    ): Job = launch(scope, context, start, block, mask)

    /** Collects [flow] while [owner] is at least STARTED. */
    @JvmStatic
    fun <T> collectWhenStarted(owner: LifecycleOwner, flow: Flow<T>, action: suspend (T) -> Unit): Job =
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                flow.collect { action(it) }
            }
        }

    /** Epoch milliseconds as local date-time; [local] false gives UTC, [inSeconds] reads seconds. */
    @JvmStatic
    fun toDateTime(time: Long, local: Boolean, inSeconds: Boolean): LocalDateTime {
        val instant = if (inSeconds) Instant.ofEpochSecond(time) else Instant.ofEpochMilli(time)
        return LocalDateTime.ofInstant(instant, if (local) ZoneId.systemDefault() else ZoneOffset.UTC)
    }

    @JvmStatic
    fun toLocalDateTime(time: Long, local: Boolean, inSeconds: Boolean): LocalDateTime =
        toDateTime(time, local, inSeconds)

    /**
     * Formats epoch milliseconds with [pattern]. Mask bit 1 = default locale, bit 2 = default time
     * zone (the callers always pass 6).
     */
    @JvmStatic
    fun formatDate(mask: Int, pattern: String, time: Long): String {
        val format = SimpleDateFormat(pattern, Locale.getDefault())
        return format.format(Date(time))
    }

    @JvmStatic
    fun formatTime(mask: Int, pattern: String, time: Long): String = formatDate(mask, pattern, time)

    /** A decimal string as Long, null when it is no number. */
    @JvmStatic
    fun parseLong(value: String): Long? = value.trim().toLongOrNull()

    /** An ISO-8601 date-time (with offset or 'Z') as Instant, null when it does not parse. */
    @JvmStatic
    fun parseInstant(value: String): Instant? =
        try {
            OffsetDateTime.parse(value).toInstant()
        } catch (e: Exception) {
            try { Instant.parse(value) } catch (e2: Exception) { null }
        }

    /** True while the activity is neither finishing nor destroyed. */
    @JvmStatic
    fun isAlive(activity: Activity): Boolean = !activity.isFinishing && !activity.isDestroyed

    /** A phone is a screen whose smallest width is under 600dp. */
    @JvmStatic
    fun isPhone(activity: Activity): Boolean =
        activity.resources.configuration.smallestScreenWidthDp < 600 ||
            activity.resources.configuration.smallestScreenWidthDp == Configuration.SMALLEST_SCREEN_WIDTH_DP_UNDEFINED

    /** A ComposeView in the fragment's context that shows [content]. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun createComposeView(fragment: Fragment, content: Function2<Composer, Int, Unit>): View =
        ComposeView(fragment.requireContext()).apply {
            setContent(content as @Composable () -> Unit)
        }
}
