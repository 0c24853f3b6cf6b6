package unnamed;

import android.webkit.JavascriptInterface;

import org.json.JSONObject;

import za.co.melsania.genesissystems.views.WebActivity;

/**
 * The page's "AndroidInterface": the script that ActionRunnable runs after a page loads hands the
 * body's CSS here, and the page's background colour becomes the status bar colour.
 */
public final class WebInterface {
    public final WebActivity activity;

    public WebInterface(WebActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void onStylesExtracted(String json) {
        try {
            final String color = new JSONObject(json).optString("background-color", "").trim();
            if (!color.isEmpty()) {
                this.activity.runOnUiThread(() -> this.activity.applyStatusBarColor(color));
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }
}
