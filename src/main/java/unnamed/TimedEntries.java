/*
 * Holds an array of Header2 entries with an optional presentation time, where -9223372036854775807
 * marks the time as unset. The array given to a constructor is stored as is, without a copy.
 * Appending returns this when nothing is added, and otherwise a new instance with this instance's
 * time and the joined entries. Equality and hashing use both the entries and the time.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public final class TimedEntries {

  /** The entries. */
  public final Header2[] entries;

  /** The presentation time of the entries, in microseconds, or {@code -9223372036854775807} if unset. */
  public final long timeUs;

  /** Creates an instance with the given {@link #entries} and no presentation time. */
  public TimedEntries(Header2... entries) {
    this(/* presentationTimeUs= */ -9223372036854775807L, entries);
  }

  public TimedEntries(List<Header2> entries) {
    this(entries.toArray(new Header2[0]));
  }

  public TimedEntries(long presentationTimeUs, Header2... entries) {
    this.timeUs = presentationTimeUs;
    this.entries = entries;
  }

  public TimedEntries append(TimedEntries other) {
    // A null other returns this; only other's entries are taken, and its time is dropped.
    return other == null ? this : appendEntries(other.entries);
  }

  public TimedEntries appendEntries(Header2... entriesToAppend) {
    // An empty append returns this, since a copy would hold the same entries and time.
    if (entriesToAppend.length == 0) {
      return this;
    }
    String tag = Util.TAG;
    // Example: 2 existing and 3 appended entries give a length-5 copy, with the appended ones
    // written at indices 2 to 4.
    Header2[] combined = Arrays.copyOf(entries, entries.length + entriesToAppend.length);
    System.arraycopy(entriesToAppend, 0, combined, entries.length, entriesToAppend.length);
    return new TimedEntries(
            timeUs,
            combined);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    TimedEntries other = (TimedEntries) o;
    // Arrays.equals compares element by element with equals, so the same entries in another order
    // are unequal.
    return Arrays.equals(entries, other.entries) && timeUs == other.timeUs;
  }

  @Override
  public int hashCode() {
    int result = Arrays.hashCode(entries);
    result = 31 * result + Long.hashCode(timeUs);
    return result;
  }

  @Override
  public String toString() {
    // The time is printed only when it is set.
    return "entries="
        + Arrays.toString(entries)
        + (timeUs == -9223372036854775807L ? "" : ", presentationTimeUs=" + timeUs);
  }

}
