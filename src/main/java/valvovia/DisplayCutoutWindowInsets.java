/*
 * Insets variant that adds display-cutout access and cutout consumption on top of the base
 * platform-backed insets.
 */
package valvovia;

import android.view.DisplayCutout;
import android.view.WindowInsets;

import java.util.Objects;

public class DisplayCutoutWindowInsets extends BaseInsetsImpl {
    public DisplayCutoutWindowInsets(InsetsState insetsState, WindowInsets windowInsets) {
        super(insetsState, windowInsets);
    }

    @Override
    public InsetsState consumeDisplayCutout() {
        // Consumes the cutout on the platform insets and wraps the returned platform object,
        // passing null as the second argument.
        return InsetsState.fromPlatform(this.platformInsets.consumeDisplayCutout(), null);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DisplayCutoutWindowInsets)) {
            return false;
        }
        DisplayCutoutWindowInsets displayCutoutWindowInsets = (DisplayCutoutWindowInsets) obj;
        // Platform insets, visible insets and visibility must all match. hashCode uses only the
        // platform insets, which equality requires to match, so equal objects hash alike.
        return Objects.equals(this.platformInsets, displayCutoutWindowInsets.platformInsets) && Objects.equals(this.visibleInsets, displayCutoutWindowInsets.visibleInsets) && InsetsImpl.visibilityEquals(this.visibility, displayCutoutWindowInsets.visibility);
    }

    @Override
    public CutoutInfo getDisplayCutout() {
        // Returns null when the platform reports no cutout; otherwise wraps the platform cutout.
        DisplayCutout displayCutout = this.platformInsets.getDisplayCutout();
        if (displayCutout == null) {
            return null;
        }
        return new CutoutInfo(displayCutout);
    }

    @Override
    public int hashCode() {
        return this.platformInsets.hashCode();
    }

    public DisplayCutoutWindowInsets(InsetsState insetsState, DisplayCutoutWindowInsets other) {
        super(insetsState, other);
    }
}
