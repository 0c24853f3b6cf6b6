/*
 * Background task whose byte type, fixed at construction, selects what call does: check
 * connectivity, report a ready status, fetch account info from the global settings, or build a
 * database payload. Results come back as an Integer status, a SparseArray holding a status code
 * and a message, or a HashMap of account fields. The shared state lives in AppGlobals (settings,
 * client, countryCode); the cases read it, and case 5 changes it for a while.
 */
package unnamed;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.concurrent.Callable;

import za.co.melsania.genesissystems.views.SettingsActivity;

public final class DeskCallable implements Callable
{
    public final byte type;
    /**
     * The activity argument is ignored; this constructor always creates a type 0 task.
     */
    public DeskCallable(SettingsActivity settingsActivity) {
        this.type = 0;
    }
    public DeskCallable(byte b)
    {
        this.type = b;
    }
    @Override
    public final Object call()
    {
        // Types 1 and 2 and any unlisted value all return the same "0"/"Ready" pair.
        switch(this.type)
        {
            case 0:
            {

                try
                {
                    // Returns 0 when no network is available, 1 when there is a network but
                    // settings are missing or the connection check fails, 2 when the check
                    // succeeds, and -1 on an exception.
                    Integer proceed = 0;
                    boolean canconnect = false;
                    if (AppUtils.isNetworkAvailable(null)) {
                        if (AppGlobals.settings != null) {
                            canconnect = AppGlobals.settings.checkConnection();
                        }
                        proceed = canconnect ? 2 : 1;
                    }
                    return proceed;
                }
                catch(Exception ex)
                {
                    ex.fillInStackTrace();
                    return -1;
                }
            }

            case 1:
            {

                SparseArray<String> map = new SparseArray<>();
                try
                {
                    map.put(0,String.valueOf(0));
                    map.put(1, "Ready");

                }
                catch(Exception ex)
                {
                    ErrorLogger.putError(ex, map, 0, String.valueOf(1), 1);
                }
                return map;
            }
            case 2:
            {

                SparseArray<String> map = new SparseArray<>();
                try
                {
                    map.put(0,String.valueOf(0));
                    map.put(1, "Ready");

                }
                catch(Exception ex)
                {
                    ErrorLogger.putError(ex, map, 0, String.valueOf(1), 1);
                }
                return map;
            }
            case 3:
            {
                HashMap<String, String> map = new HashMap<>();
                try
                {
                    // On success the returned map replaces the local one. If the call throws, the
                    // fresh empty map gets CODE set to empty and MSG set to the exception message.
                    map = AppGlobals.settings.getAccountInfo();
                }
                catch(Exception ex)
                {
                    ex.fillInStackTrace();
                    map.put("CODE", "");
                    map.put("MSG", ex.getMessage());
                }
                return map;
            }
            case 4:
            {
                HashMap<String, String> map = new HashMap<>();
                try
                {
                    map = AppGlobals.settings.getAccountInfo();
                }
                catch(Exception ex)
                {
                    ex.fillInStackTrace();
                    map.put("CODE", "");
                    map.put("MSG", ex.getMessage());
                }
                return map;
            }
            case 5:
            {

                SparseArray<String> response = new SparseArray<>();
                // The current country code is saved because it is blanked while the payload is
                // built; it is restored after that work and again in the catch block.
                String orc =  AppGlobals.countryCode;
                try
                {
                    if(AppGlobals.client != null)
                    {
                        AppGlobals.countryCode = "";
                        String clientid = AppGlobals.client.countryCode.toUpperCase();
                        clientid  = AppGlobals.client.code.toUpperCase();
                        String url = AppGlobals.settings.serverUrl;
                        RequestParams.prepare();
                        AppGlobals.settings.buildDbPayload();
                        AppGlobals.countryCode = orc;
                        // Key 0 holds the status code string and key 1 the message; an
                        // unregistered app gets an empty code instead of "0".
                        response.put(0,String.valueOf(0));
                        response.put(1, "Done");
                    }
                    else
                    {
                        response.put(0,String.valueOf(""));
                        response.put(1, "Sorry, App is Not Registered!");
                    }

                }
                catch(Exception ex)
                {
                    AppGlobals.countryCode = orc;
                    String name = ex.getClass().getSimpleName();
                    ErrorLogger.logError(new StringBuilder(name), ": ", ex, "DESK", ex);
                    ErrorLogger.putError(response, 0, String.valueOf(""), ex, 1);
                    // Key 2 is set, empty, only on the failure path, after the error is logged
                    // under the DESK tag.
                    response.put(2, "");
                }
                return response;
            }

            default:
            {
                SparseArray<String> rs;
                rs = new SparseArray<>();
                try
                {
                    rs.put(0, "0");
                    rs.put(1, "Ready");

                }
                catch(Exception ex)
                {
                    ErrorLogger.putError(ex, rs, 0, "", 1);
                }
                return rs;
            }
        }
    }

}
