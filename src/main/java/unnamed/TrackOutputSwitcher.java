/*
 * Track output that forwards format, sample data and sample metadata to currentOutput. Once a
 * sample's time reaches switchTimeUs, it switches currentOutput to a discarding output. After the
 * switch, later data goes there and is dropped.
 */
package unnamed;

public final class TrackOutputSwitcher implements Frame {
    public final DiscardingOutput unsetOutput;
    public final int trackType;
    public final Format formatOverride;

    public Frame currentOutput;
    public Format format;
    public long switchTimeUs;

    public TrackOutputSwitcher(int trackId, int trackType, Format format) {
        this.trackType = trackType;
        formatOverride = format;
        unsetOutput = new DiscardingOutput();
    }

    @Override
    public void sampleMetadata(long timeUs, int flags, int size, int offset, EncryptionData encryptionData) {
        // A switchTimeUs of -9223372036854775807 turns switching off. Otherwise, the first sample
        // at or after that time moves to the discarding output before its metadata is forwarded.
        if (switchTimeUs != -9223372036854775807L && timeUs >= switchTimeUs) {
            currentOutput = unsetOutput;
        }
        currentOutput.sampleMetadata(timeUs, flags, size, offset, encryptionData);
    }

    @Override
    public void sampleData(ByteHolder data, int length, int allocationHint) {
        currentOutput.writeSampleData(length, data);
    }

    @Override
    public int appendFromStream(SampleDataReader input, int length, boolean allowEndOfStream) {
        return currentOutput.readSampleData(input, length, allowEndOfStream);
    }

    @Override
    public void setFormat(Format format) {
        // When a format override exists, the incoming format is passed through format.d with the
        // override. The result is stored and forwarded.
        if (formatOverride != null) {
            format = format.d(formatOverride);
        }
        this.format = format;
        currentOutput.setFormat(format);
    }
}
