package unnamed;

import java.util.Arrays;

/** A ring buffer for timestamped items. */
public final class TimestampRingBuffer {

    /**
     * Methods cast this to long[] and values to Object[], and index both with the same slot, so
     * the two arrays must have equal length.
     */
    public Cloneable timestamps;
    public Object values;
    public int head;
    public int size;

    public TimestampRingBuffer(int head, float[] timestamps, float[] values, int size) {
        this.head = head;
        // Both products are long, so large lengths cannot overflow int before comparing.
        Assertions.checkArgument(timestamps.length * 2L == values.length * 3L);
        this.timestamps = timestamps;
        this.values = values;
        this.size = size;
    }

    /** Creates an empty buffer with room for 10 items. */
    public TimestampRingBuffer() {
        timestamps = new long[10];
        values = new Object[10];
    }

    public TimestampRingBuffer(int ignored) {}

    /**
     * Adds the timestamp and value to the end of the ring buffer, growing it if necessary.
     *
     * <p>If {@code timestamp} is not later than that of the last item in the buffer, calls {@link
     * #clear} before adding the item.
     */
    public synchronized void add(long timestamp, Object value) {
        if (size > 0) {
            // Slot of the newest item, wrapping past the end. Example: head 8, size 3, length 10
            // gives (8 + 3 - 1) % 10 = 0.
            int lastIndex = (head + size - 1) % ((Object[]) values).length;
            long lastTimestamp = ((long[]) timestamps)[lastIndex];
            // An equal timestamp also clears, so stored timestamps always strictly increase from
            // head.
            if (timestamp <= lastTimestamp) {
                // Timestamps went backwards, so the buffered items are discarded.
                clear();
            }
        }
        // Must run before nextIndex is computed, because growing changes the length and resets
        // head to 0.
        grow();
        Object[] values = (Object[]) this.values;
        int nextIndex = (head + size) % values.length;
        ((long[]) timestamps)[nextIndex] = timestamp;
        values[nextIndex] = value;
        size++;
    }

    /** Clears the buffer. */
    public synchronized void clear() {
        head = 0;
        size = 0;
        // Drops value references so they can be collected; stale timestamps stay but are never
        // read outside head..head+size.
        Arrays.fill((Object[]) values, null);
    }

    /**
     * Removes and returns the latest value at or before {@code timeUs}, or null if there is none.
     *
     * @param timeUs The timestamp.
     */
    public synchronized Object pollUntil(long timeUs) {
        return pollNearest(timeUs, true);
    }

    /**
     * Removes values up to {@code timeUs} and returns the last one removed, or null if none was.
     *
     * @param timeUs The timestamp.
     * @param onlyBefore When false, a later value that is nearer to {@code timeUs} is also taken.
     */
    public Object pollNearest(long timeUs, boolean onlyBefore) {
        Object result = null;
        long nearestDiff = Long.MAX_VALUE;
        while (size > 0) {
            long nextDiff = timeUs - ((long[]) timestamps)[head];
            // Timestamps rise from head, so diffs fall. Example: timeUs 100 with items 90 and 105
            // gives diffs 10 then -5; 5 < 10, so 105 is taken. With 115 instead, 15 >= 10 stops
            // the loop.
            if (nextDiff < 0 && (onlyBefore || -nextDiff >= nearestDiff)) {
                break;
            }
            result = removeFirst();
            // Every earlier item is removed too, even when only the last removed value is
            // returned.
            nearestDiff = nextDiff;
        }
        return result;
    }

    /** Returns the first value in the buffer or null if the buffer is empty. */
    public synchronized Object poll() {
        return size == 0 ? null : removeFirst();
    }

    /** Returns the number of values in the buffer. */
    public synchronized int size() {
        return size;
    }

    /** Removes and returns the first value. */
    public Object removeFirst() {
        Assertions.checkState(size > 0);
        Object[] values = (Object[]) this.values;
        Object value = values[head];
        values[head] = null;
        // Head wraps to 0 after the last slot.
        head = (head + 1) % values.length;
        size--;
        return value;
    }

    /** Doubles the capacity if the buffer is full. */
    public void grow() {
        int length = ((Object[]) values).length;
        if (size < length) {
            return;
        }
        int capacity = length * 2;
        long[] newTimestamps = new long[capacity];
        Object[] newValues = new Object[capacity];

        // Unwraps into order. Example: length 10, head 7 copies slots 7..9 to 0..2, then 0..6 to
        // 3..9.
        int beforeWrap = length - head;
        System.arraycopy(timestamps, head, newTimestamps, 0, beforeWrap);
        System.arraycopy(values, head, newValues, 0, beforeWrap);

        // With head 0, the first copy has already moved every slot.
        if (head > 0) {
            System.arraycopy(timestamps, 0, newTimestamps, beforeWrap, head);
            System.arraycopy(values, 0, newValues, beforeWrap, head);
        }
        this.timestamps = newTimestamps;
        this.values = newValues;
        head = 0;
    }

}
