/*
 * Computes where a descendant view's bounds lie in an ancestor's coordinates, accounting for
 * scroll offsets and view transforms along the parent chain. Each thread reuses its own Matrix and
 * RectF, so calls after the first on a thread do not allocate them.
 */
package valvovia;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public abstract class ViewGeometry {

    public static final ThreadLocal matrixCache = new ThreadLocal();

    public static final ThreadLocal rectCache = new ThreadLocal();

    /**
     * Starts from the descendant's local bounds, 0,0 to width,height, and maps them through the
     * accumulated matrix. Each edge is rounded by adding 0.5 and truncating, so a left edge of
     * 12.6 becomes 13 and 12.4 becomes 12. A rotated view yields the axis-aligned box around its
     * mapped rectangle.
     */
    public static void getDescendantRect(ViewGroup parent, View descendant, Rect out) {
        out.set(0, 0, descendant.getWidth(), descendant.getHeight());
        ThreadLocal<Matrix> threadLocal = matrixCache;
        Matrix matrix = threadLocal.get();
        if (matrix == null) {
            matrix = new Matrix();
            threadLocal.set(matrix);
        } else {
            // A reused matrix is reset so no transform from an earlier call carries over.
            matrix.reset();
        }
        transformMatrixToAncestor(parent, descendant, matrix);
        ThreadLocal threadLocal2 = rectCache;
        RectF rectF = (RectF) threadLocal2.get();
        if (rectF == null) {
            rectF = new RectF();
            threadLocal2.set(rectF);
        }
        rectF.set(out);
        matrix.mapRect(rectF);
        out.set((int) (rectF.left + 0.5f), (int) (rectF.top + 0.5f), (int) (rectF.right + 0.5f), (int) (rectF.bottom + 0.5f));
    }

    /**
     * Recurses to the top of the chain first, so transforms apply in order from the ancestor down.
     * Each level adds its parent's negative scroll, its own left and top offset, and then its own
     * matrix when that is not identity. The ancestor's own scroll is never applied. For example, a
     * child at left 10 inside an intermediate parent at left 20 scrolled by 4 maps x 0 to 26. If
     * ancestor is not on the chain, the walk stops at the topmost view.
     */
    public static void transformMatrixToAncestor(ViewGroup ancestor, View descendant, Matrix matrix) {
        ViewParent parent = descendant.getParent();
        if ((parent instanceof View) && parent != ancestor) {
            View view = (View) parent;
            transformMatrixToAncestor(ancestor, view, matrix);
            matrix.preTranslate(-view.getScrollX(), -view.getScrollY());
        }
        matrix.preTranslate(descendant.getLeft(), descendant.getTop());
        if (descendant.getMatrix().isIdentity()) {
            return;
        }
        matrix.preConcat(descendant.getMatrix());
    }
}
