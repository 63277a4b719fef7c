package serializers

import com.zenrorio.phoenix.core.model.api.vod.WatchStatus

/**
 * Watch status as the server writes it (lower-case text, e.g. "started"); a value the app does not
 * know decodes to UNKNOWN instead of failing the whole response.
 */
object WatchStatusSerializer : LowerCaseEnumSerializer<WatchStatus>("serializers.WatchStatus", WatchStatus.entries) {
    override fun unknown(text: String): WatchStatus = WatchStatus.UNKNOWN
}
