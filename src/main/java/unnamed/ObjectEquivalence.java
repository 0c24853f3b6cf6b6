/*
 * Equivalence strategy chosen by mode. Mode 0 uses equals and hashCode; any other mode returns
 * false from doEquivalent and hashes with System.identityHashCode. nullSafe is passed to
 * BaseEquivalence unchanged.
 */
package unnamed;

import java.io.Serializable;

public final class ObjectEquivalence extends BaseEquivalence implements Serializable {
    public final byte mode;

    public static final ObjectEquivalence EQUALS = new ObjectEquivalence((byte) 0, false);
    public static final ObjectEquivalence IDENTITY = new ObjectEquivalence((byte) 1, false);

    public ObjectEquivalence(byte mode, boolean nullSafe) {
        super(nullSafe);
        this.mode = mode;
    }

    @Override
    public boolean doEquivalent(Object a, Object b) {
        switch (mode) {
            case 0:
                  // In mode 0, a null first argument here throws NullPointerException, and so does
                  // a null obj in hashOf.
                  return a.equals(b);
            default:
                  return false;
        }
    }

    @Override
    public int hashOf(Object obj) {
        switch (mode) {
            case 0:
                return obj.hashCode();
            default:
                return System.identityHashCode(obj);
        }
    }
}
