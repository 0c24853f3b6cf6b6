/*
 * Logs under one fixed tag. debug and info write only when Log.isLoggable allows that level, while
 * warn always writes.
 */
package unnamed;

import android.util.Log;

public abstract class HeadlessLog
{

    public static void debug(String msg)
    {
        if (Log.isLoggable("FIAM.Headless", Log.DEBUG))
        {
            Log.d("FIAM.Headless", msg);
        }
    }

    public static void info(String msg)
    {
        if (Log.isLoggable("FIAM.Headless", Log.INFO))
        {
            Log.i("FIAM.Headless", msg);
        }
    }

    public static void warn(String msg)
    {
        Log.w("FIAM.Headless", msg);
    }
}
