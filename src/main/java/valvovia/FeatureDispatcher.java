/*
 * Implements many single-method callback interfaces in one class, with kind choosing the behaviour
 * of score, fromBundle_2 and isValid(Object). shouldIgnore, accept, getDecoderInfos and
 * isValid(List) behave the same for every kind. The static helpers each build a message from their
 * arguments and always throw, so callers can fail in a single call.
 */
package valvovia;

import android.media.MediaCodecInfo;
import android.os.Bundle;

import androidx.media3.exoplayer.mediacodec.MediaCodecUtil.DecoderQueryException;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.yandex.div.internal.parser.JsonFieldParser;
import com.yandex.div.internal.parser.JsonParsers;
import com.yandex.div.internal.parser.JsonTopologicalSorting;
import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ValueValidator;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;

public final class FeatureDispatcher implements ValueValidator, ListValidator, IgnorableCheck, ValueConsumer, CodecScorer, DecoderInfoProvider, DecoderSelector, Bundleable.Creator {
    /**
     * Ranges in use are 1 to 3 for isValid, 22 and 23 for score, and 25 to 28 for fromBundle_2.
     * Any other value takes each switch's default branch; for example, kind 24 in score calls
     * MediaCodecUtil.c.
     */
    public final int kind;

    public FeatureDispatcher(int kind) {
        this.kind = kind;
    }

    /**
     * A bare cast that throws ClassCastException if the object is not a PerformancePoint.
     */
    public static MediaCodecInfo.VideoCapabilities.PerformancePoint asPerformancePoint(Object point) {
        return (MediaCodecInfo.VideoCapabilities.PerformancePoint) point;
    }

    public static void throwNoParameter(int index, int subIndex, Object name, Object type, Object cacheObj) {
        // For example, index 2, subIndex 1, name x and type int give "No parameter with index 2+1
        // (name=x type=int) in " followed by the cache object.
        String msg = ("No parameter with index " + index + "+" + subIndex + " (name=" + name + " type=" + type + ") in " + cacheObj).toString();
        throw new IllegalStateException(msg);
    }

    public static void throwIo(Object prefix, Object arg) throws IOException {
        // String.valueOf renders a null arg as "null" instead of failing.
        throw new IOException(prefix + String.valueOf(arg));
    }

    public static void throwPrefixed(Object val, String prefix) {
        String message = new StringBuilder(prefix).append(val).toString();
        throw new DetailedException(message);
    }

    public static void throwAssertion(Object val, String prefix, Object suffix) {
        throw new AssertionError(new StringBuilder(prefix).append(val).append(suffix).toString());
    }

    public static void throwIllegalState(String msgStart, Object first, Object second, Object third) {
        // A closing single quote is appended after the three parts.
        throw new IllegalStateException(new StringBuilder(msgStart).append(first).append(second).append(third).append('\'').toString().toString());
    }

    public static void throwIllegalStateDetail(String msgStart, Object head, Object line, Object state, Object tail) {
        throw new IllegalStateException(new StringBuilder(msgStart).append(head).append(line).append(state).append(tail).toString().toString());
    }

    public static void throwFormatted(String format, Object[] args) {
        // A format string that does not match args fails with a formatting exception before the
        // IllegalArgumentException is built.
        throw new IllegalArgumentException(String.format(format, args));
    }

    public static void throwWithSlash(StringBuilder sb, Object index, Object value) {
        // Appends "/index value" to the caller's builder and so changes it. For example, "bad"
        // with index 3 and value 7 gives "bad/3 7".
        sb.append('/');
        sb.append(index);
        sb.append(' ');
        sb.append(value);
        throw new IllegalArgumentException(sb.toString().toString());
    }

    public static void throwWrapped(Object val, String msg) {
        throw new DetailedException(new StringBuilder(msg).append(val).toString());
    }

    public static void throwIllegalArgument(Object val, String msgStart, Object msgEnd) {
        throw new IllegalArgumentException(new StringBuilder(msgStart).append(val).append(msgEnd).toString());
    }

    @Override
    public int score(Object target) {
        switch (this.kind) {
            case 22:
                return MediaCodecUtil.b((com.google.android.exoplayer2.mediacodec.MediaCodecInfo) target);
            case 23:
                // Software codecs score higher
                String codecName = ((CodecDescriptor) target).name;
                // A name such as c2.android.aac.decoder scores 1, and any other vendor prefix
                // scores 0.
                return codecName.startsWith("OMX.google") || codecName.startsWith("c2.android") ? 1 : 0;
            default:
                return MediaCodecUtil.c((com.google.android.exoplayer2.mediacodec.MediaCodecInfo) target);
        }
    }

    @Override
    public void accept(Object arg) {
        ((ExecutorService) arg).shutdown();
    }

    @Override
    public boolean shouldIgnore() {
        // Reports false for every kind.
        return false;
    }

    @Override // com.google.android.exoplayer2.Bundleable.Creator
    public Bundleable fromBundle_2(Bundle bundle) {
        switch (this.kind) {
            case 25:
                return MediaItem.a(bundle);
            case 26:
                return MediaItem.AdsConfiguration.a(bundle);
            case 27:
                return MediaItem.ClippingConfiguration.a(bundle);
            case 28:
                return MediaItem.DrmConfiguration.a(bundle);
            default:
                // Kinds outside 25 to 28 read a LiveConfiguration.
                return MediaItem.LiveConfiguration.a(bundle);
        }
    }

    @Override
    public List getDecoderInfos(String mimeType, boolean secure, boolean tunneling) throws MediaCodecUtil.DecoderQueryException {
        // Ignores kind and always uses the shared DecoderInfoLookup.
        return DecoderInfoLookup.getDecoderInfos(mimeType, secure, tunneling);
    }

    @Override // com.yandex.div.internal.parser.ValueValidator
    public boolean isValid(Object value) {
        switch (this.kind) {
            case 1:
                return JsonFieldParser.a((String) value);
            case 2:
                // Kind 2 takes any object; kinds 1, 3 and the default cast to String and throw
                // ClassCastException on other types.
                return JsonParsers.d(value);
            case 3:
                return JsonParsers.a((String) value);
            default:
                return JsonTopologicalSorting.a((String) value);
        }
    }

    @Override // com.yandex.div.internal.parser.ListValidator
    public boolean isValid(List list) {
        // Validates lists with one parser check regardless of kind.
        return JsonParsers.c(list);
    }
}
