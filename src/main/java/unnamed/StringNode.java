/*
 * Wraps a string as a JSON value node that serializes as a string token, or as null when it holds
 * null. Nodes compare and hash by their text and report type id 9 and the VALUE_STRING token. The
 * of factory returns null for null input and the shared EMPTY node for empty text, and allocates
 * only for other strings.
 */
package unnamed;

import java.util.Objects;

public final class StringNode extends EmbeddedObjectSerializer {
    public static final StringNode EMPTY = new StringNode("");

    public final String value;

    public StringNode(String v) {
        value = v;
    }

    public static StringNode of(String v) {
        if (v == null) {
            return null;
        }
        if (v.isEmpty()) {
            return EMPTY;
        }
        return new StringNode(v);
    }

    @Override
    public final void serialize(JsonGenerator g, SerializerProvider provider) {
        // A null value can only come from the public constructor, because of never builds a node
        // from null.
        if (value == null) {
            g.writeNull();
        } else {
            g.writeString(value);
        }
    }

    @Override
    public final String getValue() {
        return value;
    }

    @Override
    public final int getTypeId() {
        return 9;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o == null) {
            return false;
        }

        // Because the class is final, this instanceof test matches only StringNode itself.
        if (o instanceof StringNode) {
            return Objects.equals(((StringNode) o).value, value);
        }
        return false;
    }

    @Override
    public final JsonToken2 getEmbeddedType() {
        return JsonToken2.VALUE_STRING;
    }

    @Override
    public final int hashCode() {
        // The hash is derived from the same field that equals compares, which keeps the two
        // consistent.
        return Objects.hashCode(value);
    }
}
