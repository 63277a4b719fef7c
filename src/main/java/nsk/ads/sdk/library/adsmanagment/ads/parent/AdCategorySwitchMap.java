/*
 * Lookup table from AdCategory ordinal to a small case number: DEFAULT maps to 1, YANDEX to 2 and
 * every other constant to 0. Each store catches NoSuchFieldError, so a constant absent at runtime
 * leaves its slot at 0.
 */
package nsk.ads.sdk.library.adsmanagment.ads.parent;

import nsk.ads.sdk.library.configurator.enums.AdCategory;

public abstract class AdCategorySwitchMap {
    public static final int[] $SwitchMap$nsk$ads$sdk$library$configurator$enums$AdCategory = new int[AdCategory.values().length];

    static {
        try {
            $SwitchMap$nsk$ads$sdk$library$configurator$enums$AdCategory[AdCategory.DEFAULT.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$nsk$ads$sdk$library$configurator$enums$AdCategory[AdCategory.YANDEX.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
    }
}
