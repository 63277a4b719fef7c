package valvovia;

import androidx.compose.runtime.RecomposeScopeImplKt;

/** Compose's updateChangedFlags under the name its callers use (the runtime keeps it @PublishedApi internal). */
public final class UiHelpers2 {
    private UiHelpers2() {
    }

    /** Compose's updateChangedFlags: the $changed bits handed on to a composable called again. */
    public static int interleaveBits(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }
}
