/*
 * Handles a click on one of four support-screen actions. The email action opens a mail intent with
 * a prefilled message about the device, app and user. The phone action opens the dialer with the
 * support number. The remaining two actions run supplied callbacks. The email and phone actions
 * report an analytics event first. Every path returns Unit, so the object can serve as a
 * one-argument Kotlin function.
 */
package valvovia;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.zenrorio.phoenix.App;
import com.zenrorio.phoenix.ui.screen.profile.support.SupportButtonAction;
import com.zenrorio.tricoloronline.mobile.R;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.TimeZone;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.text.StringsKt;

public final class SupportButtonClickHandler extends FunctionReferenceImpl implements Function1 {
    public final Context context;
    public final String deviceModel;
    public final Function0 fallback;
    public final Function0 onSecondOption;
    public final Function0 onThirdOption;
    public final Function1 onAnalyticsEvent;
    public final String userId;

    public SupportButtonClickHandler(Function1 function, Context context, Function0 function1, Function0 function2, String s, String s1, Function0 function3) {
        // Arity 1 matches invoke, which takes the single action argument.
        super(1, ListUtils.class, "onSupportButtonClicked", "ProfileSupportScreen$onSupportButtonClicked(Lkotlin/jvm/functions/Function1;Landroid/content/Context;Lkotlin/jvm/functions/Function0;Lkotlin/jvm/functions/Function0;Ljava/lang/String;Ljava/lang/String;Lkotlin/jvm/functions/Function0;Lcom/zenrorio/phoenix/ui/screen/profile/support/SupportButtonAction;)V", 0);
        this.onAnalyticsEvent = function;
        this.context = context;
        // The parameters map crosswise: the first Function0 runs for ordinal 3, and the second
        // runs for ordinal 2.
        this.onThirdOption = function1;
        this.onSecondOption = function2;
        this.userId = s;
        this.deviceModel = s1;
        this.fallback = function3;
    }

    @Override
    public final Object invoke(Object o) {
        SupportButtonAction action = (SupportButtonAction) o;
        int i = Build.VERSION.SDK_INT;
        // Branches on the enum's declaration order: 0 is email, 1 is dial, and 2 and 3 are
        // callbacks.
        int ordinal = action.ordinal();
        Function1 function1 = this.onAnalyticsEvent;
        Context context = this.context;
        if (ordinal == 0) {
            function1.invoke(AnalyticsEvent.UiEmailButtonPressed);
            context.getClass();
            Function0 fallback = this.fallback;
            fallback.getClass();
            String str = "";
            // SENDTO with a bare mailto URI targets email apps. The recipient and the subject both
            // come from string resources.
            Intent putExtra = new Intent("android.intent.action.SENDTO", new Uri.Builder().scheme("mailto").build()).putExtra("android.intent.extra.EMAIL", new String[]{context.getString(R.string.support_mail_text)}).putExtra("android.intent.extra.SUBJECT", context.getString(R.string.email_topic));
            String string = context.getString(R.string.email_body);
            String string2 = context.getString(R.string.email_body_model);
            String str2 = this.deviceModel;
            // A null device model or user id is written as empty text rather than "null".
            if (str2 == null) {
                str2 = "";
            }
            String string3 = context.getString(R.string.email_body_device_version);
            String release = Build.VERSION.RELEASE;
            String string4 = context.getString(R.string.email_body_app_version);
            int versionCode = App.versionCode;
            String string5 = context.getString(R.string.email_body_ID);
            String str3 = this.userId;
            if (str3 == null) {
                str3 = "";
            }
            String string6 = context.getString(R.string.email_body_data);
            DateTimeFormatter ofPattern = DateTimeFormatter.ofPattern(context.getString(R.string.default_full_date_time_format));
            String format = ofPattern.format(LocalDateTime.now());
            TimeZone timeZone = TimeZone.getDefault();
            long j = 3600000;
            // Gives whole hours of the current offset from UTC, because the division truncates. An
            // offset of +5:30, which is 19800000 ms, gives 5.
            long offset = timeZone.getOffset(System.currentTimeMillis()) / j;
            // Only a positive offset is written, for example "+3". A zero or negative offset
            // leaves the line empty.
            if (offset > 0) {
                str = "+" + offset;
            }
            // trimIndent removes the shared twelve-space indent and the blank first and last
            // lines, which leaves one labelled value per line.
            Intent putExtra2 = putExtra.putExtra("android.intent.extra.TEXT", StringsKt.trimIndent("\n            " + string + "\n            " + string2 + " " + str2 + "\n            " + string3 + " " + release + " \n            " + string4 + " v.2.14.0.3076\n            " + string5 + " " + str3 + "\n            " + string6 + " \n            " + format + " GMT\n            " + str + " \n            "));
            putExtra2.getClass();
            StringUtils3.startActivitySafely(context, putExtra2, fallback);
        } else {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        // Any ordinal other than 0 to 3 goes here: there is none.
                        throw new NoWhenBranchMatchedException();
                    } else {
                        this.onThirdOption.invoke();
                    }
                } else {
                    this.onSecondOption.invoke();
                }
            } else {
                function1.invoke(AnalyticsEvent.UiNumberButtonPressed);
                context.getClass();
                // The copy below takes the BROWSABLE category and the flags, which keeps this
                // original intent plain for the retry.
                Intent intent = new Intent("android.intent.action.DIAL", Uri.fromParts("tel", context.getString(R.string.support_mobile_number), null));
                Intent intent2 = new Intent(intent);
                intent2.addCategory("android.intent.category.BROWSABLE");
                // On API 30 and later, FLAG_ACTIVITY_REQUIRE_NON_BROWSER makes the start throw
                // ActivityNotFoundException when only a browser could handle the intent. Earlier
                // versions get NEW_TASK alone.
                intent2.setFlags(i >= Build.VERSION_CODES.R ? Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REQUIRE_NON_BROWSER : Intent.FLAG_ACTIVITY_NEW_TASK);
                // The outer catch discards any other Exception, including one from the retry, so
                // dial failures are not passed to the caller.
                try {
                    try {
                        context.startActivity(intent2);
                    } catch (ActivityNotFoundException unused) {
                        // The retry uses the plain intent, and only when some activity resolves
                        // it. Otherwise nothing happens.
                        if (intent.resolveActivity(context.getPackageManager()) != null) {
                            context.startActivity(intent);
                        }
                    }
                } catch (Exception unused2) {
                }
            }
        }
        return Unit.INSTANCE;
    }
}
