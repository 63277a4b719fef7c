/*
 * Four promotion outcomes: StartPlayingEvent, SwitchToLive, ReminderInstalled, Dismiss.
 */
package valvovia;

public enum PromoAction {
    StartPlayingEvent,
    SwitchToLive,
    ReminderInstalled,
    Dismiss
}
