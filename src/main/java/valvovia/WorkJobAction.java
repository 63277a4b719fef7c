/*
 * Runs one of three work tasks picked by variant, casting target to the type each task needs.
 * Variant 0 compares a continuation's ids with its parents' ids and, when they do not overlap,
 * processes it between workDatabase.c() and n(), then may reschedule. Variant 1 cancels jobs and
 * then reschedules. Any other variant runs a Worker and returns its result.
 */
package valvovia;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.os.Build;

import androidx.work.Worker;
import androidx.work.impl.WorkDatabase;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class WorkJobAction implements Function0 {
    public final int variant;
    public final Object target;

    public WorkJobAction(Object obj, int i) {
        this.variant = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit;
        int i = this.variant;
        Object obj = this.target;
        // Starts true and is cleared only when the whole id set is scanned without a match.
        // Example: own ids {A, B} and parent ids {B, C}; B matches, the loop breaks, and hasCycle
        // stays true.
        boolean hasCycle = true;
        switch (i) {
            case 0:
                tnd continuation = (tnd) obj;
                int unusedValue = ai4.a;
                bod manager = continuation.a;
                WorkDatabase workDatabase = manager.c;
                HashSet ids = new HashSet();
                ids.addAll(continuation.e);
                HashSet parentIds = tnd.b(continuation);
                Iterator it = ids.iterator();
                // A cycle exists when one of the own ids is also among the parents' ids.
                while (true) {
                    if (it.hasNext()) {
                        if (parentIds.contains((String) it.next())) {
                            break;
                        }
                    } else {
                        ids.removeAll(continuation.e);
                        hasCycle = false;
                        break;
                    }
                }
                if (!hasCycle) {
                    ns1 config = manager.b;
                    workDatabase.c();
                    boolean needsScheduling;
                    // The finally makes n() run after c() on every path, while r() runs only when
                    // Q and ai4.a both return normally.
                    try {
                        ha2.Q(workDatabase, config, continuation);
                        needsScheduling = ai4.a(continuation);
                        workDatabase.r();
                    } finally {
                        workDatabase.n();
                    }
                    // Rescheduling through pra.b happens only when ai4.a returned true, and only
                    // after n() has run.
                    if (needsScheduling) {
                        pra.b(config, workDatabase, manager.e);
                    }
                    unit = Unit.INSTANCE;
                } else {
                    // With a cycle nothing is processed; cq7.p receives the continuation and the
                    // message parts, and invoke returns null instead of Unit.
                    cq7.p(continuation, "WorkContinuation has cycles (", ")");
                    unit = null;
                }
                return unit;
            case 1:
                bod workManager = (bod) obj;
                WorkDatabase database = workManager.c;
                Context context = workManager.a;
                int ignoredValue = u0c.f;
                if (Build.VERSION.SDK_INT >= 34) {
                    fl6.a(context).cancelAll();
                }
                JobScheduler jobScheduler = (JobScheduler) context.getSystemService("jobscheduler");
                ArrayList jobs = u0c.c(context, jobScheduler);
                // A null or empty job list skips cancellation; otherwise each listed job's id goes
                // to u0c.a in turn.
                if (jobs != null && !jobs.isEmpty()) {
                    Iterator jobIterator = jobs.iterator();
                    while (jobIterator.hasNext()) {
                        u0c.a(jobScheduler, ((JobInfo) jobIterator.next()).getId());
                    }
                }
                ((Number) ph0.P(database.y().a, false, true, new nmd(9))).intValue();
                // Ends with the same pra.b call that variant 0 uses.
                pra.b(workManager.b, database, workManager.e);
                return Unit.INSTANCE;
            default:
                // Any variant other than 0 or 1 lands here, so target must then be a Worker.
                return ((Worker) obj).a();
        }
    }
}
