/*
 * Immutable value holding a start point and an end point, each with a time, metadata, an index and
 * a handle, plus a window start and end time. equals compares all ten fields and hashCode combines
 * the same ten, so equal records always hash alike.
 */
package unnamed;

import java.util.Objects;

public final class SyncRecord {
    
    public final long startTime;
    public final Metadata startRange;
    public final int startIndex;
    public final Handle startValue;
    
    public final long endTime;
    public final Metadata endRange;
    public final int endIndex;
    public final Handle endValue;
    
    public final long windowStart;
    public final long windowEnd;

    public SyncRecord(long startTime, Metadata startRange, int startIndex, Handle startValue, long endTime, Metadata endRange, int endIndex, Handle endValue, long windowStart, long windowEnd) {
        this.startTime = startTime;
        this.startRange = startRange;
        this.startIndex = startIndex;
        this.startValue = startValue;
        this.endTime = endTime;
        this.endRange = endRange;
        this.endIndex = endIndex;
        this.endValue = endValue;
        this.windowStart = windowStart;
        this.windowEnd = windowEnd;
    }

    @Override
    public final boolean equals(Object obj) {
        // The same reference is equal at once; any other object must be exactly a SyncRecord.
        if (this != obj) {
            boolean result = false;
            if (obj != null && SyncRecord.class == obj.getClass()) {
                SyncRecord other = (SyncRecord) obj;
                // The primitive fields are compared first. startRange is compared with equals
                // directly, so this record's startRange must be non-null; the other three object
                // fields go through Objects.equals and may be null on either side.
                if (this.startTime == other.startTime && this.startIndex == other.startIndex && this.endTime == other.endTime && this.endIndex == other.endIndex && this.windowStart == other.windowStart && this.windowEnd == other.windowEnd && this.startRange.equals(other.startRange) && Objects.equals(this.startValue, other.startValue) && Objects.equals(this.endRange, other.endRange) && Objects.equals(this.endValue, other.endValue)) {
                    result = true;
                }
            }
            return result;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Objects.hash accepts null elements, so null object fields do not make hashing fail.
        return Objects.hash(new Object[]{Long.valueOf(this.startTime), this.startRange, Integer.valueOf(this.startIndex), this.startValue, Long.valueOf(this.endTime), this.endRange, Integer.valueOf(this.endIndex), this.endValue, Long.valueOf(this.windowStart), Long.valueOf(this.windowEnd)});
    }
}
