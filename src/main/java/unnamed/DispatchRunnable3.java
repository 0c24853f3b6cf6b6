/*
 * When run, calls a listener on the owner's renderer after casting the renderer to
 * TrackerRenderer: mode 0 calls onPrepared and any other mode calls onError. The cast fails if the
 * renderer is another type.
 */
package unnamed;

public final class DispatchRunnable3 implements Runnable {

    public final byte mode;
    public final DefaultTracker owner;

    public DispatchRunnable3(DefaultTracker owner, byte mode)
    {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        switch (mode) {
            case 0: {
                ((TrackerRenderer) owner.renderer).listener.onPrepared();
                break;
            }
            default: {
                ((TrackerRenderer) owner.renderer).listener.onError();
                break;
            }
        }
    }
}
