/*
 * Supplies the summary text to show for a given preference.
 */
package valvovia;

import androidx.preference.Preference;

public interface SummaryProvider {
    CharSequence summaryOf(Preference preference);
}
