/*
 * Logger built on the same sink as the wrapped writer, which it keeps as its delegate; that writer
 * must be an AbstractLogger, or the constructor's cast fails.
 */
package unnamed;

public abstract class DelegatingWriter extends AbstractLogger implements WritableOutput {
    public final WritableOutput delegate;

    public DelegatingWriter(WritableOutput writer) {
        super((OutputSink) ((AbstractLogger) writer).sink);
        this.delegate = writer;
    }
}
