/*
 * Compose helpers for a container surface. The functions a and b resolve their defaults, provide a
 * content color and the current LocalSize value, and hand the layout to a remembered content
 * object. The function c assembles the container's modifier chain from an optional shadow layer, a
 * background and the brush. The function d shifts the container color according to elevation, but
 * only for the theme's primary color and only when the emphasis flag is on. Both entry points read
 * LocalSize and provide it back unchanged, so nested content sees the same size.
 */
package valvovia;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;

public abstract class IndicatorDefaults {
    /**
     * Holds the size value that a and b read and re-provide. Its default comes from the factory
     * given here.
     */
    public static final LocalSizeHolder LocalSize = new LocalSizeHolder(0, new DefaultValueFactory(18));

    public static final HostContext c(HostContext hostContext, Brush brush, long j, float f) {
        ModifierCompanion companion = ModifierCompanion.Companion;
        // A positive f adds a graphics layer with the default shadow shape and colors before the
        // background. A zero or negative f leaves the bare companion in place, which adds nothing.
        // The background uses color j with the brush, and the result is passed once more with the
        // brush to toModifier.
        return PlatformUtils.toModifier(BillingErrorMapper.backgroundOf(hostContext.then(f > 0.0f ? UiHelpers2.graphicsLayer(companion, 1.0f, f, ShadowDefaults.DefaultShape, brush, false, ShadowColors.Default, ShadowColors.Default, 524288) : companion).then(companion), j, brush), brush);
    }

    public static final long d(long j, float f, Composer composer) {
        ColorScheme colorScheme = (ColorScheme) composer.read(TypeScaleKt.defaultFontStyle);
        boolean zBooleanValue = ((Boolean) composer.read(TypeScaleKt.emphasisFontStyle)).booleanValue();
        long jT0 = colorScheme.primary;
        int index = Color2.INDEX;
        // Only the theme's primary color is adjusted, and only when the emphasis flag read from
        // the composer is true. Any other color comes back unchanged.
        if (LongComparator.sameAs(j, jT0) && zBooleanValue) {
            if (Dimension.equalsFloat(f, 0.0f)) {
                return jT0;
            }
            // The overlay alpha grows with the logarithm of f. For f = 1 the alpha is (ln 2 × 4.5
            // + 2) / 100 ≈ 0.051, so about 5% of the secondary color is composited over primary.
            // For f = 0 the primary color was already returned unchanged above.
            j = Coroutines.compositeOver(Color2.copyWithAlpha(((((float) Math.log(f + 1.0f)) * 4.5f) + 2.0f) / 100.0f, colorScheme.secondary), jT0);
        }
        return j;
    }

    public static final void b(Function0 onDismissed, HostContext modifier, boolean z, Brush shape, long j, long j2, float f, PaddingType paddingType, ActionHandler4 content, Composer composer, int i) {
        // When no PaddingType is passed, one is created on first composition and kept in the
        // remembered slot, so later recompositions reuse it. The two group keys keep the
        // remembered and non-remembered branches apart.
        if (paddingType == null) {
            composer.startReplaceGroup(-1701037204);
            Object remembered = composer.rememberedValue();
            if (remembered == ComposerMarkers.EMPTY) {
                remembered = new PaddingType();
                composer.updateRememberedValue(remembered);
            }
            paddingType = (PaddingType) remembered;
        } else {
            composer.startReplaceGroup(2023337163);
        }
        composer.endReplaceGroup(false);
        ProvidedValue[] providedValueArr = new ProvidedValue[2];
        LocalSizeHolder localSizeHolder = LocalSize;
        // The current LocalSize value is provided again unchanged, alongside content color j2.
        float f3 = ((Dimension) composer.read(localSizeHolder)).value + 0.0f;
        providedValueArr[0] = ProvidesFactory.contentColor.provides(new Color2(j2));
        providedValueArr[1] = localSizeHolder.provides(new Dimension(f3));
        MapUtils.provide(providedValueArr, CommonUtils2.rememberCachedObserver(849208527, new OverlayContent(modifier, shape, j, f3, paddingType, z, onDismissed, f, content), composer), composer, 56);
    }

    public static final void a(HostContext hostContext, Brush brush, long color, long j, float f, ActionHandler4 content, Composer composer, int i, int i2) {
        // Each bit of i2 marks a parameter left at its default: 1 for modifier, 2 for shape, 4 for
        // container color, 8 for content color and 0x20 for elevation. Example: i2 = 0x0C takes
        // the theme primary as the container color and derives the content color from it.
        HostContext modifier = (i2 & 1) != 0 ? ModifierCompanion.Companion : hostContext;
        Brush shape = (i2 & 2) != 0 ? CommonUtils2.defaultPool : brush;
        long containerColor = (i2 & 4) != 0 ? ((ColorScheme) composer.read(TypeScaleKt.defaultFontStyle)).primary : color;
        // Resolved after containerColor because the default content color is computed from it.
        long contentColor = (i2 & 8) != 0 ? TypeScaleKt.contentColorFor(containerColor, composer) : j;
        float elevation = (i2 & 0x20) != 0 ? 0.0f : f;
        ProvidedValue[] providedValueArr = new ProvidedValue[2];
        LocalSizeHolder localSizeHolder = LocalSize;
        float f2 = ((Dimension) composer.read(localSizeHolder)).value + 0.0f;
        providedValueArr[0] = ProvidesFactory.contentColor.provides(new Color2(contentColor));
        providedValueArr[1] = localSizeHolder.provides(new Dimension(f2));
        MapUtils.provide(providedValueArr, CommonUtils2.rememberCachedObserver(421772006, new LayoutContent(modifier, shape, containerColor, f2, elevation, content), composer), composer, 56);
    }
}
