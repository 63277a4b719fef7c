/*
 * Single callback class whose variant, fixed at construction, picks one of six actions against a
 * details activity. Variants 0, 1, 2 and the default fill in a DialogButtons configuration with
 * texts taken from the activity's resources; variant 3 records a start time from an Instant, and
 * variant 4 forwards a playback position. Every branch returns Unit, so callers use it only for
 * its effect.
 */
package valvovia;

import com.zenrorio.phoenix.ui.screen.details.BaseDetailsActivity;

import java.time.Instant;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DialogLambda implements Function1 {

    public final int variant;

    public final BaseDetailsActivity activity;

    public DialogLambda(BaseDetailsActivity baseDetailsActivity, int i) {
        this.variant = i;
        this.activity = baseDetailsActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.variant;
        BaseDetailsActivity baseDetailsActivity = this.activity;
        switch (i) {
            case 0:
                // The cast and getClass throw unless obj is a non-null DialogButtons; the same
                // holds in every dialog branch.
                DialogButtons showConfirmationDialog = (DialogButtons) obj;
                showConfirmationDialog.getClass();
                // getText keeps styled text, whereas variant 1 and the default use getString and
                // get plain strings.
                showConfirmationDialog.title = baseDetailsActivity.getText(com.zenrorio.tricoloronline.mobile.R.string.error_header);
                showConfirmationDialog.positiveButton = baseDetailsActivity.getText(com.zenrorio.tricoloronline.mobile.R.string.action_ok);
                // Variants 0, 1 and 2 set cancelable to false; the default branch leaves it as it
                // was.
                showConfirmationDialog.cancelable = false;
                return Unit.INSTANCE;
            case 1:
                DialogButtons showConfirmationDialog2 = (DialogButtons) obj;
                showConfirmationDialog2.getClass();
                showConfirmationDialog2.positiveButton = baseDetailsActivity.getString(com.zenrorio.tricoloronline.mobile.R.string.onairtv_ott_mobilecast_action_continue);
                showConfirmationDialog2.negativeButton = baseDetailsActivity.getString(com.zenrorio.tricoloronline.mobile.R.string.action_cancel);
                showConfirmationDialog2.cancelable = false;
                return Unit.INSTANCE;
            case 2:
                DialogButtons showConfirmationDialog3 = (DialogButtons) obj;
                showConfirmationDialog3.getClass();
                showConfirmationDialog3.title = baseDetailsActivity.getText(com.zenrorio.tricoloronline.mobile.R.string.error_header);
                showConfirmationDialog3.positiveButton = baseDetailsActivity.getText(com.zenrorio.tricoloronline.mobile.R.string.action_ok);
                showConfirmationDialog3.cancelable = false;
                return Unit.INSTANCE;
            case 3:
                Instant instant = (Instant) obj;
                instant.getClass();
                // Only whole seconds are kept and the fraction is dropped, so an Instant 12.9
                // seconds after the epoch gives 12.
                long epochSecond = instant.getEpochSecond();
                // Stored on the activity first and then passed to the playback events, so both
                // hold the same value.
                baseDetailsActivity.startTimeSeconds = epochSecond;
                baseDetailsActivity.getPlaybackEvents().setStartTime(epochSecond);
                return Unit.INSTANCE;
            case 4:
                // The value is passed on as a Long without a null check.
                baseDetailsActivity.onPositionChanged((Long) obj);
                return Unit.INSTANCE;
            default:
                // Any variant outside 0 to 4 lands here and sets no title.
                DialogButtons showConfirmationDialog4 = (DialogButtons) obj;
                showConfirmationDialog4.getClass();
                showConfirmationDialog4.positiveButton = baseDetailsActivity.getString(com.zenrorio.tricoloronline.mobile.R.string.go_to_link);
                showConfirmationDialog4.negativeButton = baseDetailsActivity.getString(com.zenrorio.tricoloronline.mobile.R.string.action_cancel);
                return Unit.INSTANCE;
        }
    }
}
