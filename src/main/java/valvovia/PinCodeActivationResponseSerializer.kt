/*
 * Converts PinCodeActivationResponse to and from any kotlinx.serialization format through five
 * optional elements: four nullable strings followed by a nullable Long. The descriptor fixes each
 * element's index and serial name, and childSerializers, serialize and deserialize must all use
 * the same index order. serialize leaves out any element still equal to the default that
 * deserialize would assign, unless the format asks for defaults. deserialize accepts elements in
 * any order, records which ones arrived in a bit mask, and fills the rest with defaults on a fresh
 * object.
 */
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)

package valvovia

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object PinCodeActivationResponseSerializer : GeneratedSerializer<PinCodeActivationResponse> {
    /**
     * The second argument to addElement marks each element optional, which lets inputs omit any of
     * the five names.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.zenrorio.phoenix.core.model.pincode.PinCodeActivationResponse", this, 5).apply {
            addElement("SmartCardId", true)
            addElement("AgreementNumber", true)
            addElement("ServiceId", true)
            addElement("ServiceName", true)
            addElement("ActivationDate", true)
        }

    /**
     * Array positions match the element indices, so index 4 is the Long.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val stringSerializer = String.serializer()
        return arrayOf(
            stringSerializer.nullable,
            stringSerializer.nullable,
            stringSerializer.nullable,
            stringSerializer.nullable,
            Long.serializer().nullable
        )
    }
    
    override fun serialize(encoder: Encoder, value: PinCodeActivationResponse) = encoder.encodeStructure(descriptor) {
        // The element is skipped only when the format does not encode defaults and the value
        // equals deserialize's default; a null value differs from that default and is therefore
        // written as null.
        if (shouldEncodeElementDefault(descriptor, 0) || value.smartCardId != "")
            encodeNullableSerializableElement(descriptor, 0, String.serializer().nullable, value.smartCardId)
        if (shouldEncodeElementDefault(descriptor, 1) || value.agreementNumber != "")
            encodeNullableSerializableElement(descriptor, 1, String.serializer().nullable, value.agreementNumber)
        if (shouldEncodeElementDefault(descriptor, 2) || value.serviceId != "")
            encodeNullableSerializableElement(descriptor, 2, String.serializer().nullable, value.serviceId)
        if (shouldEncodeElementDefault(descriptor, 3) || value.serviceName != "")
            encodeNullableSerializableElement(descriptor, 3, String.serializer().nullable, value.serviceName)
        if (shouldEncodeElementDefault(descriptor, 4) || value.activationDate != 0L)
            encodeNullableSerializableElement(descriptor, 4, Long.serializer().nullable, value.activationDate)
    }
    
    override fun deserialize(decoder: Decoder): PinCodeActivationResponse = decoder.decodeStructure(descriptor) {
        // Bit i is set once element i is read; for example, reading elements 0 and 4 gives 1 or 16
        // = 17.
        var serializationMask = 0
        var smartCardId: String? = null
        var agreementNumber: String? = null
        var serviceId: String? = null
        var serviceName: String? = null
        var activationDate: Long? = null
        
        // Loops until the decoder reports DECODE_DONE. A repeated element overwrites the earlier
        // value, which is passed in as the previous one.
        while (true) {
            when (val index = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                
                0 -> {
                    smartCardId = decodeNullableSerializableElement(descriptor, 0, String.serializer().nullable, smartCardId)
                    serializationMask = serializationMask or 1
                }
                
                1 -> {
                    agreementNumber = decodeNullableSerializableElement(descriptor, 1, String.serializer().nullable, agreementNumber)
                    serializationMask = serializationMask or 2
                }
                
                2 -> {
                    serviceId = decodeNullableSerializableElement(descriptor, 2, String.serializer().nullable, serviceId)
                    serializationMask = serializationMask or 4
                }
                
                3 -> {
                    serviceName = decodeNullableSerializableElement(descriptor, 3, String.serializer().nullable, serviceName)
                    serializationMask = serializationMask or 8
                }
                
                4 -> {
                    activationDate = decodeNullableSerializableElement(descriptor, 4, Long.serializer().nullable, activationDate)
                    serializationMask = serializationMask or 16
                }
                
                else -> throw UnknownFieldException(index)
            }
        }
        
        val result = PinCodeActivationResponse()
        // Precedence reads as (1 and mask) == 0. With mask 17, elements 0 and 4 keep their decoded
        // values and the other three get defaults; an element that arrived as an explicit null
        // stays null.
        result.smartCardId = if (1 and serializationMask == 0) "" else smartCardId
        result.agreementNumber = if (2 and serializationMask == 0) "" else agreementNumber
        result.serviceId = if (4 and serializationMask == 0) "" else serviceId
        result.serviceName = if (8 and serializationMask == 0) "" else serviceName
        // A missing activation date becomes 0L, matching the value serialize omits.
        result.activationDate = if (16 and serializationMask == 0) 0L else activationDate
        
        result
    }
}
