/*
 * A CoroutineJob whose failure handler passes the throwable to ContextUtils.reportUncaught with
 * the job's context and returns true.
 */
package unnamed;

public class ThrowableCallback extends CoroutineJob {

    @Override
    public final boolean onFailure(Throwable throwable) {
        ContextUtils.reportUncaught(context, throwable);
        return true;
    }

    public ThrowableCallback(Transformer transformer, boolean z) {
        super(transformer, z);
    }
}
