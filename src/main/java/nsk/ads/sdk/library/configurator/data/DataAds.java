package nsk.ads.sdk.library.configurator.data;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import nsk.ads.sdk.library.configurator.enums.AdCategory;
import nsk.ads.sdk.library.configurator.enums.AdType;
import nsk.ads.sdk.library.libsettings.globalparams.GlobalParamsSdk;

/**
 * The ads of the configuration by position. Only ads allowed on this kind of screen are kept
 * (bigScreenAllowed on a TV, mobileAllowed otherwise); their urls get the static parameters of
 * the device (TrackerHash.replaceStaticParams) and of the environment map.
 */
public final class DataAds {
    private final EnumMap<AdType, List<Ad>> ads = new EnumMap<>(AdType.class);

    public DataAds(AdsMap data, GlobalParamsSdk globalParams, Map<String, String> adsEnvironment, boolean bigScreen) {
        for (Map.Entry<AdType, AbstractCollection<Ad>> e : data.entrySet()) {
            List<Ad> list = new ArrayList<>();
            for (Ad ad : e.getValue()) {
                if (bigScreen ? !ad.bigScreenAllowed : !ad.mobileAllowed) continue;
                String url = TrackerHash.replaceStaticParams(ad.url, globalParams);
                if (adsEnvironment != null) {
                    for (Map.Entry<String, String> env : adsEnvironment.entrySet()) {
                        url = url.replace(env.getKey(), env.getValue());
                    }
                }
                list.add(new Ad(url, ad.vastId, ad.category, list.size(), ad.callLimit, ad.sellerId,
                        ad.bigScreenAllowed, ad.mobileAllowed));
            }
            ads.put(e.getKey(), list);
        }
    }

    private List<Ad> list(AdType adType) {
        List<Ad> list = ads.get(adType);
        return list != null ? list : Collections.emptyList();
    }

    public int getAdListSize(AdType adType) {
        return list(adType).size();
    }

    /** The ad at index of the position, or null past its end. */
    public Ad getAd(AdType adType, int index) {
        List<Ad> list = list(adType);
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    /** True while some ad of the position may still be called (see Ad.provideOneCall). */
    public boolean isAdTypeHaveAvailableAds(AdType adType) {
        for (Ad ad : list(adType)) {
            if (ad.hasCallsLeft()) return true;
        }
        return false;
    }

    /** Gives every ad of the position its full call limit again. */
    public void resetAdTypeCountAvailable(AdType adType) {
        for (Ad ad : list(adType)) ad.callsMade = 0;
    }

    /**
     * The url of the ad that urlData names (position and request number), with its placeholders
     * replaced; null when there is no such ad.
     */
    public String getUrl(VastUrlData urlData) {
        Ad ad = getAd(urlData.getAdType(), urlData.getRequestNumber());
        return ad == null ? null : urlData.applyPlaceholders(ad.getVastUrl());
    }

    @Override
    public String toString() {
        return "DataAds" + ads;
    }

    /** One ad of the ads list. A call limit of 0 means no limit. */
    public static final class Ad {
        private final String url;
        private final int vastId;
        private final AdCategory category;
        private final int blockId;
        private final int callLimit;
        private final int sellerId;
        private final boolean bigScreenAllowed;
        private final boolean mobileAllowed;
        private int callsMade;

        public Ad(String url, int vastId, AdCategory category, int blockId, int callLimit, int sellerId,
                  boolean bigScreenAllowed, boolean mobileAllowed) {
            this.url = url;
            this.vastId = vastId;
            this.category = category;
            this.blockId = blockId;
            this.callLimit = callLimit;
            this.sellerId = sellerId;
            this.bigScreenAllowed = bigScreenAllowed;
            this.mobileAllowed = mobileAllowed;
        }

        boolean hasCallsLeft() {
            return callLimit <= 0 || callsMade < callLimit;
        }

        /** Counts one call; false (and nothing counted) once the call limit is reached. */
        public boolean provideOneCall() {
            if (!hasCallsLeft()) return false;
            callsMade++;
            return true;
        }

        public String getVastUrl() { return url; }

        public int getVastId() { return vastId; }

        public AdCategory getCategory() { return category; }

        /** Index of the ad in the list of its position. */
        public int getBlockId() { return blockId; }

        public int getVastBlockId() { return blockId; }

        public int getSellerId() { return sellerId; }

        @Override
        public String toString() {
            return "Ad{vastId=" + vastId + ", category=" + category + ", url=" + url + '}';
        }
    }
}
