/*
 * DomFault subtype that passes its message and byte code straight up.
 */
package unnamed;

public final class FaultAdapter extends DomFault {
    public FaultAdapter(String str, byte b) {
        super(str, b);
    }
}
