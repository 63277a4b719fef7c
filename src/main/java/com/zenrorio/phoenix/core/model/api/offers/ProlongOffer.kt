/*
 * Carries a single prolongation offer that kotlinx.serialization decodes under hyphenated keys and
 * that is passed between Android components as a Parcelable. Equality, hashing and the parcel
 * layout all cover the same five fields, and the parcel writer and CREATOR must keep the same
 * field order.
 */
package com.zenrorio.phoenix.core.model.api.offers

import android.os.Parcel
import android.os.Parcelable

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ProlongOffer(

  @SerialName("offer-id")

  private val offerId: String? = null,
  @SerialName("offer-price")

  val price: Double? = null,
  @SerialName("offer-name")

  private val offerName: String? = null,
  @SerialName("service-name")

  private val serviceName: String? = null,
  @SerialName("duration")

  val duration: String? = null,
) : Parcelable {

  override fun describeContents(): Int {
    return 0
  }

  /**
   * Compares all five fields, including the private ones, so two offers that differ only in name
   * are unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ProlongOffer) return false

    if (offerId != other.offerId) return false
    if (price != other.price) return false
    if (offerName != other.offerName) return false
    if (serviceName != other.serviceName) return false
    if (duration != other.duration) return false

    return true
  }

  override fun hashCode(): Int {
    // Null fields contribute 0, which keeps hashCode consistent with equals.
    var result = offerId?.hashCode() ?: 0
    result = 31 * result + (price?.hashCode() ?: 0)
    result = 31 * result + (offerName?.hashCode() ?: 0)
    result = 31 * result + (serviceName?.hashCode() ?: 0)
    result = 31 * result + (duration?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "ProlongOffer(id=$offerId, price=$price, offerName=$offerName, serviceName=$serviceName, duration=$duration)"
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(offerId)
    // A nullable Double has no direct parcel form, so a 0 or 1 flag comes before it, and on null
    // no double is written.
    if (price == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeDouble(price)
    }
    dest.writeString(offerName)
    dest.writeString(serviceName)
    dest.writeString(duration)
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<ProlongOffer> {
      override fun createFromParcel(source: Parcel): ProlongOffer {
        // Reads in the writer's order, and any nonzero flag means a double follows.
        return ProlongOffer(
          source.readString(),
          source.readInt().let { if (it == 0) null else source.readDouble() },
          source.readString(),
          source.readString(),
          source.readString(),
        )
      }

      override fun newArray(size: Int): Array<ProlongOffer?> = arrayOfNulls(size)
    }
  }
}
