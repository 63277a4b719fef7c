package nsk.ads.sdk.library.configurator.data;

/** Programme-guide info of the current content: category and theme ids, put into {{CONTCAT}} / {{CONTTHEME}}. */
public final class EpgData {
    private final String contentCategory;
    private final String contentTheme;

    public EpgData(String contentCategory, String contentTheme) {
        this.contentCategory = contentCategory;
        this.contentTheme = contentTheme;
    }

    public String getContentCategory() {
        return contentCategory;
    }

    public String getContentTheme() {
        return contentTheme;
    }

    @Override
    public String toString() {
        return "EpgData{contentCategory=" + contentCategory + ", contentTheme=" + contentTheme + '}';
    }
}
