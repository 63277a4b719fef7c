package nsk.ads.sdk.library.networking;

import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import nsk.ads.sdk.library.adsmanagment.data.cue.CueManager;

import valvovia.BaseSuspendLambda;
import valvovia.CloseableHelper;
import valvovia.Continuation;
import valvovia.CoroutineScope;
import valvovia.CoroutineSingletons;
import valvovia.ResultKt;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Requests the given URL and yields whether the response was successful.
 */
public final class PingUrl extends BaseSuspendLambda implements Function2 {
    public final String url;
    public final CueManager cueDataHolder;

    public PingUrl(String str, CueManager cueDataHolder, Continuation continuation) {
        super(2, continuation);
        this.url = str;
        this.cueDataHolder = cueDataHolder;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PingUrl(this.url, this.cueDataHolder, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invocation runs on a fresh copy built by create, so one instance can be launched
        // several times.
        return ((PingUrl) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure passed in on resumption before any request is made.
        ResultKt.throwOnFailure(obj);
        boolean z2 = false;
        try {
            // Request.Builder.url throws IllegalArgumentException for a malformed URL, which
            // yields false below.
            Request build = new Request.Builder().url(this.url).build();
            // A holder whose cues field is not an OkHttpClient throws ClassCastException, caught
            // as Exception.
            OkHttpClient okHttpClient = (OkHttpClient) this.cueDataHolder.cues;
            Response execute = okHttpClient.newCall(build).execute();
            boolean z;
            try {
                // The body is read fully before the response is closed, so the connection can be
                // released for reuse.
                ResponseBody body = execute.body();
                if (body != null) {
                    body.string();
                }
                if (execute.isSuccessful()) {
                    execute.code();
                    execute.message();
                    z = true;
                } else {
                    execute.code();
                    execute.message();
                    z = false;
                }
            } catch (Throwable th) {
                CloseableHelper.closeFinally(execute, th);
                throw th;
            }
            execute.close();
            z2 = z;
        } catch (IOException e) {
            e.getMessage();
        } catch (IllegalArgumentException e2) {
            e2.getMessage();
        } catch (Exception e3) {
            e3.getMessage();
        }
        return z2;
    }
}
