/*
 * Reads a JSON value as a BigDecimal, returning null for a JSON null, and writes a BigDecimal back
 * as a JSON number.
 */
package valvovia;

import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.math.BigDecimal;

public class BigDecimalTypeAdapter extends JsonTypeAdapter {
    @Override
    public final Object read(JsonTokenReader reader) {
        // Token 9 stands for a JSON null.
        if (reader.peekToken() == 9) {
            reader.skipNull();
            return null;
        }
        // The token is read as text and then parsed. A parse failure is rethrown as
        // JsonSyntaxException, with the text and the reader's path in the message and the original
        // exception as the cause.
        String str = reader.readString();
        try {
            return ApplicationProvider.parseBigDecimal(str);
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException("Failed parsing '" + str + "' as BigDecimal; at path " + reader.getPath(true), e);
        }
    }

    @Override
    public final void write(JsonTokenWriter writer, Object obj) throws IOException {
        writer.writeNumber((BigDecimal) obj);
    }
}
