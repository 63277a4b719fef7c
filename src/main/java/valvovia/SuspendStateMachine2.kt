/*
 * Packs many separate suspendable routines into one resumable object. caseIndex is fixed at
 * construction and picks which branch of invokeSuspend runs, and receiver is cast to whatever type
 * that branch needs. invoke builds a fresh copy through create and starts it with Unit. Before
 * each suspending call, a branch sets label so that a later resume re-enters at the step after
 * that call. On resume, a failed result is rethrown through ResultChecks.throwOnFailure, and a
 * label the branch does not expect throws RESUME_ERROR.
 */
package valvovia

import com.google.ads.interactivemedia.v3.api.AdError
import com.zenrorio.phoenix.ui.screen.filters.start.FiltersStartFragment
import com.zenrorio.phoenix.ui.screen.main.fragment.MainScreenFragment
import com.zenrorio.phoenix.work.workers.ContentStatusWorker
import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.MidrollUiTask
import kotlinx.coroutines.launch

/**
 * Arity 2 is passed to CoroutineLambda to match Function2. The receiver is held untyped so any
 * branch can cast it. caseIndex is a val, so an instance and every copy made by create run the
 * same branch.
 */
class SuspendStateMachine2(
    @JvmField val receiver: Any?,
    completion: SuspendContinuation?,
    @JvmField val caseIndex: Int
) : CoroutineLambda(2, completion), Function2<Any?, Any?, Any?> {

    // Resume label; for case 24 it holds the item index to scroll to instead.
    @JvmField
    var label = 0

    /**
     * Used only for case 24. The primary constructor first sets label to 0, and then the scroll
     * index is stored in it, so invokeSuspend reads it back as the target item. For example, index
     * 7 gives label 7 and a scroll request to item 7.
     */
    constructor(state: ListScrollState, index: Int, completion: SuspendContinuation?) : this(state, completion, 24) {
        label = index
    }

    /**
     * Copies this lambda for a new run with the given completion; value is ignored. Case 24 must
     * go through the secondary constructor so that the index stored in label carries over. Every
     * other case starts its copy at label 0.
     */
    override fun create(value: Any?, completion: SuspendContinuation): SuspendContinuation =
        if (caseIndex == 24) SuspendStateMachine2(receiver as ListScrollState, label, completion)
        else SuspendStateMachine2(receiver, completion, caseIndex)

    /**
     * Starts the run on a fresh copy rather than on this instance, so repeated invocations do not
     * share label state. p1 is not used by the copy, and p2 must be the continuation.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // The copy starts with Unit, because the label 0 paths only check that value for failure
        // before doing their work.
        val result = (create(p1, p2 as SuspendContinuation) as SuspendStateMachine2).invokeSuspend(Unit)
        // cases 25 and 26 collect forever and never complete normally
        return if (caseIndex == 25 || caseIndex == 26) CoroutineMarkers.COROUTINE_SUSPENDED else result
    }

    /**
     * Single entry point for both the first start and every resume. outcome first holds the resume
     * value. At label 0 a branch may replace it with the result of its suspending call, and if
     * that is the suspended marker it returns at once, leaving label set for the next resume.
     */
    override fun invokeSuspend(`$result`: Any?): Any? {
        val suspended = CoroutineMarkers.COROUTINE_SUSPENDED
        var outcome: Any? = `$result`
        // Any caseIndex not listed falls to the final else branch, which opens the Launcher
        // connection.
        when (caseIndex) {
            0 -> {
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(outcome)
                        this.label = 1
                        // label is set to 1 before the call. If SuspendAction suspends, the resume
                        // therefore goes straight to the failure check and then finishes with
                        // Unit.
                        if ((this.receiver as SuspendAction).invoke(this) === suspended) return suspended
                    }
                    // A resume at label 1 only checks the delivered result for failure; the
                    // action's own value is discarded.
                    1 -> ResultChecks.throwOnFailure(outcome)
                    else -> {
                        // Reached for any label other than the states this branch sets. Most
                        // branches below end with the same guard.
                        throw IllegalStateException(RESUME_ERROR)
                        return null
                    }
                }
                return Unit
            }

            1 -> {
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(outcome)
                        this.label = 1
                        // Emits a single Unit on the owner's signals. If emit suspends, the label
                        // 1 resume completes the branch.
                        if ((this.receiver as CoroutineOwner).signals.emit(Unit, this) === suspended) return suspended
                    }
                    1 -> ResultChecks.throwOnFailure(outcome)
                    else -> {
                        throw IllegalStateException(RESUME_ERROR)
                        return null
                    }
                }
                return Unit
            }

            2 -> {
                val it = this.receiver as ActivationCodeHeader
                // The state holder is read before the label switch, so both the first run and the
                // resume after loadData publish to the same object.
                val mediatorLiveData = it.state
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(outcome)
                        // The loading state is published before the load starts, so observers see
                        // loading even if loadData suspends.
                        mediatorLiveData.publish(LoadState.loading())
                        this.label = 1
                        outcome = it.loadData(this)
                        if (outcome === suspended) return suspended
                    }
                    1 -> ResultChecks.throwOnFailure(outcome)
                    else -> {
                        throw IllegalStateException(RESUME_ERROR)
                        return null
                    }
                }
                // A null load result becomes a failure carrying an IllegalStateException, while
                // any non-null ItemResult is wrapped as a success.
                val itemResult = outcome as ItemResult?
                mediatorLiveData.publish(
                    if (itemResult != null) LoadState.success(itemResult)
                    else LoadState.failure(IllegalStateException("Couldn't load data"))
                )
                // isLoaded becomes true after either outcome, so it marks that a load attempt
                // finished, not that it succeeded.
                it.isLoaded = true
                return Unit
            }

            3 -> {
                val it = this.receiver as DelayedReset
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(outcome)
                        this.label = 1
                        // Passes 5000L to delayFor and checks subscribers only after that wait
                        // returns or resumes.
                        if (CoroutineUtils.delayFor(5000L, this) === suspended) return suspended
                    }
                    1 -> ResultChecks.throwOnFailure(outcome)
                    else -> {
                        throw IllegalStateException(RESUME_ERROR)
                        return null
                    }
                }
                // The job is cancelled only when no subscriber remains after the wait. For
                // example, a count of 0 cancels the job and drops the reference, while a count of
                // 2 leaves it untouched.
                if ((it.subscriptions as SubscriberCounter).count <= 0) {
                    val job: TaskHandle? = it.job as TaskHandleImpl?
                    job?.cancel(null)
                    it.job = null
                }
                return Unit
            }

            4 -> {
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(outcome)
                        this.label = 1
                        // Requests 1 from the converter scope and returns whatever comes back
                        // without checking it. That is either the value itself or the suspended
                        // marker, and both propagate to the caller the same way.
                        outcome = (this.receiver as ConverterScope).request(1, this)
                    }
                    1 -> ResultChecks.throwOnFailure(outcome)
                    else -> {
                        throw IllegalStateException(RESUME_ERROR)
                        outcome = null
                    }
                }
                // On the label 1 resume, outcome is the value delivered to the continuation, so
                // the converter's result is returned on both paths.
                return outcome
            }

            5 -> {
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(outcome)
                        this.label = 1
                        // Runs the repository sync; its return value is dropped and the branch
                        // completes with Unit.
                        if ((this.receiver as ChannelSyncRepository).sync(this) === suspended) return suspended
                    }
                    1 -> ResultChecks.throwOnFailure(outcome)
                    else -> {
                        throw IllegalStateException(RESUME_ERROR)
                        return null
                    }
                }
                return Unit
            }

            6 -> {
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(outcome)
                        val receiver = this.receiver as ContentStatusWorker
                        val drmInteractor = receiver.drmInteractor
                        this.label = 1
                        // Runs DrmStatusBlock on the DRM interactor's dispatcher and returns its
                        // result, or the suspended marker if the switch suspends. The label 1
                        // resume returns the delivered value instead.
                        outcome = CoroutineBuilders.withContextOf(drmInteractor.dispatcher, DrmStatusBlock(drmInteractor, null), this)
                    }
                    1 -> ResultChecks.throwOnFailure(outcome)
                    else -> {
                        throw IllegalStateException(RESUME_ERROR)
                        outcome = null
                    }
                }
                return outcome
            }

            7 -> {
                val controller = this.receiver as AdsTrackingController
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(outcome)
                        // Builds a callback flow from the controller's tracking source. It is
                        // collected through an IndexedCollector whose counter starts at 0 and
                        // which forwards to an adapter around the controller's ValueCollector. The
                        // branch returns Unit only after that collection returns.
                        val flow = CoroutineHelpers.callbackFlowOf(TrackingFlowSource(controller, 4))
                        val collector = ValueCollector(controller, 1)
                        this.label = 1
                        val adapter = CollectorAdapter(collector, 27)
                        val counter = IntCounter(0)
                        if (flow.collectWith(IndexedCollector(counter, adapter, 8), this) === suspended) return suspended
                    }
                    1 -> ResultChecks.throwOnFailure(outcome)
                    else -> {
                        throw IllegalStateException(RESUME_ERROR)
                        return null
                    }
                }
                return Unit
            }

            8 -> {
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(outcome)
                        this.label = 1
                        // Returns the screen's loaded content directly, including the suspended
                        // marker when loadContent suspends.
                        outcome = (this.receiver as HostScreen).loadContent(this)
                    }
                    1 -> ResultChecks.throwOnFailure(outcome)
                    else -> {
                        throw IllegalStateException(RESUME_ERROR)
                        outcome = null
                    }
                }
                return outcome
            }

            9 -> {
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(outcome)
                        // Three counters starting at 0 are handed, together with the holder, to
                        // the CountingCollector that receives the event bus flow.
                        val first = IntCounter(0)
                        val second = IntCounter(0)
                        val third = IntCounter(0)
                        val it = this.receiver as ViewModelHolder
                        val flow = it.eventBus.flow
                        val collector = CountingCollector(first, second, third, it, 1)
                        this.label = 1
                        // The result of collectWith is not examined. The branch reports suspended
                        // either way, and only a later resume at label 1 finishes it with Unit.
                        flow.collectWith(collector, this)
                        return suspended
                    }
                    1 -> {
                        ResultChecks.throwOnFailure(outcome)
                        return Unit
                    }
                    else -> {
                        throw IllegalStateException(RESUME_ERROR)
                        return null
                    }
                }
            }

            10 -> {
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(outcome)
                        this.label = 1
                        // Reloads the channel; any returned value is dropped and Unit follows once
                        // reload completes.
                        if ((this.receiver as Channel2).reload(this) === suspended) return suspended
                    }
                    1 -> ResultChecks.throwOnFailure(outcome)
                    else -> {
                        throw IllegalStateException(RESUME_ERROR)
                        return null
                    }
                }
                return Unit
            }

            11 -> {
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(outcome)
                        this.label = 1
                        // Refreshes the cache repository, using the same set-label, call, and
                        // finish-with-Unit pattern as the other single-call branches.
                        if ((this.receiver as TimedCacheRepository).refresh(this) === suspended) return suspended
                    }
                    1 -> ResultChecks.throwOnFailure(outcome)
                    else -> {
                        throw IllegalStateException(RESUME_ERROR)
                        return null
                    }
                }
                return Unit
            }

            12 -> {
                val it = this.receiver as ReminderRequestHandler
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(outcome)
                        this.label = 1
                        // fetch's result is kept in outcome so that, on either path, it reaches
                        // the publish step below.
                        outcome = it.fetch(this)
                        if (outcome === suspended) return suspended
                    }
                    1 -> ResultChecks.throwOnFailure(outcome)
                    else -> {
                        throw IllegalStateException(RESUME_ERROR)
                        return null
                    }
                }
                // Publishes the fetched list as it is, including null when fetch produced nothing.
                val entityList = outcome as EntityListModel?
                it.result.publish(entityList)
                return Unit
            }

            13 -> {
                val presenter = this.receiver as AdsPresenter
                val sdk = presenter.tag
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(outcome)
                        AdsLog.debug(sdk, "connectVideoFinishedListener: content completed")
                        // Reads the current player state. A null state skips the post-roll wait
                        // and goes straight to the end-of-content handling.
                        val playerSdk = presenter.sdkState.current.value as PlayerAction?
                        val hasPostRoll = playerSdk?.hasPostRoll?.value as Boolean?
                        val completedPostRoll = playerSdk?.completedPostRoll?.value as Boolean?
                        AdsLog.debug(sdk, "connectVideoFinishedListener: ADSSdk = $playerSdk, hasPostRoll = $hasPostRoll, completedPostRoll = $completedPostRoll")
                        if (playerSdk != null) {
                            val postRollCompleted = playerSdk.completedPostRoll
                            // The wait happens only when hasPostRoll is exactly true and
                            // completedPostRoll is false. A null hasPostRoll counts as no
                            // post-roll.
                            if (playerSdk.hasPostRoll.value == true && !(postRollCompleted.value as Boolean)) {
                                AdsLog.debug(sdk, "connectVideoFinishedListener: waiting for post-roll to finish")
                                val untilCompleted = FlowOperator(postRollCompleted, 6)
                                this.label = 1
                                // awaitFirst is given completedPostRoll wrapped in a FlowOperator.
                                // label 1 is set first, so a resume logs the finish and continues
                                // to the shared tail.
                                if (CoroutineUtils.awaitFirst(untilCompleted, this) === suspended) return suspended
                                // This log runs only when awaitFirst returned without suspending;
                                // the label 1 branch logs the same line on the resumed path.
                                AdsLog.debug(sdk, "connectVideoFinishedListener: post-roll finished")
                            }
                        }
                    }
                    1 -> {
                        ResultChecks.throwOnFailure(outcome)
                        AdsLog.debug(sdk, "connectVideoFinishedListener: post-roll finished")
                    }
                    else -> {
                        throw IllegalStateException(RESUME_ERROR)
                        return null
                    }
                }
                // Everything from here runs after content end and any post-roll wait. A recorded
                // lastError sends control to the error handler instead of the finishing steps.
                val lastError = presenter.lastError
                if (lastError == null) {
                    // onEodReached fires only while the flag is still false, and the flag is set
                    // first, so a repeat pass through this code skips it.
                    if (!presenter.eodReached) {
                        AdsLog.debug(sdk, "connectVideoFinishedListener: onEodReached")
                        presenter.eodReached = true
                        presenter.callbacks?.onEodReached?.invoke()
                    }
                    val duration = presenter.contentDuration
                    if (duration != null) {
                        val longValue = duration.toLong()
                        if (presenter.currentContent != null) {
                            val callbacks = presenter.callbacks
                            if (callbacks != null) {
                                // The duration goes through toLong, then toInt, then toLong again.
                                // For example, a content duration of 90000 reports progress and
                                // seeks to 90000. This happens only when a duration, current
                                // content and callbacks are all present.
                                val position = longValue.toInt().toLong()
                                callbacks.onProgress.invoke(position)
                                (callbacks.playerProvider.invoke() as PlaybackControl).seekTo(position)
                            }
                        }
                    }
                    AdsLog.debug(sdk, "connectVideoFinishedListener: onVideoFinished")
                    val detailsScreen = presenter.detailsScreen
                    if (detailsScreen != null) {
                        // With a details screen attached, the midroll UI task runs on its UI
                        // thread and VideoFinishedEvent is sent to its player events. Without one,
                        // nothing further happens.
                        detailsScreen.runOnUiThread(MidrollUiTask(detailsScreen, false, 3))
                        detailsScreen.playerEvents.send(VideoFinishedEvent)
                    }
                } else {
                    AdsLog.error(sdk, "connectVideoFinishedListener: loadingFailed, lastError:", lastError)
                    val adsPresenterErrorHandler = presenter.errorHandler
                    // NamedJobs.restart is given the previous pending job, the name
                    // loadFailedImmediate and a new ErrorHandlerTask. Whatever it returns becomes
                    // the pending job that the next restart receives.
                    adsPresenterErrorHandler.pendingJob = NamedJobs.restart(adsPresenterErrorHandler.pendingJob, "loadFailedImmediate", false, ErrorHandlerTask(adsPresenterErrorHandler, null, 1))
                }
                return Unit
            }

            14 -> {
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(outcome)
                        val it = this.receiver as ListUseCase
                        this.label = 1
                        // Triggers the loader's next load; the branch returns Unit once loadNext
                        // completes.
                        if (it.loader.loadNext(this) === suspended) return suspended
                    }
                    1 -> ResultChecks.throwOnFailure(outcome)
                    else -> {
                        throw IllegalStateException(RESUME_ERROR)
                        return null
                    }
                }
                return Unit
            }

            15 -> {
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(outcome)
                        this.label = 1
                        (this.receiver as MultiselectViewModel).observeSelection(this)
                        // observeSelection's return is ignored and the branch reports suspended.
                        // Completion comes only from a resume at label 1, which returns Unit.
                        return suspended
                    }
                    1 -> {
                        ResultChecks.throwOnFailure(outcome)
                        return Unit
                    }
                    else -> {
                        throw IllegalStateException(RESUME_ERROR)
                        return null
                    }
                }
            }

            16 -> {
                val fragment = this.receiver as FiltersStartFragment
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(outcome)
                        // Navigation entries from the fragment's bindings pass through a
                        // FlowOperator and then a FlowMapper before reaching the fragment's
                        // ValueCollector. The branch completes only when collecting the mapped
                        // flow returns.
                        val entries = FragmentBindings.navigation(fragment).entries()
                        val e5 = FlowOperator(entries, 8)
                        val mapped = FlowMapper(e5, 2)
                        val collector = ValueCollector(fragment, 4)
                        this.label = 1
                        if (mapped.collectWith(collector, this) === suspended) return suspended
                    }
                    1 -> ResultChecks.throwOnFailure(outcome)
                    else -> {
                        throw IllegalStateException(RESUME_ERROR)
                        return null
                    }
                }
                return Unit
            }

            17 -> {
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(outcome)
                        this.label = 1
                        // Collects the flow with NoOpCollector, so emitted values are consumed and
                        // discarded. The branch ends when collection returns.
                        if ((this.receiver as ValueFlow).collectWith(NoOpCollector, this) === suspended) return suspended
                    }
                    1 -> ResultChecks.throwOnFailure(outcome)
                    else -> {
                        throw IllegalStateException(RESUME_ERROR)
                        return null
                    }
                }
                return Unit
            }

            18 -> {
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(outcome)
                        this.label = 1
                        // Calls the shared refresh utility for the target, with null as its second
                        // argument.
                        if (RefreshUtils.refresh(this.receiver as RefreshTarget, null, this) === suspended) return suspended
                    }
                    1 -> ResultChecks.throwOnFailure(outcome)
                    else -> {
                        throw IllegalStateException(RESUME_ERROR)
                        return null
                    }
                }
                return Unit
            }

            19 -> {
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(outcome)
                        this.label = 1
                        // Runs the initializer; Unit is returned once initialize completes.
                        if ((this.receiver as AsyncInitializer).initialize(this) === suspended) return suspended
                    }
                    1 -> ResultChecks.throwOnFailure(outcome)
                    else -> {
                        throw IllegalStateException(RESUME_ERROR)
                        return null
                    }
                }
                return Unit
            }

            20 -> {
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(outcome)
                        val playerAction = this.receiver as PlayerAction
                        // Two resume labels record which call was made: 1 after requestAds and 2
                        // after onAdError. Both resume into the same failure check.
                        val loader = playerAction.adsLoader
                        if (loader != null) {
                            this.label = 1
                            if (playerAction.requestAds(loader, this) === suspended) return suspended
                        } else {
                            // Without a loader no request is made. Instead, an AdError with the
                            // message "AdsLoader is null" is reported through onAdError.
                            val error = AdError(1, 15, "AdsLoader is null", null)
                            this.label = 2
                            if (playerAction.onAdError(error, this) === suspended) return suspended
                        }
                    }
                    1, 2 -> ResultChecks.throwOnFailure(outcome)
                    else -> {
                        throw IllegalStateException(RESUME_ERROR)
                        return null
                    }
                }
                return Unit
            }

            21 -> {
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(outcome)
                        this.label = 1
                        // Runs the startup task; Unit is returned once run completes.
                        if ((this.receiver as StartupTask).run(this) === suspended) return suspended
                    }
                    1 -> ResultChecks.throwOnFailure(outcome)
                    else -> {
                        throw IllegalStateException(RESUME_ERROR)
                        return null
                    }
                }
                return Unit
            }

            22 -> {
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(outcome)
                        val it = (this.receiver as PreferencesStore).dataStore.data
                        this.label = 1
                        // Reads the data store's data flow through firstOrNullOf, whose result may
                        // be null.
                        outcome = CoroutineUtils.firstOrNullOf(it, this)
                        if (outcome === suspended) return suspended
                    }
                    1 -> ResultChecks.throwOnFailure(outcome)
                    else -> {
                        throw IllegalStateException(RESUME_ERROR)
                        return null
                    }
                }
                // A null snapshot yields EmptyValues, so this branch never returns null.
                val preferences = outcome as StoredPreferences?
                return preferences?.asMap() ?: EmptyValues
            }

            23 -> {
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(outcome)
                        // Animates the holder's animatable towards 0.0f with a spring spec. The
                        // branch ends with Unit once animate returns.
                        val animatable = (this.receiver as AnimationHolder).animatable as AnimatedValue
                        val target = 0.0f
                        val spec = AnimationSpecs.spring(0.0f, 400.0f, 0.5f, 1)
                        this.label = 1
                        if (Animations.animate(animatable, target, spec, true, AnimationCallback(5), this) === suspended) return suspended
                    }
                    1 -> ResultChecks.throwOnFailure(outcome)
                    else -> {
                        throw IllegalStateException(RESUME_ERROR)
                        return null
                    }
                }
                return Unit
            }

            24 -> {
                // This case never suspends, so it has no label switch. label carries the index,
                // and the failure check runs once on entry.
                ResultChecks.throwOnFailure(outcome)
                val it = this.receiver as ListScrollState
                val index = this.label
                val position = it.scrollPosition
                // Animator state is reset only when the request differs from the current position.
                // For index 5, a current index 5 with offset 0 skips the reset. Index 5 with
                // offset 12, or a current index of 3, resets it and clears the pending item.
                if ((position.index as IntState).intValue() != index || (position.offset as IntState).intValue() != 0) {
                    val animator = it.itemAnimator
                    animator.reset()
                    animator.pendingItem = null
                }
                // The new position is requested with offset 0 and the last known key is cleared. A
                // remeasure is then forced if a remeasurement handle exists.
                position.requestPosition(index, 0)
                position.lastKnownKey = null
                it.remeasurement?.forceRemeasure()
                return Unit
            }

            25 -> {
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(outcome)
                        val observer = this.receiver as ChannelObserver
                        // Collects the repository's cacheState into the observer's ValueCollector
                        // and reports suspended regardless of what collectWith returned.
                        val cacheState = (observer.repository as TimedCacheRepository).cacheState
                        val collector = ValueCollector(observer, 8)
                        this.label = 1
                        cacheState.collectWith(collector, this)
                        return suspended
                    }
                    // A resume at label 1 means collection ended with a value, which this routine
                    // does not accept, so it throws with that value in the message.
                    1 -> throw IllegalStateException("Unexpected result: $outcome")
                    else -> {
                        throw IllegalStateException(RESUME_ERROR)
                        return null
                    }
                }
            }

            26 -> {
                val it = this.receiver as MagnifierNode
                // There are three ways in. Label 0 is a fresh start, 1 is a resume after
                // receiveNext, and 2 is a resume after a frame.
                var resumedInLoop = false
                when (label) {
                    0 -> ResultChecks.throwOnFailure(outcome)
                    1 -> {
                        ResultChecks.throwOnFailure(outcome)
                        resumedInLoop = true
                    }
                    2 -> {
                        ResultChecks.throwOnFailure(outcome)
                        // After a frame resume, the pending magnifier update is applied here.
                        // Control then reaches the receive step below before looping again.
                        it.magnifier?.let { magnifier -> (magnifier as MagnifierImpl).updateContent() }
                    }
                    else -> {
                        throw IllegalStateException(RESUME_ERROR)
                        return null
                    }
                }
                // Skipped after a receiveNext resume, since that signal was just taken. On a fresh
                // start, or after the frame update, it waits for the next signal first. A missing
                // updateChannel skips the wait.
                if (!resumedInLoop) {
                    val updates = it.updateChannel
                    if (updates != null) {
                        this.label = 1
                        if (updates.receiveNext(this) === suspended) return suspended
                    }
                }
                // waits for a frame before each magnifier update and for the next update signal, forever
                while (true) {
                    if (it.magnifier != null) {
                        val action = FrameAction(9)
                        this.label = 2
                        // label 2 is set before awaiting a frame, so a resume applies
                        // updateContent. If awaitFrame returns without suspending, the update runs
                        // inline just below.
                        if (CoroutineHelpers.frameClockOf(context).awaitFrame(FrameCallback(action, 2), this) === suspended) break
                        it.magnifier?.let { magnifier -> (magnifier as MagnifierImpl).updateContent() }
                    }
                    val updates = it.updateChannel
                    if (updates != null) {
                        this.label = 1
                        // label 1 is set before receiveNext so the resume enters the loop
                        // directly. A suspension breaks out of the loop so the marker can be
                        // returned.
                        if (updates.receiveNext(this) === suspended) break
                    }
                }
                // The loop exits only through a break after a suspending call, so this line always
                // reports suspended.
                return suspended
            }

            27 -> {
                val viewModelHolder = this.receiver as MainScreenFragment
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(outcome)
                        // Passes the main view model's loading state, wrapped in a FlowOperator,
                        // to awaitFirst. The launch below happens only after that returns or
                        // resumes.
                        val loadingState = viewModelHolder.mainViewModel().loadingState
                        val untilLoaded = FlowOperator(loadingState, 14)
                        this.label = 1
                        if (CoroutineUtils.awaitFirst(untilLoaded, this) === suspended) return suspended
                    }
                    1 -> ResultChecks.throwOnFailure(outcome)
                    else -> {
                        throw IllegalStateException(RESUME_ERROR)
                        return null
                    }
                }
                // Once the wait is over, MainScreenTask is launched in the lifecycle scope of the
                // fragment's lifecycle owner as a separate coroutine.
                val receiver = viewModelHolder.lifecycleOwner()
                LifecycleScopes.scopeOf(receiver).launch(block = MainScreenTask(receiver, null, viewModelHolder))
                return Unit
            }

            28 -> {
                val it = this.receiver as ContentRowsLoader
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(outcome)
                        this.label = 1
                        // Waits until the initializer's awaitReady returns before starting any row
                        // load.
                        if (it.initializer.awaitReady(this) === suspended) return suspended
                    }
                    1 -> ResultChecks.throwOnFailure(outcome)
                    else -> {
                        throw IllegalStateException(RESUME_ERROR)
                        return null
                    }
                }
                // The previous load job is cancelled before a new RowsLoadTask is launched in the
                // model scope and stored, so loadJob refers to the newest launch.
                it.loadJob?.cancel(null)
                it.loadJob = ModelScopes.scopeOf(it).launch(block = RowsLoadTask(it, null, 4))
                return Unit
            }

            else -> {
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(outcome)
                        this.label = 1
                        // Opens the Launcher's connection and returns its result, or the suspended
                        // marker, directly. On the label 1 resume, the delivered value is returned
                        // instead.
                        outcome = (this.receiver as Launcher).connection.open(this)
                    }
                    1 -> ResultChecks.throwOnFailure(outcome)
                    else -> {
                        throw IllegalStateException(RESUME_ERROR)
                        outcome = null
                    }
                }
                return outcome
            }
        }
    }

    companion object {
        /**
         * Thrown when label holds a value the running branch never sets.
         */
        private const val RESUME_ERROR = "call to 'resume' before 'invoke' with coroutine"
    }
}
