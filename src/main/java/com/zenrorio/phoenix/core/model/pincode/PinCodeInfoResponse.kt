/*
 * Holds a pin code's voucher details, decoded by kotlinx.serialization from JSON whose keys match
 * the property names.
 */
package com.zenrorio.phoenix.core.model.pincode

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a missing key decodes to an empty string or zero, while an
 * explicit JSON null still gives null.
 */
@Serializable
data class PinCodeInfoResponse(
  @SerialName("VoucherTypeId")
  var VoucherTypeId: String? = "",
  @SerialName("VoucherProfileId")
  var VoucherProfileId: String? = "",
  @SerialName("VoucherProfileName")
  var VoucherProfileName: String? = "",
  @SerialName("VoucherCost")
  var VoucherCost: Double? = 0.0,
  @SerialName("VoucherState")
  var VoucherState: String? = "",
  @SerialName("ExpirationDate")
  var ExpirationDate: Long? = 0,
  @SerialName("ActivatetionDate")
  var ActivatetionDate: Long? = 0,
  @SerialName("SmartCardId")
  var SmartCardId: String? = "",
  @SerialName("PublicSecretCode")
  var PublicSecretCode: String? = ""
)
