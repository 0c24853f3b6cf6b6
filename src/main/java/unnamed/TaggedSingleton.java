package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Modifier;
import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.List;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

public final class TaggedSingleton implements DialogCallback, ActivityCallback2, Callback3, StringConverter {
    public static TaggedSingleton instance;
    public static final TaggedSingleton TAG_1 = new TaggedSingleton((byte) 1);
    public static final TaggedSingleton TAG_2 = new TaggedSingleton((byte) 2);
    public static final TaggedSingleton TAG_3 = new TaggedSingleton((byte) 3);
    public static final TaggedSingleton TAG_3_ALT = new TaggedSingleton((byte) 3);
    public static final TaggedSingleton TAG_4 = new TaggedSingleton((byte) 4);
    public static final TaggedSingleton TAG_5 = new TaggedSingleton((byte) 5);
    public static final TaggedSingleton TAG_24 = new TaggedSingleton((byte) 24);
    public static final TaggedSingleton TAG_25 = new TaggedSingleton((byte) 25);
    public static final TaggedSingleton TAG_26 = new TaggedSingleton((byte) 26);
    public static final TaggedSingleton TAG_28 = new TaggedSingleton((byte) 28);
    public static final TaggedSingleton TAG_29 = new TaggedSingleton((byte) 29);
    public final byte tag;

    public TaggedSingleton(byte b) {
        this.tag = b;
    }

    private void reset() {
    }

    private void release() {
    }

    private void reportWarning(Throwable th) {
    }

    private void reportFailure(Throwable th) {
    }

    public static synchronized void ensureInstance() {
        if (instance == null) {
            instance = new TaggedSingleton((byte) 0);
        }
    }

    @Override
    public void onActivity(Activity activity) {
    }

    @Override
    public void accept(Object obj) {
    }

    @Override
    public String serialize(Object obj) {
        long max = Math.max(1L, ((Long) obj).longValue());
        if (max < 100000000) {
            return max + "n";
        }
        if (max < 100000000000L) {
            return ErrorLogger.concat(new StringBuilder(), max / 1000, "u");
        }
        if (max < 100000000000000L) {
            return ErrorLogger.concat(new StringBuilder(), max / 1000000, "m");
        }
        if (max < 100000000000000000L) {
            return ErrorLogger.concat(new StringBuilder(), max / 1000000000, "S");
        }
        if (max < 6000000000000000000L) {
            return ErrorLogger.concat(new StringBuilder(), max / 60000000000L, "M");
        }
        return ErrorLogger.concat(new StringBuilder(), max / 3600000000000L, "H");
    }

    @Override
    public Object deserialize(String str) {
        Preconditions3.checkArgument("empty timeout", str.length() > 0);
        Preconditions3.checkArgument("bad timeout format", str.length() <= 9);
        long parseLong = Long.parseLong(str.substring(0, str.length() - 1));
        char charAt = str.charAt(str.length() - 1);
        if (charAt != 'H') {
            if (charAt != 'M') {
                if (charAt != 'S') {
                    if (charAt != 'u') {
                        if (charAt != 'm') {
                            if (charAt != 'n') {
                                throw new IllegalArgumentException("Invalid timeout unit: " + charAt);
                            }
                            return Long.valueOf(parseLong);
                        }
                        return Long.valueOf(TimeUnit.MILLISECONDS.toNanos(parseLong));
                    }
                    return Long.valueOf(TimeUnit.MICROSECONDS.toNanos(parseLong));
                }
                return Long.valueOf(TimeUnit.SECONDS.toNanos(parseLong));
            }
            return Long.valueOf(TimeUnit.MINUTES.toNanos(parseLong));
        }
        return Long.valueOf(TimeUnit.HOURS.toNanos(parseLong));
    }

    @Override
    public void onClose() {
        byte b = this.tag;
    }

    public void onError(Throwable th) {
        byte b = this.tag;
    }

    public ByteArrayKey toKey(String str, String str2) {
        return ByteStrings.toByteString("\u0000" + str + "\u0000" + str2);
    }

    @Override
    public String toString() {
        switch (this.tag) {
            case 12:
                return "EmptyConsumer";
            default:
                return super.toString();
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
