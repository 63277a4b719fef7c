/*
 * Draws the clickable surface a ClickableSpec describes inside a restartable composer group, and
 * gives the group's restart scope a block holding this holder, the spec and changed.
 */
package valvovia;

import kotlin.jvm.functions.Function0;

public final class ComposableHolder {
    public static final ComposableHolder INSTANCE = new ComposableHolder();

    public final void render(ClickableSpec spec, UiComposer composer, int changed) {
        composer.startRestartGroup(1565826668);
        // With changed 0 and an unchanged spec, dirty is 2 and the second shouldExecute argument
        // is false; a changed spec makes dirty 4.
        int dirty = (composer.changed(spec) ? 4 : 2) | changed;
        if (composer.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            Surfaces.clickableSurface((Function0) spec.onClick, (UiModifier) spec.modifier,
                    CommonUtils.composableLambda(1163527043, new ContentLambdas(spec, 2), composer), composer, 0x180);
        }
        else {
            composer.skipToGroupEnd();
        }
        RestartScope restartScope = composer.endRestartGroup();
        if(restartScope != null) {
            restartScope.updateBlock = new RecomposeLambdas(this, spec, changed, 7);
        }
    }
}
