/*
 * Holds one boolean flag, built by the default factory, that defaults to false.
 */
package unnamed;

public final class FlagHolder {
    public static final BooleanFlag FIX_SERVICE_REQUEST_ORDERING = FlagFactory.DEFAULT.createBooleanFlag("measurement.set_default_event_parameters.fix_service_request_ordering", false);
}
