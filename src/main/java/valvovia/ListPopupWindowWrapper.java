/*
 * Popup list contract to show, dismiss, check visibility and get the ListView.
 */
package valvovia;

import android.widget.ListView;

public interface ListPopupWindowWrapper {
    void dismiss();

    ListView getListView();

    boolean isShowing();

    void show();
}
