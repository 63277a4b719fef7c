/*
 * Builds a PlayerHandle from an Android Context and a PlayerConfig.
 */
package valvovia;

import android.content.Context;

public interface PlayerFactory {
    PlayerHandle create(Context context, PlayerConfig config);
}
