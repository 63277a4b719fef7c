/*
 * Serializer that maps PinCodeInfoResponse to and from a structure of nine optional, nullable
 * elements named by their wire keys. The init block builds the descriptor, and childSerializers,
 * deserialize and serialize all share its element indices, so the three must keep the same order.
 * deserialize records which keys appeared in a bit mask and gives absent ones an empty string or
 * zero. serialize skips any property equal to that default unless the format asks for defaults.
 */
package valvovia

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * The opt-in is needed because GeneratedSerializer and PluginGeneratedSerialDescriptor are
 * internal or experimental kotlinx.serialization APIs.
 */
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object PinCodeInfoResponseSerializer : GeneratedSerializer<PinCodeInfoResponse> {
    /**
     * Built once in init; its element indices drive every when branch and mask bit below.
     */
    override val descriptor: SerialDescriptor

    init {
        // Each addElement call takes the next index, 0 through 8, and true marks the element
        // optional, so its key may be missing from the input.
        val pluginGeneratedSerialDescriptor = PluginGeneratedSerialDescriptor("com.zenrorio.phoenix.core.model.pincode.PinCodeInfoResponse", this, 9)
        pluginGeneratedSerialDescriptor.addElement("VoucherTypeId", true)
        pluginGeneratedSerialDescriptor.addElement("VoucherProfileId", true)
        pluginGeneratedSerialDescriptor.addElement("VoucherProfileName", true)
        pluginGeneratedSerialDescriptor.addElement("VoucherCost", true)
        pluginGeneratedSerialDescriptor.addElement("VoucherState", true)
        pluginGeneratedSerialDescriptor.addElement("ExpirationDate", true)
        // The key must match the input exactly as spelled here; its value goes to activationDate.
        pluginGeneratedSerialDescriptor.addElement("ActivatetionDate", true)
        pluginGeneratedSerialDescriptor.addElement("SmartCardId", true)
        pluginGeneratedSerialDescriptor.addElement("PublicSecretCode", true)
        descriptor = pluginGeneratedSerialDescriptor
    }

    /**
     * Returns the element serializers in index order: String for 0-2, 4, 7 and 8, Double for 3 and
     * Long for 5 and 6, each one wrapped as nullable.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val stringSerializer = String.serializer()
        val longSerializer = Long.serializer()
        return arrayOf(stringSerializer.nullable, stringSerializer.nullable, stringSerializer.nullable, Double.serializer().nullable, stringSerializer.nullable, longSerializer.nullable, longSerializer.nullable, stringSerializer.nullable, stringSerializer.nullable)
    }

    override fun deserialize(decoder: Decoder): PinCodeInfoResponse {
        val serialDescriptor = descriptor
        val decoderBeginStructure = decoder.beginStructure(serialDescriptor)
        // The loop runs until decodeElementIndex returns DECODE_DONE (-1); keys may arrive in any
        // order.
        var reading = true
        var voucherTypeId: String? = null
        var voucherProfileId: String? = null
        var voucherProfileName: String? = null
        var voucherCost: Double? = null
        var voucherState: String? = null
        var expirationDate: Long? = null
        var activationDate: Long? = null
        var smartCardId: String? = null
        var publicSecretCode: String? = null
        // Bit n is set once element n has been read
        var readMask = 0
        while (reading) {
            when (val index = decoderBeginStructure.decodeElementIndex(serialDescriptor)) {
                -1 -> reading = false
                0 -> {
                    // If the same index is decoded again, the newer result is assigned over the
                    // earlier one.
                    voucherTypeId = decoderBeginStructure.decodeNullableSerializableElement(serialDescriptor, 0, String.serializer(), voucherTypeId)
                    readMask = readMask or 1
                }
                1 -> {
                    voucherProfileId = decoderBeginStructure.decodeNullableSerializableElement(serialDescriptor, 1, String.serializer(), voucherProfileId)
                    readMask = readMask or 2
                }
                2 -> {
                    voucherProfileName = decoderBeginStructure.decodeNullableSerializableElement(serialDescriptor, 2, String.serializer(), voucherProfileName)
                    readMask = readMask or 4
                }
                3 -> {
                    voucherCost = decoderBeginStructure.decodeNullableSerializableElement(serialDescriptor, 3, Double.serializer(), voucherCost)
                    readMask = readMask or 8
                }
                4 -> {
                    voucherState = decoderBeginStructure.decodeNullableSerializableElement(serialDescriptor, 4, String.serializer(), voucherState)
                    readMask = readMask or 16
                }
                5 -> {
                    expirationDate = decoderBeginStructure.decodeNullableSerializableElement(serialDescriptor, 5, Long.serializer(), expirationDate)
                    readMask = readMask or 32
                }
                6 -> {
                    activationDate = decoderBeginStructure.decodeNullableSerializableElement(serialDescriptor, 6, Long.serializer(), activationDate)
                    readMask = readMask or 64
                }
                7 -> {
                    smartCardId = decoderBeginStructure.decodeNullableSerializableElement(serialDescriptor, 7, String.serializer(), smartCardId)
                    readMask = readMask or 128
                }
                8 -> {
                    publicSecretCode = decoderBeginStructure.decodeNullableSerializableElement(serialDescriptor, 8, String.serializer(), publicSecretCode)
                    readMask = readMask or 256
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // Closes the structure once every element has been read and before the result object is
        // built.
        decoderBeginStructure.endStructure(serialDescriptor)
        // Properties are set after construction, so a key that appeared with null keeps null,
        // while a missing key gets the default. For example, input holding only VoucherCost 12.5
        // and SmartCardId null gives readMask 8 + 128 = 136: voucherCost is 12.5, smartCardId is
        // null, the other strings become empty and both dates become 0L.
        val pinCodeInfoResponse = PinCodeInfoResponse()
        pinCodeInfoResponse.voucherTypeId = if ((readMask and 1) == 0) "" else voucherTypeId
        pinCodeInfoResponse.voucherProfileId = if ((readMask and 2) == 0) "" else voucherProfileId
        pinCodeInfoResponse.voucherProfileName = if ((readMask and 4) == 0) "" else voucherProfileName
        pinCodeInfoResponse.voucherCost = if ((readMask and 8) == 0) 0.0 else voucherCost
        pinCodeInfoResponse.voucherState = if ((readMask and 16) == 0) "" else voucherState
        pinCodeInfoResponse.expirationDate = if ((readMask and 32) == 0) 0L else expirationDate
        pinCodeInfoResponse.activationDate = if ((readMask and 64) == 0) 0L else activationDate
        pinCodeInfoResponse.smartCardId = if ((readMask and 128) == 0) "" else smartCardId
        pinCodeInfoResponse.publicSecretCode = if ((readMask and 256) == 0) "" else publicSecretCode
        return pinCodeInfoResponse
    }

    /**
     * An element is written only when the format wants defaults encoded or the value differs from
     * its default, which is an empty string, 0.0 or 0L. A null property is not equal to those
     * defaults, so it is written as an explicit null.
     */
    override fun serialize(encoder: Encoder, value: PinCodeInfoResponse) {
        val serialDescriptor = descriptor
        val output = encoder.beginStructure(serialDescriptor)
        if (output.shouldEncodeElementDefault(serialDescriptor, 0) || value.voucherTypeId != "") {
            output.encodeNullableSerializableElement(serialDescriptor, 0, String.serializer(), value.voucherTypeId)
        }
        if (output.shouldEncodeElementDefault(serialDescriptor, 1) || value.voucherProfileId != "") {
            output.encodeNullableSerializableElement(serialDescriptor, 1, String.serializer(), value.voucherProfileId)
        }
        if (output.shouldEncodeElementDefault(serialDescriptor, 2) || value.voucherProfileName != "") {
            output.encodeNullableSerializableElement(serialDescriptor, 2, String.serializer(), value.voucherProfileName)
        }
        // For example, a voucherCost of 0.0 is left out unless defaults are encoded, and decoding
        // that output restores 0.0 through the missing-key branch.
        if (output.shouldEncodeElementDefault(serialDescriptor, 3) || value.voucherCost != 0.0) {
            output.encodeNullableSerializableElement(serialDescriptor, 3, Double.serializer(), value.voucherCost)
        }
        if (output.shouldEncodeElementDefault(serialDescriptor, 4) || value.voucherState != "") {
            output.encodeNullableSerializableElement(serialDescriptor, 4, String.serializer(), value.voucherState)
        }
        if (output.shouldEncodeElementDefault(serialDescriptor, 5) || value.expirationDate != 0L) {
            output.encodeNullableSerializableElement(serialDescriptor, 5, Long.serializer(), value.expirationDate)
        }
        if (output.shouldEncodeElementDefault(serialDescriptor, 6) || value.activationDate != 0L) {
            output.encodeNullableSerializableElement(serialDescriptor, 6, Long.serializer(), value.activationDate)
        }
        if (output.shouldEncodeElementDefault(serialDescriptor, 7) || value.smartCardId != "") {
            output.encodeNullableSerializableElement(serialDescriptor, 7, String.serializer(), value.smartCardId)
        }
        if (output.shouldEncodeElementDefault(serialDescriptor, 8) || value.publicSecretCode != "") {
            output.encodeNullableSerializableElement(serialDescriptor, 8, String.serializer(), value.publicSecretCode)
        }
        output.endStructure(serialDescriptor)
    }
}
