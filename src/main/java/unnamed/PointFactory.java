/*
 * Single-method interface, so a lambda can turn two floats into a ChartHighlight.
 */
package unnamed;

public interface PointFactory
{
    ChartHighlight create(final float n, final float n2);
}
