/*
 * An immutable snapshot of the screen's flags, the wide-screen and favorite-button states, and the
 * last error, if any.
 */
package valvovia

import favoritebutton.FavoriteButtonState

data class ViewState(
        val isLive: Boolean,
        val isAdvertDisableVisible: Boolean,
        val wideScreenState: WideScreenState,
        val favoriteButtonState: FavoriteButtonState,
        val isLocked: Boolean,
        val isError: Boolean,
        val lastError: Throwable?,
        val isSettingsEnabled: Boolean
    ) {
    /**
     * Prints the name State instead of ViewState, so log lines show State(...) with all eight
     * fields.
     */
    override fun toString(): String =
        "State(isLive=$isLive, isAdvertDisableVisible=$isAdvertDisableVisible, wideScreenState=$wideScreenState" +
            ", favoriteButtonState=$favoriteButtonState, isLocked=$isLocked, isError=$isError, lastError=$lastError" +
            ", isSettingsEnabled=$isSettingsEnabled)"
}
