/*
 * Represents a regex group with inline flags around one inner node, printing itself as
 * (?on-off:inner).
 */
package unnamed;

public final class FlagGroupNode extends RegexNode {
    public RegexNode inner;
    public int onFlags;
    public int offFlags;

    @Override
    public final String toPattern(int i) {
        StringBuilder sb = new StringBuilder("(?");
        int onFlags = this.onFlags;
        sb.append(onFlags == 0 ? "" : CodePoints.toFlagString(onFlags));
        int offFlags = this.offFlags;
        // The minus and off list appear only when offFlags is nonzero; with both sets zero the
        // result is (?:inner), a plain non-capturing group.
        sb.append(offFlags != 0 ? "-" + CodePoints.toFlagString(offFlags) : "");
        sb.append(":");
        sb.append(this.inner.toPattern(i));
        sb.append(")");
        return sb.toString();
    }
    @Override
    public final RegexNode getChild(int i) {
        return this.inner;
    }
    @Override
    public final int childCount() {
        return 1;
    }
    public FlagGroupNode(int i) {
        super(i);
    }
}
