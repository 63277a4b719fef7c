/*
 * Immutable relative arc segment holding two ellipse radii, theta, the isMoreThanHalf and
 * isPositiveArc flags and the arcStartDx and arcStartDy offsets, passing 3 to its base. Equality,
 * hashing and text each cover all seven fields.
 */
package valvovia;

public final class RelativeArcToSegment extends VerticalOffset {
    public final float arcStartDx;
    public final float arcStartDy;
    public final float horizontalEllipseRadius;
    public final boolean isMoreThanHalf;
    public final boolean isPositiveArc;
    public final float theta;
    public final float verticalEllipseRadius;

    public RelativeArcToSegment(float f, float f2, float f3, boolean z, boolean z2, float f4, float f5) {
        super(3);
        this.horizontalEllipseRadius = f;
        this.verticalEllipseRadius = f2;
        this.theta = f3;
        this.isMoreThanHalf = z;
        this.isPositiveArc = z2;
        this.arcStartDx = f4;
        this.arcStartDy = f5;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RelativeArcToSegment)) {
            return false;
        }
        RelativeArcToSegment relativeArcToSegment = (RelativeArcToSegment) obj;
        // Float.compare is used instead of ==, so two NaN fields count as equal and 0.0 and -0.0
        // count as different, in line with Float.hashCode.
        if (Float.compare(this.horizontalEllipseRadius, relativeArcToSegment.horizontalEllipseRadius) != 0 || Float.compare(this.verticalEllipseRadius, relativeArcToSegment.verticalEllipseRadius) != 0 || Float.compare(this.theta, relativeArcToSegment.theta) != 0 || this.isMoreThanHalf != relativeArcToSegment.isMoreThanHalf || this.isPositiveArc != relativeArcToSegment.isPositiveArc || Float.compare(this.arcStartDx, relativeArcToSegment.arcStartDx) != 0 || Float.compare(this.arcStartDy, relativeArcToSegment.arcStartDy) != 0) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Starts from hash(horizontalEllipseRadius) times 31 and folds in each remaining field,
        // innermost call first, ending by adding hash(arcStartDy).
        return Float.hashCode(this.arcStartDy) + StringUtils2.combineFloatHash(this.arcStartDx, HashUtils.hashCombineBoolean(HashUtils.hashCombineBoolean(StringUtils2.combineFloatHash(this.theta, StringUtils2.combineFloatHash(this.verticalEllipseRadius, Float.hashCode(this.horizontalEllipseRadius) * 31, 31), 31), 31, this.isMoreThanHalf), 31, this.isPositiveArc), 31);
    }

    @Override
    public final String toString() {
        // Example output: RelativeArcTo(horizontalEllipseRadius=1.0, verticalEllipseRadius=2.0,
        // theta=0.0, isMoreThanHalf=false, isPositiveArc=true, arcStartDx=3.0, arcStartDy=4.0).
        StringBuilder builder = new StringBuilder();
        builder.append("RelativeArcTo(horizontalEllipseRadius=");
        builder.append(this.horizontalEllipseRadius);
        builder.append(", verticalEllipseRadius=");
        builder.append(this.verticalEllipseRadius);
        builder.append(", theta=");
        builder.append(this.theta);
        builder.append(", isMoreThanHalf=");
        builder.append(this.isMoreThanHalf);
        builder.append(", isPositiveArc=");
        builder.append(this.isPositiveArc);
        builder.append(", arcStartDx=");
        builder.append(this.arcStartDx);
        builder.append(", arcStartDy=");
        builder.append(this.arcStartDy);
        builder.append(')');
        return builder.toString();
    }
}
