/*
 * Holds the fallback values for a config JSON missing a field: the default SDK mode and empty
 * debug, deny and matching-link lists.
 */
package nsk.ads.sdk.library.configurator.parcer;

import java.util.ArrayList;

import nsk.ads.sdk.library.configurator.data.MatchingLinksItem;
import nsk.ads.sdk.library.configurator.enums.SdkMode;

/** Values ConfigDownloader uses when the config JSON lacks a field. */
public final class ConfigDefaults {
    public static final SdkMode defaultMode = SdkMode.DEFAULT;
    /**
     * Each list is one shared static instance, so anything added to it changes the default
     * wherever it is used.
     */
    public static final ArrayList<String> defaultVersionsDebug = new ArrayList<>();
    public static final ArrayList<String> defaultVersionsDeny = new ArrayList<>();
    public static final ArrayList<MatchingLinksItem> defaultMatchingLinks = new ArrayList<>();

    private ConfigDefaults() {
    }
}
