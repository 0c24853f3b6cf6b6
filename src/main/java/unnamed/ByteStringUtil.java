package unnamed;

/**
 * A dialog's close callback where closing needs nothing more: kind 13 closes AppGlobals'
 * "What's New" notes, kind 22 the till-masters error alert of ActionDispatcher2.
 * (The name is used for other roles too; those kinds are written by their callers' owners.)
 */
public final class ByteStringUtil implements DialogCallback {
    public final byte kind;

    public ByteStringUtil(byte kind) {
        this.kind = kind;
    }

    @Override
    public void onClose() {
        // The notes and the alert only inform; the screen behind them stays as it is.
    }
}
