/*
 * Immutable value holding a chapter's start and end times in milliseconds, a hidden flag and an
 * optional title. It has value equality, a matching hash, and a readable form in which the
 * sentinel -9223372036854775807 prints as UNSET.
 */
package unnamed;

import java.util.Objects;

public final class Chapter implements MetadataEntry
{
    public final ChapterTitle title;
    public final long endTimeMs;
    public final boolean hidden;
    public final long startTimeMs;
    
    public Chapter(final long startTimeMs, final long endTimeMs, final boolean hidden, final ChapterTitle title) {
        super();
        // The order check applies only when both times are set, because either one being the
        // sentinel skips it. A chapter with start 5000 and end 2000 fails, but start 5000 with an
        // unset end passes.
        Preconditions3.checkArgument(startTimeMs == -9223372036854775807L || endTimeMs == -9223372036854775807L || startTimeMs <= endTimeMs);
        this.startTimeMs = startTimeMs;
        this.endTimeMs = endTimeMs;
        this.hidden = hidden;
        this.title = title;
    }
    
    @Override
    public final boolean equals(final Object o) {
        boolean b = true;
        if (this == o) {
            return true;
        }
        if (o == null || Chapter.class != o.getClass()) {
            b = false;
        }
        else {
            final Chapter chapter = (Chapter)o;
            // All four fields must match, and titles are compared with Objects.equals, so two null
            // titles count as equal.
            if (this.startTimeMs != chapter.startTimeMs || this.endTimeMs != chapter.endTimeMs || this.hidden != chapter.hidden || !Objects.equals(this.title, (Object)chapter.title)) {
                return false;
            }
        }
        return b;
    }
    
    @Override
    public final int hashCode() {
        // Folds start and end into a seed of 527, then adds the hidden flag and the title hash (0
        // for a null title), covering the same fields equals compares.
        final int hashCombine = PrinterUtils.hashCombine(PrinterUtils.hashCombine(527, 31, this.startTimeMs), 31, this.endTimeMs);
        final int hidden = this.hidden ? 1 : 0;
        final ChapterTitle title = this.title;
        int hashCode;
        if (title != null) {
            hashCode = title.hashCode();
        }
        else {
            hashCode = 0;
        }
        return (hashCombine + hidden) * 31 + hashCode;
    }
    
    @Override
    public final String toString() {
        final StringBuilder append = new StringBuilder("Chapter: startTimeMs=");
        final long startTimeMs = this.startTimeMs;
        final StringBuilder append2 = append.append(startTimeMs == -9223372036854775807L ? "UNSET" : (Object)Long.valueOf(startTimeMs));
        final long endTimeMs = this.endTimeMs;
        // An unset end is left out, as is a null title, so a hidden chapter with an unset start
        // and no end reads Chapter: startTimeMs=UNSET, hidden.
        String string = "";
        if (endTimeMs != -9223372036854775807L) {
            final StringBuilder append3 = new StringBuilder();
            append3.append(", endTimeMs=");
            string = append3.append(endTimeMs).toString();
        }
        final StringBuilder append4 = append2.append(string).append(this.hidden ? ", hidden" : "");
        String titleText = "";
        if (this.title != null) {
            final StringBuilder append5 = new StringBuilder();
            append5.append(", title=");
            append5.append(this.title);
            titleText = append5.toString();
        }
        return append4.append(titleText).toString();
    }
}
