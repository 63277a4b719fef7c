/*
 * A FrameLayout toolbar for the TV player that inflates its own layout as a single child and binds
 * six views by id. Callers then fill it: a channel icon loaded by Coil from a URL, season, episode
 * and part labels built from nullable numbers, and a title. The binding is set only in
 * onFinishInflate, so every setter must run after inflation has finished. Back-button taps go to
 * the listener set at click time.
 */
package com.zenrorio.phoenix.ui.widget.player.toolbar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import coil.imageLoader
import com.google.android.material.imageview.ShapeableImageView
import com.zenrorio.tricoloronline.mobile.R
import coil.request.ImageRequest
import valvovia.EpisodeViewBinding
import valvovia.ToolbarIconClickListener
import valvovia.ViewExtensions

class TvPlayerToolbar @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {
    private lateinit var viewBinding: EpisodeViewBinding
    var onToolbarIconClickListener: ToolbarIconClickListener? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Inflated with attachToRoot false and then added, so root is the layout's own root view,
        // which the binding later casts to ConstraintLayout.
        val root = LayoutInflater.from(context).inflate(
            R.layout.widget_streaming_toolbar, this, false
        ).also { addView(it) }

        // Binds the inflated views by hand; the id of the first missing view is reported.
        var missingId = R.id.back
        val backButton = ViewBindings.findChildViewById<ImageButton>(root, R.id.back)
        if (backButton != null) {
            missingId = R.id.episodeNumber
            val episodeNumber = ViewBindings.findChildViewById<TextView>(root, R.id.episodeNumber)
            if (episodeNumber != null) {
                missingId = R.id.logo
                val logo = ViewBindings.findChildViewById<ShapeableImageView>(root, R.id.logo)
                if (logo != null) {
                    missingId = R.id.part
                    val part = ViewBindings.findChildViewById<TextView>(root, R.id.part)
                    if (part != null) {
                        missingId = R.id.seasonNumber
                        val seasonNumber = ViewBindings.findChildViewById<TextView>(root, R.id.seasonNumber)
                        if (seasonNumber != null) {
                            missingId = R.id.title
                            val title = ViewBindings.findChildViewById<TextView>(root, R.id.title)
                            if (title != null) {
                                // The cast throws ClassCastException if the layout's root is not a
                                // ConstraintLayout.
                                viewBinding = EpisodeViewBinding(
                                    root as ConstraintLayout,
                                    backButton,
                                    episodeNumber,
                                    logo,
                                    part,
                                    seasonNumber,
                                    title
                                )

                                backButton.setOnClickListener {
                                    onToolbarIconClickListener?.onBackButtonClicked()
                                }
                                return
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null. missingId then holds the id of the first view not
        // found, e.g. part when the back button, episode number and logo all exist.
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
    }

    fun setChannelIcon(url: String?) {
        with(viewBinding.channelIconImage) {
            val imageLoader = context.imageLoader
            // The same drawable serves as the placeholder while loading and as the image on
            // failure. enqueue loads asynchronously, so the view updates after this returns.
            val request = ImageRequest.Builder(context).data(url).target(this)
                .placeholder(R.drawable.v_placeholder_horizontal).error(R.drawable.v_placeholder_horizontal)
            imageLoader.enqueue(request.build())
        }
    }

    fun setSeasonEpisodePart(seasonNumber: Int?, episodeNumber: Int?, partNumber: Int?) {
        // Each label becomes the localized word followed by the number, e.g. season 2 gives the
        // season string plus " 2". A null number passes null to setTextOrGone in place of text.
        ViewExtensions.setTextOrGone(
            viewBinding.seasonNumberText as TextView,
            seasonNumber?.run { "${resources.getString(R.string.season)} $this" }
        )
        ViewExtensions.setTextOrGone(
            viewBinding.episodeNumberText as TextView,
            episodeNumber?.run { "${resources.getString(R.string.episode)} $this" }
        )
        ViewExtensions.setTextOrGone(
            viewBinding.partText as TextView,
            partNumber?.run { "${resources.getString(R.string.part)} $this" }
        )
    }

    fun setTitle(title: CharSequence?) {
        // Assigns directly, so a null title empties the view without hiding it.
        viewBinding.titleText.text = title
    }
}
