/*
 * Keeps a lazily created, process-wide set of resolver providers and a lookup map derived from it.
 * getInstance builds the singleton once under the class lock: it loads candidates from a list
 * holding one DnsResolverProvider, adds each under the instance lock, then builds the map with
 * refreshProviderMap. getProvider reads a snapshot of that map under the lock and looks names up
 * in lower case.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.ServiceConfigurationError;
import java.util.logging.Logger;

public final class ServiceResolverRegistry {
    public static ServiceResolverRegistry instance;
    public static final Logger logger = Logger.getLogger(ServiceResolverRegistry.class.getName());
    public String selectedName = "unknown";
    public final LinkedHashSet providers = new LinkedHashSet<>();
    /**
     * Replaced as a whole by refreshProviderMap and only read inside synchronized blocks.
     */
    public FrozenMap providerMap = FrozenMap.EMPTY;

    public static synchronized ServiceResolverRegistry getInstance() {
        Iterator iterator;
        ServiceResolverRegistry registry;
        if (instance == null) {
            try {
                iterator = Arrays.asList(new ResolverProvider[]{new DnsResolverProvider()}).iterator();
            } catch (Throwable th) {
                throw new ServiceConfigurationError(th.getMessage(), th);
            }
            List candidates = ServiceProviderLoader.load(ResolverProvider.class, iterator, new ConfigSupplier((byte) 6), new TaggedValueHandler((byte) 16));
            // An empty result only logs a warning. The registry is still created, with an empty
            // map and selectedName left at "unknown".
            if (candidates.isEmpty()) {
                logger.warning("No NameResolverProviders found via ServiceLoader, including for DNS. This is probably due to a broken build. If using ProGuard, check your configuration");
            }
            instance = new ServiceResolverRegistry();
            for (ResolverProvider provider : (List<ResolverProvider>) candidates) {
                logger.fine("Service loader found " + provider);
                ServiceResolverRegistry target = instance;
                synchronized (target) {
                    // getClass on a null provider throws NullPointerException, so a null is
                    // rejected before it reaches the set.
                    provider.getClass();
                    target.providers.add(provider);
                }
            }
            instance.refreshProviderMap();
        }
        registry = instance;
        return registry;
    }

    public final ResolverProvider getProvider(String str) {
        if (str == null) {
            return null;
        }
        FrozenMap provider;
        synchronized(this) {
            provider = this.providerMap;
        }

        // Lower-casing with Locale.US makes lookup case-insensitive in any default locale, so
        // "DNS" finds the "dns" entry. Names not in the map return null.
        return (ResolverProvider) provider.get(str.toLowerCase(Locale.US));
    }

    public final synchronized void refreshProviderMap() {
        HashMap hashMap = new HashMap();
        Iterator it = this.providers.iterator();
        int i = Integer.MIN_VALUE;
        String str = "unknown";

        while(true) {
            while(it.hasNext()) {
                ResolverProvider nameResolverProvider = (ResolverProvider)it.next();
                nameResolverProvider.getClass();
                // Every provider is filed under "dns" and only the first one in set insertion
                // order is kept. For [a, b], the map holds dns→a.
                if (((ResolverProvider)hashMap.get("dns")) == null) {
                    hashMap.put("dns", nameResolverProvider);
                }

                // The priority is a constant 5, so it beats Integer.MIN_VALUE on the first
                // provider and selectedName becomes "dns". With no providers the loop never runs
                // and the name stays "unknown".
                int priority = 5;
                if (priority > i) {
                    i = priority;
                    str = "dns";
                }
            }

            // The while(true) loop runs a single pass and returns right after publishing the map
            // and name.
            this.providerMap = FrozenMap.copyOf(hashMap);
            this.selectedName = str;
            return;
        }
    }
}
