package valvovia

import android.content.Intent
import android.os.Parcelable
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.LifecycleOwner

/** Opens a channel for watching: the live player (TvStreamingActivity) with the channel and, if given, the programme to start. */
object SeedHolder {
    /** Named until the player activity is in the build. */
    const val TV_STREAMING_ACTIVITY = "com.zenrorio.phoenix.ui.screen.details.TvStreamingActivity"

    /** With a [launcher] the player is started through it (its result comes back to the caller). */
    @JvmStatic
    fun openChannel(owner: LifecycleOwner, channel: Channel3, program: Parcelable?, launcher: ActivityResultLauncher<Intent>?) {
        val context = IntentDebug.getContext(owner) ?: return
        val intent = Intent().setClassName(context, TV_STREAMING_ACTIVITY)
            .putExtra("arg_current_channel", channel)
        if (program != null) intent.putExtra("arg_current_program", program)
        if (launcher != null) launcher.launch(intent) else IntentDebug.launchIntent(owner, intent, null)
    }
}
