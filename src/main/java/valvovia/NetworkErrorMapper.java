package valvovia;

/**
 * Passed to AbstractPagedLoader's constructor; maps a network failure to the error the screens
 * show (by default the failure itself).
 */
public interface NetworkErrorMapper extends ApplicationProvider2 {
    default Throwable mapNetworkError(Throwable error) {
        return error;
    }
}
