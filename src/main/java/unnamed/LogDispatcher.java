/*
 * Routes a ServiceHub to standard output for variant 0. Any other variant goes to AppLog's logger:
 * at error level with head as the throwable when head is non-null, otherwise at info.
 */
package unnamed;

public final class LogDispatcher {
    public final byte variant;

    public LogDispatcher(byte b) {
        this.variant = b;
    }

    public final void log(ServiceHub remainder) {
        switch (this.variant) {
            case 0:
                System.out.println(remainder);
                return;
            default:
                if ((Throwable) remainder.head != null) {
                    AppLog.logger.error(remainder.toString(), (Throwable) remainder.head);
                } else {
                    AppLog.logger.info(remainder.toString());
                }
                return;
        }
    }
}
