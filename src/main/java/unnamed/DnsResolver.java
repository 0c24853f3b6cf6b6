/*
 * Looks up every address for a host name through InetAddress.getAllByName and returns them as a
 * list.
 */
package unnamed;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

public final class DnsResolver implements HostLookup {

    public static final DnsResolver INSTANCE = new DnsResolver();

    @Override
    public final List resolve(final String s) {
        try {
            try {
                final InetAddress[] allByName = InetAddress.getAllByName(s);
                return ArrayUtil.toList(allByName);
            } catch (NullPointerException e) {
                final UnknownHostException unknownHost = new UnknownHostException("Broken system behaviour for dns lookup of ".concat(s));
                unknownHost.initCause(e);
                throw unknownHost;
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns, so this throw only satisfies the compiler, and the
            // checked exception still leaves resolve.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
