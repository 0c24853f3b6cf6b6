/*
 * Dialog click listener that holds its DialogDismisser weakly, so the dialog does not keep it
 * reachable. A click calls dismiss(true) only if the referent is still alive.
 */
package unnamed;

import android.content.DialogInterface;

import java.lang.ref.WeakReference;

public final class WeakDialogListener implements DialogInterface.OnClickListener {

    public final WeakReference listenerRef;

    public WeakDialogListener(DialogDismisser listener) {
        listenerRef = new WeakReference<>(listener);
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (listenerRef.get() != null) {
            ((DialogDismisser)listenerRef.get()).dismiss(true);
        }
    }
}
