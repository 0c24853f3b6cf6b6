package unnamed;

/**
 * A dialog's close callback where closing needs nothing more: kind 13 closes AppGlobals'
 * "What's New" notes; kind 10 is CallbackAdapter's target for every type but 12.
 * (Left-out copies of library code name it for other roles, which this class does not hold.)
 */
public final class ByteStringUtil implements DialogCallback {
    public final byte kind;

    public ByteStringUtil(byte kind) {
        this.kind = kind;
    }

    @Override
    public void onClose() {
        // The notes only inform; the screen behind them stays as it is.
    }
}
