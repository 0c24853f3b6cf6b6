/*
 * Implements the numeric operations by forwarding each one to a segment method of the index given
 * at construction, which is also passed to the superclass. The parameter names follow the
 * interface, but every result comes from baseField, and getZone returns this object itself.
 */
package unnamed;

import java.util.ArrayList;

public final class ZonedChronology extends StreamKeyEntry implements NumericOps {

  public final SegmentIndex baseField;

  public ZonedChronology(Format testFormat, ImmutableList allFormats, SegmentIndex baseField, ArrayList cencSchemeDatas, ArrayList cencKeyIds, ArrayList cencPssh) {
    super(testFormat, allFormats, baseField, cencSchemeDatas, cencKeyIds, cencPssh);
    this.baseField = baseField;
  }

  @Override
  public final long toUtc(long localMillis) {
    return baseField.getSegmentTimeUs(localMillis);
  }

  @Override
  public final long addDuration(long fromUtcMillis, long durationMillis) {
    return baseField.getSegmentDurationUs(fromUtcMillis, durationMillis);
  }

  @Override
  public final NumericOps getZone() {
    return this;
  }

  @Override
  public final long subtractDuration(long fromUtcMillis, long durationMillis) {
    return baseField.getFirstAvailableSegmentNum(fromUtcMillis, durationMillis);
  }

  /**
   * When baseField holds a segment list, it returns -9223372036854775807, which is Long.MIN_VALUE
   * plus one. Otherwise it adds the first available segment number to the count up to the given
   * time, for example 10 + 5 = 15. It then returns segment 15's time plus its duration minus
   * timeOffset.
   */
  @Override
  public final long getOffsetAdjusted(long localMillis, long zone) {
    if (baseField.segments != null) {
      return (-9223372036854775807L);
    } else {
      long firstSegNum = baseField.getFirstAvailableSegmentNum(localMillis, zone);
      long lastSegNum = baseField.getNumSegmentsUntil(localMillis, zone) + firstSegNum;
      long nextSegTimeUs = baseField.getSegmentTimeUs(lastSegNum);
      long nextSegDurationUs = baseField.getSegmentDurationUs(lastSegNum, localMillis);
      return ((nextSegTimeUs + nextSegDurationUs) - baseField.timeOffset);
    }
  }

  @Override
  public final RangedUri getDateTimeField(long utcMillis) {
    return baseField.getSegmentUrl(this, utcMillis);
  }

  @Override
  public final long getMonthsBetween(long start, long end) {
    return baseField.getSegmentNum(start, end);
  }

  @Override
  public final boolean isLenient() {
    return baseField.isExplicit();
  }

  @Override
  public final long getUnitMillis() {
    return baseField.startNumber;
  }

  @Override
  public final long getRemainder(long durationUs) {
    return baseField.getSegmentCount(durationUs);
  }

  @Override
  public final long getDifference(long zone, long utcMillis) {
    return baseField.getNumSegmentsUntil(zone, utcMillis);
  }
}
