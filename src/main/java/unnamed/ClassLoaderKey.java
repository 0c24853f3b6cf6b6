/*
 * Map key that pairs a class loader with an optional URL. Two keys are equal when their loaders
 * are equal and their URLs are equal or both null.
 */
package unnamed;

import java.net.URL;
import java.util.Objects;

public final class ClassLoaderKey {
    public final ClassLoader classLoader;
    public final URL url;

    public ClassLoaderKey(ClassLoader classLoader, URL url) {
        this.classLoader = classLoader;
        this.url = url;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ClassLoaderKey)) {
            return false;
        }
        ClassLoaderKey classLoaderKey = (ClassLoaderKey) obj;
        // The class loader must not be null, or equals and hashCode throw a NullPointerException.
        // The URL may be null.
        return this.classLoader.equals(classLoaderKey.classLoader) && Objects.equals(this.url, classLoaderKey.url);
    }

    @Override
    public final int hashCode() {
        return this.classLoader.hashCode() + Objects.hashCode(this.url);
    }
}
