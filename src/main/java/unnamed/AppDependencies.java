/*
 * Bundles a scheduler, a config repository, the Application and a navigator. All four are set once
 * in the constructor and read through final public fields.
 */
package unnamed;

import android.app.Application;

public final class AppDependencies
{
    public final Source2 scheduler;
    public final ConfigRepository repository;
    public final Application application;
    public final ApplicationHolder navigator;

    public AppDependencies(final Source2 scheduler, final ConfigRepository repository, final Application application, final ScalarKind repositoryAdapter, final ApplicationHolder navigator) {
        this.scheduler = scheduler;
        this.repository = repository;
        this.application = application;
        this.navigator = navigator;
    }
}
