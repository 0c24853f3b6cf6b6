/*
 * Scheduled task, named after the host with " dns" added, that resolves the host. When the lookup
 * succeeds or fails with UnknownHostException, it swaps the shared state from a pending DnsState
 * to Sentinel2.PRIMARY. Every path returns -1.
 */
package unnamed;

import java.net.UnknownHostException;
import java.util.concurrent.atomic.AtomicReference;

public final class DnsQueryTask extends NamedScheduledTask {
    public final HostResolver dnsResolver;
    public final HostConfig hostConfig;
    public final AtomicReference state;

    public DnsQueryTask(TaskRunner taskRunner, HostResolver dnsResolver, HostConfig hostConfig) {
        super(hostConfig.name.concat(" dns"),
                false);
        this.dnsResolver = dnsResolver;
        this.hostConfig = hostConfig;
        // The state starts as Sentinel2.SECONDARY.
        state = new AtomicReference<>(Sentinel2.SECONDARY);
    }

    @Override
    public long getInterval() {
        Sentinel2 expiredState = Sentinel2.PRIMARY;
        AtomicReference currentState = state;
        String host = hostConfig.name;
        try {
            // the resolver may throw UnknownHostException without declaring it
            if (false) {
                throw (UnknownHostException) null;
            }
            dnsResolver.resolve(host);
            DnsState prevState;
            // This compare-and-set loop retries when another thread changed the state between the
            // read and the swap. It gives up once the state is no longer a PendingDnsState.
            do {
                prevState = (DnsState)currentState.get();
                if(!(prevState instanceof PendingDnsState)) {
                    return -1L;
                }
            }
            while(!currentState.compareAndSet(prevState, expiredState));
        }
        catch(UnknownHostException ex) {
            DnsState prevState;
            // A failed lookup leads to the same state change as a successful one.
            do {
                prevState = (DnsState)currentState.get();
                if(!(prevState instanceof PendingDnsState)) {
                    return -1L;
                }
            }
            while(!currentState.compareAndSet(prevState, expiredState));
        }
        return -1L;
    }
}
