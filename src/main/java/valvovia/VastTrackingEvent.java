/*
 * VAST ad tracking events covering playback milestones, player actions and error, impression,
 * click and loading events, with a shared lookup table.
 */
package valvovia;

public enum VastTrackingEvent {
    VastStart,
    VastFirstQuartile,
    VastMidpoint,
    VastThirdQuartile,
    VastComplete,
    VastSkip,
    VastMute,
    VastPause,
    VastResume,
    VastError,
    VastImpression,
    VastClicked,
    VastUnmute,
    VastCreativeLoaded,
    VastCreativeView,
    VastLoaded;

    public static final LookupTable lookup = new LookupTable(4);
}
