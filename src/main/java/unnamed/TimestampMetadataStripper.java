/*
 * Adjusts a format before passing it to the base class's rewrite. It picks the override mapping if
 * set, else the format's own. If formatMappings has an entry under that mapping's key, that entry
 * replaces it. It also removes the first text header whose value is the transport stream timestamp
 * id. A new Format is built only when the mapping or metadata reference changed.
 */
package unnamed;

import java.util.Map;

public final class TimestampMetadataStripper extends BaseMetadataStripper {
    public FormatMapping overrideFormat;
    public final Map formatMappings;

    public TimestampMetadataStripper(AppWorker appWorker, SessionManager sessionManager, ArgPair source, Map formatMappings) {
        super(appWorker, sessionManager, source);
        this.formatMappings = formatMappings;
    }

    @Override
    public final Format rewrite(Format format) {
        FormatMapping formatMapping = this.overrideFormat;
        if (formatMapping == null) {
            formatMapping = format.mapping;
        }
        if (formatMapping != null) {
            // A key with no entry keeps the current mapping.
            FormatMapping mapped = (FormatMapping) this.formatMappings.get(formatMapping.key);
            if (mapped != null) {
                formatMapping = mapped;
            }
        }
        // Drop the transport stream timestamp entry from the metadata.
        HeaderSet headerSet = format.metadata;
        if (headerSet != null) {
            Header2[] headerArr = headerSet.headers;
            int length = headerArr.length;
            int index = 0;
            int timestampIndex = 0;
            // A linear search for the first matching header; timestampIndex ends at -1 when none
            // matches.
            while (true) {
                if (timestampIndex >= length) {
                    timestampIndex = -1;
                    break;
                }
                Header2 header = headerArr[timestampIndex];
                if ((header instanceof TextHeader) && "com.apple.streaming.transportStreamTimestamp".equals(((TextHeader) header).value)) {
                    break;
                }
                timestampIndex++;
            }
            if (timestampIndex != -1) {
                // Removing the only header leaves the metadata null rather than an empty set.
                if (length != 1) {
                    Header2[] remaining = new Header2[length - 1];
                    while (index < length) {
                        if (index != timestampIndex) {
                            // Indices after the removed one shift down by one. With length 4 and
                            // the timestamp at 1, indices 0, 2 and 3 map to 0, 1 and 2.
                            remaining[index < timestampIndex ? index : index - 1] = headerArr[index];
                        }
                        index++;
                    }
                    headerSet = new HeaderSet(remaining);
                } else {
                    headerSet = null;
                }
            }
        }
        HeaderSet headerSet2 = headerSet;
        // Reference comparison: any substitution or removal triggers a rebuild through the
        // format's builder.
        if (formatMapping != format.mapping || headerSet2 != format.metadata) {
            FormatBuilder build = format.toBuilder();
            build.mapping = formatMapping;
            build.metadata = headerSet2;
            format = new Format(build);
        }
        return super.rewrite(format);
    }
}
