/*
 * Four tag classes whose bits values fill the top two bits of a byte.
 */
package unnamed;

public enum TagClass {
    UNIVERSAL(0),
    APPLICATION(64),
    CONTEXT_SPECIFIC(128),
    PRIVATE(192);

    public final short bits;

    private TagClass(int n2) {
        this.bits = (short)n2;
    }
}
