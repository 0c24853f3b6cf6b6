/*
 * Regex syntax node for a conditional construct with a yes branch and an optional no branch,
 * turned back into pattern text by dump. Only the two branches count as children; the condition is
 * reachable only through its field.
 */
package unnamed;

public final class ConditionalNode extends RegexNode {

    public RegexNode condition;
    public int conditionGroup;
    public RegexNode noBranch;
    public RegexNode yesBranch;

    @Override
    public final String dump(int self) {
        RegexNode no = this.noBranch;
        RegexNode cond = this.condition;
        int group = this.conditionGroup;
        // A positive conditionGroup uses a number-based prefix, a condition of type 8 is wrapped
        // as (?(cond), and any other condition follows "(?" directly.
        String prefix = group > 0 ? StringUtils2.format(group, "(?(", ")") : cond.type == 8 ? "(?(" + cond + ")" : "(?" + cond;
        RegexNode yes = this.yesBranch;
        if (no == null) {
            return new StringBuilder(prefix).append(yes).append(")").toString();
        }
        return new StringBuilder(prefix).append(yes).append("|").append(no).append(")").toString();
    }

    @Override
    public final RegexNode getChild(int index) {
        if (index == 0) {
            return this.yesBranch;
        }
        if (index == 1) {
            return this.noBranch;
        }
        // Any index other than 0 or 1 is an internal error; the null return is reached only if the
        // helper returns.
        ThrowHelper.throwRuntime(ErrorLogger.concatInt(index, "Internal Error: "));
        return null;
    }

    @Override
    public final int childCount() {
        return this.noBranch == null ? 1 : 2;
    }

    public ConditionalNode(int i) {
        super(i);
    }
}
