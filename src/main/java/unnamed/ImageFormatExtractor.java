/*
 * Wraps an ImageSampleExtractor for one of two image formats chosen by the type byte: 1 builds a
 * delegate for image/webp, any other value one for image/avif. Reading, seeking and output setup
 * go straight to the delegate whatever the type; only sniff differs by type. Sniff peeks four-byte
 * header words into a shared ByteHolder and compares each to a fixed constant. Release does
 * nothing.
 */
package unnamed;

public final class ImageFormatExtractor implements Extractor {
    public final byte type;
    public final ByteHolder buffer;
    public final ImageSampleExtractor delegate;

    /**
     * Both branches give the buffer four bytes, the size of each header word compared in sniff.
     */
    public ImageFormatExtractor(byte b) {
        this.type = b;
        switch (b) {
            case 1:
                this.buffer = new ByteHolder(4);
                this.delegate = new ImageSampleExtractor(-1, -1, "image/webp");
                return;
            default:
                this.buffer = new ByteHolder(4);
                this.delegate = new ImageSampleExtractor(-1, -1, "image/avif");
                return;
        }
    }

    @Override
    public final int read(PeekableInput peekableInput, TimeHolder positionHolder) {
        byte b = this.type;
        ImageSampleExtractor extractor = this.delegate;
        switch (b) {
            case 0:
                return extractor.read(peekableInput, positionHolder);
            default:
                return extractor.read(peekableInput, positionHolder);
        }
    }

    @Override
    public final void seek(long position, long time) {
        byte b = this.type;
        ImageSampleExtractor extractor = this.delegate;
        switch (b) {
            case 0:
                extractor.seek(position, time);
                return;
            default:
                extractor.seek(position, time);
                return;
        }
    }

    @Override
    public final void setOutput(Stream2 output) {
        byte b = this.type;
        ImageSampleExtractor extractor = this.delegate;
        switch (b) {
            case 0:
                extractor.setOutput(output);
                return;
            default:
                extractor.setOutput(output);
                return;
        }
    }

    @Override
    public final boolean sniff(PeekableInput peekableInput) {
        byte b = this.type;
        ByteHolder parsableByteArray = this.buffer;
        switch (b) {
            case 0:
                // Type 0 first skips four bytes, then peeks two four-byte words in turn; a
                // mismatch on the first returns false without peeking the second.
                ExtractorInput defaultExtractorInput = (ExtractorInput) peekableInput;
                defaultExtractorInput.advancePeekPosition(4, false);
                // reset(4) is called before each peek because the same data array is reused for
                // every word.
                parsableByteArray.reset(4);
                defaultExtractorInput.peekFully(parsableByteArray.data, 0, 4, false);
                if (parsableByteArray.readUnsignedInt() != 1718909296) {
                    return false;
                }

                parsableByteArray.reset(4);
                defaultExtractorInput.peekFully(parsableByteArray.data, 0, 4, false);
                return parsableByteArray.readUnsignedInt() == 1635150182;
            default:
                // The default path compares the word at the current peek position, skips four
                // bytes, then compares the word after that; a first mismatch again stops early.
                parsableByteArray.reset(4);
                byte[] header = parsableByteArray.data;
                ExtractorInput imageExtractorInput = (ExtractorInput) peekableInput;
                imageExtractorInput.peekFully(header, 0, 4, false);
                if (parsableByteArray.readUnsignedInt() != 1380533830) {
                    return false;
                }

                imageExtractorInput.advancePeekPosition(4, false);
                parsableByteArray.reset(4);
                imageExtractorInput.peekFully(parsableByteArray.data, 0, 4, false);
                return parsableByteArray.readUnsignedInt() == 1464156752;
        }
    }

    private final void reset() {
    }

    private final void releaseResources() {
    }

    /**
     * Both branches return at once, so release frees nothing and does not reach the delegate.
     */
    @Override
    public final void release() {
        byte b = this.type;
        switch (b) {
            case 0:
                return;
            default:
                return;
        }
    }
}
