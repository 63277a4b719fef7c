/*
 * Holds the details of one purchasable offer: identity, content, prices, auto-prolongation,
 * campaign data and monetization. It can travel both through kotlinx serialization and through
 * Android Parcels. Values are set once through the constructor, where only id, price and
 * totalPrice are required and the rest default to empty text, null or an empty list. equals,
 * hashCode and toString each cover every property, so two offers match only field for field.
 * writeToParcel flattens the properties in a fixed order, and whatever reads the parcel back
 * through CREATOR must consume them in that same order.
 */
package valvovia

import android.os.Parcel
import android.os.Parcelable

/**
 * The serialization plugin builds its serializer from these properties on its own, but a new
 * property has to be added by hand to equals, hashCode, toString and writeToParcel.
 */
@kotlinx.serialization.Serializable
public class Offer : Parcelable {

    /**
     * Only id and monetizationModel can be reassigned, and only from inside this module. Both feed
     * hashCode, so changing either while the offer is in a hash-based set or is a map key leaves
     * it under a stale hash.
     */
    public var id: String
        internal set

    public val description: String

    public val contentCode: String
    public val contentId: String?

    public val contentName: String

    public val purchaseType: String?

    public val price: Double
    /**
     * price and totalPrice are the only non-null amounts. Every other amount is nullable and needs
     * the presence flag used in writeToParcel.
     */
    public val totalPrice: Double
    public val monetizationModelDescription: String
    public val quality: String?
    public val qualityDescription: String?
    public val offerText: String?
    public val duration: String?
    public val previousPrice: Double?
    public val discountPercent: Double?
    public val autoProlongOfferId: String?
    public val autoProlongOfferName: String?
    public val autoProlongOfferPrice: Double?
    public val autoProlongOfferDuration: String?
    public val campaignId: String?
    public val campaignName: String?
    public val campaignDescription: String?
    public val campaignDetailDescription: String?
    public val campaignType: String?
    public val campaignConditions: List<String>
    public val monthPrice: Double?
    public val autoProlongServiceName: String?
    public val inappType: String?

    public var monetizationModel: String?
        internal set

    /**
     * Assigns each argument to its property as given, with no validation. For example, Offer("x",
     * price = 1.0, totalPrice = 1.0) yields empty description, contentCode and contentName, null
     * optionals and no campaign conditions.
     */
    public constructor(
        id: String,
        description: String = "",
        contentCode: String = "",
        contentId: String? = null,
        contentName: String = "",
        purchaseType: String? = null,
        price: Double,
        totalPrice: Double,
        monetizationModelDescription: String = "",
        quality: String? = null,
        qualityDescription: String? = null,
        offerText: String? = null,
        duration: String? = null,
        previousPrice: Double? = null,
        discountPercent: Double? = null,
        autoProlongOfferId: String? = null,
        autoProlongOfferName: String? = null,
        autoProlongOfferPrice: Double? = null,
        autoProlongOfferDuration: String? = null,
        campaignId: String? = null,
        campaignName: String? = null,
        campaignDescription: String? = null,
        campaignDetailDescription: String? = null,
        campaignType: String? = null,
        campaignConditions: List<String> = emptyList(),
        monthPrice: Double? = null,
        autoProlongServiceName: String? = null,
        inappType: String? = null,
        monetizationModel: String? = null,
    ) {
        this.id = id
        this.description = description
        this.contentCode = contentCode
        this.contentId = contentId
        this.contentName = contentName
        this.purchaseType = purchaseType
        this.price = price
        this.totalPrice = totalPrice
        this.monetizationModelDescription = monetizationModelDescription
        this.quality = quality
        this.qualityDescription = qualityDescription
        this.offerText = offerText
        this.duration = duration
        this.previousPrice = previousPrice
        this.discountPercent = discountPercent
        this.autoProlongOfferId = autoProlongOfferId
        this.autoProlongOfferName = autoProlongOfferName
        this.autoProlongOfferPrice = autoProlongOfferPrice
        this.autoProlongOfferDuration = autoProlongOfferDuration
        this.campaignId = campaignId
        this.campaignName = campaignName
        this.campaignDescription = campaignDescription
        this.campaignDetailDescription = campaignDetailDescription
        this.campaignType = campaignType
        this.campaignConditions = campaignConditions
        this.monthPrice = monthPrice
        this.autoProlongServiceName = autoProlongServiceName
        this.inappType = inappType
        this.monetizationModel = monetizationModel
    }

    /**
     * Maps the raw campaignType text onto a CampaignType entry by name. Null text returns null at
     * once, and text matching no entry name also yields null, so callers cannot tell these two
     * cases apart from the result.
     */
    public fun findCampaignType(): CampaignType? {
        campaignType ?: return null
        // find returns the first entry whose name equals the text regardless of case. No trimming
        // is done, so a value with surrounding spaces matches nothing.
        return CampaignType.entries.find { it.name.equals(campaignType, ignoreCase = true) }
    }

    /**
     * Returns 0 because the parcel written below holds only strings, numbers, int flags and a
     * string list, with no file descriptors.
     */
    public override fun describeContents(): Int {
        return 0
    }

    /**
     * Compares every property, including the internally settable id and monetizationModel, and
     * returns false at the first mismatch. hashCode uses the same property set.
     */
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Offer) return false

        if (id != other.id) return false
        if (description != other.description) return false
        if (contentCode != other.contentCode) return false
        if (contentId != other.contentId) return false
        if (contentName != other.contentName) return false
        if (purchaseType != other.purchaseType) return false
        if (price.compareTo(other.price) != 0) return false
        if (totalPrice.compareTo(other.totalPrice) != 0) return false
        if (monetizationModelDescription != other.monetizationModelDescription) return false
        if (quality != other.quality) return false
        if (qualityDescription != other.qualityDescription) return false
        if (offerText != other.offerText) return false
        if (duration != other.duration) return false
        if (previousPrice != other.previousPrice) return false
        if (discountPercent != other.discountPercent) return false
        if (autoProlongOfferId != other.autoProlongOfferId) return false
        if (autoProlongOfferName != other.autoProlongOfferName) return false
        if (autoProlongOfferPrice != other.autoProlongOfferPrice) return false
        if (autoProlongOfferDuration != other.autoProlongOfferDuration) return false
        if (campaignId != other.campaignId) return false
        if (campaignName != other.campaignName) return false
        if (campaignDescription != other.campaignDescription) return false
        if (campaignDetailDescription != other.campaignDetailDescription) return false
        if (campaignType != other.campaignType) return false
        // List equality compares conditions element by element in order, so the same texts in a
        // different order make two offers unequal.
        if (campaignConditions != other.campaignConditions) return false
        if (monthPrice != other.monthPrice) return false
        if (autoProlongServiceName != other.autoProlongServiceName) return false
        if (inappType != other.inappType) return false
        if (monetizationModel != other.monetizationModel) return false
        return true
    }

    /**
     * Folds each property's hash into result with a multiply-by-31 step, and a null property adds
     * 0. For example, id "a" (hash 97) and then description "b" (hash 98) give 31 * 97 + 98 = 3105
     * after the second line; Int overflow wraps around silently.
     */
    public override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + contentCode.hashCode()
        result = 31 * result + (contentId?.hashCode() ?: 0)
        result = 31 * result + contentName.hashCode()
        result = 31 * result + (purchaseType?.hashCode() ?: 0)
        result = 31 * result + price.hashCode()
        result = 31 * result + totalPrice.hashCode()
        result = 31 * result + monetizationModelDescription.hashCode()
        result = 31 * result + (quality?.hashCode() ?: 0)
        result = 31 * result + (qualityDescription?.hashCode() ?: 0)
        result = 31 * result + (offerText?.hashCode() ?: 0)
        result = 31 * result + (duration?.hashCode() ?: 0)
        result = 31 * result + (previousPrice?.hashCode() ?: 0)
        result = 31 * result + (discountPercent?.hashCode() ?: 0)
        result = 31 * result + (autoProlongOfferId?.hashCode() ?: 0)
        result = 31 * result + (autoProlongOfferName?.hashCode() ?: 0)
        result = 31 * result + (autoProlongOfferPrice?.hashCode() ?: 0)
        result = 31 * result + (autoProlongOfferDuration?.hashCode() ?: 0)
        result = 31 * result + (campaignId?.hashCode() ?: 0)
        result = 31 * result + (campaignName?.hashCode() ?: 0)
        result = 31 * result + (campaignDescription?.hashCode() ?: 0)
        result = 31 * result + (campaignDetailDescription?.hashCode() ?: 0)
        result = 31 * result + (campaignType?.hashCode() ?: 0)
        // The list hash depends on element order, matching the order-sensitive list comparison in
        // equals.
        result = 31 * result + campaignConditions.hashCode()
        result = 31 * result + (monthPrice?.hashCode() ?: 0)
        result = 31 * result + (autoProlongServiceName?.hashCode() ?: 0)
        result = 31 * result + (inappType?.hashCode() ?: 0)
        result = 31 * result + (monetizationModel?.hashCode() ?: 0)
        return result
    }

    /**
     * Lists every property as name=value, separated by comma and space. Null properties appear as
     * the text null, and the conditions list shows in its bracketed list form.
     */
    public override fun toString(): String {
        return buildString {
            append("Offer(")
            append("id=").append(id).append(", ")
            append("description=").append(description).append(", ")
            append("contentCode=").append(contentCode).append(", ")
            append("contentId=").append(contentId).append(", ")
            append("contentName=").append(contentName).append(", ")
            append("purchaseType=").append(purchaseType).append(", ")
            append("price=").append(price).append(", ")
            append("totalPrice=").append(totalPrice).append(", ")
            append("monetizationModelDescription=").append(monetizationModelDescription).append(", ")
            append("quality=").append(quality).append(", ")
            append("qualityDescription=").append(qualityDescription).append(", ")
            append("offerText=").append(offerText).append(", ")
            append("duration=").append(duration).append(", ")
            append("previousPrice=").append(previousPrice).append(", ")
            append("discountPercent=").append(discountPercent).append(", ")
            append("autoProlongOfferId=").append(autoProlongOfferId).append(", ")
            append("autoProlongOfferName=").append(autoProlongOfferName).append(", ")
            append("autoProlongOfferPrice=").append(autoProlongOfferPrice).append(", ")
            append("autoProlongOfferDuration=").append(autoProlongOfferDuration).append(", ")
            append("campaignId=").append(campaignId).append(", ")
            append("campaignName=").append(campaignName).append(", ")
            append("campaignDescription=").append(campaignDescription).append(", ")
            append("campaignDetailDescription=").append(campaignDetailDescription).append(", ")
            append("campaignType=").append(campaignType).append(", ")
            append("campaignConditions=").append(campaignConditions).append(", ")
            append("monthPrice=").append(monthPrice).append(", ")
            append("autoProlongServiceName=").append(autoProlongServiceName).append(", ")
            append("inappType=").append(inappType).append(", ")
            // The last property has no trailing separator, so the closing parenthesis follows it
            // directly.
            append("monetizationModel=").append(monetizationModel)
            append(")")
        }
    }

    /**
     * Writes the properties in declaration order and ignores flags. Nullable strings go straight
     * through writeString, which accepts null, but a primitive double cannot carry null, so each
     * nullable amount is preceded by an int flag.
     */
    public override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(description)
        dest.writeString(contentCode)
        dest.writeString(contentId)
        dest.writeString(contentName)
        dest.writeString(purchaseType)
        dest.writeDouble(price)
        dest.writeDouble(totalPrice)
        dest.writeString(monetizationModelDescription)
        dest.writeString(quality)
        dest.writeString(qualityDescription)
        dest.writeString(offerText)
        dest.writeString(duration)
        // A flag of 1 followed by the value marks a present amount, and a lone 0 marks null. For
        // example, previousPrice 199.0 writes 1 then 199.0, while null writes only 0, so the
        // reader must check the flag before reading a double. discountPercent,
        // autoProlongOfferPrice and monthPrice follow the same pattern.
        if (previousPrice != null) {
            dest.writeInt(1)
            dest.writeDouble(previousPrice)
        } else {
            dest.writeInt(0)
        }
        if (discountPercent != null) {
            dest.writeInt(1)
            dest.writeDouble(discountPercent)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(autoProlongOfferId)
        dest.writeString(autoProlongOfferName)
        if (autoProlongOfferPrice != null) {
            dest.writeInt(1)
            dest.writeDouble(autoProlongOfferPrice)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(autoProlongOfferDuration)
        dest.writeString(campaignId)
        dest.writeString(campaignName)
        dest.writeString(campaignDescription)
        dest.writeString(campaignDetailDescription)
        dest.writeString(campaignType)
        // The conditions are written as a string list between campaignType and the monthPrice
        // flag, and that position must stay fixed for the reader.
        dest.writeStringList(campaignConditions)
        if (monthPrice != null) {
            dest.writeInt(1)
            dest.writeDouble(monthPrice)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(autoProlongServiceName)
        dest.writeString(inappType)
        dest.writeString(monetizationModel)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<Offer> = OfferParcelCreator(16)
    }
}
