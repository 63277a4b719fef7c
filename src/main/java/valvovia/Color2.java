/*
 * Wraps a colour packed into one long and decodes it with static methods. The low 6 bits of the
 * long pick a colour space from ColorSpaceTable.byId. Space 0 stores four 8-bit channels in the
 * top 32 bits. Every other space stores red, green and blue as 16-bit half floats, with a 10-bit
 * alpha above the id bits. convert looks up a connector for the source and target spaces, caching
 * it by id pair, and lets the connector transform the packed value; toString prints the decoded
 * channels.
 */
package valvovia;

import androidx.compose.ui.graphics.ColorKt;

public final class Color2 {
    public static final int DefaultSpaceIndex = 0;
    /**
     * Layout: bits 0-5 hold the colour space id, and the rest holds the channels in the form that
     * id selects.
     */
    public final long packedValue;
    public static final long Unspecified = Coroutines.colorFromInt(0);
    /**
     * All four components are zero, in the default space.
     */
    public static final long Transparent = Coroutines.colorOf(0.0f, 0.0f, 0.0f, 0.0f, ColorSpaceTable.defaultSpace);
    public static final long Black = ColorKt.Color(4278190080L);
    public static final long Blue = ColorKt.Color(4278190335L);
    public static final long Red = ColorKt.Color(4294901760L);
    public static final long White = ColorKt.Color(4294967295L);

    static {
        // These predefined colours are computed but not kept.
        ColorKt.Color(4282664004L);
        ColorKt.Color(4287137928L);
        ColorKt.Color(4291611852L);
        ColorKt.Color(4278255360L);
        ColorKt.Color(4294967040L);
        ColorKt.Color(4278255615L);
        ColorKt.Color(4294902015L);
    }

    public Color2(long packedValue) {
        this.packedValue = packedValue;
    }

    /**
     * Converts a packed colour into the target space and returns the packed result from the
     * connector.
     */
    public static final long convert(long color, ColorSpaceModel target) {
        ColorSpaceModel colorSpace = colorSpace(color);
        int sourceId = colorSpace.id;
        int targetId = target.id;
        ColorConnector connector;
        // A negative id on either side makes the OR negative, so that pair skips the cache and
        // gets a fresh connector.
        if ((sourceId | targetId) < 0) {
            connector = ColorMath.connect(colorSpace, target);
        } else {
            // Connectors are cached by the pair of colour space ids.
            IntObjectCache cache = ConnectorCache.connectors;
            // Shift binds tighter than OR, so the key is sourceId | (targetId << 6); for example,
            // source 1 and target 2 give 1 | 128 = 129.
            int key = sourceId | targetId << 6;
            Object cached = cache.get(key);
            if (cached == null) {
                cached = ColorMath.connect(colorSpace, target);
                cache.put(key, cached);
            }
            connector = (ColorConnector) cached;
        }
        return connector.transform(color);
    }

    /**
     * Decodes all four channels and repacks them with the new alpha in the same colour space, so
     * the alpha goes through colorOf's own packing.
     */
    public static long copyWithAlpha(float alpha, long color) {
        return Coroutines.colorOf(red(color), green(color), blue(color), alpha, colorSpace(color));
    }

    public static final float alpha(long color) {
        PackedColorInfo info = LongComparator.defaultInfo;
        // Space 0 keeps alpha in the top byte, so 255 there gives 255 / 255 = 1.0.
        if ((color & 63) == 0) {
            return (float) ParameterKeys.unsignedValue((color >>> 56) & 255) / 255.0f;
        }
        // Other spaces keep a 10-bit alpha just above the 6 id bits; 1023 gives 1.0 and 0 gives
        // 0.0.
        return (float) ParameterKeys.unsignedValue((color >>> 6) & 1023) / 1023.0f;
    }

    /**
     * Blue is the 8-bit field at bit 32 in space 0, and otherwise the half float in bits 16-31.
     */
    public static final float blue(long color) {
        PackedColorInfo info = LongComparator.defaultInfo;
        if ((color & 63) == 0) {
            return (float) ParameterKeys.unsignedValue((color >>> 32) & 255) / 255.0f;
        }
        // Decodes the 16-bit half-float component.
        short half = (short) (int) ((color >>> 16) & 65535);
        // The half float is split into its 1 sign bit, 5 exponent bits and 10 mantissa bits.
        int sign = 0x8000 & half;
        int exponent = (0xffff & half) >>> 10 & 0x1f;
        int mantissa = half & 0x3ff;
        int bits;
        if (exponent == 0) {
            if (mantissa != 0) {
                float value = Float.intBitsToFloat(mantissa + 1056964608) - HalfFloatMath.denormalBias;
                if (sign == 0) {
                    return value;
                }
                return -value;
            }
            // A zero exponent with a zero mantissa is signed zero, so only the sign survives in
            // the result.
            exponent = 0;
            bits = 0;
        } else {
            bits = mantissa << 13;
            // Exponent 31 marks infinity or NaN. It maps to the float exponent 255, and a nonzero
            // mantissa also gets the quiet bit so it stays a NaN.
            if (exponent == 31) {
                exponent = 255;
                if (bits != 0) {
                    bits |= 0x400000;
                }
            } else {
                // Rebiases from half (bias 15) to float (bias 127). For example, 0x3C00 has
                // exponent 15, which becomes 127 with mantissa 0, giving 1.0.
                exponent += 112;
            }
        }
        // The sign shifts from bit 15 to bit 31, and the 10 mantissa bits were already moved to
        // the top of the 23-bit float mantissa.
        return Float.intBitsToFloat(exponent << 23 | sign << 16 | bits);
    }

    public static final ColorSpaceModel colorSpace(long color) {
        float[] primaries = ColorSpaceTable.defaultPrimaries;
        PackedColorInfo info = LongComparator.defaultInfo;
        // The mask keeps only the low 6 bits, so the index is always 0-63.
        return ColorSpaceTable.byId[(int) (color & 63)];
    }

    /**
     * Same decoding as blue, but the 8-bit field is at bit 40 and the half float is in bits 32-47.
     */
    public static final float green(long color) {
        PackedColorInfo info = LongComparator.defaultInfo;
        if ((color & 63) == 0) {
            return (float) ParameterKeys.unsignedValue((color >>> 40) & 255) / 255.0f;
        }
        // Decodes the 16-bit half-float component.
        short half = (short) (int) ((color >>> 32) & 65535);
        int sign = 0x8000 & half;
        int exponent = (0xffff & half) >>> 10 & 0x1f;
        int mantissa = half & 0x3ff;
        int bits;
        if (exponent == 0) {
            if (mantissa != 0) {
                float value = Float.intBitsToFloat(mantissa + 1056964608) - HalfFloatMath.denormalBias;
                if (sign == 0) {
                    return value;
                }
                return -value;
            }
            exponent = 0;
            bits = 0;
        } else {
            bits = mantissa << 13;
            if (exponent == 31) {
                exponent = 255;
                if (bits != 0) {
                    bits |= 0x400000;
                }
            } else {
                exponent += 112;
            }
        }
        return Float.intBitsToFloat(exponent << 23 | sign << 16 | bits);
    }

    /**
     * Same decoding as blue, but the 8-bit field is at bit 48 and the half float is in the top 16
     * bits.
     */
    public static final float red(long color) {
        PackedColorInfo info = LongComparator.defaultInfo;
        if ((color & 63) == 0) {
            return (float) ParameterKeys.unsignedValue((color >>> 48) & 255) / 255.0f;
        }
        // Decodes the 16-bit half-float component.
        short half = (short) (int) ((color >>> 48) & 65535);
        int sign = 0x8000 & half;
        int exponent = (0xffff & half) >>> 10 & 0x1f;
        int mantissa = half & 0x3ff;
        int bits;
        if (exponent == 0) {
            if (mantissa != 0) {
                float value = Float.intBitsToFloat(mantissa + 1056964608) - HalfFloatMath.denormalBias;
                if (sign == 0) {
                    return value;
                }
                return -value;
            }
            exponent = 0;
            bits = 0;
        } else {
            bits = mantissa << 13;
            if (exponent == 31) {
                exponent = 255;
                if (bits != 0) {
                    bits |= 0x400000;
                }
            } else {
                exponent += 112;
            }
        }
        return Float.intBitsToFloat(exponent << 23 | sign << 16 | bits);
    }

    /**
     * Prints decoded values rather than raw bits, as Color(red, green, blue, alpha, spaceName).
     */
    public static String colorToString(long color) {
        StringBuilder builder = new StringBuilder("Color(");
        builder.append(red(color));
        builder.append(", ");
        builder.append(green(color));
        builder.append(", ");
        builder.append(blue(color));
        builder.append(", ");
        builder.append(alpha(color));
        builder.append(", ");
        builder.append(colorSpace(color).name);
        builder.append(')');
        return builder.toString();
    }

    @Override
    public final boolean equals(Object other) {
        // Equality is on the raw bits, so the same colour packed in two different spaces is not
        // equal.
        return (other instanceof Color2) && this.packedValue == ((Color2) other).packedValue;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.packedValue);
    }

    @Override
    public final String toString() {
        return colorToString(this.packedValue);
    }
}
