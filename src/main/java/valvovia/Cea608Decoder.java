/*
 * Builds caption rows as styled Android text. Characters collect in captionBuilder; italics,
 * underline, foreground and background are open runs, each tracked by a start index with -1 for
 * none. updateStyle and updateColors close a run by setting a span up to the current length and
 * open a new one there, and a newline in append turns the current row, with its open runs as
 * spans, into an entry of captions. append keeps fewer than 15 rows and, while isCaptionOn is set,
 * fewer than rowCount. The constructor calls reset to set the default state.
 */
package valvovia;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import com.google.android.exoplayer2.util.Assertions;

import java.util.ArrayList;

public final class Cea608Decoder {
    public static final int BLACK;
    public static final int[] BACKGROUND_COLORS;
    public static final int[] COLUMN_MAP;
    public static final int[] COLUMNS;
    public static final int[] FOREGROUND_COLORS;
    public static final int[] INDENTS;
    public static final int[] ITALICS;
    public static final boolean[] UNDERLINED;
    /**
     * Finished rows, oldest first; append drops from index 0 when the limit is reached.
     */
    public final ArrayList captions = new ArrayList();
    public final SpannableStringBuilder captionBuilder = new SpannableStringBuilder();
    public int captionStart;
    public int columnCursor;
    /**
     * Start of the open foreground run in captionBuilder, or -1; its color is in colorValue.
     */
    public int colorStart;
    public int colorValue;
    public int indent;
    public boolean isCaptionOn;
    public boolean isDisplayed;
    public boolean isHidden;
    public boolean isRollUp;
    /**
     * Start of the open italic run in captionBuilder, or -1 when italics are off.
     */
    public int italicStart;
    public int mode;
    public int pendingBackground;
    public int pendingRow;
    /**
     * Row limit that append uses only while isCaptionOn is set; reset makes it 15.
     */
    public int rowCount;
    public int rowCursor;
    /**
     * Start of the open underline run in captionBuilder, or -1 when underline is off.
     */
    public int underlineStart;
    public static final int[] ROW_MAP = new int[]{0, 1, 2, 3, 4, 3, 4};
    /**
     * Opaque white, the default foreground; updateColors opens no run for it.
     */
    public static final int WHITE = rgbColor(2, 2, 2, 0);
    public int lastRow;
    public int cursorStart;
    /**
     * Start of the open background run in captionBuilder, or -1; its color is in backgroundValue.
     */
    public int backgroundStart;
    public int backgroundValue;

    static {
        int[] iArr = new int[7];
        int[] iArr2 = new int[7];
        // Opaque black, the default background; updateColors opens no background run for it.
        BLACK = rgbColor(0, 0, 0, 0);
        // Black at alpha level 3, which rgbColor turns into alpha 0.
        int rgbColor = rgbColor(0, 0, 0, 3);
        INDENTS = new int[]{0, 0, 0, 0, 0, 2, 0};
        ITALICS = new int[]{0, 0, 0, 0, 0, 0, 2};
        COLUMNS = new int[]{3, 3, 3, 3, 3, 3, 1};
        UNDERLINED = new boolean[]{false, false, false, true, true, true, false};
        int i = BLACK;
        iArr2[0] = i;
        iArr2[1] = rgbColor;
        int i2 = BLACK;
        iArr2[2] = i2;
        iArr2[3] = i2;
        iArr2[4] = rgbColor;
        iArr2[5] = i;
        iArr2[6] = i;
        FOREGROUND_COLORS = iArr2;
        COLUMN_MAP = new int[]{0, 0, 0, 0, 0, 3, 3};
        iArr[0] = i;
        iArr[1] = i;
        iArr[2] = i2;
        iArr[3] = i2;
        iArr[4] = i;
        iArr[5] = rgbColor;
        iArr[6] = rgbColor;
        BACKGROUND_COLORS = iArr;
    }

    public Cea608Decoder() {
        reset();
    }

    /**
     * Builds a color from four levels, each required to be 0 to 3. Red, green and blue each become
     * 255 when above 1 and 0 otherwise; the last level picks alpha 255 for 0 or 1, 127 for 2 and 0
     * for 3. Example: rgbColor(2, 2, 2, 0) gives opaque white, and rgbColor(0, 0, 0, 3) gives
     * fully transparent black.
     */
    public static int rgbColor(int i, int i2, int i3, int i4) {
        Assertions.checkIndex(i, 0, 4);
        Assertions.checkIndex(i2, 0, 4);
        Assertions.checkIndex(i3, 0, 4);
        Assertions.checkIndex(i4, 0, 4);
        int i5 = 255;
        if (i4 != 0 && i4 != 1) {
            if (i4 == 2) {
                i5 = 127;
            } else if (i4 == 3) {
                i5 = 0;
            }
        }
        return Color.argb(i5, i > 1 ? 255 : 0, i2 > 1 ? 255 : 0, i3 > 1 ? 255 : 0);
    }

    /**
     * Adds one character to the current row; '\n' instead ends the row.
     */
    public final void append(char c) {
        SpannableStringBuilder spannableStringBuilder = this.captionBuilder;
        if (c != '\n') {
            spannableStringBuilder.append(c);
            return;
        }
        // The row is turned into text with its open runs as spans before the builder is cleared.
        SpannableString buildText = buildText();
        ArrayList arrayList = this.captions;
        arrayList.add(buildText);
        spannableStringBuilder.clear();
        // Runs still open carry over to the next row, restarting at index 0 of the now empty
        // builder.
        if (this.italicStart != -1) {
            this.italicStart = 0;
        }
        if (this.underlineStart != -1) {
            this.underlineStart = 0;
        }
        if (this.colorStart != -1) {
            this.colorStart = 0;
        }
        if (this.backgroundStart != -1) {
            this.backgroundStart = 0;
        }
        // Drops the oldest rows until fewer than 15 remain and, while isCaptionOn is set, fewer
        // than rowCount. Example: with isCaptionOn and rowCount 3, a fourth finished row makes the
        // loop remove two rows, leaving 2 finished rows.
        while (true) {
            if ((!this.isCaptionOn || arrayList.size() < this.rowCount) && arrayList.size() < 15) {
                return;
            } else {
                arrayList.remove(0);
            }
        }
    }

    public final SpannableString buildText() {
        SpannableStringBuilder spannableStringBuilder = this.captionBuilder;
        // Spans go on a copy so the open runs stay open in captionBuilder. 33 is
        // SPAN_EXCLUSIVE_EXCLUSIVE and StyleSpan(2) is italic.
        SpannableStringBuilder spannableStringBuilder2 = new SpannableStringBuilder(spannableStringBuilder);
        int length = spannableStringBuilder2.length();
        // An empty row gets no spans, since SpannableStringBuilder rejects a zero-length exclusive
        // span.
        if (length > 0) {
            if (this.italicStart != -1) {
                spannableStringBuilder2.setSpan(new StyleSpan(Typeface.ITALIC), this.italicStart, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (this.underlineStart != -1) {
                spannableStringBuilder2.setSpan(new UnderlineSpan(), this.underlineStart, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (this.colorStart != -1) {
                spannableStringBuilder2.setSpan(new ForegroundColorSpan(this.colorValue), this.colorStart, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (this.backgroundStart != -1) {
                spannableStringBuilder2.setSpan(new BackgroundColorSpan(this.backgroundValue), this.backgroundStart, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // The returned SpannableString is a separate copy, so later edits to the builder do not
        // change rows already stored.
        return new SpannableString(spannableStringBuilder2);
    }

    /**
     * Empties rows and builder and closes every run without creating spans; colors go back to
     * white on black, the row limit to 15 and isCaptionOn to true.
     */
    public final void reset() {
        this.captions.clear();
        this.captionBuilder.clear();
        this.italicStart = -1;
        this.underlineStart = -1;
        this.colorStart = -1;
        this.backgroundStart = -1;
        this.captionStart = 0;
        this.isDisplayed = false;
        this.isRollUp = false;
        this.mode = 4;
        this.isHidden = false;
        this.columnCursor = 0;
        this.rowCursor = 0;
        this.lastRow = 0;
        this.rowCount = 15;
        this.isCaptionOn = true;
        this.cursorStart = 0;
        this.indent = 0;
        this.pendingRow = 0;
        int i = BLACK;
        this.pendingBackground = i;
        int i2 = WHITE;
        this.colorValue = i2;
        this.backgroundValue = i;
    }

    /**
     * Switches italics (z) and underline (z2) at the current end of the builder. For each style,
     * an open run that is switched off gets its span up to the current length and is closed; a
     * closed run that is switched on starts at the current length; any other call leaves that run
     * as it is, so repeated calls in the same state keep one run. Example: italicStart 2, builder
     * length 7, z false puts italics on 2..7 and sets italicStart to -1.
     */
    public final void updateStyle(boolean z, boolean z2) {
        int i = this.italicStart;
        SpannableStringBuilder spannableStringBuilder = this.captionBuilder;
        if (i != -1) {
            if (!z) {
                spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), this.italicStart, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                this.italicStart = -1;
            }
        } else if (z) {
            this.italicStart = spannableStringBuilder.length();
        }
        if (this.underlineStart != -1) {
            if (!z2) {
                spannableStringBuilder.setSpan(new UnderlineSpan(), this.underlineStart, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                this.underlineStart = -1;
                return;
            }
            return;
        }
        if (z2) {
            this.underlineStart = spannableStringBuilder.length();
        }
    }

    /**
     * Sets the foreground i and background i2 from the current position. An open run whose color
     * differs from the new one gets its span up to the current length; then any foreground other
     * than WHITE becomes colorValue with its run starting at the current length. The background
     * works the same way, with BLACK as the color that opens no run. Example: colorStart -1,
     * builder length 4 and a non-white color c leave no span and start a c run at 4.
     */
    public final void updateColors(int i, int i2) {
        int i3 = this.colorStart;
        SpannableStringBuilder spannableStringBuilder = this.captionBuilder;
        if (i3 != -1 && this.colorValue != i) {
            spannableStringBuilder.setSpan(new ForegroundColorSpan(this.colorValue), this.colorStart, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        int i4 = WHITE;
        if (i != i4) {
            this.colorStart = spannableStringBuilder.length();
            this.colorValue = i;
        }
        if (this.backgroundStart != -1 && this.backgroundValue != i2) {
            spannableStringBuilder.setSpan(new BackgroundColorSpan(this.backgroundValue), this.backgroundStart, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (i2 != BLACK) {
            this.backgroundStart = spannableStringBuilder.length();
            this.backgroundValue = i2;
        }
    }
}
