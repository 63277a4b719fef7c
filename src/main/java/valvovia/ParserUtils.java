/*
 * Static parsing helpers for pulling a regex capture out of a playlist line, naming splice
 * commands, and reading single hex digits.
 */
package valvovia;

import kotlin.jvm.internal.Reflection;
import kotlin.text.Regex;

public final class ParserUtils {
    /**
     * Returns capture group 1 from the MatchResult of Regex.b; when there is no match or group 1
     * is null, it logs "Did not find attribute" plus str2 and returns null.
     */
    public static String parseAttribute(String str, Regex regex, String str2) {
        MatchResult matchResult = Regex.b(regex, str);
        if (matchResult != null) {
            String value = (String) ((MatchGroups) matchResult.getGroups()).get(1);
            if (value != null) {
                return value;
            }
        }
        AppUtils2.logError(HlsPlaylistParser.TAG, "Did not find attribute ".concat(str2), null);
        return null;
    }

    /**
     * Each of the five known command types maps to a fixed name; any other type falls back to its
     * Kotlin simple class name, which gives the text "null" for a class without one.
     */
    public static String getCommandName(SpliceCommand command) {
        if (command instanceof PrivateCommand) {
            return "private_command()";
        }
        if (command instanceof SpliceInsertCommand) {
            return "splice_insert()";
        }
        if (command instanceof SpliceNullCommand) {
            return "splice_null()";
        }
        if (command instanceof SpliceScheduleCommand) {
            return "splice_schedule()";
        }
        if (command instanceof TimeSignalCommand) {
            return "time_signal()";
        }
        Class commandClass = command.getClass();
        return String.valueOf(Reflection.getOrCreateKotlinClass(commandClass).getSimpleName());
    }

    /**
     * Accepts 0 to 9 and a to f in either case, returning 0 to 15, so 'b' gives 11; any other
     * character throws with the character and its index in the message.
     */
    public static int parseHexDigit(char c, int index) {
        Integer digit = kotlin.text.CharsKt.digitToIntOrNull(c, 16);
        if (digit == null) {
            throw new RuntimeException("Illegal hexadecimal character " + c + " at index " + index);
        }
        return digit;
    }
}
