/*
 * Acts as an RxJava Consumer whose behaviour depends on the kind byte fixed at construction. It
 * also holds static helpers, and each one throws a standard exception built from its arguments.
 * The activity-result callback casts its argument and reads AboutActivity.initialState.
 */
package unnamed;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResult;

import android.util.Log;
import android.util.SparseArray;

import java.util.ConcurrentModificationException;

import za.co.melsania.genesissystems.views.AboutActivity;

public final class CommandDispatcher2 implements ActivityResultCallback, io.reactivex.rxjava3.functions.Consumer {
    public final byte kind;

    public CommandDispatcher2(byte kind) {
        this.kind = kind;
    }

    public static void throwConcurrentModification() {
        throw new ConcurrentModificationException();
    }

    /**
     * The message is the prefix followed by the number and then the code point as a char. For
     * example, failIllegalArgument(5, 'x', "Bad: ") throws with "Bad: 5x".
     */
    public static void failIllegalArgument(int n, int ch, String prefix) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(n);
        sb.append((char) ch);
        throw new IllegalArgumentException(sb.toString());
    }

    public static void failAssertion(Object msg) {
        throw new AssertionError(msg);
    }

    public static void failIndexOutOfBounds(String msg) {
        throw new IndexOutOfBoundsException(msg);
    }

    /**
     * The three values are appended after the prefix in order with no separators, each by its
     * toString form.
     */
    public static void failIllegalArgumentWith(String prefix, Object a, Object b, Object c) {
        throw new IllegalArgumentException(new StringBuilder(prefix).append(a).append(b).append(c).toString());
    }

    public static void failRuntime(String msg, Throwable cause) {
        throw new RuntimeException(msg, cause);
    }

    public static void failIllegalState(String msg) {
        throw new IllegalStateException(msg);
    }

    @Override
    public void accept(Object obj) {
        // Every kind except 13 casts obj to Throwable, so a non-Throwable argument fails with
        // ClassCastException. Kinds 12, 14 and 15 log the same message, and any unlisted kind
        // falls to the default.
        switch (kind) {
            case 8:
                ((Throwable) obj).fillInStackTrace();
                return;
            case 12:
                Log.e("CommandDispatcher", "async task failed", (Throwable) obj);
                return;
            case 13:
                // Only the cast happens here, so obj that is not a SparseArray throws
                // ClassCastException.
                SparseArray array = (SparseArray) obj;
                return;
            case 14:
                Log.e("CommandDispatcher", "async task failed", (Throwable) obj);
                return;
            case 15:
                Log.e("CommandDispatcher", "async task failed", (Throwable) obj);
                return;
            default:
                Log.e("CoreActivity", "NetStatus subscribe error", (Throwable) obj);
                return;
        }
    }

    @Override
    public void onActivityResult(Object obj) {
        ActivityResult j = (ActivityResult) obj;
        int initialState = AboutActivity.initialState;
    }
}
