/*
 * Abstract base that hands its chart series array to SeriesCollection.
 */
package unnamed;

public abstract class SeriesArrayBase extends SeriesCollection {

    public SeriesArrayBase(ChartSeries[] series) {
        super(series);
    }
}
