package valvovia

/** Whose purchase a message may name (#NAME) and what it carries. */
class Recipient(val id: Int, val name: String, val data: String?)

/** What the socket's listener shares: the app's JSON and the recipients still awaited. */
class ClientContext(val converter: ResponseConverter) {
    val pendingRecipients = mutableListOf<Recipient>()
}

/** The items of a confirmed order. */
data class ConfirmationResult(val contentItems: List<ContentItem>) : ErrorCodeCheck
