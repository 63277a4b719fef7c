package valvovia

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * What the user may do with a film, a series or an episode (the target actions of the content
 * server): watch it, watch it with ads, buy it, or nothing. [code] is the server's name.
 */
@Serializable
enum class ContentTier(val code: String) {
    @SerialName("watch") Watch("watch"),
    @SerialName("avod") Avod("avod"),
    @SerialName("buy") Buy("buy"),
    @SerialName("none") None("none");

    companion object {
        /** The action the server names [code], or null for one the app does not know. */
        @JvmStatic
        fun fromCode(code: String?): ContentTier? = entries.firstOrNull { it.code == code }
    }
}
