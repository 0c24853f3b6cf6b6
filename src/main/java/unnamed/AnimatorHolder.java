/*
 * Marker interface that adds no members of its own to MediaEventListener.
 */
package unnamed;

public interface AnimatorHolder extends MediaEventListener {}
