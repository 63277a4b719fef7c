/*
 * Applies view frames, visibility flags and matrix transforms through helper classes. Each
 * operation has its own static flag, shared by every instance, that starts true. The first
 * NoSuchMethodError clears that flag, and from then on the call does nothing. Other errors from
 * the helpers are not caught. On API level 28, setViewFlags instead writes the View's mViewFlags
 * field by reflection, looking the field up once and caching it in AppUtils3.
 */
package valvovia;

import android.graphics.Matrix;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;

public class ViewTransformCompat extends AppUtils3 {
    public static boolean transformMatrixSupported = true;
    public static boolean groupMatrixSupported = true;
    public static boolean transformSupported = true;
    public static boolean flagsSupported = true;

    public void setFrame(View view, int i, int i2, int i3, int i4) {
        if (transformSupported) {
            try {
                ViewFrameHelper.setFrame(view, i, i2, i3, i4);
            } catch (NoSuchMethodError unused) {
                transformSupported = false;
            }
        }
    }

    public void setViewFlags(View view, int i) {
        if (Build.VERSION.SDK_INT == 28) {
            // On API 28 the visibility bits are written straight into View.mViewFlags
            if (!AppUtils3.reflectFieldFetched) {
                try {
                    (AppUtils3.reflectField = View.class.getDeclaredField("mViewFlags")).setAccessible(true);
                } catch (NoSuchFieldException unused) {
                }
                // The lookup is marked done even when the field is missing, so a failed lookup is
                // never retried.
                AppUtils3.reflectFieldFetched = true;
            }
            Field field = AppUtils3.reflectField;
            if (field != null) {
                try {
                    int i2 = field.getInt(view);
                    // The mask -13, which is ~12, clears bits 2 and 3 before i is OR-ed in. For
                    // example, flags 0b1101 with i 0b1000 give 0b0001 | 0b1000 = 0b1001.
                    AppUtils3.reflectField.setInt(view, (i2 & (-13)) | i);
                } catch (IllegalAccessException unused) {
                }
            }
        } else if (flagsSupported) {
            try {
                ViewTransitionHelper.setTransitionVisibility(view, i);
            } catch (NoSuchMethodError unused2) {
                flagsSupported = false;
            }
        }
    }

    public void transformView(View view, Matrix matrix) {
        if (transformMatrixSupported) {
            try {
                ViewMatrixHelper.transform(view, matrix);
            } catch (NoSuchMethodError unused) {
                transformMatrixSupported = false;
            }
        }
    }

    public void transformViewGroup(ViewGroup viewGroup, Matrix matrix) {
        if (groupMatrixSupported) {
            try {
                ViewMatrixHelper.transformGroup(viewGroup, matrix);
            } catch (NoSuchMethodError unused) {
                groupMatrixSupported = false;
            }
        }
    }
}
