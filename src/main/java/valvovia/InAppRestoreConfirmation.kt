/*
 * Models a serializable response about restoring in-app purchases, where message type and status
 * are required and message id, message and error code may be null. The message and error code also
 * serve its ErrorDetails reading, and equality and hashing cover all five fields.
 */
package valvovia

import kotlinx.serialization.Serializable

@Serializable
class InAppRestoreConfirmation(
    val messageType: String,
    private val messageId: String?,
    val status: String,
    private val message: String?,
    private val errorCode: String?,
) : ResponseBody(), ErrorDetails {
    override fun getMessage(): String? = message

    override fun getErrorCode(): String? = errorCode


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InAppRestoreConfirmation) return false

        if (messageType != other.messageType) return false
        if (messageId != other.messageId) return false
        if (status != other.status) return false
        if (message != other.message) return false
        if (errorCode != other.errorCode) return false

        return true
    }

    override fun hashCode(): Int {
        var result = messageType.hashCode()
        // Each step multiplies by 31 and adds the next field's hash, with 0 for a null field, so
        // two objects that are equal here also hash alike.
        result = 31 * result + (messageId?.hashCode() ?: 0)
        result = 31 * result + status.hashCode()
        result = 31 * result + (message?.hashCode() ?: 0)
        result = 31 * result + (errorCode?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "GetInAppRestoreConfirmation(" +
                "messageType=$messageType, " +
                "messageId=$messageId, " +
                "status=$status, " +
                "message=$message, " +
                "errorCode=$errorCode)"
    }
}
