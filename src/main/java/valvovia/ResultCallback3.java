/*
 * Single-method callback that takes a ScreenContext, a BaseView and a Bundle of arguments and
 * returns nothing.
 */
package valvovia;

import android.os.Bundle;

public interface ResultCallback3 {
   void onResult(ScreenContext context, BaseView view, Bundle args);
}
