/*
 * Runs when a traced operation finishes. It first records a status code from a StatusException on
 * the owning session, then closes the matching asynchronous trace section. The owner, flag,
 * section name and token are fixed at construction and are read on each call.
 */
package unnamed;

import android.os.Build;
import android.os.Trace;

import java.lang.reflect.Method;

public final class AsyncTraceEndFunction implements CoroutineScope {
    public final TraceSession owner;
    public final boolean tracingEnabled;
    public final String sectionName;
    public final TraceToken token;

    public AsyncTraceEndFunction(TraceSession owner, boolean tracingEnabled, String sectionName, TraceToken token) {
        this.owner = owner;
        this.tracingEnabled = tracingEnabled;
        this.sectionName = sectionName;
        this.token = token;
    }

    /**
     * Only a StatusException changes session state. The trace end below runs for any throwable,
     * whatever its type.
     */
    @Override
    public final Object apply(Object throwable) {
        Throwable throwable1 = (Throwable) throwable;
        if (throwable1 instanceof StatusException) {
            int statusCode = ((StatusException) throwable1).code;
            TraceSession traceSession = this.owner;
            // The compare-and-set succeeds only while state still holds -256, so the first status
            // code wins and flush runs once; later codes leave state alone and skip flush.
            if (traceSession.state.compareAndSet(-256, statusCode)) {
                traceSession.flush();
            }
        }

        if (this.tracingEnabled) {
            String sectionName = this.sectionName;
            if (sectionName != null) {
                TraceToken traceToken = this.token;
                int hashCode = traceToken.id.hashCode();
                // The cookie is the token id's hash code. API 29 and above use the compat call,
                // while older levels reach Trace.asyncTraceEnd through reflection.
                if (Build.VERSION.SDK_INT >= 29) {
                    TraceCompat.endAsyncTrace(hashCode, TraceSupport.sanitize(sectionName));
                } else {
                    String safeName = TraceSupport.sanitize(sectionName);

                    try {
                        // The looked-up method is cached in a shared static so the reflective
                        // lookup is not repeated. A failure in either lookup or invoke is reported
                        // through reportFailure, not thrown.
                        Method method = TraceSupport.asyncTraceEndMethod;
                        if (method == null) {
                            Class<Trace> traceClass = Trace.class;
                            method = traceClass.getMethod("asyncTraceEnd", long.class, String.class, int.class);
                            TraceSupport.asyncTraceEndMethod = method;
                        }

                        if (method == null) {
                            throw new IllegalArgumentException("Required value was null.");
                        }

                        method.invoke(null, TraceSupport.traceTag, safeName, hashCode);
                    } catch (Exception ex) {
                        TraceSupport.reportFailure(ex, "asyncTraceEnd");
                    }
                }
            }
        }

        return Unit.INSTANCE;
    }
}
