/*
 * A Serializable holder for an int array, an enabled flag and a count.
 */
package unnamed;

import java.io.Serializable;

public final class ScheduleState implements Serializable {
    public int[] values;
    public boolean enabled;
    public int count;
}
