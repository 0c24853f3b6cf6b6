/*
 * Click handler whose kind byte chooses one of four map actions on a debtor. Kind 0 opens another
 * MapActivity in debtor-pick mode. Kinds 1, 2 and any other value hand the debtor back through
 * returnResult with a fixed pair of codes.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import za.co.melsania.genesissystems.views.MapActivity;

public final class MapActionClickListener implements View.OnClickListener {

    public final MapActivity activity;
    public final byte kind;
    public final Debtor target;

    public MapActionClickListener(MapActivity mapActivity, Debtor debtor, byte b) {
        this.kind = b;
        this.activity = mapActivity;
        this.target = debtor;
    }

    @Override
    public final void onClick(View view) {
        byte kind = this.kind;
        Debtor debtor = this.target;
        MapActivity mapActivity = this.activity;
        switch (kind) {
            case 0: {
                Float[] offsets = MapActivity.infoWindowOffset;
                Intent intent = new Intent(mapActivity.hostActivity, MapActivity.class);
                // All three boolean extras are sent as false, and PICK_TYPE is fixed to DEBTOR.
                intent.putExtra("ADD_DEBTOR_MAKERS", false);
                intent.putExtra("ADD_STORE_MAKERS", false);
                intent.putExtra("CREATE_NEW_DEBTOR", false);
                intent.putExtra("PICK_TYPE", "DEBTOR");
                // PICK_CODE is added only when a debtor is present, so a null target still
                // launches the pick screen, just without a code.
                if (debtor != null) {
                    intent.putExtra("PICK_CODE", debtor.account);
                }
                mapActivity.mapPresenter.launch(intent);
                return;
            }
            case 1: {
                Float[] offsets = MapActivity.infoWindowOffset;
                // Kinds 1, 2 and the default pass the debtor without a check, so a null target
                // reaches returnResult as null.
                mapActivity.returnResult(debtor, "POS", "POSASL");
                return;
            }
            case 2: {
                Float[] offsets = MapActivity.infoWindowOffset;
                mapActivity.returnResult(debtor, "DEB", "DEBSOR");
                return;
            }
            default: {
                Float[] offsets = MapActivity.infoWindowOffset;
                mapActivity.returnResult(debtor, "DEB", "DEBQOT");
                return;
            }
        }
    }
}
