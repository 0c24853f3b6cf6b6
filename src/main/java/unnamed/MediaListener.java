/*
 * Marker interface that adds nothing to MediaEventListener beyond a distinct type.
 */
package unnamed;

public interface MediaListener extends MediaEventListener {
}
