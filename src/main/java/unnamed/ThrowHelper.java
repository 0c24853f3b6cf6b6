/*
 * This class has two roles. An instance is an RxJava Consumer that logs a received Throwable, with
 * tag and format set by kind, and also a RabbitMQ CancelCallback that records a lost consumer.
 * Each static helper builds a message, often by StringBuilder concatenation, and throws one
 * exception. None returns normally, so callers can put them on failure paths that need no value.
 */
package unnamed;

import android.os.RemoteException;
import android.util.Log;

import com.google.firebase.datatransport.TransportRegistrar;
import com.sunmi.printerx.SdkException;

import java.util.Objects;

import za.co.melsania.genesissystems.views.ui.ReportViewerActivity;

// Throw helpers plus small shared callbacks; the kind selects the callback behavior.
public final class ThrowHelper implements io.reactivex.rxjava3.functions.Consumer, com.rabbitmq.client.CancelCallback
{

    public final byte kind;

    public ThrowHelper(byte kind)
    {
        this.kind = kind;
    }

    @Override
    public final void accept(Object p1)
    {
        // Kind 9 logs with a prefix and the stack trace; every other kind logs only the message
        // text.
        switch (kind)
        {
        default:
        {
            String msg = String.valueOf(((Throwable)p1).getMessage());
            // A throwable without a message is logged as "null".
            Objects.requireNonNull(msg);
            android.util.Log.e("APK_UPDATE", msg);
            return;
        }

        case 9:
        {
            Throwable throwable = (Throwable)p1;
            // For example, message "3" logs "Image count: 3" with the throwable attached.
            Log.e("ORBIT-SUITE", (new StringBuilder()).append("Image count: ").append(throwable.getMessage()).toString(), throwable);
            return;
        }

        }
    }

    /**
     * Kind 8: the RabbitMQ push consumer (TaskDispatcher kind 26) was cancelled by the broker; the
     * queue stays registered until the next start check connects again.
     */
    @Override
    public final void handle(String consumerTag)
    {
        // The body ignores kind: any instance clears the shared connected flag and logs the
        // consumer tag.
        AppGlobals.rabbitConnected = false;
        Log.e("SUPPORT-APP", "RABBIT: consumer " + consumerTag + " cancelled");
    }

    public static void throwUnsupported() {
        throw new UnsupportedOperationException();
    }

    public static void throwIllegalStateAt(int i, java.lang.String s) {
        // For example, throwIllegalStateAt(4, "bad index ") throws with "bad index 4".
        java.lang.String msg = new java.lang.StringBuilder(s).append(i).toString();
        throw new java.lang.IllegalStateException(msg);
    }

    public static void throwIndexOutOfBounds(int i, java.lang.StringBuilder sb) {
        // Appends to the caller's builder, so that builder is changed even though this call never
        // returns.
        sb.append(i);
        java.lang.String msg = sb.toString();
        throw new java.lang.IndexOutOfBoundsException(msg);
    }

    public static void throwIllegalStateWith(java.lang.Object stateObj) {
        java.lang.String msg = stateObj.toString();
        throw new java.lang.IllegalStateException(msg);
    }

    public static void throwTypeBindingError(java.lang.Object clazz, int offset,
                                                 java.lang.Object suffix) {
        // The order is class, then suffix, then offset. For example, (Foo, 2, " at ") gives
        // "Cannot create TypeBindings for class Foo at 2".
        java.lang.String msg = "Cannot create TypeBindings for class "
                + clazz + suffix + offset;
        throw new java.lang.IllegalArgumentException(msg);
    }

    public static void throwIllegalArgument(java.lang.Object obj1,
                                                    java.lang.Object obj2) {
        // Concatenating onto a string literal turns both objects into text, with null shown as
        // "null".
        java.lang.String msg = "" + obj1 + obj2;
        throw new java.lang.IllegalArgumentException(msg);
    }

    public static void throwSdkException(java.lang.String msg)
            throws com.sunmi.printerx.SdkException {
        // A checked exception, declared so that callers must handle it.
        throw new com.sunmi.printerx.SdkException(msg);
    }

    public static void throwIllegalArgumentDetailed(java.lang.String prefix,
                                                        java.lang.Object a, int numPosition,
                                                        java.lang.Object b, int numLimit) {
        // Parts are appended with no separators. For example, ("x", "a", 1, "b", 2) gives "xa1b2".
        java.lang.String msg = new java.lang.StringBuilder(prefix).append(a).append(numPosition)
                .append(b).append(numLimit).toString();
        throw new java.lang.IllegalArgumentException(msg);
    }

    public static void throwIllegalArgumentPair(java.lang.String prefix,
                                              java.lang.Object first,
                                              java.lang.Object second) {
        java.lang.String msg = new java.lang.StringBuilder(prefix).append(first).append(second).toString();
        throw new java.lang.IllegalArgumentException(msg);
    }

    public static void throwIllegalStateTriple(java.lang.String prefix,
                                                 java.lang.Object a,
                                                 java.lang.Object b,
                                                 java.lang.Object c) {
        java.lang.String msg = new java.lang.StringBuilder(prefix).append(a).append(b).append(c).toString();
        throw new java.lang.IllegalStateException(msg);
    }

    public static void throwIllegalStateBuilder(java.lang.StringBuilder sb,
                                                    java.lang.Object v) {
        // Like throwIndexOutOfBounds, this changes the builder it is given.
        sb.append(v);
        java.lang.String msg = sb.toString();
        throw new java.lang.IllegalStateException(msg);
    }

    public static void throwClassCast() {
        throw new java.lang.ClassCastException();
    }

    public static void throwRuntime(java.lang.String msg) {
        throw new java.lang.RuntimeException(msg);
    }

    public static void throwIllegalStateFormatted(java.lang.String prefix,
                                                   java.lang.Object a,
                                                   java.lang.Object b,
                                                   java.lang.Object c) {
        // Builds the same message format as throwIllegalStateTriple.
        java.lang.String msg = new java.lang.StringBuilder(prefix).append(a).append(b).append(c).toString();
        throw new java.lang.IllegalStateException(msg);
    }

    public static void throwRemoteException()
            throws android.os.RemoteException {
        // The message is fixed whatever the caller.
        throw new android.os.RemoteException("this model does not support this method!");
    }

    public static void throwIllegalState() {
        throw new java.lang.IllegalStateException();
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so any Throwable passes through unchanged. The
        // RuntimeException return type lets a caller write throw sneakyThrow(e) to end a branch.
        throw (T) thrown;
    }
}
