/*
 * Base for media renderers that holds the stream, its time offset and a duration derived from the
 * timeline, and turns raw stream reads into renderer-time reads. enable stores the stream, stream
 * info and offset, recomputes durationUs and then calls onStreamChanged. resetPosition moves the
 * read position and calls onPositionResetInternal. readSource shifts sample times and format
 * subsample offsets by streamOffsetUs and tracks the latest sample time. lastSampleTimeUs also
 * serves as the end marker, and isEnded reports it. enable must run before readSource or
 * resetPosition, because both dereference streamInput.
 */
package valvovia;

import androidx.media3.exoplayer.ExoPlaybackException;

public abstract class BaseRenderer implements RendererComponent {
    public final ValueHolder formatHolder;
    public int index;
    /**
     * Largest sample time read so far, in renderer time, or Long.MIN_VALUE once a flag-4 buffer
     * has been read. It also starts at Long.MIN_VALUE.
     */
    public long lastSampleTimeUs;
    public TimeSource clock;
    public boolean isPreparing;
    public SampleStreamState sampleStream;
    public Descriptor streamInfo;
    public SampleInput streamInput;
    /**
     * Added to each sample time the stream reports to get renderer time, and subtracted again when
     * resetPosition skips in stream time.
     */
    public long streamOffsetUs;
    public long readingPositionUs;
    public final int trackType;
    public RendererConfiguration rendererConfiguration;
    public int state;
    public BaseTrackSelector trackSelector;
    /**
     * While false, readSource reports a flag-4 buffer as -3 instead of -4. enable requires it to
     * be false.
     */
    public boolean streamIsFinal;
    public Timeline2 timeline;
    public TrackFormat[] formats;
    public long durationUs;
    public final Object lock = new Object();

    public BaseRenderer(int trackType) {
        this.trackType = trackType;
        this.formatHolder = new ValueHolder(27, false);
        this.lastSampleTimeUs = Long.MIN_VALUE;
        this.timeline = Timeline2.EMPTY;
        // Long.MIN_VALUE + 1, the same value updateDurationUs falls back to whenever no duration
        // can be derived.
        this.durationUs = -9223372036854775807L;
    }

    /**
     * Merges the four support values by bitwise OR, with 128 always set. Overlapping bits in the
     * inputs simply merge.
     */
    public static int createCapabilities(int formatSupport, int adaptiveSupport, int tunnelingSupport, int hardwareAccelerationSupport) {
        return formatSupport | adaptiveSupport | tunnelingSupport | 128 | hardwareAccelerationSupport;
    }

    /**
     * Only the low three bits carry the support level. For example, 0x0B masks to 3, which is
     * accepted only when allowExceedsCapabilities is true, while 4 is always accepted.
     */
    public static boolean isFormatSupported(int formatSupport, boolean allowExceedsCapabilities) {
        int maskedSupport = formatSupport & 7;
        return maskedSupport == 4 || (allowExceedsCapabilities && maskedSupport == 3);
    }

    /**
     * Builds the renderer error together with the format's support level. That level is 4 when
     * there is no format, when a query is already in progress, or when supportsFormat throws an
     * ExoPlaybackException. Any other throwable from the query is rethrown after the guard is
     * cleared.
     */
    public final ExoPlaybackException createRendererException(Exception error, TrackFormat format, boolean isRecoverable, int errorCode) {
        int formatSupport;
        if (format == null || this.isPreparing) {
            formatSupport = 4;
        } else {
            // Guards against re-entry while querying the format support.
            this.isPreparing = true;
            try {
                int supportsFormat = supportsFormat(format);
                this.isPreparing = false;
                formatSupport = supportsFormat & 7;
            } catch (ExoPlaybackException unused) {
                this.isPreparing = false;
                formatSupport = 4;
            } catch (Throwable th) {
                this.isPreparing = false;
                throw th;
            }
        }
        return new ExoPlaybackException(1, error, errorCode, getName(), this.index, format, format == null ? 4 : formatSupport, this.streamInfo, isRecoverable);
    }

    @Override
    public PlaybackClock getMediaClock() {
        return null;
    }

    /**
     * Also true before any stream has been enabled, since the constructor sets lastSampleTimeUs to
     * Long.MIN_VALUE.
     */
    public final boolean hasReadStreamToEnd() {
        return this.lastSampleTimeUs == Long.MIN_VALUE;
    }

    /**
     * Clears the final flag and restarts lastSampleTimeUs at positionUs, which removes any end
     * marker.
     */
    public final void resetPosition(long positionUs, boolean joining, boolean mayRenderStartOfStream) throws ExoPlaybackException {
        this.streamIsFinal = false;
        this.readingPositionUs = positionUs;
        this.lastSampleTimeUs = positionUs;
        if (!mayRenderStartOfStream) {
            SampleInput stream = this.streamInput;
            stream.getClass();
            // skipData works in stream time, so the offset is subtracted first. For example,
            // position 5_000_000 with offset 1_000_000 skips to 4_000_000. A nonzero result forces
            // mayRenderStartOfStream to true before the subclass hook runs.
            if (stream.skipData(positionUs - this.streamOffsetUs) != 0) {
                mayRenderStartOfStream = true;
            }
        }
        onPositionResetInternal(positionUs, joining, mayRenderStartOfStream);
    }

    /**
     * Sets streamInfo before updateDurationUs because that method reads it to find the period.
     * lastSampleTimeUs moves to startPositionUs only while it still holds Long.MIN_VALUE, so a
     * later value is kept.
     */
    public final void enable(TrackFormat[] formats, SampleInput stream, long startPositionUs, long offsetUs, Descriptor streamInfo) {
        StateChecks.checkState(!this.streamIsFinal);
        this.streamInput = stream;
        this.streamInfo = streamInfo;
        updateDurationUs();
        if (this.lastSampleTimeUs == Long.MIN_VALUE) {
            this.lastSampleTimeUs = startPositionUs;
        }
        this.formats = formats;
        this.streamOffsetUs = offsetUs;
        onStreamChanged(formats, startPositionUs, offsetUs, streamInfo);
    }

    public int getCapabilities() {
        return 0;
    }

    @Override
    public void handleMessage(int messageType, Object message) throws ExoPlaybackException {
    }

    @Override
    public boolean isEnded() {
        return hasReadStreamToEnd();
    }

    /**
     * Reads the next item from streamInput. A result of -4 is a sample buffer and -5 a format; any
     * other result passes through unchanged. When readFlags & 1 is set, lastSampleTimeUs is left
     * untouched.
     */
    public final int readSource(ValueHolder holder, SampleBuffer buffer, int readFlags) {
        int readSourceFlags = readFlags;
        int requireFormat = (readFlags & 1) != 0 ? 1 : 0;
        SampleInput input = this.streamInput;
        input.getClass();
        int result = input.readData(holder, buffer, readSourceFlags);
        if (result == -4) {
            // A buffer with flag 4 sets the end marker and is returned as -3 until streamIsFinal
            // is true.
            if (buffer.hasFlag(4)) {
                if (requireFormat == 0) {
                    this.lastSampleTimeUs = Long.MIN_VALUE;
                }
                return this.streamIsFinal ? -4 : -3;
            }
            // Converts to renderer time. For example, timeUs 2_000_000 with offset 10_000_000
            // becomes 12_000_000, and lastSampleTimeUs keeps the larger value.
            long timeUs = buffer.timeUs + this.streamOffsetUs;
            buffer.timeUs = timeUs;
            if (requireFormat == 0) {
                this.lastSampleTimeUs = Math.max(this.lastSampleTimeUs, timeUs);
            }
        } else if (result == -5) {
            // The stream offset is added to a format's subsample offset through a rebuilt copy,
            // which replaces the format in the holder. A value of Long.MAX_VALUE leaves the format
            // as it is.
            TrackFormat format = (TrackFormat) holder.format;
            format.getClass();
            long subsampleOffsetUs = format.subsampleOffsetUs;
            if (subsampleOffsetUs != Long.MAX_VALUE) {
                TrackFormatBuilder builder = format.buildUpon();
                builder.subsampleOffsetUs = subsampleOffsetUs + this.streamOffsetUs;
                holder.format = new TrackFormat(builder);
            }
        }
        return result;
    }

    public abstract void onDisabled();

    public void onEnabled(boolean joining, boolean mayRenderStartOfStream) {
    }

    public void onInit() {
    }

    public void onReset() {
    }

    public void onStarted() {
    }

    public void onStopped() {
    }

    public void onRelease() {
    }

    public abstract void onPositionResetInternal(long positionUs, boolean joining, boolean mayRenderStartOfStream) throws ExoPlaybackException;

    public void onStreamChanged(TrackFormat[] formats, long startPositionUs, long offsetUs, Descriptor streamInfo) {
    }

    public abstract int supportsFormat(TrackFormat format) throws ExoPlaybackException;

    /**
     * For an ad, uses the ad's own duration; for content with a following ad group, the group's
     * start time; otherwise the period's duration. For example, a 60 s period whose next group
     * starts at 30 s gives 30 s. An empty timeline, missing stream info or unknown period gives
     * the fallback value.
     */
    public final void updateDurationUs() {
        if (this.timeline.isEmpty() || this.streamInfo == null) {
            this.durationUs = -9223372036854775807L;
            return;
        }
        int periodIndex = this.timeline.getIndexOfPeriod(this.streamInfo.periodUid);
        if (periodIndex == -1) {
            this.durationUs = -9223372036854775807L;
            return;
        }
        Period2 period = this.timeline.getPeriod(periodIndex, new Period2(), false);
        this.durationUs = period.durationUs;
        Descriptor streamInfo = this.streamInfo;
        int adGroupIndex = streamInfo.adGroupIndex;
        AdGroupTable adGroups = period.adPlaybackState;
        if (adGroupIndex != -1) {
            this.durationUs = adGroups.getAdGroup(adGroupIndex).durationsUs[streamInfo.adIndexInAdGroup];
        } else {
            int nextAdGroupIndex = streamInfo.nextAdGroupIndex;
            if (nextAdGroupIndex != -1) {
                // Content ends where the next ad group starts; a post-roll (end of source, Long.MIN_VALUE)
                // keeps the period's duration.
                long adGroupTimeUs = adGroups.getAdGroup(nextAdGroupIndex).timeUs;
                if (adGroupTimeUs != Long.MIN_VALUE) {
                    this.durationUs = adGroupTimeUs;
                }
            }
        }
    }
}
