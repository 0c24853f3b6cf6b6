package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Shared static helpers.
 */
public abstract class CollectionUtils {

  public static final LockObject lock = new LockObject((byte) 0);

  /**
   * Refreshes the holder's state and returns the holder if its active count is positive.
   * Otherwise, returns {@link ActiveHolder#INACTIVE}.
   */
  public static ActiveHolder ifActive(ActiveHolder state) {
    state.state.refresh();
    return state.state.activeCount > 0 ? state : ActiveHolder.INACTIVE;
  }

  /** Returns a new insertion-ordered set holding the elements of {@code base} and then {@code element}. */
  public static LinkedHashSet plusElement(Set base, Object element) {
    LinkedHashSet lhs = new LinkedHashSet<>(
        Capacities.newHashCapacity(base.size() + 1));
    lhs.addAll(base);
    lhs.add(element);
    return lhs;
  }

  public static volatile CallInfo sharedInstance;
}
