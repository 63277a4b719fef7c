/*
 * Runs off the main thread as an AsyncTask. doInBackground parses the first parameter into a cue,
 * creates the scheduler's CueManager on first use and adds the cue to it. It returns true when the
 * store is non-empty afterwards, and false when parsing yields null or throws. onPostExecute then
 * stores the entry's sync time as the scheduler's lastSyncTime, whatever the result.
 */
package nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.manifest;

import android.os.AsyncTask;

import java.util.LinkedHashSet;
import java.util.LinkedList;

import nsk.ads.sdk.library.adsmanagment.data.cue.AdCue;
import nsk.ads.sdk.library.adsmanagment.data.cue.CueManager;
import nsk.ads.sdk.library.adsmanagment.data.cue.CueParser;

/**
 * Converts a single ManifestAdEntry (a DASH SCTE-35 event) into a cue in the background and adds it to the scheduler's store.
 */
public final class CueCheckTask extends AsyncTask {
  public long cueTime;
  public final CueScheduler owner;

  public CueCheckTask(CueScheduler owner) {
    this.owner = owner;
  }

  @Override
  public final Object doInBackground(Object[] params) {
    Object[] cueInputs = params;
    CueScheduler owner = this.owner;
    ManifestAdEntry cueInput = (ManifestAdEntry) cueInputs[0];
    // Kept in a field because onPostExecute, which runs later, needs it.
    cueTime = cueInput.syncTime;

    try {
      AdCue cueAd = CueParser.toCueAd(cueInput);
      if (cueAd == null) {
        return false;
      }

      if (owner.cueStore == null) {
        owner.cueStore = new CueManager(owner);
      }

      LinkedList cueList = new LinkedList();
      cueList.add(cueAd);
      cueAd.toString();
      owner.cueStore.addCues(cueList);
      // Cues from earlier entries count too, so true does not prove this entry was added.
      return !((LinkedHashSet) owner.cueStore.cues).isEmpty();
    } catch (Exception e) {
      e.getMessage();
      return false;
    }
  }

  @Override
  public final void onPostExecute(Object result) {
    Boolean success = (Boolean) result;
    owner.lastSyncTime = cueTime;
  }
}
