/*
 * Holds one path command letter with its numeric parameters, and converts an SVG-style elliptical
 * arc into cubic Bezier curves on an android.graphics.Path. The copy constructor duplicates the
 * parameter array, so a copy and its source can be changed independently.
 */
package valvovia;

import android.graphics.Path;

public final class PathDataNode {
    public char type;
    public final float[] params;

    public PathDataNode(char type, float[] params) {
        this.type = type;
        this.params = params;
    }

    public PathDataNode(PathDataNode n) {
        this.type = n.type;
        float[] source = n.params;
        // Throws NullPointerException if the source node has no params array.
        this.params = java.util.Arrays.copyOf(source, source.length);
    }

    /**
     * Appends an elliptical arc to the path as a series of cubic Bezier segments.
     */
    public static void appendArcAsCubics(Path p, float startX, float startY, float endX, float endY, float rx, float ry, float xAxisRotation, boolean largeArc, boolean sweep) {
        // The rotation arrives in degrees.
        double theta = Math.toRadians(xAxisRotation);
        double cosTheta = Math.cos(theta);
        double sinTheta = Math.sin(theta);
        double curX = startX;
        double curY = startY;
        double radiusX = rx;
        // Both endpoints are rotated by minus the axis rotation and divided by the radii, which
        // maps the ellipse onto a unit circle; the center search below works in that space.
        double x0p = (curY * sinTheta + curX * cosTheta) / radiusX;
        double radiusY = ry;
        double y0p = (curY * cosTheta + -startX * sinTheta) / radiusY;
        double endYd = endY;
        double x1p = (endYd * sinTheta + endX * cosTheta) / radiusX;
        double y1p = (endYd * cosTheta + -endX * sinTheta) / radiusY;
        double dx = x0p - x1p;
        double dy = y0p - y1p;
        double midX = (x0p + x1p) / 2.0;
        double midY = (y0p + y1p) / 2.0;
        double distanceSq = dy * dy + dx * dx;
        // Coincident endpoints define no arc, so nothing is added.
        if (distanceSq == 0.0) {
            return;
        }
        // On a unit circle, 1/d² − 1/4 equals (h/d)², where d is the chord length and h is the
        // center's distance from the chord midpoint; a negative value means the chord is longer
        // than the diameter of 2.
        double discriminant = 1.0 / distanceSq - 0.25;
        if (discriminant < 0.0) {
            // radii too small for the endpoints: scale them up and retry
            float adjust = (float) (Math.sqrt(distanceSq) / 1.99999);
            appendArcAsCubics(p, startX, startY, endX, endY, rx * adjust, adjust * ry, xAxisRotation, largeArc, sweep);
            return;
        }
        double s = Math.sqrt(discriminant);
        double sdx = dx * s;
        double sdy = s * dy;
        double cx;
        double cy;
        // The center sits h away from the midpoint, perpendicular to the chord; equal flags pick
        // one side and unequal flags the other.
        if (largeArc == sweep) {
            cx = midX - sdy;
            cy = midY + sdx;
        } else {
            cx = midX + sdy;
            cy = midY - sdx;
        }
        double thetaStart = Math.atan2(y0p - cy, x0p - cx);
        double sweepAngle = Math.atan2(y1p - cy, x1p - cx) - thetaStart;
        // If the angle's sign (zero counts as non-negative) disagrees with the sweep flag, a full
        // turn is added or removed; for example, −π/2 with sweep true becomes 3π/2.
        if (sweep != sweepAngle >= 0.0) {
            if (sweepAngle > 0.0) {
                sweepAngle -= 6.283185307179586;
            } else {
                sweepAngle += 6.283185307179586;
            }
        }
        // The center is scaled by the radii and rotated back into path coordinates.
        double scaledCx = cx * radiusX;
        double scaledCy = cy * radiusY;
        double centerX = scaledCx * cosTheta - scaledCy * sinTheta;
        double centerY = scaledCy * cosTheta + scaledCx * sinTheta;
        // Each segment spans at most π/4; a sweep of 3π/2 gives ceil(6) = 6 segments.
        int segments = (int) Math.ceil(Math.abs(sweepAngle * 4.0 / 3.141592653589793));
        double cosTheta2 = Math.cos(theta);
        double sinTheta2 = Math.sin(theta);
        double cosEtaStart = Math.cos(thetaStart);
        double sinEtaStart = Math.sin(thetaStart);
        double negRadiusX = -radiusX;
        double negRxCos = negRadiusX * cosTheta2;
        double rySin = radiusY * sinTheta2;
        // ep1 is the ellipse's derivative at the start angle in path coordinates and sets the
        // direction of the first control point.
        double ep1x = negRxCos * sinEtaStart - rySin * cosEtaStart;
        double negRxSin = negRadiusX * sinTheta2;
        double ryCos = radiusY * cosTheta2;
        double deltaTheta = sweepAngle / segments;
        double ep1y = cosEtaStart * ryCos + sinEtaStart * negRxSin;
        int i = 0;
        while (i < segments) {
            double eta1 = thetaStart + deltaTheta;
            double sinEta1 = Math.sin(eta1);
            double cosEta1 = Math.cos(eta1);
            double e2x = radiusX * cosTheta2 * cosEta1 + centerX - rySin * sinEta1;
            double e2y = ryCos * sinEta1 + (radiusX * sinTheta2 * cosEta1 + centerY);
            double ep2x = negRxCos * sinEta1 - rySin * cosEta1;
            double ep2y = cosEta1 * ryCos + sinEta1 * negRxSin;
            double sep = eta1 - thetaStart;
            double tanSepDiv2 = Math.tan(sep / 2.0);
            double sinSep = Math.sin(sep);
            // alpha = sin(Δ)·(√(4 + 3·tan²(Δ/2)) − 1)/3 scales both end derivatives into
            // control-point offsets for a segment of angle Δ.
            double alpha = (Math.sqrt(tanSepDiv2 * 3.0 * tanSepDiv2 + 4.0) - 1.0) * sinSep / 3.0;
            p.rLineTo(0.0f, 0.0f);
            p.cubicTo((float) (ep1x * alpha + curX), (float) (ep1y * alpha + curY), (float) (e2x - alpha * ep2x), (float) (e2y - alpha * ep2y), (float) e2x, (float) e2y);
            i++;
            // The end point and derivative of this segment become the start values of the next.
            curY = e2y;
            thetaStart = eta1;
            ep1y = ep2y;
            ep1x = ep2x;
            curX = e2x;
        }
    }

}
