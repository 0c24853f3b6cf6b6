/*
 * Provider whose kind byte chooses what get returns from its ActivityHolder2. Kind 0 returns the
 * module, kind 1 returns the service after checkProvidesReturn, and any other kind returns a
 * ModuleAdapter around the module, newly built on each call.
 */
package unnamed;

public final class ResultProvider implements Provider {
	public final byte kind;
	public final ActivityHolder2 owner;

	public ResultProvider(ActivityHolder2 owner, byte kind) {
		this.kind = kind;
		this.owner = owner;
	}

	@Override
	public Object get() {
		switch (kind) {
			case 0:
				return (ComponentModule) owner.module;

			case 1: {
				ComponentService service = (ComponentService) owner.service;
				NullReturnChecks.checkProvidesReturn(service);
				return service;
			}

			default:
				return new ModuleAdapter((ComponentModule) owner.module);
		}
	}
}
