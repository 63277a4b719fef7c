/*
 * Adapts an OkHttp client to the NetworkConnection interface with a request that runs lazily.
 * Callers set the method, body and headers first. The first getResponseCode or getInputStream call
 * runs execute, which builds a client and a request from the collected state and keeps the
 * Response for later calls. The method defaults to GET, and setPostMethod together with setBody
 * switches to a form-encoded POST.
 */
package valvovia;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class HttpConnection implements NetworkConnection {
    public final Headers.Builder headersBuilder;
    /**
     * Per-connection builder derived from the given client. execute builds a fresh client from it
     * each time it runs.
     */
    public final OkHttpClient.Builder client_builder;
    public final Request.Builder request_builder;
    public RequestBody requestbody;
    public String requestmethod;
    public Response response;

    public HttpConnection(OkHttpClient okHttpClient, Uri uri) {
        Request.Builder builder = new Request.Builder();
        this.request_builder = builder;
        this.headersBuilder = new Headers.Builder();
        this.requestmethod = "GET";
        this.response = null;
        this.client_builder = okHttpClient.newBuilder();
        builder.url(uri.toString());
    }

    @Override
    public final String getAcceptHeader() {
        return this.headersBuilder.get("Accept");
    }

    @Override
    public final InputStream getErrorStream() throws IOException {
        Response response;
        int responseCode = getResponseCode();
        // Runs the request if needed. A 2xx response yields null, and any other response yields
        // its body as a stream.
        if (200 <= responseCode && responseCode < 300) {
            return null;
        }
        response = this.response;
        return response.body().byteStream();
    }

    @Override
    public final InputStream getInputStream() throws IOException {
        if (this.response == null) {
            execute();
        }
        return this.response.body().byteStream();
    }

    @Override
    public final int getResponseCode() throws IOException {
        if (this.response == null) {
            execute();
        }
        return this.response.code();
    }

    @Override
    public final void setBody(String str) {
        this.requestbody = RequestBody.create(str, MediaType.get("application/x-www-form-urlencoded"));
    }

    @Override
    public final void setPostMethod() {
        this.requestmethod = "POST";
    }

    @Override
    public final void setRequestProperty(String str, String str2) {
        this.headersBuilder.set(str, str2);
    }

    @Override
    public final void disconnect() {
    }

    @Override
    public final void execute() throws IOException {
        // GET keeps the request builder's default method. Any other method is set with
        // requestbody, which stays null unless setBody ran.
        boolean equals = this.requestmethod.equals("GET");
        Request.Builder builder = this.request_builder;
        if (!equals) {
            builder.method(this.requestmethod, this.requestbody);
        }
        // Headers are applied at this point, so header changes made after the response is stored
        // only take effect if execute runs again.
        this.response = this.client_builder.build().newCall(builder.headers(this.headersBuilder.build()).build()).execute();
    }
}
