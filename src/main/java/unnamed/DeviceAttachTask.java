package unnamed;

/**
 * PrintManager's print run (kind 1), on its executor: prints the blocks and posts the result to
 * the main looper, where ConnectivityRunnable kind 0 tells the user and the callback.
 */
public final class DeviceAttachTask implements Runnable {
    public final PrintManager manager;
    public final TextBlockInfo[] blocks;
    public final byte kind;

    public DeviceAttachTask(PrintManager manager, TextBlockInfo[] blocks, byte kind) {
        this.manager = manager;
        this.blocks = blocks;
        this.kind = kind;
    }

    @Override
    public void run() {
        PrintResult result = this.manager.print(this.blocks);
        this.manager.mainHandler.post(new ConnectivityRunnable(this.manager, result, (byte) 0));
    }
}
