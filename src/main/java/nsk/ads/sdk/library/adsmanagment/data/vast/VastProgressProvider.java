package nsk.ads.sdk.library.adsmanagment.data.vast;

import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;

/**
 * Content progress for IMA. kind 0: target is a VastAdView, which plays ads only and has no
 * content of its own, so the content time is never ready (IMA then plays the VAST ad at once).
 * kind 1: target is the Yandex InstreamAdContainer that YandexAdsHelper keeps with its player;
 * it has no content progress either.
 */
public final class VastProgressProvider implements ContentProgressProvider {
    public final Object target;
    public final int kind;

    public VastProgressProvider(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public VideoProgressUpdate getContentProgress() {
        return VideoProgressUpdate.VIDEO_TIME_NOT_READY;
    }
}
