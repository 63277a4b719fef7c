/*
 * Serializes GoogleRestorePurchases as seven elements indexed 0 to 6. deserialize reads elements
 * in whatever order the decoder reports them and records each one it reads in a bit mask that goes
 * to the constructor. serialize always writes packageName and subscriptions and writes the others
 * only when they differ from their defaults or the encoder asks for defaults.
 */
package valvovia

import kotlinx.serialization.SerializationException

object SendGoogleRestorePurchasesSerializer : an5<GoogleRestorePurchases> {
     /**
      * The boolean passed to j is true for phone, email, messageType, appsflyerId and messageId
      * and false for packageName and subscriptions.
      */
     private val serialDescriptor: k0b = bi9("com.zenrorio.tvod.model.SendOrder.GoogleRestorePurchases", this, 7).apply {
        j("packageName", false)
        j("phone", true)
        j("email", true)
        j("subscriptions", false)
        j("messageType", true)
        j("appsflyerId", true)
        j("messageId", true)
    }

     /**
      * Array positions must match the descriptor's element indices; index 3 takes the
      * subscriptions serializer from the class's own list.
      */
     override fun childSerializers(): Array<ft6<*>> {
        val serializers = GoogleRestorePurchases.childSerializers
        return arrayOf<ft6<*>>(
            vrb,
            nl2.a0(vrb),
            nl2.a0(vrb),
            serializers[3].value,
            vrb,
            nl2.a0(vrb),
            be6

        )
    }


    override fun deserialize(decoder: xa2): GoogleRestorePurchases {
        val descriptor = serialDescriptor
        val compositeDecoder = decoder.a(descriptor)
        val serializers = GoogleRestorePurchases.childSerializers
        // These locals are placeholders; bit i of seenMask marks that element i was read, so
        // reading only packageName and subscriptions gives 1 or 8, a mask of 9.
        var messageId = 0
        var decoding = true
        var seenMask = 0
        var packageName: String? = null
        var phone: String? = null
        var email: String? = null
        var subscriptions: List<Subscriptions>? = null
        var messageType: String? = null
        var appsflyerId: String? = null
        while (decoding) {
            // -1 ends the loop, and an index outside 0 to 6 throws SerializationException.
            val decodeElementIndex = compositeDecoder.k(descriptor)
            when (decodeElementIndex) {
                -1 -> decoding = false
                0 -> { packageName = compositeDecoder.s(descriptor, 0); seenMask = seenMask or 1 }
                // The current value is passed along as the previous one in case the element
                // appears again.
                1 -> { phone = compositeDecoder.w(descriptor, 1, vrb, phone) as String?; seenMask = seenMask or 2 }
                2 -> { email = compositeDecoder.w(descriptor, 2, vrb, email) as String?; seenMask = seenMask or 4 }
                3 -> { subscriptions = compositeDecoder.e(descriptor, 3, serializers[3].value, subscriptions) as List<Subscriptions>?; seenMask = seenMask or 8 }
                4 -> { messageType = compositeDecoder.s(descriptor, 4); seenMask = seenMask or 16 }
                5 -> { appsflyerId = compositeDecoder.w(descriptor, 5, vrb, appsflyerId) as String?; seenMask = seenMask or 32 }
                6 -> { messageId = compositeDecoder.o(descriptor, 6); seenMask = seenMask or 64 }
                else -> throw SerializationException("An unknown field for index $decodeElementIndex")
            }
        }
        // The structure is closed only after the loop has consumed every element.
        compositeDecoder.c(descriptor)
        return GoogleRestorePurchases(seenMask, packageName, phone, email, subscriptions, messageType, appsflyerId, messageId)
    }

    override val descriptor: k0b
        get() = serialDescriptor


    override fun serialize(encoder: bh4, value: GoogleRestorePurchases) {
        val descriptor = serialDescriptor
        val compositeEncoder = encoder.a(descriptor)
        val serializers = GoogleRestorePurchases.childSerializers
        val packageName = value.packageName
        val appsflyerId = value.appsflyerId
        val messageType = value.messageType
        val email = value.email
        val phone = value.phone
        val streamingEncoder = compositeEncoder as nl2
        streamingEncoder.P(descriptor, 0, packageName)
        // h(descriptor) forces default values to be written; otherwise phone is skipped when null.
        if (streamingEncoder.h(descriptor) || phone != null) {
            streamingEncoder.f(descriptor, 1, vrb, phone)
        }
        if (streamingEncoder.h(descriptor) || email != null) {
            streamingEncoder.f(descriptor, 2, vrb, email)
        }
        streamingEncoder.O(descriptor, 3, serializers[3].value, value.subscriptions)
        // A messageType of "sendGoogleRestorePurchases" is left out unless h(descriptor) is true.
        if (streamingEncoder.h(descriptor) || messageType != "sendGoogleRestorePurchases") {
            streamingEncoder.P(descriptor, 4, messageType)
        }
        if (streamingEncoder.h(descriptor) || appsflyerId != null) {
            streamingEncoder.f(descriptor, 5, vrb, appsflyerId)
        }
        // A messageId of -1 is omitted; M takes the index before the value and descriptor.
        if (streamingEncoder.h(descriptor) || value.messageId != -1) {
            streamingEncoder.M(6, value.messageId, descriptor)
        }
        compositeEncoder.c(descriptor)
    }
}
