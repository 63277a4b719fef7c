package push

import valvovia.PushTokenManager
import valvovia.UserDataStore

/** The push state of the signed-in user: the stored push token goes to the server unless it was sent. */
class PushInteractor(private val pushTokenManager: PushTokenManager, private val userDataStore: UserDataStore) {
    suspend fun updatePushState() = pushTokenManager.uploadTokenIfNeeded(userDataStore.getPushToken())

    /** Registers the device for pushes: the stored push token goes to the server unless it was sent. */
    suspend fun register() = updatePushState()

    /** A push was opened: reported as pressed (its purchases synced), no action attached. */
    fun handlePush(messageId: String, title: String?, text: String?) =
        pushTokenManager.onNotificationPressed(messageId, title, text, null)
}
