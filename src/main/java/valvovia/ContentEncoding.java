/*
 * Names a content encoding by type code: 0 gives "identity", and any other code, not only 1, gives
 * "gzip".
 */
package valvovia;

public final class ContentEncoding {

    public static final ContentEncoding IDENTITY = new ContentEncoding(0);
    public final int type;

    public ContentEncoding(int i) {
        this.type = i;
    }

    public final String encodingName() {
        switch (this.type) {
            case 0:
                return "identity";
            default:
                return "gzip";
        }
    }
}
