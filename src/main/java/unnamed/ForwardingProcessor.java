/*
 * Base for a stream that wraps one child, delegate, and presents it as itself. Metadata, media
 * item request and single-window queries go to the delegate, and times and indices pass through
 * unchanged. prepareInternal creates a handler and then prepares the delegate through
 * prepareChild. Each refresh of the child reaches the abstract handleResult, and handles pass
 * through transform, which subclasses may override.
 */
package unnamed;

public abstract class ForwardingProcessor extends CompositeStream {

  public final MediaStream delegate;

  public ForwardingProcessor(MediaStream output) {
    delegate = output;
  }

  public void refresh() {
      prepareChild(null, delegate);
  }

  @Override
  public final Metadata getInitialMetadata() {
    return delegate.getInitialMetadata();
  }

  @Override
  public final MediaItemRequest getMediaItemRequest() {
    return delegate.getMediaItemRequest();
  }

  @Override
  public final boolean isSingleWindow() {
    return delegate.isSingleWindow();
  }

  @Override
  public final void prepareInternal(TimeoutPolicyHolder policy) {
    handler = AudioUtils.createHandler(null);
    refresh();
  }

  @Override
  public final Handle mapHandle(Object toMsg, Handle from) {
    return transform(from);
  }

  @Override
  public final long mapTime(long time, Object toMsg) {
    return time;
  }

  @Override
  public final int mapIndex(int from, Object toMsg) {
    return from;
  }

  @Override
  public final void onChildRefreshed(
      Object toMsg, MediaStream output, Metadata surface) {
    handleResult(surface);
  }

  public Handle transform(Handle from) {
    return from;
  }

  public abstract void handleResult(Metadata surface);
}
