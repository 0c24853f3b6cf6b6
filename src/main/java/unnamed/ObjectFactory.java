/*
 * Builds objects on demand, with the type byte choosing the product and target supplying its
 * input. Types 0 through 4 cast target to Context and construct the matching media or helper
 * object. Any other type treats target as a Class and calls its public no-arg constructor.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;

// Object instantiation
public final class ObjectFactory implements ValueSupplier {
    public final Object target;
    public final byte type;

    public ObjectFactory(Object o, byte type) {
        this.type = type;
        this.target = o;
    }

    @Override
    public final Object get() {
        switch (type) {
            case 0:
                return AudioUtil.fromContext((Context) target);
            case 1:
                return new DefaultTracker((Context) target, (byte) 22);
            case 2: {
                MediaSourceOptions options = new MediaSourceOptions();
                options.handler = new TaggedHandler((byte) 10);
                options.enabled = true;
                options.mode = 3;
                return new MediaSourceFactoryWrapper((Context) target, options);
            }
            case 3:
                return new TrackSelectionHelper((Context) target);
            case 4: {
                Context context = (Context) target;
                PolicyTable defaults = TimeoutPolicyHolder.defaults;
                TimeoutPolicyHolder holder;
                // The class lock makes creation happen once per process; later calls return the
                // cached holder and ignore their own context.
                synchronized (TimeoutPolicyHolder.class) {
                    holder = TimeoutPolicyHolder.instance;
                    if (holder == null) {
                        Long unset = -9223372036854775807L;
                        Context appContext = null;
                        // A null context is allowed and leaves the holder with a null application
                        // context.
                        if (context != null) {
                            appContext = context.getApplicationContext();
                        }
                        HashMap<Integer, Long> map = new HashMap<>(8);
                        // Key 0 gets 1000000; keys 2, 3, 4, 5, 7, 9 and 10 all share the unset
                        // value.
                        map.put(0, 1000000L);
                        map.put(2, unset);
                        map.put(3, unset);
                        map.put(4, unset);
                        map.put(5, unset);
                        map.put(10, unset);
                        map.put(9, unset);
                        map.put(7, unset);
                        holder = new TimeoutPolicyHolder(appContext, map);
                        TimeoutPolicyHolder.instance = holder;
                    }
                }
                return holder;
            }
            default: {
                Object disposable = null;
                try {
                    // The new instance must implement Disposable; a failed cast, a missing
                    // constructor or a throwing constructor lands in the catch. If
                    // throwIllegalStateCause returns, get returns null.
                    disposable = (Disposable) ((Class<?>) target).getConstructor(new Class[0])
                            .newInstance(new Object[0]);
                } catch (Exception e) {
                    MultiHandler.throwIllegalStateCause(e);
                }
                return disposable;
            }
        }
    }
}
