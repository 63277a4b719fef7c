/*
 * Static pass-throughs that parse a comma-separated list of language tags into a LocaleList and
 * apply a LocaleList to a TextView.
 */
package valvovia;

import android.os.LocaleList;
import android.widget.TextView;

public abstract class TextLocaleUtils {
    public static LocaleList forLanguageTags(String str) {
        return LocaleList.forLanguageTags(str);
    }

    public static void setTextLocales(TextView textView, LocaleList localeList) {
        textView.setTextLocales(localeList);
    }
}
