package valvovia

import androidx.media3.exoplayer.hls.playlist.HlsMultivariantPlaylist

/**
 * What a stream offers to choose from, as its multivariant playlist declares it: the video
 * qualities (their sizes), the audio tracks and the subtitles.
 */
data class StreamTracks(
    val qualities: List<XY> = emptyList(),
    val audioTracks: List<MediaTrack> = emptyList(),
    val subtitles: List<MediaTrack> = emptyList(),
) {
    companion object {
        fun of(playlist: HlsMultivariantPlaylist) = StreamTracks(
            playlist.variants.map { it.format }.filter { it.height > 0 }.map { XY(it.width, it.height) }.distinct(),
            playlist.audios.map { MediaTrack(it.format.id ?: it.name, it.format.language, it.name) },
            playlist.subtitles.map { MediaTrack(it.format.id ?: it.name, it.format.language, it.name) },
        )
    }
}
