/*
 * Immutable pairing of a PaintBrush with an alpha, exposed through BrushBase with no intrinsic
 * size; two instances are equal when their brushes are equal and their alphas compare equal.
 */
package valvovia;

public final class BrushStyle implements BrushBase {
	
	public final PaintBrush brush;
	public final float alpha;

	public BrushStyle(PaintBrush brush, float alpha) {
		this.brush = brush;
		this.alpha = alpha;
	}

	@Override
	public final long getIntrinsicSize() {
		return ColorDefaults.UNSPECIFIED;
	}

	@Override
	public final float getAlphaValue() {
		return this.alpha;
	}

	@Override
	public final BrushValue getBrushValue() {
		return this.brush;
	}

	@Override
	public final boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof BrushStyle)) {
			return false;
		}
		BrushStyle brushStyle = (BrushStyle) other;
		// Float.compare treats NaN as equal to NaN and tells 0.0f from -0.0f, which keeps equals
		// consistent with Float.hashCode.
		return this.brush.equals(brushStyle.brush) && Float.compare(this.alpha, brushStyle.alpha) == 0;
	}

	@Override
	public final int hashCode() {
		return Float.hashCode(this.alpha) + (this.brush.hashCode() * 31);
	}

	@Override
	public final String toString() {
		return "BrushStyle(value=" + this.brush + ", alpha=" + this.alpha + ')';
	}
}
