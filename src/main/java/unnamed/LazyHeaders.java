/*
 * Holds header values as a list per name and, on first request, builds one read-only map that
 * joins each name's values with commas. The combined map is computed once under a lock and then
 * reused. Equality, hashing and the text form use only the source lists.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class LazyHeaders implements HeadersFactory {
    /**
     * Declared volatile so that the double-checked null test in getHeaders sees a fully built map.
     */
    public volatile Map combinedHeaders;
    public final Map headers;

    public LazyHeaders(Map map) {
        this.headers = Collections.unmodifiableMap(map);
    }

    @Override
    public final Map getHeaders() {
        if (this.combinedHeaders == null) {
            synchronized (this) {
                if (this.combinedHeaders == null) {
                    this.combinedHeaders = Collections.unmodifiableMap(generateHeaders());
                }
            }
        }
        return this.combinedHeaders;
    }

    public final HashMap generateHeaders() {
        HashMap hashMap = new HashMap();
        for (Map.Entry entry : (Set<Map.Entry>) this.headers.entrySet()) {
            List list = (List) entry.getValue();
            StringBuilder sb = new StringBuilder();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                String str = ((HeaderValue) list.get(i)).value;
                if (!TextUtils.isEmpty(str)) {
                    // Empty or null values are skipped, so the values a, empty and b become "a,b"
                    // with no stray commas.
                    if (sb.length() > 0) {
                        sb.append(',');
                    }
                    sb.append(str);
                }
            }
            String sb2 = sb.toString();
            // A name whose values are all empty is left out of the result.
            if (!TextUtils.isEmpty(sb2)) {
                hashMap.put((String) entry.getKey(), sb2);
            }
        }
        return hashMap;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof LazyHeaders) {
            LazyHeaders lazyHeaders = (LazyHeaders) o;
            return this.headers.equals(lazyHeaders.headers);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.headers.hashCode();
    }

    @Override
    public final String toString() {
        return "LazyHeaders{headers=" + this.headers + '}';
    }
}
