/*
 * Exposes chart data together with a maximum visible count and a maximum highlight distance.
 */
package unnamed;

public interface HighlightSettings {
    int getMaxVisibleCount();

    float getMaxHighlightDistance();

    ChartData getData();
}
