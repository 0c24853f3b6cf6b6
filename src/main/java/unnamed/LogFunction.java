/*
 * Script-callable log function. With one argument that argument's string is written at level 3;
 * with more, the first picks the level, the second is the message and up to three further ones
 * form an extra list. Each argument is evaluated through the hub's evaluator before use, and every
 * call returns undefined.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LogFunction extends NamedFunction {

    public final LoggerHolder loggerHolder;
    public final boolean logEnabled;
    public final boolean verbose;

    public LogFunction(LoggerHolder loggerHolder, boolean logEnabled, boolean verbose) {
        super("log");
        this.loggerHolder = loggerHolder;
        this.logEnabled = logEnabled;
        this.verbose = verbose;
    }

    @Override
    public final ScriptValue call(ServiceHub serviceHub, List list) {
        ScriptArgs.checkMinCount("log", 1, list);
        int size = list.size();
        UndefinedValue undefined = ScriptValue.UNDEFINED;
        LoggerHolder holder = this.loggerHolder;
        if (size == 1) {
            String message = ((TaggedHolder) serviceHub.evaluator).evaluate(serviceHub, (ScriptValue) list.get(0)).asString();
            ((ScriptLogger) holder.logger).write(3, message, Collections.EMPTY_LIST, this.logEnabled, this.verbose);
            return undefined;
        }
        ScriptValue levelArgument = (ScriptValue) list.get(0);
        TaggedHolder taggedHolder = (TaggedHolder) serviceHub.evaluator;
        // The level argument is evaluated and turned into an int before the message is evaluated,
        // so arguments are evaluated in order.
        int requested = ScriptArgs.toInt(taggedHolder.evaluate(serviceHub, levelArgument).asNumber());
        // Maps the script's level argument to the logger's level code; other values use 3.
        int level;
        // Worked cases: script levels 2, 3, 5 and 6 become 4, 1, 5 and 2, so log(5, "x") writes at
        // 5 while log(4, "x") writes at 3.
        if (requested != 2) {
            level = 3;
            if (requested != 3) {
                if (requested != 5) {
                    if (requested == 6) {
                        level = 2;
                    }
                } else {
                    level = 5;
                }
            } else {
                level = 1;
            }
        } else {
            level = 4;
        }
        String message = ((TaggedHolder) serviceHub.evaluator).evaluate(serviceHub, (ScriptValue) list.get(1)).asString();
        if (list.size() == 2) {
            ((ScriptLogger) holder.logger).write(level, message, Collections.EMPTY_LIST, this.logEnabled, this.verbose);
            return undefined;
        }
        ArrayList arrayList = new ArrayList();
        // Only indices 2 to 4 are read; with seven arguments the last two are never evaluated and
        // are dropped.
        int min = Math.min(list.size(), 5);
        for (int i3 = 2; i3 < min; i3++) {
            arrayList.add(((TaggedHolder) serviceHub.evaluator).evaluate(serviceHub, (ScriptValue) list.get(i3)).asString());
        }
        ((ScriptLogger) holder.logger).write(level, message, arrayList, this.logEnabled, this.verbose);
        return undefined;
    }
}
