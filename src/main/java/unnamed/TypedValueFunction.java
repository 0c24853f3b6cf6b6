/*
 * Script function that ignores its arguments: type 1 or 2 returns the function itself, type 3
 * returns 0.0, and any other type returns UNDEFINED.
 */
package unnamed;

import java.util.List;

public final class TypedValueFunction extends ScriptFunction {
    public final byte type;

    public TypedValueFunction(String str, byte b) {
        super(str);
        this.type = b;
    }

    @Override
    public final ScriptValue execute(ServiceHub serviceHub, List list) {
        byte b = this.type;
        if (b != 1 && b != 2) {
            return b != 3 ? ScriptValue.UNDEFINED : new NumericValue(0.0d);
        }
        return this;
    }
}
