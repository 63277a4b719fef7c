/*
 * View model for a payment screen. It holds a state flow that starts from InitialStates.empty()
 * and a single-delivery event, and it launches PurchaseSyncTask in the view-model scope as soon as
 * it is built.
 */
package valvovia;

import com.zenrorio.util.architecture.BaseViewModel;

import common.SingleLiveEvent;
import kotlinx.coroutines.flow.MutableStateFlow;
import androidx.lifecycle.ViewModelKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.StateFlowKt;

public final class PaymentViewModel extends BaseViewModel {
    public final PlaybackApi repository;
    public final MessageTemplates strings;
    public final AccountRefresher bankInfo;
    public final ProfileStore router;
    public final MutableStateFlow scope;
    public final SingleLiveEvent state;

    public PaymentViewModel(PlaybackApi repository, MessageTemplates stringManager, AccountRefresher bankInfoProvider, ProfileStore router) {
        this.repository = repository;
        this.strings = stringManager;
        this.bankInfo = bankInfoProvider;
        this.router = router;
        this.scope = StateFlowKt.MutableStateFlow(InitialStates.empty());
        this.state = new SingleLiveEvent();
        // This launch runs from the constructor, so every field above must already be set; the job
        // ends when the view-model scope is cancelled.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PurchaseSyncTask(this, null, 5));
    }

    public final String getBankDescription() {
        // Looks up the bank description and the alert text by key and joins them with a newline.
        return this.strings.getString("ott.payment.bank.description") + "\n" + this.strings.getString("ott.payment.bank.alerttext");
    }
}
