/*
 * Represents an HTTP method as a value compared by its name string, with constants for common
 * methods and a list of all of them.
 */
package valvovia;

import java.util.List;
import kotlin.collections.ArraysKt;

public final class HttpMethod {
    public static final HttpMethod DELETE;
    public static final HttpMethod GET = new HttpMethod("GET");
    public static final HttpMethod HEAD;
    public static final List ALL_METHODS;
    public static final HttpMethod OPTIONS;
    public static final HttpMethod POST = new HttpMethod("POST");
    public static final HttpMethod PATCH;
    public final String value;

    static {
        // PUT has no constant of its own and is reachable only through ALL_METHODS. GET and POST
        // are already set here because their initializers come earlier in the class.
        HttpMethod put = new HttpMethod("PUT");
        PATCH = new HttpMethod("PATCH");
        DELETE = new HttpMethod("DELETE");
        HEAD = new HttpMethod("HEAD");
        OPTIONS = new HttpMethod("OPTIONS");
        ALL_METHODS = ArraysKt.asList(new HttpMethod[]{GET, POST, put, PATCH, DELETE, HEAD, OPTIONS});
    }

    public HttpMethod(String str) {
        this.value = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            // Equality is by name, so a new instance for "GET" equals GET.
            return (obj instanceof HttpMethod) && this.value.equals(((HttpMethod) obj).value);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public final String toString() {
        return this.value;
    }
}
