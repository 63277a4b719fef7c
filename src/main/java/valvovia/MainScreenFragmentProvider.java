/*
 * Zero-argument function bound to a MainScreenFragment, where the id chosen at construction
 * decides what invoke returns: id 0 looks up an AppUpdateChecker through ot1.C on the fragment,
 * and any other id returns the fragment itself.
 */
package valvovia;

import com.zenrorio.phoenix.ui.screen.main.fragment.MainScreenFragment;

import kotlin.jvm.functions.Function0;

public final class MainScreenFragmentProvider implements Function0 {
    public final /* synthetic */ int id;
    public final /* synthetic */ MainScreenFragment fragment;

    public /* synthetic */ MainScreenFragmentProvider(MainScreenFragment mainScreenFragment, int i) {
        this.id = i;
        this.fragment = mainScreenFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        MainScreenFragment fragment = this.fragment;
        // The lookup runs anew on each invoke call; nothing is cached in this object.
        switch (this.id) {
            case 0:
                return ot1.C(fragment).d(f8a.a.b(AppUpdateChecker.class), null, null);
            default:
                return fragment;
        }
    }
}
