/*
 * Loads reminders on the IO dispatcher and publishes loading, success or error through LiveData.
 * postValue is used because the coroutine runs off the main thread.
 */
package com.zenrorio.phoenix.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zenrorio.util.architecture.BaseViewModel
import common.AppDispatchers
import common.Resource
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import reminders.RemindersInteractor

class RemindersViewModel(
    private val remindersInteractor: RemindersInteractor,
    private val dispatchers: AppDispatchers,
) : BaseViewModel() {

    val reminders = MutableLiveData<Resource<Any>>()

    fun loadReminders() {

        viewModelScope.launch(dispatchers.io) {

            // Loading is posted only when nothing is cached, so a screen with cached reminders
            // skips the loading state.
            if (!remindersInteractor.hasCachedReminders) {
                reminders.postValue(Resource.loading())
            }

            // A failed read (an unreadable reminders file) is posted as the error in place of the loading.
            val refreshReminders = try {
                remindersInteractor.fetchReminders()
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the job stops instead of posting it as an error.
                throw e
            } catch (e: Exception) {
                reminders.postValue(Resource.error(e))
                // Returning here stops a success from being posted after the error.
                return@launch
            }
            reminders.postValue(Resource.success(refreshReminders))
        }
    }
}
