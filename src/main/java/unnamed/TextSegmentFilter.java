/*
 * Declares a boolean test on a start-to-end range of a character sequence with its metadata, plus
 * a method that creates objects.
 */
package unnamed;

public interface TextSegmentFilter {
    boolean accept(CharSequence charSequence, int start, int end, SegmentMetadata metadata);

    Object create();
}
