/*
 * A binding that carries a fixed label string; withScope reuses this instance when the scope is
 * unchanged, and otherwise copies resolver and label with the new scope.
 */
package unnamed;

public final class LabeledBinding extends BindingBase {
    public LabeledBinding(TypeIdResolver providerLookup, Scope defaultScope, String provider) {
        super(providerLookup, defaultScope);
        this.label = provider;
    }

    @Override
    public final Binding withScope(Scope scope) {
        if (defaultScope == scope) {
            return this;
        }
        return new LabeledBinding(resolver, scope, label);
    }

    @Override
    public final String getLabel() {
        return label;
    }

    public final String label;

}
