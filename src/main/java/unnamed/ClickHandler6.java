/*
 * Maps each Reports button, by a kind set at construction, either to closing the screen or to a
 * launch through the screen's presenter; the web pages get a URL built from the global base URL,
 * the session code and the screen's own parameters.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import za.co.melsania.genesissystems.views.AutoReportsActivity;
import za.co.melsania.genesissystems.views.ReportsActivity;
import za.co.melsania.genesissystems.views.WebActivity;

/**
 * The Reports screen's buttons: 0 Excel Stats (the automatic report sheets), 1 Web Dashboard and
 * 2 Daily Updates (the site's pages in the web view, with the screen's colour parameters), 3 the
 * header's power button.
 */
public final class ClickHandler6 implements View.OnClickListener {
    public final byte kind;
    public final ReportsActivity activity;

    public ClickHandler6(ReportsActivity activity, byte kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        final ReportsActivity a = this.activity;
        // An exception from a launch or from building the URL becomes a long toast instead of
        // crashing the click.
        try {
            switch (this.kind) {
                case 0:
                    a.presenter.launch(new Intent(a, AutoReportsActivity.class));
                    return;
                case 1:
                    openPage(a, "dashboard");
                    return;
                case 2:
                    openPage(a, "daily");
                    return;
                // Every kind other than 0 to 2 closes the screen, not just 3.
                default:
                    a.finishWithStatus();
            }
        } catch (Exception e) {
            Toast.makeText(a, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    private static void openPage(ReportsActivity a, String page) {
        final Intent intent = new Intent(a, WebActivity.class);
        // No slash is added after baseUrl, and urlParams goes after the encoded session code as it
        // is; for page "daily" the result is baseUrl, then daily?u= and the session code, then
        // urlParams, so extra parameters need a leading &.
        intent.putExtra("URL", AppGlobals.settings.baseUrl + page + "?u=" + BackCallbackUtils.urlEncode(AppGlobals.sessionCode) + a.urlParams);
        intent.putExtra("VIEW_TOOLS", false);
        a.presenter.launch(intent);
    }
}
