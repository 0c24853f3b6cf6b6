/*
 * Immutable holder for two RuleSet references and an index.
 */
package unnamed;

public final class BoundedPair {
    public final boolean sameEndpoints;
    public final RuleSet second;
    public final RuleSet first;
    public final int index;

    public BoundedPair(RuleSet first, RuleSet second, int index) {
        this.first = first;
        this.second = second;
        this.index = index;
        // This is an identity comparison, so two distinct RuleSets that are equal give false.
        this.sameEndpoints = first == second;
    }
}
