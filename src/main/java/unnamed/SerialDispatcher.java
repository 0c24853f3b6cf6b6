/*
 * Bundles an executor, a backend registry, a callback and two task dispatchers, all fixed at
 * construction, plus a static logger named after Logger5 rather than this class.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

public final class SerialDispatcher {
  public final Executor executor;
  public final BackendRegistry mail;
  public final PickerCallback2 auth;
  public final TaskDispatcher primary;
  public final TaskDispatcher secondary;

  public SerialDispatcher(Executor executor, BackendRegistry mail, PickerCallback2 auth, TaskDispatcher primary, TaskDispatcher secondary) {
    this.executor = executor;
    this.mail = mail;
    this.auth = auth;
    this.primary = primary;
    this.secondary = secondary;
  }

  public static final Logger LOGGER = Logger.getLogger(Logger5.class.getName());
}
