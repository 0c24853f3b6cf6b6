/*
 * Contract for checking work specs and creating owners from constraints.
 */
package unnamed;

public interface RequestFilter {
    boolean accepts(WorkSpec workSpec);

    ContinuationOwner create(NetworkConstraints networkConstraints);

    boolean isSupported(WorkSpec workSpec);
}
