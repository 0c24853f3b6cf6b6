/*
 * Chart value formatter with two modes fixed at construction: mode 0 keeps a DecimalFormat in
 * format, and mode 1 keeps a HashMap from Float values to label strings.
 */
package unnamed;

import java.text.DecimalFormat;
import java.util.HashMap;

public final class DecimalFormatter extends com.github.mikephil.charting.formatter.ValueFormatter {
    public final byte mode;
    public Object format;

    public DecimalFormatter(int precision) {
        super();
        this.mode = 0;
        this.setDecimalPlaces(precision);
    }

    public DecimalFormatter(HashMap dates) {
        super();
        this.mode = 1;
        this.format = dates;
    }

    // formats the value by decimal pattern or by lookup in the map
    @Override
    public final String getFormattedValue(float value) {
        switch(this.mode) {
            case 0:
                // Mode 0 example: with precision 2, the value 1234.5 becomes 1,234.50, using the
                // default locale's separators.
                return ((DecimalFormat)this.format).format(((double)value));
            default:
                // Keys must be Float objects equal to the value, and a missing key yields an empty
                // label.
                return (String) ((HashMap)this.format).getOrDefault(Float.valueOf(value), "");
        }

    }

    /**
     * Builds the pattern ###,###,###,##0 followed by a point and one zero per place, so precision
     * 0 or less gives whole numbers only.
     */
    public void setDecimalPlaces(int precision) {
        StringBuffer zeros = new StringBuffer();
        int i = 0;
        while(i<precision) {
            if(i==0) {
                zeros.append(".");
            }

            zeros.append("0");
            ++i;
        }

        this.format = new DecimalFormat("###,###,###,##0"+(zeros.toString()));
    }
}
