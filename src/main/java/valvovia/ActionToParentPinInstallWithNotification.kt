/*
 * Pairs a resource id, returned by b, with a Bundle from a that stores both nullable ids under
 * keys matching their property names.
 */
package valvovia

import android.os.Bundle

import com.zenrorio.tricoloronline.mobile.R

data class ActionToParentPinInstallWithNotification(
    val metadataId: String?,
    val contentId: String?
) : m88 {
    
    override fun b(): Int = R.id.actionToParentPinInstallWithNotification
    
    override fun a(): Bundle = Bundle().apply {
        putString("metadataId", metadataId)
        putString("contentId", contentId)
    }
}
