/*
 * Serializable holder of two strings that start empty instead of null.
 */
package unnamed;

import java.io.Serializable;

public final class TaskDetails implements Serializable {
	public String primary = "";
	public String secondary = "";
}
