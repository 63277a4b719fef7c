/*
 * Declares four raw ArrayList fields, which stay null until something assigns them.
 */
package valvovia;

import java.util.ArrayList;

public abstract class BaseItemLists extends qna {
    public ArrayList activeItems;
    public ArrayList doneItems;
    public ArrayList failedItems;
    public ArrayList pendingItems;
}
