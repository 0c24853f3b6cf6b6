/*
 * ClassBinding that also holds an extra value; the ActivityHolder2 argument is not stored.
 */
package unnamed;

public final class ScopedBinding extends ClassBinding {

	public final Object extra;

	public ScopedBinding(final ActivityHolder2 activityC, MultiErrorException errMgr, Class clazz, Object extra) {
		super(errMgr, clazz);

		this.extra = extra;
	}

}
