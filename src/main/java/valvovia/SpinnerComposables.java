/*
 * Compose helpers that draw an icon from a Frame. IconComposable turns the frame into a remembered
 * painter and hands it to PainterComposable, which tints, sizes and renders it. Both follow the
 * restartable-group pattern: a bit mask records which arguments changed, work is skipped when
 * nothing changed, and a ScopeUpdateBlock lets the runtime call them again with the same
 * arguments.
 */
package valvovia;

import androidx.compose.runtime.Composer;

public abstract class SpinnerComposables {

    /**
     * Fallback modifier, padding by LARGE_CORNER_RADIUS, used when the painter's intrinsic size
     * matches the packed constant checked below or is infinite in both axes.
     */
    public static final Modifier DefaultModifier = LayoutModifiers.paddingAll(ModifierCompanion.Empty, CornerDefaults.LARGE_CORNER_RADIUS);

    public static final void IconComposable(final Frame icon, Modifier modifier, long fillColor, Composer composer, int n) {
        int n2;
        composer.startRestartGroup(-126890956);
        // Bit 0 of n forces execution, and each argument has a slot starting at bit 1, 4, 7 or 10.
        // A slot the caller left at zero is filled here: 4, 32, 256 or 2048 when the composer sees
        // a change, otherwise 2, 16, 128 or 1024.
        if ((n & 6) == 0) {
            n2 = (composer.changed(icon) ? 4 : 2) | n;
        } else {
            n2 = n;
        }
        if ((n & 0x30) == 0) {
            n2 |= (composer.changed(null) ? 32 : 16);
        }
        if ((n & 0x180) == 0) {
            n2 |= (composer.changed(modifier) ? 256 : 128);
        }
        if ((n & 0xC00) == 0) {
            n2 |= (composer.changed(fillColor) ? 2048 : 1024);
        }
        // 0x492 is 2 + 16 + 128 + 1024, the value when every slot reports unchanged. In that case
        // the body is skipped unless bit 0 forces it.
        if (!composer.shouldExecute(n2 & 0x1, (n2 & 0x493) != 0x492)) {
            composer.skipToGroupEnd();
        } else {
            composer.startDefaults();
            if ((n & 0x1) != 0 && !composer.defaultsInvalid()) {
                composer.skipToGroupEnd();
            }
            composer.endDefaults();
            final Painter painter = StateFactory2.rememberFramePainter(icon, composer);
            // Passes the second, modifier and colour slots through unchanged and sets 0x8 in the
            // painter's slot.
            PainterComposable(painter, modifier, fillColor, composer, (n2 & 0x1C00) | (n2 & 0x70 | 0x8 | (n2 & 0x380)));
        }
        final RestartScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            // Lets recomposition re-enter with the same icon, modifier, colour and flags. The
            // final argument, 0 here and 1 in PainterComposable, tells the two restart targets
            // apart.
            endRestartGroup.updateBlock = new ScopeUpdateBlock(icon, modifier, fillColor, n, 0);
        }
    }

    public static final void PainterComposable(final Painter painter, Modifier modifier, long n, Composer composer, int n2) {
        composer.startRestartGroup(-2142239481);
        int n3;
        // The painter is compared with changedInstance, which checks the instance rather than
        // equals.
        if ((n2 & 0x6) == 0x0) {
            n3 = (composer.changedInstance(painter) ? 4 : 2) | n2;
        } else {
            n3 = n2;
        }
        ColorFilter colorFilter = null;
        if ((n2 & 0x30) == 0x0) {
            n3 |= (composer.changed(null) ? 32 : 16);
        }
        if ((n2 & 0x180) == 0x0) {
            n3 |= (composer.changed(modifier) ? 256 : 128);
        }
        if ((n2 & 0xC00) == 0x0) {
            n3 |= (composer.changed(n) ? 2048 : 1024);
        }
        if (composer.shouldExecute(n3 & 0x1, (n3 & 0x493) != 0x492)) {
            composer.startDefaults();
            if ((n2 & 1) != 0 && !composer.defaultsInvalid()) {
                composer.skipToGroupEnd();
            }
            composer.endDefaults();
            // True when the colour slot says changed (2048), or when that slot was left open and
            // composer.changed sees a new colour. In either case the cached filter is rebuilt.
            final boolean b = (((n3 & 0x1C00) ^ 0xC00) > 2048 && composer.changed(n)) || (n3 & 0xC00) == 2048;
            Object rememberedValue = composer.rememberedValue();
            // The Empty marker means nothing has been remembered yet, so the first composition
            // builds the filter.
            if (b || rememberedValue == ComposerCompanion.Empty) {
                // No tint filter when the color is unspecified
                if (!ColorValues.areEqual(n, ColorDefaults.Unspecified)) {
                    colorFilter = new ColorFilter(n, 5);
                }
                // A null filter is remembered as well, so an unspecified colour stays untinted
                // until the colour changes.
                composer.updateRememberedValue(colorFilter);
                rememberedValue = colorFilter;
            }
            final ColorFilter filter = (ColorFilter) rememberedValue;
            composer.startReplaceGroup(-536832197);
            composer.endReplaceGroup(false);
            final long intrinsicSize = painter.intrinsicSize();
            Modifier modifier2 = ModifierCompanion.Empty;
            Modifier modifier3 = null;
            if (!SizeValue.isSamePacked(intrinsicSize, 9205357640488583168L)) {
                final long intrinsicSize2 = painter.intrinsicSize();
                // A packed size holds width in the high 32 bits and height in the low 32 bits as
                // float bits. Only when both are infinite is DefaultModifier used; otherwise the
                // Empty modifier adds nothing.
                final float intBitsToFloat = Float.intBitsToFloat((int)(intrinsicSize2 >> 32));
                final float intBitsToFloat2 = Float.intBitsToFloat((int)(0xFFFFFFFFFFFFFFFFL & intrinsicSize2));
                if (Float.isInfinite(intBitsToFloat) && Float.isInfinite(intBitsToFloat2)) {
                    modifier3 = DefaultModifier;
                }
                else {
                    modifier3 = modifier2;
                }
            }
            else {
                modifier3 = DefaultModifier;
            }
            // The caller's modifier comes first and the chosen size modifier is appended after it.
            final Modifier then = modifier.then(modifier3);
            // The painter is scaled to fit and tinted with the remembered filter; the trailing
            // then(modifier2) appends the Empty modifier.
            PainterRenderer.render(MapUtils.paint(then, painter, null, ContentScales.Fit, 0.0f, filter, 22).then(modifier2), composer, 0);
        }
        else {
            composer.skipToGroupEnd();
        }
        final RestartScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            // Restarts with the caller's original flags n2, not with the computed n3.
            endRestartGroup.updateBlock = new ScopeUpdateBlock(painter, modifier, n, n2, 1);
        }
    }
}
