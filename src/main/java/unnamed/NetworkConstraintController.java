/*
 * Checks network constraints for work specs. isSupported accepts a spec that has a network request
 * or a network type other than NOT_REQUIRED. create wraps the constraints in a suspending block
 * bound to this controller.
 */
package unnamed;

import android.net.ConnectivityManager;

public final class NetworkConstraintController implements RequestFilter {
  public final ConnectivityManager connectivityManager;
  
  public NetworkConstraintController(ConnectivityManager paramConnectivityManager) {
    this.connectivityManager = paramConnectivityManager;
  }

  @Override
  public final boolean accepts(qs6 workSpec) {
    if (!this.isSupported(workSpec)) {
      return false;
    }
    // Unsupported specs return false above. A supported spec reaching this line goes to the
    // illegal-state helper.
    CommandDispatcher2.failIllegalState("isCurrentlyConstrained() must never be called onNetworkRequestConstraintController. isCurrentlyConstrained() is called only on older platforms where NetworkRequest isn't supported");
    return false;
  }

  @Override
  public final ContinuationOwner create(NetworkConstraints network) {
    return new ContinuationOwner(new SuspendBlock(network, this, null, (byte)6), Nil.INSTANCE, -2, m10.SUSPEND);
  }

  @Override
  public final boolean isSupported(qs6 workSpec) {
    // A spec is unsupported only when both conditions hold. For example, a null request with any
    // other network type is still supported.
    if (workSpec.constraints.networkRequest() == null && workSpec.constraints.networkType == NetworkRequirement.NOT_REQUIRED) {
      return false;
    }
    return true;
  }
}
