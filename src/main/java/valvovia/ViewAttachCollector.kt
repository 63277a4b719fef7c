package valvovia

import android.view.View
import kotlinx.coroutines.withContext

/**
 * Suspend body bound to an [AdController]: mode 0 runs [SuspendTask2] with the
 * provider's view through [withContext], any other mode prepares the provider.
 */
class ViewAttachCollector(
    val controller: AdController,
    val mode: Int, // 0 = run SuspendTask2 with the provider's view, 1 = prepare the provider
) {
    suspend operator fun invoke(): Unit? {
        when (mode) {
            0 -> withContext(
                uh7.a,
                SuspendTask2(controller.provider as? View, null, 2),
            )
            else -> {
                // With no provider the result is null instead of Unit, so the caller can tell that
                // prepare did not run.
                val provider = controller.provider ?: return null
                provider.prepare()
            }
        }
        return Unit
    }
}
