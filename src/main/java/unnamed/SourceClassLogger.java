package unnamed;

import java.util.Set;
import java.util.logging.Level;

/**
 * Logger that falls back to the log site's class name as its tag when none is set.
 */
public final class SourceClassLogger extends AbstractLogger {

  public final Set ignoredKeys = LoggerConfig.defaultKeys;

  public final AppWorker backend;

  /**
   * @param name String corresponding to name of a class
   */
  public SourceClassLogger(String name) {
    super(name);

    this.backend = LoggerConfig.defaultBackend;
  }

  @Override
  public final void log(LogRecord record) {

    // Check metadata to see if tag has been specified
    String tag = (String) record.getMetadata().findValue(LogKeys.TAG);
    if (tag == null) {
      tag = (String) this.defaultTag;
    }

    // If tag is still null then attempt to set it to the logging class name
    if (tag == null) {

      // Generate tag from logging class
      LogSite logSite = record.logSite;

      // Check if logSite is missing
      if (logSite == null) {
        CommandDispatcher2.failIllegalState("cannot request log site information prior to postProcess()");
        return;
      }

      String s = logSite.getClassName();

      // Strip anything after "$" in record's log site
      int dollarIndex = s.indexOf('$', s.lastIndexOf('.'));

      // Check to see if we can shave anything off the logsite
      if (dollarIndex >= 0) {
        // Within the nested portion we only need the content up to the "$" (drop the
        // end)
        tag = s.substring(0, dollarIndex);

      } else {

        // Otherwise we can just use whatever the LogSite contained
        tag = s;
      }
    }

    String shortenedTag = LogUtils.shortenTag(tag);

    // Pass record on to the backend
    LoggerConfig.dispatch(record, shortenedTag, Level.ALL, ignoredKeys, backend);
  }
}
