/*
 * Flushable object holding an optional byte payload; while frozen, flush only reports to TRACKER
 * and returns itself without flushing.
 */
package unnamed;

import java.util.Arrays;

public abstract class AbstractFlushable extends FlushableBase {
    public static final TypedDelegate2 TRACKER = new TypedDelegate2(AbstractFlushable.class);
    public boolean frozen;
    public byte[] payload;

    public AbstractFlushable() {
        this.payload = null;
    }

    @Override // unnamed.FlushableBase
    public void copyFrom(FlushableBase flushableBase) {
        if (isFlushed()) {
            throw new FlushedStateException("Cannot copy flushed object.", this);
        }
        // A null payload on the source leaves this payload unchanged; otherwise this object gets
        // its own copy, so later writes to either array stay separate.
        byte[] bArr = ((AbstractFlushable) flushableBase).payload;
        if (bArr != null) {
            this.payload = Arrays.copyOf(bArr, bArr.length);
        }
    }

    public AbstractFlushable(boolean z) {
        this.payload = null;
        this.frozen = z;
    }

    @Override // unnamed.FlushableBase
    public final FlushableBase flush(PdfRenderer2 pdfRenderer2, Target target) {
        if (this.frozen) {
            TRACKER.offerValue(new ObjectFactory2((byte) 1));
            return this;
        }
        // The given target is not passed on: super.flush always receives null.
        super.flush(pdfRenderer2, null);
        return this;
    }
}
