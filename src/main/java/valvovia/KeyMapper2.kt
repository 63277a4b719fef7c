/*
 * Builds a cache key from a JarUri. Type 0 keys only android.resource URIs, suffixed with uiMode
 * masked by 0x30, and returns null for others; any other type returns the raw value.
 */
package valvovia

class KeyMapper2(@JvmField val type: Int) : KeyMapper {
    override fun key(data: Any, options: ImageRequest): String? {
        if (type != 0) {
            return (data as JarUri).value
        }
        val uri = data as JarUri
        if (uri.scheme != "android.resource") return null
        val config = options.context.resources.configuration
        BitmapUtils.configs
        val nightMode = config.uiMode and 0x30
        return "$uri:$nightMode"
    }
}
