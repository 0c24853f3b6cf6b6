package unnamed;

import android.hardware.display.DisplayManager;

import za.co.melsania.genesissystems.views.NFCReaderActivity;
import za.co.melsania.genesissystems.views.SettingsActivity;

public final class DisplayListener implements DisplayManager.DisplayListener {
    public final byte actionId;
    public final BaseActivity activity;

    public DisplayListener(BaseActivity baseActivity, byte b) {
        this.actionId = b;
        this.activity = baseActivity;
    }

    @Override
    public final void onDisplayAdded(int i) {
        byte b = this.actionId;
        BaseActivity baseActivity = this.activity;
        switch (b) {
            case 0:
                ((SettingsActivity) baseActivity).showWelcomeMessage();
                return;
            case 1:
                ((ActivityHolder) baseActivity).updateDisplays();
                return;
            default:
               int i2 = NFCReaderActivity.DEFAULT_VALUE;
               ((NFCReaderActivity) baseActivity).updateWelcomeText();
               return;
        }
    }

    @Override
    public final void onDisplayRemoved(int i) {
        byte b = this.actionId;
        BaseActivity baseActivity = this.activity;
        switch (b) {
            case 0:
                ((SettingsActivity) baseActivity).showWelcomeMessage();
                return;
            case 1:
                ((ActivityHolder) baseActivity).updateDisplays();
                return;
            default:
               int i2 = NFCReaderActivity.DEFAULT_VALUE;
               ((NFCReaderActivity) baseActivity).updateWelcomeText();
               return;
        }
    }

    @Override
    public final void onDisplayChanged(int i) {
        byte b = this.actionId;
        BaseActivity baseActivity = this.activity;
        switch (b) {
            case 0:
                ((SettingsActivity) baseActivity).showWelcomeMessage();
                return;
            case 1:
                ((ActivityHolder) baseActivity).updateDisplays();
                return;
            default:
               int i2 = NFCReaderActivity.DEFAULT_VALUE;
               ((NFCReaderActivity) baseActivity).updateWelcomeText();
               return;
        }
    }
}
