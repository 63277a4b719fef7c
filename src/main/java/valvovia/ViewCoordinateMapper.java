/*
 * Builds a transform for a view and writes it into fArr through ScaleData.toMatrix4x4: the matrix
 * starts from the view's transformMatrixToGlobal result, then is post-translated by the root
 * view's in-window location minus its on-screen location. matrix and iArr are caller-owned
 * scratch; iArr ends holding the in-window location.
 */
package valvovia;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewParent;

public final class ViewCoordinateMapper {
    public static final ViewCoordinateMapper INSTANCE = new ViewCoordinateMapper();

    public final void mapViewToScreen(View view, float[] fArr, Matrix matrix, int[] iArr) {
        Object parent;
        matrix.reset();
        view.transformMatrixToGlobal(matrix);
        View view2 = view;
        // Stops at the first parent that is not a View, null included, so view2 ends as the
        // topmost View ancestor, or the view itself when it has none.
        while (true) {
            ViewParent parent2 = view2.getParent();
            parent = parent2;
            if (!(parent instanceof View)) {
                break;
            } else {
                view2 = (View) parent2;
            }
        }
        view2.getLocationOnScreen(iArr);
        int i = iArr[0];
        int i2 = iArr[1];
        view2.getLocationInWindow(iArr);
        matrix.postTranslate(iArr[0] - i, iArr[1] - i2);
        ScaleData.toMatrix4x4(matrix, fArr);
    }
}
