package unnamed;

/**
 * Wraps one ReceiptTextBuilder in a final field set at construction.
 */
public final class SourceHolder2 {
    public final ReceiptTextBuilder source;

    public SourceHolder2(ReceiptTextBuilder text) {
        this.source = text;
    }
}
