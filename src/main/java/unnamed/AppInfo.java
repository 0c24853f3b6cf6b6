/*
 * Immutable pair of an Application and a label string, both set once in the constructor.
 */
package unnamed;

import android.app.Application;

public final class AppInfo {
    public final Application application;
    public final String label;

    public AppInfo(Application application, String label) {
        this.application = application;
        this.label = label;
    }
}
