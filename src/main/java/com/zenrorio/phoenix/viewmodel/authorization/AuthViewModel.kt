/*
 * Connects an authorization screen to AuthStateController. On creation it initializes the
 * controller, subscribes to its state stream and launches start(). Each incoming state goes one of
 * three ways: NoInternet raises noInternetEvent, Failure forwards its event to uiEvents, and every
 * other state is rendered by buildInputField into inputState. User actions pass through
 * sendAction, which first emits a RegAuthEvent chosen from the action and the controller's current
 * state, then hands the action to the controller. The identifier and SMS code are kept in
 * SavedStateHandle, so they outlive recreation of the ViewModel.
 */
package com.zenrorio.phoenix.viewmodel.authorization

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import authstate.AuthMessage
import authstate.AuthState
import authstate.AuthStateController
import com.zenrorio.phoenix.ui.global.exceptions.NoInternetException
import com.zenrorio.util.architecture.BaseViewModel
import common.AppDispatchers
import common.SingleLiveEvent
import events.RegAuthEvent
import inputfield.EditInputType
import inputfield.InputFieldState
import inputfield.InputType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import push.PushInteractor

class AuthViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val stateController: AuthStateController,
    private val pushInteractor: PushInteractor,
    private val dispatchers: AppDispatchers
) : BaseViewModel() {

    val noInternetEvent = SingleLiveEvent<NoInternetException>()
    val uiEvents = SingleLiveEvent<RegAuthEvent>()
    val delayedEvent = SingleLiveEvent<Unit>()

    /**
     * Null whenever buildInputField gets a state it has no branch for, which means any AuthState
     * subtype not listed there.
     */
    val inputState = MutableLiveData<InputFieldState?>()

    /**
     * The getter asks the SavedStateHandle for the key's LiveData on each access, and
     * setIdentifier writes under the same key, so observers see values set through either path.
     */
    val identifier: LiveData<String>
        get() = savedStateHandle.getLiveData(KEY_IDENTIFIER)
    val smsCode: LiveData<String>
        get() = savedStateHandle.getLiveData(KEY_SMS_CODE)

    /**
     * Messages shown with the field. buildInputField drops only AuthMessage.Error entries before
     * adding the new state's message, so any other message kind stays in the list across later
     * states.
     */
    private val errors = mutableListOf<AuthMessage>()

    init {
        // Called before stateObservable is read, and the subscription below is made before start()
        // is launched, so the observer is in place when the controller begins its work.
        stateController.init()

        // If the controller exposes no observable, nothing is subscribed and inputState never
        // updates.
        stateController.stateObservable?.let { state ->
            subscribeObservable(state,
                onNext = {
                    when (it) {
                        is AuthState.NoInternet -> {
                            noInternetEvent.value = NoInternetException()
                        }
                        is AuthState.Failure -> {
                            uiEvents.value = it.event
                        }
                        else -> {
                            inputState.value = buildInputField(it)
                        }
                    }
                }
            )
        }

        viewModelScope.launch {
            stateController.start()
        }
    }

    fun clearSmsCode() {
        // A null value sets smsCode's LiveData to null; removing the key would detach it.
        savedStateHandle.set<String>(KEY_SMS_CODE, null)
    }

    /**
     * Runs on the background dispatcher, so delayedEvent uses postValue rather than a direct set.
     * After a 2 second delay it starts push registration in its own scope and signals delayedEvent
     * right away, without waiting for registration to finish.
     */
    fun startResendTimer() {
        viewModelScope.launch(dispatchers.background()) {
            delay(2_000L)
            registerPush()
            delayedEvent.postValue(Unit)
        }
    }

    fun sendAction(action: AuthAction) {
        // Runs synchronously before the controller sees the action, so the emit helpers read the
        // state the user pressed in, not the state the action leads to.
        handleActionUi(action)
        viewModelScope.launch {
            stateController.handleAction(action)
        }
    }

    fun setIdentifier(identifier: String) {
        savedStateHandle.set(KEY_IDENTIFIER, identifier)
    }

    fun setSmsCode(smsCode: String) {
        savedStateHandle.set(KEY_SMS_CODE, smsCode)
    }

    private fun registerPush() {
        CoroutineScope(dispatchers.background()).launch {
            pushInteractor.register()
        }
    }

    /**
     * Agreement emits only when accepted; any other action kind emits no UI event.
     */
    private fun handleActionUi(action: AuthAction) {
        when (action) {
            is AuthAction.Input -> {
                emitButtonPressed()
                // A null input or a null type skips the input event but still emits the button
                // event.
                action.input?.type?.let { emitInputEntered(it) }
            }
            AuthAction.Secondary -> {
                emitSecondaryPress()
            }
            is AuthAction.EditNumber -> {
                uiEvents.value = RegAuthEvent.UiEditNumberButtonPressed
            }
            is AuthAction.Agreement -> {
                if (action.accepted) {
                    uiEvents.value = RegAuthEvent.UiAgreementAcceptedButtonPressed
                }
            }
            else -> {
                // do nothing
            }
        }
    }

    private fun emitButtonPressed() {
        val state = stateController.currentState
        // Example: in SmsCode the primary button yields UiRegistrationButtonPressed only when
        // scenarioType is REGISTRATION; in any other scenario nothing is emitted.
        val regAuthEvent = when (state) {
            is AuthState.SmsCode -> {
                when (stateController.scenarioType) {
                    AuthStateController.ScenarioType.REGISTRATION -> RegAuthEvent.UiRegistrationButtonPressed
                    else -> null
                }
            }

            is AuthState.Unregistration -> {
                RegAuthEvent.UiUnregistrationButtonPressed
            }
            is AuthState.SmsCodeRepeat -> {
                RegAuthEvent.UiSmsCodeRepeatButtonPressed
            }
            is AuthState.TricolorIdButton -> {
                RegAuthEvent.UiNoTricolorIdButtonPressed
            }
            is AuthState.RegRepeat -> {
                // Emits only when the counter is present; its numeric value does not change which
                // event is sent.
                state.counter
                    ?.toInt()
                    ?.let { RegAuthEvent.UiRegRepeatButtonPressed }
            }
            is AuthState.Authorization,
            is AuthState.SmsCodeWrong,
            is AuthState.Retry,
            is AuthState.Resend -> {
                RegAuthEvent.UiRegRepeatButtonPressed
            }
            is AuthState.IdInput,
            is AuthState.PhoneInput,
            is AuthState.Registration -> {
                RegAuthEvent.UiContinueButtonPressed
            }
            else -> null
        }
        regAuthEvent?.let { uiEvents.value = it }
    }

    private fun emitSecondaryPress() {
        val state = stateController.currentState
        // Both SMS states map the secondary button to the repeat event; states not listed emit
        // nothing.
        val regAuthEvent = when (state) {
            is AuthState.SmsCode,
            is AuthState.SmsCodeWrong -> {
                RegAuthEvent.UiSmsCodeRepeatButtonPressed
            }
            is AuthState.TricolorIdButton -> {
                RegAuthEvent.UiGotoTricolorIdButtonPressed
            }
            is AuthState.Authorization -> {
                RegAuthEvent.UiAuthorizationButtonPressed
            }
            else -> {
                null
            }
        }
        regAuthEvent?.let { uiEvents.value = it }
    }

    private fun emitInputEntered(type: InputType) {
        val regAuthEvent = when (type) {
            InputType.ID -> {
                // The same ID input counts as an entered ID when the field already shows an
                // Identifier overlay, and as a press of the select button otherwise.
                if (inputState.value?.inputFieldType is OverlayComponent.Identifier) {
                    RegAuthEvent.UiTricolorIdEntered
                } else {
                    RegAuthEvent.UiTricolorIdSelectButtonPressed
                }
            }
            InputType.PHONE -> {
                RegAuthEvent.UiPhoneEntered
            }
            else -> {
                null
            }
        }
        regAuthEvent?.let { uiEvents.value = it }
    }

    private fun buildInputField(state: AuthState): InputFieldState? {
        // Cleared before mapping, so each rendered state carries at most one Error, the one from
        // this state's message if that message is an Error.
        errors.removeAll { it is AuthMessage.Error }
        state.message?.let { errors.add(it) }

        return when (state) {
            is AuthState.Loading,
            is AuthState.Idle,
            is AuthState.Empty,
            is AuthState.Initial,
            is AuthState.Splash -> {
                createInputField(state, OverlayComponent.Default)
            }
            is AuthState.Start -> {
                createInputField(state, OverlayComponent.Hidden)
            }
            is AuthState.Unregistration -> {
                createInputField(state, OverlayComponent.Disabled)
            }
            is AuthState.Resend -> {
                createInputField(state, OverlayComponent.Clear)
            }
            is AuthState.RegRepeat -> {
                createInputField(state, OverlayComponent.Counter)
            }
            is AuthState.Other -> {
                createInputField(state, OverlayComponent.Loading)
            }
            is AuthState.SmsCodeRepeat -> {
                createInputField(state, OverlayComponent.Resend)
            }
            is AuthState.Retry -> {
                createInputField(state, OverlayComponent.OverlayVisibility)
            }
            is AuthState.SmsCodeWrong -> {
                createInputField(state, OverlayComponent.Hint(state.hint))
            }
            is AuthState.Authorization -> {
                createInputField(state, OverlayComponent.Continue)
            }
            is AuthState.Blocked -> {
                createInputField(state, OverlayComponent.Unavailable)
            }
            is AuthState.TricolorIdButton -> {
                createInputField(state, OverlayComponent.TricolorId)
            }
            is AuthState.Registration -> {
                // Example: isIdAvailable true gives Identifier(BOTH, identifier); false leaves
                // PHONE.
                var editInputType = EditInputType.PHONE

                val isPhoneRequired = state.isIdAvailable

                if (isPhoneRequired) {
                    editInputType = EditInputType.BOTH
                }
                createInputField(
                    state,
                    OverlayComponent.Identifier(editInputType, state.identifier)
                )
            }
            is AuthState.IdInput -> {
                createInputField(state, OverlayComponent.Identifier(EditInputType.ID, state.identifier))
            }
            is AuthState.PhoneInput -> {
                createInputField(state, OverlayComponent.Identifier(EditInputType.PHONE, state.identifier))
            }
            is AuthState.SmsCode -> {
                createInputField(state, OverlayComponent.Title(state.title))
            }
            is AuthState.Finished -> {
                createInputField(state, OverlayComponent.Placeholder)
            }
            is AuthState.Value -> {
                createInputField(state, OverlayComponent.Text(state.text))
            }
            else -> null
        }
    }

    /**
     * errors.toList() copies the list, so later edits in buildInputField do not change a state
     * that has already been emitted.
     */
    private fun createInputField(
        state: AuthState,
        inputFieldType: OverlayComponent
    ): InputFieldState {
        return InputFieldState(
            state.caption,
            state.counter,
            errors.toList(),
            inputFieldType,
            stateController.scenarioType
        )
    }

    /**
     * Keys shared by the setters, clearSmsCode and the LiveData getters; renaming one loses values
     * saved under the old key.
     */
    companion object {
        private const val KEY_IDENTIFIER = "identifier"
        private const val KEY_SMS_CODE = "sms_code"
    }
}
