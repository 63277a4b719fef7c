/*
 * Holds the card-payment screen state in two outputs. uiState is a state flow that starts at
 * InitialState. onCompleteSuccess is a one-shot event. Loading and paying are both handed to
 * ReplenishPayments, which receives this model itself. toErrorMessage turns a failure into the
 * message the screen shows, and updateLoading changes only the loading flag of a content state.
 */
package valvovia;

import com.zenrorio.phoenix.core.drm.DrmManager;
import com.zenrorio.phoenix.core.model.api.lka.response.UserBalanceExtraInfo;
import com.zenrorio.phoenix.core.model.ui.profile.payment.PaymentData;
import com.zenrorio.phoenix.ui.global.exceptions.NoInternetException;
import com.zenrorio.tricoloronline.mobile.R;
import com.zenrorio.walle.DrmException;
import com.zenrorio.network.payment.PaymentMethod;
import com.zenrorio.util.architecture.BaseViewModel;
import common.SingleLiveEvent;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * The card choice of a balance replenishment: pays [paymentData] by a bound card (ReplenishPayments
 * does the work in this model's scope) and reports the bank's answer through onCompleteSuccess.
 */
public final class ChoiceCardReplenishViewModel extends BaseViewModel {
    public final SingleLiveEvent<SuccessMessage> onCompleteSuccess;
    public final MutableStateFlow<PaymentUiState> uiState;
    public final PaymentData paymentData;
    public final DrmManager drmManager;
    public final CardBindingInteractor cards;
    public UserBalanceExtraInfo userBalanceInfo;

    public ChoiceCardReplenishViewModel(PaymentData paymentData, CardBindingInteractor cards, DrmManager drmManager) {
        super();

        this.paymentData = paymentData;
        this.cards = cards;
        this.drmManager = drmManager;

        this.uiState = StateFlowKt.MutableStateFlow(InitialState.INSTANCE);
        this.onCompleteSuccess = new SingleLiveEvent<>();

        // Every field is assigned before this call because load receives the model from inside its
        // own constructor.
        ReplenishPayments.load(this);
    }

    /** Pays the amount by the bound card the user chose. */
    public final void pay(PaymentMethod.BankCard card) {
        ReplenishPayments.pay(this, card);
    }

    /**
     * NoInternetException maps to the guide_string1 resource. A DrmException with a non-null,
     * non-blank message maps to a text message holding that message. Everything else falls back to
     * err_billing_generic_error, including a DrmException whose message is null or blank. For
     * example, a DrmException with a blank message gets the generic billing error, not an empty
     * text.
     */
    public static ErrorMessage toErrorMessage(Throwable th) {
        String message;
        ErrorMessage resourceErrorMessage = th instanceof NoInternetException ? new ResourceErrorMessage(R.string.guide_string1) : th instanceof DrmException ? (message = (th.getMessage() == null || th.getMessage().isBlank() ? null : th.getMessage())) != null ? new TextErrorMessage(message) : null : null;
        return resourceErrorMessage == null ? new ResourceErrorMessage(R.string.err_billing_generic_error) : resourceErrorMessage;
    }

    /**
     * Rebuilds the ContentUiState with the same title and items and the new loading flag. The
     * compare-and-set loop retries if another update replaces the state between the read and the
     * write, so that update is not lost. When the state is not content, for example still
     * InitialState, the method returns without changing anything.
     */
    public final void updateLoading(boolean z) {
        MutableStateFlow<PaymentUiState> stateFlow;
        PaymentUiState currentState;
        ContentUiState content;
        do {
            stateFlow = this.uiState;
            currentState = stateFlow.getValue();
            PaymentUiState state = (PaymentUiState) currentState;
            if (state instanceof ContentUiState) {
                content = (ContentUiState) state;
            } else {
                content = null;
            }
            if (content == null) {
                return;
            }
        } while (!stateFlow.compareAndSet(currentState, new ContentUiState(content.getTitle(), content.getItems(), z)));
    }
}
