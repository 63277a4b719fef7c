/*
 * Converts GoogleSendOrder to and from kotlinx.serialization formats by listing its thirteen
 * elements in a fixed index order, which the descriptor, childSerializers, deserialize and
 * serialize must all share. Decoding loops over the element indices the format reports. It records
 * each element it reads as one bit in a mask and passes that mask, with the values, to
 * GoogleSendOrder's constructor. Encoding always writes the required elements and writes an
 * optional one only when it differs from its default or the format asks for defaults. The
 * file-level suppression lets the code reference kotlinx.serialization's internal serializer
 * classes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package valvovia

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

/**
 * The opt-ins cover the experimental and internal kotlinx.serialization APIs that this object
 * implements and uses.
 */
@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object GoogleSendOrderSerializer : GeneratedSerializer<GoogleSendOrder> {

    /**
     * The order of addElement calls fixes each element's index, and the declared count of 13 must
     * match the number of calls; the second argument marks an element optional, so only
     * packageName, token, contentCode and contentName are declared required.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.zenrorio.tvod.model.SendOrder.GoogleSendOrder", this, 13).apply {
            addElement("packageName", false)
            addElement("productId", true)
            addElement("subscriptionId", true)
            addElement("token", false)
            addElement("contentCode", false)
            addElement("contentName", false)
            addElement("contentId", true)
            // messageType is optional even though its child serializer is non-nullable; serialize
            // leaves it out when it equals sendGoogleOrder.
            addElement("messageType", true)
            addElement("purchaseType", true)
            addElement("phone", true)
            addElement("email", true)
            addElement("appsflyerId", true)
            // messageId is optional; serialize leaves it out when it is -1.
            addElement("messageId", true)
        }

    /**
     * Serializers follow the descriptor's index order exactly; the nullable wrappers match the
     * String? elements, and messageType and messageId are not nullable.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            StringSerializer,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer,
            StringSerializer,
            StringSerializer,
            StringSerializer.nullable,
            StringSerializer,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            IntSerializer
        )

    /**
     * Reads elements in whatever order the decoder yields them, then builds the order from the
     * collected values and the mask of elements seen.
     */
    override fun deserialize(decoder: Decoder): GoogleSendOrder {
        val composite = decoder.beginStructure(descriptor)
        var reading = true
        // Bit i is set when element i is read; for input carrying only packageName, token and
        // messageId, the mask ends as 0x1 or 0x8 or 0x1000 = 0x1009.
        var flagInt = 0
        var packageName: String? = null
        var productId: String? = null
        var subscriptionId: String? = null
        var token: String? = null
        var contentCode: String? = null
        var contentName: String? = null
        var contentId: String? = null
        var messageType: String? = null
        var purchaseType: String? = null
        var phone: String? = null
        var email: String? = null
        var appsflyerId: String? = null
        // Unread elements keep these starting values, and the mask tells the constructor which
        // values were actually present.
        var messageId: Int = 0
        while (reading) {
            // decodeElementIndex returns -1 (CompositeDecoder.DECODE_DONE) once no elements
            // remain, which ends the loop; any index outside 0..12 raises UnknownFieldException.
            when (val idx = composite.decodeElementIndex(descriptor)) {
                -1 -> reading = false
                0 -> {
                    packageName = composite.decodeStringElement(descriptor, 0)
                    flagInt = flagInt or 0x1
                }
                1 -> {
                    // The current value is passed as the previous one; for a plain
                    // StringSerializer a repeated key simply replaces the earlier value.
                    productId = composite.decodeNullableSerializableElement(
                        descriptor, 1, StringSerializer, productId
                    )
                    flagInt = flagInt or 0x2
                }
                2 -> {
                    subscriptionId = composite.decodeNullableSerializableElement(
                        descriptor, 2, StringSerializer, subscriptionId
                    )
                    flagInt = flagInt or 0x4
                }
                3 -> {
                    token = composite.decodeStringElement(descriptor, 3)
                    flagInt = flagInt or 0x8
                }
                4 -> {
                    contentCode = composite.decodeStringElement(descriptor, 4)
                    flagInt = flagInt or 0x10
                }
                5 -> {
                    contentName = composite.decodeStringElement(descriptor, 5)
                    flagInt = flagInt or 0x20
                }
                6 -> {
                    contentId = composite.decodeNullableSerializableElement(
                        descriptor, 6, StringSerializer, contentId
                    )
                    flagInt = flagInt or 0x40
                }
                7 -> {
                    messageType = composite.decodeStringElement(descriptor, 7)
                    flagInt = flagInt or 0x80
                }
                8 -> {
                    purchaseType = composite.decodeNullableSerializableElement(
                        descriptor, 8, StringSerializer, purchaseType
                    )
                    flagInt = flagInt or 0x100
                }
                9 -> {
                    phone = composite.decodeNullableSerializableElement(
                        descriptor, 9, StringSerializer, phone
                    )
                    flagInt = flagInt or 0x200
                }
                10 -> {
                    email = composite.decodeNullableSerializableElement(
                        descriptor, 10, StringSerializer, email
                    )
                    flagInt = flagInt or 0x400
                }
                11 -> {
                    appsflyerId = composite.decodeNullableSerializableElement(
                        descriptor, 11, StringSerializer, appsflyerId
                    )
                    flagInt = flagInt or 0x800
                }
                12 -> {
                    messageId = composite.decodeIntElement(descriptor, 12)
                    flagInt = flagInt or 0x1000
                }
                else -> throw UnknownFieldException(idx)
            }
        }
        // endStructure must follow the loop so the decoder can finish consuming the structure
        // before the object is built.
        composite.endStructure(descriptor)
        // The mask goes first; required strings that never appeared fall back to empty strings
        // here, while nullable ones stay null.
        return GoogleSendOrder(
            flagInt,
            packageName ?: "",
            productId,
            subscriptionId,
            token ?: "",
            contentCode ?: "",
            contentName ?: "",
            contentId,
            messageType ?: "",
            purchaseType,
            phone,
            email,
            appsflyerId,
            messageId,
        )
    }

    /**
     * Writes elements in index order, skipping optional ones that hold their default unless the
     * format asks for defaults to be encoded.
     */
    override fun serialize(encoder: Encoder, value: GoogleSendOrder) {
        val composite = encoder.beginStructure(descriptor)

        // packageName, token, contentCode and contentName are written unconditionally, because the
        // descriptor declares them required.
        composite.encodeStringElement(descriptor, 0, value.packageName)
        // shouldEncodeElementDefault reports whether the format wants default values written;
        // otherwise a null productId is omitted entirely rather than written as an explicit null.
        if (composite.shouldEncodeElementDefault(descriptor, 1) || value.productId != null) {
            composite.encodeNullableSerializableElement(
                descriptor,
                1,
                StringSerializer,
                value.productId,
            )
        }
        if (composite.shouldEncodeElementDefault(descriptor, 2) || value.subscriptionId != null) {
            composite.encodeNullableSerializableElement(
                descriptor,
                2,
                StringSerializer,
                value.subscriptionId,
            )
        }
        composite.encodeStringElement(descriptor, 3, value.token)
        composite.encodeStringElement(descriptor, 4, value.contentCode)
        composite.encodeStringElement(descriptor, 5, value.contentName)
        if (composite.shouldEncodeElementDefault(descriptor, 6) || value.contentId != null) {
            composite.encodeNullableSerializableElement(
                descriptor,
                6,
                StringSerializer,
                value.contentId,
            )
        }
        // When defaults are not encoded, an order whose messageType is sendGoogleOrder omits the
        // key, and any other type writes it.
        if (composite.shouldEncodeElementDefault(descriptor, 7) || value.messageType != "sendGoogleOrder") {
            composite.encodeStringElement(descriptor, 7, value.messageType)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 8) || value.purchaseType != null) {
            composite.encodeNullableSerializableElement(
                descriptor,
                8,
                StringSerializer,
                value.purchaseType,
            )
        }
        if (composite.shouldEncodeElementDefault(descriptor, 9) || value.phone != null) {
            composite.encodeNullableSerializableElement(
                descriptor,
                9,
                StringSerializer,
                value.phone,
            )
        }
        if (composite.shouldEncodeElementDefault(descriptor, 10) || value.email != null) {
            composite.encodeNullableSerializableElement(
                descriptor,
                10,
                StringSerializer,
                value.email,
            )
        }
        if (composite.shouldEncodeElementDefault(descriptor, 11) || value.appsflyerId != null) {
            composite.encodeNullableSerializableElement(
                descriptor,
                11,
                StringSerializer,
                value.appsflyerId,
            )
        }
        // The default compared here is -1, not 0, so a messageId of 0 is always written.
        if (composite.shouldEncodeElementDefault(descriptor, 12) || value.messageId != -1) {
            composite.encodeIntElement(descriptor, 12, value.messageId)
        }

        // Closing the structure completes the encoded object; without it the encoder would leave
        // the structure open.
        composite.endStructure(descriptor)
    }
}
