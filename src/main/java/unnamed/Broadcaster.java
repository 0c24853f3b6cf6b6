/*
 * For every entry in BroadcasterRegistry.broadcasters, calls broadcast with its own copy of the
 * argument array.
 */
package unnamed;

import java.util.Arrays;

public final class Broadcaster {

    public static void broadcast(Object... params) {
        for (Broadcaster broadcaster : BroadcasterRegistry.broadcasters) {
            Object[] copy = Arrays.copyOf(params, params.length);
            broadcast(copy);
        }
    }
}
