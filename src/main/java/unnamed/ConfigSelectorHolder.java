/*
 * Base exposing an attribute key for the gRPC config selector; getConfigSelector throws by default
 * because resolution is still pending.
 */
package unnamed;

public abstract class ConfigSelectorHolder {

	public static final AttributeKey CONFIG_SELECTOR_KEY = new AttributeKey("internal:io.grpc.config-selector", (byte) 0);

	public TypedWrapper2 getConfigSelector() {
		throw new IllegalStateException("Resolution is pending");
	}
}
