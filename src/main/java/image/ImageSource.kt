package image

import androidx.annotation.DrawableRes

/** An image the overlay shows: a drawable resource, or none. */
data class ImageSource(@DrawableRes val resId: Int) {
    companion object {
        fun empty() = ImageSource(0)
    }
}
