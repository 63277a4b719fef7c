/*
 * Serializable account data; every field defaults to null, so keys missing from the input decode
 * to null, and toString uses the label Attributes.
 */
package valvovia

import kotlinx.serialization.Serializable

@Serializable
data class AccountAttributes(
    val accountName: String? = null,
    val vcVersion: Int? = null,
    val vcId: Int? = null,
    val tmsec: String? = null,
    val catId: Int? = null
) {
    override fun toString(): String {
        return "Attributes(accountName=$accountName, vcVersion=$vcVersion, vcId=$vcId, tmsec=$tmsec, catId=$catId)"
    }
}
