// Members of unnamed.ThrowHelper2 that serve copied library internals (the XML-schema datatype validator copy UnionValue, its only caller); kept as written, not built.
// from throwFormatted/throwUnsupported
    public static void throwFormatted(String format, Object[] args) {
        throw new FormatException2(format, args);
    }

    public static void throwUnsupported() {
        throw new FormatException2();
    }
// from the class header (ExtractorProvider: ExoPlayer extractors)
public final class ThrowHelper2 implements ExtractorProvider {
// from getExtensions()
    @Override
    public Extractor[] getExtensions() {
        // A new extractor array is built on each call.
        return new Extractor[]{new ExtractorM()};
    }
// from throwChecked(String): used only by the protobuf copy MessageSchema2
    public static void throwChecked(String message) throws DecodeException {
        throw new DecodeException(message);
    }
