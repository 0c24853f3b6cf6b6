/*
 * Singleton Acceptor2 that writes three SessionInfo fields into an Input, each under its own
 * AttributeKey. The keys are built once in the static block from Annotated maps holding Factory
 * values 1, 2 and 3.
 */
package unnamed;

import java.io.IOException;
import java.util.HashMap;

public final class StatsEncoder implements Acceptor2 {
    public static final StatsEncoder INSTANCE;
    public static final AttributeKey LOG_EVENT_KEY;
    public static final AttributeKey EVENT_COUNT_KEY;
    public static final AttributeKey INFERENCE_DURATION_KEY;

    @Override
    public final void encode(Object sessionInfo, Object input) throws IOException {
        // Casts both arguments first, so wrong types fail with a ClassCastException before
        // anything is added.
        SessionInfo sInfo = (SessionInfo) sessionInfo;
        Input i = (Input) input;
        // Adds profile, then sessionId, then config, each under its matching key.
        i.add(LOG_EVENT_KEY, sInfo.profile);
        i.add(EVENT_COUNT_KEY, sInfo.sessionId);
        i.add(INFERENCE_DURATION_KEY, sInfo.config);
    }

    static {

        // INSTANCE is assigned before the keys, but encode uses only the keys, and all are set
        // when initialisation finishes.
        StatsEncoder encoder = new StatsEncoder();
        INSTANCE = encoder;

        HashMap map0 = ClassRegistry2.newMapWith(Annotated.class, new Factory(1));
        LOG_EVENT_KEY = new AttributeKey("logEventKey", StringUtils2.buildOptions(map0));

        HashMap map1 = ClassRegistry2.newMapWith(Annotated.class, new Factory(2));
        EVENT_COUNT_KEY = new AttributeKey("eventCount", StringUtils2.buildOptions(map1));

        HashMap map2 = ClassRegistry2.newMapWith(Annotated.class, new Factory(3));
        INFERENCE_DURATION_KEY = new AttributeKey("inferenceDurationStats", StringUtils2.buildOptions(map2));
    }
}
