/*
 * Shows a dialog card for one program on a TV channel, with its title, start time and description,
 * plus one action button that either sets a reminder or starts watching. The companion puts the
 * event, channel, source and tag into the arguments, and the view model is built from them.
 * onStart pushes the program's fields into the view model's uiState and refreshes it, while
 * onViewCreated observes uiState, buttonState and dialogResult to render them. A Dismiss result
 * closes the dialog, and an EventDialogAction result is posted on the default EventBus with the
 * channel and tag attached. A global layout listener, added in onStart and removed in onStop,
 * keeps the content height limited.
 */
package valvovia

import com.zenrorio.phoenix.ui.screen.details.TvStreamingActivity
import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.core.os.BundleCompat
import androidx.fragment.app.FragmentManager
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.protobuf.Value
import com.zenrorio.phoenix.core.model.ui.epg.EpgItem
import com.zenrorio.phoenix.viewmodel.AdsViewModel
import com.zenrorio.tricoloronline.mobile.R
import com.zenrorio.tricoloronline.mobile.databinding.DlgEventDetailBinding
import common.Resource
import java.util.LinkedHashMap
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.greenrobot.eventbus.EventBus
import org.koin.core.parameter.parametersOf

class EventDetailDialog : BaseDialogFragment(), ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * The view model gets the fragment arguments as its parameter, so the arguments must be set
     * before its first access, as the companion does.
     */
    private val viewModel: ReminderRequestHandler by viewModel { parametersOf(requireArguments()) }

    private val restrictionChecker: ContentRestrictionChecker by activityViewModel()

    /**
     * Its overlayState decides whether the watch button may be enabled, and each collected value
     * triggers a refresh.
     */
    private val displayModeViewModel: AdsViewModel by activityViewModel()

    private val viewBinding: DlgEventDetailBinding by viewBinding(DlgEventDetailBinding::bind)

    override fun onStart() {
        super.onStart()
        viewBinding.dialogContent.viewTreeObserver.addOnGlobalLayoutListener(this)
        val viewModel: ReminderRequestHandler = this.viewModel
        // The item must be an EpgItemImpl wrapping an MdsProgram; any other type makes these casts
        // throw ClassCastException.
        val program = (viewModel.item as EpgItemImpl).epgEvent as MdsProgram
        val description = program.description
        val name = program.name ?: ""
        val startTime = program.startTime
        val eventId = program.id
        val seriesId = program.showId
        val uiState = EventDetailUiState(startTime, name, description, eventId, seriesId)
        // The card is filled from the local program data first, then refresh is called.
        viewModel.uiState.setValue(Resource.success(uiState))
        viewModel.refresh()
    }

    override fun onStop() {
        // Removing the listener before super.onStop pairs with the add in onStart, so layout
        // passes while the dialog is stopped do not reach onGlobalLayout.
        viewBinding.dialogContent.viewTreeObserver.removeOnGlobalLayoutListener(this)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val dialog: Dialog? = getDialog()
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(true)
        }
        val viewBinding: DlgEventDetailBinding = this.viewBinding
        ViewFinder.setup(this, viewBinding.dialogContent, viewBinding.description)
        viewBinding.actionContainer.setOnClickListener {
            viewModel.onActionClick()
        }
        viewModel.dialogResult.observe(getViewLifecycleOwner(), ::renderDialogResult)
        viewModel.uiState.observe(getViewLifecycleOwner(), ::renderUiState)
        viewModel.buttonState.observe(getViewLifecycleOwner(), ::renderButtonState)
        // While the view is started, refresh runs again for each overlay state value;
        // renderButtonState reads that same state.
        UiUtils.collectWhenStarted(this, displayModeViewModel.overlayState) {
            viewModel.refresh()
        }
        val viewModel: ReminderRequestHandler = this.viewModel
        val session: TvChannel = viewModel.session
        // The screen-shown event is reported only once per view model
        if (!viewModel.screenShownTracked) {
            viewModel.screenShownTracked = true
            val analytics = viewModel.analytics
            val program = (viewModel.item as EpgItemImpl).epgEvent as MdsProgram
            val showId: String? = program.showId
            val contentId: String? = session.contentId
            // Times are converted from milliseconds to seconds, so 1700000000000 becomes
            // 1700000000.
            val startTime: Long = program.startTime / 1000L
            val endTime: Long = program.endTime / 1000L
            val programName: String? = program.name
            val sntId: String? = session.sntOrId
            // Null string fields are left out of the event, while both times are always sent.
            val analyticsEventBuilder: LinkedHashMap<String, Value> = LinkedHashMap()
            if (contentId != null) {
                analyticsEventBuilder.put("contentId", AnalyticsValue.string(contentId))
            }
            if (sntId != null) {
                analyticsEventBuilder.put("sntId", AnalyticsValue.string(sntId))
            }
            if (showId != null) {
                analyticsEventBuilder.put("showId", AnalyticsValue.string(showId))
            }
            analyticsEventBuilder.put("programStartTime", AnalyticsValue.number(startTime))
            analyticsEventBuilder.put("programEndTime", AnalyticsValue.number(endTime))
            if (programName != null) {
                analyticsEventBuilder.put("programName", AnalyticsValue.string(programName))
            }
            analytics.sendEvent("UiProgramDescriptionScreenShown", analyticsEventBuilder)
        }
    }

    fun setButtonsEnabled(isEnabled: Boolean) {
        viewBinding.actionContainer.isEnabled = isEnabled
        viewBinding.actionButton.isEnabled = isEnabled
    }

    fun renderButtonState(state: Resource<ButtonState>) {
        val buttonState: ButtonState = state.data ?: return
        var enabled = false
        // The branch follows the ButtonType entry order: 0 is the reminder button and 1 is the
        // watch button, so reordering the enum changes which one is drawn.
        when (buttonState.buttonType.ordinal) {
            0 -> {
                if (buttonState.isEnabled) {
                    val program = (viewModel.item as EpgItemImpl).epgEvent
                    if (!restrictionChecker.check(program).isRestricted) {
                        enabled = true
                    }
                }
                setActionButton(R.drawable.ic_action_alarm_selector, R.string.action_remind)
                setButtonsEnabled(enabled)
            }
            1 -> {
                // Outside ContentOverlay, the watch button stays disabled.
                if (displayModeViewModel.overlayState.value == AdsViewModel.OverlayType.ContentOverlay) {
                    // A live program whose blackoutLive is exactly false is enabled directly; a
                    // null or true flag, or a program that is not live, goes through the
                    // restriction check.
                    if (!(viewModel.item as EpgItemImpl).isLive ||
                        ((viewModel.item as EpgItemImpl).epgEvent as MdsProgram).blackoutLive != false
                    ) {
                        val program = (viewModel.item as EpgItemImpl).epgEvent
                        if (!restrictionChecker.check(program).isRestricted) {
                            if (ProgramUtils.isUpcoming(program)) {
                                // An upcoming program can be watched only within ten minutes before its start
                                val timeToStart = (program as MdsProgram).startTime - System.currentTimeMillis()
                                // A start 5 minutes away gives 300000 and enables the button; a
                                // start 15 minutes away gives 900000 and leaves it disabled.
                                if (timeToStart >= 0L && timeToStart <= 600000L) {
                                    enabled = true
                                }
                            } else {
                                enabled = true
                            }
                        }
                    } else {
                        enabled = true
                    }
                }
                setActionButton(R.drawable.ic_watch_button_selector, R.string.epg_event_watch_now)
                setButtonsEnabled(enabled)
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    private fun renderDialogResult(state: Resource<*>) {
        // Any other data, including null, is ignored.
        when (val result = state.data) {
            PromoAction.Dismiss -> dismiss()
            is EventDialogAction -> sendDialogResult(result)
        }
    }

    private fun renderUiState(state: Resource<EventDetailUiState>) {
        val uiState: EventDetailUiState = state.data ?: return
        viewBinding.epgTitleTextView.text = uiState.name
        viewBinding.epgTimeTextView.text = UiUtils.formatDate(6, "dd MMMM \u0432 HH:mm", uiState.startTime)
        viewBinding.description.text = uiState.description
    }

    fun sendDialogResult(result: EventDialogAction) {
        val bus = EventBus.getDefault()
        // The !! operators throw if the arguments lack the tag or the channel; the companion
        // always sets both.
        val tag: String = requireArguments().getString("dialog-tag")!!
        val session: TvChannel = BundleCompat.getParcelable(requireArguments(), "selected-channel", TvChannel::class.java)!!
        // The posted action is a copy carrying this dialog's channel and tag.
        bus.post(result.copy(channel = session, tag = tag))
    }

    fun setActionButton(icon: Int, text: Int) {
        val context: Context = requireContext()
        val button: TextView = viewBinding.actionButton
        // The icon goes at the start side, and the other three drawables are cleared.
        button.setCompoundDrawablesWithIntrinsicBounds(VectorDrawableCompat.create(context.resources, icon, context.theme), null, null, null)
        viewBinding.actionButton.setText(getString(text))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val viewModel: ReminderRequestHandler = this.viewModel
        val isPhone: Boolean = !isTablet(requireContext())
        val isScreenLand: Boolean = !isPortrait(requireContext())
        val isTvStreamingActivity: Boolean = getActivity() is TvStreamingActivity
        // Only a phone in portrait inside TvStreamingActivity closes the card. The close goes
        // through dialogResult, so renderDialogResult performs the dismiss.
        if (isPhone && !isScreenLand && isTvStreamingActivity) {
            viewModel.dialogResult.setValue(Resource.success(PromoAction.Dismiss))
        }
    }

    /**
     * This runs on every layout pass of the tree and does nothing once the fragment has no
     * context.
     */
    override fun onGlobalLayout() {
        val context: Context? = getContext()
        if (context != null) {
            // The height cap comes from an integer resource read as a percentage.
            ViewFinder.limitHeight(this, viewBinding.dialogContent, viewBinding.scrollView, context.resources.getInteger(R.integer.dlg_tricolor_id_max_height_percent))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The no-title style drops the dialog's title bar.
        setStyle(STYLE_NO_TITLE, R.style.DetailDialogTheme_Dark)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the dialog fragment attaches the returned view itself.
        val view: View = inflater.inflate(R.layout.dlg_event_detail, container, false)
        return view
    }

    companion object {
        private const val TAG = "EventDetailDialogFragment"

        /** Shows the card of [eventItem] on [channel]; [source] is where it opened from, for its reminders' statistics. */
        fun showEventDetailDialog(
            fragmentManager: FragmentManager,
            eventItem: EpgItem,
            channel: TvChannel,
            source: TvProgramCardSource = TvProgramCardSource.OtherProgramCard,
        ) {
            val fragment = EventDetailDialog()
            // The dialog and its view model get their inputs only through these arguments.
            fragment.arguments = Bundle().apply {
                putParcelable("selected-event", eventItem)
                putParcelable("selected-channel", channel)
                putParcelable("statistics-reminder-source", source)
                putString("dialog-tag", TAG)
            }
            // The same TAG is both the fragment manager tag and the "dialog-tag" later attached to
            // results.
            fragment.show(fragmentManager, TAG)
        }
    }
}
