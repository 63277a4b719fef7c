/*
 * Drives the splash screen by pushing Resource-wrapped navigation events to the UI. initialize
 * starts loadContent once. loadContent posts loading, prepares the interactor, fetches the
 * navigation event and then posts success or error. openMainScreen handles any pending deep link
 * before posting READY_TO_NAVIGATE_MAIN. Logout, first-start tracking, the migration check and the
 * visibility subscription each report through navigationEvents, visibilityLiveData or the
 * interactor.
 */
package com.zenrorio.phoenix.viewmodel

import analytics.EventTracker
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import auth.AuthInteractor
import com.zenrorio.util.architecture.BaseViewModel
import com.zenrorio.walle.Walle
import common.AppDispatchers
import common.Resource
import common.SingleLiveEvent
import valvovia.DeepLinkHandler as DeepLinkManager
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import mds.MdsSettingsInteractor
import navigation.NavigationEvent
import navigation.NavigationType
import push.PushInteractor
import shared.FeatureFlags
import shared.Result
import splash.Interactor

class SplashViewModel(
    private val interactor: Interactor,
    private val mdsSettingsInteractor: MdsSettingsInteractor,
    private val authInteractor: AuthInteractor,
    private val pushInteractor: PushInteractor,
    private val deepLinkManager: DeepLinkManager,
    private val dispatchers: AppDispatchers
) : BaseViewModel() {

    /**
     * Null until loadContent first runs, so retryLoadContent does nothing before then.
     */
    private var state: State? = null

    val navigationEvents = SingleLiveEvent<Resource<NavigationEvent>>()
    val visibilityLiveData = MutableLiveData<Resource<Boolean>>()

    enum class State {
        LOAD_CONTENT
    }

    fun initialize() {
        // busy is set right after the coroutine is launched, so repeated calls while loading, or
        // after loading, never start a second load.
        if (!busy) {
            loadContent()
            busy = true
        }
    }

    private fun registerPush() {
        // A fresh scope on the IO dispatcher rather than viewModelScope, so clearing the view
        // model does not cancel registration.
        CoroutineScope(dispatchers.io()).launch {
            pushInteractor.register()
        }
    }

    private fun loadContent() {
        state = State.LOAD_CONTENT
        // setValue delivers the loading state synchronously and must run on the main thread; later
        // updates use postValue.
        navigationEvents.setValue(Resource.loading())
        viewModelScope.launch {
            try {
                interactor.prepare()
                val resource = interactor.getNavigationEvent()
                // Push registration is only started for SUCCESS_LOGIN, and it is started before
                // the success event is posted.
                if (resource.type == NavigationType.SUCCESS_LOGIN) {
                    registerPush()
                }
                navigationEvents.postValue(Resource.success(resource))
            } catch (e: Exception) {
                navigationEvents.postValue(Resource.error(e))
            }
        }
    }

    fun openMainScreen() {
        viewModelScope.launch {
            deepLinkManager.mainScreenOpened().value = true
            if (deepLinkManager.hasDeepLink()) {
                // READY_TO_NAVIGATE_MAIN is posted in both cases; loading is shown only while a
                // pending deep link is processed.
                navigationEvents.postValue(Resource.loading())
                deepLinkManager.processDeepLink()
            }
            navigationEvents.postValue(Resource.success(NavigationEvent(NavigationType.READY_TO_NAVIGATE_MAIN)))
        }
    }

    fun logout() {
        viewModelScope.launch(dispatchers.io()) {
            val result: Result<Unit> = try {
                authInteractor.logout()
                Result.Success(Unit)
            } catch (e: CancellationException) {
                // Cancellation must reach the coroutine instead of being reported as a failure
                throw e
            } catch (e: Throwable) {
                Result.Failure(e)
            }
            // On success FINISH_LOGOUT is posted; on failure the caught throwable is posted as an
            // error instead.
            if (result is Result.Success) {
                navigationEvents.postValue(Resource.success(NavigationEvent(NavigationType.FINISH_LOGOUT)))
            }
            result.exceptionOrNull()?.let {
                navigationEvents.postValue(Resource.error(it))
            }
        }
    }

    fun trackFirstStart() {
        // The flag is cleared after tracking, so FIRST_START is sent at most once while the stored
        // flag stays false.
        if (interactor.isFirstStart()) {
            EventTracker.track(EventTracker.Event.FIRST_START, mapOf("af_customer_user_id" to Walle.getHwId()))
            interactor.setFirstStart(false)
        }
    }

    fun retryLoadContent() {
        if (state == State.LOAD_CONTENT) {
            loadContent()
        }
    }

    fun shouldMigrate(): Boolean {
        val currentDataVersion = interactor.getDataVersion()
        // For example, version 3 with the settings flag on, no authorized user and migration
        // enabled stores 4 and returns true. The next call then sees 4 and returns false.
        return if ((currentDataVersion == null ||
            currentDataVersion != 4) &&
            mdsSettingsInteractor.getSettings()?.isPromouniversalsData() == true &&
            !authInteractor.isAuthorized() &&
            FeatureFlags.isMigrationEnabled()
        ) {
            interactor.setDataVersion(4)
            true
        } else {
            false
        }
    }

    fun subscribeVisibility() {
        // The lambda's state is the emitted Boolean, not the State field.
        subscribeSingle(interactor.observeVisibility()) { state ->
            visibilityLiveData.setValue(Resource.success(state))
        }
    }

    companion object {
        private val tag: String = SplashViewModel::class.java.simpleName
    }
}
