/*
 * Mutable holder of media format fields that are set one at a time. The no-argument constructor
 * gives most numeric fields the sentinel -1, scale and pixelRatioDenominator 1, and
 * subsampleOffsetUs Long.MAX_VALUE. The int constructor leaves every field at its Java default.
 */
package unnamed;

import java.util.List;

public final class FormatBuilder {
    public int encodingBitDepth;
    public boolean projectionSet;
    public byte[] initData;
    public ColorDescriptor colorInfo;
    public int height;
    public int encoderDelay;
    public String id;
    public String label;
    public String language;
    public int selectionFlags;
    public int bitrate;
    public String codecs;
    public HeaderSet headers;
    public String containerType;
    public String sampleType;
    public String customData;
    public List initChunks;
    public DrmSpec drmSpec;
    public boolean adaptive;
    public FrozenList streamKeys;
    public float frameRate;
    public int width;
    public int pixelRatioNumerator;
    public int tileSize;
    public int pcmFrameSize;
    public long subsampleOffsetUs;
    public int maxInputBuffer;
    public int channels;
    public int maxSubLayers;
    public int channelCount;
    public int sampleRate;
    public float aspectRatio;
    public float scale;
    public int drmType;
    public int bufferMax;
    public int sampleDepth;
    public int stereoMode;
    public int rotation;
    public int tileCountHorizontal;
    public int tileCountVertical;
    public int pixelRatioDenominator;
    public int tileIndex;
    public int pcmEncoding;
    public int roleFlags;
    public int selectionMode;

    public FormatBuilder() {
        FrozenListCursor cursor = FrozenList.EMPTY_CURSOR;
        // Stream keys start as the shared empty list rather than null.
        this.streamKeys = ArrayFrozenList.EMPTY;
        this.frameRate = -1.0f;
        this.width = -1;
        this.pixelRatioNumerator = -1;
        this.tileSize = -1;
        this.pcmFrameSize = -1;
        // This offset uses Long.MAX_VALUE as its default, not the -1 used by the int fields.
        this.subsampleOffsetUs = Long.MAX_VALUE;
        this.maxInputBuffer = -1;
        this.channels = -1;
        this.maxSubLayers = -1;
        this.channelCount = -1;
        this.sampleRate = -1;
        this.aspectRatio = -1.0f;
        // Scale starts at 1, unlike the -1 defaults around it.
        this.scale = 1.0f;
        this.drmType = -1;
        this.bufferMax = -1;
        this.sampleDepth = -1;
        this.stereoMode = -1;
        this.rotation = -1;
        this.tileCountHorizontal = -1;
        this.tileCountVertical = -1;
        // The denominator starts at 1, while the numerator starts at -1.
        this.pixelRatioDenominator = 1;
        this.tileIndex = -1;
        this.pcmEncoding = -1;
        // These two match the Java default of 0 but are set explicitly.
        this.roleFlags = 0;
        this.selectionMode = 0;
    }

    /**
     * Accepts only -1 or a positive ratio. Zero, other negatives and NaN fail checkArgument,
     * because NaN compares false both to -1 and to 0.
     */
    public final void setAspectRatio(float f) {
        ArgumentChecks.checkArgument(f == -1.0f || f > 0.0f);
        this.aspectRatio = f;
    }

    /**
     * The argument is ignored and every field keeps its Java default (0, null or false). That
     * includes streamKeys as null and scale, frameRate and aspectRatio as 0, unlike the other
     * constructor.
     */
    public FormatBuilder(int marker) {
    }
}
