package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import za.co.melsania.genesissystems.views.selects.SelectBlueLabelVoucherActivity;

/**
 * Loads one page (50 rows) of the Blue Label vouchers of SelectBlueLabelVoucherActivity's
 * manufacturer and chosen category (kind 1), narrowed by the search words, cheapest first. The
 * page count is left on the screen's HubDatabase, where its pager reads it; the account's balance
 * is loaded with each page, on the screen's total.
 */
public final class SvoucherLoader implements Callable<Object> {
    public static final int PAGE_SIZE = 50;
    public final SelectBlueLabelVoucherActivity activity;
    public final NameValuePair category;
    public final int page;
    public final byte kind;

    public SvoucherLoader(SelectBlueLabelVoucherActivity activity, NameValuePair category, int page, byte kind) {
        this.activity = activity;
        this.category = category;
        this.page = page;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        HubDatabase db = this.activity.dbHelper;
        ArrayList<VoucherItem> vouchers = new ArrayList<>();
        String where = "MANUFACTURER=? AND CATEGORY_CODE=? AND NAME LIKE ?";
        String[] args = {this.activity.manufacturer.primary, this.category.Value, "%" + this.activity.searchWord + "%"};
        db.pageNumber = Math.max(this.page, 1);
        db.pageCount = 0;
        db.totalRows = 0;
        SQLiteDatabase connection = db.getConnection();
        try (Cursor count = connection.rawQuery("SELECT COUNT(RECID) FROM BlueLabelVoucher WHERE " + where, args)) {
            if (count.moveToFirst()) {
                db.totalRows = count.getInt(0);
            }
        }
        db.pageCount = (int) Math.ceil(db.totalRows / (double) PAGE_SIZE);
        try (Cursor cursor = connection.query("BlueLabelVoucher", null, where, args, null, null, "VALUE, NAME",
                (PAGE_SIZE * (db.pageNumber - 1)) + "," + PAGE_SIZE)) {
            while (cursor.moveToNext()) {
                VoucherItem voucher = new VoucherItem();
                voucher.recId = cursor.getInt(cursor.getColumnIndexOrThrow("RECID"));
                voucher.stockId = AppUtils.readString(cursor, "STOCK_ID");
                voucher.manufacturer = AppUtils.readString(cursor, "MANUFACTURER");
                voucher.categoryId = AppUtils.readString(cursor, "CATEGORY_CODE");
                voucher.categoryDesc = AppUtils.readString(cursor, "CATEGORY_DESC");
                voucher.name = AppUtils.readString(cursor, "NAME");
                voucher.value = AppUtils.readDouble(cursor, "VALUE");
                vouchers.add(voucher);
            }
        }
        // The Blue Label account's balance, which a tapped voucher's value is checked against.
        this.activity.total = CloudApi.getAccountBalance();
        return vouchers;
    }
}
