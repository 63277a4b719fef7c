/*
 * Describes a subscription service with its texts, artwork URLs, extra params, minimum price and
 * offers; it is kotlinx-serializable and Parcelable, and every field defaults to null or an empty
 * list.
 */
package valvovia

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class Subscription(
    val serviceId: String? = null,
    val serviceName: String? = null,
    val serviceShortDescription: String? = null,
    val serviceFullDescription: String? = null,
    val logoUrl: String? = null,
    val horizontalPosterUrl: String? = null,
    val verticalPosterUrl: String? = null,
    val additionalParams: List<AdditionalParam> = emptyList(),
    val minPrice: Double? = null,
    var offers: List<Offer> = emptyList(),
) : Parcelable {
    /**
     * Returns a new instance with the offers replaced; this one is left unchanged.
     */
    fun copyWithOffers(offers: List<Offer>) = copy(offers = offers)
}
