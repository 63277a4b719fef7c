/*
 * ResultBase subtype that carries one ContentData value, fixed at construction.
 */
package valvovia;

public final class ContentWrapper extends ResultBase {
    public final ContentData content;

    public ContentWrapper(ContentData contentData) {
        this.content = contentData;
    }
}
