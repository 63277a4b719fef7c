/*
 * A popup identified only by its URL: equals, hashCode and toString all derive from url, so two
 * instances with the same URL are equal; url must be non-null for equals and hashCode.
 */
package valvovia;

public final class PopupInfo implements PopupModel {
    public final String url;

    public PopupInfo(String url) {
        this.url = url;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj instanceof PopupInfo) {
            PopupInfo popup = (PopupInfo) obj;
            return url.equals(popup.url);
        }

        return false;
    }

    @Override
    public final int hashCode() {
        return url.hashCode();
    }

    @Override
    public final String toString() {
        return StringUtils2.concat("Popup(url=", url, ")");
    }
}
