/*
 * Encodes a connection description as two named attributes, networkType and then mobileSubtype,
 * through the shared INSTANCE.
 */
package unnamed;

import java.io.IOException;

public final class NetworkInfoEncoder implements Acceptor2 {
    public static final NetworkInfoEncoder INSTANCE = new NetworkInfoEncoder();
    public static final AttributeKey NETWORK_TYPE_KEY = AttributeKey.of("networkType");
    public static final AttributeKey MOBILE_SUBTYPE_KEY = AttributeKey.of("mobileSubtype");

    @Override
    public final void encode(Object value, Object context) throws IOException {
        // Both casts assume value is a ConnectionInfoValue and context is an Input; the two fields
        // are written in that fixed order.
        ConnectionInfo info = (ConnectionInfo) value;
        Input eventInternal = (Input) context;
        NetworkKind networkType = ((ConnectionInfoValue) info).networkType;
        eventInternal.add(NETWORK_TYPE_KEY, networkType);
        MobileSubtype mobileSubtype = ((ConnectionInfoValue) info).mobileSubtype;
        eventInternal.add(MOBILE_SUBTYPE_KEY, mobileSubtype);
    }
}
