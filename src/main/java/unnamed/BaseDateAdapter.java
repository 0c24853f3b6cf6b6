/*
 * Base for date adapters; adapt returns the given date unchanged and the constructor ignores its
 * class argument.
 */
package unnamed;

import java.util.Date;

public abstract class BaseDateAdapter {

    public static final SimpleDateAdapter dateAdapter =
            new SimpleDateAdapter(Date.class);

    public BaseDateAdapter(Class dateClass)  {}

    public Date adapt(Date date) {
        return date;
    }

}
