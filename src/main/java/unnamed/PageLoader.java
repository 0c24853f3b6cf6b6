package unnamed;

import java.util.HashMap;
import java.util.concurrent.Callable;

import com.solrinix.genservicedesk.view.ViewItemsActivity;

import za.co.melsania.genesissystems.views.ui.UsersFragment;
import za.co.melsania.genesissystems.views.ui.WarehouseFragment;

/**
 * One page of a list screen's records, run on the IO scheduler; the kind names the screen:
 * 0 WarehouseFragment (the branch's warehouses matching its filter), 1 UsersFragment (the
 * company's users matching its filter), 4 ViewItemsActivity (the stock items for its price code,
 * warehouse and search, as StockDatabase.searchSTKMasters pages them; the payload holds the
 * column filters).
 */
public final class PageLoader implements Callable<Object> {
    public final Object target;
    public final HashMap payload;
    public final int page;
    public final byte kind;

    public PageLoader(Object target, int page, byte kind) {
        this(target, null, page, kind);
    }

    public PageLoader(Object target, HashMap payload, int page, byte kind) {
        this.target = target;
        this.payload = payload;
        this.page = page;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        SiteInfo client = AppGlobals.client;
        switch (kind) {
            case 0: {
                WarehouseFragment fragment = (WarehouseFragment) target;
                return fragment.hubDatabase.getWarehousePage(client.street, client.suburb, fragment.filterText, page);
            }
            case 1: {
                UsersFragment fragment = (UsersFragment) target;
                return fragment.dataStore.getSysUsersPage(client.street, client.suburb, new String[0], fragment.filterText, page, 10);
            }
            default: {
                ViewItemsActivity activity = (ViewItemsActivity) target;
                return activity.stockStore.searchSTKMasters(new String[0], client.street, client.suburb, activity.priceCode,
                        activity.salesRepCode, activity.warehouse, payload, activity.searchWord, activity.ignoreCodes, page);
            }
        }
    }
}
