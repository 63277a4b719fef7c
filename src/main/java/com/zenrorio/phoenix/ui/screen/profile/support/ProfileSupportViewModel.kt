/*
 * Loads DRM info into pages once, from a coroutine started at construction, and gives support text
 * from the DRM interactor only to authorized users.
 */
package com.zenrorio.phoenix.ui.screen.profile.support

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import auth.AuthInteractor
import com.zenrorio.util.architecture.BaseViewModel
import com.zenrorio.phoenix.core.drm.DrmInteractor
import kotlinx.coroutines.launch

class ProfileSupportViewModel(
    private val authInteractor: AuthInteractor,
    private val drmInteractor: DrmInteractor
) : BaseViewModel() {
    val pages: LiveData<Any?> = MutableLiveData()

    init {
        loadPages()
    }

    private fun loadPages() {
        viewModelScope.launch {
            (pages as MutableLiveData<Any?>).value = drmInteractor.loadDrmInfo()
        }
    }

    private fun isAuthorized() = authInteractor.isAuthorized()

    /**
     * Authorization is checked on each call, so the result follows the current login state;
     * unauthorized users get an empty string.
     */
    fun getSupportText() :String{
        return if(isAuthorized()){
            drmInteractor.getDrmInfo()
        }else{
            ""
        }
    }

}
