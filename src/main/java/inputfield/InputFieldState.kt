package inputfield

import authstate.AuthMessage
import authstate.AuthStateController
import com.zenrorio.phoenix.viewmodel.authorization.OverlayComponent

/** The older sign-in's input field: its caption, resend countdown, messages, kind and the scenario. */
data class InputFieldState(
    val caption: String?,
    val counter: Long?,
    val messages: List<AuthMessage>,
    val inputFieldType: OverlayComponent,
    val scenarioType: AuthStateController.ScenarioType,
)

/** Which identifiers the field lets the user edit. */
enum class EditInputType { PHONE, ID, BOTH }

/** What the user typed into the field. */
enum class InputType { PHONE, ID, SMS_CODE }
