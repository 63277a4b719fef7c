/*
 * Read-only cookie record: name and value plus optional attributes, URI encoding by default,
 * usable with both Java serialization and kotlinx.serialization.
 */
package valvovia

import java.io.Serializable

@kotlinx.serialization.Serializable
data class Cookie(
    val name: String,
    val value: String,
    val encoding: CookieEncoding = CookieEncoding.URI_ENCODING,
    val maxAge: Int? = null,
    val expires: Expires? = null,
    val domain: String? = null,
    val path: String? = null,
    val secure: Boolean = false,
    val httpOnly: Boolean = false,
    val extensions: Map<String, String?> = emptyMap(),
) : Serializable {
}
