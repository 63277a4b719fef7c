/*
 * Predicate over ApplicationExitInfo records, with the test picked by kind. kind 0 accepts only
 * ANR exits. Any other kind accepts low-memory exits whose description contains "OOM", and
 * signalled exits whose status is SIGKILL.
 */
package valvovia;

import android.app.ApplicationExitInfo;
import android.system.OsConstants;

import java.util.function.Predicate;

public final class ExitInfoFilter implements Predicate {
    public final int kind;

    public ExitInfoFilter(int i) {
        this.kind = i;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        int kind = this.kind;
        boolean z = true;
        ApplicationExitInfo applicationExitInfo = (ApplicationExitInfo) obj;
        switch (kind) {
            case 0:
                // Returns true only when the reason is REASON_ANR.
                return applicationExitInfo.getReason() != ApplicationExitInfo.REASON_ANR ? false : z;
            default:
                {
                    // Low-memory exit: reported as OOM, or killed with SIGKILL
                    int oom = applicationExitInfo.getReason() == ApplicationExitInfo.REASON_LOW_MEMORY && applicationExitInfo.getDescription() != null
                            && applicationExitInfo.getDescription().contains("OOM") ? 1 : 0;
                    int killed = applicationExitInfo.getReason() == ApplicationExitInfo.REASON_SIGNALED && applicationExitInfo.getStatus() == OsConstants.SIGKILL ? 1 : 0;
                    // Example: REASON_SIGNALED with status SIGKILL gives killed 1, so the result
                    // is true; REASON_LOW_MEMORY with a null description gives 0 for both, so the
                    // result is false.
                    return oom == 0 && killed == 0 ? false : z;
                }
        }
    }
}
