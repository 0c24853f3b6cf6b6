package unnamed;

import android.util.SparseArray;

/**
 * Makes the result maps that the server calls hand back: the code under one key and the message
 * under another (by the calls' convention 0 = code, 1 = message).
 */
public final class ResultFactory {

    public static SparseArray create(String code, int codeKey, int messageKey, String message) {
        SparseArray result = new SparseArray();
        result.put(codeKey, code);
        result.put(messageKey, message);
        return result;
    }
}
