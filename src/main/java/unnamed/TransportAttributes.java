/*
 * Defines the attribute keys under which a gRPC transport exposes its remote address, local
 * address and SSL session, using the io.grpc.Grpc key names.
 */
package unnamed;

public abstract class TransportAttributes {

    public static final AttributeKey remoteAddr =
            new AttributeKey("io.grpc.Grpc.TRANSPORT_ATTR_REMOTE_ADDR", (byte) 0);

    public static final AttributeKey localAddr =
            new AttributeKey("io.grpc.Grpc.TRANSPORT_ATTR_LOCAL_ADDR", (byte) 0);

    public static final AttributeKey sslSession = new AttributeKey("io.grpc.Grpc.TRANSPORT_ATTR_SSL_SESSION", (byte) 0);
}
