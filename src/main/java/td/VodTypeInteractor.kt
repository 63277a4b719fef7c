package td

/**
 * The content-type part of a catalogue request: which kind of items (films or series) a genre tab
 * or a film/series feed lists, as the filter[vod_type] parameter of the item list.
 */
class VodTypeInteractor {
    fun getGenreVodTypes(): Map<String, String> = mapOf(VOD_TYPE to FILM)

    fun getSerialGenreVodTypes(): Map<String, String> = mapOf(VOD_TYPE to SERIAL)

    /** Films and series together. */
    fun getTypeParams(): Map<String, String> = mapOf(VOD_TYPE to "$FILM,$SERIAL")

    private companion object {
        const val VOD_TYPE = "filter[vod_type]"
        const val FILM = "film"
        const val SERIAL = "serial"
    }
}
