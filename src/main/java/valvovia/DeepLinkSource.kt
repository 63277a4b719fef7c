package valvovia

import android.net.Uri

/** Who made a deep link: AppMetrica push links are handed on as a URI, any other as the intent. */
enum class DeepLinkSource {
    AppMetrica,
    Other,
}

object DeepLinkSourceResolver {
    /** An AppMetrica link points at an appmetrica.yandex.* host or carries its tracking id. */
    @JvmStatic
    fun resolve(uri: Uri): DeepLinkSource {
        val host = uri.host.orEmpty()
        val isAppMetrica = host.contains("appmetrica.yandex") ||
            (uri.isHierarchical && uri.getQueryParameter("appmetrica_tracking_id") != null)
        return if (isAppMetrica) DeepLinkSource.AppMetrica else DeepLinkSource.Other
    }
}
