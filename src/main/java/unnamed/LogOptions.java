/*
 * Declares a shared Boolean-typed field key named do_not_log_to_logcat.
 */
package unnamed;

abstract public class LogOptions {

    public static final FieldKey DO_NOT_LOG_TO_LOGCAT = new FieldKey("do_not_log_to_logcat", Boolean.class, false, false);
}
