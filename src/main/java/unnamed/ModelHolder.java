/*
 * Holds one MapGestureHandler reference, final and set at construction.
 */
package unnamed;

public final class ModelHolder {

    public final MapGestureHandler model;

    public ModelHolder(MapGestureHandler mapGestureHandler) {
        this.model = mapGestureHandler;
    }
}
