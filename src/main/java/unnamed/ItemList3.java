/*
 * An ArrayList subclass that declares no members of its own.
 */
package unnamed;

import java.util.ArrayList;

public final class ItemList3 extends ArrayList {
}
