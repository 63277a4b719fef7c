/*
 * Base activity that, when the app's foregroundState is false at creation, shows a toast and
 * restarts at LauncherActivity in a fresh task. Otherwise it enables edge-to-edge drawing and, for
 * mobile layouts, attaches coroutines. It registers two activity-result launchers at construction,
 * and holds an EventBus subscription only between onResume and onPause, so main-thread dialog
 * events reach it only while it is in the foreground.
 */
package valvovia;

import org.greenrobot.eventbus.EventBus;
import com.zenrorio.phoenix.ui.screen.launch.LauncherActivity;
import org.greenrobot.eventbus.Subscribe;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResultLauncher;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import com.zenrorio.phoenix.App;
import com.zenrorio.tricoloronline.mobile.R;

import org.greenrobot.eventbus.ThreadMode;
import kotlinx.coroutines.flow.SharedFlowKt;

public abstract class BaseSessionActivity extends BaseActivity {
    /**
     * Resolves the App once, under a lock, through SessionActivityInitializer; getApp casts the
     * stored value.
     */
    public final Lazy appLazy;
    public final ActivityResultLauncher sessionLauncher;
    public final ActivityResultLauncher resultLauncher;
    public final MutableSharedFlow eventFlow;
    /**
     * Static so it is shared by every instance: a new redirect toast cancels the one shown before
     * instead of stacking behind it.
     */
    static Toast lastToast;

    public BaseSessionActivity(int layoutId) {
        super(layoutId);
        // The selector passed to SessionActivityInitializer is 1 here and 0 in the no-argument
        // constructor; otherwise both constructors set up the same fields.
        this.appLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new SessionActivityInitializer(this, 1));
        // Both launchers are created in the constructor because registerForActivityResult must be
        // called before the activity is started.
        this.sessionLauncher = registerForActivityResult(new MultiResultContract(3), new ResultCallbackAdapter(this, 0));
        this.resultLauncher = registerForActivityResult(new MultiResultContract(6), new ResultCallbackAdapter(this, 1));
        // Replays the latest value to new collectors and keeps one extra slot; with DROP_OLDEST an
        // emit never suspends and drops the oldest buffered value instead.
        this.eventFlow = SharedFlowKt.MutableSharedFlow(1, 1, BufferOverflow.DROP_OLDEST);
    }

    public BaseSessionActivity() {
        this.appLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new SessionActivityInitializer(this, 0));
        this.sessionLauncher = registerForActivityResult(new MultiResultContract(3), new ResultCallbackAdapter(this, 0));
        this.resultLauncher = registerForActivityResult(new MultiResultContract(6), new ResultCallbackAdapter(this, 1));
        this.eventFlow = SharedFlowKt.MutableSharedFlow(1, 1, BufferOverflow.DROP_OLDEST);
    }

    public final App getApp() {
        return (App) this.appLazy.getValue();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDialogAction(DialogActionEvent dialogActionEvent) {
    }

    /** False for the TV streaming screen (it overrides this). */
    public boolean isMobileLayout() {
        return true;
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (!((Boolean) getApp().foregroundState.getValue()).booleanValue()) {
            Context context = getApplicationContext();
            if (context != null) {
                Toast makeText = Toast.makeText(context, R.string.start_old_session, Toast.LENGTH_LONG);
                Toast toast = lastToast;
                if (toast != null) {
                    toast.cancel();
                }
                makeText.show();
                lastToast = makeText;
            }
            // Together the flags clear the existing task and start LauncherActivity as the root of
            // a new one.
            Intent intent = new Intent(this, LauncherActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            // finish only marks the activity to close; onCreate keeps running, so super.onCreate
            // is still reached as the framework requires.
            super.finish();
        }
        EdgeToEdge.enable(this);
        super.onCreate(bundle);
        if (isMobileLayout()) {
            Coroutines.attach(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus eventBus = EventBus.getDefault();
        boolean containsKey;
        synchronized (eventBus) {
            containsKey = eventBus.isRegistered(this);
        }
        if (containsKey) {
            eventBus.unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus eventBus = EventBus.getDefault();
        boolean containsKey;
        synchronized (eventBus) {
            containsKey = eventBus.isRegistered(this);
        }
        // EventBus register throws if this object is already registered, so both hooks check first
        // and repeated pause and resume stay balanced.
        if (!containsKey) {
            eventBus.register(this);
        }
    }

    public void onResultHandled() {
    }

    /**
     * Only a true argument triggers a session launch; false does nothing.
     */
    public void refreshIfNeeded(boolean refresh) {
        if (refresh) {
            launchSession();
        }
    }

    public final void launchSession() {
        this.sessionLauncher.launch(new ParcelableBoolean(true));
    }

    public final void sendChangeEvent(boolean changed) {
        this.resultLauncher.launch(new LogoutArgs(changed));
    }
}
