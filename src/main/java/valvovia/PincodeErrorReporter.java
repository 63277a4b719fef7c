package valvovia;

import android.content.Context;

public final class PincodeErrorReporter extends BaseViewModel {
    public static final int FLAGS;
    public final ParentPinChecker2 repository;
    public final EnvironmentConfig eventBus;
    public final Context context;
    public final MainThreadLiveData pincodeError;
    public final MainThreadLiveData pincodeMessage;

    static {
        FLAGS = 0;
        // Runs once, when the class is loaded.
        ClassInfoRegistry.INSTANCE.classOf(PincodeErrorReporter.class).describe();
    }

    public PincodeErrorReporter(ParentPinChecker2 repository, EnvironmentConfig eventBus, Context context) {
        this.repository = repository;
        this.eventBus = eventBus;
        this.context = context;
        this.pincodeError = new MainThreadLiveData();
        this.pincodeMessage = new MainThreadLiveData();
    }

    public final void reportPincodeError(ErrorMessage errorDetails, String code) {
        // Sends a PincodeError event carrying the code and a message resolved from errorDetails
        // against context. Neither pincode live value is touched here.
        this.eventBus.send(ParentPinEventType.PincodeError, new ParentPinEvent(7, null, null, null, code, LabelResolver.resolve(errorDetails, this.context)));
    }
}
