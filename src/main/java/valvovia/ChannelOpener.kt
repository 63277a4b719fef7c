package valvovia

import android.content.Intent
import android.os.Parcelable
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.LifecycleOwner
import com.zenrorio.phoenix.ui.screen.details.TvStreamingActivity

/** Opens a channel for watching: the live player (TvStreamingActivity) with the channel and, if given, the programme to start. */
object ChannelOpener {
    /** With a [launcher] the player is started through it (its result comes back to the caller). */
    @JvmStatic
    fun openChannel(owner: LifecycleOwner, channel: TvChannel, program: Parcelable?, launcher: ActivityResultLauncher<Intent>?) {
        val context = IntentDebug.getContext(owner) ?: return
        val intent = Intent(context, TvStreamingActivity::class.java)
            .putExtra("arg_current_channel", channel)
        if (program != null) intent.putExtra("arg_current_program", program)
        if (launcher != null) launcher.launch(intent) else IntentDebug.launchIntent(owner, intent, null)
    }
}
