/*
 * Holds two composition keys and colour lookups over a ColorSet. resolveComposed reads the
 * ColorSet stored under defaultFontStyle and maps the given background to its content colour. If
 * the result is 16, it uses the composer's content colour instead. valueFor selects one colour of
 * the set by a key's ordinal.
 */
package valvovia;

public abstract class TypeScaleKt {
    /**
     * Read through the composer; resolveComposed treats the value under defaultFontStyle as a
     * ColorSet.
     */
    public static final CompositionKey defaultFontStyle = new CompositionKey(1, new IndexedFactory(25));
    public static final CompositionKey emphasisFontStyle = new CompositionKey(1, new IndexedFactory(26));

    /**
     * Runs inside a composer group, so startGroup and endGroup must stay paired on every path; any
     * early return belongs after endGroup.
     */
    public static final long resolveComposed(long color, UiComposer composer) {
        composer.startGroup(89374938);
        long resolveSpanValue = resolveSpanValue((ColorSet) composer.read(defaultFontStyle), color);
        // A resolved value of 16 is replaced by the packed content colour from the composer
        // locals.
        if (resolveSpanValue == 16) {
            resolveSpanValue = ((Color2) composer.read(ColorLocals.content)).packedValue;
        }
        composer.endGroup(false);
        return resolveSpanValue;
    }

    // Maps a background color of the set to the content color drawn on it.
    public static final long resolveSpanValue(ColorSet colors, long color) {
        long background1 = colors.background1;
        long content15 = colors.content15;
        long content14 = colors.content14;
        long content13 = colors.content13;
        long content11 = colors.content11;
        int i = Color2.DefaultSpaceIndex;
        // The checks run in order and the first equal background wins, so if two backgrounds share
        // a value, the earlier one decides. background11 and all seven of its variants give
        // content11. background13, 14 and 15 and their variants give content13, 14 and 15 in the
        // same way.
        if (PackedValues.areEqual(color, background1)) {
            return colors.content1;
        }
        if (PackedValues.areEqual(color, colors.background2)) {
            return colors.content2;
        }
        if (PackedValues.areEqual(color, colors.background3)) {
            return colors.content3;
        }
        if (PackedValues.areEqual(color, colors.background4)) {
            return colors.content4;
        }
        if (PackedValues.areEqual(color, colors.background5)) {
            return colors.content5;
        }
        if (PackedValues.areEqual(color, colors.background6)) {
            return colors.content6;
        }
        if (PackedValues.areEqual(color, colors.background7)) {
            return colors.content7;
        }
        if (PackedValues.areEqual(color, colors.background8)) {
            return colors.content8;
        }
        if (PackedValues.areEqual(color, colors.background9)) {
            return colors.content9;
        }
        if (PackedValues.areEqual(color, colors.background10)) {
            return colors.content10;
        }
        if (PackedValues.areEqual(color, colors.background11)) {
            return content11;
        }
        if (PackedValues.areEqual(color, colors.background12)) {
            return colors.content12;
        }
        if (PackedValues.areEqual(color, colors.background11Variant1)) {
            return content11;
        }
        if (PackedValues.areEqual(color, colors.background11Variant2)) {
            return content11;
        }
        if (PackedValues.areEqual(color, colors.background11Variant3)) {
            return content11;
        }
        if (PackedValues.areEqual(color, colors.background11Variant4)) {
            return content11;
        }
        if (PackedValues.areEqual(color, colors.background11Variant5)) {
            return content11;
        }
        if (PackedValues.areEqual(color, colors.background11Variant6)) {
            return content11;
        }
        if (PackedValues.areEqual(color, colors.background11Variant7)) {
            return content11;
        }
        if (PackedValues.areEqual(color, colors.background13)) {
            return content13;
        }
        if (PackedValues.areEqual(color, colors.background13Variant1)) {
            return content13;
        }
        if (PackedValues.areEqual(color, colors.background14)) {
            return content14;
        }
        if (PackedValues.areEqual(color, colors.background14Variant1)) {
            return content14;
        }
        if (PackedValues.areEqual(color, colors.background15)) {
            return content15;
        }
        if (PackedValues.areEqual(color, colors.background15Variant1)) {
            return content15;
        }
        int i2 = Color2.DefaultSpaceIndex;
        // A colour that matches no background returns Transparent.
        return Color2.Transparent;
    }

    /**
     * Returns the colour at the key's ordinal in this table, so reordering the key's constants
     * changes the colour each key yields. An ordinal above 47 calls BranchErrors.noMatch and
     * returns 0 if that call returns.
     */
    public static final long valueFor(ColorSet colors, ColorKey key) {
        switch (key.ordinal()) {
            case 0:
                return colors.background4;
            case 1:
                return colors.background5;
            case 2:
                return colors.background9;
            case 3:
                return colors.content10;
            case 4:
                return colors.extraColor1;
            case 5:
                return colors.background10;
            case 6:
                return colors.content4;
            case 7:
                return colors.content5;
            case 8:
                return colors.content9;
            case 9:
                return colors.content1;
            case 10:
                return colors.content6;
            case 11:
                return colors.content13;
            case 12:
                return colors.content13Variant;
            case 13:
                return colors.content2;
            case 14:
                return colors.content7;
            case 15:
                return colors.content14;
            case 16:
                return colors.content14Variant;
            case 17:
                return colors.content11;
            case 18:
                return colors.content12;
            case 19:
                return colors.content3;
            case 20:
                return colors.content8;
            case 21:
                return colors.content15;
            case 22:
                return colors.content15Variant;
            case 23:
                return colors.extraColor2;
            case 24:
                return colors.extraColor3;
            case 25:
                return colors.background1;
            case 26:
                return colors.background6;
            case 27:
                return colors.background13;
            case 28:
                return colors.background13Variant1;
            case 29:
                return colors.extraColor4;
            case 30:
                return colors.background2;
            case 31:
                return colors.background7;
            case 32:
                return colors.background14;
            case 33:
                return colors.background14Variant1;
            case 34:
                return colors.background11;
            case 35:
                return colors.background11Variant1;
            case 36:
                return colors.background11Variant2;
            case 37:
                return colors.background11Variant3;
            case 38:
                return colors.background11Variant4;
            case 39:
                return colors.background11Variant5;
            case 40:
                return colors.background11Variant6;
            case 41:
                return colors.background11Variant7;
            case 42:
                return colors.extraColor5;
            case 43:
                return colors.background12;
            case 44:
                return colors.background3;
            case 45:
                return colors.background8;
            case 46:
                return colors.background15;
            case 47:
                return colors.background15Variant1;
            default:
                BranchErrors.noMatch();
                return 0L;
        }
    }
}
