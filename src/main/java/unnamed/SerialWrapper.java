package unnamed;

import java.io.Serializable;

/**
 * Adds only the Serializable marker to ApiCompat; it declares no members.
 */
public final class SerialWrapper extends ApiCompat implements Serializable {
}
