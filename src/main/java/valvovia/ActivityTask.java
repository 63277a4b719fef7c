/*
 * Runnable that performs one of two actions on a ComponentActivity, chosen by the int given at
 * construction: 0 invalidates the activity's menu, and any other value passes the activity to the
 * static ComponentActivity.g.
 */
package valvovia;

import androidx.activity.ComponentActivity;

public final class ActivityTask implements Runnable {
    public final int action;
    public final ComponentActivity activity;

    public ActivityTask(ComponentActivity componentActivity, int i) {
        this.action = i;
        this.activity = componentActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int current = this.action;
        ComponentActivity componentActivity = this.activity;
        switch (current) {
            case 0:
                int ignored = ComponentActivity.c;
                componentActivity.invalidateMenu();
                break;
            default:
                ComponentActivity.g(componentActivity);
                break;
        }
    }
}
