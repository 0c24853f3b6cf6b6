/*
 * Joins List with KotlinIterable under one type and adds no methods.
 */
package unnamed;

import java.util.List;

public interface ReadOnlyList2 extends List, KotlinIterable { }
