/*
 * Draws through an r2d built from the given root, applying a stored alpha and color filter, and
 * reports its size from the zdb held in g. b and e store the alpha and the filter for later draws
 * and both return true. i falls back to the r2d's own filter when none was set, and mirrors the
 * drawing when h holds true under a right-to-left layout.
 */
package valvovia;

import kotlin.Unit;

public final class h3d extends mw8 {
    public sq0 l;
    public final lx8 g = sg6.M(new zdb(0L));
    public final lx8 h = sg6.M(Boolean.FALSE);
    public final r2d i;
    public final lx8 j;
    public float k;

    public h3d(nr5 root) {
        r2d contentPainter = new r2d(root);
        contentPainter.f = new bba(this, 28);
        this.i = contentPainter;
        this.j = new lx8(Unit.INSTANCE, a3a.q);
        // Alpha starts at 1.0 until b replaces it.
        this.k = 1.0f;
    }

    @Override
    public final boolean b(float alpha) {
        this.k = alpha;
        return true;
    }

    @Override
    public final boolean e(sq0 colorFilter) {
        this.l = colorFilter;
        return true;
    }

    @Override
    public final long h() {
        return ((zdb) this.g.getValue()).a;
    }

    @Override
    public final void i(ma4 drawScope) {
        sq0 colorFilter = this.l;
        r2d contentPainter = this.i;
        if (colorFilter == null) {
            // A filter passed to e takes precedence; only a null one falls back to the painter's.
            colorFilter = (sq0) contentPainter.g.getValue();
        }
        // Mirror horizontally around the center for right-to-left layouts
        if (((Boolean) this.h.getValue()).booleanValue() && drawScope.getLayoutDirection() == o07.Rtl) {
            long center = drawScope.E0();
            ph1 drawContext = drawScope.y0();
            long previousSize = drawContext.v();
            drawContext.q().m();
            try {
                ((pid) drawContext.b).q(-1.0f, 1.0f, center);
                contentPainter.e(drawScope, this.k, colorFilter);
            } finally {
                f02.A(drawContext, previousSize);
            }
        } else {
            contentPainter.e(drawScope, this.k, colorFilter);
        }
        // j's value is read after drawing and then discarded.
        this.j.getValue();
    }
}
