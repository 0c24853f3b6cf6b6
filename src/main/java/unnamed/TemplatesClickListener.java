/*
 * Handles clicks in the two-choice templates dialog, where kind picks between opening a document
 * picker and starting a new template.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import za.co.melsania.genesissystems.views.ui.templates.TemplatesFragment;

public final class TemplatesClickListener implements View.OnClickListener {
   public final byte kind;
   public final TemplatesFragment fragment;
   public final AppDialog dialog;

   public TemplatesClickListener(TemplatesFragment fragment, AppDialog dialog, byte kind) {
      this.kind = kind;
      this.fragment = fragment;
      this.dialog = dialog;
   }

   public final void onClick(View view) {
      byte kind = this.kind;
      // AppDialog is used as a Dialog, and it is closed before either action so it does not stay
      // open under the picker or the new dialog.
      Dialog dialog = this.dialog;
      TemplatesFragment fragment = this.fragment;
      switch (kind) {
         case 0:
            dialog.dismiss();
            // This asks the system for any openable file of any MIME type, and the result goes to
            // the fragment's resultLauncher.
            Intent intent = new Intent("android.intent.action.GET_CONTENT");
            intent.addCategory("android.intent.category.OPENABLE");
            intent.setType("*/*");
            fragment.resultLauncher.launch(intent);
            return;
         default:
            dialog.dismiss();
            // Empty strings open the template dialog with blank fields for a new template.
            fragment.showTemplateDialog("", "");
      }
   }
}
