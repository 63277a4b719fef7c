/*
 * Renders a Picture into a new Bitmap through Bitmap.createBitmap.
 */
package valvovia;

import android.graphics.Bitmap;
import android.graphics.Picture;

public abstract class PictureBitmapUtils {
	public static Bitmap toBitmap(Picture picture) {
		return Bitmap.createBitmap(picture);
	}
}
