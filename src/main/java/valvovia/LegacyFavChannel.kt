/*
 * Holds one service id built by the generated serializer, with equality, hashing and the string
 * form all based on that id.
 */
package valvovia

@SerialModel
class LegacyFavChannel(seen: Int, serviceId: String?) {
    @JvmField
    val serviceId: String?

    init {
        // the only field must have been present in the decoded input
        if (1 != (seen and 1)) {
            SerializationChecks.throwMissingFields(seen, 1, LegacyFavChannelSerializer.INSTANCE.descriptor)
        }
        this.serviceId = serviceId
    }

    /**
     * The companion is also published as a static field named Companion for Java callers.
     */
    companion object Holder {
        @JvmField
        val Companion = LegacyFavChannelCompanion()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return (other is LegacyFavChannel) && serviceId == other.serviceId
    }

    override fun hashCode(): Int {
        // A null id hashes to 0 through Kotlin's nullable hashCode.
        return serviceId.hashCode()
    }

    override fun toString(): String {
        return "LegacyFavChannel(serviceId=" + serviceId + ')'
    }
}
