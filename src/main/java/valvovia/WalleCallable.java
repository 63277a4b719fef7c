/*
 * A zero-argument function that runs a Walle operation with a timeout and a callback, chosen by
 * the constructor that built it. The AuthInfo constructor sets kind 0, which calls
 * runWithAuthInfo. The DrmResult constructor sets kind 1, which calls runWithDrmResult, with the
 * argument cast back to its stored type.
 */
package valvovia;

import com.zenrorio.shieldauthlib.AuthInfo;
import com.zenrorio.walle.DrmResult;
import com.zenrorio.walle.Walle;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class WalleCallable implements Function0 {
    public final int kind;
    public final long timeout;
    public final Object argument;
    public final Function1 callback;

    public WalleCallable(long timeout, AuthInfo authInfo, Function1 callback) {
        this.kind = 0;
        this.timeout = timeout;
        this.argument = authInfo;
        this.callback = callback;
    }

    public WalleCallable(long timeout, Function1 callback, DrmResult drmResult) {
        this.kind = 1;
        this.timeout = timeout;
        this.callback = callback;
        this.argument = drmResult;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Object argument = this.argument;
        Function1 callback = this.callback;
        long timeout = this.timeout;
        switch(kind) {
            case 0:
                return Walle.Companion.runWithAuthInfo(timeout, (AuthInfo) argument, callback);
            // Every kind other than 0 takes this branch, and through the constructors only kind 1
            // can reach it.
            default:
                return Walle.Companion.runWithDrmResult(timeout, callback, (DrmResult) argument);
        }
    }

}
