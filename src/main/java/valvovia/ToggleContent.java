/*
 * Composable content for a boolean toggle. While toggled it shows a padded circular progress
 * indicator; otherwise it shows an animated progress view driven by a remembered ToggleAction that
 * wraps onToggle. Each branch sits in its own keyed group, so the composer keeps the two branches'
 * state apart.
 */
package valvovia;

import androidx.compose.runtime.Composer;

import kotlin.Unit;

public final class ToggleContent implements BooleanOperation {
    public final long enabled;
    public final StorageHolder onToggle;

    public ToggleContent(long enabled, StorageHolder onToggle) {
        super();
        this.enabled = enabled;
        this.onToggle = onToggle;
    }

    @Override
    public final Object invoke(Object a, Object composer, Object flg) {
        boolean isToggled = (Boolean)a;
        Composer c = (Composer) composer;
        int i1 = ((Number)flg).intValue();

        // When bits 2 and 4 of the flags are both clear, the composer is asked whether the boolean
        // changed, and 4 is OR'd in if it did, 2 if not.
        if(((i1 & 6) == 0)) {
            i1 |= (c.changed(isToggled) ? 4 : 2);
        }
        // The second argument is false only when (i1 & 19) == 18, for example i1 = 18. When
        // shouldExecute returns false, the group is skipped to its end.
        if (c.shouldExecute(i1 & 1, (i1 & 19) != 18)) {
            if(isToggled) {
                c.startGroup(-499784343);
                CircularProgressIndicator.show(Paddings.paddingAll(Modifier.companion, 16.0f), this.enabled, 2.5f, 0L, 0, 0.0f, c, 0x186, 56);
                c.endGroup(false);
            } else {
                c.startGroup(-499540745);
                StorageHolder onToggle = this.onToggle;
                boolean changed = c.changedInstance(onToggle);
                Object rememberedValue = c.rememberedValue();
                // The action is rebuilt only when onToggle is a different instance or nothing has
                // been remembered yet.
                if(changed || rememberedValue == ComposerDefaults.EMPTY) {
                    Object tmp = new ToggleAction(onToggle);
                    c.updateRememberedValue(tmp);
                    rememberedValue = tmp;
                }
                ChannelUtils.showAnimatedProgress((Callback) rememberedValue, this.enabled, c, 0);
                c.endGroup(false);
            }
        } else {
            c.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
