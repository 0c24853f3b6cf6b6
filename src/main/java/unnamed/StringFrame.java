/*
 * Negotiate context whose payload is a single string, read and written with TextCharsets.CHARSET.
 */
package unnamed;

public final class StringFrame extends NegotiateContext {
    public String value;

    @Override
    public final void readPayload(ZeroFilledBuffer arrayData) throws PacketReadException {
        this.value = arrayData.readString(TextCharsets.CHARSET);
    }

    @Override
    public final int writePayload(ZeroFilledBuffer arrayData) {
        arrayData.writeString(this.value, TextCharsets.CHARSET);
        // The reported size is two bytes per char plus two; e.g. "abc" gives 8.
        return (this.value.length() * 2) + 2;
    }

    public StringFrame(NegotiateContextType negotiateContextType) {
        super(negotiateContextType);
    }
}
