/*
 * Builds a details dialog for each tapped map symbol and picks its body by the "type" field in the
 * symbol's JSON data. The MapActivity helpers append HTML into one StringBuilder, which the
 * message view shows through Html.fromHtml. Only the debtor helper gets the sale, order, quotation
 * and edit buttons to set up. Any exception while the dialog is built is shown as an error
 * instead.
 */
package unnamed;

import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.solrinix.genservicedesk.R;

import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.plugins.annotation.OnSymbolClickListener;
import org.maplibre.android.plugins.annotation.Symbol;

import java.util.Date;

import za.co.melsania.genesissystems.views.MapActivity;

/**
 * A tap on one of MapActivity's markers opens its details: the branch of a store marker, or the
 * account, balances and actions (sale, order, quotation, edit) of a customer marker, with a
 * button for directions. The start marker shows only its title.
 */
public final class MarkerClickListener implements OnSymbolClickListener {
    public final MapActivity activity;

    public MarkerClickListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onAnnotationClick(Symbol symbol) {
        MapActivity act = this.activity;
        try {
            JsonElement data = symbol.getData();
            // A symbol without data gets an empty type, so neither branch below matches and the
            // dialog shows only the title, with directions visible.
            String type = data == null ? "" : JsonRecords.getStringFromElement("type", data);
            AppDialog dialog = new AppDialog(act.hostActivity, 17);
            dialog.setContentView(R.layout.dialog_map_marker);
            TextView title = dialog.findViewById(R.id.title);
            TextView message = dialog.findViewById(R.id.message);
            Button btnSale = dialog.findViewById(R.id.btnSale);
            Button btnOrder = dialog.findViewById(R.id.btnOrder);
            Button btnQuotation = dialog.findViewById(R.id.btnQuotation);
            Button btnEdit = dialog.findViewById(R.id.btnEdit);
            Button btnDirections = dialog.findViewById(R.id.btnDirections);
            ((ImageButton) dialog.findViewById(R.id.btnClose)).setOnClickListener(new DialogDismissListener2(dialog, (byte) 0));
            title.setText(symbol.getTextField());
            StringBuilder sb = new StringBuilder();
            // Types are compared case-insensitively; any other type leaves the message empty.
            if (type.equalsIgnoreCase("store")) {
                // The branch text is skipped while MapActivity has no store loaded.
                if (act.store != null) {
                    MapActivity.appendBranchInfo(sb, act.store);
                }
            } else if (type.equalsIgnoreCase("debtor")) {
                // Today's date, formatted by AppGlobals.yearMonthFormat and parsed to an int, is
                // passed to the debtor helper as its file date.
                int fileDate = AppUtils.toInt(AppGlobals.yearMonthFormat.format(new Date()));
                act.appendDebtorInfo(sb, symbol, fileDate, btnSale, btnOrder, btnQuotation, btnEdit);
            }
            message.setText(Html.fromHtml(sb.toString(), Html.FROM_HTML_MODE_LEGACY));
            LatLng position = symbol.getLatLng();
            btnDirections.setOnClickListener(new MapDirectionsListener(act, position.getLatitude(), position.getLongitude(), symbol));
            // Only the "start" marker hides directions; every other type, including an empty one,
            // keeps the button.
            btnDirections.setVisibility(type.equalsIgnoreCase("start") ? View.GONE : View.VISIBLE);
            dialog.show();
        } catch (Exception e) {
            act.dialogs.showError(e.getMessage());
        }
        // The tap counts as handled even when building the dialog failed.
        return true;
    }
}
