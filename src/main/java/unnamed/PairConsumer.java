/*
 * Callback taking two objects that may throw IOException.
 */
package unnamed;

import java.io.IOException;

public interface PairConsumer {
	void accept(Object identifier, Object name) throws IOException;
}
