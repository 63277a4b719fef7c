/*
 * Converts AtomicInteger values to and from JSON numbers: reading wraps the next integer token,
 * and writing emits the current value.
 */
package valvovia;

import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

public class AtomicIntegerAdapter extends JsonTypeAdapter {
    @Override // valvovia.JsonTypeAdapter
    public final Object read(JsonInputReader reader) {
        try {
            return new AtomicInteger(reader.nextInt());
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }

    @Override // valvovia.JsonTypeAdapter
    public final void write(JsonOutputWriter writer, Object obj) throws IOException {
        writer.value(((AtomicInteger) obj).get());
    }
}
