/*
 * Runs one of three suspendable tasks as a hand-built coroutine state machine, chosen by the
 * constructor that built it: turning the DRM pin on or off, moving an onboarding pager forward or
 * closing it, and checking a parental pin for Vod content. invoke starts a fresh copy at label 0.
 * Each body sets label before a suspending call and returns COROUTINE_SUSPENDED if the callee
 * suspends. When invokeSuspend is called again with that call's result, it resumes in the matching
 * label branch. Pin failures become UI state or events, while cancellation is rethrown.
 */
package valvovia

import com.zenrorio.phoenix.ui.global.exceptions.EntityListException
import com.zenrorio.phoenix.ui.global.exceptions.NoInternetException
import com.zenrorio.phoenix.ui.global.exceptions.NoMdsException
import com.zenrorio.phoenix.ui.global.exceptions.parentpin.LocalParentPinIncorrectException
import com.zenrorio.phoenix.ui.global.exceptions.parentpin.ServerParentPinNotSetException
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

@Suppress("UNCHECKED_CAST")
class PinAndScrollSuspendLambda : BaseSuspendLambda, Function2<Any?, Continuation<Any?>, Any?> {
    /**
     * Selects the body: 0 for the DRM pin switch, 1 for the pager, and any other value for the
     * parental pin check.
     */
    val caseIndex: Int
    /**
     * firstArg and secondArg hold the view model and pin, the pager config and close callback, or
     * the repository and pin, depending on caseIndex. flag means enable, auto-scroll or update
     * local pin state, respectively.
     */
    val firstArg: Any?
    val secondArg: Any?

    val flag: Boolean
    /**
     * Holds the value passed to create in cases 0 and 2, but the ThemeColors pager state in case
     * 1; cases 0 and 2 set it to null before their first suspension.
     */
    var scope: Any? = null
    /**
     * Position in the state machine: 0 before the first run, then the branch to resume after a
     * suspending call; any other value makes the body throw IllegalStateException.
     */
    var label = 0

    constructor(
        flag: Boolean,
        drm: DrmViewModel2,
        pin: String,
        completion: Continuation<Any?>?
    ) : super(2, completion) {
        caseIndex = 0
        this.flag = flag
        this.firstArg = drm
        this.secondArg = pin
    }

    constructor(
        scope: ThemeColors,
        config: OnboardingConfig,
        autoScroll: Boolean,
        onClose: (CloseType) -> Unit,
        completion: Continuation<Any?>?
    ) : super(2, completion) {
        caseIndex = 1
        this.scope = scope
        this.firstArg = config
        this.flag = autoScroll
        this.secondArg = onClose
    }

    constructor(
        repository: ChannelRepository2,
        pin: String,
        flag: Boolean,
        completion: Continuation<Any?>?
    ) : super(2, completion) {
        caseIndex = 2
        this.firstArg = repository
        this.secondArg = pin
        this.flag = flag
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        return when (caseIndex) {
            0 -> invokeCaseZero(result)
            1 -> invokeCaseOne(result)
            else -> invokeCaseTwo(result)
        }
    }

    // Labels 1 and 2 resume after the enable or disable call; a failure on the way reverts the switch
    private fun invokeCaseZero(result: Result<Any?>): Any? {
        val yy = firstArg as DrmViewModel2

        val outcome: Result<Unit> = when (label) {
            0 -> {
                result.getOrThrow()
                val s = secondArg as String
                try {
                    // toInt throws NumberFormatException for a pin such as "12a", and the catch
                    // turns it into a failure, so the switch is reverted and the mapped error
                    // posted without any call to the view model.
                    val parsed = s.toInt()
                    scope = null
                    if (flag) {
                        // label is set before the call so that, if the call suspends, the
                        // resumption lands in the 1, 2 branch.
                        label = 1
                        if (yy.enablePin(parsed, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    } else {
                        label = 2
                        if (yy.disablePin(parsed, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    Result.success(Unit)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    Result.failure(e)
                }
            }

            1, 2 -> try {
                result.getOrThrow()
                Result.success(Unit)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }

        if (outcome.isSuccess) {
            yy.pinEnabled.setEnabled(flag)

            // Any previous pin job is cancelled before a new one is launched with the view model's
            // job body.
            yy.pinJob?.cancel(null)
            yy.pinJob = JobLauncher.launch(yy, yy.jobBody)
        }

        val error = outcome.exceptionOrNull()
        if (error != null) {
            val mapped = mapNetworkError(yy.errorContext, error)

            yy.switchState.post(BoolValue(!flag))
            yy.errorEvent.postError(mapped)
        }
        return Unit
    }

    // Moves to the next page, or closes once the last page is shown
    private fun invokeCaseOne(result: Result<Any?>): Any? {
        val gi = scope as ThemeColors

        when (label) {
            0 -> {
                result.getOrThrow()
                val index = gi.currentPage()
                val co = firstArg as OnboardingConfig

                // With three pages, page 0 or 1 scrolls to the next index; on page 2 onClose is
                // called instead, with the close type matching flag.
                if (index != co.pages.size - 1) {
                    val next = index + 1
                    if (flag) {
                        label = 1
                        if (PageNavigator.autoScrollTo(gi, next, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    } else {
                        label = 2
                        if (PageNavigator.manualScrollTo(gi, next, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                } else {
                    val close = if (flag) CloseType.AutoScrollClose else CloseType.ManualScrollClose
                    (secondArg as (CloseType) -> Unit).invoke(close)
                }
            }

            // A failed scroll is rethrown here by getOrThrow, because this case catches nothing.
            1, 2 -> result.getOrThrow()

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    // Checks the code for Vod content and reports the result through the state and the events
    private fun invokeCaseTwo(result: Result<Any?>): Any? {
        val dy = firstArg as ChannelRepository2
        val events = dy.events
        val state = dy.state

        val outcome: Result<Unit> = when (label) {
            0 -> {
                result.getOrThrow()
                val pin = secondArg as String
                try {
                    state.value = ViewActionStart
                    scope = null
                    label = 1
                    if (dy.pinChecker.check(pin, PlayerType.Vod, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                    Result.success(Unit)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    Result.failure(e)
                }
            }

            1 -> try {
                result.getOrThrow()
                Result.success(Unit)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }

        // Ends the progress state set before the check, whether the check succeeded or failed.
        state.value = ViewActionEnd

        if (outcome.isSuccess) {
            // When flag is true, a successful check also updates the stored pin state. An existing
            // PinSet state is rewritten through the accessor's getter and setter, and a PinNotSet
            // status gets a new ParentPinState saved to the user data store.
            if (flag) {
                val pinSettings = dy.settings.pinSettings
                val status = pinSettings.pinStatus()
                if (status is PinSet) {
                    val access = pinSettings.stateAccess
                    val current = (access.getter as () -> ParentPinState).invoke()
                    (access.setter as (ParentPinState) -> Unit).invoke(
                        ParentPinState.copyWith(current, 0L, 0L, false, 7)
                    )
                } else if (status == PinNotSet) {
                    (pinSettings.store as UserDataStore).save(ParentPinState(null, 14))
                } else {
                    // This throw is outside the try, so it leaves invokeSuspend as an exception
                    // rather than becoming an error message, and ParentPinSuccess is not emitted.
                    throw NoWhenBranchMatchedException()
                }
            }
            events.tryEmit(ParentPinSuccess)
        }

        val error = outcome.exceptionOrNull()
        if (error != null) {
            val message = when (error) {
                is LocalParentPinIncorrectException -> ErrorDetails(com.zenrorio.tricoloronline.mobile.R.string.onairtv_err_pin_incorrect)
                is EntityListException -> ResourceErrorMessage.formatted(com.zenrorio.tricoloronline.mobile.R.string.unexpected_error, error.details)
                is ServerParentPinNotSetException -> ResourceErrorMessage.formatted(com.zenrorio.tricoloronline.mobile.R.string.unexpected_error, error.errorCode)
                is NoInternetException -> ErrorDetails(com.zenrorio.tricoloronline.mobile.R.string.guide_string1)
                is NoMdsException -> ErrorDetails(com.zenrorio.tricoloronline.mobile.R.string.err_mds_unavailable)
                else -> ErrorDetails(com.zenrorio.tricoloronline.mobile.R.string.unexpected_error)
            }
            // A server "not set" error is sent as an event with its description and true. An
            // incorrect local pin or an entity list error becomes an error state. Every other
            // error is sent as an event with no description and false.
            if (error is ServerParentPinNotSetException) {
                events.tryEmit(ErrorInfo(error.description, message, true))
            } else if (error is LocalParentPinIncorrectException || error is EntityListException) {
                state.value = ErrorState4(message, error)
            } else {
                events.tryEmit(ErrorInfo(null, message, false))
            }
        }
        return Unit
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return when (caseIndex) {
            // Copies the arguments into a fresh instance. Cases 0 and 2 keep the passed value in
            // scope, while case 1 keeps its ThemeColors there and ignores the value.
            0 -> PinAndScrollSuspendLambda(flag, firstArg as DrmViewModel2, secondArg as String, completion as Continuation<Any?>)
                .also { it.scope = value }
            1 -> PinAndScrollSuspendLambda(scope as ThemeColors, firstArg as OnboardingConfig, flag, secondArg as (CloseType) -> Unit, completion as Continuation<Any?>)
            else -> PinAndScrollSuspendLambda(firstArg as ChannelRepository2, secondArg as String, flag, completion as Continuation<Any?>)
                .also { it.scope = value }
        }
    }

    override fun invoke(scope: Any?, completion: Continuation<Any?>): Any? {
        // The new instance runs from label 0 with a successful Unit result, and this instance's
        // own state is left as it was.
        return (create(scope, completion) as PinAndScrollSuspendLambda).invokeSuspend(Result.success(Unit))
    }

}
