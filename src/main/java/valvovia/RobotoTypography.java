/*
 * Builds once, at class load, a Roboto font family from four font resources and a typography set
 * of the fifteen default text styles. Each style is rebuilt through applyRobotoFont with that
 * family. fontFamily must be assigned before the first applyRobotoFont call, because that method
 * reads the static field; reordering these statements would pass a null family. Both results are
 * exposed as static finals and never rebuilt.
 */
package valvovia;

import com.zenrorio.tricoloronline.mobile.R;

import java.util.Arrays;
import java.util.Objects;

public abstract class RobotoTypography {
    public static final FontFamilyList fontFamily;
    public static final TypographySet typography;

    static {
        FontEntry[] elements = new FontEntry[4];
        elements[0] = CommonUtils.font(R.font.roboto_regular, FontWeights.NORMAL);
        elements[1] = CommonUtils.font(R.font.roboto_medium, FontWeights.MEDIUM);
        elements[2] = CommonUtils.font(R.font.roboto_bold, FontWeights.BOLD);
        elements[3] = CommonUtils.font(R.font.roboto_light, FontWeights.LIGHT);

        // The list keeps the array order regular, medium, bold, light, matching the weights paired
        // with each resource above.
        fontFamily = new FontFamilyList(Objects.requireNonNull(Arrays.asList(elements)));

        // Each default style is copied through applyRobotoFont with the font list above.
        TextStyleSpec robotoStyle = applyRobotoFont(DefaultTextStyles.displayLarge);
        TextStyleSpec robotoStyle2 = applyRobotoFont(DefaultTextStyles.displayMedium);
        TextStyleSpec robotoStyle3 = applyRobotoFont(DefaultTextStyles.displaySmall);
        TextStyleSpec robotoStyle4 = applyRobotoFont(DefaultTextStyles.headlineLarge);
        TextStyleSpec robotoStyle5 = applyRobotoFont(DefaultTextStyles.headlineMedium);
        TextStyleSpec robotoStyle6 = applyRobotoFont(DefaultTextStyles.headlineSmall);
        TextStyleSpec robotoStyle7 = applyRobotoFont(DefaultTextStyles.titleLarge);
        TextStyleSpec robotoStyle8 = applyRobotoFont(DefaultTextStyles.titleMedium);
        TextStyleSpec robotoStyle9 = applyRobotoFont(DefaultTextStyles.titleSmall);
        TextStyleSpec robotoStyle10 = applyRobotoFont(DefaultTextStyles.bodyLarge);
        TextStyleSpec robotoStyle11 = applyRobotoFont(DefaultTextStyles.bodyMedium);
        TextStyleSpec robotoStyle12 = applyRobotoFont(DefaultTextStyles.bodySmall);
        TextStyleSpec robotoStyle13 = applyRobotoFont(DefaultTextStyles.labelLarge);
        TextStyleSpec robotoStyle14 = applyRobotoFont(DefaultTextStyles.labelMedium);
        TextStyleSpec robotoStyle15 = applyRobotoFont(DefaultTextStyles.labelSmall);

        // The fifteen styles are passed twice in the same order to fill thirty constructor slots.
        // The second fifteen are the same objects as the first, not further copies.
        typography = new TypographySet(
                robotoStyle,
                robotoStyle2,
                robotoStyle3,
                robotoStyle4,
                robotoStyle5,
                robotoStyle6,
                robotoStyle7,
                robotoStyle8,
                robotoStyle9,
                robotoStyle10,
                robotoStyle11,
                robotoStyle12,
                robotoStyle13,
                robotoStyle14,
                robotoStyle15,
                robotoStyle,
                robotoStyle2,
                robotoStyle3,
                robotoStyle4,
                robotoStyle5,
                robotoStyle6,
                robotoStyle7,
                robotoStyle8,
                robotoStyle9,
                robotoStyle10,
                robotoStyle11,
                robotoStyle12,
                robotoStyle13,
                robotoStyle14,
                robotoStyle15
        );
    }

    /**
     * Each call passes the shared fontFamily and FontWeights.NORMAL to copy for every style it
     * receives. It also passes a zero-sp value and TextUnitDefaults.unspecified in further copy
     * slots.
     */
    public static final TextStyleSpec applyRobotoFont(TextStyleSpec originalStyle) {
        long zeroUnit = TextUnits.fromSp(0);

        return TextStyleSpec.copy(
                originalStyle,
                0L,
                0L,
                FontWeights.NORMAL,
                fontFamily,
                zeroUnit,
                TextUnitDefaults.unspecified,
                null,
                0, 16645979
        );
    }
}
