/*
 * Produces a value picked by kind each time get is called: a flag from a system property, a random
 * URL-safe token, a new default entry, lists of provider classes, a parsed vendor API level, or a
 * class loaded by name. Nothing is cached, so each call redoes the work, drawing fresh random
 * bytes or rebuilding a list. Each provider list keeps a fixed preference order, logs and skips
 * classes that cannot be loaded, and is returned unmodifiable.
 */
package unnamed;

import android.os.Build;
import android.util.Base64;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class ConfigSupplier implements ValueSupplier {
    /**
     * Selects the branch in get: values 0 to 6 have their own case, and any other value falls to
     * the class lookup in default.
     */
    public final byte kind;

    public ConfigSupplier(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object get() {
        switch (this.kind) {
            case 0:
                // Devices at API level 37 or below get false without the property being read.
                if (Build.VERSION.SDK_INT > 37) {
                    // Objects.equals handles an unset (null) property, which yields false, as does
                    // any value other than "false".
                    return Objects.equals(SystemProps.get("persist.audio.compressed_offload_implicit_aac"), "false");
                }
                return false;
            case 1: {
                byte[] randomBytes = new byte[12];
                Randoms.random.nextBytes(randomBytes);
                // Flags 10 combine URL_SAFE (8) and NO_WRAP (2); 12 bytes are a multiple of 3, so
                // they encode to 16 characters with no padding.
                return Base64.encodeToString(randomBytes, 10);
            }
            case 2:
                return new DefaultEntry();
            case 3: {
                // Failures are logged through the registry's logger, so messages appear under that
                // registry.
                Logger logger = ServiceRegistry.logger;
                ArrayList list = new ArrayList();
                try {
                    // Never taken; lets the catch below cover a failed class load.
                    if (false) {
                        throw (ClassNotFoundException) null;
                    }
                    // Reading the field loads the provider class inside the try.
                    boolean enabled = PickFirstProvider.enabled;
                    list.add(PickFirstProvider.class);
                } catch (ClassNotFoundException e) {
                    // A missing pick-first provider is logged at WARNING, while every other
                    // missing provider in this method is logged at FINE.
                    logger.log(Level.WARNING, "Unable to find pick-first LoadBalancer", e);
                }
                try {
                    if (false) {
                        throw (ClassNotFoundException) null;
                    }
                    int priority = RoundRobinProvider.priority;
                    list.add(RoundRobinProvider.class);
                } catch (ClassNotFoundException e) {
                    logger.log(Level.FINE, "Unable to find round-robin LoadBalancer", e);
                }
                // Pick-first, when found, comes before round-robin; the list is empty if neither
                // class loads.
                return Collections.unmodifiableList(list);
            }
            case 4: {
                Logger logger = ChannelRegistry.logger;
                ArrayList list = new ArrayList();
                try {
                    if (false) {
                        throw (ClassNotFoundException) null;
                    }
                    // Added by class literal, so it is not looked up by name at run time.
                    list.add(OkHttpProvider.class);
                } catch (ClassNotFoundException e) {
                    logger.log(Level.FINE, "Unable to find OkHttpChannelProvider", e);
                }
                try {
                    // Looked up by name, so if the class is absent it is only logged and left out
                    // of the list.
                    list.add(Class.forName("io.grpc.netty.NettyChannelProvider"));
                } catch (ClassNotFoundException e) {
                    logger.log(Level.FINE, "Unable to find NettyChannelProvider", e);
                }
                try {
                    list.add(Class.forName("io.grpc.netty.UdsNettyChannelProvider"));
                } catch (ClassNotFoundException e) {
                    logger.log(Level.FINE, "Unable to find UdsNettyChannelProvider", e);
                }
                return Collections.unmodifiableList(list);
            }
            case 5: {
                String level = SystemProps.get("ro.vendor.api_level");
                // A missing property is passed on as an empty string, so the parser never receives
                // null.
                return StringParsing.toNumber(level == null ? "" : level);
            }
            case 6: {
                Logger logger = ServiceResolverRegistry.logger;
                ArrayList list = new ArrayList();
                try {
                    if (false) {
                        throw (ClassNotFoundException) null;
                    }
                    boolean enabled = DnsResolverProvider.enabled;
                    list.add(DnsResolverProvider.class);
                } catch (ClassNotFoundException e) {
                    logger.log(Level.FINE, "Unable to find DNS NameResolver", e);
                }
                try {
                    list.add(Class.forName("io.grpc.binder.internal.IntentNameResolverProvider"));
                } catch (ClassNotFoundException e) {
                    logger.log(Level.FINE, "Unable to find IntentNameResolverProvider", e);
                }
                return Collections.unmodifiableList(list);
            }
            default:
                try {
                    // On failure, the exception goes to MultiHandler.throwIllegalStateCause; the
                    // null return is reached only if that call returns normally.
                    return Class.forName("androidx.media3.effect.DefaultVideoFrameProcessor$Factory$Builder");
                } catch (Exception e) {
                    MultiHandler.throwIllegalStateCause(e);
                    return null;
                }
        }
    }
}
