/*
 * Static lookup table that turns an ImageView.ScaleType ordinal into a small case number for
 * switch statements.
 */
package valvovia;

import android.widget.ImageView;

public abstract class ScaleTypeSwitchMaps {
    public static final int[] $SwitchMap$valvovia$ImageScaleMode;

    static {
        int[] modes = new int[ImageScaleMode.values().length];
        try {
            ImageScaleMode[] values = ImageScaleMode.$VALUES;
            modes[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ImageScaleMode[] values = ImageScaleMode.$VALUES;
            modes[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ImageScaleMode[] values = ImageScaleMode.$VALUES;
            modes[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ImageScaleMode[] values = ImageScaleMode.$VALUES;
            modes[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ImageScaleMode[] values = ImageScaleMode.$VALUES;
            modes[4] = 5;
        } catch (NoSuchFieldError e) {}
        // FIT_START, FIT_CENTER, FIT_END and CENTER_INSIDE map to 1–4, and every other scale type
        // stays 0. For example, FIT_END gives 3 and CENTER_CROP gives 0. Each assignment catches
        // NoSuchFieldError, so a missing constant leaves its slot at 0 instead of failing class
        // initialization.
        int[] scaleTypes = new int[ImageView.ScaleType.values().length];
        try {
            scaleTypes[ImageView.ScaleType.FIT_START.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            scaleTypes[ImageView.ScaleType.FIT_CENTER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            scaleTypes[ImageView.ScaleType.FIT_END.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            scaleTypes[ImageView.ScaleType.CENTER_INSIDE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        // Only the ScaleType table is published through the field.
        $SwitchMap$valvovia$ImageScaleMode = scaleTypes;
    }
}
