package unnamed;

import android.view.View;

import za.co.melsania.genesissystems.views.ui.SalesRepFragment;

public final class DismissClickListener implements View.OnClickListener {
        // Which screen created the listener; every variant only dismisses the dialog
        public final byte variant;
        public final AppDialog appDialog;

        /**
         * Only this constructor fixes variant at 16; the fragment is not stored.
         */
        public DismissClickListener(SalesRepFragment fragment, AppDialog appDialog) {
            this.variant = 16;
            this.appDialog = appDialog;
        }

        public DismissClickListener(AppDialog appDialog, byte variant) {
            this.variant = variant;
            this.appDialog = appDialog;
        }

        /**
         * Every variant ends here the same way.
         */
        @Override
        public final void onClick(final View v) {
            appDialog.dismiss();
        }
    }
