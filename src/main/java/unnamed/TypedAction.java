/*
 * Shared implementation of several callback interfaces, whose byte type is read only by onClose,
 * onError and toString. The other methods are small helpers: a data URL decoder, a line path
 * builder, bitmap creation and recycling, executor shutdown and an SMB1 header check. Many
 * callbacks are empty. onSuccess interprets a SparseArray result as an end-of-day outcome and logs
 * success or the error text.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.util.Log;
import android.util.SparseArray;

import com.google.firebase.components.ComponentRegistrar;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.ByteArrayInputStream;
import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TypedAction implements SingleObserver, DialogCallback {
    /**
     * Kind code set at construction; onError and toString branch on it.
     */
    public final byte type;
    /**
     * Shared instances for the commonly used kinds; other kinds are built through the public
     * constructor.
     */
    public static final TypedAction KIND_ONE = new TypedAction((byte)1);
    public static final TypedAction KIND_TWO = new TypedAction((byte)2);
    public static final TypedAction KIND_THREE = new TypedAction((byte)3);
    public static final TypedAction KIND_FOUR = new TypedAction((byte)4);
    public static final TypedAction KIND_FIVE = new TypedAction((byte)5);
    public static final TypedAction KIND_TWENTY_FOUR = new TypedAction((byte)24);
    public static final TypedAction KIND_TWENTY_FIVE = new TypedAction((byte)25);
    public static final TypedAction KIND_TWENTY_SIX = new TypedAction((byte)26);
    public static final TypedAction KIND_TWENTY_SEVEN = new TypedAction((byte)27);
    public static final TypedAction KIND_TWENTY_EIGHT = new TypedAction((byte)28);

    public TypedAction(byte b) {
        super();
        this.type = b;
    }


    public void reset() {
    }

    /**
     * Accepts only strings of the form data:image...;base64,payload and returns the decoded
     * payload bytes as an in-memory stream. Each rejected form goes to throwIllegalArgument; if
     * that call returns, the method returns null.
     */
    public static ByteArrayInputStream decodeDataUrl(String str) {
        if (!str.startsWith("data:image")) {
            ThrowHelper2.throwIllegalArgument("Not a valid image data URL.");
            return null;
        }
        // The first comma splits the header from the payload, so a comma inside the payload stays
        // part of the data.
        int index = str.indexOf(',');
        if (index == -1) {
            ThrowHelper2.throwIllegalArgument("Missing comma in data URL.");
            return null;
        }

        String header = str.substring(0, index);
        // The header must end exactly with ";base64"; other parameters may appear before it.
        if (!header.endsWith(";base64")) {
            ThrowHelper2.throwIllegalArgument("Not a base64 image data URL.");
            return null;
        }
        String dataPart = str.substring(index + 1);
        // Base64.DEFAULT accepts line breaks in the payload.
        byte[] imageData = Base64.decode(dataPart, Base64.DEFAULT);
        return new ByteArrayInputStream(imageData);
    }

    /**
     * Builds a path holding one straight segment from the first point to the second.
     */
    public static Path createLinePath(float x1, float y1, float x2, float y2) {
        Path path = new Path();
        path.moveTo(x1, y1);
        path.lineTo(x2, y2);
        return path;
    }


    @Override
    public void onSuccess(Object o) {
        // Slot 0 holds the result code and slot 1 the error text; slot 2 is read, but its value is
        // not kept.
        SparseArray valueArray = (SparseArray)o;
        try {
            String errorCode = AppUtils.getString(valueArray,0);
            String errorBuf = AppUtils.getString(valueArray,1);
            AppUtils.getString(valueArray,2);

            // A code of "0", compared without regard to case, counts as success; any other code
            // logs the slot 1 text.
            if (errorCode.equalsIgnoreCase("0")) {
                Log.i("ACME-SUITE","DONE: EOD Trigger[" + AppGlobals.dateTimeFormat.format(new Date())+"]");
            } else {
                Log.e("ACME-SUITE","ERROR: EOD[" + AppGlobals.dateTimeFormat.format(new Date())+"]"+"::"+errorBuf);
            }
        } catch (Exception e) {
            // Any exception from reading the slots or comparing the code is logged with its
            // message in the same error format.
            Log.e("ACME-SUITE","ERROR: EOD[" + AppGlobals.dateTimeFormat.format(new Date())+"]"+"::"+e.getMessage());
        }
    };

    /**
     * The argument must be an ExecutorService; the cast fails for any other object.
     */
    public void set(Object o) {
        ((ExecutorService)(Executor)o).shutdown();
    };



    /**
     * Returns false for inputs shorter than four bytes, so the indexed reads below stay within
     * range.
     */
    public boolean validate(byte[] rawResponse) {
        // SMB1 header starts with the four-byte protocol identifier 0xFF 'S' 'M' 'B'
        if (rawResponse.length < 4) return false;
        return (rawResponse[0] == (byte)0xFF &&
                rawResponse[1] == 'S' &&
                rawResponse[2] == 'M' &&
                rawResponse[3] == 'B');
    }

    public void close(){};


    public void onUnhandled(Throwable obj) {

    };

    @Override
    public void onClose() {
        // Reads the kind code, but no branch acts on it.
        byte typ = this.type;
    }

    private final void onFailed(Throwable throwable) {
    }

    private final void logFailure(Throwable throwable) {
    }

    private final void doNothing() {
    }

    private final void ignore() {
    }



    public void onEmptyArray(SparseArray values) {
    }



    public void setProgress(float progress) {
    }

    @Override
    public void onSubscribe(Disposable acquirable) {
    }

    public Bitmap createBitmap(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    public void recycleBitmap(Bitmap bitmap) {
        bitmap.recycle();
    }

    public void onTrimMemory(int level) {
    }

    public void throwUnsupported() {
        throw new UnsupportedOperationException();
    }


    @Override
    public void onError(Throwable throwable){
        // Kinds 15 and 19 drop the error without logging; every other kind logs the throwable's
        // message with a timestamp.
        switch (this.type){
            case 15:
            case 19:
                break;
            default:
                Log.e("ACME-SUITE","ERROR: WorkReceiver[" + AppGlobals.dateTimeFormat.format(new Date())+"]"+"::"+throwable.getMessage());
                break;
        }
    };

    public Drawable createDrawable() {
        // Throwing null raises a NullPointerException for every caller.
        throw null;
    }

    public Bitmap allocateBitmap(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    public boolean isZero(long value) {
        return value == 0;
    }

    @Override
    public String toString() {
        // Kinds 12 and 13 have fixed names; all other kinds use the default Object string.
        switch (this.type) {
            case 12:
                return "EmptyAction";
            case 13:
                return "grpc-default-executor";
            default:
                return super.toString();
        }
    }
}
