/*
 * Logger implementation that discards everything: each logging method has an empty body, each
 * is-enabled check returns false, and getName reports "NOP". The class holds no state, so the
 * single shared INSTANCE can serve every caller, and it is Serializable.
 */
package unnamed;

import java.io.Serializable;

public final class NopLogger implements Logger3, Serializable {
    public static final NopLogger INSTANCE = new NopLogger();

    @Override
    public final void errorWithCause(String msg, Throwable cause) {
    }

    @Override
    public final void errorArgs(String msg, Object arg0, Object arg1) {
    }

    @Override
    public final void errorAll(String msg, Object... arg) {
    }

    @Override
    public final void errorWithArgs(Exception exception, String msg) {
    }

    @Override
    public final void error(Exception exception) {
    }

    @Override
    public final void errorMsg(String msg) {
    }

    /**
     * Returning false reports error output as off; the error methods do nothing regardless of this
     * answer.
     */
    @Override
    public final boolean isErrorEnabled() {
        return false;
    }

    @Override
    public final String getName() {
        return "NOP";
    }

    @Override
    public final void info(String msg, Number params, Serializable obj) {

    }

    @Override
    public final void infoArgs(String msg, Object arg0, Object arg1) {
    }

    @Override
    public final void infoArg(String msg, Object arg) {
    }

    @Override
    public final void infoMsg(String msg) {
    }

    /**
     * Info output is reported off; the info methods ignore their arguments.
     */
    @Override
    public final boolean isInfoEnabled() {
        return false;
    }

    @Override
    public final void warn(String msg, Object params, Object obj) {
    }

    @Override
    public final void warnWithCause(Exception exception, String msg) {
    }

    @Override
    public final void warnArgs(String msg, Object arg0, Object arg1) {
    }

    @Override
    public final void warnArg(String msg, Object arg) {
    }

    /**
     * Warn output is reported off; the warn methods ignore their arguments.
     */
    @Override
    public final boolean isWarnEnabled() {
        return false;
    }

    @Override
    public final void trace(String msg, Object arg) {
    }

    @Override
    public final void debug(String msg) {
    }

    @Override
    public final void debugArg(String msg, Object arg) {
    }

    @Override
    public final void traceArg(String msg, Object arg) {
    }

    @Override
    public final void debugAll(Object... args) {
    }

    @Override
    public final void traceAll(String msg, Object... args) {
    }

    /**
     * Trace output is reported off; the trace methods ignore their arguments.
     */
    @Override
    public final boolean isTraceEnabled() {
        return false;
    }

    @Override
    public final void traceValues(Object... args) {
    }

    @Override
    public final boolean isDebugEnabled() {
        // Debug output is reported off, matching the empty debug methods.
        return false;
    }

    @Override
    public final void traceMsg(String msg) {
    }
}
