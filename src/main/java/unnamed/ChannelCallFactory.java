/*
 * Creates calls for a DelegatingChannel. The authority comes from the owner, and each new bd0 call
 * takes its executor, options and flags from the owner's ChannelRegistry.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

public final class ChannelCallFactory extends f90 {
  public final DelegatingChannel owner;

  public ChannelCallFactory(DelegatingChannel owner) {
    this.owner = owner;
  }

  /**
   * Returns the owning DelegatingChannel's authority string.
   */
  @Override
  public final String e() {
    return this.owner.authority;
  }

  @Override
  public final LockingStateAccessor f(CallInfo methodDesc, s40 callOptions) {
    Object ignored = bd0.o;
    ChannelRegistry channel = this.owner.owner;
    Logger logger = ChannelRegistry.logger;
    Executor executor = callOptions.b;
    // The executor from the call options is used when present; when it is null, the registry's
    // defaultExecutor runs the call.
    Executor callExecutor = executor == null ? channel.defaultExecutor : executor;
    // When useDirectExecutor is set, null is passed in place of the transport's scheduled
    // executor.
    bd0 call = new bd0(methodDesc, callExecutor, callOptions, channel.options, channel.useDirectExecutor ? null :
        this.owner.owner.transportFactory.channelConfig.executorPool.scheduledExecutor,
        this.owner.owner.serviceHub
    );
    // retryEnabled is copied from the registry onto each call at the moment it is created.
    call.n = this.owner.owner.retryEnabled;
    return call;
  }
}
