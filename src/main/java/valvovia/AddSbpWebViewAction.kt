/*
 * Navigation directions that send a single url string to the destination
 * actionToAddSbpWebViewFragment; equality, hashing and toString depend only on url.
 */
package valvovia

import android.os.Bundle
import androidx.navigation.NavDirections
import com.zenrorio.tricoloronline.mobile.R

public class AddSbpWebViewAction(
    public val url: String
) : NavDirections {

    override val actionId: Int get() = R.id.actionToAddSbpWebViewFragment

    /**
     * A new Bundle holding url under the key "url" is built on every read, so editing one returned
     * Bundle does not change later ones.
     */
    override val arguments: Bundle get() = Bundle().apply {
        putString("url", url)
    }

    public override fun equals(other: kotlin.Any?): Boolean {
        if (this === other) return true
        if (other !is AddSbpWebViewAction) return false
        if (this.url != other.url) return false
        return true
    }

    public override fun hashCode(): kotlin.Int = url.hashCode()
    public override fun toString(): kotlin.String = "ActionToAddSbpWebViewFragment(url=${url})"
}
