/*
 * Declares an extractor that reads stream input, seeks to a position and exposes its seek table.
 */
package valvovia;

import androidx.media3.common.ParserException;

import java.io.EOFException;

public interface StreamExtractor {
    SeekTable getSeekMap();

    void seek(long position);

    long read(StreamInput input) throws ParserException, EOFException;
}
