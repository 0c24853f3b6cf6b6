/*
 * All work happens in handleMessage, on the looper chosen at construction. The j52 instance is
 * called in a fixed order: b gives a code for the application context and k52.a; for a listed
 * code, a builds an intent; f then receives the code with a PendingIntent, or null when no intent
 * came back.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

// On message 1, asks apiClient for the availability code and, for codes 1, 2, 3 and 9, passes it a resolution PendingIntent.
public final class AvailabilityHandler extends u27
{
    public final j52 apiClient;
    public final Context appContext;

    public AvailabilityHandler(j52 apiClient, Context context)
    {
        // Uses the creating thread's looper when it has one, otherwise the main looper, so
        // building the handler on a thread without a looper does not fail.
        super(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper(), (byte) 0);
        this.apiClient = apiClient;
        this.appContext = context.getApplicationContext();
    }

    @Override
    public final void handleMessage(Message message)
    {
        int what = message.what;
        if (what != 1)
        {
            // 39 is the length of the fixed message text; the sum only sizes the builder and does
            // not change the logged string.
            int length = String.valueOf(what).length();
            Log.w("GoogleApiAvailability", new StringBuilder(length + 39).append("Don't know how to handle this message: ").append(
                    what).toString());
            return;
        }
        int minApkVersion = k52.a;
        j52 locator = this.apiClient;
        Context appContext = this.appContext;
        int code = locator.b(appContext, minApkVersion);
        int extraFlags = q52.e;
        if (code == 1 || code == 2 || code == 3 || code == 9)
        {
            Intent intent = locator.a(code, appContext, "n");
            // A null intent still reaches f, with a null PendingIntent instead of being skipped.
            locator.f(appContext, code, intent == null ? null : PendingIntent.getActivity(appContext, 0, intent, 201326592));
        }
    }
}
