/*
 * Describes one nesting level of a JSON stream as root, array or object, with an element index;
 * subclasses supply the field name, value and parent, and toString renders the level as a path
 * segment such as /, [2] or {"id"}.
 */
package unnamed;

public abstract class JsonStreamContext
{

     protected final static int TYPE_ROOT = 0;
     protected final static int TYPE_ARRAY = 1;
     protected final static int TYPE_OBJECT = 2;

    public int _level;

    /**
     * Holds one of the TYPE_ constants; any other value reads as "?" in getTypeDesc and is printed
     * as an object by toString.
     */
    public byte _type;

    /**
     * Element index; the type constructor sets -1, meaning no element entered yet, which toString
     * prints as 0.
     */
    public int _index;

    /**
     * Copies only type and index from base; _level stays 0.
     */
    public JsonStreamContext(JsonStreamContext base)
    {
        _type = base._type;
        _index = base._index;
    }

    /**
     * Leaves _type at 0, which is TYPE_ROOT, and _index at 0.
     */
    public JsonStreamContext()
    {         
    }

    public JsonStreamContext(int type) {
        _type = (byte) type;
        _index = -1;
    }

     public final boolean inArray() { return _type == TYPE_ARRAY; }


     public final boolean inObject() { return _type == TYPE_OBJECT; }

     public final boolean inRoot() { return _type == TYPE_ROOT; }



     public final String getTypeDesc() {
        switch (_type) {
        case TYPE_ARRAY:
            return "Array";
        case TYPE_OBJECT:
            return "Object";
        case TYPE_ROOT:
            return "root";
        }
        return "?";
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(64);
        switch (_type) {
        case TYPE_ROOT:
            sb.append("/");
            break;
        case TYPE_ARRAY:
            sb.append('[');
            sb.append(_index >= 0 ? _index : 0);
            sb.append(']');
            break;
        default:
            sb.append('{');
            String name = getFieldName();
            if (name != null) {
                sb.append('"');
                // escape characters that the escape table marks
                final int[] escapes = JsonEscapes.escapeCodes;
                final int escapeCount = escapes.length;
                for (int i = 0, len = name.length(); i < len; i++) {
                    char ch = name.charAt(i);
                    if (ch < escapeCount && escapes[ch] != 0) {
                        sb.append('\\');
                        int code = escapes[ch];
                        if (code < 0) {
                            sb.append("u00");
                            final char[] hex = JsonEscapes.hexChars;
                            sb.append(hex[ch >> 4]);
                            sb.append(hex[ch & 0xF]);
                        } else {
                            sb.append((char) code);
                        }
                    } else {
                        sb.append(ch);
                    }
                }
                sb.append('"');
            } else {
                // An object level without a current name prints as {?}.
                sb.append('?');
            }
            sb.append('}');
        }
        return sb.toString();
    }

    public abstract String getFieldName();

    public abstract Object getValue();

    public abstract JsonStreamContext getParent();

    public abstract void setValue(Object value);

}
