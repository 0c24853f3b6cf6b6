/*
 * A regex tree node with one child, turned back into pattern text by wrapping the child's text.
 * Kind 6 gives a capturing group when groupNumber is non-zero, or a non-capturing one when it is
 * zero. Kinds 20 to 24 give lookaround and atomic syntax, and any other kind yields null. The
 * inner argument is passed unchanged to the child.
 */
package unnamed;

public final class RegexGroupNode extends RegexNode {
    /**
     * With kind 6, zero selects the non-capturing form.
     */
    public final int groupNumber;
    public final RegexNode child;

    public RegexGroupNode(int kind, RegexNode child, int groupNumber) {
        super(kind);
        this.child = child;
        this.groupNumber = groupNumber;
    }

    @Override
    public final int getChildCount() { return 1; }

    /**
     * Every index returns the same child; index is not checked.
     */
    @Override
    public final RegexNode getChild(int index) { return child; }

    @Override
    public final int getGroupNumber() { return this.groupNumber; }

    @Override
    public final String toPatternString(int inner) {
        RegexNode child = this.child;
        byte kind = this.kind;
        // Example: kind 6, groupNumber 2 and child text a|b give (a|b); groupNumber 0 gives
        // (?:a|b).
        if (kind != 6) {
            switch (kind) {
                case 20 -> { // positive lookahead
                    return "(?=" + child.toPatternString(inner) + ")";
                }
                case 21 -> { // negative lookahead
                    return "(?!" + child.toPatternString(inner) + ")";
                }
                case 22 -> { // positive lookbehind
                    return "(?<=" + child.toPatternString(inner) + ")";
                }
                case 23 -> { // negative lookbehind
                    return "(?<!" + child.toPatternString(inner) + ")";
                }
                case 24 -> { // non-backtracking
                    return "(?>" + child.toPatternString(inner) + ")";
                }
                default -> {
                    return null;
                }
            }
        }
        if (groupNumber == 0) {
            // non-capturing group
            return "(?:" + child.toPatternString(inner) + ")";
        }
        // capture group
        return "(" + child.toPatternString(inner) + ")";
    }
}
