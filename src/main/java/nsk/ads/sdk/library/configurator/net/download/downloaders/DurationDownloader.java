package nsk.ads.sdk.library.configurator.net.download.downloaders;

import java.util.LinkedHashSet;
import java.util.Set;

import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.MidRollAdManager;
import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.manifest.CueScheduler;
import nsk.ads.sdk.library.adsmanagment.data.cue.AdCue;
import nsk.ads.sdk.library.configurator.AdsConfigurator;
import nsk.ads.sdk.library.configurator.data.DurationData;
import nsk.ads.sdk.library.configurator.net.download.downloaders.parent.BaseDownloader;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import org.json.JSONObject;

/**
 * Downloader pro délku mid-roll breaku.
 *
 * <p>Bere referenci na {@link MidRollAdManager}. Při úspěšné odpovědi:
 * <ol>
 *   <li>Přečte {@code duration} z odpovědi (v sekundách, vynásobeno 1000) a {@code blockId}</li>
 *   <li>Vezme první cue z uložené množiny a zavolá {@link nsk.ads.sdk.library.adsmanagment.data.cue.AdCue#withDuration(long)}</li>
 *   <li>Naplánuje break s touto délkou</li>
 * </ol>
 *
 * <p>Při chybě nebo chybové odpovědi posune frontu.
 *
 * @see nsk.ads.sdk.library.adsmanagment.data.cue.AdCue
 * @see nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.manifest.CueScheduler
 */
public final class DurationDownloader extends BaseDownloader {

    public DurationDownloader(OkHttpClient client) { super(client); }

    /**
     * Set by the caller before a request. Each callback clears it only when
     * AdsConfigurator.durationDownloader still holds the same manager.
     */
    public MidRollAdManager midrollManager;

    @Override
    public final void onResponse(Call call, String body) {
        // Every outcome handled outside onComplete advances the manifest queue and releases the
        // manager.
        if (midrollManager != null) {
            MidRollAdManager dmpManager = midrollManager;
            dmpManager.manifest.advanceQueue();
            // This clears the field on the static instance, not on this one; it takes effect only
            // when both hold the same manager.
            if (AdsConfigurator.durationDownloader.midrollManager == dmpManager) {
                AdsConfigurator.durationDownloader.midrollManager = null;
            }
        }
    }

    @Override
    public final void onError(Exception e) {
        e.getMessage();
        if (midrollManager != null) {
            MidRollAdManager dmpManager = midrollManager;
            e.getMessage();
            dmpManager.manifest.advanceQueue();
            if (AdsConfigurator.durationDownloader.midrollManager == dmpManager) {
                AdsConfigurator.durationDownloader.midrollManager = null;
            }
        }
    }

    @Override
    public final void onFailure(Call call, Exception e) {
        e.getMessage();
        if (midrollManager != null) {
            MidRollAdManager dmpManager = midrollManager;
            e.getMessage();
            dmpManager.manifest.advanceQueue();
            if (AdsConfigurator.durationDownloader.midrollManager == dmpManager) {
                AdsConfigurator.durationDownloader.midrollManager = null;
            }
        }
    }

    /**
     * Aktualizuje čekající mid-roll cue informacemi o délce ze serveru.
     *
     * <p>Duration přichází v sekundách; SDK internally pracuje v milisekundách.
     *
     * <p>Při kladné délce: naplánuje první uložený cue s aktualizovaným trváním.
     * Při nulové/záporné délce: posune frontu.
     *
     * @param body surové tělo JSON odpovědi
     */
    @Override
    public final void onComplete(String body) {
        DurationData data = null;
        try {
            JSONObject jObj = new JSONObject(body);
            // optInt gives 0 when duration is missing or not numeric. Seconds become milliseconds
            // in long arithmetic, so 30 becomes 30000.
            long duration = jObj.optInt("duration") * 1000L;
            long blockId = jObj.optLong("blockId");
            // onAir is required; without it data stays null and the failure path advances the
            // queue and clears the manager.
            String onAir = jObj.getString("onAir");

            data = new DurationData(duration, blockId, onAir);

        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
            onError(e);
        }

        if (data != null) {
            data.toString();

            if (midrollManager != null) {
                MidRollAdManager dmpManager = midrollManager;

                // A zero or negative duration, including a missing one, advances the queue instead
                // of scheduling a break.
                if (data.getDuration() > 0) {
                    long duration = data.getDuration();
                    CueScheduler m = dmpManager.manifest;
                    if (!((LinkedHashSet) m.cueStore.cues).isEmpty()) {
                        Set cues = (LinkedHashSet) m.cueStore.cues;
                        AdCue existingCue;
                        if (cues.isEmpty()) {
                            existingCue = null;
                        } else {
                            // Only the first cue in insertion order gets the new duration; an
                            // empty store schedules nothing.
                            existingCue = (AdCue) cues.iterator().next();
                        }
                        if (existingCue != null) {
                            m.scheduleBreak(existingCue.withDuration(duration));
                        }
                    }
                } else {
                    dmpManager.manifest.advanceQueue();
                }
                if (AdsConfigurator.durationDownloader.midrollManager == dmpManager) {
                    AdsConfigurator.durationDownloader.midrollManager = null;
                }
            }
        }
    }
}
