/*
 * Passes a TrackMetadata through unchanged or returns null. A null input always returns null. Kind
 * 0 reads an ExtractorH and checks bit 2048, and any other kind reads an ExtractorI and checks bit
 * 1024. When that bit is set, metadata whose value MetadataUtil.isExcluded flags is dropped. For
 * example, with flags 2048 and an excluded value the result is null, while with flags 0 the
 * metadata is always returned.
 */
package unnamed;

public final class SampleFilter implements ValueFunction {

    public final byte kind;

    public final Extractor extractor;

    public SampleFilter(Extractor extractor, byte kind) {
        this.kind = kind;
       this.extractor = extractor;

    }

    @Override
    public final Object apply(Object obj) {
        switch (kind) {
            case 0:
                var h = (ExtractorH)extractor;
                var meta = (TrackMetadata) obj;
                if (meta != null
                        && ((h.flags & 2048) == 0
                        || !MetadataUtil.isExcluded(meta.value))) {
                    return meta;
                }

                return null;
            default:
                var i = (ExtractorI)extractor;
                var meta2 = (TrackMetadata) obj;
                if (meta2 != null
                        && ((i.flags & 1024) == 0 || !MetadataUtil.isExcluded(meta2.value))) {
                    return meta2;
                }

                return null;
        }
    }
}
