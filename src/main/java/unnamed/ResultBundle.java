/*
 * Immutable copy of seven fields from an OptionCallback, each cast to its typed form. Nulls pass
 * through, but a field holding another type throws ClassCastException during construction.
 */
package unnamed;

public final class ResultBundle {
    public final Long startTime;
    public final FieldTarget targetField;
    public final TypeSpec typeSpec;
    public final Integer value;
    public final Integer numValueSets;
    public final Integer moreValueSets;
    public final Integer extendedUsesConstraint;

    public ResultBundle(OptionCallback callback) {
        this.startTime = (Long)callback.providers;
        this.targetField = (FieldTarget)callback.values;
        this.typeSpec = (TypeSpec)callback.lazyProviders;
        this.value = (Integer)callback.pendingNames;
        this.numValueSets = (Integer)callback.holder;
        this.moreValueSets = (Integer)callback.state;
        this.extendedUsesConstraint = (Integer)callback.owner;
    }
}
