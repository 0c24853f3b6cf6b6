package unnamed;

import android.media.RouteDiscoveryPreference;

public final class RouteDiscoveryInit {

    // Builds a discovery preference once at class load; the result is not kept
    static {
        ListIteratorBase iterator = ImmutableListSupport.EMPTY_ITERATOR;
        ImmutableList2 features = ImmutableList2.EMPTY;
        new RouteDiscoveryPreference.Builder(
            features,
            false
        ).build();
    }
}
