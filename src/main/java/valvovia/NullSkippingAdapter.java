/*
 * JSON adapter that discards whatever value it reads and returns null, and always writes JSON
 * null. Its toString labels it as the adapter for anonymous or non-static local classes.
 */
package valvovia;

import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;

public final class NullSkippingAdapter extends JsonTypeAdapter {
    @Override
    public final Object read(JsonInputReader reader) throws MalformedJsonException {
        reader.skipValue();
        return null;
    }

    @Override
    public final void write(JsonOutputWriter writer, Object obj) throws IOException {
        writer.writeNull();
    }

    @Override
    public final String toString() {
        return "AnonymousOrNonStaticLocalClassAdapter";
    }
}
