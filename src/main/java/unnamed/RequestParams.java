package unnamed;

import java.util.LinkedHashMap;

/**
 * The query parameters (or, for uploads, the streams and their file names) of one request to the
 * server: each key keeps all the values put under it, in the order they were put, and keys keep
 * their first-put order.
 */
public final class RequestParams extends GroupingMultimap {

    public RequestParams() {
        super(new LinkedHashMap());
    }

    // The same fresh parameter set under the names other callers use.
    public static RequestParams init() {
        return create();
    }

    public static RequestParams prepare() {
        return create();
    }

    public static RequestParams create() {
        return new RequestParams();
    }
}
