/*
 * Pairs a Resources object with an optional Theme and compares the pair by value.
 */
package valvovia;

import android.content.res.Resources;

import java.util.Objects;

public final class ThemedResources {

    public ThemedResources(Resources resources, Resources.Theme theme) {
        this.resources = resources;
        this.theme = theme;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact same class. Resources are compared with equals on this side, and the
        // theme goes through Objects.equals, so two null themes count as equal.
        return obj != null && ThemedResources.class == obj.getClass() && this.resources.equals(((ThemedResources) obj).resources) && Objects.equals(this.theme, ((ThemedResources) obj).theme);
    }

    public final int hashCode() {
        // Hashes both fields together, matching the fields that equals compares.
        return Objects.hash(this.resources, this.theme);
    }

    public final Resources resources;
    public final Resources.Theme theme;

}
