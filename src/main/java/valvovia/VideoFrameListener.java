/*
 * Receives a notice with timing and formats for each rendered video frame.
 */
package valvovia;

import android.media.MediaFormat;

public interface VideoFrameListener {
    void onFrameRendered(long timeUs, long systemTimeNs, TrackFormat trackFormat, MediaFormat format);
}
