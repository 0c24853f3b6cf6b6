/*
 * Builds an AppDependencies from two factory-supplied values, two fields of the held module and
 * the passed-through delegate. Each get call asks both factories again and creates a new
 * AppDependencies instance.
 */
package unnamed;

import android.app.Application;

public final class RepositoryProvider implements Provider {
	public final ActivityHolder2 module;
	public final Provider delegate;
	public final ProviderFactory application;
	public final ProviderFactory preferences;

	public RepositoryProvider(ActivityHolder2 module, Provider delegate, ProviderFactory application, ProviderFactory preferences) {
		this.module = module;
		this.delegate = delegate;
		this.application = application;
		this.preferences = preferences;
	}

	@Override
	public final Object get() {
		Application application = (Application) this.application.get();
		ApplicationHolder applicationHolder = (ApplicationHolder) this.preferences.get();
		ActivityHolder2 module = this.module;
		// The module's config and kind fields are cast to their concrete types here, so a value of
		// another type fails with a ClassCastException when get runs.
		ConfigRepository config = (ConfigRepository) module.config;
		ScalarKind logger = (ScalarKind) module.kind;
		Provider delegate = this.delegate;
		return new AppDependencies(delegate, config, application, logger, applicationHolder);
	}
}
