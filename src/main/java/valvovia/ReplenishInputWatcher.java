/*
 * Watches one text field on the replenish-balance screen and writes its content into the
 * fragment's view model state. The watcher type chooses the field: 0 treats the text as an email
 * and stores it with an invalid flag, while any other value parses it as an amount. Both paths
 * read the current LoadState, build a new state from its data, and retry compareAndSet until no
 * concurrent write has slipped in between. Only the after-change callback does any work.
 */
package valvovia;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;

import com.zenrorio.phoenix.ui.screen.profile.payment.replenishbalance.ReplenishBalanceFragment;

import kotlin.Unit;

public final class ReplenishInputWatcher implements TextWatcher {
    /**
     * Zero selects email handling; every other value selects amount handling.
     */
    public final int watcherType;
    public final ReplenishBalanceFragment fragment;

    public ReplenishInputWatcher(ReplenishBalanceFragment replenishBalanceFragment, int i) {
        this.watcherType = i;
        this.fragment = replenishBalanceFragment;
    }

    private final void onEmailBeforeChanged(int i, int i1, int i2, CharSequence sequence) {}

    private final void onAmountBeforeChanged(int i, int i1, int i2, CharSequence sequence) {}

    private final void onEmailTextChanged(int i, int i1, int i2, CharSequence sequence) {}

    private final void onAmountTextChanged(int i, int i1, int i2, CharSequence sequence) {}

    @Override
    public final void afterTextChanged(final Editable editable) {
        // Field reads are copied to locals once, so the switch works on a fixed type and fragment.
        int i = this.watcherType;
        ReplenishBalanceFragment replenishBalanceFragment = this.fragment;
        switch (i) {
            case 0: {
                // A null Editable is treated as an empty string so the email pattern check always
                // gets a value.
                String obj = editable != null ? editable.toString() : null;
                if (obj == null) {
                    obj = "";
                }
                ContentSource[] contentSourceArr = ReplenishBalanceFragment.viewBindingDelegates;
                final String email = obj;
                ReplenishBalanceViewModel viewModel = (ReplenishBalanceViewModel) replenishBalanceFragment.viewModel$delegate.getValue();
                MutableValueFlow state = viewModel.state;
                Object current;
                ReplenishBalanceState updated;
                // Recomputes from a fresh read on each try, so an update made by another writer
                // between read and write is not lost.
                do {
                    current = state.getValue();
                    ReplenishBalanceState previous = (ReplenishBalanceState) ((LoadState) current).data;
                    // With no data in the current state, success(null) is written, and no email is
                    // stored.
                    if (previous != null) {
                        updated = ReplenishBalanceState.copy$default(previous, email, !Patterns.EMAIL_ADDRESS.matcher(email).matches(), null, null, 51);
                    } else {
                        updated = null;
                    }
                } while (!state.compareAndSet(current, LoadStates.success(updated)));
                return;
            }
            default: {
                // Empty or null text gives null, as does text that is not a number: "12.5" becomes
                // 12.5f, while "12,5" becomes null.
                Float amount = editable == null || editable.length() == 0 ? null : kotlin.text.StringsKt.toFloatOrNull(editable.toString());
                ContentSource[] contentSourceArr2 = ReplenishBalanceFragment.viewBindingDelegates;
                ReplenishBalanceViewModel viewModel = (ReplenishBalanceViewModel) replenishBalanceFragment.viewModel$delegate.getValue();
                MutableValueFlow state = viewModel.state;
                // Applies the amount to the current state; a failure is published as an error state.
                Object result;
                try {
                    CallResultCompanion companion = CallResult.Companion;
                    // The amount and view model are captured in a lambda that builds the next
                    // state from the previous one.
                    StateUpdateLambda update = new StateUpdateLambda(12, amount, viewModel);
                    Object current;
                    ReplenishBalanceState previous;
                    do {
                        current = state.getValue();
                        previous = (ReplenishBalanceState) ((LoadState) current).data;
                    } while (!state.compareAndSet(current, LoadStates.success(previous != null ? (ReplenishBalanceState) update.invoke(previous) : null)));
                    result = Unit.INSTANCE;
                } catch (Throwable e) {
                    CallResultCompanion companion = CallResult.Companion;
                    result = new CallFailure(e);
                }
                // Null here means the update succeeded, so the error branch runs only after a
                // caught throwable.
                Throwable failure = CallResult.exceptionOrNull(result);
                if (failure != null) {
                    LoadState errorState = LoadStates.error(failure);
                    // The failure replaces whatever state is current with an error state carrying
                    // the throwable.
                    state.updateState(null, errorState);
                }
                return;
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // The switch has no cases, so this callback does nothing for any watcher type;
        // onTextChanged below does nothing either.
        switch (this.watcherType) {
        }
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (this.watcherType) {
        }
    }
}
