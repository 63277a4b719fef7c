/*
 * Fills a notification message builder with the given text and a button label read from the
 * fragment's string resources.
 */
package com.zenrorio.phoenix.ui.screen.authentication

import notification.Notification
import resources.StringIds

internal class BuildMessageLambda(
    private val message: String,
    private val fragment: AuthenticationFragment
) : (Notification.Message.Builder) -> Unit {
    override operator fun invoke(builder: Notification.Message.Builder) {
        builder.setMessage(message)
        // Fragment.getString needs an attached context, so invoke this only while the fragment is
        // attached.
        builder.setButtonText(fragment.getString(StringIds.notificationButton))
    }
}
