/*
 * Keeps a process-wide set of PolicyProvider services found through ProviderLoader, plus an index
 * from policy name to provider. getInstance loads and indexes the providers on the first call,
 * under the class lock. findByPolicy then looks providers up by name under the instance lock.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.logging.Logger;

public final class ServiceRegistry {
    public static final Logger logger = Logger.getLogger(ServiceRegistry.class.getName());
    public static ServiceRegistry instance;
    public final LinkedHashSet services = new LinkedHashSet();
    public final LinkedHashMap servicesByPolicy = new LinkedHashMap();

    public static synchronized ServiceRegistry getInstance() {
        if (instance == null) {
            List found = ProviderLoader.loadAll(PolicyProvider.class, ResultFactory.getDefaultClassLoader(),
                    new ProviderOrdering((byte)3), new ProviderCheck((byte)14));
            instance = new ServiceRegistry();

            // The LinkedHashSet keeps load order and drops providers that are already present.
            for (PolicyProvider provider : (List<PolicyProvider>) found) {
                logger.fine("Service loader found " + provider);
                ServiceRegistry registry = instance;
                synchronized (registry) {
                    provider.getClass();
                    registry.services.add(provider);
                }
            }

            instance.rebuildIndex();
        }

        return instance;
    }

    public final synchronized PolicyProvider findByPolicy(String policy) {
        LinkedHashMap servicesByPolicy = this.servicesByPolicy;
        Preconditions3.checkNotNull("policy", policy);
        return (PolicyProvider) servicesByPolicy.get(policy);
    }

    public final synchronized void rebuildIndex() {
        // Clearing first lets rebuildIndex run again after services changes without leaving stale
        // names behind.
        this.servicesByPolicy.clear();

        for (PolicyProvider provider : (LinkedHashSet<PolicyProvider>) this.services) {
            String policyName = provider.getPolicyName();
            // The first provider in set order wins a policy name. Later providers with the same
            // name stay in services but cannot be reached through findByPolicy.
            if ((PolicyProvider) this.servicesByPolicy.get(policyName) == null) {
                this.servicesByPolicy.put(policyName, provider);
            }
        }
    }
}
