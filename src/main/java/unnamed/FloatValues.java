/*
 * Copies five values from a SetupActivityHolder into Float fields. Each cast lets null through and
 * throws ClassCastException for a value that is not a Float.
 */
package unnamed;

public final class FloatValues {
    public final Float first;
    public final Float second;
    public final Float third;
    public final Float fourth;
    public final Float fifth;

    public FloatValues(SetupActivityHolder setupActivityHolder) {
        this.first  = (Float)setupActivityHolder.first;
        this.second = (Float)setupActivityHolder.second;
        this.third  = (Float)setupActivityHolder.third;
        this.fourth = (Float)setupActivityHolder.fourth;
        this.fifth  = (Float)setupActivityHolder.fifth;
    }
}
