/*
 * Privileged action that opens a named resource relative to the owner class.
 */
package unnamed;

import java.io.IOException;
import java.security.PrivilegedExceptionAction;

public final class ResourceStreamAction implements PrivilegedExceptionAction {
    public final Class owner;
    public final String resourceName;

    public ResourceStreamAction(Class owner, String resourceName) {
        this.owner = owner;
        this.resourceName = resourceName;
    }

    @Override // java.security.PrivilegedExceptionAction
    public final Object run() throws IOException {
        try {
            return this.owner.getResourceAsStream(this.resourceName);
        } catch (RuntimeException e) {
            IOException failure = new IOException("ClassLoader.getResourceAsStream failed");
            failure.initCause(e);
            throw failure;
        }
    }
}
