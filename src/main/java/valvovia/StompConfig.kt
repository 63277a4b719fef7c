/*
 * Holds the send order and identifier for a payment websocket session, giving value equality over
 * both fields.
 */
package valvovia

class StompConfig(
    @JvmField val sendOrder: com.zenrorio.tvod.model.SendOrder,
    @JvmField val dreId: String,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StompConfig) return false
        return sendOrder == other.sendOrder && dreId == other.dreId
    }

    /**
     * Mixes both field hashes so equal configs hash alike, keeping hashCode consistent with
     * equals.
     */
    override fun hashCode(): Int = (sendOrder.hashCode() - 1679608784) * 31 + dreId.hashCode()

    override fun toString(): String =
        "StompConfig(sendTopic=/app/provider-websocket/, listenTopicId=sub-0, listenTopicDestination=/topic/payments/, sendOrder=" +
            sendOrder + ", dreId=" + dreId + ")"
}
