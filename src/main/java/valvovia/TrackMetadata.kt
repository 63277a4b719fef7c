package valvovia

import androidx.media3.common.Metadata

/** Timed metadata of the playing stream (ID3 and the like), as a player's controls hear it (PlayerControls.onMetadata). */
class TrackMetadata(val metadata: Metadata)
