/*
 * Adapter that takes a ResponseData and passes it, with a stored BssAuth and Function2 callback,
 * to one BssAuth callback method chosen by kind. It returns that method's result.
 */
package valvovia;

import com.zenrorio.shieldauthlib.bss.BssAuth;
import com.zenrorio.shieldauthlib.network.ResponseData;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class AuthResultHandler implements Function1 {
    @Override 
    public final Object invoke(Object obj) {
        Object result;
        // A non-ResponseData argument fails here with ClassCastException.
        ResponseData responseData = (ResponseData) obj;
        // kind selects the BssAuth callback that handles the response
        switch (this.kind) {
        case 0: 
            result = BssAuth.confirmSignUpCallback(this.auth, this.callback, responseData);
            break;
        case 1: 
            result = BssAuth.searchSubscriberIdCallback(this.auth, this.callback, responseData);
            break;
        case 2: 
            result = BssAuth.signInWithVerificationCodeCallback(this.auth, this.callback, responseData);
            break;
        case 3: 
            result = BssAuth.requestSubscriberInfoCallback(this.auth, this.callback, responseData);
            break;
        case 4: 
            result = BssAuth.signUpCallback(this.auth, this.callback, responseData);
            break;
        // Every kind outside 0 to 4, negative values included, lands on
        // requestVerificationCodeCallback.
        default: 
            result = BssAuth.requestVerificationCodeCallback(this.auth, this.callback, responseData);
            break;
        }
        // The chosen callback's result is returned unchanged as the Function1 result.
        return result;
    }
    /**
     * All three values are final, so one instance always routes to the same callback.
     */
    public AuthResultHandler(BssAuth bssAuth, Function2 function2, int kind) {
        this.kind = kind;
        this.auth = bssAuth;
        this.callback = function2;
    }
    public final int kind;
    public final BssAuth auth;
    public final Function2 callback;
}
