/*
 * Sends a channel event from a background coroutine and reports the outcome to observers.
 * sendChannelEvent passes the channel id, the event type and the current value of currentPosition
 * to the interactor. It then publishes either a success resource with the returned EventResult or
 * an error resource with the thrown exception on eventLiveData.
 */
package com.zenrorio.android.bigtv

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zenrorio.util.architecture.BaseViewModel
import ba.EventResult
import common.Resource
import common.updateValue
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import results.Result
import x9.BigTvInteractor
import x9.ChannelEventType

class BigTvViewModel(
        private val interactor: BigTvInteractor,
) : BaseViewModel() {

    /**
     * Read at send time and never reset here, so set it before each sendChannelEvent call.
     */
    var currentPosition: Long = 0L

    val eventLiveData = MutableLiveData<Resource<EventResult>>()

    fun sendChannelEvent(channelId: String, eventType: ChannelEventType) {
        viewModelScope.launch {
            // Cancellation is rethrown, any other failure is reported to the observers
            val data: Result<EventResult> = try {
                Result.Success(interactor.sendEvent(channelId, currentPosition, eventType))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.Failure(e)
            }
            if (data is Result.Success) {
                eventLiveData.updateValue(Resource.success(data.value))
            }
            data.exceptionOrNull()?.let {
                eventLiveData.updateValue(Resource.error(it))
            }
        }
    }

}
