/*
 * Manages ad cues for a CueScheduler and holds objects for other SDK parts; what the two Object
 * fields hold depends on the constructor. With a scheduler, cues is an insertion-ordered set.
 * addCues prunes expired entries, adds new ones and routes each accepted cue to the scheduler, and
 * removeCue and removeExpired edit the same set. With a VastAdLoader and AdLoadParam,
 * onFetchFailed reports failures to the loader's ads manager. Each method casts the fields, so
 * calling one on a manager built by a non-matching constructor throws ClassCastException.
 */
package nsk.ads.sdk.library.adsmanagment.data.cue;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.Objects;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;
import java.util.Set;

import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.manifest.CueScheduler;
import nsk.ads.sdk.library.adsmanagment.ads.parent.BaseAdManager;
import nsk.ads.sdk.library.adsmanagment.data.yandex.view.YandexAdViewLayout;
import nsk.ads.sdk.library.adsmanagment.loader.AdErrorHolder;
import nsk.ads.sdk.library.adsmanagment.loader.VastAdLoader;
import nsk.ads.sdk.library.configurator.AdsConfigurator;
import nsk.ads.sdk.library.configurator.data.AdLoadParam;
import nsk.ads.sdk.library.configurator.utils.ScteUtils;


import okhttp3.OkHttpClient;

public final class CueManager {
    // What these hold depends on the constructor used: cue set and scheduler,
    // HTTP client and scope, load parameter and loader, or two views.
    public final Object cues;
    public final Object owner;

    /**
     * Needs the CueScheduler constructor. Expired cues are pruned first. Then each non-null cue
     * the set does not already hold is added, and only these newly added cues are scheduled. With
     * no scheduler or nothing new, it returns after updating the set.
     */
    public void addCues(LinkedList<AdCue> newCues) {
        CueScheduler scheduler = (CueScheduler)this.owner;
        Set<AdCue> cuesSet = (LinkedHashSet) cues;
        this.removeExpired();

        ArrayList<AdCue> accepted = new ArrayList<>();
        for (AdCue cue : newCues) {
            if (cue == null) continue;
            if (cuesSet.add(cue)) {
                ScteUtils.attachLogSink();
                accepted.add(cue);
            }
        }

        if (!accepted.isEmpty()) {
            accepted.size();
        }
        cuesSet.size();
        if (cuesSet.size() > 3) {
            cuesSet.size();
            ScteUtils.attachLogSink();
        }

        if (scheduler == null || accepted.isEmpty()) {
            return;
        }

        for (AdCue cue : accepted) {
            String cueId = cue.id;
            long offset = cue.timeout;

            // In extended mode the branch depends on break status, timeout, kind and the
            // scheduler's active flag; in normal mode only the sign of the timeout decides.
            if (AdsConfigurator.extendedCueMode) {
                // A break with zero timeout marks the scheduler active and is scheduled as
                // cue.withDuration(260000L).
                if (cue.isBreak() && offset == 0L) {
                    ScteUtils.attachLogSink();
                    scheduler.active = true;
                    scheduler.scheduleBreak(cue.withDuration(260000L));
                    continue;
                }

                if (cue.isBreak() && offset != 0L) {
                    scheduler.active = false;
                    scheduler.scheduleBreak(cue);
                    continue;
                }

                int cueType = cue.kind;
                // Kind 4 during an active break ends it early: the cue leaves the scheduler's
                // store and the break-end task is re-armed for remaining = duration + startTime -
                // now, e.g. 30000 + 1000 - 21000 = 10000 ms. A negative remaining is clamped to
                // zero by Handler, so the task runs at once.
                if (cueType == 4 && scheduler.active) {
                    scheduler.active = false;
                    scheduler.cueStore.removeCue(cue);
                    long remaining = cue.duration + cue.startTime - System.currentTimeMillis();

                    Handler handler = scheduler.workHandler;
                    if (handler != null && scheduler.breakEndTask != null) {
                        // The old task is cancelled before breakEndTask is nulled, since
                        // afterwards it could no longer be removed.
                        handler.removeCallbacks(scheduler.breakEndTask);
                    }
                    scheduler.breakEndTask = null;
                    // Must run before the post, which reads scheduler.breakEndTask that was just
                    // set to null.
                    scheduler.prepareHandlers(remaining);
                    System.currentTimeMillis();
                    scheduler.workHandler.postDelayed(scheduler.breakEndTask, remaining);
                    continue;
                }

                // Kind 4 with no active break is only dropped from the store.
                if (cueType == 4 && !scheduler.active) {
                    scheduler.cueStore.removeCue(cue);
                    continue;
                }

                if (!scheduler.active && cue.isBreak()) {
                    scheduler.scheduleBreak(cue);
                }
                continue;
            }

            // Positive timeout schedules the cue, zero sends its block count and URL straight to
            // the fallback player, and a negative timeout is not scheduled.
            if (offset > 0L) {
                scheduler.scheduleBreak(cue);
            } else if (offset == 0L) {
                ScteUtils.attachLogSink();
                scheduler.fallbackPlayer.sendBlockDuration(cue.blockCount, cue.url);
            } else {
                ScteUtils.attachLogSink();
            }
        }
    }
    /**
     * Needs the VastAdLoader constructor. The message is wrapped in an error holder and passed,
     * with the load parameter and the loader's first-request flag, to the loader's ads manager;
     * with no manager the failure is dropped.
     */
    public void onFetchFailed(Exception err) {
        String errorText = "Failed to fetch VAST XML: " + err.getMessage();
        AdErrorHolder adError = VastAdLoader.createErrorHolder(errorText);
        VastAdLoader loader = (VastAdLoader)this.owner;
        BaseAdManager manager = loader.adsManager;

        if (manager != null) {
            AdLoadParam param = (AdLoadParam)this.cues;
            boolean firstRequest = loader.isFirstRequest();
            manager.handleLoadError(param, adError, firstRequest);
        }
    }
    /**
     * Matches by id, not by set equality, and removes at most the first match. A target with a
     * null id matches nothing.
     */
    public void removeCue(AdCue targetCue) {
        Set<AdCue> store = (LinkedHashSet) this.cues;
        boolean empty = store.isEmpty();
        String targetId = targetCue.id;
        if (empty) return;
        Iterator<AdCue> iter = store.iterator();
        while (iter.hasNext()) {
            AdCue existing = iter.next();
            if (existing.id.equals(targetId)) {
                iter.remove();
                break;
            }
        }
    }
    /**
     * A cue ends at startTime + duration. Expired non-persistent cues go at once, while persistent
     * ones stay for their timeout, or 300000 ms when the timeout is not positive. E.g. end 100000,
     * timeout 0, now 350000: 350000 > 400000 is false, so the cue is kept.
     */
    public void removeExpired() {
        Set<AdCue> store = (LinkedHashSet) this.cues;
        if (store.isEmpty()) return;

        store.size();
        long now = System.currentTimeMillis();
        Iterator<AdCue> iter = store.iterator();

        while (iter.hasNext()) {
            AdCue cue = iter.next();
            long end = cue.startTime + cue.duration;
            boolean expired = end < now;

            if (expired && !cue.persistent) {
                iter.remove();
            } else if (expired && cue.persistent) {
                long cutoff = cue.timeout > 0L ? cue.timeout : 300000L;
                if (now > end + cutoff) {
                    iter.remove();
                }
            }
        }

        store.size();
    }
    /**
     * Stores the client in cues and a new scope in owner; a null client throws
     * NullPointerException.
     */
    public CueManager(OkHttpClient client) {
        Objects.requireNonNull(client);
        this.cues = client;
        // A scope of its own on the IO dispatcher; one failed ping does not cancel the others.
        this.owner = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null)));
    }
    public CueManager(Context context) {
        // The YandexAdViewLayout context constructor builds its views.
        cues = new YandexAdViewLayout(context);
        owner = new YandexAdViewLayout(context);
    }
    /**
     * The only constructor that creates the cue set that addCues, removeCue and removeExpired rely
     * on.
     */
    public CueManager(CueScheduler scheduler) {
        owner = scheduler;
        cues = new LinkedHashSet<AdCue>();
    }
    public CueManager(VastAdLoader loader, AdLoadParam param) {
        owner = loader;
        cues = param;
    }

}
