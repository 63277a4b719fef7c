/*
 * Zero-argument function that returns the result of calling L on the held series navigation
 * fragment; both switch branches make the same call, so switching_field does not change the
 * result.
 */
package valvovia;

import androidx.fragment.app.Fragment;

import com.zenrorio.phoenix.ui.screen.series.detail.SeriesNavigationFragment;

import kotlin.jvm.functions.Function0;

public final class FragmentResultFunction implements Function0 {
    public final int switching_field;
    public final SeriesNavigationFragment fragment;

    public FragmentResultFunction(SeriesNavigationFragment fragment, int i) {
        this.switching_field = i;
        this.fragment = fragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.switching_field;
        Fragment fragmentL = this.fragment;
        switch (i) {
            case 0:
                return fragmentL.L();
            default:
                return fragmentL.L();
        }
    }
}
