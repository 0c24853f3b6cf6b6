/*
 * Builds a seek index for an audio stream from parallel arrays. sizes holds positions in time
 * units of durationUs / blockSize, and offsets holds the matching stream offsets. entries counts
 * the stored points. getSeekPoints maps a time to the bracketing entries, and getTimeUs turns one
 * entry back into a time and offset pair.
 */
package unnamed;

import java.math.RoundingMode;

public final class SeekTableIndex {
    public final long durationUs;
    public final AudioFormat2 format;
    public final boolean isCbr;
    public long lastPosition;
    public int[] sizes;
    public long[] offsets;
    public int blockSize;
    public int frameCount;
    public final int header;
    public int entries;
    public int entryCount;
    public final Frame streamInfo;
    public final int sampleRate;
    public int firstFrame;
    public int lastFrame;

    public SeekTableIndex(int sampleRate, AudioFormat2 audioFormat2, Frame frame, boolean z) {
        int i = audioFormat2.sampleRate;
        this.format = audioFormat2;
        this.isCbr = z;
        int iChannelCount = audioFormat2.channelCount();
        // Only mono or stereo formats are accepted.
        Preconditions3.checkArgument(iChannelCount == 1 || iChannelCount == 2);
        int i2 = iChannelCount == 2 ? 1667497984 : 1651965952;
        // Packs the argument as two ASCII decimal digits: tens in the low byte and ones in the
        // next byte. For example, 12 gives 0x3231. This holds only for values 0 to 99.
        int i3 = (((sampleRate % 10) + 48) << 8) | ((sampleRate / 10) + 48);
        this.header = i2 | i3;
        long j = audioFormat2.numerator * 1000000L;
        long j2 = audioFormat2.denominator;
        String str = AudioUtils.tag;
        // Derived by AudioUtils.scaleLong from the format's sample rate and its numerator times
        // 1,000,000 over its denominator, rounding down.
        this.durationUs = AudioUtils.scaleLong(i, j, j2, RoundingMode.DOWN);
        this.streamInfo = frame;
        this.sampleRate = iChannelCount == 2 ? (i3 | 0x62640000) : -1;
        this.lastPosition = -1L;
        // Both arrays start with 512 slots, and blockSize starts at the format's sample rate.
        this.offsets = new long[512];
        this.sizes = new int[512];
        this.blockSize = i;
    }

    public final SeekPointsResult getSeekPoints(long timeUs) {
        // With no entries, both bounds are the single point at time 0 and lastPosition.
        if (this.entries == 0) {
            SeekPointPair seekPointPair = new SeekPointPair(0L, this.lastPosition);
            return new SeekPointsResult(seekPointPair, seekPointPair);
        }
        // One unit is durationUs / blockSize in integer microseconds. For example, 1,000,000 /
        // 1000 gives 1000, so timeUs 25,500 maps to unit 25. durationUs must be at least
        // blockSize, or the unit is 0 and the division throws ArithmeticException.
        int i = (int) (timeUs / (this.durationUs / this.blockSize));
        int iBinarySearch = AudioUtils.binarySearch(this.sizes, i, true, true);
        // An exact hit on the searched unit returns that single entry as both bounds. Otherwise
        // the found entry is paired with the next one.
        if (this.sizes[iBinarySearch] == i) {
            SeekPointPair timeUs2 = getTimeUs(iBinarySearch);
            return new SeekPointsResult(timeUs2, timeUs2);
        }
        SeekPointPair timeUs3 = getTimeUs(iBinarySearch);
        int i2 = iBinarySearch + 1;
        return i2 < this.offsets.length ? new SeekPointsResult(timeUs3, getTimeUs(i2)) : new SeekPointsResult(timeUs3, timeUs3);
    }

    /**
     * For example, with a unit of 1000 and sizes[3] = 25, the entry maps to time 25,000 µs at
     * offsets[3].
     */
    public final SeekPointPair getTimeUs(int index) {
        return new SeekPointPair((this.durationUs / this.blockSize) * this.sizes[index], this.offsets[index]);
    }
}
