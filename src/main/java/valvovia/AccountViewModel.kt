package valvovia

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenrorio.phoenix.ui.screen.profile.account.AccountInteractor
import com.zenrorio.phoenix.ui.screen.profile.account.AccountProfile
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.cancellation.CancellationException

/**
 * The account of the profile graph (shared by its destinations): [profileState] is loaded when the
 * graph opens; an e-mail given on another screen ([setEmail]) is sent to the server ([actionState]),
 * then the account is loaded again and [eventFlow] says it was saved. A domain picked on the
 * switch-to-domain sheet is switched to ([switchingDomainState]), then the account is loaded again.
 */
class AccountViewModel(private val interactor: AccountInteractor) : ViewModel() {
    val profileState = MutableLiveData<ContentHolder<AccountProfile>>()
    val switchingDomainState = MutableLiveData<ContentHolder<Unit>>()
    val actionState = MutableLiveData<ContentHolder<Unit>>()
    val eventFlow = MutableSharedFlow<Int>(extraBufferCapacity = 1)

    init {
        loadProfile()
    }

    fun loadProfile() = run(profileState) { interactor.loadAccount() }

    fun setEmail(email: String) = run(actionState) {
        interactor.updateEmail(email)
        eventFlow.tryEmit(com.zenrorio.tricoloronline.mobile.R.string.account_email_saved)
        loadProfile()
    }

    fun switchToDomain(domain: String) = run(switchingDomainState) {
        interactor.switchToDomain(domain)
        loadProfile()
    }

    private fun <T> run(state: MutableLiveData<ContentHolder<T>>, block: suspend () -> T) {
        state.value = ContentHolder(loading = true)
        viewModelScope.launch {
            state.value = try {
                ContentHolder(data = block())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                ContentHolder(error = e)
            }
        }
    }
}

/** Google Play purchases of the account: their restore and the data it needs (Google Play billing is not in the build). */
class GooglePlayViewModel : ViewModel() {
    val googlePlayPurchasesState = MutableLiveData<ContentHolder<List<String>>>()
    val personalOfficeTokenState = MutableLiveData<ContentHolder<String>>()
    val userDataState = MutableLiveData<ContentHolder<UserData>>()
    val subscriptionRestoreState = MutableLiveData<ContentHolder<Unit>>()
}
