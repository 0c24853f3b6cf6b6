/*
 * Sends print calls to either a PrintStream or a PrintWriter, chosen by the kind byte given at
 * construction.
 */
package unnamed;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.Serializable;

public final class PrintTarget {
    public static AesEngine sharedTarget; 

    public final byte kind;
    public final Object target;

    public PrintTarget(Object obj, byte kind) 
    {
        this.kind = kind;
        this.target = obj;
    }

    public final PrintTarget print2(Serializable serializable) 
    {
        // Kind 0 casts target to PrintStream and any other kind casts it to PrintWriter, so a
        // mismatched pair fails with ClassCastException. Returning this allows chained calls.
        switch (kind) {
            case 0:
                ((PrintStream) target).print(serializable);
                break;
                
            default:
                ((PrintWriter) target).print(serializable);
                break;
        }

        return this;
    }
}
