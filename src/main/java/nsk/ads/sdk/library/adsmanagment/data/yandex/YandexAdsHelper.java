package nsk.ads.sdk.library.adsmanagment.data.yandex;

import android.content.Context;
import android.content.IntentFilter;
import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Trace;
import android.view.Surface;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Task;
import com.yandex.mobile.ads.instream.InstreamAd;
import com.yandex.mobile.ads.instream.InstreamAdBinder;

import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicReference;

import nsk.ads.sdk.library.adsmanagment.data.vast.VastProgressProvider;
import nsk.ads.sdk.library.adsmanagment.data.yandex.player.AdEventListener;
import nsk.ads.sdk.library.adsmanagment.data.yandex.player.AdPlaybackCallback;
import nsk.ads.sdk.library.adsmanagment.data.yandex.player.InstreamAdContainer;
import nsk.ads.sdk.library.adsmanagment.data.yandex.player.ExoAdPlayer;
import nsk.ads.sdk.library.sctedecoder.SpliceTime;

import valvovia.AdParams;
import valvovia.AdTransport;
import valvovia.AdTransportSession;
import valvovia.Argument;
import valvovia.AutofillTarget;
import valvovia.BecomingNoisyReceiver;
import valvovia.BrandConverter;
import valvovia.CodecAdapter;
import valvovia.CodecAdapterFactory;
import valvovia.CodecBufferQueue;
import valvovia.CodecInfo;
import valvovia.CodecMetrics;
import valvovia.CompletionListener;
import valvovia.ConfigKeys;
import valvovia.Coroutines;
import valvovia.CrossStatus;
import valvovia.DecoderErrors;
import valvovia.DelayedReset;
import valvovia.DelegateAdapter;
import valvovia.DisconnectMode;
import valvovia.Failures;
import valvovia.InputEventSource;
import valvovia.IntegrityLevel;
import valvovia.Jsr305Settings;
import valvovia.MediaCodecAsyncAdapter;
import valvovia.MediaCodecThreadSupplier;
import valvovia.MutableFloatState;
import valvovia.ParamKey;
import valvovia.ParameterKeys;
import valvovia.PointerState;
import valvovia.Preconditions;
import valvovia.RefinerPair;
import valvovia.ReportLevel;
import valvovia.ReportLevelProvider;
import valvovia.ResolvedMember;
import valvovia.SeekablePlayer;
import valvovia.SelectionLayout;
import valvovia.SerialExecutor2;
import valvovia.SessionHandle;
import valvovia.ShutdownTask;
import valvovia.StateUpdate;
import valvovia.TaskRequest;
import valvovia.TransportEntry;
import valvovia.TransportListener;
import valvovia.TransportRunnable;
import valvovia.TransportStateTask;
import valvovia.TypeNode;
import valvovia.TypeParameterNode;
import valvovia.TypeQualifiers;
import valvovia.TypeRefiner;

/**
 * One class serving unrelated roles chosen by variant. Each constructor fixes what target, extra
 * and flag hold, and each method casts them for its own role, so calling it on another variant
 * throws ClassCastException.
 */
public final class YandexAdsHelper implements CodecAdapterFactory, TransportListener, SelectionLayout, TaskRequest {
    public final int variant;
    public Object target;
    public Object extra;
    public boolean flag;

    public YandexAdsHelper(Object target) {
        variant = 10;
        this.target = target;
    }

    /**
     * null maps to "none". An unknown ordinal goes to Failures.unknownValue, and null is returned
     * if that call returns.
     */
    public static String securityLevelName(IntegrityLevel level) {
        if (level == null) {
            return "none";
        }
        switch (level.ordinal()) {
            case 0 -> {
                return "none";
            }
            case 1 -> {
                return "integrity_only";
            }
            case 2 -> {
                return "privacy_and_integrity";
            }
            default -> {
                Failures.unknownValue(level, "Unknown SecurityLevel: ");
                return null;
            }
        }
    }

    /**
     * Tries the primary key, then the fallback key. It never returns null and gives "" when
     * neither is set.
     */
    public static String extractMetadataString(AdParams params) {
        ParamKey key = ConfigKeys.PRIMARY_KEY;
        String value = (String) params.values.get(key);
        if (value == null) {
            ParamKey fallbackKey = Coroutines.FALLBACK_KEY;
            value = (String) params.values.get(fallbackKey);
        }
        return value == null ? "" : value;
    }

    public YandexAdsHelper(Context context, Handler handler, com.google.android.exoplayer2.a eventListener) {
        variant = 2;
        target = context.getApplicationContext();
        extra = new BecomingNoisyReceiver(this, handler, eventListener);
    }

    public YandexAdsHelper(SessionHandle sessionHandle) {
        variant = 4;
        // Makes a null handle fail here with NullPointerException instead of later.
        sessionHandle.getClass();
        target = sessionHandle;
        extra = new SpliceTime();
    }

    public YandexAdsHelper(MediaCodecThreadSupplier supplyingCallback, MediaCodecThreadSupplier mediaCodecThreadSupplier) {
        variant = 1;
        target = supplyingCallback;
        extra = mediaCodecThreadSupplier;
        flag = true;
    }

    public YandexAdsHelper(Jsr305Settings jSR305, ReportLevelProvider jSR305State) {
        this.variant = 9;
        this.target = jSR305;
        this.extra = jSR305State;
        // flag is true when JSR-305 is disabled or the DEFAULT qualifiers report IGNORE.
        this.flag = jSR305.disabled || jSR305State.invoke(TypeQualifiers.DEFAULT) == ReportLevel.IGNORE;
    }

    public YandexAdsHelper(boolean enableAudioOutputPlaybackParams) {
        this.variant = 5;
        this.flag = enableAudioOutputPlaybackParams;
        this.target = new AtomicReference<>(null);
        this.extra = new MutableFloatState(0.0f);
    }

    public YandexAdsHelper(RecyclerView recyclerView) {
        this.variant = 3;
        this.target = new WeakReference<>(recyclerView);
    }

    /**
     * General constructor. For variant 11, toString reads flag as isStartHandle and extra as an
     * Argument.
     */
    public YandexAdsHelper(int variant, Object target, Object extra, boolean flag) {
        this.variant = variant;
        this.flag = flag;
        this.target = target;
        this.extra = extra;
    }

    /**
     * Returns active for the first pointer whose id matches, or false when none matches or the
     * list is empty.
     */
    public boolean isSegmentActive(long presentationTimeUs) {
        AutofillTarget timeMarker = (AutofillTarget) extra;
        ArrayList fillRequest = (ArrayList) timeMarker.pointers;
        int size = fillRequest.size();
        PointerState segmentType = null;
        for (int i = 0; i < size; i++) {
            PointerState candidate = (PointerState) fillRequest.get(i);
            if (ParameterKeys.sameId(candidate.id, presentationTimeUs)) {
                segmentType = candidate;
                break;
            }
        }
        if (segmentType != null) {
            return segmentType.active;
        }
        return false;
    }



    public YandexAdsHelper(InstreamAdContainer container, InstreamAd adData, int index) {
        this.variant = 0;
        this.flag = false;
        this.target = container;
        this.extra = adData;
    }

    public YandexAdsHelper(InputEventSource activity, AutofillTarget device) {
        this.variant = 7;
        this.target = activity;
        this.extra = device;
    }

    /**
     * target is a private monitor, which setPendingFuture, addPending and runPending lock on.
     */
    public YandexAdsHelper() {
        this.variant = 12;
        this.target = new Object();
    }

    public YandexAdsHelper(AdTransportSession transportSession, AdTransport transport) {
        this.variant = 8;
        this.extra = transportSession;
        this.flag = false;
        this.target = transport;
    }

    @Override public String toString() {
        switch (variant) {
            case 9:
                return "JavaTypeEnhancementState(jsr305=" + (Jsr305Settings) target + ")";
            case 11:
                boolean z = flag;
                CrossStatus crossed = crossStatus();
                Argument info = (Argument) extra;
                return "SingleSelectionLayout(isStartHandle=" + z + ", crossed=" + crossed + ", info=\n\t" + info + ")";
            default:
                return super.toString();
        }
    }

    @Override
    public boolean areEqual(TypeNode opA, TypeNode opB) {
        boolean z = flag;
        TypeRefiner localTypeA = (TypeRefiner) target;
        TypeRefiner localTypeB = (TypeRefiner) extra;
        // Equal nodes short-circuit. Otherwise only two type parameters are compared, using flag
        // and both refiners, and anything else is unequal.
        if (opA.equals(opB)) {
            return true;
        }
        ResolvedMember mquA = opA.declaration();
        ResolvedMember mquB = opB.declaration();
        if (mquA instanceof TypeParameterNode && mquB instanceof TypeParameterNode) {
            return BrandConverter.FOUR.parametersEqual((TypeParameterNode) mquA, (TypeParameterNode) mquB, z, new RefinerPair(1, localTypeA, localTypeB));
        }
        return false;
    }

    @Override
    public CodecAdapter createAdapter(DelayedReset delayedReset) throws IOException {
        CodecInfo codec = (CodecInfo) delayedReset.codecInfo;
        String name = codec.name;
        CodecAdapter arch = null;
        MediaCodec helper = null;
        try {
            Trace.beginSection("createCodec:" + name);
            helper = MediaCodec.createByCodecName(name);
            CodecBufferQueue q;
            int i2;
            // With flag set on API 36+, a DelegateAdapter is used with initial flags 4. Otherwise
            // an async adapter runs on extra's thread with flags 0.
            if (flag && Build.VERSION.SDK_INT >= 36) {
                q = new DelegateAdapter(helper);
                i2 = 4;
            } else {
                q = new MediaCodecAsyncAdapter(helper, (HandlerThread) ((MediaCodecThreadSupplier) extra).get());
                i2 = 0;
            }
            arch = new CodecAdapter(helper, (HandlerThread) ((MediaCodecThreadSupplier) target).get(), q, (CodecMetrics) delayedReset.metrics);
            Trace.endSection();
            Surface surface = (Surface) delayedReset.surface;
            // Adds 8 only with no surface, detached-surface support and API 35+. Example: the
            // async path gives 0 | 8 = 8.
            if (surface == null && codec.detachedSurfaceSupported && Build.VERSION.SDK_INT >= 35) {
                i2 |= 8;
            }
            int i = i2;
            arch.initialize((MediaFormat) delayedReset.format, surface, (MediaCrypto) delayedReset.crypto, i);
            return arch;
        } catch (Exception e) {
            // Releases the adapter if it was built, otherwise the raw codec, so the codec is not
            // leaked before the exception is rethrown.
            if (arch == null) {
                if (helper != null) {
                    helper.release();
                }
            } else {
                arch.release();
            }
            throw e;
        }
    }

    /**
     * Example: start 3 and end 7 give NOT_CROSSED, 7 and 3 give CROSSED, and equal offsets give
     * COLLAPSED.
     */
    public final CrossStatus crossStatus() {
        Argument selectionInfo = (Argument) extra;
        int selected = selectionInfo.startOffset;
        int anchor = selectionInfo.endOffset;
        if (selected < anchor) {
            return CrossStatus.NOT_CROSSED;
        }
        return selected > anchor ? CrossStatus.CROSSED : CrossStatus.COLLAPSED;
    }

    /**
     * Returns 0 when the RecyclerView has been collected or has no child at that index. The weak
     * reference is read again because it may be cleared between the two reads.
     */
    public final int getChildPosition(int firstVisibleItem) {
        Reference ref = (WeakReference) target;
        RecyclerView localScrollRange = (RecyclerView) ref.get();
        int layoutLimit = 0;
        if (localScrollRange != null) {
            View childView = localScrollRange.getChildAt(firstVisibleItem);
            if (childView != null) {
                Reference ref2 = (WeakReference) target;
                RecyclerView localScrollRange2 = (RecyclerView) ref2.get();
                if (localScrollRange2 != null) {
                    layoutLimit = localScrollRange2.getChildLayoutPosition(childView);
                }
            }
        }
        return layoutLimit;
    }

    public void stop() {
        InstreamAdContainer instreamAdContainer = (InstreamAdContainer) target;
        if (instreamAdContainer != null) {
            instreamAdContainer.pausePlayback();
        }
    }

    public void play() {
        InstreamAdContainer instreamAdContainer = (InstreamAdContainer) target;
        if (instreamAdContainer != null) {
            // Playback starts only when a player exists and prepared is true. Otherwise the views
            // are hidden and callback.onResume is called if a callback is set.
            if (instreamAdContainer.adPlayer != null && instreamAdContainer.prepared) {
                instreamAdContainer.layout.setVisibility(View.VISIBLE);
                instreamAdContainer.playerView.setVisibility(View.VISIBLE);
                ExoAdPlayer adPlayer = instreamAdContainer.adPlayer;
                SeekablePlayer localPlayer = adPlayer.exoPlayer;
                if (localPlayer != null) {
                    localPlayer.setPlayWhenReady(true);
                    localPlayer.setPlayWhenReady(true);
                    adPlayer.initialVolume = true;
                    adPlayer.playerView.onResume();
                }
                return;
            }
            instreamAdContainer.hideViews();
            if (instreamAdContainer.callback != null) {
                AdPlaybackCallback cb = instreamAdContainer.callback;
                cb.onResume();
            }
        }
    }

    public void bindAd() {
        InstreamAdContainer instreamAdContainer = (InstreamAdContainer) target;
        if (instreamAdContainer != null) {
            InstreamAd instreamAd = (InstreamAd) extra;
            // prepared is reset before binding, so play takes the fallback branch until it is set
            // again. adPlayer must be non-null here.
            instreamAdContainer.prepared = false;
            ExoAdPlayer adPlayer = instreamAdContainer.adPlayer;
            adPlayer.containerHolder = new VastProgressProvider(instreamAdContainer, 1);
            Context context = instreamAdContainer.context;
            instreamAdContainer.adBinder = new InstreamAdBinder(context, instreamAd, adPlayer, instreamAdContainer);
            instreamAdContainer.adBinder.setInstreamAdListener(new AdEventListener(instreamAdContainer));
            instreamAdContainer.adBinder.setVideoAdPlaybackListener(new AdEventListener(instreamAdContainer));
            instreamAdContainer.adBinder.bind(instreamAdContainer.adView);
        }
    }

    public void destroy() {
        InstreamAdContainer instreamAdContainer = (InstreamAdContainer) target;
        if (instreamAdContainer != null) {
            instreamAdContainer.resumePlayback();
        }
    }

    public void setNoisyReceiver(boolean enableNoisyReceiver) {
        BecomingNoisyReceiver exoplayerImplInternal = (BecomingNoisyReceiver) extra;
        Context applicationContext = (Context) target;
        // flag tracks registration, so register and unregister each happen once. Unregistering a
        // receiver that is not registered throws IllegalArgumentException.
        if (enableNoisyReceiver && !flag) {
            applicationContext.registerReceiver(exoplayerImplInternal, new IntentFilter("android.media.AUDIO_BECOMING_NOISY"));
            flag = true;
        } else if (!enableNoisyReceiver && flag) {
            applicationContext.unregisterReceiver(exoplayerImplInternal);
            flag = false;
        }
    }

    public void setPendingFuture(ScheduledFuture future) {
        boolean cancelImmediately;
        // flag is read under the lock. If it is already set, the future is cancelled at once
        // without interrupting, and the cancel happens outside the lock.
        synchronized (target) {
            cancelImmediately = flag;
            if (!cancelImmediately) {
                extra = future;
            }
        }
        if (cancelImmediately) {
            future.cancel(false);
        }
    }

    public void cancelPlayer() {
        InstreamAdContainer instreamAdContainer = (InstreamAdContainer) target;
        if (instreamAdContainer != null) {
            instreamAdContainer.release();
        }
    }

    public void notifyReady(boolean isIdle) {
        AdTransportSession transportSession = (AdTransportSession) extra;
        AdTransport transport = (AdTransport) target;
        TransportStateTask stateTask = new TransportStateTask(transportSession, transport, isIdle);
        transportSession.executor.execute(stateTask);
    }

    public void onShutdown(StateUpdate status, DisconnectMode mode) {
        AdTransportSession transportSessionListener = (AdTransportSession) extra;
        Preconditions logger = transportSessionListener.logger;
        logger.log(2, "{0} SHUTDOWN with {1}", ((AdTransport) target).getLogId(), AdTransportSession.describe(status));
        // Set before the task is queued. onTerminated requires it and fails its state check
        // otherwise.
        flag = true;
        ShutdownTask callback = new ShutdownTask(3, this, mode, status, false);
        transportSessionListener.executor.execute(callback);
    }

    public void onTerminated() {
        Preconditions.checkState("transportShutdown() must be called before transportTerminated().", flag);
        AdTransportSession transportSessionListener = (AdTransportSession) extra;
        Preconditions logger = transportSessionListener.logger;

        Object[] objArr = new Object[1];
        AdTransport transport = (AdTransport) target;
        objArr[0] = transport.getLogId();

        logger.log(2, "{0} Terminated", objArr);
        // The entry is removed by the transport's log id. A missing entry gives null.
        TransportEntry removed = (TransportEntry) transportSessionListener.transportRegistry.byId.remove(Long.valueOf(transport.getLogId().id));
        SerialExecutor2 taskQueue = transportSessionListener.executor;

        taskQueue.execute(new TransportStateTask(transportSessionListener, transport, false));
        Iterator it = transportSessionListener.listeners.iterator();
        // With no listeners, a TransportRunnable is queued after the state task on the same serial
        // executor, so it runs after that task.
        if (!it.hasNext()) {
            taskQueue.execute(new TransportRunnable(this, 1));
            return;
        }
        if (it.next() == null) {
            transport.getAttributes();
            throw null;
        }
        DecoderErrors.raise();
    }

    /**
     * The deque is created lazily under the target lock. Runnables queue in arrival order.
     */
    public void addPending(CompletionListener runnable) {
        synchronized (target) {
            ArrayDeque deque = (ArrayDeque) extra;
            if (deque == null) {
                deque = new ArrayDeque();
                extra = deque;
            }

            deque.add(runnable);
        }
    }

    /**
     * flag marks a drain in progress, so only one thread drains at a time. Nothing happens if no
     * runnable was ever queued.
     */
    public void runPending(Task task) {
        synchronized (target) {
            ArrayDeque deque = (ArrayDeque) extra;
            if (deque == null || flag) {
                return;
            }
            flag = true;
        }
        while (true) {
            CompletionListener acceptor;
            synchronized (target) {
                ArrayDeque deque = (ArrayDeque) extra;
                acceptor = (CompletionListener) deque.poll();
                if (acceptor == null) {
                    flag = false;
                    return;
                }
            }
            // Runs outside the lock so a listener can queue more. Those are drained in the same
            // loop until the deque is empty and flag is cleared.
            acceptor.onComplete(task);
        }
    }









}
