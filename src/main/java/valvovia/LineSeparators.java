/*
 * Shared line delimiters: byte sequences for LF and CRLF, plus a DelimiterToken built from LF.
 */
package valvovia;

public abstract class LineSeparators {
    public static final ByteSequence newlineDelimiter = ByteSequence.fromString("\n");
    public static final ByteSequence crlfDelimiter = ByteSequence.fromString("\r\n");
    public static final DelimiterToken newlineTokenizer = new DelimiterToken("\n", 0);
}
