package za.co.melsania.genesissystems.widgets;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.DialogHost;

/**
 * Base of the app's screens. Each screen calls initViews() once its content view is set; that
 * attaches the screen's dialog helper (loader, error and message dialogs, sounds).
 */
public class MyAppActivity extends AppCompatActivity {

    public DialogHost dialogs;

    public void initViews() {
        if (dialogs == null) {
            dialogs = new DialogHost(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (dialogs != null) {
            dialogs.release();
        }
        super.onDestroy();
    }
}
