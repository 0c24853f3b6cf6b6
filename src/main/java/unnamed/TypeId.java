/*
 * Labels a type with a name and a unique id. create draws ids from one process-wide counter, and
 * toString renders them as Name<id> with an optional label.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public final class TypeId {
    public static final AtomicLong idCounter = new AtomicLong();

    public final String label;
    public final long id;
    public final String typeName;
    public TypeId(long id, String typeName, String label) {
        Preconditions3.check("empty type", !typeName.isEmpty());
        this.typeName = typeName;
        this.label = label;
        this.id = id;
    }

    public static TypeId create(Class<?> type, String label) {
        String simpleName = type.getSimpleName();
        String result = simpleName;
        // Anonymous classes have an empty simple name, so the binary name minus the package prefix
        // and its dot is used: com.example.Outer$1 becomes Outer$1.
        if (simpleName.isEmpty()) {
            String name = type.getName();
            String name2 = type.getPackage().getName();
            int length = name2.length() + 1;
            String substring = name.substring(length);
            result = substring;
        }
        AtomicLong atomicLong = idCounter;
        // incrementAndGet on a counter that starts at 0 makes the first id 1, and ids stay unique
        // across threads.
        long andIncrement = atomicLong.incrementAndGet();
        return new TypeId(andIncrement, result, label);
    }

    @Override
    public final String toString() {
        StringBuilder builder;
        builder = new StringBuilder(this.typeName);
        builder.append("<");
        long id2 = this.id;
        builder.append(id2);
        builder.append(">");
        String label = this.label;
        // With label "main" and id 3 the output is Name<3>: (main). A null label leaves just
        // Name<3>.
        if (label != null) {
            builder.append(":");
            builder.append(" (");
            builder.append(label);
            builder.append(')');
        }
        return builder.toString();
    }
}
