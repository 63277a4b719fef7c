package nsk.ads.sdk.library.configurator.data;

/** One entry of "matchingLinks" of the config: a named DMP link with an {{NSC_ID}} placeholder. */
public final class MatchingLinksItem {
    private final String name;
    private final String url;

    public MatchingLinksItem(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "MatchingLinksItem{name=" + name + ", url=" + url + '}';
    }
}
