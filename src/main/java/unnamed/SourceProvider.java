/*
 * An interface whose one method supplies a ReleaseGuard.
 */
package unnamed;

public interface SourceProvider {

    ReleaseGuard getReleaseGuard();

}
