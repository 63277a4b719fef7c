/*
 * Holder carrying a single Content value in a final field.
 */
package valvovia;

public final class ContentHolder2 extends BaseHolder {
    public final Content content;

    public ContentHolder2(Content content) {
        this.content = content;
    }
}
