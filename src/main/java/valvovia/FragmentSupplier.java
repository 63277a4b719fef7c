/*
 * Lazy supplier over a host fragment: kind 0 returns the result of calling the fragment's L, and
 * any other kind returns the fragment itself.
 */
package valvovia;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

public final class FragmentSupplier implements Function0 {
    /**
     * Selects what invoke returns; only 0 is handled specially.
     */
    public final int kind;
    public final HostFragment parentFragment;

    public FragmentSupplier(HostFragment fragment, int i) {
        this.kind = i;
        this.parentFragment = fragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        Fragment fragment = this.parentFragment;
        switch (i) {
            case 0:
                return fragment.L();
            default:
                return fragment;
        }
    }
}
