/*
 * Holds one embedded picture's metadata and bytes, built by read from a k09 source and handed to a
 * media metadata builder as artwork. read pulls its values in a fixed order, so moving any call
 * changes which value every later field receives. The text calls and the picture array each take a
 * size from the value read just before them. equals and hashCode cover every field and compare the
 * picture bytes by content.
 */
package valvovia;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class PictureFrame implements Metadata2 {
    public final int pictureType;
    public final String mimeType;
    public final String description;
    public final int width;
    public final int height;
    public final int depth;
    public final int colors;
    public final byte[] pictureData;

    public PictureFrame(int pictureType, String mimeType, String description, int width, int height, int depth, int colors, byte[] pictureData) {
        this.pictureType = pictureType;
        this.mimeType = mimeType;
        this.description = description;
        this.width = width;
        this.height = height;
        this.depth = depth;
        this.colors = colors;
        this.pictureData = pictureData;
    }

    public static PictureFrame read(k09 data) {
        int pictureType = data.m();
        // The mime type is decoded as US-ASCII and normalized through MimeTypeUtil. The
        // description on the next line is decoded as UTF-8 and kept as is.
        String mimeType = MimeTypeUtil.normalize(data.y(data.m(), StandardCharsets.US_ASCII));
        String description = data.y(data.m(), StandardCharsets.UTF_8);
        int width = data.m();
        int height = data.m();
        int depth = data.m();
        int colors = data.m();
        // A negative size here throws NegativeArraySizeException before any bytes are copied.
        byte[] pictureData = new byte[data.m()];
        data.k(pictureData, 0, pictureData.length);
        return new PictureFrame(pictureType, mimeType, description, width, height, depth, colors, pictureData);
    }

    @Override
    public final void populateMediaMetadata(MediaMetadataBuilder builder) {
        // Only the picture type and bytes reach the builder; the mime type, description and
        // dimensions are not passed on.
        builder.setArtwork(this.pictureType, this.pictureData);
    }

    @Override
    public final String toString() {
        return "Picture: mimeType=" + this.mimeType + ", description=" + this.description;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires an exact class match, not a subclass, and relies on mimeType and description
        // being non-null on this side.
        return obj != null && PictureFrame.class == obj.getClass() && this.pictureType == ((PictureFrame) obj).pictureType && this.mimeType.equals(((PictureFrame) obj).mimeType) && this.description.equals(((PictureFrame) obj).description) && this.width == ((PictureFrame) obj).width && this.height == ((PictureFrame) obj).height && this.depth == ((PictureFrame) obj).depth && this.colors == ((PictureFrame) obj).colors && Arrays.equals(this.pictureData, ((PictureFrame) obj).pictureData);
    }

    @Override
    public final int hashCode() {
        // Begins with (527 + pictureType) * 31, so pictureType 3 gives 16430. The two strings are
        // then folded in through CommonUtils.hashCombineString, and each int field with a multiply
        // by 31. The hash of the picture bytes is added at the end without a further multiply.
        int result = ((((CommonUtils.hashCombineString(CommonUtils.hashCombineString((527 + this.pictureType) * 31, 31, this.mimeType), 31, this.description) + this.width) * 31 + this.height) * 31 + this.depth) * 31 + this.colors) * 31;
        return Arrays.hashCode(this.pictureData) + result;
    }
}
