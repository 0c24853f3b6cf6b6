/*
 * A StateHolderBase built from an AnalyticsCore that adds one mutable StateValue field.
 */
package unnamed;

public final class StateHolder3 extends StateHolderBase {
    public StateValue state;

    public StateHolder3(AnalyticsCore analytics) {
        super(analytics);
    }
}
