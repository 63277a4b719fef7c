/*
 * Runs RxJava streams for view models: each subscription works on the IO scheduler, delivers
 * callbacks on the Android main thread and keeps its disposable until onCleared. Untagged
 * disposables collect in one composite group, while tagged ones keep only the newest per tag. A
 * Flow can also become a StateFlow held in viewModelScope.
 */
package com.zenrorio.util.architecture

import androidx.lifecycle.ViewModel
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import android.os.Handler
import android.os.Looper
import io.reactivex.rxjava3.core.Observable as EventStream
import io.reactivex.rxjava3.core.Scheduler as TaskScheduler
import io.reactivex.rxjava3.core.Single as SingleResult
import io.reactivex.rxjava3.disposables.CompositeDisposable as OverlayComponentGroup
import io.reactivex.rxjava3.disposables.Disposable as OverlayComponent
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The default main scheduler posts each task to a Handler on the main Looper; either scheduler can
 * be passed in instead.
 */
abstract class BaseViewModel(
	private val mainThreadScheduler: TaskScheduler = Schedulers.from { Handler(Looper.getMainLooper()).post(it) },
	private val workThreadScheduler: TaskScheduler = Schedulers.io()
) : ViewModel(), LifecycleObserver {

	companion object

	/** [flow] as a StateFlow of this view model's scope, holding [initialValue] until its first value. */
	protected fun <T> toStateFlow(flow: Flow<T>, initialValue: T): StateFlow<T> =
		flow.stateIn(viewModelScope, SharingStarted.Eagerly, initialValue)

	// Java callers reach it as getBusy()/setBusy().
	protected var busy: Boolean = false

	/**
	 * disposables list proceeds every time of using rx instruction
	 */
	private val disposables: OverlayComponentGroup = OverlayComponentGroup()
	// One disposable per tag, kept apart from the composite group so a single tag's subscription
	// can be swapped out.
	private val taggedDisposables = LinkedHashMap<String, OverlayComponent>()

	override fun onCleared() {
		super.onCleared()
		// Tagged disposables are disposed one by one and the map emptied before the composite
		// group is disposed, after which that group disposes anything later added to it.
		for (disposable in taggedDisposables.values) {
			disposable.dispose()
		}
		taggedDisposables.clear()
		disposables.dispose()
	}

	// A tagged subscription replaces and disposes the previous one with the same tag
	private fun addDisposable(disposable: OverlayComponent, tag: String?) {
		if (tag != null) {
			if (taggedDisposables.containsKey(tag)) {
				// Disposing the old subscription before overwriting it stops its callbacks; e.g.
				// subscribing twice with tag "load" leaves only the second one running.
				taggedDisposables[tag]?.dispose()
			}
			taggedDisposables[tag] = disposable
		} else {
			disposables.add(disposable)
		}
	}

	/** [subscribeObservable] over [observable] with its typed values. */
	@Suppress("UNCHECKED_CAST")
	protected fun <T : Any> subscribeObservable(observable: EventStream<T>, onNext: (T) -> Unit) =
		observable.subscribeObservable(onNext = { onNext(it as T) })

	protected fun EventStream<*>.subscribeObservable(
		onNext: ((Any?) -> Unit)? = null,
		onError: ((Throwable) -> Unit)? = null,
		onComplete: (() -> Unit)? = null,
		tag: String? = null
	) {
		val nextConsumer = NextConsumer(onNext)
		val errorConsumer = ErrorConsumer(onError)
		// A null onError makes errors vanish here rather than reach RxJava's global error handler,
		// since an error callback is always handed to subscribe.
		val disposable = this
			.subscribeOn(workThreadScheduler)
			.observeOn(mainThreadScheduler)
			.subscribe(
				{ nextConsumer.invoke(it) },
				{ errorConsumer.invoke(it) },
				{ onComplete?.invoke() })

		addDisposable(disposable, tag)
	}

	/** [subscribeSingle] with only its success callback (as a trailing lambda). */
	protected fun <T : Any> subscribeSingle(single: SingleResult<T>, onSuccess: (T) -> Unit) =
		subscribeSingle(single, onSuccess, null, null)

	@Suppress("UNCHECKED_CAST")
	protected fun <T : Any> subscribeSingle(
		single: SingleResult<T>,
		onSuccess: ((T) -> Unit)? = null,
		onError: ((Throwable) -> Unit)? = null,
		tag: String? = null
	) {
		// onSuccess is cast to an Any? listener so SuccessConsumer can hold it; the value that
		// reaches it is still the Single's own T.
		val successConsumer = SuccessConsumer(onSuccess as ((Any?) -> Unit)?)
		val singleErrorConsumer = SingleErrorConsumer(onError)
		val disposable = single
			.subscribeOn(workThreadScheduler)
			.observeOn(mainThreadScheduler)
			.subscribe(
				{ successConsumer.invoke(it) },
				{ singleErrorConsumer.invoke(it) })

		addDisposable(disposable, tag)
	}
}
