/*
 * Stateless singleton encoder that writes a log request's logEvents list under the key logRequest.
 * The object must be a LogRequestData, or the casts throw ClassCastException.
 */
package valvovia;

import java.io.IOException;
import java.util.ArrayList;

public final class LogRequestEncoder implements ObjectEncoder {
    public static final LogRequestEncoder INSTANCE = new LogRequestEncoder();
    public static final EncodingKey LOG_REQUEST_KEY = EncodingKey.of("logRequest");

    @Override
    public final void encode(Object obj, ObjectEncoderContext objectEncoderContext) throws IOException {
        LogRequest logRequest = (LogRequest) obj;
        objectEncoderContext.add(LOG_REQUEST_KEY, (ArrayList) ((LogRequestData) logRequest).logEvents);
    }
}
