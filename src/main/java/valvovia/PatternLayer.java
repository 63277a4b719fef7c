/*
 * SVG container element for a pattern: it holds href, position, size, unit flags and a transform,
 * reports its kind as "pattern", and is marked as not rendered.
 */
package valvovia;

import android.graphics.Matrix;

public final class PatternLayer extends SvgContainerElement implements NotRenderedElement {
    public String href;
    public SvgLength x;
    public SvgLength y;
    public SvgLength width;
    public SvgLength height;
    public Boolean unitsUserSpace;
    public Matrix transform;
    public Boolean contentUnitsUserSpace;

    @Override
    public final String getKind() {
        return "pattern";
    }
}
