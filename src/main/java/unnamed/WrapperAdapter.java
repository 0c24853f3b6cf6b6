/*
 * Decorates a ServiceContext2: subchannels created with a listener option are wrapped unless their
 * attributes carry the marker, and each new picker is wrapped in a SinkWrapper before the delegate
 * dispatches it.
 */
package unnamed;

public final class WrapperAdapter extends ForwardingFactory {
  public final ServiceContext2 delegate;

  public WrapperAdapter(ServiceContext2 delegate) {
    this.delegate = delegate;
  }

  @Override
  public final ServiceContext2 getDelegate() {
    return delegate;
  }

  @Override
  public final Subchannel transform(CreateSubchannelArgs args) {
    Callback4 origListener = (Callback4) args.getOption(PickerHolder.LISTENER_KEY);
    Subchannel originalSubchannel = super.transform(args);
    // Wraps only when a listener was given and the marker is absent; otherwise super's subchannel
    // is returned as is.
    if (origListener != null
            && originalSubchannel.getAttributes().data.get(PickerHolder.MARKER_KEY) == null) {
      return new SubchannelWrapper(originalSubchannel, origListener);
    }
    return originalSubchannel;
  }

  @Override
  public final void wrapSink(ConnectivityState2 newState, ResponseFactory newPicker) {
    SinkWrapper wrappedPicker = new SinkWrapper(newPicker, (byte) 0);
    delegate.dispatch(newState, wrappedPicker);
  }
}
