/*
 * Runs a remote call in one of two modes that the constructors fix. Mode 0 carries a SaleContext
 * to register, and mode 1 carries a ServiceKey whose context is to be removed. The availability,
 * feature and version queries read that payload, and mode 1 also looks in the pending contexts map
 * of the given ConnectionContext. execute calls dispatch and turns remote and runtime failures
 * into exceptions on the shared completion source. Mode 0 stores its context in that map under its
 * key, and a later mode-1 task with the same key removes it.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public final class ConnectionTask extends RemoteCallTask {
  // 0 registers the payload context, 1 removes the context stored under the payload key
  public byte mode;
  public Object payload;
  public final TaskCompletionSourceWrapper completionSource;

  /**
   * Sets only the superclass value and the completion source, so mode stays 0 and payload stays
   * null until they are assigned.
   */
  public ConnectionTask(int i, TaskCompletionSourceWrapper completionSource) {
    super(i);
    this.completionSource = completionSource;
  }

  public ConnectionTask(SaleContext saleContext, TaskCompletionSourceWrapper completionSource) {
    this(3, completionSource);
    mode = 0;
    payload = saleContext;
  }

  public ConnectionTask(ServiceKey key, TaskCompletionSourceWrapper completionSource) {
    this(4, completionSource);
    mode = 1;
    payload = key;
  }

  /**
   * Mode 1 returns null when no context is pending under the key, for example after an earlier
   * dispatch has removed it.
   */
  @Override
  public final Feature[] getFeatures(ConnectionContext connectionContext) {
    switch (mode) {
      case 0:
        return (Feature[]) ((SaleContext) payload).context.secondary;
      default:
        SaleContext saleContext = (SaleContext) connectionContext.pendingContexts.get((ServiceKey) payload);
        return saleContext == null ? null : (Feature[]) saleContext.context.secondary;
    }
  }

  @Override
  public final boolean isAvailable(ConnectionContext connectionContext) {
    switch (mode) {
      case 0:
        return ((SaleContext) payload).context.active;
      default:
        SaleContext saleContext = (SaleContext) connectionContext.pendingContexts.get((ServiceKey) payload);
        return saleContext != null && saleContext.context.active;
    }
  }

  /**
   * Returns -1 only for mode 1 with nothing pending under the key, and 0 in every other case.
   */
  @Override
  public final int getMinVersion(ConnectionContext connectionContext) {
    switch (mode) {
      case 0:
        return 0;
      default:
        return connectionContext.pendingContexts.get((ServiceKey) payload) != null ? 0 : -1;
    }
  }

  @Override
  public final void onResult(Status status) {
    // Every status routed here fails the task as a StatusException, including those built from
    // remote exceptions in execute.
    completionSource.trySetException(new StatusException(status));
  }

  @Override
  public final void onError(Exception e) {
    completionSource.trySetException(e);
  }

  @Override
  public final void onConnected(TaggedHolder holder, boolean success) {
    switch (mode) {
      case 0:
        notifyConnected(holder, success);
        break;
      default:
        notifyDisconnected(holder, success);
        break;
    }
  }

  @Override
  public final void execute(ConnectionContext connectionContext) throws DeadObjectException {
    try {
      dispatch(connectionContext);
      return;
    } catch (DeadObjectException e) {
      onResult(toStatus(e));
      throw e;
    } catch (RemoteException e) {
      onResult(toStatus(e));
      return;
    } catch (RuntimeException e) {
      completionSource.trySetException(e);
      return;
    }
  }

  private void notifyConnected(TaggedHolder holder, boolean success) {
  }

  private void notifyDisconnected(TaggedHolder holder, boolean success) {
  }

  public final void dispatch(ConnectionContext connectionContext) throws RemoteException {
    switch (mode) {
      case 0:
        SaleContext saleContext = (SaleContext) payload;
        // The registrar call comes first, so if it throws, nothing is stored in the pending map.
        ResourceHolder resourceHolder = saleContext.context;
        ((Registrar) ((LegacyBarcodeScanner) resourceHolder.tertiary).context).accept(connectionContext.request,
                completionSource);
        // Without a key the context is never stored, and no mode-1 task can find it.
        if (((ServiceKey) ((Options3) resourceHolder.primary).key) != null) {
          connectionContext.pendingContexts.put(((ServiceKey) ((Options3) resourceHolder.primary).key), saleContext);
        }
        return;
      default:
        // Removal happens before the remover runs, so a second task with the same key finds
        // nothing and completes with false.
        SaleContext saleContext2 = (SaleContext) connectionContext.pendingContexts.remove((ServiceKey) payload);
        // When a context is found, the remover is called and the key in its primary options is
        // cleared.
        if (saleContext2 != null) {
          ((Remover) ((LegacyBarcodeScanner) saleContext2.settings.context).config).accept(connectionContext.request,
                  completionSource);
          ((Options3) saleContext2.context.primary).key = null;
        } else {
          completionSource.trySetResult(false);
        }
    }
  }
}
