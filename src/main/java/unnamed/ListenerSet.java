/*
 * A ListenerSetBase that is also a ListenerContainer and keeps its listeners in an
 * insertion-ordered LinkedHashSet.
 */
package unnamed;

import java.util.LinkedHashSet;

public final class ListenerSet extends ListenerSetBase implements ListenerContainer {

    public LinkedHashSet listeners;
}
