package valvovia;

import android.os.IInterface;

/**
 * Adds nothing to IInterface. It only gives binder callbacks a distinct type.
 */
public interface ServiceCallbackInterface extends IInterface {
}
