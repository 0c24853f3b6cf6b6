/*
 * Collection type that is also Serializable and declares no members of its own.
 */
package unnamed;

import java.io.Serializable;
import java.util.Collection;

public interface ObservableCollection<E> extends Serializable, Collection<E> {
}
