/*
 * Adapts a ResultListener4 for an activity. Results always reach the wrapped listener unchanged.
 * Failures are shown as a long Toast on the activity, and for modes other than 0, 1 and 2 they are
 * first passed on to the listener.
 */
package unnamed;

import android.util.SparseArray;
import android.widget.Toast;

import za.co.melsania.genesissystems.widgets.MyAppActivity;

public final class ActivityResultHandler implements ResultListener4 {
    public final MyAppActivity context;
    public final ResultListener4 listener;
    /**
     * Selects only the failure behaviour; onResult ignores it.
     */
    public final byte mode;

    public ActivityResultHandler(ResultListener4 listener, MyAppActivity context, byte mode) {
        this.mode = mode;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public final void onResult(SparseArray sparseArray) {
        // Every mode, including unlisted values, hands the same array straight to the wrapped
        // listener.
        switch (this.mode) {
            case 0:
                this.listener.onResult(sparseArray);
                return;
            case 1:
                this.listener.onResult(sparseArray);
                return;
            case 2:
                this.listener.onResult(sparseArray);
                return;
            default:
                this.listener.onResult(sparseArray);
                return;
        }
    }

    @Override
    public final void onFailure(Throwable th) {
        // Modes 0, 1 and 2 only show the message and never tell the listener. Other modes forward
        // first, so a listener that throws skips the Toast, and the exception is swallowed.
        switch (this.mode) {
            case 0:
                try {
                    Toast.makeText(this.context, th.getMessage(), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                }
                return;
            case 1:
                try {
                    Toast.makeText(this.context, th.getMessage(), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                }
                return;
            case 2:
                try {
                    Toast.makeText(this.context, th.getMessage(), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                }
                return;
            default:
                try {
                    this.listener.onFailure(th);
                    Toast.makeText(this.context, th.getMessage(), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                }
                return;
        }
    }
}
