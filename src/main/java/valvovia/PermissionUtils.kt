package valvovia

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.ContextCompat
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

/**
 * Renamed grab-bag: permission checks and colour state lists (ContextCompat), `bundleOf`,
 * `mutableStateOf`, Kotlin's `==` (Intrinsics.areEqual) and Koin's `parametersOf`.
 */
object PermissionUtils {

    @JvmStatic
    fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle = androidx.core.os.bundleOf(*pairs)

    /** `ContextCompat.checkSelfPermission`: 0 (PERMISSION_GRANTED) when granted. */
    @JvmStatic
    fun checkSelfPermission(context: Context, permission: String): Int =
        ContextCompat.checkSelfPermission(context, permission)

    @JvmStatic
    fun checkPermission(context: Context, permission: String): Int =
        ContextCompat.checkSelfPermission(context, permission)

    /** `ContextCompat.getColorStateList(context, colorRes)`. */
    @JvmStatic
    fun colorStateList(colorRes: Int, context: Context): ColorStateList? =
        ContextCompat.getColorStateList(context, colorRes)

    @JvmStatic
    fun <T> createState(value: T): MutableState<T> = mutableStateOf(value)

    @JvmStatic
    fun <T> stateOf(value: T): MutableState<T> = mutableStateOf(value)

    /** Kotlin's `a == b` on nullable values (Intrinsics.areEqual). */
    @JvmStatic
    fun sameValue(first: Any?, second: Any?): Boolean = first == second

    /** Koin's `parametersOf(value)`: the one parameter handed to a definition. */
    @JvmStatic
    fun wrap(value: Any?): ParametersHolder = parametersOf(value)

    @JvmStatic
    fun of(value: Any?): ParametersHolder = parametersOf(value)

    @JvmStatic
    fun fromContext(value: Any?): ParametersHolder = parametersOf(value)

    /** MD5 of [value] in lower-case hex (a file-name-safe key, e.g. the domain's prefs file). */
    @JvmStatic
    fun digest(value: String): String =
        java.security.MessageDigest.getInstance("MD5").digest(value.toByteArray()).joinToString("") { "%02x".format(it) }

    /** The programme may be watched from its start: its catch-up is not blacked out. */
    @JvmStatic
    fun hasCatchUp(program: SortableParcelable): Boolean = (program as MdsProgram).blackoutCatchUp != true

    /** The account (personal office) as a live value, loaded from [drmManager] while observed (androidx `liveData`). */
    @JvmStatic
    fun createTask(drmManager: com.zenrorio.phoenix.core.drm.DrmManager): CancellableTask = CancellableTask(1).also { task ->
        val scope = kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.Main.immediate + kotlinx.coroutines.SupervisorJob())
        task.job = DelayedReset(task, scope, 5000L) { drmManager.syncState() }
    }
    /** The guide's item of a [channelId]'s programme [event] at its start time, marked with [params] (ChannelGuideViewModel). */
    @JvmStatic
    fun createEpgItem(channelId: String, event: SortableParcelable, params: PlayingParams): EpgItemImpl =
        EpgItemImpl(java.time.format.DateTimeFormatter.ofPattern("HH:mm").withZone(java.time.ZoneId.systemDefault())
            .format(java.time.Instant.ofEpochMilli((event as MdsProgram).startTime)), event, false, false, null)
            .also { EpgGuideFlows.mark(it, params) }
}
