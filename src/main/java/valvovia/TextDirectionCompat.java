/*
 * Sets a StaticLayout builder's text direction from the TextView's own text direction heuristic,
 * read through a reflected method, falling back to FIRSTSTRONG_LTR.
 */
package valvovia;

import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.widget.TextView;

public class TextDirectionCompat extends AutoSizeHelperImpl {
    @Override // valvovia.AutoSizeHelperImpl
    public void configureTextDirection(StaticLayout.Builder builder, TextView textView) {
        Object textDirectionHeuristic = TextDirectionHeuristics.FIRSTSTRONG_LTR;
        try {
            // Any Exception from the method lookup or the call keeps the default; Errors and other
            // Throwables are rethrown.
            textDirectionHeuristic = AutoSizeTextHelper.getTextViewMethod("getTextDirectionHeuristic").invoke(textView, null);
        } catch (Exception unused) {
        } catch (Throwable th) {
            throw th;
        }
        // The reflected result must be a TextDirectionHeuristic, or this cast throws
        // ClassCastException.
        builder.setTextDirection((TextDirectionHeuristic) textDirectionHeuristic);
    }
}
