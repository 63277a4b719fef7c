/*
 * Shared scheduler spec built once from Schedulers.defaultSource at class initialisation.
 */
package valvovia;

public final class SchedulerHolder {
    public static final SchedulerSpec scheduler = new SchedulerSpec(Schedulers.defaultSource, 6);
}
