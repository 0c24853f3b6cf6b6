/*
 * Holds one chapter entry of a metadata tag: an id, a start and end index, start and end times in
 * milliseconds, and its nested frames. The constructor rejects an end index below the start index.
 * It then looks through the nested frames for the first text frame with id TIT2 that has at least
 * one value, and takes that value as the title. Equality compares all six fields, with the nested
 * frames compared element by element. The hash mixes the indices, the truncated times and the id.
 */
package unnamed;

import java.util.Arrays;

public final class ChapterFrame extends MetadataFrame implements MetadataEntry {
    public final int endIndex;
    public final String chapterId;
    public final int startIndex;
    public final MetadataFrame[] subFrames;
    public final long endTimeMs;
    public final long startTimeMs;

    public ChapterFrame(String chapterId, int startIndex, int endIndex, long startTimeMs, long endTimeMs, MetadataFrame[] subFrames) {
        super("CHAP");
        Preconditions3.checkArgument(startIndex <= endIndex);
        this.chapterId = chapterId;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        String title = null;
        int length = subFrames.length;
        int i = 0;
        while (true) {
            if (i >= length) {
                break;
            }
            MetadataFrame frame = subFrames[i];
            if ((frame instanceof TextFrame)) {
                TextFrame textFrame = (TextFrame) frame;
                ImmutableList2 values = textFrame.values;
                // The scan stops at the first matching frame, so later TIT2 frames are ignored; a
                // TIT2 frame with no values is skipped.
                if (textFrame.id.equals("TIT2") && !values.isEmpty()) {
                    title = (String) values.get(0);
                    break;
                }
            }
            i++;
        }
        if (title != null) {
            new TextEntry(null, title);
        }
        this.startTimeMs = startTimeMs;
        this.endTimeMs = endTimeMs;
        this.subFrames = subFrames;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && ChapterFrame.class == obj.getClass()) {
            ChapterFrame chapterFrame = (ChapterFrame) obj;
            if (this.startIndex != chapterFrame.startIndex

                    || this.endIndex != chapterFrame.endIndex
                    || this.startTimeMs != chapterFrame.startTimeMs
                    || this.endTimeMs != chapterFrame.endTimeMs) {
                return false;
            }
            return this.chapterId.equals(chapterFrame.chapterId) && Arrays.equals(this.subFrames, chapterFrame.subFrames);
        }
        return false;
    }

    public final int hashCode() {
        // The times are cast to int, so only their low 32 bits reach the hash, and the nested
        // frames are left out; equal objects still get equal hashes.
        int hashCode = (((((((527 + this.startIndex) * 31) + this.endIndex) * 31) + ((int) this.startTimeMs)) * 31) + ((int) this.endTimeMs)) * 31;
        return this.chapterId.hashCode() + hashCode;
    }
}
