package valvovia;

/**
 * Single-method callback that receives each LogoutArgs, so it can be a lambda target.
 */
public interface ResultListener {
    void onResult(LogoutArgs resultEvent);
}
