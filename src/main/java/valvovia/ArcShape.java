/*
 * Appends an elliptical arc, bounded by a fixed rectangle, to a Path held in a transformed space.
 * The path is moved back through the inverse matrix, the arc is added in the shape's own
 * coordinates, and the path is then moved forward again. startAngle and sweepAngle are assigned
 * after construction.
 */
package valvovia;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

public final class ArcShape extends PathOperation {
    /**
     * One rectangle is shared by every instance and holds the bounds only between set and arcTo.
     */
    public static final RectF scratchRect = new RectF();
    public float startAngle;
    public float sweepAngle;
    public final float left, top, right, bottom;

    public ArcShape(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public final void transformArc(Matrix matrix, Path path) {
        Matrix matrix2 = this.inverseMatrix;
        matrix.invert(matrix2);
        float f = this.left;
        float f2 = this.top;
        RectF rectF = ArcShape.scratchRect;
        rectF.set(f, f2, this.right, this.bottom);
        path.transform(matrix2);
        // With forceMoveTo false, Android joins the path's current point to the arc start with a
        // line instead of starting a new contour.
        path.arcTo(rectF, this.startAngle, this.sweepAngle, false);
        path.transform(matrix);
    }
}
