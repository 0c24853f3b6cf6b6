/*
 * Maps each field type to the Java type its value is held in and to a wire-format code: 0 for
 * varint numbers, 1 for 64-bit fixed values, 5 for 32-bit fixed values, 2 for length-delimited
 * data and 3 for groups.
 */
package unnamed;

public enum FieldType2 {
    DOUBLE(JavaType2.DOUBLE, 1),
    FLOAT(JavaType2.FLOAT, 5),
    INT64(JavaType2.LONG, 0),
    UINT64(JavaType2.LONG, 0),
    INT32(JavaType2.INT, 0),
    FIXED64(JavaType2.LONG, 1),
    FIXED32(JavaType2.INT, 5),
    BOOL(JavaType2.BOOLEAN, 0),
    STRING(JavaType2.STRING, 2),
    GROUP(JavaType2.MESSAGE, 3),
    MESSAGE(JavaType2.MESSAGE, 2),
    BYTES(JavaType2.BYTE_STRING, 2),
    UINT32(JavaType2.INT, 0),
    ENUM(JavaType2.ENUM, 0),
    SFIXED32(JavaType2.INT, 5),
    SFIXED64(JavaType2.LONG, 1),
    SINT32(JavaType2.INT, 0),
    SINT64(JavaType2.LONG, 0);

    public final JavaType2 javaType;
    public final byte wireType;

    private FieldType2(JavaType2 javaType, int wireType) {
        this.javaType = javaType;
        this.wireType = (byte) wireType;
    }
}
