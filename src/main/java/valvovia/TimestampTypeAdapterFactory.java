/*
 * A JSON adapter factory that serves only java.sql.Timestamp by reusing the mapper's Date adapter.
 */
package valvovia;

import java.sql.Timestamp;
import java.util.Date;

public class TimestampTypeAdapterFactory implements TypeAdapterFactory {
    @Override
    public final JsonTypeAdapter create(JsonMapper gson, TypeDescriptor typeToken) {
        // Returning null means this factory does not handle the type.
        if (typeToken.rawType != Timestamp.class) {
            return null;
        }
        gson.getClass();
        // Wraps the Date adapter, so Timestamp values use Date's format.
        return new TimestampTypeAdapter(gson.getAdapter(new TypeDescriptor<>(Date.class)));
    }
}
