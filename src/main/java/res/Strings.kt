/*
 * Gives the unknown-error string's resource id, read from R on each access.
 */
package res

import com.zenrorio.tricoloronline.mobile.R

object Strings {
    val errorUnknown: Int get() = R.string.error_unknown
}
