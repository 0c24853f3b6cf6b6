/*
 * Describes a script object through named properties and provides a shared way to call a method on
 * such an object.
 */
package unnamed;

import java.util.ArrayList;

public interface ScriptObject {
    ScriptValue getProperty(String key);
    void setProperty(String key, ScriptValue value);
    boolean hasProperty(String key);

    static ScriptValue invokeFunction(ScriptObject target, CharWrapper call, ServiceHub hub, ArrayList args) {
        String name = call.name;
        ScriptValue value;
        // An own property always wins, so a property named hasOwnProperty hides the built-in
        // below. A property that is not a ScriptFunction is reported through illegal, and null is
        // returned only if illegal returns.
        if (target.hasProperty(name)) {
            value = target.getProperty(name);
            if (value instanceof ScriptFunction) {
                return ((ScriptFunction) value).call(hub, args);
            } else {
                ExceptionThrower.illegal(StringConcat.join(name, " is not a function"));
                return null;
            }
        } else if ("hasOwnProperty".equals(name)) {
            Arguments.checkCount("hasOwnProperty", 1, args);
            value = ((TaggedHolder) hub.left).resolveExpression(hub, (ScriptValue) args.get(0));
            return target.hasProperty(value.asString()) ? ScriptValue.TRUE : ScriptValue.FALSE;
        } else {
            ExceptionThrower.illegal(MessageStrings.join("Object has no function ", name));
            return null;
        }
    }

}
