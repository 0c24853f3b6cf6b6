/*
 * For one channel, builds an immutable list with one AudioTrackInfo per FormatSpec entry. All
 * entries share a single SpatialAudioPredicate and the segment count looked up for that channel.
 */
package unnamed;

public final class ArrayRowFactory implements DecoderFactory {
    public final TrackSelectionHelper context;
    public final TrackSelection descriptor;
    public final boolean allowNulls;
    public final int[] columnOffsets;

    public ArrayRowFactory(TrackSelectionHelper context, TrackSelection descriptor, boolean allowNulls, int[] columnOffsets) {
        this.context = context;
        this.descriptor = descriptor;
        this.allowNulls = allowNulls;
        this.columnOffsets = columnOffsets;
    }

    @Override
    public EmptyListConstant createDecoder(int channelIndex, FormatSpec formatSpec, int[] values) {
        TrackSelectionHelper ctx = context;
        // Fails here with a NullPointerException if the helper is null, before the predicate is
        // built.
        ctx.getClass();
        SpatialAudioPredicate predicate = new SpatialAudioPredicate(ctx, descriptor);
        // channelIndex must be valid for columnOffsets, and values must hold at least
        // formatSpec.length entries; otherwise an ArrayIndexOutOfBoundsException is thrown.
        int segments = columnOffsets[channelIndex];
        ElementsBuilder builder = ImmutableList2.builder();
        for (int col = 0; col < formatSpec.length; col++) {
            builder.add(new AudioTrackInfo(channelIndex, formatSpec, col, descriptor, values[col], allowNulls, predicate, segments));
        }
        return builder.build();
    }
}
