package unnamed;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResult;

import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentSkipListMap;

import za.co.melsania.genesissystems.views.AboutActivity;

/**
 * One object serves several callback roles; kind selects the behaviour in each method, and
 * unmatched kinds take each default branch.
 */
public final class CommandDispatcher2 implements ActivityResultCallback, io.reactivex.rxjava3.functions.Consumer, EventCallback, ObjectCallback, ExtractorFactory {
    public final byte kind;

    public CommandDispatcher2(byte kind) {
        this.kind = kind;
    }

    /**
     * Each helper below always throws and never returns normally.
     */
    public static void throwConcurrentModification() {
        throw new ConcurrentModificationException();
    }

    /**
     * Message is prefix, then n, then ch as a character; for example "x=", 5 and ')' give "x=5)".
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
     * Message is prefix followed by the string forms of a, b and c, in that order.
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
    public Object create() {
        // Kinds 16 to 19 pick a specific container; any other kind yields a TreeMap.
        switch (kind) {
            case 16:
                return new ArrayList();
            case 17:
                return new ConcurrentSkipListMap();
            case 18:
                return new TreeSet();
            case 19:
                return new FlaggedCollection(true);
            default:
                return new TreeMap();
        }
    }

    @Override
    public void accept(Object obj) {
        // Kind 8 only fills in the stack trace, 12, 14 and 15 log the throwable, and 13 does
        // nothing. Other kinds log a subscription error.
        switch (kind) {
            case 8:
                ((Throwable) obj).fillInStackTrace();
                return;
            case 12:
                Log.e("CommandDispatcher", "async task failed", (Throwable) obj);
                return;
            case 13:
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
    public void onEvent(Object obj) {
        switch (kind) {
            case 6: {
                MultiCallbackHandler2 n = ((ControllerToken) obj).controller.callbackHandler;
                // With no callback handler, or a holder without a handler, the event is dropped.
                if (n != null) {
                    SignalEvent event = new SignalEvent((byte) 6);
                    PlayerHolder holder = ((MediaClockListener) n.target).dispatcher;
                    Handler handler = holder.handler;
                    if (handler != null) {
                        // Delivery happens later on the holder's handler, not on the calling
                        // thread.
                        handler.post(new EventTask(holder, event, (byte) 0));
                    }
                }
                return;
            }
            case 7: {
                ControllerToken token = (ControllerToken) obj;
                PlaybackController controller = token.controller;
                // Only the current token may set triggered, and only while the controller awaits;
                // stale tokens change nothing.
                if (token == controller.currentToken && controller.awaiting) {
                    controller.triggered = true;
                }
                return;
            }
            // Kinds 24 to 28 and all other kinds ignore the event.
            case 24:
                return;
            case 25:
                return;
            case 26:
                return;
            case 27:
                return;
            case 28:
                return;
            default:
                return;
        }
    }

    @Override
    public Extractor[] createHandlers() {
        // Kind 3 gets a PrimaryExtractor; every other kind gets a single FallbackExtractor(0).
        return kind != 3 ? new Extractor[]{new FallbackExtractor(0)} : new Extractor[]{new PrimaryExtractor()};
    }

    @Override
    public void onActivityResult(Object obj) {
        ActivityResult j = (ActivityResult) obj;
        int initialState = AboutActivity.initialState;
    }
}
