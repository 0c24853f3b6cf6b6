package unnamed;

import android.util.SparseArray;

/**
 * Receives a request's reply (index 0 holds the code, index 1 the message) or the error that
 * stopped it.
 */
public interface ResultListener4 {
    void onResult(SparseArray result);

    void onFailure(Throwable error);
}
