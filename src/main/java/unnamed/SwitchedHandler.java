/*
 * Routes callback events to one of many screens or fragments, chosen by the byte kind fixed at
 * construction, with target holding that screen or a wrapper around it. Each callback method
 * switches on kind and casts target to the type that kind expects, so kind and target must be
 * paired by whoever builds the handler. Most server replies arrive as a SparseArray whose index 0
 * is a status string, where "0" means success, index 1 is a message and index 2 carries extra data
 * such as a job number or search text. A typical branch first clears the screen's status
 * indicator, then reads status and message, and then either updates the screen or shows an error
 * dialog. The RxJava SingleObserver methods, onSubscribe, onSuccess and onError, sit beside
 * onResult, onClose and onFailure, which take different kind sets, so one kind can behave
 * differently in each.
 */
package unnamed;

import android.content.Intent;
import android.util.Log;
import android.util.SparseArray;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.solrinix.genservicedesk.MainActivity;
import com.solrinix.genservicedesk.SplashActivity;
import com.solrinix.genservicedesk.view.NewJobLineActivity;
import com.solrinix.genservicedesk.view.NewTicketActivity;
import com.solrinix.genservicedesk.view.SelectProjectActivity;
import com.solrinix.genservicedesk.view.SelectTechBillCodesActivity;
import com.solrinix.genservicedesk.view.SelectVehicleActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.List;
import java.util.StringTokenizer;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.maplibre.android.geometry.LatLng;

import za.co.melsania.genesissystems.views.MapActivity;
import za.co.melsania.genesissystems.views.MyStoreActivity;
import za.co.melsania.genesissystems.views.NotificationListActivity;
import za.co.melsania.genesissystems.views.PasswordActivity;
import za.co.melsania.genesissystems.views.ReportsActivity;
import za.co.melsania.genesissystems.views.ServerImportActivity;
import za.co.melsania.genesissystems.views.selects.SelectBlueLabelVoucherActivity;
import za.co.melsania.genesissystems.views.selects.SelectCRDContactActivity;
import za.co.melsania.genesissystems.views.selects.SelectDEBContactActivity;
import za.co.melsania.genesissystems.views.ui.ReportViewerActivity;
import za.co.melsania.genesissystems.views.ui.SalesRepFragment;
import za.co.melsania.genesissystems.views.ui.printersettings.PrinterSettingsFragment;
import za.co.melsania.genesissystems.widgets.MyAppActivity;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import android.app.Activity;

// One class serving many callbacks; "kind" selects which screen or helper "target" is.
public final class SwitchedHandler implements SingleObserver, DialogCallback, ResultListener4 {
   /**
    * Set once per instance and never changed; kinds with no explicit case fall to each method's
    * default, and the defaults differ: onSuccess expects SelectTechBillCodesActivity, onResult and
    * onFailure expect SelectVehicleActivity, onClose expects ServerImportActivity, and onError
    * does nothing.
    */
   public final byte kind;
   /**
    * Usually the screen itself, but for kinds 0, 23 and 24 it is a MultiCallbackHandler2 whose own
    * target field holds the screen, and for kind 0 that in turn is an ActivityWrapper whose
    * wrapped field is the MainActivity.
    */
   public Object target;

   /**
    * Leaves target null, so it must be assigned before any callback that dereferences it runs, or
    * that callback throws NullPointerException.
    */
   public SwitchedHandler(byte kind) {
      this.kind = kind;
      switch(kind) {
      }
   }

   private final void ignoreComplete() {
   }

   private final void ignoreClose() {
   }

   private final void ignoreFinish() {
   }

   private final void ignoreLoaded() {
   }

   private final void ignoreDone() {
   }

   private final void ignoreEnd() {
   }

   private final void ignoreError(Throwable error) {
   }

   private final void ignoreFailure(Throwable error) {
   }

   @Override
   public void onSubscribe(Disposable callback) {
      // Only kind 7 hands the subscription to the ticket screen's disposables collection; every
      // other kind drops it.
      if (kind == 7) {
         ((NewTicketActivity) target).disposables.add(callback);
      }
   }

   public void onMarkersLoaded() {
      // Only kind 1, the map's debtor loading, writes a debug log; other kinds return silently.
      switch(this.kind) {
      case 1:
         Log.d("MAP", "Finished loading debtor markers");
         return;
      default:
         return;
      }
   }

   @Override
   public void onSuccess(Object result) {
      // What result holds depends on kind: a List of Debtor for kind 1 and a status SparseArray
      // for the other cases, so a result of the wrong type fails at the cast with
      // ClassCastException.
      switch(this.kind) {
         case 1:
            // Builds one map marker per debtor that has usable coordinates; debtors that fail the
            // check are skipped without a log.
            for (Debtor debtor : (List<Debtor>)result) {
               // Both coordinates are parsed from the debtor's text fields before the range check
               // below.
               double latitude = AppUtils.parseAmount(debtor.latitude);
               double longitude = AppUtils.parseAmount(debtor.longitude);
               // Either coordinate equal to exactly 0.0 skips the debtor, as does any latitude
               // beyond ±90 or longitude beyond ±180; for example -26.2, 28.0 is drawn, while 0.0,
               // 28.0 and -26.2, 181.0 are not.
               if (latitude != 0.0 && longitude != 0.0 && Math.abs(latitude) <= 90.0 && Math.abs(longitude) <= 180.0) {
                  LatLng position = new LatLng(latitude, longitude);
                  // Marker properties carry a fixed type of "debtor" plus the company, branch,
                  // account and name, so the map can later tell which debtor a marker belongs to.
                  JsonObject properties = new JsonObject();
                  properties.add("type", new JsonPrimitive("debtor"));
                  properties.add("co", new JsonPrimitive(debtor.company));
                  properties.add("branch", new JsonPrimitive(debtor.branch));
                  properties.add("account", new JsonPrimitive(debtor.account));
                  properties.add("name", new JsonPrimitive(debtor.name));
                  MapActivity activity = (MapActivity)this.target;
                  String title = debtor.name;
                  Float[] offset = MapActivity.infoWindowOffset;
                  // The debtor name is passed as the marker title with the fixed "region-marker"
                  // value.
                  activity.addStoreMarker(position, title, "region-marker", properties);
               }
            }
            return;
         case 4: {
            SparseArray array = (SparseArray)result;
            MyStoreActivity activity = (MyStoreActivity)this.target;
            // The busy status is cleared before the reply is read, so it is hidden even when
            // reading throws.
            activity.dialogs.showStatus("", false);

            try {
               String status = AppUtils.getString(array, 0);
               String message = AppUtils.getString(array, 1);
               // An empty status and any status other than "0" both end in an error dialog with
               // the server's message; only "0" refills the store fields.
               if (!status.isEmpty()) {
                  if (status.equalsIgnoreCase("0")) {
                     activity.fillFields();
                  } else {
                     activity.dialogs.showError(message);
                  }
               } else {
                  activity.dialogs.showError(message);
               }
            } catch (Exception e) {
               activity.dialogs.showError(e.getMessage());
            }
            return;
         }
         case 7: {
            SparseArray array = (SparseArray)result;
            NewTicketActivity activity = (NewTicketActivity)this.target;
            activity.dialogs.showStatus("", false);

            try {
               // On success the job number at index 2 decides the message; for example "1042"
               // gives "Job[#1042] Saved!!", while an empty one gives "Job Saved!!".
               if (AppUtils.getString(array, 0).equalsIgnoreCase("0")) {
                  String jobNumber = AppUtils.getString(array, 2);
                  Intent intent = new Intent();
                  intent.putExtra("Status", "0");
                  if (!jobNumber.isEmpty()) {
                     intent.putExtra("MSG", "Job[#" + jobNumber + "] Saved!!");
                  } else {
                     intent.putExtra("MSG", "Job Saved!!");
                  }
                  // The result intent carries Status "0" and MSG; finish is then called on the
                  // screen's activity field rather than on the screen object that received
                  // setResult.
                  activity.setResult(Activity.RESULT_OK, intent);
                  activity.activity.finish();
               } else {
                  // A non-"0" status, including an empty one, shows the message at index 1.
                  activity.dialogs.showError(AppUtils.getString(array, 1));
               }
            } catch (Exception e) {
               // The status is cleared again here because the exception may come from the success
               // path after the first clear.
               activity.dialogs.showStatus("", false);
               activity.dialogs.showError(e.getMessage());
            }
            return;
         }
         case 17: {
            // Split into two tries: the first reads status and message and stops early on an empty
            // status or a read error, and the second shows the outcome, so a failure in either
            // phase still ends in an error dialog.
            SparseArray array = (SparseArray)result;
            ReportViewerActivity holder = (ReportViewerActivity)this.target;
            String message;
            boolean success;
            try {
               holder.hostActivity.dialogs.showStatus("", false);
               String status = AppUtils.getString(array, 0);
               message = AppUtils.getString(array, 1);
               if (status.isEmpty()) {
                  holder.hostActivity.dialogs.showError(message);
                  return;
               }
               success = status.equalsIgnoreCase("0");
            } catch (Exception e) {
               holder.hostActivity.dialogs.showError(e.getMessage());
               return;
            }
            MyAppActivity activity = holder.hostActivity;
            try {
               if (success) {
                  activity.dialogs.showSuccess(message);
                  return;
               }
               activity.dialogs.showError(message);
            } catch (Exception e) {
               holder.hostActivity.dialogs.showError(e.getMessage());
            }
            return;
         }
         case 22: {
            SparseArray array = (SparseArray)result;
            SelectBlueLabelVoucherActivity activity = (SelectBlueLabelVoucherActivity)this.target;
            activity.dialogs.showStatus("", false);

            try {
               // The message is read before the status, so a missing message throws before the
               // status is tested.
               String message = AppUtils.getString(array, 1);
               if (AppUtils.getString(array, 0).equalsIgnoreCase("0")) {
                  // The search word is reset to empty before page 1 reloads, so the list returns
                  // unfiltered.
                  activity.searchWord = "";
                  activity.loadRecords(1);
               } else {
                  // An empty server message is replaced by a fixed fallback text so the dialog
                  // never shows blank.
                  activity.dialogs.showError(message.isEmpty() ? "Couldn't set up Blue Label VAS. Please try again." : message);
               }
            } catch (Exception e) {
               int unused = SelectBlueLabelVoucherActivity.ZERO;
               // On an exception the empty-list view is turned off and the status cleared before
               // the error is shown.
               activity.showEmpty(false);
               activity.dialogs.showStatus("", false);
               activity.dialogs.showError(e.getMessage());
            }
            return;
         }
         case 25: {
            // Same two-phase flow as kind 17, but success opens a success dialog whose callback is
            // built from this handler with the code 23.
            SparseArray array = (SparseArray)result;
            SelectProjectActivity screen = (SelectProjectActivity)this.target;
            String message;
            boolean success;
            try {
               screen.activity.dialogs.showStatus("", false);
               String status = AppUtils.getString(array, 0);
               message = AppUtils.getString(array, 1);
               if (status.isEmpty()) {
                  screen.activity.dialogs.showError(message);
                  return;
               }
               success = status.equalsIgnoreCase("0");
            } catch (Exception e) {
               screen.activity.dialogs.showError(e.getMessage());
               return;
            }
            MyAppActivity activity = screen.activity;
            try {
               if (success) {
                  activity.dialogs.showSuccessDialog(message, new ServerImportCallback2(this, (byte)23));
                  return;
               }
               activity.dialogs.showError(message);
            } catch (Exception e) {
               screen.activity.dialogs.showError(e.getMessage());
            }
            return;
         }
         default: {
            // Reached by every kind without a case above; only a SelectTechBillCodesActivity
            // target works here, and success opens a dialog whose callback carries the code 24.
            SparseArray array = (SparseArray)result;
            SelectTechBillCodesActivity screen = (SelectTechBillCodesActivity)this.target;
            String message;
            boolean success;
            try {
               screen.activity.dialogs.showStatus("", false);
               String status = AppUtils.getString(array, 0);
               message = AppUtils.getString(array, 1);
               if (status.isEmpty()) {
                  screen.activity.dialogs.showError(message);
                  return;
               }
               success = status.equalsIgnoreCase("0");
            } catch (Exception e) {
               screen.activity.dialogs.showError(e.getMessage());
               return;
            }
            MyAppActivity activity = screen.activity;
            try {
               if (success) {
                  activity.dialogs.showSuccessDialog(message, new ServerImportCallback2(this, (byte)24));
                  return;
               }
               activity.dialogs.showError(message);
            } catch (Exception e) {
               screen.activity.dialogs.showError(e.getMessage());
            }
            return;
         }
      }
   }

   @Override
   public void onResult(SparseArray array) {
      // Handles a finished dialog result; apart from kind 0, each branch treats index 2 as search
      // text to apply when the status is "0".
      switch(this.kind) {
         case 0: {
            // Kind 0 ignores the array and restarts the app at SplashActivity, passing the MODULE
            // and APPID values from AppGlobals, then finishes the activity that was on top.
            MainActivity holder = (MainActivity)((ActivityWrapper)((MultiCallbackHandler2)this.target).target).wrapped;
            Intent intent = new Intent(holder.activeActivity, SplashActivity.class);
            intent.putExtra("MODULE", AppGlobals.storeId);
            intent.putExtra("APPID", AppGlobals.accountId);
            holder.startActivity(intent);
            holder.activeActivity.finish();
            return;
         }
         case 8: {
            // The status is not checked for emptiness here; an empty status is simply not "0" and
            // shows the message as an error.
            String status = AppUtils.getString(array, 0);
            String message = AppUtils.getString(array, 1);
            String text = AppUtils.getString(array, 2);
            boolean success = status.equalsIgnoreCase("0");
            NotificationListActivity activity = (NotificationListActivity)this.target;
            if (success) {
               // The text goes into both the visible search box and the searchText field before
               // page 1 reloads, then focus returns to the box.
               activity.searchBox.setText(text);
               activity.searchText = text;
               activity.loadNotifications(1);
               activity.searchBox.requestFocus();
            } else {
               activity.hostActivity.dialogs.showError(message);
            }
            return;
         }
         case 19: {
            String status = AppUtils.getString(array, 0);
            String message = AppUtils.getString(array, 1);
            String text = AppUtils.getString(array, 2);
            boolean success = status.equalsIgnoreCase("0");
            // Same search flow as kind 8, applied to the sales rep fragment and its host
            // activity's dialogs.
            SalesRepFragment fragment = (SalesRepFragment)this.target;
            if (success) {
               fragment.searchInput.setText(text);
               fragment.searchText = text;
               fragment.loadPage(1);
               fragment.searchInput.requestFocus();
            } else {
               fragment.activity.dialogs.showError(message);
            }
            return;
         }
         default: {
            // Any kind without a case, not only one chosen for vehicles, reaches this branch and
            // casts target to SelectVehicleActivity.
            String status = AppUtils.getString(array, 0);
            String message = AppUtils.getString(array, 1);
            String text = AppUtils.getString(array, 2);
            boolean success = status.equalsIgnoreCase("0");
            SelectVehicleActivity activity = (SelectVehicleActivity)this.target;
            if (success) {
               activity.searchInput.setText(text);
               activity.searchText = text;
               int unused = SelectVehicleActivity.defaultCode;
               activity.loadPage(1);
               activity.searchInput.requestFocus();
            } else {
               activity.activity.dialogs.showError(message);
            }
            return;
         }
      }
   }

   @Override
   public void onClose() {
      // Kinds 5 and 18 close their screens with a status, kind 14 reloads printer settings, and
      // kinds 23 and 24, the codes onSuccess gives to ServerImportCallback2, unwrap
      // MultiCallbackHandler2 to reload page 1 of their contact list.
      switch(this.kind) {
         case 5:
            ((NewJobLineActivity)this.target).finishWithStatus();
            return;
         case 14:
            ((PrinterSettingsFragment)this.target).loadPrinterSettings();
            return;
         case 18:
            ((ReportsActivity)this.target).finishWithStatus();
            return;
         case 23: {
            SelectCRDContactActivity activity = (SelectCRDContactActivity)((MultiCallbackHandler2)this.target).target;
            int unused = SelectCRDContactActivity.DEFAULT_VALUE;
            activity.loadRecords(1, false);
            return;
         }
         case 24: {
            SelectDEBContactActivity activity = (SelectDEBContactActivity)((MultiCallbackHandler2)this.target).target;
            int unused = SelectDEBContactActivity.DEFAULT_VALUE;
            activity.loadPage(1, false);
            return;
         }
         default: {
            // Every kind without a case casts target to ServerImportActivity and shows its user
            // name in a success dialog.
            ServerImportActivity activity = (ServerImportActivity)this.target;
            activity.dialogs.showSuccess(activity.userName);
            return;
         }
      }
   }

   @Override
   public void onError(Throwable error) {
      // Maps an RxJava failure to the same screen each kind uses on success, mostly by showing the
      // throwable's message; kinds 5, 14, 18, 23 and 24 repeat their onClose action, so those
      // screens recover the same way whether the flow closed or failed.
      switch(this.kind) {
         case 1:
            Log.e("MAP", "Error loading debtors: " + error.getMessage());
            return;
         case 4:
            ((MyStoreActivity)this.target).dialogs.showError(error.getMessage());
            return;
         case 5:
            ((NewJobLineActivity)this.target).finishWithStatus();
            return;
         case 7:
            ((NewTicketActivity)this.target).dialogs.showError(error.getMessage());
            return;
         // Kind 10 leaves the switch and the method returns with no action, the same outcome as
         // the default branch.
         case 10:
            break;
         case 14:
            ((PrinterSettingsFragment)this.target).loadPrinterSettings();
            return;
         case 17:
            ((ReportViewerActivity)this.target).hostActivity.dialogs.showError(error.getMessage());
            return;
         case 18:
            ((ReportsActivity)this.target).finishWithStatus();
            return;
         case 22:
            ((SelectBlueLabelVoucherActivity)this.target).dialogs.showError(error.getMessage());
            return;
         case 23: {
            SelectCRDContactActivity activity = (SelectCRDContactActivity)((MultiCallbackHandler2)this.target).target;
            int unused = SelectCRDContactActivity.DEFAULT_VALUE;
            activity.loadRecords(1, false);
            return;
         }
         case 24: {
            SelectDEBContactActivity activity = (SelectDEBContactActivity)((MultiCallbackHandler2)this.target).target;
            int unused = SelectDEBContactActivity.DEFAULT_VALUE;
            activity.loadPage(1, false);
            return;
         }
         case 25:
            ((SelectProjectActivity)this.target).activity.dialogs.showError(error.getMessage());
            return;
         case 26:
            ((SelectTechBillCodesActivity)this.target).activity.dialogs.showError(error.getMessage());
            return;
         default:
            return;
      }
   }

   @Override
   public void onFailure(Throwable error) {
      // Kind 0 restarts at SplashActivity exactly as onResult does, so the app relaunches whether
      // that step succeeded or failed; other kinds show the error on their host activity.
      switch(this.kind) {
         case 0: {
            MainActivity holder = (MainActivity)((ActivityWrapper)((MultiCallbackHandler2)this.target).target).wrapped;
            Intent intent = new Intent(holder.activeActivity, SplashActivity.class);
            intent.putExtra("MODULE", AppGlobals.storeId);
            intent.putExtra("APPID", AppGlobals.accountId);
            holder.startActivity(intent);
            holder.activeActivity.finish();
            return;
         }
         case 8:
            ((NotificationListActivity)this.target).hostActivity.dialogs.showError(error.getMessage());
            return;
         case 19:
            ((SalesRepFragment)this.target).activity.dialogs.showError(error.getMessage());
            return;
         default:
            ((SelectVehicleActivity)this.target).activity.dialogs.showError(error.getMessage());
            return;
      }
   }

   /**
    * The usual constructor: pairs a screen or wrapper with the kind whose branches will cast it.
    */
   public SwitchedHandler(Object target, byte kind) {
      this.kind = kind;
      this.target = target;
   }

   /**
    * The boolean is not read; target stays null until assigned.
    */
   public SwitchedHandler(byte kind, boolean unused) {
      this.kind = kind;
   }

   /**
    * The kind is fixed at 15 and only the first UUID is kept, as target; value, data and the uuids
    * array are not stored.
    */
   public SwitchedHandler(UUID uuid, int value, byte[] data, UUID[] uuids) {
      this.kind = 15;
      this.target = uuid;
   }
}
