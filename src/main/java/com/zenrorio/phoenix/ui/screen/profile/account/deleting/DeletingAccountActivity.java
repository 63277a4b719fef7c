package com.zenrorio.phoenix.ui.screen.profile.account.deleting;

import android.content.Intent;
import android.os.Bundle;

import com.zenrorio.tricoloronline.mobile.R;

import java.util.Objects;

import valvovia.BackPressedCallback;
import valvovia.BaseSessionActivity;
import valvovia.CoroutineTask;
import valvovia.DeletingAccountViewModel;
import valvovia.DeletingResult;
import valvovia.DialogActionEvent;
import valvovia.DispatchingProvider;
import valvovia.LabelResolver;
import valvovia.NodeInvalidator;
import valvovia.ReferenceDispatchFunction;
import valvovia.RootViewFactory;
import valvovia.UiHelpers2;
import valvovia.b27;
import valvovia.dod;
import valvovia.f8a;
import valvovia.h62;
import valvovia.m37;
import valvovia.u57;

/**
 * Full-screen loading screen that runs account deletion and closes with a DeletingResult.
 */
public final class DeletingAccountActivity extends BaseSessionActivity {

    public static final int NO_STATE = 0;
    public final b27 rootView = LabelResolver.viewBinding(R.id.root, RootViewFactory.INSTANCE, this);
    public final b27 viewModel = m37.a(u57.NONE, new DispatchingProvider(this, 23));

    static {
        // Class lookup whose result is not used.
        f8a.a.b(DeletingAccountActivity.class).v();
    }

    public DeletingAccountActivity() {
        super(R.layout.dlg_fullscreen_loading);
    }

    @Override // android.app.Activity
    public final void onCreate(Bundle savedInstanceState) {
        // The string is discarded; a null bundle is accepted here because Objects.toString handles
        // null.
        Objects.toString(savedInstanceState);
        super.onCreate(savedInstanceState);
        ((DeletingAccountViewModel) this.viewModel.getValue()).statusFlow.attach(null, this);
        NodeInvalidator.observe(this, ((DeletingAccountViewModel) this.viewModel.getValue()).resultFlow, new ReferenceDispatchFunction(2, this, DeletingAccountActivity.class, "processDeletingState", "processDeletingState(Lcom/zenrorio/util/architecture/State;)V", 4, 16));
        UiHelpers2.setOnBackPressed(this, new BackPressedCallback(this, 0));
    }

    @Override // android.app.Activity
    public final void onDestroy() {
        super.onDestroy();
        ((DeletingAccountViewModel) this.viewModel.getValue()).statusFlow.detach(null);
    }

    @Override
    public final void onDialogAction(DialogActionEvent event) {
        Objects.toString(event);
        super.onDialogAction(event);
        // Only this dialog code closes the screen with Error; other codes are handled by super
        // alone.
        if (event.code == 4445) {
            this.finishWithResult(DeletingResult.Error);
        }
    }

    @Override // android.app.Activity
    public final void onResume() {
        super.onResume();
        DeletingAccountViewModel viewModel = (DeletingAccountViewModel) this.viewModel.getValue();
        // Deletion is started only once.
        if (viewModel.deleteStarted) {
            return;
        }
        // The flag is set before the coroutine is launched, so a later onResume returns early
        // instead of launching it again.
        viewModel.deleteStarted = true;
        h62.P(dod.z(viewModel), null, null, new CoroutineTask(viewModel, null, 28), 3);
    }

    public final void finishWithResult(DeletingResult result) {
        Intent intent = new Intent().putExtra("result", result);
        // The code is -1 (RESULT_OK) even for Error, so callers must read the "result" extra to
        // tell the outcomes apart.
        this.setResult(-1, intent);
        this.finish();
    }
}
