/*
 * Keeps a one-second tick stream, the disposable of the subscription that runs the countdown,
 * one-shot events and a LiveData for the timer text. Disposing that subscription through
 * cancelTimer stops the ticks, and onCleared calls it so the countdown does not outlive the view
 * model.
 */
package com.zenrorio.phoenix.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zenrorio.util.architecture.BaseViewModel
import common.SingleLiveEvent
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit

class SmsCodeWaitingViewModel(private val secondsTemplate: String, private val minutesTemplate: String) : BaseViewModel() {

    val secondsLiveData = SingleLiveEvent<Unit>()
    val minutesLiveData = SingleLiveEvent<Unit>()
    val finishLiveData = SingleLiveEvent<Unit>()

    val timerLiveData = MutableLiveData<String>()
    var timerDisposable: Disposable? = null

    /**
     * Interval is cold, so each subscriber gets its own count of 0, 1, 2 and so on, one value
     * every INTERVAL_TICK TIME_TICK_UNIT.
     */
    private var ticker: Observable<Long> = Observable
                    .interval(INTERVAL_TICK, TIME_TICK_UNIT)


    companion object {
        val TIME_TICK_UNIT: TimeUnit = TimeUnit.SECONDS
        const val INTERVAL_TICK: Long = 1

    }

    fun cancelTimer() {
        timerDisposable?.dispose()
    }

    override fun onCleared() {
        super.onCleared()
        cancelTimer()
    }
}
