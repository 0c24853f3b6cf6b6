/*
 * A contract for an object that can be released and asked whether it has been released.
 */
package unnamed;

public interface Releasable2 {

    void release();

    boolean isReleased();
}
