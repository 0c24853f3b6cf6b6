package unnamed;

import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.Callable;

import za.co.melsania.genesissystems.views.ui.printersettings.PrinterSettingsFragment;

/**
 * The printer settings' Reset (kind 19, PrinterSettingsClickListener): puts the parameters that
 * the printer settings screen shows back to the app's bundled defaults (TEMP_PARAMS of core.db)
 * and reloads AppGlobals.settingsMap. A parameter without a bundled default keeps its value.
 */
public final class BackgroundCall implements Callable<Boolean> {
    // The SYS parameters PrinterSettingsFragment.loadPrinterSettings shows.
    private static final int[] PRINTER_PARAMS = {37, 38, 39, 40, 41, 42, 43, 47, 48, 49, 301, 302, 303,
            304, 305, 306, 307, 308, 309, 310, 315, 1200, 1201, 1202};

    public final PrinterSettingsFragment fragment;
    public final byte kind;

    public BackgroundCall(PrinterSettingsFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Boolean call() {
        HubDatabase db = fragment.database;
        SQLiteDatabase sql = db.getDatabase();
        sql.beginTransaction();
        try {
            for (int num : PRINTER_PARAMS) {
                sql.execSQL("UPDATE SYSParams SET VALUE = (SELECT value FROM TEMP_PARAMS WHERE num = ?)"
                                + " WHERE CO = 'SYS' AND BRANCH = 'SYS' AND NUM = ?"
                                + " AND EXISTS (SELECT 1 FROM TEMP_PARAMS WHERE num = ?)",
                        new Object[]{num, num, num});
            }
            sql.setTransactionSuccessful();
        } finally {
            sql.endTransaction();
        }
        AppGlobals.settingsMap = db.loadSysParams();
        return Boolean.TRUE;
    }
}
