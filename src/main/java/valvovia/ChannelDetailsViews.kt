package valvovia

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import coil.imageLoader
import coil.request.ImageRequest
import com.zenrorio.tricoloronline.mobile.R
import com.zenrorio.tricoloronline.mobile.databinding.LayoutStreamingControllerBinding
import kotlinx.coroutines.flow.Flow

// View helpers of the programme guide (ChannelDetailsFragment).

/** Shows or hides the status and navigation bars of the fragment's window. */
fun Fragment.showSystemUI(show: Boolean) {
    val window = requireActivity().window
    WindowCompat.getInsetsController(window, window.decorView).run {
        if (show) show(WindowInsetsCompat.Type.systemBars()) else hide(WindowInsetsCompat.Type.systemBars())
    }
}

/** The system bars show in portrait; a landscape guide is full screen. */
fun Fragment.updateSystemBars() = showSystemUI(isPortrait(requireContext()))

/** The controller over the player takes the touches of its whole parent. */
fun expandPlayerControlsTouchArea(controller: LayoutStreamingControllerBinding) {
    val view = controller.root
    (view.parent as? View)?.let { parent ->
        parent.post { parent.touchDelegate = TouchDelegate(Rect(0, 0, parent.width, parent.height), view) }
    }
}

fun <T> Fragment.collectOnLifecycle(flow: Flow<T>, action: suspend (T) -> Unit) =
    UiUtils.collectWhenStarted(viewLifecycleOwner, flow, action)

fun Drawable.applyColorFilter(color: Int, mode: BlendModeCompat) {
    colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(color, mode)
}

/** Loads the channel's icon into the adult-content cover and the toolbar. */
fun configView(adultIconView: ImageView, iconView: ImageView, channel: ChannelModel) {
    for (view in listOf(adultIconView, iconView)) {
        val request = ImageRequest.Builder(view.context).data(channel.channel.iconUrl).target(view)
            .placeholder(R.drawable.v_placeholder_horizontal).error(R.drawable.v_placeholder_horizontal)
        view.context.imageLoader.enqueue(request.build())
    }
}

class Guard {
    enum class Type { RESTRICTED }
}

/** Puts the content guard of this screen over the player (the adult channel's cover). */
fun View.setGuard(show: Boolean, animate: Boolean, type: Guard.Type) {
    findViewById<View>(R.id.contentGuard)?.isVisible = show
}

fun ViewPager2.findViewHolder(position: Int): RecyclerView.ViewHolder? =
    (getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(position)

/** The guide's player controls: the programme's progress, the volume, audio and captions, and an extra button. */
class PlayerControlsView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val progress = SeekBar(context)
    private val volume = SeekBar(context)
    private val captions = ImageButton(context).apply { setImageResource(R.drawable.v_ic_live) }

    init {
        addView(progress, LayoutParams(0, LayoutParams.WRAP_CONTENT, 2f))
        addView(volume, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(captions)
    }

    /** Moves [button] into the controls' row. */
    fun bind(button: View) {
        (button.parent as? ViewGroup)?.removeView(button)
        addView(button)
    }

    fun setVolumeSeekVisibility(visible: Boolean) {
        volume.isVisible = visible
    }

    fun audioCaptionsVisibility(visible: Boolean) {
        captions.isVisible = visible
    }

    fun showProgress(show: Boolean) {
        progress.isVisible = show
    }

    fun setTimeInS(seconds: Int) {
        progress.max = seconds
    }

    /** [listener] gets the position, in seconds, the user moved the progress to. */
    fun setOnSeekChangeListener(listener: Int.() -> Unit) {
        progress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, value: Int, fromUser: Boolean) {
                if (fromUser) value.listener()
            }
            override fun onStartTrackingTouch(bar: SeekBar) = Unit
            override fun onStopTrackingTouch(bar: SeekBar) = Unit
        })
    }
}
