package valvovia

import android.content.Context
import coil.ImageLoader
import coil.imageLoader

/** Renamed `Context.imageLoader` of Coil: the app's one shared image loader. */
object ImageLoaderProvider {
    @JvmStatic
    fun get(context: Context): ImageLoader = context.imageLoader
}
