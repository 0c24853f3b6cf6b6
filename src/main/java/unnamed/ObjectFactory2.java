/*
 * A Supplier whose kind byte selects the result. Kinds 0 and 1 return fixed message strings, and
 * kinds 2 to 5 build a new PropertyConfig, VersionedConfig, ArrayList or StringBuilder. Any other
 * kind yields a new HashMap.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.Supplier;

/**
 * Supplies a fixed message or a fresh instance, chosen by kind.
 */
public final class ObjectFactory2 implements Supplier {

    public final byte kind;

    public ObjectFactory2(final byte kind) {
        this.kind = kind;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0:
                return "PdfWriter closing failed due to the error occurred!";
            case 1:
                return "DirectOnly object cannot be indirect";
            case 2:
                return new PropertyConfig("log4j2.component.properties", false);
            case 3:
                return new VersionedConfig();
            case 4:
                return new ArrayList();
            case 5:
                return new StringBuilder();
            // This also covers negative kinds and every kind above 5.
            default:
                return new HashMap();
        }
    }

}
