/*
 * A phone-and-SMS sign-in screen driven by AuthViewModel.authState. Each state is drawn by
 * processAuthFlowState, and the Continue button sends the input as a phone number or a code
 * depending on the current state. A Finished state returns its AuthResult to the caller through
 * finishWithResult. The activity puts itself in the view model's events holder on create and
 * clears it on destroy. onResume launches the view model's start coroutine only once per view
 * model, and RegAuthMonitoringViewModel is told of each funnel step along the way.
 */
package com.zenrorio.phoenix.ui.screen.authentication;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import androidx.core.content.IntentCompat;

import androidx.navigation.fragment.NavHostFragment;

import com.zenrorio.phoenix.viewmodel.RegAuthMonitoringViewModel;
import com.zenrorio.tricoloronline.mobile.R;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import org.koin.android.ext.android.AndroidKoinScopeExtKt;

import org.koin.androidx.viewmodel.GetViewModelKt;
import valvovia.AuthResult;
import valvovia.AuthViewModel;
import valvovia.BaseSessionActivity;
import valvovia.DialogActionEvent;
import valvovia.FlowCollectors;
import valvovia.ParcelableBoolean;
import androidx.activity.OnBackPressedDispatcherKt;
import androidx.lifecycle.ViewModelKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class AuthenticationActivity extends BaseSessionActivity {

    public static final String TAG = AuthenticationActivity.class.getSimpleName();
    /**
     * Koin resolves the view model against this activity's ViewModelStore, so it outlives
     * configuration changes. LazyThreadSafetyMode.NONE does no locking, so the value must be read
     * on the main thread.
     */
    public final Lazy viewModel = LazyKt.lazy(LazyThreadSafetyMode.NONE, () -> GetViewModelKt.resolveViewModel(JvmClassMappingKt.getKotlinClass(AuthViewModel.class), getViewModelStore(), null, getDefaultViewModelCreationExtras(), null, AndroidKoinScopeExtKt.getKoinScope(this), null));
    /** The sign-in funnel's statistics. */
    public final Lazy monitoring = LazyKt.lazy(LazyThreadSafetyMode.NONE, () -> GetViewModelKt.resolveViewModel(JvmClassMappingKt.getKotlinClass(RegAuthMonitoringViewModel.class), getViewModelStore(), null, getDefaultViewModelCreationExtras(), null, AndroidKoinScopeExtKt.getKoinScope(this), null));
    public final Lazy rootView = LazyKt.lazy(LazyThreadSafetyMode.NONE, () -> findViewById(R.id.root));
    public final Lazy loginArgs = LazyKt.lazy(() -> IntentCompat.getParcelableExtra(getIntent(), "args", ParcelableBoolean.class));

    public AuthenticationActivity() {
        super(R.layout.ac_authentication);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        Objects.toString(bundle);
        super.onCreate(bundle);
        {
            AuthViewModel vm = (AuthViewModel) viewModel.getValue();
            // The holder is set only while it is empty, and onDestroy empties it, so a recreated
            // screen can take the place of the old one.
            vm.events.compareAndSet(null, this);
        }
        ((RegAuthMonitoringViewModel) monitoring.getValue()).onScreenShownOnce();
        // Every authState value is drawn by processAuthFlowState while the lifecycle allows
        // collection.
        FlowCollectors.collectWithLifecycle(this, ((AuthViewModel) viewModel.getValue()).authState, (state, continuation) -> {
            processAuthFlowState(state);
            return Unit.INSTANCE;
        });
        findViewById(R.id.auth_continue).setOnClickListener(v -> onContinue());
        findViewById(R.id.auth_by_password).setOnClickListener(v -> openPasswordSignIn());
        // Back leaves the sign-in with the Cancelled result.
        OnBackPressedDispatcherKt.addCallback(getOnBackPressedDispatcher(), this, true, callback -> {
            ((RegAuthMonitoringViewModel) monitoring.getValue()).onBackPressed();
            finishWithResult(AuthResult.Cancelled);
            return Unit.INSTANCE;
        });
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        {
            AuthViewModel vm = (AuthViewModel) viewModel.getValue();
            vm.events.setValue(null);
        }
    }

    @Override
    public final void onDialogAction(DialogActionEvent event) {
        event.getClass();
        Objects.toString(event);
        super.onDialogAction(event);
        int actionId = event.requestCode;
        // Dialog action 10 ends sign-in with Error. Other codes reach only the base class handler
        // above.
        if (actionId == 10) {
            finishWithResult(AuthResult.Error);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        {
            AuthViewModel vm = (AuthViewModel) viewModel.getValue();
            // The started flag lives in the view model, so a rotation or a return from the
            // background does not start the flow again. vm.start runs in viewModelScope rather
            // than the activity's scope.
            if (vm.started) {
                return;
            }
            vm.started = true;
            BuildersKt.launch(ViewModelKt.getViewModelScope(vm), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> vm.start(continuation));
        }
    }

    /** Shows the step of the sign-in: the phone, then the SMS code; a finished flow ends the screen. */
    public final void processAuthFlowState(AuthViewModel.AuthFlowState state) {
        // Finished is handled before any view is touched and returns early, so the progress bar
        // and inputs are left as they were.
        if (state instanceof AuthViewModel.AuthFlowState.Finished) {
            // A sign-in done on the SMS code step (not a device signed in already, nor the password screen's).
            if (((AuthViewModel.AuthFlowState.Finished) state).getResult() == AuthResult.SuccessAuth
                    && getString(R.string.auth_enter_code).contentEquals(((TextView) findViewById(R.id.auth_title)).getText())) {
                ((RegAuthMonitoringViewModel) monitoring.getValue()).onAuthorizationCompleted();
            }
            finishWithResult(((AuthViewModel.AuthFlowState.Finished) state).getResult());
            return;
        }
        // Loading shows progress and disables Continue. The message stays null, so any earlier
        // error is hidden.
        boolean loading = state instanceof AuthViewModel.AuthFlowState.Loading;
        findViewById(R.id.auth_progress).setVisibility(loading ? View.VISIBLE : View.GONE);
        findViewById(R.id.auth_continue).setEnabled(!loading);
        TextView title = findViewById(R.id.auth_title);
        TextView error = findViewById(R.id.auth_error);
        EditText input = findViewById(R.id.auth_input);
        String message = null;
        if (state instanceof AuthViewModel.AuthFlowState.EnterPhone) {
            title.setText(R.string.auth_enter_phone);
            message = ((AuthViewModel.AuthFlowState.EnterPhone) state).getError();
        } else if (state instanceof AuthViewModel.AuthFlowState.EnterCode) {
            AuthViewModel.AuthFlowState.EnterCode code = (AuthViewModel.AuthFlowState.EnterCode) state;
            // The title not yet showing the code prompt marks the first arrival at the code step.
            // The phone number is cleared from the input and the SMS field is reported once. A
            // repeated EnterCode, for example one carrying a wrong-code error, keeps the typed
            // text.
            if (!getString(R.string.auth_enter_code).contentEquals(title.getText())) {
                input.setText("");
                ((RegAuthMonitoringViewModel) monitoring.getValue()).onSmsFieldShown();
            }
            title.setText(R.string.auth_enter_code);
            message = code.getError();
        }
        // For Loading or any other state the message stays null, which hides the error view.
        error.setText(message);
        error.setVisibility(message == null ? View.GONE : View.VISIBLE);
    }

    private void onContinue() {
        AuthViewModel vm = (AuthViewModel) viewModel.getValue();
        String text = ((EditText) findViewById(R.id.auth_input)).getText().toString().trim();
        // This branches on the view model's current state, not on what is drawn, so in Loading or
        // any other state the press does nothing.
        Object state = vm.authState.getValue();
        RegAuthMonitoringViewModel monitoring = (RegAuthMonitoringViewModel) this.monitoring.getValue();
        if (state instanceof AuthViewModel.AuthFlowState.EnterPhone) {
            monitoring.onContinuePressed();
            vm.requestCode(text);
        } else if (state instanceof AuthViewModel.AuthFlowState.EnterCode) {
            monitoring.onSmsCodeEntered();
            // The phone comes from the state, because the input field now holds the SMS code.
            vm.confirmCode(((AuthViewModel.AuthFlowState.EnterCode) state).getPhone(), text);
        }
    }

    /** The password sign-in (nav graph auth, LoginFragment) over the phone step; it ends the flow through the view model. */
    private void openPasswordSignIn() {
        ((RegAuthMonitoringViewModel) monitoring.getValue()).onLoginAndPassPressed();
        NavHostFragment host = NavHostFragment.create(R.navigation.auth);
        findViewById(R.id.root).setVisibility(View.GONE); // the phone step goes from under the password screen
        // Replacing android.R.id.content puts the nav host over the layout. Making it the primary
        // navigation fragment lets its back stack take back presses before the activity's
        // callback.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, host).setPrimaryNavigationFragment(host).commit();
    }

    public final void finishWithResult(AuthResult result) {
        Objects.toString(result);
        // RESULT_OK is used for every outcome, including Cancelled and Error, so the caller must
        // read the "result" extra to tell them apart.
        setResult(Activity.RESULT_OK, new Intent().putExtra("result", result));
        finish();
    }
}
