/*
 * A single method builds a ComponentView from a context, a string and a ComponentConfig.
 */
package valvovia;

import android.content.Context;

public interface ComponentFactory {
    ComponentView create(Context context, String str, ComponentConfig componentConfig);
}
