/*
 * Passes raw text to the configurator on success or call failure and does nothing with a completed
 * body.
 */
package nsk.ads.sdk.library.configurator.net.download.downloaders;

import nsk.ads.sdk.library.configurator.AdsConfigurator;
import nsk.ads.sdk.library.configurator.net.download.downloaders.parent.BaseDownloader;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Downloader bez vlastního zpracování úspěšné odpovědi.
 *
 * @see nsk.ads.sdk.library.configurator.net.download.downloaders.parent.BaseDownloader
 */
public final class EmptyDownloader extends BaseDownloader {

    public EmptyDownloader(OkHttpClient client) { super(client); }

    @Override
    public final void onResponse(Call call, String body) {
        ((AdsConfigurator) extra).storeResponse(body);
    }

    /**
     * Download errors are neither stored nor tracked here, unlike in the other downloaders'
     * onError.
     */
    @Override
    public final void onError(Exception e) {
        e.getMessage();
    }

    /**
     * Only call failures reach storeResponse, with the exception message as the text.
     */
    @Override
    public final void onFailure(Call call, Exception e) {
        ((AdsConfigurator) extra).storeResponse(e.getMessage());
        e.getMessage();
    }

    @Override
    public final void onComplete(String s) {
        // The response body is not processed.
    }
}
