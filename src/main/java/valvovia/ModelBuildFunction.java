/*
 * Function that returns a new ReportEvent built from the stored one, with the app's execution data
 * taking the given ExecutionDetails and every other execution part carried over.
 */
package valvovia;

import java.util.List;
import java.util.function.Function;

public final class ModelBuildFunction
implements Function {
    public final ReportEvent delegate;

    public ModelBuildFunction(ReportEvent delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object apply(Object input) {
        ExecutionDetails details = (ExecutionDetails) input;
        ReportEvent event = this.delegate;
        ReportEventBuilder eventBuilder = event.toBuilder();
        EventApp app = event.app;
        EventAppBuilder appBuilder = app.toBuilder();
        // The app must be an ApplicationData and its execution an ExecutionData, or these casts
        // throw ClassCastException.
        ExecutionData execution = (ExecutionData) ((ApplicationData) app).execution;
        List threads = execution.threads;
        ExceptionInfo exception = execution.exception;
        ExitInfo appExitInfo = execution.appExitInfo;
        SignalInfo signal = execution.signal;
        List binaries = execution.binaries;
        // binaries is required: when it is null the call goes to DispatchAdapter.throwIllegalState
        // with a message naming binaries, and no event is built.
        if (binaries == null) {
            StringBuilder stringBuilder = new StringBuilder();
            if (binaries == null) {
                stringBuilder.append(" binaries");
            }
            DispatchAdapter.throwIllegalState(StringBuilderUtils.concatBuilder(stringBuilder, "Missing required properties:"));
            return null;
        }
        // The details fill the fourth constructor slot, replacing the old details while threads,
        // exception, exit info, signal and binaries stay as they were.
        appBuilder.execution = new ExecutionData(threads, exception, appExitInfo, details, signal, binaries);
        eventBuilder.app = appBuilder.build();
        return eventBuilder.build();
    }
}
