/*
 * Abstract HTTP response that exposes its body, cookies, two DateStamp values, request and status.
 */
package valvovia;

public abstract class HttpResponseBase implements ResponseMessage, g12 {
    public abstract Retrier body();

    public abstract CookieData cookies();

    public abstract DateStamp requestInfo();

    public abstract DateStamp responseInfo();

    public abstract ResponseCall request();

    public abstract StatusValue status();

    @Override
    public final String toString() {
        return "HttpResponse[" + request().getRequest().getUrl() + ", " + status() + "]";
    }
}
