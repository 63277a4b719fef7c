package valvovia;

public abstract class ConstantsHolder {
    public static final IndexedFunction DEFAULT_CACHE = new IndexedFunction(25);

    static {
        // Touches the shared instance so that its class gets initialized.
        SharedState sharedState = SharedState.DEFAULT;
    }
}
