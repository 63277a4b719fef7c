package valvovia

import kotlinx.serialization.Serializable

/** Body of PushApi.send: the unique id of the app installation. */
@Serializable
data class PushTokenBody(
    val deviceUniqueId: String,
)
