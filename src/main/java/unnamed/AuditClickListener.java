/*
 * Handles clicks on an audit screen by picking one of eight actions from the byte code fixed at
 * construction. Codes 0 to 2, and any unknown code, load the page number stored in the clicked
 * view's tag. Code 3 opens a search input dialog. Codes 4 and 5 close the action menu, clear
 * uploaded audit records and reload page 1. Code 6 runs a background job on the IO scheduler and
 * delivers its result on the main thread. Code 7 finishes the activity with a status.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;

import za.co.melsania.genesissystems.views.AuditActivity;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public final class AuditClickListener implements View.OnClickListener {
  public final byte actionCode;
  public final AuditActivity activity;

  public AuditClickListener(AuditActivity activity, byte actionCode) {
    this.actionCode = actionCode;
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    byte action = this.actionCode;
    AuditActivity activity = this.activity;
    int index;
    switch(action) {
      case 0:
        index = AuditActivity.DEFAULT_INDEX;
        // The clicked view's tag must hold an Integer, otherwise the cast throws
        // ClassCastException.
        activity.loadPage((Integer)view.getTag());
        break;
      case 1:
        index = AuditActivity.DEFAULT_INDEX;
        activity.loadPage((Integer)view.getTag());
        break;
      case 2:
        index = AuditActivity.DEFAULT_INDEX;
        activity.loadPage((Integer)view.getTag());
        break;
      case 3:
        index = AuditActivity.DEFAULT_INDEX;

        try {
          // Failures while opening the dialog are shown to the user as an error message instead of
          // propagating.
          AppUtils.showInputDialog(activity.hostActivity, activity.searchInput, true, new MultiTypeHandler((Object) activity, (byte) 6));
        } catch (Exception e) {
          activity.hostActivity.dialogs.showError(e.getMessage());
        }
        break;
      case 4:
        index = AuditActivity.DEFAULT_INDEX;
        activity.actionMenu.close(true);
        SQLiteDatabase db = activity.displayPolicy.database;
        try {
          if (db != null && db.isOpen()) {
            db.isDbLockedByCurrentThread();
          }

          // Deletes every SysAudit row whose UPLOADED column is 'Y'; any exception from this block
          // is logged under the SQLDB tag, and page 1 is reloaded afterwards either way.
          db.delete("SysAudit", "UPLOADED='Y'", null);
        } catch (Exception e) {

          Log.e("SQLDB", e.getMessage());
        }

        activity.loadPage(1);
        break;
      case 5:
        index = AuditActivity.DEFAULT_INDEX;
        activity.actionMenu.close(true);
        activity.displayPolicy.clearUploadedRecords();
        activity.loadPage(1);
        break;
      case 6:
        index = AuditActivity.DEFAULT_INDEX;
        activity.actionMenu.close(true);

        try {
          // The progress dialog is shown before subscribing; the handler built with code 5 then
          // receives the job's result on the main thread.
          activity.hostActivity.dialogs.showProgress("Please wait...", true);
          Single<Object> observable = Single.fromCallable(new BackgroundJob(activity, (byte)0));
          observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new AgentDbHandler(activity, (byte) 5));
        } catch (Exception e) {
          activity.hostActivity.dialogs.showError(e.getMessage());
        }
        break;
      case 7:
        index = AuditActivity.DEFAULT_INDEX;
        activity.finishWithStatus();
        break;
      default:
        index = AuditActivity.DEFAULT_INDEX;
        activity.loadPage((Integer)view.getTag());
    }

  }
}
