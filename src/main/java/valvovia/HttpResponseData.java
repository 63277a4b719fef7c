/*
 * Stores a response's status code, headers, body, cookies, request object and coroutine context in
 * final fields. It also stamps its own creation time as a GMT timestamp, and toString exposes only
 * the status code.
 */
package valvovia;

import java.util.Calendar;
import java.util.Locale;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;

public final class HttpResponseData {
    public final CoroutineContext coroutineContext;
    public final GmtTimestamp date;
    public final GmtTimestamp headers;
    public final BodyContent body;
    public final CookieSet cookies;
    public final Object request;
    public final StatusCode statusCode;

    public HttpResponseData(
            StatusCode statusCode,
            GmtTimestamp headers,
            BodyContent body,
            CookieSet cookies,
            Object request,
            CoroutineContext coroutineContext) {
        // Headers, cookies, request and context are checked for null; statusCode and body are not,
        // and may be null.
        Intrinsics.checkNotNullParameter(headers, "headers");
        Intrinsics.checkNotNullParameter(cookies, "cookies");
        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullParameter(coroutineContext, "coroutineContext");
        this.statusCode = statusCode;
        this.headers = headers;
        this.body = body;
        this.cookies = cookies;
        this.request = request;
        this.coroutineContext = coroutineContext;
        // The date is the moment of construction, read from a GMT calendar with Locale.ROOT so the
        // fields do not depend on the device locale.
        Calendar calendar = Calendar.getInstance(GmtDates.GMT, Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(calendar, "calendar");
        this.date = GmtDates.fromCalendar(calendar, null);
   }

   @Override
   public final String toString() {
      return "HttpResponseData=(statusCode=" + this.statusCode + ')';
   }
}
