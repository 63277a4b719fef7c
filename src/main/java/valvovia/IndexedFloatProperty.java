/*
 * Float property that reads and writes one slot, chosen by index, of an
 * IndeterminateDrawableDelegate's values array. Reads return 0 when the array is null. A write
 * that changes the slot also recomputes the owning MaterialButton's size field and invalidates the
 * drawable, so animators driving this property redraw both.
 */
package valvovia;

import com.google.android.material.button.MaterialButton;

public final class IndexedFloatProperty extends TypeFactory {
  public final int index;

  public IndexedFloatProperty(int i) {
    this.index = i;
  }

  @Override // valvovia.TypeFactory
  public final float getFloatValue(DrawableDelegateBase obj) {
    IndeterminateDrawableDelegate indeterminateDrawableDelegate = (IndeterminateDrawableDelegate) obj;
    float[] fArr = indeterminateDrawableDelegate.values;
    // Index is not range-checked; an index past the array length throws.
    return fArr != null ? fArr[this.index] : 0.0f;
  }

  @Override // valvovia.TypeFactory
  public final void setFloatValue(DrawableDelegateBase obj, float f) {
    IndeterminateDrawableDelegate indeterminateDrawableDelegate = (IndeterminateDrawableDelegate) obj;
    float[] fArr = indeterminateDrawableDelegate.values;
    if (fArr != null) {
      int i = this.index;
      // Equal values skip the write and every invalidation, avoiding redundant redraws.
      if (fArr[i] != f) {
        fArr[i] = f;
        Dependencies dependencies = indeterminateDrawableDelegate.owner;
        if (dependencies != null) {
          float currentSize = indeterminateDrawableDelegate.currentSize();
          MaterialButton button = (MaterialButton) dependencies.button;
          int[] buttonStates = MaterialButton.O;
          // Truncates 11% of the current size; e.g. currentSize 40 gives 4.4, stored as 4.
          int scaledSize = (int) (currentSize * 0.11F);
          // Only re-layout the button when the derived size actually changes.
          if (button.F != scaledSize) {
            button.F = scaledSize;
            button.w();
            button.invalidate();
          }
        }
        // Runs whenever the slot changed, even with no owner attached.
        indeterminateDrawableDelegate.invalidateSelf();
      }
    }
  }
}
