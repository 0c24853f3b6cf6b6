/*
 * Declares accessors for a numeric value's bounds, per-unit value, scale, precision, sign, length,
 * size and decimal form.
 */
package unnamed;

import java.math.BigDecimal;

public interface NumericValue {
    int getMinValue();

    int getMaxValue();

    int getValueFor(TemporalUnit unit);

    int getScale();

    int getPrecision();

    int getSign();

    int getLength();

    BigDecimal getDecimalValue();

    int getSize();
}
