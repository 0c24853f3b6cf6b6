/*
 * Runnable that performs one of two actions on a WorkTarget, chosen by a stored code: 0 calls
 * stop(), and any other value calls prepare(false).
 */
package unnamed;

import java.io.IOException;

public final class ActionRunner implements Runnable {

    public final byte action;

    public final WorkTarget target;

    public ActionRunner(WorkTarget target, byte action) {
        this.action = action;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        byte b = this.action;
        WorkTarget target = this.target;
        switch (b) {
            case 0:
                target.stop();
                return;
            default:
                try {
                    target.prepare(false);
                    return;
                } catch (Exception e) {
                    // Failures from prepare do not escape run; they are wrapped in an IOException
                    // and stored on target.error instead.
                    target.error = new IOException(e);
                    return;
                }
        }
    }
}
