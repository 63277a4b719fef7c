/*
 * Subclasses BaseTask, passing every constructor argument straight to it and adding nothing else.
 */
package valvovia;

public final class LoggingTask extends BaseTask {
    public LoggingTask(BaseService baseService, Options options, Payload payload, boolean z2, int i, TaskDefaults taskDefaults) {
        super(baseService, options, payload, z2, i, taskDefaults);
    }
}
