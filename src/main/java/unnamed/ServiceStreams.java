/*
 * Builds a lazy, sequential stream over the services in a ServiceLoader through
 * ServiceSpliterator. When enabled, services from ExtraServiceProvider for the calling class are
 * appended. The whole stream then passes through a predicate that shares a HashSet made fresh for
 * each call.
 */
package unnamed;

import java.util.HashSet;
import java.util.Objects;
import java.util.ServiceLoader;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

public abstract class ServiceStreams {
    public static final ServiceKind SERVICE_KIND_A = new ServiceKind((byte) 1);
    public static final ServiceKind SERVICE_KIND_B = new ServiceKind((byte) 2);

    public static Stream streamServices(Class cls, ServiceLoader serviceLoader, EventLogger eventLogger) {
        // A null loader fails here with the message "serviceLoader" before any stream is built.
        Objects.requireNonNull(serviceLoader, "serviceLoader");
        HashSet hashSet = new HashSet();
        ServiceSpliterator spliterator = new ServiceSpliterator(cls, serviceLoader, eventLogger);
        Stream stream = StreamSupport.stream(spliterator, false);
        // Depth 2 is passed to CallerLookup; a null result skips the extra lookup below.
        Class callerClass = CallerLookup.getCallerClass(2);
        // Adds services found through the caller's class when that lookup is enabled.
        if (ExtraServiceProvider.enabled && callerClass != null) {
            stream = Stream.concat(stream, ExtraServiceProvider.provide(cls, callerClass, eventLogger));
        }
        // The HashSet is new for each call, so whatever the filter keeps in it lasts only for this
        // one stream.
        return stream.filter(new FilterPredicate2(hashSet, (byte) 0));
    }
}
