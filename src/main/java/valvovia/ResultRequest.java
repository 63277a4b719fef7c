/*
 * Request of the RESULT kind that otherwise keeps all of BaseRequest's fields; a single static
 * codec instance is shared.
 */
package valvovia;

import com.google.android.gms.internal.measurement.zzvr;

import java.util.UUID;

public final class ResultRequest extends BaseRequest {
    public static final zzvr CODEC = new zzvr();

    @Override
    public final RequestKind kind() {
        return RequestKinds.RESULT;
    }

    public ResultRequest(String str, UUID uuid, String str2, RequestPayload payload) {
        super(str, uuid, str2, payload);
    }
}
