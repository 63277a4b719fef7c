package nsk.ads.sdk.library.configurator.data;

import java.util.AbstractCollection;
import java.util.HashMap;

import nsk.ads.sdk.library.configurator.enums.AdType;

/** The parsed ads list: for each position the list of its ads (an AdList). */
public final class AdsMap extends HashMap<AdType, AbstractCollection<DataAds.Ad>> {
}
