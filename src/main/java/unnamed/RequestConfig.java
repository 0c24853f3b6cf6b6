/*
 * Immutable grouping of a request's name, header map, interceptor and callback; the header map is
 * kept as the same reference, not copied.
 */
package unnamed;

import java.util.Map;

public final class RequestConfig {
    public final String name;
    public final Map headers;
    public final RequestInterceptor interceptor;
    public final RequestCallback callback;

    public RequestConfig(String name, Map headers, RequestInterceptor interceptor, RequestCallback callback) {
        this.name = name;
        this.headers = headers;
        this.interceptor = interceptor;
        this.callback = callback;
    }
}
