/*
 * Holds unrelated static helpers with no fields and no state between calls. They map ad click and
 * tracking-event names to int codes and tag primitive wrapper values by type. Others concatenate
 * strings, accumulate hashes and sum encoded sizes. The JSON number parsers read from the given
 * reader and reject non-finite values unless its strictness allows them. A family of close methods
 * closes, shuts down, recycles or releases a resource depending on its runtime type.
 */
package valvovia;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;

import com.google.ads.interactivemedia.v3.internal.zzabz;
import com.google.android.exoplayer2.util.Log;
import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

/**
 * Static helpers. Methods that reject input throw, or hand off to DispatchAdapter; their
 * trailing return 0 is reached only if that call returns.
 */
public abstract class CommonUtils {
    /**
     * Maps click type names to 1..4, case-sensitively. An unknown name throws IllegalArgumentException
     * and null goes to DispatchAdapter.throwNullPointer.
     */
    public static int parseClickType(String str) {
        if (str != null) {
            if (str.equals("through")) {
                return 1;
            }
            if (str.equals("tracking")) {
                return 2;
            }
            if (str.equals("custom")) {
                return 3;
            }
            if (str.equals("nonlinearthrough")) {
                return 4;
            }
            throw new IllegalArgumentException("No enum constant ru.valvoro.tvis.models.VideoClick.ClickType.".concat(str));
        }
        DispatchAdapter.throwNullPointer("Name is null");
        return 0;
    }

    /**
     * Tags a value by runtime class: Boolean 1, String 2, Long 3, Double 4. Any other type,
     * Integer and Float included, throws IllegalArgumentException. A null argument matches no
     * instanceof test and fails at obj.getClass() with NullPointerException.
     */
    public static int getValueTypeTag(Object obj) {
        if (obj instanceof String) {
            return 2;
        }
        if (obj instanceof Boolean) {
            return 1;
        }
        if (obj instanceof Long) {
            return 3;
        }
        if (obj instanceof Double) {
            return 4;
        }
        throw new IllegalArgumentException("invalid tag type: ".concat(String.valueOf(obj.getClass())));
    }

    /**
     * The caller's builder keeps the appended text, and the whole builder content is returned, not
     * just the new part; e.g. builder "a", str "b", c ';' returns "ab;".
     */
    public static String appendAndBuild(StringBuilder builder, String str, char c) {
        builder.append(str);
        builder.append(c);
        return builder.toString();
    }

    /**
     * Only the first argument goes through EncodingSizes.computeSize; the other three are added as
     * they are, and the int sum wraps on overflow.
     */
    public static int encodedSizePlusThree(int i, int i2, int i3, int i4) {
        return EncodingSizes.computeSize(i) + i2 + i3 + i4;
    }

    /**
     * Dispatches on runtime type in this order. AutoCloseable is checked first, so an object that
     * is both AutoCloseable and an ExecutorService is only closed. Other executors are shut down
     * and awaited; TypedArray is recycled; MediaMetadataRetriever and MediaDrm are released. Any
     * other type, null included, goes to DispatchAdapter.throwIllegalArgument. Throwables from
     * these calls pass out unwrapped through rethrow.
     */
    public static void closeQuietlyObject(Object obj) {
        try {
            if (obj instanceof AutoCloseable) {
                ((AutoCloseable) obj).close();
            } else if (obj instanceof ExecutorService) {
                ExecutorService executorService = (ExecutorService) obj;
                // The common pool is skipped and left as it is.
                if (executorService != ForkJoinPool.commonPool()) {
                    boolean terminated = executorService.isTerminated();
                    if (!terminated) {
                        // shutdown refuses new tasks. The loop then waits in one-day slices until
                        // every running task ends, so this call can block for as long as the tasks
                        // run.
                        executorService.shutdown();
                        boolean interrupted = false;
                        while (!terminated) {
                            try {
                                terminated = executorService.awaitTermination(1L, TimeUnit.DAYS);
                            } catch (InterruptedException e) {
                                // Only the first interrupt escalates to shutdownNow. Later
                                // interrupts are absorbed and the wait continues until the
                                // executor terminates.
                                if (!interrupted) {
                                    executorService.shutdownNow();
                                    interrupted = true;
                                }
                            }
                        }
                        // Catching InterruptedException cleared the thread's interrupt flag;
                        // setting it again lets callers still see the interrupt.
                        if (interrupted) {
                            Thread.currentThread().interrupt();
                        }
                    }
                }
            } else if (obj instanceof TypedArray) {
                ((TypedArray) obj).recycle();
            } else if (obj instanceof MediaMetadataRetriever) {
                ((MediaMetadataRetriever) obj).release();
            } else if (obj instanceof MediaDrm) {
                ((MediaDrm) obj).release();
            } else {
                DispatchAdapter.throwIllegalArgument();
            }
        } catch (Throwable th) {
            // rethrow always throws, so this throw never completes. Checked exceptions from
            // close() leave this method unwrapped even though it declares none.
            throw rethrow(th);
        }
    }

    /**
     * A null str throws NullPointerException in the StringBuilder constructor, while null later
     * arguments are appended as the text "null".
     */
    public static String concatFourStrings(String str, String str2, String str3, String str4) {
        return new StringBuilder(str).append(str2).append(str3).append(str4).toString();
    }

    /**
     * Unlike concatStrings, a null first argument yields the text "null" instead of an exception.
     */
    public static String concatPlain(String str, String str2) {
        return str + str2;
    }

    /**
     * Output order differs from parameter order; e.g. (3, 7, "w=", ",h=") gives "w=3,h=7".
     */
    public static String concatWithInts(int i, int i2, String str, String str2) {
        return new StringBuilder(str).append(i).append(str2).append(i2).toString();
    }

    /**
     * Builds str, then j, then str2; e.g. (42, "id ", "!") gives "id 42!".
     */
    public static String concatWithLong(long j, String str, String str2) {
        return new StringBuilder(str).append(j).append(str2).toString();
    }

    /**
     * Color.rgb packs the three components into an opaque color int, which is boxed and stored
     * under key str, replacing any earlier value for that key.
     */
    public static void putRgb(int i, int i2, int i3, HashMap hashMap, String str) {
        hashMap.put(str, Color.rgb(i, i2, i3));
    }

    /**
     * Multiplies before the integer division, then raises the result to at least i5. E.g. (10, 3,
     * 4, 1, 5): 30 / 4 = 7, plus 1 is 8, and max(8, 5) = 8. An i3 of zero throws
     * ArithmeticException, and a large product can wrap before the division.
     */
    public static int scaledAtLeast(int i, int i2, int i3, int i4, int i5) {
        return Math.max(i * i2 / i3 + i4, i5);
    }

    /**
     * One step of hash accumulation: add str.hashCode() to the running value, then multiply,
     * wrapping on overflow. E.g. str "a" (hash 97), i 0 and i2 31 give 3007. A null str throws
     * NullPointerException.
     */
    public static int combineHashString(int i, int i2, String str) {
        return (str.hashCode() + i) * i2;
    }

    /**
     * Same step, using Boolean.hashCode, which is 1231 for true and 1237 for false.
     */
    public static int combineHashBoolean(int i, int i2, boolean z) {
        return (Boolean.hashCode(z) + i) * i2;
    }

    public static int combineHashKey(HashedKey key, int i, int i2) {
        return (key.hashCode() + i) * i2;
    }

    /**
     * Picks a strategy by i. Strategy 1 reads a double from the reader, and 2 wraps the raw text
     * in DeferredNumber without parsing it. Strategy 3 prefers Long and falls back to Double. Any
     * other value parses the text with Apply4.parseDecimal. Parse failures become
     * JsonParseException carrying the reader's path.
     */
    public static Number parseJsonNumber(int i, JsonInputReader reader) throws MalformedJsonException {
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    String text = reader.nextString();
                    try {
                        return Apply4.parseDecimal(text);
                    } catch (NumberFormatException e) {
                        throw new JsonParseException(StringBuilders.builderOf("Cannot parse ", text, "; at path ").append(reader.path(true)).toString(), e);
                    }
                }
                String text = reader.nextString();
                Number number;
                // 46 is '.'
                if (text.indexOf(46) >= 0) {
                    number = parseJsonDouble(text, reader);
                } else {
                    try {
                        number = Long.parseLong(text);
                    } catch (NumberFormatException e2) {
                        number = parseJsonDouble(text, reader);
                    }
                }
                return number;
            }
            return new DeferredNumber(reader.nextString());
        }
        return reader.nextDouble();
    }

    /**
     * NaN and infinities are returned only when reader.strictness is 1; otherwise they raise
     * MalformedJsonException, which the catch below does not intercept. Unparseable text becomes
     * JsonParseException wrapping the NumberFormatException.
     */
    public static Double parseJsonDouble(String str, JsonInputReader reader) throws MalformedJsonException {
        try {
            Double valueOf = Double.valueOf(str);
            if (valueOf.isInfinite() || valueOf.isNaN()) {
                if (reader.strictness != 1) {
                    throw new MalformedJsonException("JSON forbids NaN and infinities: " + valueOf + "; at path " + reader.path(true));
                }
            }
            return valueOf;
        } catch (NumberFormatException e) {
            throw new JsonParseException(StringBuilders.builderOf("Cannot parse ", str, "; at path ").append(reader.path(true)).toString(), e);
        }
    }

    /**
     * Maps tracking-event names case-sensitively to 1..23, with the same codes as
     * parseTrackingEventType; only the exception text differs. Unknown names throw
     * IllegalArgumentException, and null goes to DispatchAdapter.throwNullPointer.
     */
    public static int parseLegacyTrackingEventType(String str) {
        if (str != null) {
            if (str.equals("creativeView")) {
                return 1;
            }
            if (str.equals("start")) {
                return 2;
            }
            if (str.equals("first")) {
                return 3;
            }
            if (str.equals("firstQuartile")) {
                return 4;
            }
            if (str.equals("midpoint")) {
                return 5;
            }
            if (str.equals("thirdQuartile")) {
                return 6;
            }
            if (str.equals("complete")) {
                return 7;
            }
            if (str.equals("mute")) {
                return 8;
            }
            if (str.equals("unmute")) {
                return 9;
            }
            if (str.equals("pause")) {
                return 10;
            }
            if (str.equals("rewind")) {
                return 11;
            }
            if (str.equals("resume")) {
                return 12;
            }
            if (str.equals("fullscreen")) {
                return 13;
            }
            if (str.equals("expand")) {
                return 14;
            }
            if (str.equals("collapse")) {
                return 15;
            }
            if (str.equals("acceptInvitation")) {
                return 16;
            }
            if (str.equals("acceptInvitationLinear")) {
                return 17;
            }
            if (str.equals("close")) {
                return 18;
            }
            if (str.equals("skip")) {
                return 19;
            }
            if (str.equals("progress")) {
                return 20;
            }
            if (str.equals("closeLinear")) {
                return 21;
            }
            if (str.equals("exitFullscreen")) {
                return 22;
            }
            if (str.equals("clickTracking")) {
                return 23;
            }
            throw new IllegalArgumentException("No enum constant ru.valvoro.models.TrackingEvent.EventType.".concat(str));
        }
        DispatchAdapter.throwNullPointer("Name is null");
        return 0;
    }

    /**
     * Same codes as parseLegacyTrackingEventType; e.g. "midpoint" gives 5 and "clickTracking"
     * gives 23.
     */
    public static int parseTrackingEventType(String str) {
        if (str != null) {
            if (str.equals("creativeView")) {
                return 1;
            }
            if (str.equals("start")) {
                return 2;
            }
            if (str.equals("first")) {
                return 3;
            }
            if (str.equals("firstQuartile")) {
                return 4;
            }
            if (str.equals("midpoint")) {
                return 5;
            }
            if (str.equals("thirdQuartile")) {
                return 6;
            }
            if (str.equals("complete")) {
                return 7;
            }
            if (str.equals("mute")) {
                return 8;
            }
            if (str.equals("unmute")) {
                return 9;
            }
            if (str.equals("pause")) {
                return 10;
            }
            if (str.equals("rewind")) {
                return 11;
            }
            if (str.equals("resume")) {
                return 12;
            }
            if (str.equals("fullscreen")) {
                return 13;
            }
            if (str.equals("expand")) {
                return 14;
            }
            if (str.equals("collapse")) {
                return 15;
            }
            if (str.equals("acceptInvitation")) {
                return 16;
            }
            if (str.equals("acceptInvitationLinear")) {
                return 17;
            }
            if (str.equals("close")) {
                return 18;
            }
            if (str.equals("skip")) {
                return 19;
            }
            if (str.equals("progress")) {
                return 20;
            }
            if (str.equals("closeLinear")) {
                return 21;
            }
            if (str.equals("exitFullscreen")) {
                return 22;
            }
            if (str.equals("clickTracking")) {
                return 23;
            }
            throw new IllegalArgumentException("No enum constant ru.valvoro.tvis.models.TrackingEvent.EventType.".concat(str));
        }
        DispatchAdapter.throwNullPointer("Name is null");
        return 0;
    }

    /**
     * Requests twice the current size. An empty list requests 0, and a size above
     * Integer.MAX_VALUE / 2 wraps to a negative request.
     */
    public static ResizableList doubleCapacity(ResizableList list) {
        int size = list.size();
        return list.copyWithCapacity(size + size);
    }

    /**
     * Same sum as encodedSizePlusThree with one fewer addend; altSizePlusTwo below uses
     * SizeCalculator.computeSize instead.
     */
    public static int encodedSizePlusTwo(int i, int i2, int i3) {
        return EncodingSizes.computeSize(i) + i2 + i3;
    }

    public static int internalSizePlusTwo(int i, int i2, int i3) {
        return zzabz.r(i) + i2 + i3;
    }

    public static int altSizePlusTwo(int i, int i2, int i3) {
        return SizeCalculator.computeSize(i) + i2 + i3;
    }

    /**
     * Closes the argument, and any throwable, checked ones included, escapes unwrapped through
     * rethrow. A null argument matches no branch and goes to DispatchAdapter.throwIllegalArgument.
     */
    public static void closeQuietly(AutoCloseable autoCloseable) {
        try {
            if (autoCloseable instanceof AutoCloseable) {
                autoCloseable.close();
            } else if (autoCloseable instanceof ExecutorService) {
                ExecutorService executorService = (ExecutorService) autoCloseable;
                if (executorService != ForkJoinPool.commonPool()) {
                    boolean terminated = executorService.isTerminated();
                    if (!terminated) {
                        executorService.shutdown();
                        boolean interrupted = false;
                        while (!terminated) {
                            try {
                                terminated = executorService.awaitTermination(1L, TimeUnit.DAYS);
                            } catch (InterruptedException e) {
                                if (!interrupted) {
                                    executorService.shutdownNow();
                                    interrupted = true;
                                }
                            }
                        }
                        if (interrupted) {
                            Thread.currentThread().interrupt();
                        }
                    }
                }
            } else if (autoCloseable instanceof TypedArray) {
                ((TypedArray) autoCloseable).recycle();
            } else if (autoCloseable instanceof MediaMetadataRetriever) {
                ((MediaMetadataRetriever) autoCloseable).release();
            } else if (autoCloseable instanceof MediaDrm) {
                ((MediaDrm) autoCloseable).release();
            } else {
                DispatchAdapter.throwIllegalArgument();
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * A null str throws NullPointerException from the StringBuilder constructor; a null str2 is
     * appended as "null".
     */
    public static String concatStrings(String str, String str2) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(str2);
        return sb.toString();
    }

    /**
     * Declares Exception, so checked exceptions from close() reach the caller directly rather than
     * through rethrow; null goes to DispatchAdapter.throwIllegalArgument.
     */
    public static void closeResource(AutoCloseable autoCloseable) throws Exception {
        if (autoCloseable instanceof AutoCloseable) {
            autoCloseable.close();
            return;
        }
        if (autoCloseable instanceof ExecutorService) {
            ExecutorService executorService = (ExecutorService) autoCloseable;
            if (executorService != ForkJoinPool.commonPool()) {
                boolean terminated = executorService.isTerminated();
                if (!terminated) {
                    executorService.shutdown();
                    boolean interrupted = false;
                    while (!terminated) {
                        try {
                            terminated = executorService.awaitTermination(1L, TimeUnit.DAYS);
                        } catch (InterruptedException e) {
                            if (!interrupted) {
                                executorService.shutdownNow();
                                interrupted = true;
                            }
                        }
                    }
                    if (interrupted) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
        } else if (autoCloseable instanceof TypedArray) {
            ((TypedArray) autoCloseable).recycle();
        } else if (autoCloseable instanceof MediaMetadataRetriever) {
            ((MediaMetadataRetriever) autoCloseable).release();
        } else if (autoCloseable instanceof MediaDrm) {
            ((MediaDrm) autoCloseable).release();
        } else {
            DispatchAdapter.throwIllegalArgument();
        }
    }

    /**
     * The tag is the last parameter; the message is str followed by str2, logged at warning level
     * through ExoPlayer's Log.
     */
    public static void logWarning(String str, String str2, String str3) {
        Log.w(str3, new StringBuilder(str).append(str2).toString());
    }

    /**
     * Each call creates a fresh WrappedSource around source and passes it to sink.accept.
     */
    public static void subscribeWrapped(SourceHandle source, EventSink sink) {
        sink.accept(new WrappedSource(source));
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown unchanged and
        // callers need no throws clause for checked types.
        throw (T) thrown;
    }
}
