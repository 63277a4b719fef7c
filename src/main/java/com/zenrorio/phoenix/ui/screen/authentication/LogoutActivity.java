/*
 * A full-screen loading screen that runs LogoutViewModel.logout once per view model and returns a
 * LogoutResult to its caller. The loading flow toggles the root view, and uiEvents either finish
 * the screen with a result or show an error dialog. The dialog's retry posts DialogActionEvent
 * code 4 on the default EventBus, and onDialogAction answers that code by running logout again.
 * Codes 3339 and 3338 instead finish with a PIN result. This screen is registered on the bus only
 * between onResume and onPause. LogoutArgs.changed from the intent decides whether the PIN is
 * reset too.
 */
package com.zenrorio.phoenix.ui.screen.authentication;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import androidx.core.content.IntentCompat;

import com.zenrorio.tricoloronline.mobile.R;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import org.greenrobot.eventbus.EventBus;
import org.koin.android.ext.android.AndroidKoinScopeExtKt;

import org.koin.androidx.viewmodel.GetViewModelKt;
import valvovia.BaseSessionActivity;
import valvovia.DialogActionEvent;
import valvovia.FlowCollectors;
import valvovia.LogoutActionHandler;
import valvovia.LogoutPinResult;
import valvovia.LogoutResult;
import valvovia.LogoutViewModel;
import valvovia.LogoutArgs;
import androidx.activity.OnBackPressedDispatcherKt;
import androidx.lifecycle.ViewModelKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class LogoutActivity extends BaseSessionActivity {

    public final Lazy viewModel;
    public final Lazy rootView = LazyKt.lazy(LazyThreadSafetyMode.NONE, () -> findViewById(R.id.root));
    public final Lazy resultIntentFactory;

    public static final int STABILITY_FLAGS = 0;
    /**
     * Both the retry button's event and the case in onDialogAction that runs logout again use this
     * code.
     */
    public static final int requestCode = 4;

    public LogoutActivity() {
        super(R.layout.dlg_fullscreen_loading);
        viewModel = LazyKt.lazy(LazyThreadSafetyMode.NONE, () -> GetViewModelKt.resolveViewModel(JvmClassMappingKt.getKotlinClass(LogoutViewModel.class), getViewModelStore(), null, getDefaultViewModelCreationExtras(), null, AndroidKoinScopeExtKt.getKoinScope(this), null));
        // The screen's argument (BaseSessionActivity.sendChangeEvent).
        resultIntentFactory = LazyKt.lazy(() -> IntentCompat.getParcelableExtra(getIntent(), "ARGS_KEY", LogoutArgs.class));
    }

    public final LogoutViewModel getViewModel() {
        return (LogoutViewModel) viewModel.getValue();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Objects.toString(savedInstanceState);
        super.onCreate(savedInstanceState);

        // The holder is set only while it is empty; onDestroy clears it so a recreated screen can
        // take its place.
        getViewModel().stateHolder.compareAndSet(null, this);

        // Each loading value toggles the root view through renderLoader.
        FlowCollectors.collectWithLifecycle(this, getViewModel().loading, (loading, continuation) -> {
            renderLoader(loading);
            return Unit.INSTANCE;
        });

        // Each UI event from the view model is passed to renderUiEvent while the screen is STARTED.
        FlowCollectors.collectWithLifecycle(this, getViewModel().uiEvents, (event, continuation) -> {
            renderUiEvent(event);
            return Unit.INSTANCE;
        });

        OnBackPressedDispatcherKt.addCallback(getOnBackPressedDispatcher(), this, true, new LogoutActionHandler(this, 0));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        getViewModel().stateHolder.setValue(null);
    }

    @Override
    public final void onDialogAction(DialogActionEvent event) {
        event.getClass();

        int actionId = event.requestCode;

        // Code 3339 finishes with LogoutPinResult(true), 3338 with LogoutPinResult(false), and 4
        // launches another logout without checking started. Other codes are ignored.
        switch (actionId) {
            case 3339:
                finishWithResult(new LogoutPinResult(true));
                break;
            case 3338:
                finishWithResult(new LogoutPinResult(false));
                break;
            case 4:
                LogoutViewModel vm = getViewModel();
                vm.getClass();
                BuildersKt.launch(ViewModelKt.getViewModelScope(vm), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> vm.logout(isPinCodeReset(), continuation));
                break;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        EventBus eventBus = EventBus.getDefault();
        boolean isRegistered;
        synchronized(eventBus)
        {
            isRegistered = eventBus.isRegistered(this);
        }
        if (isRegistered) {
            eventBus.unregister(this);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        EventBus eventBus = EventBus.getDefault();
        boolean isRegistered;
        synchronized(eventBus)
        {
            isRegistered = eventBus.isRegistered(this);
        }
        // EventBus throws when the same subscriber registers twice, so registration is checked
        // first.
        if (!isRegistered) {
            eventBus.register(this);
        }

        {
            LogoutViewModel vm = getViewModel();
            // The started flag lives in the view model, so rotation or resuming does not repeat
            // the first logout. Only the retry path calls logout again.
            if (vm.started) return;
            vm.started = true;
            BuildersKt.launch(ViewModelKt.getViewModelScope(vm), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> vm.logout(isPinCodeReset(), continuation));
        }
    }

    public final void finishWithResult(LogoutResult result) {
        Objects.toString(result);
        setResult(Activity.RESULT_OK, new Intent().putExtra("result", result));
        finish();
    }

    /** The logout resets the parent PIN too when its caller asks (LogoutArgs.changed). */
    private boolean isPinCodeReset() {
        LogoutArgs args = (LogoutArgs) resultIntentFactory.getValue();
        // Missing args count as false, so no PIN reset happens.
        return args != null && args.changed;
    }

    public final void renderLoader(boolean loading) {
        View root = (View) rootView.getValue();
        // INVISIBLE hides the loader but keeps its layout space.
        root.setVisibility(loading ? View.VISIBLE : View.INVISIBLE);
    }

    /** Finish ends the screen with its result; Error asks to retry (action 4) or leave. */
    public final void renderUiEvent(LogoutViewModel.UiEvent event) {
        if (event instanceof LogoutViewModel.UiEvent.Finish) {
            finishWithResult(((LogoutViewModel.UiEvent.Finish) event).getResult());
        } else if (event instanceof LogoutViewModel.UiEvent.Error) {
            String message = ((LogoutViewModel.UiEvent.Error) event).getMessage();
            new AlertDialog.Builder(this)
                    .setMessage(message != null ? message : getString(R.string.logout_error))
                    .setCancelable(false)
                    .setPositiveButton(R.string.action_retry, (dialog, which) -> EventBus.getDefault().post(new DialogActionEvent(requestCode, which)))
                    .setNegativeButton(R.string.action_cancel, (dialog, which) -> finishWithResult(LogoutResult.DEFAULT))
                    .show();
        }
    }

    public static final int DEFAULT_RESULT_CODE = 0;
}
