/*
 * ExoPlayer loadable parser that reads the first line of the response and parses it with
 * Util.parseXsDateTime, which yields epoch milliseconds.
 */
package valvovia;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.ParsingLoadable;
import com.google.android.exoplayer2.util.Util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class DateTimeParser implements ParsingLoadable.Parser {
    @Override // com.google.android.exoplayer2.upstream.ParsingLoadable.Parser
    public final Object parse(Uri uri, InputStream inputStream) throws IOException {
        // Only the first line is read, using the platform default charset; readLine returns null
        // for an empty stream.
        return Util.parseXsDateTime(new BufferedReader(new InputStreamReader(inputStream)).readLine());
    }
}
