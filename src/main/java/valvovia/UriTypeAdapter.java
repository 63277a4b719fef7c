/*
 * Converts between JSON strings and java.net.URI in both directions.
 */
package valvovia;

import com.google.gson.JsonIOException;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

public class UriTypeAdapter extends JsonTypeAdapter
{
    @Override
    public final Object read(final JsonTokenReader reader) {
        // A null token, peek() code 9, is consumed with nextNull so the reader moves past it.
        if (reader.peek() == 9) {
            reader.nextNull();
            return null;
        }
        try {
            String value;
            // The literal string "null" is also read as a null URI.
            if (!(value = reader.nextString()).equals("null")) {
                return new URI(value);
            }
            return null;
        }
        catch (URISyntaxException ex) {
            // Bad syntax is wrapped in the unchecked JsonIOException.
            throw new JsonIOException(ex);
        }
    }
    
    @Override
    public final void write(final JsonTokenWriter writer, final Object o) throws IOException {
        final URI uri = (URI)o;
        String asciiString;
        if (uri == null) {
            asciiString = null;
        }
        else {
            // toASCIIString escapes non-ASCII characters, so "é" is written as "%C3%A9".
            asciiString = uri.toASCIIString();
        }
        writer.value(asciiString);
    }
}
