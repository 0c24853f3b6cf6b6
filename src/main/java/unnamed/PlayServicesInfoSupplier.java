/*
 * Supplies one of two values from a ServiceHolder, chosen by the kind byte fixed at construction.
 * Kind 0 gives the package manager's ApplicationInfo for the Google Play services package, wrapped
 * in PresentOptional. Any other kind gives a new ScheduledTaskStarter built from the holder's
 * supplier. Each get call builds a fresh result.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.Objects;

public final class PlayServicesInfoSupplier implements ValueSupplier {
    public final byte kind;
    public final ServiceHolder holder;

    public PlayServicesInfoSupplier(ServiceHolder serviceHolder, byte b) {
        this.kind = b;
        this.holder = serviceHolder;
    }

    @Override
    public final Object get() {
        Object result;
        byte b = this.kind;
        ServiceHolder serviceHolder = this.holder;
        // kind selects which value this supplier produces
        switch (b) {
            case 0:
                Context context = (Context) serviceHolder.context;
                Object gmsValue = GmsConstants.value;
                try {
                    // Flags 0 asks for no extra metadata; if the package is not installed,
                    // NameNotFoundException is caught and the shared GmsFailure instance is
                    // returned instead.
                    result = new PresentOptional((ApplicationInfo) Objects.requireNonNull(context.getPackageManager().getApplicationInfo("com.google.android.gms", 0)));
                } catch (PackageManager.NameNotFoundException e) {
                    result = GmsFailure.instance;
                }
                return result;
            // Every kind other than 0 lands here, so the byte is never range-checked.
            default:
                ScheduledTaskStarter scheduledTaskStarter = new ScheduledTaskStarter((ValueSupplier) serviceHolder.supplier);
                return new PresentOptional(scheduledTaskStarter);
        }
    }
}
