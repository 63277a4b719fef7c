/*
 * Static helpers and one class implementing several unrelated interfaces, with the int variant
 * picking behaviour in buildFromJson and toString. The statics resolve type projections from bound
 * kind and context flags, build crash settings from defaults or JSON, and open dialogs or the
 * license screen using bit masks that blank out arguments. Most interface methods are fixed
 * answers: the chunk iterator is always empty, track methods throw, and marker checks accept
 * anything. The rest trim long stack traces, create a named timer pool, and read an SSL session's
 * certificates.
 */
package valvovia;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.inputmethod.InputContentInfo;

import com.google.android.exoplayer2.source.chunk.MediaChunkIterator;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.zenrorio.phoenix.ui.screen.license.LicenseActivity;

import java.security.cert.Certificate;
import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.logging.Level;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

import kotlin.NoWhenBranchMatchedException;
import org.json.JSONException;
import org.json.JSONObject;

public final class SlotTypeHelper implements ExtractorOutput2, TrackSink, MediaChunkIterator, StackTraceTransformer, ClockSource, ChannelStateProvider, VideoSource, MarkerType {
    /**
     * The int constructor stores whatever it is given; the SSL session, slot descriptor and slot
     * source constructors set 12, 24 and 28. buildFromJson treats 2 specially, and toString treats
     * 29 specially.
     */
    public final int variant;

    public SlotTypeHelper(int i) {
        this.variant = i;
    }

    public static SubstitutedType projectType(TypeContext typeContext, TypeAttributes typeAttributes, VideoDecoderHolder videoDecoderHolder, TypeBase typeBase) {
        // Attributes that are not flexible are first rebuilt with an INFLEXIBLE bound kind.
        if (!typeAttributes.flexible) {
            typeAttributes = TypeAttributes.copyWith(typeAttributes, BoundKind.INFLEXIBLE, false, null, null, 61);
        }
        // Ordinals 0 and 1 share the path below, ordinal 2 projects typeBase invariantly, and any
        // other ordinal throws.
        int iOrdinal = typeAttributes.boundKind.ordinal();
        if (iOrdinal != 0 && iOrdinal != 1) {
            if (iOrdinal != 2) {
                throw new NoWhenBranchMatchedException();
            }
            Variance variance = Variance.INVARIANT;
            return new TypeProjection(typeBase, variance);
        }
        // With the context's flags disabled, the result is the built-ins default type, projected
        // invariantly.
        if (!typeContext.getFlags().isEnabled) {
            Variance variance2 = Variance.INVARIANT;
            TypeDescriptor typeDescriptor = TypeDescriptors.descriptorFor(typeContext);
            SimpleTypeResult defaultType = typeDescriptor.getBuiltIns().getDefaultType();
            return new TypeProjection(defaultType, variance2);
        }
        // A type whose constructor has parameters is projected with out variance; a parameterless
        // one becomes a flexible type built from the context and attributes.
        if (!typeBase.getTypeConstructor().getParameters().isEmpty()) {
            return new TypeProjection(typeBase, Variance.OUT_VARIANCE);
        }
        return TypeUtils.createFlexibleType(typeContext, typeAttributes);
    }

    public static CrashSettings defaultSettings(SettingsProvider settingsProvider) {
        // These match the fallbacks in buildFromJson: 8 custom exception events, only report
        // collection on, expiry one hour (3,600,000 ms) from now, upload rate 10.0, backoff base
        // 1.2 and 60-second steps.
        SessionSettings sessionSettings = new SessionSettings(8);
        FeatureFlags featureFlags = new FeatureFlags(true, false, false);
        long expiresAt = System.currentTimeMillis() + 3600000L;
        return new CrashSettings(expiresAt, sessionSettings, featureFlags, 10.0, 1.2, 60);
    }

    public static TypedEntry createEntry(String name, String type, String value, String extra) {
        // The type string is parsed into a ValueType before the entry is built.
        ValueType valueType = ValueType.parse(type);
        return new TypedEntry(name, valueType, value, extra);
    }

    public static int nextFlag() {
        // Returns the current bit and doubles the stored one, so a stored 4 yields 4 and leaves 8;
        // after the top bit it goes negative, then 0.
        int flag = FlagRegistry.nextBit;
        FlagRegistry.nextBit = flag << 1;
        return flag;
    }

    public static void showEventDetailDialog(SlotTypeHelper helper, DialogHost dialogHost, EventItem eventItem, EventDetailListener listener, CardType cardType, int mask) {
        // When bit 8 of the mask is set, the passed card type is ignored and OtherProgramCard is
        // used.
        CardType resolvedCardType = (mask & 8) != 0 ? CardType.OtherProgramCard : cardType;
        // The same tag names both the fragment in the factory and the shown dialog.
        DialogUtils.show(dialogHost, new DialogFactory(eventItem, listener, resolvedCardType, "EventDetailDialogFragment", 3), "EventDetailDialogFragment", null);
    }

    public static void startLicenseActivity(Context context, LicenseType licenseType, String campaignId, ActivityLauncher launcher, LaunchOptions options, int mask) {
        // Mask bits 4, 8 and 0x10 blank out campaignId, launcher and options, whatever the caller
        // passed.
        if ((mask & 4) != 0) {
            campaignId = null;
        }
        if ((mask & 8) != 0) {
            launcher = null;
        }
        if ((mask & 0x10) != 0) {
            options = null;
        }
        Intent intent = new Intent(context, LicenseActivity.class);
        intent.putExtra("LICENSE_TYPE", licenseType);
        intent.putExtra("CAMPAIGN_ID", campaignId);
        // Options are only used on the launcher path; the context fallback starts the activity
        // without them.
        if (launcher != null) {
            ActivityLaunchUtils.launch(launcher, intent, options);
            return;
        }
        context.startActivity(intent);
    }

    public CrashSettings buildFromJson(SettingsProvider settingsProvider, JSONObject json) throws JSONException {
        // Variant 2 ignores the JSON and returns the fixed defaults.
        switch (this.variant) {
            case 2:
                return defaultSettings(settingsProvider);
            default: {
                json.optInt("settings_version", 0);
                // Seconds, used only when expires_at is absent.
                int cacheDuration = json.optInt("cache_duration", 3600);
                double uploadRate = json.optDouble("on_demand_upload_rate_per_minute", 10.0);
                double backoffBase = json.optDouble("on_demand_backoff_base", 1.2);
                int backoffStep = json.optInt("on_demand_backoff_step_duration_seconds", 60);
                SessionSettings sessionSettings;
                // A missing "session" object falls back to 8 events.
                if (json.has("session")) {
                    int maxEvents = json.getJSONObject("session").optInt("max_custom_exception_events", 8);
                    sessionSettings = new SessionSettings(maxEvents);
                } else {
                    int maxEvents = new JSONObject().optInt("max_custom_exception_events", 8);
                    sessionSettings = new SessionSettings(maxEvents);
                }
                // Unlike the other keys, a missing "features" object throws JSONException.
                JSONObject features = json.getJSONObject("features");
                boolean collectReports = features.optBoolean("collect_reports", true);
                boolean collectAnrs = features.optBoolean("collect_anrs", false);
                boolean collectBuildIds = features.optBoolean("collect_build_ids", false);
                FeatureFlags featureFlags = new FeatureFlags(collectReports, collectAnrs, collectBuildIds);
                // cache_duration 3600 without expires_at gives now + 3,600,000 ms; the 1000L
                // factor keeps the product in long arithmetic.
                long expiresAt = json.has("expires_at") ? json.optLong("expires_at")
                        : cacheDuration * 1000L + System.currentTimeMillis();
                return new CrashSettings(expiresAt, sessionSettings, featureFlags, uploadRate, backoffBase, backoffStep);
            }
        }
    }

    @Override
    public void rejectTrack(TrackInfo trackInfo) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void endTracks() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean commitContent(MetadataPayload metadataPayload, int i, Bundle bundle) {
        // Flag bit 1 asks for read permission first, returning false if that throws, and puts the
        // content info into a copy of the extras so the caller's bundle stays untouched.
        if ((i & 1) != 0) {
            try {
                ((InputContentInfo) ((TargetHolder) metadataPayload.target).info).requestPermission();
            } catch (Exception e) {
                e.toString();
                return false;
            }
            InputContentInfo contentInfo = (InputContentInfo) ((TargetHolder) metadataPayload.target).info;
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                bundle = new Bundle(bundle);
            }
            bundle.putParcelable("EXTRA_INPUT_CONTENT_INFO", contentInfo);
        }
        TargetHolder targetHolder = (TargetHolder) metadataPayload.target;
        ClipDescription description = ((InputContentInfo) targetHolder.info).getDescription();
        Uri contentUri = ((InputContentInfo) targetHolder.info).getContentUri();
        ClipData.Item item = new ClipData.Item(contentUri);
        new ClipData(description, item);
        ((InputContentInfo) targetHolder.info).getDescription();
        ((InputContentInfo) targetHolder.info).getLinkUri();
        if (bundle == null) {
            Bundle emptyExtras = Bundle.EMPTY;
        }
        // Each path through the method returns false.
        return false;
    }

    @Override
    public DataSpec getDataSpec() {
        // The iterator is always empty: isEnded is true, next is false, and every chunk accessor
        // throws NoSuchElementException.
        throw new NoSuchElementException();
    }

    @Override
    public long getChunkEndTimeUs() {
        throw new NoSuchElementException();
    }

    @Override
    public long getChunkStartTimeUs() {
        throw new NoSuchElementException();
    }

    @Override
    public boolean isEnded() {
        return true;
    }

    @Override
    public boolean next() {
        return false;
    }

    @Override
    public void reset() {
    }

    @Override
    public ChannelState getType() {
        return ChannelState.Live;
    }

    @Override
    public TrackOutput track(int i, int i2) {
        throw new UnsupportedOperationException();
    }

    public SlotTypeHelper(SSLSession sSLSession) {
        // Reads the cipher suite and the first local and peer certificates; an unverified peer is
        // logged at FINE and construction carries on.
        this.variant = 12;
        sSLSession.getCipherSuite();
        Certificate[] localCertificates = sSLSession.getLocalCertificates();
        if (localCertificates != null) {
            Certificate localCertificate = localCertificates[0];
        }
        try {
            Certificate[] peerCertificates = sSLSession.getPeerCertificates();
            if (peerCertificates != null) {
                Certificate peerCertificate = peerCertificates[0];
            }
        } catch (SSLPeerUnverifiedException e) {
            AndroidTransportLoggers.LOGGER.log(Level.FINE, "Peer cert not available for peerHost=" + sSLSession.getPeerHost(), e);
        }
    }

    @Override
    public boolean matches(Object marker) {
        // Accepts any marker at all.
        return true;
    }

    @Override
    public int getTypeCode(Object marker) {
        return 5;
    }

    @Override
    public StackTraceElement[] trimStackTrace(StackTraceElement[] stackTrace) {
        // Traces longer than 1024 frames keep the first and last 512, so 3000 frames become frames
        // 0–511 followed by 2488–2999.
        if (stackTrace.length <= 1024) {
            return stackTrace;
        }
        StackTraceElement[] stackTraceElementArr = new StackTraceElement[1024];
        System.arraycopy(stackTrace, 0, stackTraceElementArr, 0, 512);
        System.arraycopy(stackTrace, stackTrace.length - 512, stackTraceElementArr, 512, 512);
        return stackTraceElementArr;
    }

    @Override
    public Object createTimer() {
        // One scheduler thread, named through the "grpc-timer-%d" pattern.
        ScheduledExecutorService service = Executors.newScheduledThreadPool(1, ThreadFactories.named("grpc-timer-%d"));
        try {
            // Turns on removal of cancelled tasks from the queue. If the method does not exist,
            // the default policy stays in place. Checked failures are rethrown wrapped in RuntimeException.
            service.getClass().getMethod("setRemoveOnCancelPolicy", boolean.class).invoke(service, Boolean.TRUE);
        } catch (NoSuchMethodException e) {
            // method not available; keep the default cancel policy
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // The wrapper hides the pool's configuration methods from callers while still allowing
        // shutdown.
        return Executors.unconfigurableScheduledExecutorService(service);
    }

    @Override
    public void shutdownExecutor(Object timer) {
        ((ScheduledExecutorService) timer).shutdown();
    }

    @Override
    public String toString() {
        // Only variant 29 has a fixed name; other variants use Object's default text.
        switch (this.variant) {
            case 29:
                return "ReusedSlotId";
            default:
                return super.toString();
        }
    }

    public SlotTypeHelper(SlotDescriptor slotDescriptor, EmptyList emptyList) {
        this.variant = 24;
        new ConcurrentHashMap<>(3, 1.0f, 2);
    }

    public SlotTypeHelper(SlotSource slotSource) {
        this.variant = 28;
    }
}
