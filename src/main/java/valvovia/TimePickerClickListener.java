/*
 * Click listener whose onClick only reads the static field TimePickerView.s into a local and does
 * nothing more.
 */
package valvovia;

import android.view.View;

import com.google.android.material.timepicker.TimePickerView;

public final class TimePickerClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        int i = TimePickerView.s;
    }
}
