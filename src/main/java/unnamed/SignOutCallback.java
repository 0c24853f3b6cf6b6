package unnamed;

import android.util.SparseArray;

import io.reactivex.rxjava3.functions.Consumer;

import com.solrinix.genservicedesk.MainActivity;

/**
 * Ends AppGlobals.signOut once the till update has run: kind 0 takes its result, kind 1 its
 * error. Both hide the full-screen status first; on success the session is cleared when the app
 * asks for it and the result goes to the listener.
 */
public final class SignOutCallback implements Consumer<Object> {
    public final MainActivity context;
    public final DialogHost dialogs;
    public final ResultListener4 listener;
    public final byte kind;

    public SignOutCallback(MainActivity context, DialogHost dialogs, ResultListener4 listener, byte kind) {
        this.context = context;
        this.dialogs = dialogs;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        dialogs.showStatusFull("", false);
        if (kind == 1) {
            listener.onFailure((Throwable) value);
            return;
        }
        if (AppUtils.isContextAlive(context)) {
            AppGlobals.selectStore(context, "", "", "", "");
        }
        listener.onResult((SparseArray) value);
    }
}
