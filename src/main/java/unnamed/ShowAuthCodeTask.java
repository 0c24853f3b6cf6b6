package unnamed;

import android.graphics.Bitmap;
import android.text.Html;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrinix.genservicedesk.R;

/**
 * Shows a generated auth code (ReceiptTextBuilder kind 3): the user's details, the code as a QR
 * image when there is one, and buttons that share the code as text or as the image through the
 * share callback. Posted to the dialog helper's main handler.
 */
public final class ShowAuthCodeTask implements Runnable {
   public final DialogHost dialogs;
   public final boolean cancelable;
   public final Bitmap bitmap;
   public final String message;
   public final ShareCallback action;

   public ShowAuthCodeTask(DialogHost dialogs, boolean cancelable, Bitmap bitmap, String message, ShareCallback action) {
      this.dialogs = dialogs;
      this.cancelable = cancelable;
      this.bitmap = bitmap;
      this.message = message;
      this.action = action;
   }

   @Override
   public void run() {
      if (dialogs.activity == null || dialogs.activity.isFinishing()) {
         return;
      }
      AppDialog dialog = new AppDialog(dialogs.activity, 17);
      dialog.setContentView(R.layout.dialog_auth_code);
      dialog.setCancelable(cancelable);
      ((TextView) dialog.findViewById(R.id.title)).setText("Auth Link Code");
      ((TextView) dialog.findViewById(R.id.message)).setText(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY));
      ImageView image = dialog.findViewById(R.id.imgPreview);
      Button shareImage = dialog.findViewById(R.id.btnShareImage);
      if (bitmap != null) {
         image.setImageBitmap(bitmap);
      } else {
         image.setVisibility(android.view.View.GONE);
         shareImage.setVisibility(android.view.View.GONE);
      }
      ((Button) dialog.findViewById(R.id.btnShareText)).setOnClickListener(v -> action.shareText());
      shareImage.setOnClickListener(v -> action.shareBitmap());
      ((Button) dialog.findViewById(R.id.btnClose)).setOnClickListener(v -> dialog.dismiss());
      dialog.setOnShowListener(d -> action.onStart());
      dialog.setOnDismissListener(d -> action.onStop());
      dialog.show();
   }
}
