/*
 * Unit conversions driven by a density and a font scale that implementers supply: values are
 * multiplied or divided by the density, and font-scale conversion uses a nonlinear curve from
 * FontScaleTables at scales of 1.03 or more. Packed long values carry either a text unit or two
 * floats in their high and low 32 bits.
 */
package valvovia;

public interface DensityScope2 {
    float getDensity();

    float getFontScale();

    default float intToSp(int i) {
        return i / getDensity();
    }

    default float floatToSp(float f) {
        return f / getDensity();
    }

    default float scaleByDensity(float f) {
        return getDensity() * f;
    }

    /**
     * An infinite product maps to Integer.MAX_VALUE instead of being rounded; otherwise the value
     * rounds to nearest, e.g. density 2.0 and 10.4 give 20.8, returned as 21.
     */
    default int roundToPx(float f) {
        float scaleByDensity = scaleByDensity(f);
        if (Float.isInfinite(scaleByDensity)) {
            return Integer.MAX_VALUE;
        }
        return Math.round(scaleByDensity);
    }

    /**
     * Below font scale 1.03, or when no curve exists for the scale, the value is divided by the
     * font scale, e.g. 28 at scale 2.0 becomes 14; the result is tagged with the same type that
     * spToPx requires.
     */
    default long packSp(float f) {
        float[] scales = FontScaleTables.scales;
        if (getFontScale() >= 1.03f) {
            FontScaleCurve curve = FontScaleTables.forScale(getFontScale());
            return BitUtils.packFloatWithBits(curve != null ? curve.toSp(f) : f / getFontScale(), 4294967296L);
        }
        return BitUtils.packFloatWithBits(f / getFontScale(), 4294967296L);
    }

    /**
     * Inverse of packSp: input of any other type fails, then the unpacked value is multiplied by
     * the font scale or passed through the curve's fromSp.
     */
    default float spToPx(long j) {
        if (!TextUnitTypes.isSame(TextUnits.getType(j), 4294967296L)) {
            InlineChecks.throwIllegalState("Only Sp can convert to Px");
        }
        float[] scales = FontScaleTables.scales;
        if (getFontScale() >= 1.03f) {
            FontScaleCurve curve = FontScaleTables.forScale(getFontScale());
            if (curve == null) {
                float sp = TextUnits.getValue(j);
                return getFontScale() * sp;
            }
            return curve.fromSp(TextUnits.getValue(j));
        }
        float sp2 = TextUnits.getValue(j);
        return getFontScale() * sp2;
    }

    /**
     * Font scaling comes first, then density, e.g. font scale 1.0 and density 2.0 turn a packed 8
     * into 16.
     */
    default float toPx(long j) {
        if (!TextUnitTypes.isSame(TextUnits.getType(j), 4294967296L)) {
            InlineChecks.throwIllegalState("Only Sp can convert to Px");
        }
        return scaleByDensity(spToPx(j));
    }

    default long toSpPacked(float f) {
        return packSp(floatToSp(f));
    }

    /**
     * Each half is converted on its own with floatToSp; the one sentinel value is returned
     * unchanged rather than unpacked.
     */
    default long toDpSize(long j) {
        if (j != 9205357640488583168L) {
            return MetadataBase.pack(floatToSp(Float.intBitsToFloat((int) (j >> 32))), floatToSp(Float.intBitsToFloat((int) (j & 4294967295L))));
        }
        return 9205357640488583168L;
    }

    default long scaleSize(long j) {
        if (j != 9205357640488583168L) {
            return ((long) Float.floatToRawIntBits(scaleByDensity(PackedDpSize.highFloat(j))) << 32) | (Float.floatToRawIntBits(scaleByDensity(PackedDpSize.lowFloat(j))) & 4294967295L);
        }
        return 9205357640488583168L;
    }
}
