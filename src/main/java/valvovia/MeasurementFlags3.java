/*
 * Declares one boolean flag, defaulting to false, through the shared measurement flag factory.
 */
package valvovia;

public final class MeasurementFlags3 {
    public static final FlagHandle lastDeepLinkCampaignFlag = MeasurementConfig.flags.createFlag("measurement.sdk.collection.last_deep_link_referrer_campaign2", false);
}
