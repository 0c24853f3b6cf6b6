/*
 * Abstract state type whose constructor does nothing beyond calling AbstractState's constructor.
 */
package unnamed;

public abstract class AbstractFlowState extends AbstractState {

 public AbstractFlowState() {
  super();
 }
}
