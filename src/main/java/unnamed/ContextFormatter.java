/*
 * Appends name=value pairs to a shared StringBuilder inside one bracketed CONTEXT section. The
 * first appendContext call opens the section, and contextOpen makes later calls add only a space.
 * Boxed primitives are written as they are; other values are quoted and escaped.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashSet;

public final class ContextFormatter {

    public static final HashSet WRAPPER_TYPES = new HashSet(Arrays.asList(Boolean.class,
            Byte.class, Short.class, Integer.class, Long.class, Float.class, Double.class));

    public final StringBuilder builder;

    public boolean contextOpen = false;

    public ContextFormatter(StringBuilder builder) {
        this.builder = builder;
    }

    /**
     * Scans from start and returns the first index holding a char below space, a double quote or a
     * backslash, or -1 if there is none. For example, a"b scanned from 0 gives 1.
     */
    public static int indexOfEscapeNeeded(int start, String exception) {
        for (int i = start, length = exception.length(); i < length; i++) {
            char c = exception.charAt(i);
            if (c < ' ' || c == '"' || c == '\\') {
                return i;
            }
        }
        return -1;
    }

    public void appendContext(final String name, final Object value) {
        if (contextOpen) {
            builder.append(' ');
        }
        else {
            // Existing text is followed by a newline if it is over 1000 chars or already holds
            // one, and by a space otherwise. An empty builder gets no separator.
            if (builder.length() > 0) {
                builder.append(builder.length() > 1000
                        || builder.indexOf("\n") != -1 ? '\n' : ' ');
            }

            builder.append("[CONTEXT ");
            contextOpen = true;
        }

        builder.append(name).append('=');

        if (value == null) {
            builder.append(true);
        }
        else if (WRAPPER_TYPES.contains(value.getClass())) {
            builder.append(value);
        }
        else {
            char c;
            String s;
            builder.append('"');
            s = value.toString();

            int next,
                current = 0;
            // Copies each plain run, then replaces the special char: CR, LF and tab become
            // backslash-r, -n and -t, and a quote or backslash gets a backslash before it. Any
            // other control char becomes U+FFFD, with continue skipping the backslash. For
            // example, a, tab, b is written as "a\tb".
            while ((next = indexOfEscapeNeeded(current, s)) != -1) {
                builder.append(s, current, next);
                current = next + 1;
                c = s.charAt(next);
                switch (c) {
                    case '\r':
                        c = 'r';
                        break;
                    case '\n':
                        c = 'n';
                        break;
                    case '\t':
                        c = 't';
                        break;


                    case '"':
                    case '\\':
                        break;
                    default:
                        builder.append('\ufffd');
                        continue;
                }
                builder.append('\\');
                builder.append(c);
            }
            builder.append(s, current, s.length()).append('"');
        }
    }
}
