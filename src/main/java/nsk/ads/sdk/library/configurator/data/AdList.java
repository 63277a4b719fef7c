package nsk.ads.sdk.library.configurator.data;

import java.util.ArrayList;

/** The ads of one position as the ads list of the server gives them, in order. */
public final class AdList extends ArrayList<DataAds.Ad> {
}
