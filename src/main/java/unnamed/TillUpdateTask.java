/*
 * Background work keyed by action. Action 0 records a TILLREG UPDATE row for the current client
 * and device and reports Done; any other value asks the cloud settings to check the app version
 * for the account.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class TillUpdateTask implements Callable {
    public final byte action;

    public final HubDatabase database;

    public TillUpdateTask(HubDatabase dbHelper, byte param) {
        this.action = param;
        this.database = dbHelper;
    }


    @Override
    public final Object call() {
        Object response;
        SiteInfo siteInfo;
        switch (this.action) {
            case 0:
                siteInfo = AppGlobals.client;
                String street = siteInfo.street;
                String suburb = siteInfo.suburb;
                String deviceId = AppGlobals.deviceId;
                // Empty strings fill the unused columns. Street, suburb and device id are read
                // from AppGlobals when call runs, not when the task is built.
                this.database.insertRecord(street, suburb, "TILLREG", "UPDATE", "", "", "", "", "", deviceId, "");
                response = ResultFactory.create("0", 0, 1, "Done");
                break;
            default:
                CloudApi settings = AppGlobals.settings;
                String accountNumber = AppGlobals.accountId;
                response = settings.checkAppVersion(this.database, accountNumber);
        }

        return response;
    }
}
