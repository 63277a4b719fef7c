package nsk.ads.sdk.library.configurator.enums;

/**
 * Tracker events. The tracker config of the server names each event by this name (any case) and
 * gives the links that are pinged when it happens (see EventTypeRegistry, TrackerHash).
 */
public enum TrackerEnum {
    INIT_END,
    FIRST_PLAY_OR_AD,
    CONTENT_BEGIN,
    CONTENT_END,
    PAUSE_END,
    FORCED_RELEASE,
    VAST_LOADED,
    AD_REQUEST_NO_WRAPPER,
    CLIENT_AD_LOADED,
    CLIENT_AD_BLOCK_START,
    CLIENT_AD_BLOCK_END,
    CLIENT_AD_BLOCK_SKIP,
    CLIENT_CREATIVE_START,
    CLIENT_CREATIVE_1Q,
    CLIENT_CREATIVE_2Q,
    CLIENT_CREATIVE_3Q,
    CLIENT_CREATIVE_END,
    CLIENT_STUB_START,
    CLIENT_STUB_END,
    CLIENT_AD_PAUSE,
    CLIENT_AD_RESUME,
    CLIENT_AD_MUTE,
    CLIENT_AD_UNMUTE,
    ADVERT_CLICK,
    ADSERROR,
    APIERROR,
    ERROR
}
