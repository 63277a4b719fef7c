package valvovia

import androidx.lifecycle.ViewModel
import com.google.protobuf.Value

/** The shown events of the screens (the parental PIN screens, the sorting sheet). */
enum class ScreenName { UiSetPincodeScreenShown, UiAskPincodeScreenShown, UiPincodeRecommendationScreenShown, SortingScreen, ResultFiltration, FiltersScreen }

/** Where the PIN screen was opened from. */
enum class FlowType { InstallParentPin, SettingsScreen, Authorization, WatchVodContent }

/** What a PIN check guards: the settings, or watching a film or a channel. */
enum class PinSource { SettingsScreen, WatchVodContent, WatchOttContent, InstallPinScreen;
    /** The number statistics send for the source. */
    val code: Int get() = ordinal
}

/** The screen a button event happened on. */
enum class PinScreenId { InstallPinCodeScreen, ReplayPinCodeScreen, EnterPinCodeVod, ResetPinCode }

/** The flow a screen is shown in, with the content (node) it was opened for, if any. */
data class ScreenInfo(val nodeId: String? = null, val nodeName: String? = null, val flowType: FlowType)

/** The content the PIN is asked for (ids may be null) and where it was asked. */
data class PincodeScreenInfo(val metadataId: String?, val contentId: String?, val showId: String?, val source: PinSource)

private fun text(value: String?): Value = Value.newBuilder().setStringValue(value.orEmpty()).build()

/** The parental PIN flow of an activity: reports its screens and buttons (the R8 callers name it ParentPinViewModel too). */
class ParentPinFlowViewModel(val analytics: AnalyticsTracker) : ViewModel() {
    fun track(screenName: ScreenName, screenInfo: ScreenInfo) = analytics.trackEvent(
        screenName.name,
        mapOf("flow_type" to text(screenInfo.flowType.name)) +
            listOfNotNull(screenInfo.nodeId?.let { "node_id" to text(it) }, screenInfo.nodeName?.let { "node_name" to text(it) }),
    )

    fun trackEvent(type: UiButtonEvent, screenId: PinScreenId) = analytics.trackEvent(type.name, mapOf("screen" to text(screenId.name)))

    /** The PIN flow of content to play: the player asks the PIN, so it is handed on with no flow of its own. */
    val screenFlowResult = common.SingleLiveEvent<VodParentPinActionFlowResult>()

    fun loadParentPinEvent(content: com.zenrorio.phoenix.core.model.ui.synthetic.VodPlayerData) {
        screenFlowResult.value = VodParentPinActionFlowResult(content, PinScreenFlow.None)
    }
}

typealias ParentPinViewModel = ParentPinFlowViewModel

/** The button events of the PIN input screen. */
class ParentControlAnalytics(val analytics: AnalyticsTracker) : ViewModel() {
    fun sendButtonEvent(event: UiButtonEvent, screenId: PinScreenId) = analytics.trackEvent(event.name, mapOf("screen" to text(screenId.name)))
}
