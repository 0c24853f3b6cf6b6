/*
 * Holds fixed x and y coordinates, plus a radius and dx and dy offsets that callers assign after
 * construction.
 */
package unnamed;

public final class FloatPoint {
    public final float x;
    public final float y;
    public float radius;
    public float dx;
    public float dy;

    public FloatPoint(final float x, final float y) {
        super();
        this.x = x;
        this.y = y;
    }
}
