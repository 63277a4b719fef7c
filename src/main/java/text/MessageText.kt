package text

import com.zenrorio.util.architecture.UiText

/** A message a view model hands its screen: the server's own text or a string resource. */
class MessageText private constructor(val text: UiText) {
    companion object {
        fun from(text: UiText) = MessageText(text)
    }
}

/** The text of string resource [id]. */
fun textResource(id: Int): UiText = UiText.Resource(id)

/** This text, or the string resource [id] when it is null or blank. */
fun String?.orResource(id: Int): UiText = if (isNullOrBlank()) UiText.Resource(id) else UiText.Direct(this)

/** This text as a message, or the string resource [id] when it is null or blank. */
fun String?.toMessageTextOrDefault(id: Int) = MessageText.from(orResource(id))
