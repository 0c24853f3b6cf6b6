/*
 * Parses a start and end pair of hexadecimal numbers out of header values and stores them in
 * rangeStart and rangeEnd. filterHeaders first tries header entries with a matching name, in
 * order, and stops at the first value that parses. Only if none of them parses does it try accept
 * headers that pass a predicate, again stopping at the first success.
 */
package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RangeParser {

    public static final Pattern RANGE_PATTERN = Pattern.compile("");

    /**
     * Both fields stay -1 until a parse succeeds; a failed parse leaves any earlier values in
     * place.
     */
    public int rangeStart = -1;
    public int rangeEnd = -1;

    public final boolean parseRange(String rangeValue) {
        Matcher matcher = RANGE_PATTERN.matcher(rangeValue);
        if (matcher.find()){
            try {
                String startStr = matcher.group(1);
                String defaultText = TextDefaults.VALUE;
                // Both groups are read in base 16, so "1f" gives 31 and "ff" gives 255.
                int start = Integer.parseInt(startStr, 16);
                int end = Integer.parseInt(matcher.group(2), 16);
                // A pair in which neither value is positive, such as 0 and 0, is rejected; one
                // positive end is enough.
                if (start > 0 || end > 0) {
                    rangeStart = start;
                    rangeEnd = end;
                    return true;
                }
            } catch (NumberFormatException e) {
            }
        }
        return false;
    }

    public final void filterHeaders(HeaderSet headerSet) {
        ListBuilder contentRanges = ImmutableItemList.builder();
        for (HeaderField field : headerSet.entries) {
            if (HeaderEntry.class.isAssignableFrom(field.getClass())) {
                HeaderEntry entry = HeaderEntry.class.cast(field);
                if (entry.name.equals("")) {
                    contentRanges.add(entry);
                }
            }
        }
        ReadOnlyListIterator contentIterator = contentRanges.build().listIterator(0);
        while (contentIterator.hasNext()) {
            if (parseRange(((HeaderEntry) contentIterator.next()).value)) {
                return;
            }
        }

        // Fallback pass, reached only when no matching entry parsed.
        Condition acceptMatcher = new AcceptMatcherPredicate((byte) 2);
        ListBuilder matchingHeaders = ImmutableItemList.builder();
        for (HeaderField field : headerSet.entries) {
            if (AcceptHeader.class.isAssignableFrom(field.getClass())) {
                HeaderField header = AcceptHeader.class.cast(field);
                if (acceptMatcher.apply(header)) {
                    matchingHeaders.add(header);
                }
            }
        }
        ReadOnlyListIterator headerIterator = matchingHeaders.build().listIterator(0);
        while (headerIterator.hasNext()) {
            if (parseRange(((AcceptHeader) headerIterator.next()).value)) {
                break;
            }
        }
    }
}
