/*
 * Performs one blocking HTTP GET with OkHttp inside a coroutine lambda and returns the body text
 * with the status code as a FetchResult. invoke builds a fresh copy for the given continuation and
 * runs it at once; invokeSuspend never suspends but returns the result or throws.
 */
package valvovia;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class FetchContentCoroutine extends CoroutineLambda implements Function2 {

    public final String url;
    public final String userAgent;

    public final boolean forceHttps;

    public FetchContentCoroutine(String str, boolean z, String str2, SuspendContinuation continuation) {
        super(2, continuation);
        this.url = str;
        this.forceHttps = z;
        this.userAgent = str2;
    }

    @Override
    public final SuspendContinuation create(Object obj, SuspendContinuation continuation) {
        boolean z = this.forceHttps;
        String str = this.userAgent;
        return new FetchContentCoroutine(this.url, z, str, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FetchContentCoroutine) create((TaskScope) obj, (SuspendContinuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            SuspendMarker suspendMarker = SuspendMarker.COROUTINE_SUSPENDED;
            kotlin.ResultKt.throwOnFailure(obj);
            String str = this.url;
            str.getClass();
            // Once the string starts with "file:", every occurrence of it is replaced, not only
            // the prefix; other URLs pass unchanged.
            String fileUrl = kotlin.text.StringsKt.startsWith(str, "file:", false) ? kotlin.text.StringsKt.replace(str, "file:", "https://filesystem.local") : str;
            str = fileUrl;
            if (this.forceHttps) {
                // forces class initialisation
                OkHttpClient client = HttpClientHolder.client;
                str = kotlin.text.StringsKt.replace(fileUrl, "http://", "https://");
            }
            Request requestBuild = new Request.Builder().url(str).header("User-Agent", this.userAgent).build();
            // execute blocks the calling thread until the response arrives; network failures
            // surface as IOException thrown out of invokeSuspend.
            Response responseExecute = HttpClientHolder.client.newCall(requestBuild).execute();
            int iCode = responseExecute.code();
            ResponseBody responseBodyBody = responseExecute.body();
            String content;
            // A missing body yields an empty string; string() reads the whole body into memory.
            if (responseBodyBody == null || (content = responseBodyBody.string()) == null) {
                content = "";
            }
            return new FetchResult(content, iCode);
        } catch (Throwable thrown) {
            // Rethrows without wrapping, so callers see the original exception type, checked ones
            // included.
            throw rethrow(thrown);
        }
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
