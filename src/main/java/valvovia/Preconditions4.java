/*
 * Holds static throw helpers, each of which builds a message by appending its arguments to a
 * prefix and then throws. It also holds one instance whose integer type selects behaviour for
 * several callback interfaces. fromBundle_2 uses the type to choose which player object to restore
 * from a Bundle; the other interface methods ignore it. The class also reorders decoder lists,
 * maps a SQLite query over transport contexts into built context objects, and provides an identity
 * double function.
 */
package valvovia;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaParser;
import android.media.metrics.LogSessionId;
import android.os.Bundle;
import android.util.Base64;

import androidx.media3.exoplayer.mediacodec.MediaCodecUtil.DecoderQueryException;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.PercentageRating;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Rating;
import com.google.firebase.components.DependencyException;
import com.zenrorio.shieldauthlib.sso.PlatformSsoAndroid;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlinx.serialization.SerializationException;

import ru.valvoro.ctc_android_adsdk.PlayerLayerView;

public final class Preconditions4 implements Bundleable.Creator, AuthPredicate, TypeChecker, CodecSelector, DoubleUnaryOp, Transform {
    /**
     * Selects the Bundle decoder in fromBundle_2. Only 5, 8, 9, 10 and 11 have their own branch;
     * any other value restores a Rating.
     */
    public final int type;

    public Preconditions4(int type) {
        this.type = type;
    }

    public static long getTimeMicros(MediaParser.SeekPoint seekPoint) {
        return seekPoint.timeMicros;
    }

    public static LogSessionId getNoLogSessionId() {
        return LogSessionId.LOG_SESSION_ID_NONE;
    }

    /**
     * The checked IOException is thrown through throwUnchecked, so callers need no throws clause.
     * Lengths 100 and 120 give "Content-Length (120) and stream length (100) disagree".
     */
    public static void throwContentLengthMismatch(int streamLength, long contentLength) {
        try {
            throw new IOException("Content-Length (" + contentLength + ") and stream length (" + streamLength + ") disagree");
        } catch (Throwable thrown) {
            // throwUnchecked rethrows the same IOException, so the outer throw is never reached.
            throw throwUnchecked(thrown);
        }
    }

    public static void throwIllegalStateWithNumber(int value, String message) {
        // The message is the prefix followed by the number; "count=" and 3 give "count=3".
        throw new IllegalStateException(new StringBuilder(message).append(value).toString().toString());
    }

    public static void throwIllegalArgument(Object message) {
        throw new IllegalArgumentException(message.toString());
    }

    public static void throwIllegalStateWithCause(Object first, Object second, Object third, Throwable cause) {
        // Concatenates the three values with no separator. The empty-string start makes + perform
        // string concatenation, so a null value prints as null.
        throw new IllegalStateException("" + first + second + third, cause);
    }

    public static void throwSerializationError(Object value, String message) {
        throw new SerializationException(new StringBuilder(message).append(value).toString());
    }

    public static void throwIllegalStateWithValues(Object first, String message, Object second) {
        throw new IllegalStateException(new StringBuilder(message).append(first).append(second).toString().toString());
    }

    public static void throwIllegalArgumentWithFloat(String message, float value, Object suffix) {
        // The float is appended in Java's default form; "scale " with 1.5f and "x" gives "scale
        // 1.5x".
        throw new IllegalArgumentException(new StringBuilder(message).append(value).append(suffix).toString());
    }

    public static void throwIllegalArgumentWithFloats(String message, float first, Object firstSuffix, float second, Object secondSuffix) {
        throw new IllegalArgumentException(new StringBuilder(message).append(first).append(firstSuffix).append(second).append(secondSuffix).toString());
    }

    public static void throwIllegalArgumentWithChar(String message, int character, Object value) {
        // The value comes before the character, which is cast from its int code; "bad " with value
        // x and character ';' gives "bad x;".
        throw new IllegalArgumentException(new StringBuilder(message).append(value).append((char) character).toString());
    }

    public static void throwIllegalArgumentWithValues(String message, Object first, Object second, Object third) {
        throw new IllegalArgumentException(new StringBuilder(message).append(first).append(second).append(third).toString().toString());
    }

    public static void throwIllegalArgumentWithValues(String message, Object first, Object second, Object third, Object fourth) {
        throw new IllegalArgumentException(new StringBuilder(message).append(first).append(second).append(third).append(fourth).toString().toString());
    }

    public static void throwIllegalStateAppending(StringBuilder sb, Object value) {
        // Mutates the caller's builder before throwing: ", " and the value are appended, so the
        // builder keeps this text if the caller still holds it.
        sb.append((Object) ", ");
        sb.append(value);
        throw new IllegalStateException(sb.toString().toString());
    }

    public static void throwIllegalStateWithValue(Object value, String message) {
        throw new IllegalStateException(new StringBuilder(message).append(value).toString().toString());
    }

    public static void throwDependencyError(Object first, String message, Object second) {
        throw new DependencyException(new StringBuilder(message).append(first).append(second).toString());
    }

    public static void throwIllegalStateQuoted(Object value, String message) {
        // Ends with a single quote, so a prefix ending in an opening quote wraps the value; "key
        // '" and abc give "key 'abc'".
        throw new IllegalStateException(new StringBuilder(message).append(value).append('\'').toString().toString());
    }

    @Override // valvovia.DoubleUnaryOp
    public double applyAsDouble(double d) {
        // Identity function: returns its input unchanged.
        return d;
    }

    @Override // valvovia.AuthPredicate
    public boolean check(AuthEntry authEntry) {
        // The result comes straight from the library call.
        return PlatformSsoAndroid.a(authEntry);
    }

    @Override // valvovia.TypeChecker
    public void checkType(ValueProvider valueProvider) {
        valueProvider.get().getClass();
        // Throws ClassCastException for every provider, after a NullPointerException check on the
        // provided value.
        throw new ClassCastException();
    }

    @Override // com.google.android.exoplayer2.Bundleable.Creator
    public Bundleable fromBundle_2(Bundle bundle) {
        switch (this.type) {
            case 5:
                return PercentageRating.b(bundle);
            case 8:
                return new PlaybackException(bundle);
            case 9:
                return PlaybackParameters.a(bundle);
            case 10:
                return Player.Commands.a(bundle);
            case 11:
                return Player.PositionInfo.a(bundle);
            default:
                return Rating.a(bundle);
        }
    }

    @Override // valvovia.CodecSelector
    public List getDecoderInfos(String mimeType, boolean requiresSecureDecoder, boolean requiresTunnelingDecoder) throws MediaCodecUtil.DecoderQueryException {
        int layerViewConstant = PlayerLayerView.k;
        mimeType.getClass();
        List decoderInfos = CodecUtil.getDecoderInfos(mimeType, requiresSecureDecoder, requiresTunnelingDecoder);
        decoderInfos.getClass();
        // Only video/avc lists are reordered. A reversed copy puts the last decoder first, and the
        // list returned by CodecUtil is left unmodified. Other MIME types get the list exactly as
        // returned.
        if (!"video/avc".equals(mimeType)) {
            return decoderInfos;
        }
        ArrayList reversedInfos = new ArrayList(decoderInfos);
        Collections.reverse(reversedInfos);
        return reversedInfos;
    }

    @Override // valvovia.Transform
    public Object transform(Object obj) {
        SQLiteDatabase database = (SQLiteDatabase) obj;
        // Joins events to transport_contexts and keeps distinct rows, so only contexts that have
        // at least one event are returned, each once.
        Cursor cursorRawQuery = database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]);
        try {
            Cursor cursor = cursorRawQuery;
            ArrayList arrayList = new ArrayList();
            // Column indexes follow the SELECT order: 1 is backend_name, 2 is priority and 3 is
            // extras. Column 0, _id, is not read.
            while (cursor.moveToNext()) {
                ComposableState contextBuilder = TransportContexts.builder();
                contextBuilder.setBackendName(cursor.getString(1));
                contextBuilder.priority = PriorityMapping.fromValue(cursor.getInt(2));
                String string = cursor.getString(3);
                // extras is stored as Base64 text. A NULL column stays null; otherwise the text is
                // decoded with default flags.
                contextBuilder.extras = string == null ? null : Base64.decode(string, 0);
                arrayList.add(contextBuilder.build());
            }
            return arrayList;
        } finally {
            // The cursor is closed even if decoding or building throws.
            cursorRawQuery.close();
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException throwUnchecked(Throwable thrown) throws T {
        // The unchecked cast to the type parameter lets a checked exception escape. The
        // RuntimeException return type exists only so that callers can write throw in front of the
        // call.
        throw (T) thrown;
    }
}
