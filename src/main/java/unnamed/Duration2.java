/*
 * Message with two optional fields, seconds and nanos, whose presence is tracked in bitField0: bit
 * 1 for seconds and bit 2 for nanos. A setter sets the bit as well as the value, so the matching
 * has method stays false until a setter runs, even if the value is zero. One default instance is
 * created and registered when the class loads, and builders start from it.
 */
package unnamed;

public final class Duration2 extends GeneratedMessage3 {
    private static final Duration2 DEFAULT_INSTANCE;
    private int bitField0;
    private int seconds;
    private long nanos;

    static {
        Duration2 duration = new Duration2();
        DEFAULT_INSTANCE = duration;
        GeneratedMessage3.registerDefaultInstance(Duration2.class, duration);
    }

    public Duration2() {
    }

    public static Duration2Builder newBuilder() {
        return (Duration2Builder) DEFAULT_INSTANCE.newBuilderForTypeDefaultImpl();
    }

    @Override
    public final Object dynamicMethod(int method) {
        // Method codes are shifted down by one. For example, code 4 gives i = 3 and returns a new
        // empty instance. Unknown codes return null.
        int i = method - 1;
        if (i == 2) {
            Object[] objArr = {"", "", ""};
            return new MessageSchemaInfo(DEFAULT_INSTANCE, "", objArr);
        }
        if (i == 3) {
            return new Duration2();
        }
        if (i == 4) {
            return new Duration2Builder(DEFAULT_INSTANCE);
        }
        if (i == 5) {
            return DEFAULT_INSTANCE;
        }
        if (i != 6) {
            return null;
        }
        return GeneratedMessage3.getDefaultInstance(Duration2.class);
    }

    public final boolean hasSeconds() {
        return (this.bitField0 & 1) != 0;
    }

    public final int getSeconds() {
        return this.seconds;
    }

    public final boolean hasNanos() {
        return (this.bitField0 & 2) != 0;
    }

    public final long getNanos() {
        return this.nanos;
    }

    public final void setSeconds(int value) {
        this.bitField0 |= 1;
        this.seconds = value;
    }

    public final void setNanos(long value) {
        this.bitField0 |= 2;
        this.nanos = value;
    }
}
