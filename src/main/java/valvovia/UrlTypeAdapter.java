/*
 * JSON adapter that reads a URL from a string token and writes a URL as its external form, mapping
 * null both ways.
 */
package valvovia;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

public class UrlTypeAdapter extends JsonTypeAdapter
{
    @Override
    public final Object read(final JsonInput jsonInput) throws MalformedURLException {
        // 9 is the null token
        if (jsonInput.peek() == 9) {
            jsonInput.nextNull();
            return null;
        }
        final String s = jsonInput.nextString();
        // A string that is exactly "null" is also read as a null URL and is never parsed.
        if (s.equals("null")) {
            return null;
        }
        // Any other string must parse as a URL; otherwise MalformedURLException reaches the
        // caller.
        return new URL(s);
    }
    
    @Override
    public final void toStream(final JsonOutput jsonOutput, final Object o) throws IOException {
        // o must be a URL or null; any other type throws ClassCastException.
        final URL url = (URL)o;
        String externalForm;
        // A null URL is passed to value as a null string.
        if (url == null) {
            externalForm = null;
        }
        else {
            externalForm = url.toExternalForm();
        }
        jsonOutput.value(externalForm);
    }
}
