/*
 * Receives callbacks from the video and audio decoders, text and metadata outputs, surface
 * holders, texture views and the player, and routes each to the player it wraps. Decoder, codec,
 * frame and underrun callbacks become analytics events dispatched through the player's analytics
 * collector with a numeric event code and an action object. Cue, metadata, size, track and flag
 * changes are sent to the player's listener set, most of them stored on the player first. Surface
 * callbacks point the player's video output at the new surface, or clear it, and report the
 * surface size.
 */
package valvovia;

import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;

public final class PlayerEventForwarder implements VideoDecoderListener, AudioDecoderListener, TextOutput, MetadataOutput, SurfaceHolder.Callback, TextureView.SurfaceTextureListener, PlayerListener {
    public final SeekablePlayer playerImpl;

    public PlayerEventForwarder(SeekablePlayer seekablePlayer) {
        this.playerImpl = seekablePlayer;
    }

    @Override
    public void onAudioAttributesChanged(AttributesChange audioAttributes) {
        // Audio attributes go to the player's primary attribute listener; the secondary variant
        // below uses a separate listener.
        this.playerImpl.attributeListener.applyAttributes(audioAttributes);
    }

    @Override
    public void onSecondaryAttributesChanged(AttributesChange attributes) {
        this.playerImpl.secondaryAttributeListener.applyAttributes(attributes);
    }

    @Override
    public void onAudioCodecError(Exception error) {
        // Dispatched with the current event time; the action is built from a fixed index alone, so
        // the exception itself is not passed along.
        AnalyticsCollector analyticsCollector = (AnalyticsCollector) this.playerImpl.analyticsListener;
        analyticsCollector.dispatchEvent(analyticsCollector.currentEventTime(), 1029, new StaticEventAction(5));
    }

    @Override
    public void onAudioDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        AnalyticsCollector analyticsCollector = (AnalyticsCollector) this.playerImpl.analyticsListener;
        // The event time is computed once and given both to dispatch and to the action, so both
        // refer to the same moment.
        EventTime eventTime = analyticsCollector.currentEventTime();
        analyticsCollector.dispatchEvent(eventTime, 1008, new DecoderNameAction(eventTime, decoderName, initializationDurationMs, initializedTimestampMs, 0));
    }

    @Override
    public void onAudioDecoderReleased(String decoderName) {
        AnalyticsCollector analyticsCollector = (AnalyticsCollector) this.playerImpl.analyticsListener;
        EventTime eventTime = analyticsCollector.currentEventTime();
        // Release events pass only the decoder name and the shared event time to the action.
        analyticsCollector.dispatchEvent(eventTime, 1012, new DecoderNameAction(eventTime, decoderName, 3));
    }

    @Override
    public void onAudioDisabled(CounterSnapshot counters) {
        AnalyticsCollector analyticsCollector = (AnalyticsCollector) this.playerImpl.analyticsListener;
        EventTime eventTime = analyticsCollector.currentEventTime();
        // Disabled audio counters are dispatched as event 1032 without changing any player field.
        analyticsCollector.dispatchEvent(eventTime, 1032, new CounterEventAction(eventTime, counters, 1));
    }

    @Override
    public void onAudioEnabled(DecoderStats counters) {
        SeekablePlayer seekablePlayer = this.playerImpl;
        AnalyticsCollector analyticsCollector = (AnalyticsCollector) seekablePlayer.analyticsListener;
        // Stamped with the event time of the playing period from the period queue rather than the
        // current event time.
        EventTime eventTime = analyticsCollector.eventTimeFor((PeriodId) analyticsCollector.periodQueue.playingPeriodId);
        analyticsCollector.dispatchEvent(eventTime, 1013, new DecoderStatsAction(eventTime, counters, 1));
        seekablePlayer.videoFormat = null;
        seekablePlayer.videoStats = null;
    }

    @Override
    public void onAudioDecoderEnabled(DecoderStats counters) {
        SeekablePlayer seekablePlayer = this.playerImpl;
        // Stats are stored on the player before the analytics event is dispatched.
        seekablePlayer.audioStats = counters;
        AnalyticsCollector analyticsCollector = (AnalyticsCollector) seekablePlayer.analyticsListener;
        EventTime eventTime = analyticsCollector.currentEventTime();
        analyticsCollector.dispatchEvent(eventTime, 1015, new DecoderStatsAction(eventTime, counters, 2));
    }

    @Override
    public void onAudioInputFormatChanged(StreamFormat format, ReuseEvaluation decoderReuseEvaluation) {
        SeekablePlayer seekablePlayer = this.playerImpl;
        // The new format is recorded on the player first, then reported with the decoder reuse
        // evaluation.
        seekablePlayer.audioFormat = format;
        AnalyticsCollector analyticsCollector = (AnalyticsCollector) seekablePlayer.analyticsListener;
        EventTime eventTime = analyticsCollector.currentEventTime();
        analyticsCollector.dispatchEvent(eventTime, 1017, new FormatEventAction(eventTime, format, decoderReuseEvaluation, 2));
    }

    @Override
    public void onAudioPositionAdvancing(long playoutStartSystemTimeMs) {
        AnalyticsCollector analyticsCollector = (AnalyticsCollector) this.playerImpl.analyticsListener;
        EventTime eventTime = analyticsCollector.currentEventTime();
        // Reports the system time at which audio playout started, under code 1010.
        analyticsCollector.dispatchEvent(eventTime, 1010, new PositionEventAction(eventTime, playoutStartSystemTimeMs, 0));
    }

    @Override
    public void onAudioSessionIdChanged(int sessionId) {
        SeekablePlayer seekablePlayer = this.playerImpl;
        ListenerHolder holder = seekablePlayer.audioSessionHolder;
        SessionIdEvent event = new SessionIdEvent(sessionId);
        // must be called on the holder's own looper
        Preconditions.checkState(Looper.myLooper() == ((HandlerWrapper) holder.handlerWrapper).handler.getLooper());
        // Counts the update as pending before queuing the task that delivers it, then stores the
        // new id as the holder's value.
        holder.pendingUpdates++;
        holder.enqueue(new HolderTask(11, holder, event));
        Integer currentValue = (Integer) holder.value;
        holder.setValue(sessionId);
    }

    @Override
    public void onAudioSinkError(Exception audioSinkError) {
        AnalyticsCollector analyticsCollector = (AnalyticsCollector) this.playerImpl.analyticsListener;
        analyticsCollector.dispatchEvent(analyticsCollector.currentEventTime(), 1014, new StaticEventAction(15));
    }

    @Override
    public void onAudioUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
        AnalyticsCollector analyticsCollector = (AnalyticsCollector) this.playerImpl.analyticsListener;
        EventTime eventTime = analyticsCollector.currentEventTime();
        // All three underrun figures are passed unchanged to the action with the current event
        // time.
        analyticsCollector.dispatchEvent(eventTime, 1011, new UnderrunEventAction(eventTime, bufferSize, bufferSizeMs, elapsedSinceLastFeedMs, 1));
    }

    @Override
    public void onCues(CueBatch cueGroup) {
        // Cues are stored on the player before listeners get event 27.
        this.playerImpl.currentCues = cueGroup;
        EventListenerSet listeners = this.playerImpl.listeners;
        listeners.sendEvent(27, new PlayerEventAction(cueGroup, 0));
    }

    @Override
    public void onDroppedFrames(int count, long elapsedMs) {
        AnalyticsCollector analyticsCollector = (AnalyticsCollector) this.playerImpl.analyticsListener;
        EventTime eventTime = analyticsCollector.eventTimeFor((PeriodId) analyticsCollector.periodQueue.playingPeriodId);
        // Dropped frames are tied to the playing period's event time, with the count and elapsed
        // time passed to the action.
        analyticsCollector.dispatchEvent(eventTime, 1018, new DroppedFramesAction(eventTime, count, elapsedMs));
    }

    @Override
    public void onMetadata(MetadataBundle metadata) {
        SeekablePlayer seekablePlayer = this.playerImpl;
        EventListenerSet listeners = seekablePlayer.listeners;
        // Starts from a builder of the current static metadata, lets each entry add its fields in
        // array order, and stores the result; with no entries, nothing is added to the builder.
        PlayerMetadataBuilder builder = seekablePlayer.staticMetadata.toBuilder();
        int i = 0;
        while (true) {
            MetadataEntry[] entries = metadata.entries;
            if (i >= entries.length) {
                break;
            }
            entries[i].populateMediaMetadata(builder);
            i++;
        }
        seekablePlayer.staticMetadata = new PlayerMetadata(builder);
        PlayerMetadata updated = seekablePlayer.buildPlayerMetadata();
        // Event 14 is queued only when the rebuilt player metadata differs from the stored one;
        // event 28 for the raw metadata is queued every time, and flushEvents is then called once
        // for both.
        if (!updated.equals(seekablePlayer.playerMetadata)) {
            seekablePlayer.playerMetadata = updated;
            listeners.queueEvent(14, new PlayerEventAction(this, 2));
        }
        listeners.queueEvent(28, new PlayerEventAction(metadata, 4));
        listeners.flushEvents();
    }

    @Override
    public void onRenderedFirstFrame(Object output, long renderTimeMs) {
        SeekablePlayer seekablePlayer = this.playerImpl;
        AnalyticsCollector analyticsCollector = (AnalyticsCollector) seekablePlayer.analyticsListener;
        EventTime eventTime = analyticsCollector.currentEventTime();
        analyticsCollector.dispatchEvent(eventTime, 26, new FrameRenderedAction(eventTime, output, renderTimeMs, 2));
        // The analytics event always fires, but listeners get event 26 only when the frame was
        // rendered to the output the player currently uses.
        if (seekablePlayer.videoOutput == output) {
            seekablePlayer.listeners.sendEvent(26, new IndexedAction(21));
        }
    }

    @Override
    public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
        SeekablePlayer seekablePlayer = this.playerImpl;
        // Ignores repeats: listeners hear event 23 only when the flag actually changes.
        if (seekablePlayer.skipSilenceEnabled == skipSilenceEnabled) {
            return;
        }
        seekablePlayer.skipSilenceEnabled = skipSilenceEnabled;
        seekablePlayer.listeners.sendEvent(23, new FlagEventAction(skipSilenceEnabled, 4));
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        SeekablePlayer seekablePlayer = this.playerImpl;
        // Wraps the texture in a new Surface, makes it the video output, keeps it in ownedSurface
        // and reports the texture's size.
        Surface surface = new Surface(surfaceTexture);
        seekablePlayer.setVideoOutput(surface);
        seekablePlayer.ownedSurface = surface;
        seekablePlayer.updateSurfaceSize(width, height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        SeekablePlayer seekablePlayer = this.playerImpl;
        // Clears the output and reports a 0 by 0 size; returning true tells the texture view it
        // may release the texture.
        seekablePlayer.setVideoOutput(null);
        seekablePlayer.updateSurfaceSize(0, 0);
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        // Size changes only update the stored size; the output itself is kept.
        this.playerImpl.updateSurfaceSize(width, height);
    }

    /**
     * Per-frame texture updates are ignored; only availability, size and destruction are handled.
     */
    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    public void onVideoCodecError(Exception error) {
        AnalyticsCollector analyticsCollector = (AnalyticsCollector) this.playerImpl.analyticsListener;
        analyticsCollector.dispatchEvent(analyticsCollector.currentEventTime(), 1030, new StaticEventAction(10));
    }

    @Override
    public void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        AnalyticsCollector analyticsCollector = (AnalyticsCollector) this.playerImpl.analyticsListener;
        EventTime eventTime = analyticsCollector.currentEventTime();
        analyticsCollector.dispatchEvent(eventTime, 1016, new DecoderNameAction(eventTime, decoderName, initializationDurationMs, initializedTimestampMs, 2));
    }

    @Override
    public void onVideoDecoderReleased(String decoderName) {
        AnalyticsCollector analyticsCollector = (AnalyticsCollector) this.playerImpl.analyticsListener;
        EventTime eventTime = analyticsCollector.currentEventTime();
        analyticsCollector.dispatchEvent(eventTime, 1019, new DecoderNameAction(eventTime, decoderName, 1));
    }

    @Override
    public void onVideoDisabled(DecoderStats counters) {
        SeekablePlayer seekablePlayer = this.playerImpl;
        AnalyticsCollector analyticsCollector = (AnalyticsCollector) seekablePlayer.analyticsListener;
        // Stamped with the playing period's event time, like onAudioEnabled and onDroppedFrames.
        EventTime eventTime = analyticsCollector.eventTimeFor((PeriodId) analyticsCollector.periodQueue.playingPeriodId);
        analyticsCollector.dispatchEvent(eventTime, 1020, new CallbackDispatcher3(12, eventTime, counters));
        seekablePlayer.audioFormat = null;
        seekablePlayer.audioStats = null;
    }

    @Override
    public void onVideoDisabledCounters(CounterSnapshot counters) {
        AnalyticsCollector analyticsCollector = (AnalyticsCollector) this.playerImpl.analyticsListener;
        EventTime eventTime = analyticsCollector.currentEventTime();
        analyticsCollector.dispatchEvent(eventTime, 1031, new CounterEventAction(eventTime, counters, 0));
    }

    @Override
    public void onVideoEnabled(DecoderStats counters) {
        SeekablePlayer seekablePlayer = this.playerImpl;
        // Video stats are stored on the player before event 1007 is dispatched.
        seekablePlayer.videoStats = counters;
        AnalyticsCollector analyticsCollector = (AnalyticsCollector) seekablePlayer.analyticsListener;
        EventTime eventTime = analyticsCollector.currentEventTime();
        analyticsCollector.dispatchEvent(eventTime, 1007, new DecoderStatsAction(eventTime, counters, 0));
    }

    @Override
    public void onVideoFrameProcessingOffset(long totalProcessingOffsetUs, int frameCount) {
        AnalyticsCollector analyticsCollector = (AnalyticsCollector) this.playerImpl.analyticsListener;
        analyticsCollector.dispatchEvent(analyticsCollector.eventTimeFor((PeriodId) analyticsCollector.periodQueue.playingPeriodId), 1021, new StaticEventAction(11));
    }

    @Override
    public void onVideoInputFormatChanged(StreamFormat format, ReuseEvaluation decoderReuseEvaluation) {
        SeekablePlayer seekablePlayer = this.playerImpl;
        // Records the new video format on the player, then dispatches it with the reuse evaluation
        // under code 1009.
        seekablePlayer.videoFormat = format;
        AnalyticsCollector analyticsCollector = (AnalyticsCollector) seekablePlayer.analyticsListener;
        EventTime eventTime = analyticsCollector.currentEventTime();
        analyticsCollector.dispatchEvent(eventTime, 1009, new CallbackDispatcher3(eventTime, format, decoderReuseEvaluation));
    }

    @Override
    public void onVideoSizeChanged(VideoDimensions videoSize) {
        SeekablePlayer seekablePlayer = this.playerImpl;
        // The size is stored before listeners are sent event 25.
        seekablePlayer.videoSize = videoSize;
        seekablePlayer.listeners.sendEvent(25, new PlayerEventAction(videoSize, 6));
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        this.playerImpl.updateSurfaceSize(width, height);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        SeekablePlayer seekablePlayer = this.playerImpl;
        // A created surface becomes the output only while the player marks a surface holder as
        // attached.
        if (seekablePlayer.surfaceHolderAttached) {
            seekablePlayer.setVideoOutput(holder.getSurface());
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        SeekablePlayer seekablePlayer = this.playerImpl;
        if (seekablePlayer.surfaceHolderAttached) {
            seekablePlayer.setVideoOutput(null);
        }
        // The size is reset to 0 by 0 whether or not a holder is attached.
        seekablePlayer.updateSurfaceSize(0, 0);
    }

    @Override
    public void onTracksChanged(TrackInfo tracks) {
        EventListenerSet listeners = this.playerImpl.listeners;
        // Track changes are not stored on the player; they are only sent to listeners as event 2.
        listeners.sendEvent(2, new PayloadEventAction(3, tracks));
    }
}
