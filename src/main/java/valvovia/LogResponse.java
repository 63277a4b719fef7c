/*
 * Parses a JSON object into a LogResponse that carries one wait time, nextRequestWaitMillis, and
 * gives that value value semantics. parse walks the fields in order, skips unknown ones, returns
 * as soon as the wanted field appears, and closes the reader on success and on failure.
 */
package valvovia;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.BufferedReader;
import java.io.IOException;

public final class LogResponse {
    public final long nextRequestWaitMillis;

    public LogResponse(long nextRequestWaitMillis) {
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    public static LogResponse parse(BufferedReader jsonBuffer) throws IOException {
      JsonReader reader = new JsonReader(jsonBuffer);
      try {
        reader.beginObject();
        while (reader.hasNext()) {
          String name = reader.nextName();
          if (name.equals("nextRequestWaitMillis")) {
            // The value may arrive either as a JSON string or as a number
            long nextRequestWaitMillis;
            if (reader.peek() == JsonToken.STRING) {
              // Long.parseLong throws NumberFormatException for non-numeric text such as "abc".
              nextRequestWaitMillis = Long.parseLong(reader.nextString());
            } else {
              nextRequestWaitMillis = reader.nextLong();
            }
            // Returning mid-object leaves any later fields unread; the finally block still closes
            // the reader.
            return new LogResponse(nextRequestWaitMillis);
          } else {
            reader.skipValue();
          }
        }
        // Reached when the object ends without the field, for example for an empty object {}.
        throw new IOException("Response is missing nextRequestWaitMillis field.");
      } finally {
        reader.close();
      }
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof LogResponse) {
            LogResponse other = (LogResponse) o;
            if (nextRequestWaitMillis == other.nextRequestWaitMillis) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long value = this.nextRequestWaitMillis;
        // Folds the 64-bit value into 32 bits by XORing its high and low halves, then XORs a fixed
        // constant; 1000 has a zero high half, so it gives 1000 ^ 0xf4243 = 0xF41AB.
        return (int) (value >>> 32 ^ value) ^ 0xf4243;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("LogResponse{nextRequestWaitMillis=");
        return builder.append(nextRequestWaitMillis).append("}").toString();
    }
}
