package viewmodels

import androidx.lifecycle.ViewModel
import auth.AuthInteractor

/**
 * The user agreement screen's exit rule: leaving it without accepting signs a signed-in user out
 * (AuthInteractor.decline), so it is asked first; a signed-out user just leaves.
 */
class PrimaryViewModel(private val authInteractor: AuthInteractor) : ViewModel() {
    fun shouldShowExitDialog(): Boolean = authInteractor.isAuthorized()
}
