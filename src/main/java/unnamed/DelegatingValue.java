/*
 * Base for values produced by compute(). The only constructor sets mode to 1, so this toString
 * returns compute().toString().
 */
package unnamed;

public abstract class DelegatingValue {
    public final byte mode;

    public DelegatingValue() {
        this.mode = 1;
    }

    public abstract Object compute();

    @Override
    public String toString() {
        byte mode = this.mode;
        switch (mode) {
            case 1:
                return this.compute().toString();
            default:
                return super.toString();
        }
    }
}
