package playable

import valvovia.TargetActionMetaData

/** A series, season or episode the user can play: its metadata id, poster and purchase state. */
interface PlayableItem {
    val id: String
    val poster: String?
    val targetActionMetaData: TargetActionMetaData?
    /** The metadata error code, null when there is none. */
    val errorCode: Int?
    val availableActions: List<Any>?
        get() = null
}
