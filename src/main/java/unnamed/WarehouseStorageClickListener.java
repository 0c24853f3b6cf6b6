/*
 * Click handler for a warehouse prompt dialog. Both branches dismiss the dialog first, show a
 * "Please wait..." status, and run a WarehouseTask on the io scheduler. The result is delivered on
 * the main thread to a subscriber built around the fragment. actionType 0 uses task mode 0 and
 * first requires storage permission; any other value uses task mode 1 with no permission check.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import za.co.melsania.genesissystems.views.ui.WarehouseFragment;
import za.co.melsania.genesissystems.widgets.MyAppActivity;
import android.content.pm.PackageManager;

public final class WarehouseStorageClickListener implements View.OnClickListener {
   public final byte actionType;
   public final WarehouseFragment fragment;
   public final AppDialog dialog;

   public WarehouseStorageClickListener(WarehouseFragment fragment, AppDialog dialog, byte actionType) {
      this.actionType = actionType;
      this.fragment = fragment;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      byte type = this.actionType;
      Dialog dialog = this.dialog;
      WarehouseFragment fragment = this.fragment;
      switch (type) {
         case 0: {
            dialog.dismiss();
            String[] permissions;
            boolean granted;
            try {
               permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
               // Only the write permission is checked, although both storage permissions are
               // requested when it is missing.
               granted = ContextCompat.checkSelfPermission(fragment.hostActivity, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
            } catch (Exception e) {
               fragment.hostActivity.dialogs.showError(e.getMessage());
               return;
            }

            MyAppActivity activity = fragment.hostActivity;
            try {
               // Without the permission, a toast explains why, the system request goes out with
               // request code 1, and no task starts from this click.
               if (!granted) {
                  Toast.makeText(activity, "Storage permission is required to continue.", Toast.LENGTH_LONG).show();
                  ActivityCompat.requestPermissions(fragment.hostActivity, permissions, 1);
                  return;
               }

               activity.dialogs.showStatus("Please wait...", true);
               WarehouseTask task = new WarehouseTask(fragment, (byte)0);
               // fromCallable runs the task when subscribed; subscribeOn moves that work off the
               // UI thread, and observeOn brings the result back for the fragment's handler.
               Single.fromCallable(task)
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new MultiCallbackAdapter(fragment, (byte)19));
            } catch (Exception e) {
               fragment.hostActivity.dialogs.showError(e.getMessage());
            }
            break;
         }
         default:
            dialog.dismiss();

            try {
               fragment.hostActivity.dialogs.showStatus("Please wait...", true);
               // Task mode 1 and an ActionHandler with code 13 replace the mode 0 task and the
               // MultiCallbackAdapter with code 19 used by the permission branch.
               WarehouseTask task = new WarehouseTask(fragment, (byte)1);
               Single.fromCallable(task)
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new ActionHandler(fragment, (byte)13));
            } catch (Exception e) {
               fragment.hostActivity.dialogs.showError(e.getMessage());
            }
      }
   }
}
