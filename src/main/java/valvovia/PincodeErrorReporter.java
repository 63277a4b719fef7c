/*
 * A view model that forwards parent-pin errors to an event bus. reportPincodeError resolves the
 * error details with the stored Android context and sends a PincodeError event that carries the
 * result together with the given code. It also creates two main-thread live data fields, one for
 * error state and one for dialog results; the code in this class never updates either of them.
 */
package valvovia;

import android.content.Context;

import com.zenrorio.phoenix.ui.screen.player.parentPin.confirm.DialogResult;
import com.zenrorio.util.architecture.BaseViewModel;

public final class PincodeErrorReporter extends BaseViewModel {
    public static final int FLAGS;
    public final ParentPinVerifier repository;
    public final EnvironmentConfig eventBus;
    public final Context context;
    public final MainThreadLiveData<DialogState> pincodeError;
    public final MainThreadLiveData<DialogResult> pincodeMessage;

    static {
        FLAGS = 0;
        kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(PincodeErrorReporter.class);
    }

    public PincodeErrorReporter(ParentPinVerifier repository, EnvironmentConfig eventBus, Context context) {
        this.repository = repository;
        this.eventBus = eventBus;
        this.context = context;
        this.pincodeError = new MainThreadLiveData<>();
        this.pincodeMessage = new MainThreadLiveData<>();
    }

    public final void reportPincodeError(ErrorMessage errorDetails, String code) {
        // The first three event fields are null; only the code and the resolved details are filled
        // in.
        this.eventBus.send(ParentPinEventType.PincodeError, new ParentPinEvent(null, null, null, code, PlaybackErrorKt.resolve(errorDetails, this.context)));
    }
}
