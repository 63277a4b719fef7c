/*
 * Predicate that decides whether an audio format is acceptable under the channel-count constraint.
 * Every format passes when the constraint is off, on a TV, or when the channel count is unknown or
 * at most 2. A multichannel format also passes if it is one of four listed audio types and
 * spatialization is not supported. Failing that, it passes only when the spatializer is available,
 * enabled and able to spatialize the format.
 */
package valvovia;

import android.os.Build;

public final class TrackSupportFilter implements FormatPredicate {

    public final BaseTrackSelector params;
    public final PlayerConfig2 config;

    public TrackSupportFilter(BaseTrackSelector baseTrackSelector, PlayerConfig2 playerConfig2) {
        this.params = baseTrackSelector;
        this.config = playerConfig2;
    }

    @Override
    public final boolean apply(Object item) {
        TrackFormat format = (TrackFormat) item;
        if (this.config.constrainAudioChannelCount) {
            BaseTrackSelector baseTrackSelector = this.params;
            // A null deviceIsTv counts as not a TV, so the checks below still run.
            if (baseTrackSelector.deviceIsTv != null && baseTrackSelector.deviceIsTv.booleanValue()) {
                return true;
            }
            // A channel count of -1 (unknown) skips the checks and is accepted by the final
            // return.
            if (format.channelCount != -1 && format.channelCount > 2) {
                String mimeType = format.sampleMimeType;
                if (mimeType != null) {
                    int index = -1;
                    // Maps the four listed audio MIME types to indexes 0 to 3; any other type,
                    // such as "audio/aac", keeps -1 and goes straight to the spatializer test.
                    switch (mimeType) {
                        case "audio/eac3-joc":
                            index = 0;
                            break;
                        case "audio/ac3":
                            index = 1;
                            break;
                        case "audio/ac4":
                            index = 2;
                            break;
                        case "audio/eac3":
                            index = 3;
                            break;
                        default:
                            break;
                    }
                    switch (index) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                            // A listed type passes at once below API 32 or without a supported
                            // spatializer. Example: 6-channel "audio/ac3" on API 30 returns true.
                            // With a supported spatializer on API 32 or later, it breaks out to
                            // the next check.
                            if (Build.VERSION.SDK_INT >= 32) {
                                SpatializerHelper2 spatializer = baseTrackSelector.spatializer;
                                if (spatializer != null && spatializer.supported) {
                                    break;
                                }
                            }
                            return true;
                        default:
                            break;
                    }
                }
                if (Build.VERSION.SDK_INT >= 32) {
                    SpatializerHelper2 spatializer = baseTrackSelector.spatializer;
                    // Every condition must hold. Example: 6-channel "audio/aac" on API 33 is
                    // accepted only if the spatializer is supported, available and enabled and can
                    // spatialize the format with the selector's audio attributes.
                    if (spatializer != null && spatializer.supported && spatializer.isAvailable() && baseTrackSelector.spatializer.isEnabled() && baseTrackSelector.spatializer.canBeSpatialized(baseTrackSelector.audioAttributes, format)) {
                        return true;
                    }
                }
                // A multichannel format that passes neither test is rejected; this is the only
                // path that returns false.
                return false;
            }
        }
        return true;
    }
}
