package favoritebutton

/**
 * What a favourite (watch later) button shows: nothing known yet, or checked / not checked; the
 * live player's bar also hides it or shows it disabled.
 */
sealed class FavoriteButtonState {
    object Initial : FavoriteButtonState()

    data class Toggled(val isChecked: Boolean) : FavoriteButtonState()

    object Hidden : FavoriteButtonState()

    object Disabled : FavoriteButtonState()
}
