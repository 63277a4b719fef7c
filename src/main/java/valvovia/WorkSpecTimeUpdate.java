/*
 * Writes one timestamp column of the workspec row whose id matches, on the connection passed to
 * invoke, with mode choosing the column. Each branch compiles its own UPDATE, binds time to the
 * first marker and id to the second, steps once and closes the statement.
 */
package valvovia;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class WorkSpecTimeUpdate implements Function1 {
    public final int mode;
    public final long time;
    public final String id;

    public WorkSpecTimeUpdate(int mode, String id, long time) {
        this.mode = mode;
        this.time = time;
        this.id = id;
    }

    // Mode 0 stamps schedule_requested_at and returns the changed row count; other modes stamp last_enqueue_time.
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0: {
                String workSpecId = this.id;
                SqliteConnection connection = (SqliteConnection) obj;
                SqlStatement statement = connection.compileStatement("UPDATE workspec SET schedule_requested_at=? WHERE id=?");
                // The finally block closes the statement even when binding or stepping throws. In
                // this branch it runs after the change count has been read.
                try {
                    statement.bindLong(1, this.time);
                    statement.bindText(2, workSpecId);
                    statement.step();
                    return Integer.valueOf(FragmentRouter.countChanges(connection));
                } finally {
                    statement.close();
                }
            }
            // Any mode other than 0 lands here, such as 1 or -1, and the caller gets Unit rather
            // than a count.
            default: {
                String workSpecId = this.id;
                SqliteConnection connection = (SqliteConnection) obj;
                SqlStatement statement = connection.compileStatement("UPDATE workspec SET last_enqueue_time=? WHERE id=?");
                try {
                    statement.bindLong(1, this.time);
                    statement.bindText(2, workSpecId);
                    statement.step();
                } finally {
                    statement.close();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
