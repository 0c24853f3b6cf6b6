/*
 * Reads a StringBuffer from JSON. A text token becomes a new buffer holding that text, any other
 * token goes to the base class, and the default value is an empty StringBuffer.
 */
package unnamed;

public final class StringBufferDeserializer extends StringBufferBase {
    public StringBufferDeserializer(Class cls) {
        super(cls);
    }

    @Override
    public final Object createDefault(DecodeContext decodeContext) {
        return new StringBuffer();
    }

    @Override
    public final int getTypeId() {
        return 10;
    }

    @Override
    public final Object readValue(JsonParser2 jsonParser2, DecodeContext decodeContext) {
        String text = jsonParser2.getTextOrNull();
        if (text != null) {
            return new StringBuffer(text);
        }
        return super.readValue(jsonParser2, decodeContext);
    }
}
