package unnamed;

import android.util.Log;
import android.util.SparseArray;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * The answer of the app-version check that runs when the store offers an update
 * (ActionDispatcher2's update-info result): the check has already stored the server's version
 * (settings 101 and 891); this records the outcome next to the version the store offers, under
 * the same APK_UPDATE tag its error side (ThrowHelper 29) uses.
 */
public final class UpdateRequest implements Consumer<Object> {
    public final int versionCode;
    public final String versionName;

    public UpdateRequest(int versionCode, String versionName) {
        this.versionCode = versionCode;
        this.versionName = versionName;
    }

    @Override
    public void accept(Object result) {
        SparseArray answer = (SparseArray) result;
        String status = AppUtils.getString(answer, 0);
        if (status.equalsIgnoreCase("0")) {
            Log.i("APK_UPDATE", "Store offers " + versionName + " (" + versionCode + "); version check done");
        } else {
            Log.e("APK_UPDATE", "Version check for " + versionName + " (" + versionCode + ") failed: " + AppUtils.getString(answer, 1));
        }
    }
}
