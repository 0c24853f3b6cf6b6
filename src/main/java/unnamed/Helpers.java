/*
 * Holds two static helpers. transitiveClosure collects every node reachable through a prerequisite
 * lookup, in discovery order. lenientFormat replaces only "%s" placeholders, and it never fails
 * because of an argument whose toString throws.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class Helpers {
    public static final List transitiveClosure(PrerequisiteLookup prerequisitesOf, String node) {
        // These getClass calls throw NullPointerException for null arguments before any work is
        // done.
        prerequisitesOf.getClass();
        node.getClass();
        // The LinkedHashSet both removes duplicates and keeps discovery order, so each node's
        // prerequisites are expanded once and cycles end.
        final Set closure = new LinkedHashSet();
        // The start node is left out unless a cycle leads back to it: with a->b and b->a, the
        // closure of a is [b, a].
        ArrayList pending = ListUtils.toMutableList(prerequisitesOf.get(node));
        while (!pending.isEmpty()) {
            // Taking from the end makes the pending list a stack, so the walk is depth-first.
            final String next = (String) MutableLists.removeLast((List) pending);
            if (closure.add(next)) {
                pending.addAll(prerequisitesOf.get(next));
            }
        }

        return ListUtils.toList(closure);
    }

    /**
     * The args array is changed in place: each element is replaced by its string form.
     */
    public static String lenientFormat(String template, Object... args) {
        int index;
        for (index = 0; index < args.length; ++index) {
            Object arg = args[index];
            String text;
            if (arg == null) {
                text = "null";
            } else {
                try {
                    text = arg.toString();
                } catch (Exception exception) {
                    String className = arg.getClass().getName();
                    String hash = Integer.toHexString(System.identityHashCode(arg));
                    text = PrinterUtils.concat3(className, "@", hash);
                    Logger.getLogger("com.google.common.base.Strings").logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString", "Exception during lenientFormat for ".concat(text), exception);
                    Class<? extends Exception> exceptionClass = exception.getClass();
                    String exceptionName = exceptionClass.getName();
                    text = PrinterUtils.concat5("<", text, " threw ", exceptionName, ">");
                }
            }

            args[index] = text;
        }

        // Capacity guess of the template length plus 16 characters per argument.
        StringBuilder builder = new StringBuilder(template.length() + 16 * args.length);
        index = 0;

        int templateStart;
        for (templateStart = 0; index < args.length; ++index) {
            // Only "%s" is recognised; any other % sequence is copied unchanged.
            int placeholder = template.indexOf("%s", templateStart);
            if (placeholder == -1) {
                break;
            }

            builder.append(template, templateStart, placeholder);
            builder.append(args[index]);
            // Copying stops when placeholders or arguments run out. For example, "a%sb%s" with
            // args [1] gives "a1" here, and the rest "b%s" is appended below.
            templateStart = placeholder + 2;
        }

        builder.append(template, templateStart, template.length());
        // arguments left without a placeholder are listed in square brackets
        if (index < args.length) {
            // Example: "x=%s" with args [1, 2, 3] gives "x=1 [2, 3]".
            builder.append(" [");
            builder.append(args[index]);

            for (templateStart = index + 1; templateStart < args.length; ++templateStart) {
                builder.append(", ");
                builder.append(args[templateStart]);
            }

            builder.append(']');
        }

        return builder.toString();
    }
}
