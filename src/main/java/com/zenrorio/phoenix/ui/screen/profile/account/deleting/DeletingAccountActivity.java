/*
 * Runs an account deletion behind a full-screen loader and returns a DeletingResult to the caller.
 * onCreate registers this activity in the DrmViewModel's statusFlow and collects its resultFlow,
 * handing each state to processDeletingState. onResume starts deleteAccount in the view model's
 * scope, and onDestroy clears the registration. The error dialog's OK button reaches
 * onDialogAction through an EventBus post rather than a direct call.
 */
package com.zenrorio.phoenix.ui.screen.profile.account.deleting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zenrorio.tricoloronline.mobile.R;

import java.util.Objects;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import org.koin.android.ext.android.AndroidKoinScopeExtKt;

import org.koin.androidx.viewmodel.GetViewModelKt;
import valvovia.BaseSessionActivity;
import valvovia.ContentHolder;
import valvovia.DeleteAccountTaskKt;
import valvovia.DrmViewModel;
import valvovia.DeletingResult;
import valvovia.DialogActionEvent;
import valvovia.FlowCollectors;
import androidx.activity.OnBackPressedDispatcherKt;
import androidx.lifecycle.ViewModelKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class DeletingAccountActivity extends BaseSessionActivity {

    public static final int NO_STATE = 0;
    public static final int STABILITY_FLAGS = 0;
    /**
     * The root view is resolved on first read, which happens from processDeletingState after
     * onCreate has run.
     */
    public final Lazy rootView = LazyKt.lazy(LazyThreadSafetyMode.NONE, () -> findViewById(R.id.root));
    public final Lazy viewModel = LazyKt.lazy(LazyThreadSafetyMode.NONE, () -> GetViewModelKt.resolveViewModel(JvmClassMappingKt.getKotlinClass(DrmViewModel.class), getViewModelStore(), null, getDefaultViewModelCreationExtras(), null, AndroidKoinScopeExtKt.getKoinScope(this), null));

    public DeletingAccountActivity() {
        super(R.layout.dlg_fullscreen_loading);
    }

    @Override // android.app.Activity
    public final void onCreate(Bundle savedInstanceState) {
        Objects.toString(savedInstanceState);
        super.onCreate(savedInstanceState);
        ((DrmViewModel) this.viewModel.getValue()).statusFlow.compareAndSet(null, this);
        // Collection follows this activity's lifecycle; each emitted value is cast to
        // ContentHolder, so resultFlow must carry only that type.
        FlowCollectors.collectWithLifecycle(this, ((DrmViewModel) this.viewModel.getValue()).resultFlow, (state, continuation) -> {
            processDeletingState((ContentHolder) state);
            return Unit.INSTANCE;
        });
        // Back is ignored while the deletion runs.
        OnBackPressedDispatcherKt.addCallback(getOnBackPressedDispatcher(), this, true, callback -> Unit.INSTANCE);
    }

    @Override // android.app.Activity
    public final void onDestroy() {
        super.onDestroy();
        ((DrmViewModel) this.viewModel.getValue()).statusFlow.setValue(null);
    }

    @Override
    public final void onDialogAction(DialogActionEvent event) {
        Objects.toString(event);
        super.onDialogAction(event);
        // Only dialog request 4445 ends the screen; other dialog events are left to the base
        // class.
        if (event.requestCode == 4445) {
            this.finishWithResult(DeletingResult.Error);
        }
    }

    @Override // android.app.Activity
    public final void onResume() {
        super.onResume();
        DrmViewModel viewModel = (DrmViewModel) this.viewModel.getValue();
        // Deletion is started only once.
        if (viewModel.initialized) {
            return;
        }
        // The flag lives on the view model, which survives recreation, so a recreated or resumed
        // activity does not start a second deletion.
        viewModel.initialized = true;
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> DeleteAccountTaskKt.deleteAccount(viewModel, continuation));
    }

    /** The loader shows while the deletion runs; then the screen ends with Success, or asks about the error (4445 ends it with Error). */
    public final void processDeletingState(ContentHolder state) {
        ((View) rootView.getValue()).setVisibility(state.loading ? View.VISIBLE : View.INVISIBLE);
        // An error takes precedence over the loading flag. With loading true and no error nothing
        // else happens; with loading false and no error the screen ends with Success.
        if (state.error != null) {
            // The dialog cannot be cancelled, so OK is the only way out; the message falls back to
            // delete_account_error when the error carries none.
            new android.app.AlertDialog.Builder(this)
                    .setMessage(state.error.getMessage() != null ? state.error.getMessage() : getString(R.string.delete_account_error))
                    .setCancelable(false)
                    .setPositiveButton(R.string.action_ok, (dialog, which) -> org.greenrobot.eventbus.EventBus.getDefault().post(new DialogActionEvent(4445, which)))
                    .show();
        } else if (!state.loading) {
            finishWithResult(DeletingResult.Success);
        }
    }

    public final void finishWithResult(DeletingResult result) {
        // Both outcomes return RESULT_OK, so the caller must read the DeletingResult under the
        // "result" extra to tell Success from Error.
        Intent intent = new Intent().putExtra("result", result);
        this.setResult(Activity.RESULT_OK, intent);
        this.finish();
    }
}
