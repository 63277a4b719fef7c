/*
 * Runnable that bundles many deferred calls into one class. The type code chosen at construction
 * selects which static helper or instance method run applies to target. target is cast to the type
 * that branch expects, so a mismatched pair fails with ClassCastException when run, not when
 * built.
 */
package valvovia;

import yads.if_;

public final class TaskRunnable2 implements Runnable {
    public final int type;
    /**
     * Untyped, so one runnable class can carry any branch's argument; case 11 expects an Object
     * array.
     */
    public final Object target;

    /**
     * Takes the target first and the type code second.
     */
    public TaskRunnable2(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int type = this.type;
        Object target = this.target;
        // Codes 0 to 19 each have their own branch; any other value, including a negative one,
        // falls to the default branch.
        switch (type) {
            case 0:
                yads.e43.a((yads.f43) target);
                return;
            case 1:
                yads.ek0.a((yads.ek0) target);
                return;
            case 2:
                yads.fd0.a((yads.zc0) target);
                return;
            case 3:
                if_.a((CompletableJob) target);
                return;
            case 4:
                ((com.my.tracker.obfuscated.m2) target).a();
                return;
            case 5:
                yads.nf0.a((yads.nf0) target);
                return;
            case 6:
                yads.oh3.a((yads.oh3) target);
                return;
            case 7:
                io.appmetrica.analytics.impl.p2.a((io.appmetrica.analytics.impl.p2) target);
                return;
            case 8:
                yads.rb3.a((yads.rb3) target);
                return;
            case 9:
                yads.si3.d((yads.si3) target);
                return;
            case 10:
                ((io.appmetrica.analytics.impl.u1) target).e();
                return;
            case 11:
                io.appmetrica.analytics.impl.u1.a((Object[]) target);
                return;
            case 12:
                yads.u61.a((yads.u61) target);
                return;
            case 13:
                ((yads.uj) target).b();
                return;
            case 14:
                ((com.my.tracker.obfuscated.v0) target).a();
                return;
            case 15:
                yads.wg.a((yads.vg) target);
                return;
            // Cases 16 and 17 call the same-named static helper with different target types, so
            // the cast picks the overload.
            case 16:
                yads.wt1.a((yads.l00) target);
                return;
            case 17:
                yads.wt1.a((yads.wt1) target);
                return;
            case 18:
                ((io.appmetrica.analytics.impl.y0) target).o();
                return;
            case 19:
                yads.yc2.a((yads.yc2) target);
                return;
            // The default branch casts target to the last helper's type; an unrelated target
            // throws ClassCastException.
            default:
                yads.z92.a((yads.z92) target);
                return;
        }
    }
}
