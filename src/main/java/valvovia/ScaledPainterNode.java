/*
 * Layout, draw and semantics node that sizes and draws an async image painter. Sizes travel as
 * packed longs, with the width's float bits in the high 32 bits and the height's in the low 32.
 * computeScaledSize fits the painter's intrinsic size into an area through contentScale.
 * computeConstraints turns incoming constraints into the ones the child is measured with. measure,
 * the intrinsic queries and draw all build on these two, and measure and the intrinsic queries
 * first report the raw constraints to the optional listener. Attaching hands the node's coroutine
 * scope to the painter and starts it; detaching detaches it.
 */
package valvovia;

public final class ScaledPainterNode extends NodeBase implements LayoutModifierNode, DrawModifierNode, SemanticsModifierNode {
    public final AsyncImagePainter painterState;
    public BiasAlignment alignment;
    public ContentScale contentScale;
    public float alpha;

    /**
     * When true, draw clips to the target canvas size before painting; the constructor sets it to
     * true and alpha to 1.
     */
    public boolean sizeToIntrinsics;
    public String contentDescription;
    public ConstraintsListener constraintsListener;

    public ScaledPainterNode(AsyncImagePainter painter, BiasAlignment alignment, ContentScale contentScale, String description, ConstraintsListener listener) {
        this.alignment = alignment;
        this.contentScale = contentScale;
        this.alpha = 1.0F;
        this.sizeToIntrinsics = true;
        this.contentDescription = description;
        this.constraintsListener = listener;
        this.painterState = painter;
    }

    public final long computeScaledSize(long srcSize) {
        // A zero area returns 0 at once, and an unspecified intrinsic size returns the area
        // unchanged.
        if (ZeroSize.isZero(srcSize)) return 0L;

        // 9205357640488583168L means the painter reports no intrinsic size
        long intrinsicSize = painterState.getIntrinsicSize();
        if (intrinsicSize == 9205357640488583168L)
            return srcSize;

        // A non-finite intrinsic dimension, NaN or infinity, fails the test below and takes the
        // area's value instead. For example, an intrinsic size of 50 by infinity in a 200 by 100
        // area gives a source of 50 by 100.
        float width = Float.intBitsToFloat((int) (intrinsicSize >> 32));
        float srcWidth = Float.intBitsToFloat((int) (srcSize >> 32));
        if (!(Math.abs(width) <= Float.MAX_VALUE)) {
            width = srcWidth;
        }

        float height = Float.intBitsToFloat((int) (intrinsicSize & 4294967295L));
        float srcHeight = Float.intBitsToFloat((int) (srcSize & 4294967295L));
        if (!(Math.abs(height) <= Float.MAX_VALUE)) {
            height = srcHeight;
        }

        long dstSize = (long) Float.floatToRawIntBits(width) << 32 | Float.floatToRawIntBits(height) & 4294967295L;
        // contentScale yields a packed pair of scale factors. If either factor is not finite, the
        // unscaled area is returned; otherwise MapUtils.parseInstant combines the factors with the
        // source size.
        long scale = contentScale.computeScale(dstSize, srcSize);
        if (Math.abs(Float.intBitsToFloat((int) (scale >> 32))) <= Float.MAX_VALUE
            && Math.abs(Float.intBitsToFloat((int) (scale & 4294967295L))) <= Float.MAX_VALUE) {
            return MapUtils.parseInstant(dstSize, scale);
        } else {
            return srcSize;
        }
    }

    public final long computeConstraints(long constraints) {
        boolean hasFixedWidth = ConstraintsUtils.hasFixedWidth(constraints);
        boolean hasFixedHeight = ConstraintsUtils.hasFixedHeight(constraints);
        // Constraints fixed on both axes leave nothing to adjust and pass through.
        if (hasFixedWidth && hasFixedHeight) return constraints;

        boolean bounded = ConstraintsUtils.hasBoundedWidth(constraints) && ConstraintsUtils.hasBoundedHeight(constraints);
        long intrinsicSize = painterState.getIntrinsicSize();
        // With a known intrinsic size, a bounded box with one fixed side starts from its maximum
        // size. Otherwise each intrinsic dimension is clamped into its min..max range, and a
        // non-finite one falls back to the minimum. For example, intrinsic 300 by 150 with width
        // 0..200 and height 0..400 starts from 200 by 150.
        if (intrinsicSize != 9205357640488583168L) {
            float width;
            float height;
            if (bounded && (hasFixedWidth || hasFixedHeight)) {
                width = ConstraintsUtils.maxWidth(constraints);
                height = ConstraintsUtils.maxHeight(constraints);
            }
            else {
                float intrinsicWidth = Float.intBitsToFloat((int) (intrinsicSize >> 32));
                float intrinsicHeight = Float.intBitsToFloat((int) (intrinsicSize & 4294967295L));
                if (Math.abs(intrinsicWidth) <= Float.MAX_VALUE) {
                    int sizeMarker = SizeUtils.MARKER;
                    width = MathUtils.coerceIn(intrinsicWidth, ConstraintsUtils.minWidth(constraints), ConstraintsUtils.maxWidth(constraints));
                } else {
                    width = ConstraintsUtils.minWidth(constraints);
                }

                if (Math.abs(intrinsicHeight) <= Float.MAX_VALUE) {
                    int sizeMarker = SizeUtils.MARKER;
                    height = MathUtils.coerceIn(intrinsicHeight, ConstraintsUtils.minHeight(constraints), ConstraintsUtils.maxHeight(constraints));
                } else {
                    height = ConstraintsUtils.minHeight(constraints);
                }
            }

            // The start size is packed with width high and height low, then scaled, rounded,
            // clamped by constrainWidth and constrainHeight, and passed to ConstraintsUtils.copy
            // as the new width and height.
            long scaledSize = computeScaledSize(Float.floatToRawIntBits(height) & 4294967295L | (long) Float.floatToRawIntBits(width) << 32);
            float scaledWidth = Float.intBitsToFloat((int) (scaledSize >> 32));
            float scaledHeight = Float.intBitsToFloat((int) (scaledSize & 4294967295L));
            return ConstraintsUtils.copy(Constraints.constrainWidth(FloatUtils.roundToInt(scaledWidth), constraints), constraints, 0,
                    Constraints.constrainHeight(FloatUtils.roundToInt(scaledHeight), constraints), 0, 10);
        }
        // Without an intrinsic size, a bounded box with a painter present takes its maximum size;
        // otherwise the constraints pass through unchanged.
        if (bounded && ((PainterState) painterState.state.current.getValue()).getPainter() != null) {
            return ConstraintsUtils.copy(ConstraintsUtils.maxWidth(constraints), constraints, 0, ConstraintsUtils.maxHeight(constraints), 0, 10);
        }
        return constraints;
    }


    @Override
    public final MeasureResult measure(MeasureScope $this$measure, Measurable measurable, long constraints) {
        ConstraintsListener listener = this.constraintsListener;
        if (listener != null) {
            // The listener sees the constraints as received, before they are adjusted for the
            // child.
            listener.onConstraints(constraints);
        }

        Request2 arg0 = measurable.measure(computeConstraints(constraints));
        // The layout takes the child's measured size and places the child through a
        // PlacementBlock.
        return MeasureScope.layout($this$measure, arg0.width, arg0.height, new PlacementBlock(arg0, 0));
    }

    @Override
    public final boolean canSkipMeasure() {
        // Returns false, so this node does not opt into skipping measurement.
        return false;
    }

    @Override
    public final void draw(DrawScope scope) {
        DrawContext drawContext = scope.drawContext;
        long scaledSize = computeScaledSize(drawContext.getSize());

        long alignedPos = alignment.align(
                SizeUtils.toSize(scaledSize),
                SizeUtils.toSize(drawContext.getSize()),
                scope.getLayoutDirection());
        // The aligned offset packs x in the high 32 bits and y in the low 32 bits, both as ints.
        int x = (int) (alignedPos >> 32);
        int y = (int) (alignedPos & 4294967295L);

        ComposableState canvas = drawContext.canvasState;
        long canvasSize = canvas.getSize();
        // save comes before the clip and the translate, so the later restore can return the canvas
        // to its earlier state.
        canvas.getCanvas().save();

        try {
            CanvasHandle canvasHandle = (CanvasHandle) canvas.transform;
            ComposableState nestedCanvahs = (ComposableState) canvasHandle.target;
            // The clip uses the target canvas size, so anything painted beyond it is cut off.
            if (sizeToIntrinsics) {
                float width = Float.intBitsToFloat((int) (nestedCanvahs.getSize() >> 32));
                float height = Float.intBitsToFloat((int) (nestedCanvahs.getSize() & 4294967295L));
                nestedCanvahs.getCanvas().clipRect(0.0F, 0.0F, width, height, 1);
            }

            canvasHandle.translate(x, y);
            // The painter draws at the scaled size with this node's alpha, passing null as the
            // last argument.
            painterState.draw(
                    scope,
                    scaledSize,
                    this.alpha,
                    null
            );
        }
        catch (Throwable th) {
            // On failure the saved canvas state and size are put back before the exception
            // propagates.
            AttributeOperator.restoreSavedState(canvas, canvasSize);
            throw th;
        }

        canvas.getCanvas().restore();
        canvas.setSize(canvasSize);
        // The remaining content is drawn after the painter, so it appears on top.
        scope.drawContent();
    }

    @Override
    public final void onDetach() {
        painterState.detach();
    }

    @Override
    public final void clearColorFilter() {
        // Passes null to the painter's updateTarget.
        painterState.updateTarget(null);
    }

    @Override
    public final void onAttach() {
        NodeCoroutineScope scope = coroutineScope();
        // The painter receives the node's coroutine scope before start is called, so start runs
        // with the scope already in place.
        this.painterState.scope = scope;

        this.painterState.start();
    }

    @Override
    public final void applySemantics(SemanticsPropertyReceiver $this$applySemantics) {
        String contentDescription = this.contentDescription;
        // Without a description no semantics are set. With one, the description is set as a
        // one-item list and role 5 is applied.
        if (contentDescription != null) {
            PropertyRef[] properties = SemanticsExtensions.PROPERTIES;
            $this$applySemantics.set(
                    SemanticsKeys.CONTENT_DESCRIPTION,
                    kotlin.collections.CollectionsKt.listOf(contentDescription));
            SemanticsExtensions.setRole($this$applySemantics, 5);
        }
    }


    @Override
    public final int minIntrinsicWidth(IntrinsicMeasureScope $this$minIntrinsicWidth, Measurable m, int h) {
        // Only the height h is given. With a known intrinsic size, the answer is the larger of the
        // adjusted minimum width and the child's own value; without one, it is the child's value
        // alone.
        long constraints = Constraints.create(0, 0, 0, h, 7);
        ConstraintsListener listener = this.constraintsListener;
        if (listener != null) {
            listener.onConstraints(constraints);
        }

        if (painterState.getIntrinsicSize() != 9205357640488583168L) {
            long ccc = computeConstraints(constraints);
            int arg0 = m.minIntrinsicWidth(h);
            return Math.max(ConstraintsUtils.minWidth(ccc), arg0);
        } else {
            return m.minIntrinsicWidth(h);
        }
    }

    @Override
    public final int minIntrinsicHeight(IntrinsicMeasureScope $this$minIntrinsicHeight, Measurable m, int w) {
        // Mirrors minIntrinsicWidth with the width w given and heights compared.
        long constraints = Constraints.create(0, w, 0, 0, 13);
        ConstraintsListener listener = this.constraintsListener;
        if (listener != null) {
            listener.onConstraints(constraints);
        }

        if (painterState.getIntrinsicSize() != 9205357640488583168L) {
            long ccc = computeConstraints(constraints);
            int arg0 = m.minIntrinsicHeight(w);
            return Math.max(ConstraintsUtils.minHeight(ccc), arg0);
        } else {
            return m.minIntrinsicHeight(w);
        }
    }

    @Override
    public final int maxIntrinsicWidth(IntrinsicMeasureScope $this$maxIntrinsicWidth, Measurable m, int h) {
        // Works like minIntrinsicWidth but asks the child for its maximum intrinsic width; the
        // adjusted minimum width still sets the floor.
        long constraints = Constraints.create(0, 0, 0, h, 7);
        ConstraintsListener listener = this.constraintsListener;
        if (listener != null) {
            listener.onConstraints(constraints);
        }

        if (painterState.getIntrinsicSize() != 9205357640488583168L) {
            long ccc = computeConstraints(constraints);
            int arg0 = m.maxIntrinsicWidth(h);
            return Math.max(ConstraintsUtils.minWidth(ccc), arg0);
        } else {
            return m.maxIntrinsicWidth(h);
        }
    }

    @Override
    public final int maxIntrinsicHeight(IntrinsicMeasureScope $this$maxIntrinsicHeight, Measurable m, int w) {
        // Works like maxIntrinsicWidth with the axes swapped.
        long constraints = Constraints.create(0, w, 0, 0, 13);
        ConstraintsListener listener = this.constraintsListener;
        if (listener != null) {
            listener.onConstraints(constraints);
        }

        if (painterState.getIntrinsicSize() != 9205357640488583168L) {
            long ccc = computeConstraints(constraints);
            int arg0 = m.maxIntrinsicHeight(w);
            return Math.max(ConstraintsUtils.minHeight(ccc), arg0);
        } else {
            return m.maxIntrinsicHeight(w);
        }
    }

}
