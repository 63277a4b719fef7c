/*
 * Gson type adapter that converts java.sql.Date to and from strings in the "MMM d, yyyy" pattern,
 * with JSON null passed through in both directions. FACTORY creates an adapter only for the exact
 * raw type java.sql.Date. A single SimpleDateFormat is shared across calls, so every use of it
 * runs inside synchronized (this).
 */
package valvovia;

import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public final class SqlDateTypeAdapter extends JsonTypeAdapter {
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        public final JsonTypeAdapter create(Gson gson, TypeToken typeToken) {
            // Subclasses and java.util.Date do not match, so the factory returns null and Gson
            // moves on to other factories.
            if (typeToken.rawType == Date.class) {
                return new SqlDateTypeAdapter(0);
            }
            return null;
        }
    };
    public final SimpleDateFormat formatter = new SimpleDateFormat("MMM d, yyyy");

    private SqlDateTypeAdapter() {
    }

    @Override
    public final Object read(JsonReader jsonReader) {
        // 9 is the null token
        if (jsonReader.peek() == 9) {
            jsonReader.nextNull();
            return null;
        }
        String text = jsonReader.nextString();
        Date date;
        synchronized (this) {
            TimeZone timeZone = this.formatter.getTimeZone();
            try {
                java.util.Date parsed = this.formatter.parse(text);
                date = new Date(parsed.getTime());
            } catch (ParseException e) {
                // A parse failure becomes a JsonSyntaxException naming the text and the reader
                // path; the time zone is restored in finally either way.
                throw new JsonSyntaxException("Failed parsing '" + text + "' as SQL Date; at path " + jsonReader.getPath(true), e);
            } finally {
                this.formatter.setTimeZone(timeZone);
            }
        }
        return date;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        Date date = (Date) obj;
        String format;
        if (date == null) {
            jsonWriter.nullValue();
            return;
        }
        synchronized (this) {
            format = this.formatter.format(date);
        }
        jsonWriter.value(format);
    }

    public SqlDateTypeAdapter(int i) {
        this();
    }
}
