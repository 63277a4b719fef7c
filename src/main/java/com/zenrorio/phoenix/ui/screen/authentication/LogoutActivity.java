package com.zenrorio.phoenix.ui.screen.authentication;

import valvovia.ViewModelScopes;
import kotlin.Lazy;
import android.content.Intent;
import android.os.Bundle;

import com.zenrorio.tricoloronline.mobile.R;

import java.util.Objects;

import kotlin.coroutines.EmptyCoroutineContext;

import valvovia.ActivityScopedProvider;
import valvovia.AppUtils;
import valvovia.BaseSessionActivity;
import valvovia.DialogActionEvent;
import org.greenrobot.eventbus.EventBus;
import valvovia.EventChannel;
import valvovia.FlowForEachLambda;
import valvovia.Lazy;
import valvovia.LabelResolver;
import valvovia.LazyFactory2;
import valvovia.LazyMode;
import valvovia.LifecycleState;
import valvovia.LogoutActionHandler;
import valvovia.LogoutResult;
import valvovia.LogoutRootViewFactory;
import valvovia.LogoutViewModel;
import valvovia.MultiTaskLambda;
import valvovia.NodeInvalidator;
import valvovia.ProviderFunction2;
import valvovia.ReferenceDispatchFunction;
import valvovia.ReflectionFactory;
import valvovia.SavedStateParcel;
import valvovia.ScreenActionHandler4;
import valvovia.SuspendWorker;
import valvovia.SynchronizedLazyImpl;
import valvovia.UiHelpers2;
import valvovia.UiUtils;
import valvovia.ViewModelInitializer2;

/**
 * Shows a full-screen loader while logout runs, and returns a LogoutResult to the caller.
 */
public final class LogoutActivity extends BaseSessionActivity {

    public final Lazy viewModel;
    public final Lazy dialogManager = LazyFactory2.lazy(LazyMode.NONE, new ProviderFunction2(this, 5));
    public final Lazy rootView = LabelResolver.lazyView(R.id.root, LogoutRootViewFactory.INSTANCE, this);
    public final SynchronizedLazyImpl resultIntentFactory;

    static {
        ReflectionFactory.factory.classOf(LogoutActivity.class).simpleName();
    }

    public LogoutActivity() {
        super(R.layout.dlg_fullscreen_loading);
        viewModel = LazyFactory2.lazy(LazyMode.NONE, new ViewModelInitializer2(5, this, new ActivityScopedProvider(this, 0)));
        resultIntentFactory = LazyFactory2.synchronizedLazy(new ActivityScopedProvider(this, 1));
    }

    public final LogoutViewModel getViewModel() {
        return (LogoutViewModel) viewModel.getValue();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Objects.toString(savedInstanceState);
        super.onCreate(savedInstanceState);

        // Attaches this activity only when no other is attached; onDestroy detaches it.
        getViewModel().stateHolder.compareAndSet(null, this);

        // Each loading value is passed to renderLoader.
        NodeInvalidator.observe(this, getViewModel().loading,
                new ReferenceDispatchFunction(2, this, LogoutActivity.class, "renderLoader", "renderLoader(Z)V", 4, 19));

        EventChannel events = getViewModel().uiEvents;
        // Each UI event from the view model is passed to renderUiEvent; the worker launched below
        // runs this collection with the STARTED state.
        FlowForEachLambda flowForEachLambda = new FlowForEachLambda(events,
                new ScreenActionHandler4(1, this, LogoutActivity.class, "renderUiEvent",
                        "renderUiEvent(Lcom/zenrorio/phoenix/ui/screen/authentication/LogoutViewModel$UiEvent;)V", 0, 27),
                null,
                0);
        LifecycleState state = LifecycleState.STARTED;
        UiUtils.launch(AppUtils.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, null, new SuspendWorker(this, state, flowForEachLambda, null, 13), 2);

        UiHelpers2.addActivityBackHandler(this, new LogoutActionHandler(this, 0));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Detaches so the view model keeps no reference to a destroyed activity.
        getViewModel().stateHolder.setValue(null);
    }

    @Override
    public final void onDialogAction(DialogActionEvent event) {
        event.getClass();

        int actionId = event.actionId;

        // 3339 finishes with a true result, 3338 with false, and 4 launches a view-model task.
        // Other action ids are ignored.
        switch (actionId) {
            case 3339:
                finishWithResult(new LogoutResult(true));
                break;
            case 3338:
                finishWithResult(new LogoutResult(false));
                break;
            case 4:
                LogoutViewModel vm = getViewModel();
                vm.getClass();
                UiUtils.launch(ViewModelScopes.scopeOf(vm), null, null, new SuspendWorker(vm, null, 16, false), 3);
                break;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        EventBus eventBus = EventBus.getInstance();
        boolean isRegistered;
        // Checks registration while holding the bus lock; unregistering happens only when
        // registered.
        synchronized(eventBus)
        {
            isRegistered = eventBus.subscribers.containsKey(this);
        }
        // Paired with the registration in onResume, so bus events reach this activity only between
        // resume and pause.
        if (isRegistered) {
            eventBus.unregister(this);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        EventBus eventBus = EventBus.getInstance();
        boolean isRegistered;
        synchronized(eventBus)
        {
            isRegistered = eventBus.subscribers.containsKey(this);
        }
        // Skips registering when this activity is already subscribed.
        if (!isRegistered) {
            eventBus.register(this);
        }

        {
            LogoutViewModel vm = getViewModel();
            // Starts the logout work once per view model, not on every resume.
            if (vm.started) return;
            vm.started = true;
            UiUtils.launch(ViewModelScopes.scopeOf(vm), null, null, new MultiTaskLambda(vm, null, 12), 3);
        }
    }

    public final void finishWithResult(SavedStateParcel result) {
        Objects.toString(result);
        // -1 is RESULT_OK; the outcome travels in the "result" extra.
        setResult(-1, new Intent().putExtra("result", result));
        finish();
    }

    public static final int DEFAULT_RESULT_CODE = 0;
}
