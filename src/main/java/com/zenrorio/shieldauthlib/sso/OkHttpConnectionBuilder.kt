/*
 * Lets AppAuth's HTTP calls run on an OkHttpClient. openConnection wraps the URI in an
 * HttpURLConnection subclass that collects the request headers and the written body, then builds
 * and runs one OkHttp call the first time anything about the response is asked for. That response
 * is kept in the connection, so connect, the status, the headers and the streams all read the same
 * exchange. Request properties and the body must therefore be set before any of those calls.
 */
package com.zenrorio.shieldauthlib.sso

import android.net.Uri
import java.io.ByteArrayOutputStream
import java.io.FileNotFoundException
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import net.openid.appauth.connectivity.ConnectionBuilder
import okhttp3.Headers.Companion.toHeaders
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * AppAuth's connections made by [client]: each request goes through the client's socket factory,
 * DNS, timeouts, cookie jar and interceptors.
 */
internal class OkHttpConnectionBuilder(private val client: OkHttpClient) : ConnectionBuilder {
    /**
     * Nothing is sent here; the wrapper only stores the URL and client until a response accessor
     * runs.
     */
    override fun openConnection(uri: Uri): HttpURLConnection = OkHttpUrlConnection(URL(uri.toString()), client)
}

/** The request is sent when the response is first asked for; what was written to [getOutputStream] is its body. */
private class OkHttpUrlConnection(url: URL, private val client: OkHttpClient) : HttpURLConnection(url) {
    private val body = ByteArrayOutputStream()
    private var response: Response? = null

    /**
     * After the first call returns, later calls reuse the stored response; if the call throws,
     * response stays null and the next access tries again. Multi-valued request properties are
     * joined with ", ", e.g. Accept [a, b] becomes one header "a, b".
     */
    private fun execute(): Response = response ?: run {
        val headers = requestProperties.mapValues { it.value.joinToString(", ") }.toHeaders()
        // A body is attached only when getOutputStream was called, since that sets doOutput; its
        // media type comes from the Content-Type request property and is null when that is absent
        // or unparsable.
        val requestBody = if (doOutput) body.toByteArray().toRequestBody(headers["Content-Type"]?.toMediaTypeOrNull()) else null
        connected = true
        client.newCall(Request.Builder().url(url).headers(headers).method(requestMethod, requestBody).build()).execute()
            .also { response = it }
    }

    override fun connect() {
        execute()
    }

    override fun disconnect() {
        response?.close()
    }

    override fun usingProxy() = false

    /**
     * Every call returns the same buffer, so all writes add up to one body; bytes written after
     * the request ran are not sent.
     */
    override fun getOutputStream(): OutputStream = body.also { doOutput = true }

    override fun getResponseCode() = execute().code

    override fun getResponseMessage(): String = execute().message

    /**
     * A null name gives null without running the request.
     */
    override fun getHeaderField(name: String?): String? = name?.let { execute().header(it) }

    /**
     * A status of 400 or more makes this throw FileNotFoundException, as HttpURLConnection does;
     * that body is read through getErrorStream instead.
     */
    override fun getInputStream(): InputStream =
        execute().takeIf { it.code < HTTP_BAD_REQUEST }?.body?.byteStream() ?: throw FileNotFoundException(url.toString())

    override fun getErrorStream(): InputStream? = execute().takeIf { it.code >= HTTP_BAD_REQUEST }?.body?.byteStream()
}
