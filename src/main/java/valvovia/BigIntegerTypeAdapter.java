/*
 * Reads a JSON value as a BigInteger, returning null for a JSON null, and writes a BigInteger back
 * out; parse failures become a JsonSyntaxException carrying the offending text and the reader
 * path.
 */
package valvovia;

import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.math.BigInteger;

/**
 * Adapt a JSON number to/from a Java BigInteger.
 */
public class BigIntegerTypeAdapter extends JsonTypeAdapter {
    @Override
    public final Object read(JsonInput reader) {
        // 9 marks a JSON null
        if (reader.peek() == 9) {
            reader.nextNull();
            return null;
        }
        String value = reader.nextString();
        try {
            // ApplicationProvider.validate runs on the raw string before the BigInteger
            // constructor, and a NumberFormatException from either one is rewrapped below.
            ApplicationProvider.validate(value);
            return new BigInteger(value);
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(new StringBuilder().append("Failed parsing '").append(value).append("' as BigInteger; at path ").append(reader.getPath(true))
                    .toString(), e);
        }
    }

    @Override
    public final void write(JsonOutput writer, Object value)
            throws IOException {
        writer.value((BigInteger) value);
    }
}
