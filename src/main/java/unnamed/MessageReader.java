/*
 * Abstract reader of encoded message fields, with subclasses supplying the primitive, tag, skip
 * and limit operations. It keeps a small pool of Stage objects handed out under the reader's lock.
 * The index and activeCount fields serve both as the pool's cursor and count and as the nesting
 * depth checked by checkRecursion. skipMessage raises index around each field skip.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public abstract class MessageReader {
    public int index;
    public Object stages;
    public int activeCount;

    /**
     * A null stream yields an empty array reader with a zero byte limit already pushed, so it
     * reads as at end; any other stream gets a StreamReader.
     */
    public static MessageReader newReader(InputStream inputStream) {
        if (inputStream == null) {
            byte[] bytes = EmptyBytes.EMPTY;
            ArrayReader reader = new ArrayReader(bytes);
            try {
                reader.pushLimit(0);
                return reader;
            } catch (ParseFailure e) {
                throw new IllegalArgumentException(e);
            }
        }
        return new StreamReader(inputStream);
    }

    /**
     * Starts at the cursor and walks the array in a ring, creating missing stages lazily, until
     * one accepts tryAcquire; the cursor is then left just after the chosen slot.
     */
    public Stage acquireStage() {
        Stage stage;
        synchronized(this) {
            Stage[] stages = (Stage[]) this.stages;
            if (stages == null) {
                stages = this.createStageArray();
                this.stages = stages;
            } else if (this.activeCount >= stages.length) {
                // Arrays.copyOf keeps the PendingSeekHandler component type, so the cast back to
                // Stage[] holds.
                this.stages = (Stage[]) Arrays.copyOf((Object[]) stages, stages.length * 2);
                stages = (Stage[]) this.stages;
            }

            int i = this.index;
            do {
                stage = stages[i];
                if (stage == null) {
                    stage = this.createStage();
                    stages[i] = stage;
                }

                i++;
                if (i >= stages.length) {
                    i = 0;
                }
            } while (!stage.tryAcquire(this));

            this.index = i;
            this.activeCount++;
        }

        return stage;
    }

    public Stage createStage() {
        PendingSeekHandler handler = new PendingSeekHandler();
        // A new handler starts with index -1.
        handler.index = -1L;
        return handler;
    }

    public Stage[] createStageArray() {
        // The pool begins with two slots.
        return new PendingSeekHandler[2];
    }

    /**
     * Decrements the active count and collects the stage's continuations while locked. When no
     * stage remains active, the cursor rewinds to slot 0.
     */
    public void releaseStage(Stage stage) {
        Continuation[] continuationArray;
        synchronized(this) {
            this.activeCount--;
            if (this.activeCount == 0) {
                this.index = 0;
            }
            // Dereferencing stage makes a null argument fail here with NullPointerException.
            stage.getClass();
            continuationArray = stage.release(this);
        }

        // Resume the released continuations outside the lock.
        for (Continuation continuation : continuationArray) {
            if (continuation != null) {
                continuation.resume(Unit.INSTANCE);
            }
        }
    }


    /** Throws an exception once the recursion limit has been reached. */
    public void checkRecursion() throws ParseFailure {
        // The limit applies to the sum of both counters. With activeCount 0, an index of 99
        // passes, but 100 throws.
        if (this.activeCount + this.index < 100) {
            return;
        }
        ApkUpdateErrorConsumer.throwCheckedWithMessage("Protocol message had too many levels of nesting.  May be malicious.  " + "Use setRecursionLimit() to increase the recursion depth limit.");
    }

    /**
     * Reads and skips fields until a zero tag or until skipField returns false. Raising index
     * around each skip counts that nesting level against checkRecursion.
     */
    public void skipMessage() throws IOException {
        boolean skipped;
        do {
            int tag = readTag();
            if (tag == 0) {
                return;
            }
            checkRecursion();
            this.index++;
            skipped = skipField(tag);
            this.index--;
        } while (skipped);
    }


    public abstract double readDouble() throws IOException;
    public abstract float readFloat() throws IOException;
    public abstract long readUInt64() throws IOException;
    public abstract long readFixed64() throws IOException;

    public abstract int readInt32() throws IOException;
    public abstract long readVarint64() throws IOException;
    public abstract int readRawVarint32() throws IOException;
    public abstract long readRawVarint64() throws IOException;
    public abstract int readUInt32() throws IOException;
    public abstract int readFixed32() throws IOException;

    public abstract boolean readBool() throws IOException;

    public abstract String readString() throws IOException;

    public abstract String readStringRequireUtf8() throws IOException;

    public abstract ByteSlice readByteSlice() throws IOException;
    public abstract byte[] readBytes() throws IOException;
    public abstract byte[] readRawBytes(int size) throws IOException;
    public abstract int readRawBytes(int peek, byte[] buffer, int offset) throws IOException;

    public abstract void skipRawBytes(int size) throws IOException;

    public abstract int readEnum() throws IOException;

    public abstract int readSFixed32() throws IOException;

    public abstract long readSFixed64() throws IOException;

    public abstract int readSInt32() throws IOException;
    public abstract long readSInt64Value() throws IOException;

    public abstract int readTag() throws IOException;

    public abstract void checkLastTagWas(int value) throws ParseFailure;
    public abstract boolean skipField(int tag) throws IOException;

    public abstract int pushLimit(int byteLimit) throws ParseFailure;
    public abstract void popLimit(int oldLimit);
    public abstract int getBytesUntilLimit();
    public abstract boolean isAtEnd() throws IOException;

    public abstract int getPosition();
}
