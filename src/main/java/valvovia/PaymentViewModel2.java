package valvovia;

import com.zenrorio.phoenix.core.drm.DrmManager;
import com.zenrorio.phoenix.core.model.api.lka.response.UserBalanceExtraInfo;
import com.zenrorio.phoenix.core.model.ui.profile.payment.PaymentData;
import com.zenrorio.phoenix.ui.global.exceptions.NoInternetException;
import com.zenrorio.tricoloronline.mobile.R;
import com.zenrorio.walle.DrmException;

/**
 * The fields are named differently from the types stored in them. The constructor assignments show
 * which object each field holds.
 */
public final class PaymentViewModel2 extends BaseViewModel {
    public final Channel events;
    public final MutableStateFlow uiState;
    public final ExtraMarker profileUseCase;
    public final PaymentData paymentData;
    public final DrmManager drmManager;
    public final ErrorReporter resourceProvider;
    public final ConfigProvider purchaseFlow;
    public final PaymentRepository logger;
    public final ProfileRepository repository;
    public UserBalanceExtraInfo userBalanceInfo;

    public PaymentViewModel2(PaymentData paymentData, ProfileRepository profileRepository, PaymentRepository paymentRepository, ConfigProvider configProvider, ExtraMarker extraMarker, DrmManager drmManager, ErrorReporter errorReporter) {
        super();

        this.paymentData = paymentData;
        this.repository = profileRepository;
        this.logger = paymentRepository;
        this.purchaseFlow = configProvider;
        this.profileUseCase = extraMarker;
        this.drmManager = drmManager;
        this.resourceProvider = errorReporter;

        // The view model starts in InitialState. updateLoading has no effect until some other code
        // sets a ContentUiState.
        this.uiState = AppUtils3.wrapNullable(InitialState.INSTANCE);
        // The event channel is created with capacity 1.
        this.events = new Channel(1);

        // Launches a coroutine in the view model scope during construction, so its work starts as
        // soon as the view model exists.
        UiUtils.launch(ViewModelScopes.scopeOf(this), null, null, new SuspendTask(this, null, 3), 3);
    }

    /**
     * NoInternetException maps to the guide_string1 resource. A DrmException with a non-blank
     * message shows that text. Everything else, including a DrmException with a null or blank
     * message, falls back to the generic billing error.
     */
    public static ErrorMessage toErrorMessage(Throwable th) {
        String message;
        ErrorMessage resourceErrorMessage = th instanceof NoInternetException ? new ResourceErrorMessage(R.string.guide_string1) : th instanceof DrmException ? (message = StringUtils3.nullIfBlank(th.getMessage())) != null ? new TextErrorMessage(message) : null : null;
        return resourceErrorMessage == null ? new ResourceErrorMessage(R.string.err_billing_generic_error) : resourceErrorMessage;
    }

    /**
     * Compare-and-set loop that retries if another writer replaced the state between the read and
     * the write. Title and items are carried over. Any state other than ContentUiState is left
     * untouched.
     */
    public final void updateLoading(boolean z) {
        MutableStateFlow stateFlow;
        Object currentState;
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
        } while (!stateFlow.compareAndSet(currentState, new ContentUiState(content.title, content.items, z)));
    }
}
