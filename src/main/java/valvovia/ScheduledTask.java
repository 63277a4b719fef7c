/*
 * TaskBase that runs a wrapped Runnable and describes itself by that Runnable's class, its
 * hexAddress text, the submission time and the blocking mode.
 */
package valvovia;

public final class ScheduledTask extends TaskBase {
    public final Runnable runnable;

    public ScheduledTask(Runnable runnable, long time, boolean isBlocking) {
        super(time, isBlocking);
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        this.runnable.run();
    }

    @Override
    public final String toString() {
        // The text reads like Task[Name@address, time, Blocking]; the mode label and the closing
        // bracket are handed to appendAndReturn.
        StringBuilder sb = new StringBuilder("Task[");
        sb.append(this.runnable.getClass().getSimpleName());
        sb.append('@');
        sb.append(SampleSizeCalculator.hexAddress(this.runnable));
        sb.append(", ");
        sb.append(this.submissionTime);
        sb.append(", ");
        return CommonUtils.appendAndReturn(sb, this.blocking ? "Blocking" : "Non-blocking", ']');
    }
}
