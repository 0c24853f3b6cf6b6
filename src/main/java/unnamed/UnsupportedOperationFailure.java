package unnamed;

/**
 * Carries no message or cause; only its type sets it apart.
 */
public final class UnsupportedOperationFailure extends UnsupportedOperationException {}
