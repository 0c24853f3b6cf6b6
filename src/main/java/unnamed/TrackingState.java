/*
 * Holds a host component and two hash sets, pending and active, which start empty. The fields are
 * final, but the sets stay mutable.
 */
package unnamed;

import java.util.HashSet;

public final class TrackingState
{
  public final HashSet pending;
  public final HashSet active;
  public final ComponentDescriptor host;
  
  public TrackingState(ComponentDescriptor comp)
  {
    this.pending = new HashSet();
    this.active = new HashSet();
    this.host = comp;
  }
}
