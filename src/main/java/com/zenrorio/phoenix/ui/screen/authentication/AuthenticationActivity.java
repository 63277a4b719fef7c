package com.zenrorio.phoenix.ui.screen.authentication;

import valvovia.ViewModelScopes;
import kotlin.Lazy;
import android.content.Intent;
import android.os.Bundle;

import com.zenrorio.tricoloronline.mobile.R;

import java.util.Objects;

import valvovia.ActivityBackAction;
import valvovia.ArgsProvider;
import valvovia.AuthRootViewFactory;
import valvovia.AuthStartTask;
import valvovia.AuthStateFactory;
import valvovia.AuthViewModel;
import valvovia.AppUtils;
import valvovia.BaseSessionActivity;
import valvovia.DispatchingProvider;
import valvovia.DialogActionEvent;
import valvovia.EventTracker;
import valvovia.Lazy;
import valvovia.LabelResolver;
import valvovia.LazyFactory2;
import valvovia.LazyMode;
import valvovia.ParcelableBoolean;
import valvovia.PinScreenCoroutine;
import valvovia.ReflectionFactory;
import valvovia.SynchronizedLazyImpl;
import valvovia.UiHelpers2;
import valvovia.UiUtils;

/**
 * Hosts authentication and returns an EventTracker result to the caller.
 */
public final class AuthenticationActivity extends BaseSessionActivity {

    public static final String TAG = ReflectionFactory.factory.classOf(AuthenticationActivity.class).simpleName();
    public final Lazy viewModel = LazyFactory2.lazy(LazyMode.NONE, new DispatchingProvider(this, 10));
    public final Lazy rootView = LabelResolver.lazyView(R.id.root, AuthRootViewFactory.INSTANCE, this);
    public final SynchronizedLazyImpl loginArgs = LazyFactory2.synchronizedLazy(new ArgsProvider(this, 0));
    public final SynchronizedLazyImpl statusArgs = LazyFactory2.synchronizedLazy(new ArgsProvider(this, 1));

    public AuthenticationActivity() {
        super(R.layout.ac_authentication);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        Objects.toString(bundle);
        super.onCreate(bundle);
        {
            AuthViewModel vm = (AuthViewModel) viewModel.getValue();
            // Attaches this activity only when no other is attached; onDestroy detaches it.
            vm.events.compareAndSet(null, this);
        }
        UiUtils.launch(AppUtils.getLifecycleScope(this), null, null, new PinScreenCoroutine(this, null, 2), 3);
        UiHelpers2.addActivityBackHandler(this, new ActivityBackAction(this, 0));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        {
            AuthViewModel vm = (AuthViewModel) viewModel.getValue();
            // Detaches so the view model keeps no reference to a destroyed activity.
            vm.events.setValue(null);
        }
    }

    @Override
    public final void onDialogAction(DialogActionEvent event) {
        event.getClass();
        Objects.toString(event);
        super.onDialogAction(event);
        int actionId = event.actionId;
        // Action 10 ends the screen with an Error result.
        if (actionId == 10) {
            finishWithResult(EventTracker.Error);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        {
            AuthViewModel vm = (AuthViewModel) viewModel.getValue();
            boolean login = ((ParcelableBoolean) loginArgs.getValue()).flag;
            // The flag lives on the view model, so the start task is launched once per view model
            // rather than on every resume.
            if (vm.started) {
                return;
            }
            vm.started = true;
            // An auth state is created only when none exists, so earlier state is kept.
            vm.authState.compareAndSet(null, AuthStateFactory.newState());
            UiUtils.launch(ViewModelScopes.scopeOf(vm), null, null, new AuthStartTask(vm, login, null), 3);
        }
    }

    public final void finishWithResult(EventTracker result) {
        Objects.toString(result);
        // -1 is RESULT_OK; the outcome travels in the "result" extra.
        setResult(-1, new Intent().putExtra("result", result));
        finish();
    }
}
