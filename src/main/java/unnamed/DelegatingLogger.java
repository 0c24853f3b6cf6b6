/*
 * Forwards every logging call to a logger chosen at call time. That logger is the installed
 * delegate once it is set, a no-op logger when disabled, or otherwise a lazily built fallback that
 * shares this instance's name and queue. Each override calls resolveDelegate and passes its
 * arguments through unchanged, so behaviour switches as soon as delegate is assigned. Equality and
 * hashing use the name alone, and a reflective check reports whether the delegate has a public
 * log(ValueBox) method.
 */
package unnamed;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.concurrent.LinkedBlockingQueue;

public final class DelegatingLogger implements Logger3 {

    /**
     * Used by getName, equals and hashCode.
     */
    public final String loggerName;
    public final boolean disabled;
    /**
     * Handed to the fallback logger when it is built.
     */
    public final LinkedBlockingQueue queue;

    /**
     * Volatile, so a delegate assigned on one thread is seen by later calls on other threads. When
     * it is non-null, it takes precedence over both the disabled flag and the fallback.
     */
    public volatile Logger3 delegate;
    /**
     * Built on first need and reused by later calls.
     */
    public LogDelegate lazyLogger;
    public Method logMethod;
    /**
     * Cached result of supportsLogBridge, where null means not yet checked. When it is true,
     * logMethod holds the method that was found.
     */
    public Boolean logBridgeSupported;

    public DelegatingLogger(String name, LinkedBlockingQueue queue, boolean disabled) {
        this.loggerName = name;
        this.queue = queue;
        this.disabled = disabled;
    }

    @Override
    public final String getName() {
        return this.loggerName;
    }

    /**
     * Like every override below, this resolves the target on each call rather than keeping it, so
     * results can change once delegate is set.
     */
    @Override
    public final boolean isTraceEnabled() {
        Logger3 delegate = this.resolveDelegate();
        return delegate.isTraceEnabled();
    }

    @Override
    public final void trace(String msg) {
        Logger3 delegate = this.resolveDelegate();
        delegate.trace(msg);
    }

    @Override
    public final void traceWithArg(String format, Object arg) {
        Logger3 delegate = this.resolveDelegate();
        delegate.traceWithArg(format, arg);
    }

    @Override
    public final void traceWithArgs(String format, Object arg1, Object arg2) {
        Logger3 delegate = this.resolveDelegate();
        delegate.traceWithArgs(format, arg1, arg2);
    }

    @Override
    public final void traceVarargs(Object... args) {
        Logger3 delegate = this.resolveDelegate();
        delegate.traceVarargs(args);
    }

    @Override
    public final boolean isDebugEnabled() {
        Logger3 delegate = this.resolveDelegate();
        return delegate.isDebugEnabled();
    }

    @Override
    public final void debug(String msg) {
        Logger3 delegate = this.resolveDelegate();
        delegate.debug(msg);
    }

    @Override
    public final void debugWithArg(String format, Object arg) {
        Logger3 delegate = this.resolveDelegate();
        delegate.debugWithArg(format, arg);
    }

    @Override
    public final void debugWithArgs(String format, Object arg1, Object arg2) {
        Logger3 delegate = this.resolveDelegate();
        delegate.debugWithArgs(format, arg1, arg2);
    }

    @Override
    public final void debugFormat(String format, Object arg) {
        Logger3 delegate = this.resolveDelegate();
        delegate.debugFormat(format, arg);
    }

    @Override
    public final boolean isInfoEnabled() {
        Logger3 delegate = this.resolveDelegate();
        return delegate.isInfoEnabled();
    }

    @Override
    public final void info(String msg) {
        Logger3 delegate = this.resolveDelegate();
        delegate.info(msg);
    }

    @Override
    public final void infoVarargs(String format, Object... args) {
        Logger3 delegate = this.resolveDelegate();
        delegate.infoVarargs(format, args);
    }

    @Override
    public final void infoWithArgs(String format, Object arg1, Object arg2) {
        Logger3 delegate = this.resolveDelegate();
        delegate.infoWithArgs(format, arg1, arg2);
    }

    @Override
    public final boolean isWarnEnabled() {
        Logger3 delegate = this.resolveDelegate();
        return delegate.isWarnEnabled();
    }

    @Override
    public final void warn(String msg) {
        Logger3 delegate = this.resolveDelegate();
        delegate.warn(msg);
    }

    @Override
    public final void warnWithArg(String format, Object arg) {
        Logger3 delegate = this.resolveDelegate();
        delegate.warnWithArg(format, arg);
    }

    @Override
    public final void warnWithArgs(String format, Object arg1, Object arg2) {
        Logger3 delegate = this.resolveDelegate();
        delegate.warnWithArgs(format, arg1, arg2);
    }

    @Override
    public final boolean isErrorEnabled() {
        Logger3 delegate = this.resolveDelegate();
        return delegate.isErrorEnabled();
    }

    @Override
    public final void errorWithArg(String format, Object arg) {
        Logger3 delegate = this.resolveDelegate();
        delegate.errorWithArg(format, arg);
    }

    @Override
    public final void errorVarargs(String format, Object... args) {
        Logger3 delegate = this.resolveDelegate();
        delegate.errorVarargs(format, args);
    }

    @Override
    public final void errorWithThrowable(String msg, Throwable throwable) {
        Logger3 delegate = this.resolveDelegate();
        delegate.errorWithThrowable(msg, throwable);
    }

    @Override
    public final boolean isEnabledFor(int level) {
        Logger3 delegate = this.resolveDelegate();
        return delegate.isEnabledFor(level);
    }

    @Override
    public final void logVarargs(Object... args) {
        Logger3 delegate = this.resolveDelegate();
        delegate.logVarargs(args);
    }

    @Override
    public final void logNumeric(String msg, Number number, Serializable value) {
        Logger3 delegate = this.resolveDelegate();
        delegate.logNumeric(msg, number, value);
    }

    @Override
    public final void logException(Exception exception, String msg) {
        Logger3 delegate = this.resolveDelegate();
        delegate.logException(exception, msg);
    }

    @Override
    public final void errorWithCause(Exception exception) {
        Logger3 delegate = this.resolveDelegate();
        delegate.errorWithCause(exception);
    }

    @Override
    public final void errorWithMessage(Exception reason, String msg) {
        Logger3 delegate = this.resolveDelegate();
        delegate.errorWithMessage(reason, msg);
    }

    /**
     * Two instances are equal when they are exactly this class and share a name, whatever their
     * delegates or queues. hashCode agrees by hashing the same name.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other != null && DelegatingLogger.class == other.getClass()) {
            DelegatingLogger that = (DelegatingLogger) other;
            return this.loggerName.equals(that.loggerName);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return this.loggerName.hashCode();
    }

    /**
     * Resolution order is the installed delegate, then NopLogger when disabled, then the fallback.
     * The fallback is created once with target this, the logger name and the shared queue. For
     * example, a logger named orders with no delegate returns the same LogDelegate on each call
     * until a delegate is assigned.
     */
    public final Logger3 resolveDelegate() {
        if (this.delegate != null) {
            return this.delegate;
        } else if (this.disabled) {
            return NopLogger.INSTANCE;
        } else {
            if (this.lazyLogger == null) {
                LinkedBlockingQueue q = this.queue;
                LogDelegate logDelegate = new LogDelegate();
                logDelegate.target = this;
                logDelegate.name = this.loggerName;
                logDelegate.queue = q;
                this.lazyLogger = logDelegate;
            }

            return this.lazyLogger;
        }
    }

    /**
     * The first call needs delegate to be non-null, because its class is read. A class with a
     * public log(ValueBox) method yields true and stores that method in logMethod, while
     * NoSuchMethodException yields false. The answer is cached, so a delegate assigned later is
     * not checked again.
     */
    public final boolean supportsLogBridge() {
        if (this.logBridgeSupported != null) {
            return this.logBridgeSupported;
        } else {
            Class delegateClass = this.delegate.getClass();

            try {
                this.logMethod = delegateClass.getMethod("log", ValueBox.class);
                this.logBridgeSupported = true;
            } catch (NoSuchMethodException e) {
                this.logBridgeSupported = false;
            }

            return this.logBridgeSupported;
        }
    }
}
