/*
 * Handles a rating set by the user in the rate-app dialog. It vibrates when a vibrator exists,
 * dismisses the dialog and reports the choice through a coroutine on the analytics scope. It then
 * builds a store-page intent for ratings of 4 or more, or a support email for lower ones. That
 * action is held as a RateIntentResult or RateEmailContent and dispatched by type, and a rating
 * event is tracked afterwards. Rating changes not made by the user do nothing.
 */
package valvovia;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.widget.RatingBar;

import com.zenrorio.phoenix.App;
import com.zenrorio.phoenix.ui.screen.main.dialog.RateAppDialogFragment;
import com.zenrorio.tricoloronline.mobile.R;

import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class RatingBarListener implements RatingBar.OnRatingBarChangeListener {
    public final RateAppDialogFragment fragment;

    public RatingBarListener(RateAppDialogFragment rateAppDialogFragment) {
        this.fragment = rateAppDialogFragment;
    }

    @Override // android.widget.RatingBar.OnRatingBarChangeListener
    public final void onRatingChanged(RatingBar ratingBar, float f, boolean z) {
        Object t;
        // z is the fromUser flag; only user input leads to any action.
        if (z) {
            // The rating is truncated, so 3.5 stars counts as 3 and takes the email path.
            int i = (int) f;
            RateAppDialogFragment rateAppDialogFragment = this.fragment;
            Vibrator vibrator = rateAppDialogFragment.getVibrator();
            if (vibrator != null) {
                VibrationEffect vibrationEffect = rateAppDialogFragment.getVibrationEffect();
                vibrationEffect.getClass();
                vibrator.vibrate(vibrationEffect);
            }
            rateAppDialogFragment.dismiss();
            RateAppAnalytics appUpdateChecker = rateAppDialogFragment.getEventsHandler();
            Context context = appUpdateChecker.context;
            CoroutineScope coroutineContext2 = appUpdateChecker.scope;
            if (i >= 4) {
                BuildersKt.launch(coroutineContext2, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RateAppReportBlock(appUpdateChecker, null, 0));
                Intent intent = new Intent("android.intent.action.VIEW", new Uri.Builder().scheme("market").authority("details").appendQueryParameter("id", context.getPackageName()).build());
                t = new RateIntentResult(intent);
            } else {
                BuildersKt.launch(coroutineContext2, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RateAppReportBlock(appUpdateChecker, null, 1));
                CharSequence text = context.getText(R.string.topic_email_rate);
                String string = context.getString(R.string.rate_msg);
                // Example subject for a rating of 2: "[ANDROID] <topic> - (<rate message> 2)",
                // with each text part taken from string resources.
                String subject = new StringBuilder("[ANDROID] ").append((Object) text).append(" - (").append(string).append(" ").append(i).append(")").toString();
                int appFlags = App.flags;
                // trimIndent strips the common leading indent, leaving lines for the grade topic,
                // the Android release and the app version.
                t = new RateEmailContent(subject, StringsKt.trimIndent("\n            " + ((Object) context.getText(R.string.email_topic_grade)) + "\n            " + ((Object) context.getText(R.string.email_body_device_version)) + " " + Build.VERSION.RELEASE + "\n            " + ((Object) context.getText(R.string.email_body_app_version)) + " v.2.14.0.3076\n        "));
            }
            t.toString();
            if (t instanceof RateIntentResult) {
                Intent intent2 = ((RateIntentResult) t).intent;
                Objects.toString(intent2);
                // The store intent is opened with a callback that does nothing.
                Coroutines.openIntent(rateAppDialogFragment.requireContext(), intent2, () -> Unit.INSTANCE);
            } else if (t instanceof RateEmailContent) {
                RateEmailContent rateEmailContent = (RateEmailContent) t;
                Objects.toString(rateEmailContent);
                // SENDTO with a bare mailto URI, the support address as an EXTRA_EMAIL array, and
                // subject and body extras. Its callback shows the no-mail-account message.
                Intent intentPutExtra = new Intent("android.intent.action.SENDTO", new Uri.Builder().scheme("mailto").build()).putExtra("android.intent.extra.EMAIL", new String[]{rateAppDialogFragment.getString(R.string.support_mail_text)}).putExtra("android.intent.extra.SUBJECT", rateEmailContent.subject).putExtra("android.intent.extra.TEXT", rateEmailContent.body);
                intentPutExtra.getClass();
                Coroutines.openIntent(rateAppDialogFragment.requireContext(), intentPutExtra, () -> {
                    rateAppDialogFragment.showNoMailAccount();
                    return Unit.INSTANCE;
                });
            } else {
                throw new NoWhenBranchMatchedException();
            }
            // Tracking runs after dispatch and uses the truncated rating.
            rateAppDialogFragment.trackRatingEvent(RatingEventSource.UiRatingButtonPressed, i);
            return;
        }
        int i2 = RateAppDialogFragment.DEFAULT_INDEX;
    }
}
