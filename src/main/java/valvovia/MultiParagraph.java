/*
 * Lays out a list of paragraph specs one below another under shared width, height and line-count
 * limits, and records one slot per paragraph with its text range, line range and vertical span.
 * Each query (line top, bottom and end, line for an offset or a height, offset for a position,
 * range for a rectangle) finds the owning slot through NodeInvalidator. It then converts to that
 * paragraph's local coordinates, asks its TextLayoutInfo, and shifts back by the slot's start
 * index, start line or top. Painting stacks the paragraphs on one canvas and shares one shader
 * across them for shader brushes.
 */
package valvovia;

import android.graphics.Matrix;
import android.graphics.Shader;
import android.text.Layout;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;

public final class MultiParagraph {
    public final TextIntrinsics a;
    /**
     * Line budget for all paragraphs together; each paragraph may use only what earlier ones left.
     */
    public final int b;
    /**
     * Total height of the laid-out paragraphs.
     */
    public final float e;
    /**
     * Total number of laid-out lines, the upper bound checked by k.
     */
    public final int f;
    /**
     * Set when layout stopped early, because a paragraph overflowed or because the line budget ran
     * out before the last paragraph.
     */
    public final boolean c;
    public final ArrayList h;
    public final float d;
    /**
     * Placeholder rectangles in whole-text coordinates, one per entry of a.extras, with null where
     * none was laid out.
     */
    public final ArrayList g;

    public MultiParagraph(TextIntrinsics intrinsics, long j, int i, int i2) {
        this.a = intrinsics;
        this.b = i;
        // Only zero minimums are accepted, so a nonzero minimum width or height throws before any
        // layout work.
        if (ConstraintsUtils.getMinWidth(j) != 0 || ConstraintsUtils.getMinHeight(j) != 0) {
            throw new IllegalArgumentException("Setting Constraints.minWidth and Constraints.minHeight is not supported, these should be the default zero values instead.");
        }
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = (ArrayList) intrinsics.items;
        int size = arrayList2.size();
        boolean z = false;
        int i4 = 0;
        float f = 0.0f;
        int i5 = 0;
        while (true) {
            if (i4 >= size) {
                break;
            }
            ParagraphSpec spec = (ParagraphSpec) arrayList2.get(i4);
            ParagraphMeasure measure = spec.intrinsics;
            int iH = ConstraintsUtils.getMaxWidth(j);
            int i3;
            // With a bounded height, each paragraph gets what remains after the rounded-up height
            // so far, clamped at zero. For example, a max of 100 with 62.4 used leaves 100 - 63 =
            // 37.
            if (ConstraintsUtils.hasBoundedHeight(j)) {
                i3 = ConstraintsUtils.getMaxHeight(j) - ((int) ((float) Math.ceil(f)));
                if (i3 < 0) {
                    i3 = 0;
                }
            } else {
                i3 = ConstraintsUtils.getMaxHeight(j);
            }
            // The line limit passed here is the remaining budget: b minus the lines already used.
            LaidOutParagraph paragraph = new LaidOutParagraph(measure, this.b - i5, i2, ConstraintsFactory.create(0, iH, 0, i3, 5));
            float f2 = paragraph.height + f;
            TextLayoutInfo layoutInfo = paragraph.layoutInfo;
            int i7 = i5 + layoutInfo.lineCount;
            arrayList.add(new ParagraphSlot(paragraph, spec.startIndex, spec.endIndex, i5, i7, f, f2));
            if (layoutInfo.didExceedMaxLines || (i7 == this.b && i4 != CollectionsKt.getLastIndex((ArrayList) this.a.items))) {
                z = true;
                i5 = i7;
                f = f2;
                break;
            } else {
                i4++;
                i5 = i7;
                f = f2;
            }
        }
        this.e = f;
        this.f = i5;
        this.c = z;
        this.h = arrayList;
        this.d = ConstraintsUtils.getMaxWidth(j);
        ArrayList arrayList3 = new ArrayList(this.h.size());
        int size2 = this.h.size();
        for (int i8 = 0; i8 < size2; i8++) {
            ParagraphSlot slot = (ParagraphSlot) this.h.get(i8);
            List rects = slot.paragraph.placeholderRects;
            ArrayList arrayList6 = new ArrayList(rects.size());
            int size3 = rects.size();
            for (int i9 = 0; i9 < size3; i9++) {
                BoundsRect rect = (BoundsRect) rects.get(i9);
                // Each rectangle is shifted into whole-text coordinates by its slot. Null entries
                // stay null so each position keeps matching its placeholder.
                arrayList6.add(rect != null ? slot.toGlobal(rect) : null);
            }
            arrayList3.addAll(arrayList6);
        }
        // Paragraphs skipped by an early stop add no rectangles, so nulls pad the list up to the
        // size of a.extras. For example, 5 extras and 3 collected rectangles add 2 nulls.
        if (arrayList3.size() < ((List) this.a.extras).size()) {
            int size4 = ((List) this.a.extras).size() - arrayList3.size();
            ArrayList arrayList8 = new ArrayList(size4);
            for (int i10 = 0; i10 < size4; i10++) {
                arrayList8.add(null);
            }
            arrayList3 = kotlin.collections.CollectionsKt.plus(arrayList3, arrayList8);
        }
        this.g = arrayList3;
    }

    /**
     * Paints the laid-out paragraphs between a save and a restore of the canvas. A single
     * paragraph or a solid brush goes through UiUtils.paintParagraphs. A shader brush gets one
     * shader, sized to the widest paragraph by the summed heights, which is reused for every
     * paragraph. Any other brush type throws.
     */
    public static void h(MultiParagraph multiParagraph, CanvasWrapper canvas, BrushBase brush, float f, ShadowSpec shadow, DecorationSpec decoration, DrawStyleSpec drawStyle) {
        canvas.save();
        ArrayList arrayList = multiParagraph.h;
        if (arrayList.size() <= 1) {
            UiUtils.paintParagraphs(multiParagraph, canvas, brush, f, shadow, decoration, drawStyle);
        } else if (brush instanceof SolidBrush) {
            UiUtils.paintParagraphs(multiParagraph, canvas, brush, f, shadow, decoration, drawStyle);
        } else if (brush instanceof ShaderSource) {
            int size = arrayList.size();
            float fMax = 0.0f;
            float f2 = 0.0f;
            for (int i = 0; i < size; i++) {
                LaidOutParagraph paragraph = ((ParagraphSlot) arrayList.get(i)).paragraph;
                f2 += paragraph.height;
                fMax = Math.max(fMax, paragraph.width());
            }
            // Width goes in the high 32 bits and height in the low 32 bits as raw float bits, the
            // same packing f uses for its position.
            Shader shaderB = ((ShaderSource) brush).createShader((((long) Float.floatToRawIntBits(fMax)) << 32) | (((long) Float.floatToRawIntBits(f2)) & 4294967295L));
            Matrix matrix = new Matrix();
            shaderB.getLocalMatrix(matrix);
            int size2 = arrayList.size();
            for (int i2 = 0; i2 < size2; i2++) {
                LaidOutParagraph paragraph = ((ParagraphSlot) arrayList.get(i2)).paragraph;
                paragraph.paint(canvas, new ShaderBrushWrapper(shaderB), f, shadow, decoration, drawStyle);
                // Each paragraph is drawn after the canvas has moved down by the heights before
                // it. The shader's local matrix is then set to an offset of minus this paragraph's
                // height before the next paragraph is drawn.
                canvas.translate(0.0f, paragraph.height);
                matrix.setTranslate(0.0f, -paragraph.height);
                shaderB.setLocalMatrix(matrix);
            }
        } else {
            throw new NoWhenBranchMatchedException();
        }
        canvas.restore();
    }

    public final float a(int i) {
        k(i);
        ArrayList arrayList = this.h;
        ParagraphSlot slot = (ParagraphSlot) arrayList.get(NodeInvalidator.findParagraphByLine(i, arrayList));
        LaidOutParagraph paragraph = slot.paragraph;
        int i2 = i - slot.startLineIndex;
        return paragraph.layoutInfo.lineBottom(i2) + slot.top;
    }

    /**
     * Text offset where a line ends. With z set, a line ellipsized at its end stops where the
     * ellipsis starts; otherwise the layout info's line-end resolver supplies the end. Without z,
     * lineEnd is used. Adding the slot's start index makes the result a whole-text offset.
     */
    public final int b(int i, boolean z) {
        k(i);
        ArrayList arrayList = this.h;
        ParagraphSlot slot = (ParagraphSlot) arrayList.get(NodeInvalidator.findParagraphByLine(i, arrayList));
        LaidOutParagraph paragraph = slot.paragraph;
        int i1 = i - slot.startLineIndex;
        TextLayoutInfo layoutInfo = paragraph.layoutInfo;
        int i2;
        if (z) {
            Layout layout = layoutInfo.layout;
            ThreadLocal threadLocal = LayoutHelpers.threadLocal;
            if (layout.getEllipsisCount(i1) > 0 && layoutInfo.ellipsize == TextUtils.TruncateAt.END) {
                int lineStart = layout.getLineStart(i1);
                i2 = layout.getEllipsisStart(i1) + lineStart;
            } else {
                TextIntrinsics resolver = layoutInfo.lineEndResolver();
                Layout lineLayout = (Layout) resolver.source;
                i2 = resolver.resolveOffset(lineLayout.getLineEnd(i1), lineLayout.getLineStart(i1));
            }
        } else {
            i2 = layoutInfo.lineEnd(i1);
        }
        return i2 + slot.startIndex;
    }

    /**
     * Line that holds a text offset. Offsets at or past the text length map to the last slot and
     * negative ones to the first, so no range check is made here. The result is the local line
     * plus the slot's start line.
     */
    public final int c(int i) {
        int length = ((SeriesRow) this.a.source).text.length();
        ArrayList arrayList = this.h;
        ParagraphSlot slot = (ParagraphSlot) arrayList.get(i >= length ? arrayList.size() - 1 : i < 0 ? 0 : NodeInvalidator.findParagraphByOffset(i, arrayList));
        LaidOutParagraph paragraph = slot.paragraph;
        int localIndex = slot.toLocalIndex(i);
        return paragraph.layoutInfo.lineForOffset(localIndex) + slot.startLineIndex;
    }

    /**
     * Line at a vertical position. An empty paragraph answers with its start line. Otherwise y is
     * made local to the slot, truncated to int, reduced by the top padding and clamped to the last
     * line.
     */
    public final int d(float f) {
        ArrayList arrayList = this.h;
        ParagraphSlot slot = (ParagraphSlot) arrayList.get(NodeInvalidator.findParagraphByY(arrayList, f));
        int i = slot.endIndex - slot.startIndex;
        int startLine = slot.startLineIndex;
        if (i == 0) {
            return startLine;
        }
        LaidOutParagraph paragraph = slot.paragraph;
        float f1 = f - slot.top;
        TextLayoutInfo layoutInfo = paragraph.layoutInfo;
        int i1 = (int) (f1 - 0.0f);
        int lineCount = layoutInfo.lineCount;
        int i2;
        if (lineCount <= 0) {
            i2 = 0;
        } else {
            i2 = layoutInfo.layout.getLineForVertical(i1 - layoutInfo.topPadding);
            int i3 = lineCount - 1;
            if (i2 > i3) {
                i2 = i3;
            }
        }
        return i2 + startLine;
    }

    /**
     * Top of a whole-text line, found the same way as in a but with lineTop.
     */
    public final float e(int i) {
        k(i);
        ArrayList arrayList = this.h;
        ParagraphSlot slot = (ParagraphSlot) arrayList.get(NodeInvalidator.findParagraphByLine(i, arrayList));
        LaidOutParagraph paragraph = slot.paragraph;
        int i2 = i - slot.startLineIndex;
        return paragraph.layoutInfo.lineTop(i2) + slot.top;
    }

    /**
     * Text offset nearest a position packed with x in the high 32 bits and y in the low 32 bits.
     * The slot is chosen by y and y is repacked relative to its top. An empty paragraph returns
     * its start index.
     */
    public final int f(long j) {
        int i = (int) (j & 4294967295L);
        float fIntBitsToFloat = Float.intBitsToFloat(i);
        ArrayList arrayList = this.h;
        ParagraphSlot slot = (ParagraphSlot) arrayList.get(NodeInvalidator.findParagraphByY(arrayList, fIntBitsToFloat));
        int endIndex = slot.endIndex;
        int startIndex = slot.startIndex;
        if (endIndex - startIndex == 0) {
            return startIndex;
        }
        LaidOutParagraph paragraph = slot.paragraph;
        float fIntBitsToFloat1 = Float.intBitsToFloat((int) (j >> 32));
        float fIntBitsToFloat2 = Float.intBitsToFloat(i) - slot.top;
        long jFloatToRawIntBits = (((long) Float.floatToRawIntBits(fIntBitsToFloat1)) << 32) | (((long) Float.floatToRawIntBits(fIntBitsToFloat2)) & 4294967295L);
        TextLayoutInfo layoutInfo = paragraph.layoutInfo;
        int iIntBitsToFloat = (int) (Float.intBitsToFloat((int) (4294967295L & jFloatToRawIntBits)) - 0.0f);
        Layout layout = layoutInfo.layout;
        int lineForVertical = layout.getLineForVertical(iIntBitsToFloat - layoutInfo.topPadding);
        int length;
        // Below the last line the offset is the end of the paragraph's text. Otherwise x is
        // shifted by the line's horizontal offset before getOffsetForHorizontal is called.
        if (lineForVertical >= layoutInfo.lineCount) {
            length = layout.getText().length();
        } else {
            float fIntBitsToFloat3 = Float.intBitsToFloat((int) (jFloatToRawIntBits >> 32));
            length = layout.getOffsetForHorizontal(lineForVertical, layoutInfo.horizontalOffset(lineForVertical) * -1.0f + fIntBitsToFloat3);
        }
        return length + startIndex;
    }

    /**
     * Text range covered by a rectangle. If the slot holding the rectangle's top also reaches its
     * bottom, or is the last slot, that slot alone answers. Otherwise the slots from top to bottom
     * are searched forward for the first nonempty range and backward for the last. The result
     * joins the first range's start with the last range's end. If the forward search finds
     * nothing, TextRanges.ZERO is returned.
     */
    public final long g(BoundsRect rect, int i, OffsetMatcher matcher) {
        float top = rect.top;
        ArrayList arrayList = this.h;
        int iT = NodeInvalidator.findParagraphByY(arrayList, top);
        float bottom = ((ParagraphSlot) arrayList.get(iT)).bottom;
        float rectBottom = rect.bottom;
        if (!(bottom >= rectBottom) && iT != arrayList.size() - 1) {
            int iT2 = NodeInvalidator.findParagraphByY(arrayList, rectBottom);
            // Search forwards for the first paragraph hit by the rect
            long j = TextRanges.ZERO;
            long j2;
            while (true) {
                j2 = TextRanges.ZERO;
                if (!TextRanges.equal(j, j2) || iT > iT2) {
                    break;
                }
                ParagraphSlot slot = (ParagraphSlot) arrayList.get(iT);
                j = slot.toGlobalRange(slot.paragraph.rangeForRect(slot.toLocal(rect), i, matcher), true);
                iT++;
            }
            if (TextRanges.equal(j, j2)) {
                return j2;
            }
            // Search backwards for the last paragraph hit by the rect
            long j3;
            while (true) {
                j3 = TextRanges.ZERO;
                if (!TextRanges.equal(j2, j3) || iT > iT2) {
                    break;
                }
                ParagraphSlot slot = (ParagraphSlot) arrayList.get(iT2);
                j2 = slot.toGlobalRange(slot.paragraph.rangeForRect(slot.toLocal(rect), i, matcher), true);
                iT2--;
            }
            // The backward search only visits slots after the first hit, so if it finds nothing
            // the first hit's range is the answer.
            if (TextRanges.equal(j2, j3)) {
                return j;
            }
            return SeriesNavigator.packRange((int) (j >> 32), (int) (4294967295L & j2));
        }
        ParagraphSlot slot = (ParagraphSlot) arrayList.get(iT);
        return slot.toGlobalRange(slot.paragraph.rangeForRect(slot.toLocal(rect), i, matcher), true);
    }

    /**
     * Requires 0 <= offset < text length, for offsets that must name a character.
     */
    public final void i(int i) {
        SeriesRow row = (SeriesRow) a.source;
        if (i >= 0 && i < row.text.length()) {
            return;
        }
        throw new IllegalArgumentException("offset(" + i + ") is out of bounds [0, " + row.text.length() + ")");
    }

    /**
     * Like i, but also accepts the text length itself, as for a position after the last character.
     */
    public final void j(int i) {
        SeriesRow row = (SeriesRow) a.source;
        if (i >= 0 && i <= row.text.length()) {
            return;
        }
        throw new IllegalArgumentException("offset(" + i + ") is out of bounds [0, " + row.text.length() + "]");
    }

    /**
     * Line indexes must lie in [0, f), so lines of paragraphs dropped by an early stop are
     * rejected.
     */
    public final void k(int i) {
        int i2 = this.f;
        if (!(i >= 0 && i < i2)) {
            throw new IllegalArgumentException("lineIndex(" + i + ") is out of bounds [0, " + i2 + ")");
        }
    }
}
