package valvovia

import android.content.Context
import com.zenrorio.phoenix.core.network.exception.ApiBodyException
import com.zenrorio.phoenix.ui.global.exceptions.NoInternetException
import com.zenrorio.tricoloronline.mobile.R
import com.zenrorio.walle.DrmException

/** The text a screen shows for this error: no connection, the server's or DRM library's own text, else a general one. */
fun Throwable.getErrorMessage(context: Context): String = when (this) {
    is NoInternetException -> context.getString(R.string.guide_string1)
    is ApiBodyException, is DrmException -> message?.takeIf { it.isNotBlank() }
    else -> null
} ?: context.getString(R.string.unexpected_error)
