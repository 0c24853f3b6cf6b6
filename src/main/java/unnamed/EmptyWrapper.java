package unnamed;

/**
 * WrapperBase subtype that implements CallbackInterface without adding members.
 */
public final class EmptyWrapper extends WrapperBase implements CallbackInterface {
}
