/*
 * Callbacks for an EPG request: data received, finished, or failed.
 */
package nsk.ads.sdk.library.configurator.net.interfaces;

import nsk.ads.sdk.library.configurator.data.EpgData;

public interface EpgListener {

  void onEpgReceived(EpgData epgData);

  void onFinished();

  void onFailure();
}
