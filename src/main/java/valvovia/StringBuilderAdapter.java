/*
 * Converts StringBuilder values to and from JSON strings, mapping a JSON null to a null builder.
 */
package valvovia;

import java.io.IOException;

public class StringBuilderAdapter extends JsonTypeAdapter {
    @Override
    public final Object read(JsonInput reader) {
        // token 9 marks a null value
        if (reader.peekToken() == 9) {
            reader.skipNull();
            return null;
        }
        return new StringBuilder(reader.readString());
    }

    @Override
    public final void write(JsonOutput writer, Object value) throws IOException {
        StringBuilder builder = (StringBuilder) value;
        // A null builder passes null to writeString rather than calling toString on it.
        writer.writeString(builder == null ? null : builder.toString());
    }
}
