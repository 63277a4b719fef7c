/*
 * Classifies whether a codec's video capabilities can handle a given frame size and rate, using
 * the platform's supported performance points.
 */
package valvovia;

import android.media.MediaCodecInfo;

import java.util.List;

public abstract class PerformanceLevels {
    // Returns 2 if a supported performance point covers the request, 1 if none does, 0 if points are unavailable.
    public static int performanceLevel(MediaCodecInfo.VideoCapabilities videoCapabilities, int width, int height, double frameRate) {
        List<MediaCodecInfo.VideoCapabilities.PerformancePoint> supportedPerformancePoints = videoCapabilities.getSupportedPerformancePoints();
        // All three conditions must hold: a non-null list, at least one point, and the ExoPlayer
        // workaround check returning false; otherwise the result is 0.
        if (supportedPerformancePoints != null && !supportedPerformancePoints.isEmpty()
                && !com.google.android.exoplayer2.mediacodec.MediaCodecInfo.needsIgnorePerformancePointsWorkaround()) {
            tq0.l();
            // The frame rate is truncated before use, so 29.97 is passed as 29.
            MediaCodecInfo.VideoCapabilities.PerformancePoint point = tq0.g(width, height, (int) frameRate);
            for (int index = 0; index < supportedPerformancePoints.size(); index++) {
                if (FeatureDispatcher.asPerformancePoint(supportedPerformancePoints.get(index)).covers(point)) {
                    return 2;
                }
            }
            return 1;
        }
        return 0;
    }
}
