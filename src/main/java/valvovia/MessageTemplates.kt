package valvovia

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/**
 * The backend's text templates by key (MessagesApi). They are fetched once, at the first look-up,
 * and kept; a failed fetch is tried again at the next one. An unknown key gives null.
 */
class MessageTemplates(private val messagesProvider: ServiceProvider) {

    @Volatile
    private var texts: Map<String, String?>? = null

    fun getString(key: String): String? = (texts ?: load())[key]

    @Synchronized
    private fun load(): Map<String, String?> = texts ?: runCatching {
        runBlocking(Dispatchers.IO) { (messagesProvider.get() as MessagesApi).getMessages() }.associate { it.key to it.text }
    }.getOrNull()?.also { texts = it } ?: emptyMap()
}
