/*
 * Describes text for the UI without needing a Context: a literal string, a string resource id, or
 * a resource id with format arguments. Every variant is Parcelable, and asString turns it into a
 * String against a Context when it is shown.
 */
package com.zenrorio.util.architecture

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize

sealed interface UiText : Parcelable {

    @Parcelize
    @JvmInline
    value class Direct(val value: String) : UiText

    @Parcelize
    @JvmInline
    value class Resource(val id: Int) : UiText

    /**
     * The args are typed Serializable so that Parcelize can write the list.
     */
    @Parcelize
    data class ResourceFormatted(
        val id: Int,
        val args: List<Serializable>
    ) : UiText
}

/** A text as it is. */
fun dynamicText(text: String): UiText = UiText.Direct(text)

/** The text of string resource [id]. */
fun resourceText(id: Int): UiText = UiText.Resource(id)

/**
 * For ResourceFormatted, the args are spread as format arguments. For example, a resource "%1$s of
 * %2$d" with args ["A", 3] gives "A of 3".
 */
fun UiText.asString(context: android.content.Context): String = when (this) {
    is UiText.Direct -> value
    is UiText.Resource -> context.getString(id)
    is UiText.ResourceFormatted -> context.getString(id, *args.toTypedArray())
}
