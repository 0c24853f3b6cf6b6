/*
 * Answers seek queries for one track, trackId, from two parallel long arrays that the SparseArrays
 * map by track id. The table always reports itself seekable. It uses the entry at index 0 of each
 * SparseArray when trackId is absent from either of them.
 */
package unnamed;

import android.util.SparseArray;

/**
 * A seek map built from per-track arrays, looked up by track id.
 */
public final class SparseSeekTable implements Event3 {

  public final SparseArray offsetsByTrack;
  public final SparseArray timesByTrack;
  public final long durationUs;
  public final long lastTimeUs;
  public final int trackId;

  public SparseSeekTable(SparseArray offsetsByTrack, SparseArray timesByTrack, long durationUs,
      long lastTimeUs, int trackId) {
    this.offsetsByTrack = offsetsByTrack;
    this.timesByTrack = timesByTrack;
    this.durationUs = durationUs;
    this.lastTimeUs = lastTimeUs;
    this.trackId = trackId;
  }

  @Override
  public boolean isSeekable() {
    return true;
  }

  @Override
  public long getDurationUs() {
    return durationUs;
  }

  @Override
  public SeekPointsResult seek(long timeUs) {
    long[] offsets = (long[]) offsetsByTrack.get(trackId);
    long[] times = (long[]) timesByTrack.get(trackId);
    if (offsets == null || times == null) {
      offsets = (long[]) offsetsByTrack.get(trackId);
      times = (long[]) timesByTrack.get(trackId);
      if (offsets == null || times == null) {
        // Fall back to the first track.
        offsets = (long[]) offsetsByTrack.valueAt(0);
        times = (long[]) timesByTrack.valueAt(0);
      }
    }
    // For example, with timeUs 5 and an offsets array of {10, 20}, 5 < 10, so both result points
    // become (0, lastTimeUs). An empty array gives the same result.
    if (offsets.length == 0 || timeUs < offsets[0]) {
      SeekPointPair startPoint = new SeekPointPair(0, lastTimeUs);
      return new SeekPointsResult(startPoint, startPoint);
    }
    // The index AudioUtils.floorIndex returns from the offsets array also reads times, so times
    // needs an entry at every index that offsets can yield.
    int targetSampleIndex = AudioUtils.floorIndex(offsets, timeUs, true);
    SeekPointPair seekPoint = new SeekPointPair(offsets[targetSampleIndex], times[targetSampleIndex]);
    return new SeekPointsResult(seekPoint, seekPoint);
  }
}
