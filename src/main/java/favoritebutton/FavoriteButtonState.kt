package favoritebutton

/** What a favourite (watch later) button shows: nothing known yet, or checked / not checked. */
sealed class FavoriteButtonState {
    object Initial : FavoriteButtonState()

    data class Toggled(val isChecked: Boolean) : FavoriteButtonState()
}
