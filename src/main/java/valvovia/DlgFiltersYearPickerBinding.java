/*
 * Holds the views of the year range dialog layout so callers can reach them as fields. bind looks
 * each child up by id under the given root and casts the root to LinearLayout. It does not check
 * the lookups, so a field stays null when its id is missing from the layout, and the failure shows
 * only where that field is used.
 */
package valvovia;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.zenrorio.tricoloronline.mobile.R;

/** View binding of dlg_filters_year_picker.xml (the year range dialog), as the generator writes it. */
public final class DlgFiltersYearPickerBinding implements androidx.viewbinding.ViewBinding {
    public final LinearLayout rootView;
    public final TextView tvFilterTitle;
    public final NumberPicker numberPickerFrom;
    public final NumberPicker numberPickerTo;
    public final Button applyButton;
    public final Button resetButton;

    private DlgFiltersYearPickerBinding(LinearLayout rootView, TextView tvFilterTitle, NumberPicker numberPickerFrom,
                                        NumberPicker numberPickerTo, Button applyButton, Button resetButton) {
        this.rootView = rootView;
        this.tvFilterTitle = tvFilterTitle;
        this.numberPickerFrom = numberPickerFrom;
        this.numberPickerTo = numberPickerTo;
        this.applyButton = applyButton;
        this.resetButton = resetButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The view must be the inflated layout's root LinearLayout, or the cast throws
     * ClassCastException before any field is set.
     */
    public static DlgFiltersYearPickerBinding bind(View view) {
        return new DlgFiltersYearPickerBinding((LinearLayout) view, view.findViewById(R.id.tvFilterTitle),
                view.findViewById(R.id.numberPickerFrom), view.findViewById(R.id.numberPickerTo),
                view.findViewById(R.id.applyButton), view.findViewById(R.id.resetButton));
    }
}
