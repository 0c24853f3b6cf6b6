package unnamed;

/**
 * Reports a size and a minimum and maximum integer value.
 */
public interface RangeProvider {

    int getSize();
    int getMinValue();
    int getMaxValue();
}
