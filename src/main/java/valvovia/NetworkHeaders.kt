/*
 * Wraps header names mapped to value lists, reads the Content-Type value from them and offers a
 * shared empty instance.
 */
package valvovia

import java.util.Locale

data class NetworkHeaders(@JvmField val data: Map<String?, List<String>?>) {

    /**
     * Looks up the key lowercased with Locale.ROOT, so only keys stored in lowercase match. With
     * several values the last one wins, and a missing key or an empty list returns null.
     */
    fun getContentType(): String? {
        val key = "Content-Type".lowercase(Locale.ROOT)
        val values = data[key]
        if (values != null) {
            return values.lastOrNull()
        }
        return null
    }

    companion object {
        @JvmField
        val EMPTY: NetworkHeaders = NetworkHeaders(LinkedHashMap<String?, List<String>?>().toMap())
    }
}
