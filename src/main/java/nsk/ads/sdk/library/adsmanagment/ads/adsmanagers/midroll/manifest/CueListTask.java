/*
 * Delivers background results on the thread of the handler it is posted to. Type 0 adds a
 * non-empty cue list to the scheduler's store and creates the CueManager if needed. Any other type
 * hands an AdvertisingIdTool and its Advertising result to AdvertisingIdTool.postResult.
 */
package nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.manifest;

import java.util.LinkedList;

import nsk.ads.sdk.library.adsmanagment.data.cue.CueManager;
import nsk.ads.sdk.libsettings.advertisingIdtool.AdvertisingIdTool;

/**
 * Task to process CUE list on main thread
 */
public final class CueListTask implements Runnable {
  public final int type;
  /**
   * first and second are untyped because their meaning depends on type: the scheduler and the cue
   * list for 0, the tool and its result otherwise.
   */
  public final Object first;
  public final Object second;

  public CueListTask(int type, Object first, Object second) {
    this.type = type;
    this.first = first;
    this.second = second;
  }

  @Override
  public final void run() {

    switch (type) {
      case 0: {
        CueScheduler scheduler = (CueScheduler) first;
        LinkedList cues = (LinkedList) second;
        if (!cues.isEmpty()) {
          if (scheduler.cueStore == null) {
            scheduler.cueStore = new CueManager(scheduler);
          }
          cues.toString();
          scheduler.cueStore.addCues(cues);
        }
        break;
      }

      default: {
        AdvertisingIdTool tool = (AdvertisingIdTool) first;
        AdvertisingIdTool.Advertising adSource = (AdvertisingIdTool.Advertising) second;
        AdvertisingIdTool.postResult(tool, adSource);
      }
    }
  }
}
