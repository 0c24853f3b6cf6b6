package unnamed;

/**
 * The outcome of one PrintManager.print run: the block printed (null when there was none) and
 * its code: 1 printed, 2 no printer, 3 to 6 printer errors, 7 nothing to print.
 */
public final class PrintResult {
    public final TextBlockInfo block;
    public final int code;

    public PrintResult(TextBlockInfo block, int code) {
        this.block = block;
        this.code = code;
    }
}
