/*
 * Contract for turning a Firebase ComponentRegistrar into a list of components, with a shared
 * default instance.
 */
package unnamed;

import com.google.firebase.components.ComponentRegistrar;

import java.util.List;

public interface ComponentRegistry {
	Preconditions5 DEFAULT_INSTANCE = new Preconditions5((byte) 16);

	List getComponents(ComponentRegistrar registrar);
}
