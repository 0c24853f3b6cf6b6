/*
 * Builds the ordered list of Extractor instances that will try to read a media source, keyed by
 * id. getExtractorsFor puts the extractor matched from the Content-Type header first, then the one
 * matched from the URI, then every id in extractorOrder not already used. addExtractor turns each
 * id into zero, one or two extractors, configured from the instance fields. Both public methods
 * are synchronized, so two builds on one factory do not interleave; addExtractor reads the fields
 * without a lock of its own.
 */
package unnamed;

import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MediaExtractorFactory implements ExtractorsFactory {

    /**
     * Fallback order for ids not picked from the header or the URI. Id 13 is absent here, and
     * addExtractor has no case for it.
     */
    public static final int[] extractorOrder = {5, 4, 12, 8, 3, 10, 9, 11, 6, 2, 0, 1, 7, 16, 15, 14, 17, 18, 19, 20, 21};

    public ByteStringUtil dataSource;
    public byte sniffFlags;
    public boolean sequentialMode;
    public boolean reverseOrder;
    public boolean fastSeek;
    public EmptyListConstant defaultFormat;
    /**
     * These providers are static, so every factory shares them; ids 4 and 15 take their extractors
     * from them.
     */
    public static final DefaultTracker firstProvider = new DefaultTracker(new ConstructorSupplier((byte) 18));
    public static final DefaultTracker secondProvider = new DefaultTracker(new AlternateConstructorSupplier((byte) 19));

    @Override
    public final synchronized Extractor[] getExtractors() {
        return getExtractorsFor(Uri.EMPTY, new HashMap<>());
    }

    @Override
    public final synchronized Extractor[] getExtractorsFor(Uri uri, Map responseHeaders) {
        int[] extractorOrder = MediaExtractorFactory.extractorOrder;
        ArrayList extractors = new ArrayList(extractorOrder.length);
        List contentTypes = (List) responseHeaders.get("Content-Type");
        // Only the first Content-Type value is used; a missing or empty header list passes null.
        int contentTypeIndex = FileTypeSniffer.fromContentType(contentTypes == null || contentTypes.isEmpty() ? null : (String) contentTypes.get(0));
        if (contentTypeIndex != -1) {
            addExtractor(contentTypeIndex, extractors);
        }
        int mimeIndex = FileTypeSniffer.fromUri(uri);
        // Skipping a URI id equal to the header id, and filtering both ids in the loop, keeps each
        // id from being added twice. For example, header 8 and URI 8 yield the id 8 extractors
        // once, at the front, followed by the rest of extractorOrder.
        if (mimeIndex != -1 && mimeIndex != contentTypeIndex) {
            addExtractor(mimeIndex, extractors);
        }
        for (int i = 0; i < extractorOrder.length; i++) {
            int extractorIndex = extractorOrder[i];
            if (extractorIndex != contentTypeIndex && extractorIndex != mimeIndex) {
                addExtractor(extractorIndex, extractors);
            }
        }
        return (Extractor[]) extractors.toArray(new Extractor[0]);
    }

    public final void addExtractor(int extractorId, ArrayList extractors) {
        switch (extractorId) {
            case 0:
                extractors.add(new ExtractorA());
                break;
            case 1:
                extractors.add(new ExtractorB());
                break;
            case 2:
                extractors.add(new ExtractorC(0));
                break;
            case 3:
                extractors.add(new ExtractorD());
                break;
            case 4:
                Object[] args = new Object[1];
                int extractorId1 = Integer.valueOf(0);
                args[0] = extractorId1;
                // When the provider yields null, FallbackExtractor takes its place, so id 4 always
                // adds exactly one entry; id 15 below adds nothing in that case.
                Extractor tsExtractor = firstProvider.create(args);
                if (tsExtractor != null) {
                    extractors.add(tsExtractor);
                } else {
                    extractors.add(new FallbackExtractor());
                }
                break;
            case 5:
                extractors.add(new ExtractorE());
                break;
            case 6:
                // Flag bits are set only when sequentialMode is false: 2 here, and 1 for ids 11
                // and 16.
                int flags = !sequentialMode ? 2 : 0;
                extractors.add(new ExtractorF(dataSource, flags));
                break;
            case 7:
                extractors.add(new ExtractorG(0));
                break;
            case 8:
                int sniffBits = ExtractorH.toFlags(sniffFlags);
                flags = (!sequentialMode ? 32 : 0) | 512 | sniffBits;
                extractors.add(new ExtractorH(dataSource, flags, null, EmptyListConstant.EMPTY, null));
                // Id 8 adds two extractors. For ExtractorI, with sequentialMode false and
                // sniffFlags 3, the bits are 16 | 32 | 128 = 176; with sequentialMode true and
                // sniffFlags 0 they are 0.
                int firstSniffFlag = (sniffFlags & 1) != 0 ? 32 : 0;
                extractors.add(new ExtractorI(dataSource, (!sequentialMode ? 16 : 0) | firstSniffFlag | ((sniffFlags & 2) != 0 ? 128 : 0)));
                break;
            case 9:
                extractors.add(new ExtractorJ());
                break;
            case 10:
                extractors.add(new ExtractorK());
                break;
            case 11:
                // defaultFormat is filled in once and kept on the factory, so later builds reuse
                // the same value.
                if (defaultFormat == null) {
                    defaultFormat = EmptyListConstant.EMPTY;
                }

                flags = !sequentialMode ? 1 : 0;
                extractors.add(new ExtractorL(1, flags, dataSource, new Timestamp2(0L), new Tracker(defaultFormat, 0)));
                break;
            case 12:
                extractors.add(new ExtractorM());
                break;
            case 14:
                // Id 14 takes bit 1 from reverseOrder and id 20 takes it from fastSeek; both build
                // ExtractorN and differ only in the byte argument.
                flags = !reverseOrder ? 0 : 1;
                extractors.add(new ExtractorN(flags, (byte) 1));
                break;
            case 15:
                Extractor extractor = secondProvider.create();
                if (extractor != null) {
                    extractors.add(extractor);
                }
                break;
            case 16:
                flags = !sequentialMode ? 1 : 0;
                extractors.add(new ExtractorO(flags, dataSource));
                break;
            case 17:
                extractors.add(new ImageReader2((byte) 1));
                break;
            case 18:
                extractors.add(new ImageFormatExtractor((byte) 1));
                break;
            case 19:
                extractors.add(new ImageReader2((byte) 0));
                break;
            case 20:
                flags = !fastSeek ? 0 : 1;
                extractors.add(new ExtractorN(flags, (byte) 0));
                break;
            case 21:
                extractors.add(new ImageFormatExtractor((byte) 0));
                break;
            default:
                break;
        }
    }
}
