/*
 * Serializable incoming message that carries an identifier, a type and a list of content items,
 * with equals, hashCode and toString written out over exactly those three values.
 */
package valvovia

import kotlinx.serialization.Serializable

@Serializable
internal class GetConfirmation(
    val messageId: String?,
    val messageType: String,
    val contentItems: List<ContentItem>
) : ReceivedMessage() {
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GetConfirmation) return false
        
        if (messageId != other.messageId) return false
        if (messageType != other.messageType) return false
        if (contentItems != other.contentItems) return false
        
        return true
    }
    
    /**
     * A null messageId seeds the hash with 0; the content list is hashed element by element, so
     * equal lists give equal hashes.
     */
    override fun hashCode(): Int {
        var result = messageId?.hashCode() ?: 0
        result = result * 31 + messageType.hashCode()
        result = result * 31 + contentItems.hashCode()
        return result
    }
    
    override fun toString(): String {
        return "GetConfirmation(messageId=$messageId, messageType=$messageType, contentItems=$contentItems)"
    }
}
