/*
 * Holds a cue's alignment, position index and color index as immutable ints. It also defines
 * shared constants: a regex matching runs of whitespace, and small immutable sets of keyword
 * strings for auto/none values, marker shapes, fill types and ruby positions.
 */
package unnamed;

import java.util.regex.Pattern;

public final class CueStyle {
    public static final Pattern WHITESPACE_PATTERN;
    public static final ImmutableSetBase AUTO_NONE_VALUES;
    public static final ImmutableSetBase MARKER_SHAPES;
    public static final ImmutableSetBase FILL_TYPES;
    public static final ImmutableSetBase RUBY_POSITIONS;

    static {
        WHITESPACE_PATTERN = Pattern.compile("\\s+");
        // The second argument to fromElements equals the length of the array passed with it, 2 or
        // 3 here.
        AUTO_NONE_VALUES = ImmutableSetBase.fromElements(new Object[]{"auto", "none"}, 2);
        MARKER_SHAPES = ImmutableSetBase.fromElements(new Object[]{"dot", "sesame", "circle"}, 3);
        FILL_TYPES = ImmutableSetBase.fromElements(new Object[]{"filled", "open"}, 2);
        RUBY_POSITIONS = ImmutableSetBase.fromElements(new Object[]{"after", "before", "outside"}, 3);
    }

    public final int alignment;
    public final int colorIndex;
    public final int positionIndex;

    /**
     * The constructor takes positionIndex before colorIndex, which differs from the field
     * declaration order.
     */
    public CueStyle(int alignment, int positionIndex, int colorIndex) {
        this.alignment = alignment;
        this.positionIndex = positionIndex;
        this.colorIndex = colorIndex;
    }
}
