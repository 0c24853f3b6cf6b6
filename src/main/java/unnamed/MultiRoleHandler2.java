/*
 * Routes callbacks from several screens through one object whose kind byte picks the branch: list
 * clicks, RxJava single results and errors, report selections, setup results and failures. Each
 * branch casts primary and secondary to the types that kind expects, so the constructor used and
 * the values given to it must match the kind that will later be dispatched. Each onSuccess branch
 * hides the status indicator and then either returns a result Intent and finishes the host
 * activity, or shows a message. The kind-only constructor can instead build two LinkedHashMaps,
 * which registerDriver fills as lookup tables from USB vendor and product ids, and from probe
 * methods, to driver classes.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.util.Pair;
import android.util.SparseArray;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.solrinix.genservicedesk.R;
import com.solrinix.genservicedesk.view.SelectTechBillCodesActivity;

import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.ServiceLoader;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Logger;
import java.util.stream.Stream;

import za.co.melsania.genesissystems.views.SetupActivity;
import za.co.melsania.genesissystems.views.selects.SelectReportActivity;
import za.co.melsania.genesissystems.views.selects.SelectTillActivity;
import za.co.melsania.genesissystems.views.selects.SelectUserActivity;
import za.co.melsania.genesissystems.views.ui.ReportViewerActivity;
import za.co.melsania.genesissystems.views.ui.SettingsDashFragment;
import za.co.melsania.genesissystems.widgets.MyAppActivity;

public final class MultiRoleHandler2 implements SingleObserver, ReportListener, ResultListener4, ItemSelectListener {
   /**
    * Selects the branch taken in every switch; it is final, so one instance keeps a single role
    * for its whole life.
    */
   public final byte kind;
   /**
    * Role depends on kind: a list of rows for item clicks, a dialog callback, job header, dialog
    * or string for results, or a device-id map for registerDriver.
    */
   public Object primary;
   /**
    * Usually the screen that receives the callback, or for item clicks a ResultHandler2 whose
    * target field holds that screen; for registerDriver it is the probe-method map.
    */
   public Object secondary;


   /**
    * These private methods have empty bodies, so calling any of them has no effect.
    */
   private final void ignoreStart() {}

   private final void ignoreStop() {}

   private final void ignorePause() {}

   private final void ignoreResume() {}

   private final void ignoreIndex(int index) {}

   private final void ignorePosition(int position) {}






   @Override
   public void onItemClick(int position) {
      // Kind 17 picks a report, 19 picks a till, and any other kind picks a user; all three read
      // the clicked row from the list in primary by position.
      switch (kind) {
         case 17:
            {
               // The activity is reached through the ResultHandler2 held in secondary rather than
               // stored directly.
               SelectReportActivity activity = (SelectReportActivity) ((ResultHandler2) secondary).target;
               ReportTemplate report = (ReportTemplate) ((List) primary).get(position);
               // A null row is skipped without any message; the list lookup sits outside the try,
               // so only failures after it are shown to the user.
               if (report != null) {
                  try {
                     // In selection mode the chosen template goes back to the caller with a "0"
                     // status; otherwise the report is opened in place through the activity's
                     // launcher.
                     if (activity.selectable) {
                        Intent intent = new Intent();
                        intent.putExtra("Status", "0");
                        intent.putExtra("REPORT_TEMPLATE", report);
                        intent.putExtra("REPORT_TYPE", activity.reportType);
                        activity.setResult(Activity.RESULT_OK, intent);
                        // Finishing the host activity after setResult delivers the Intent to
                        // whichever screen started the selection.
                        activity.hostActivity.finish();
                     } else {
                        AppUtils.openReport(activity.hostActivity, report, activity.launcher);
                     }
                  } catch (Exception e) {
                     // A failure while returning a report is shown to the user.
                     activity.dialogs.showError(e.getMessage());
                  }
               }
               return;
            }
         case 19:
            {
               SelectTillActivity activity = (SelectTillActivity) ((ResultHandler2) secondary).target;
               RecordEntry till = (RecordEntry) ((List) primary).get(position);
               if (till != null) {
                  try {
                     Intent intent = new Intent();
                     intent.putExtra("Status", "0");
                     // Alongside the till, the task, user code, password and site profile from the
                     // selecting activity are passed back so the caller gets them in one Intent.
                     intent.putExtra("POSTILLMASTER", till);
                     intent.putExtra("TASK", activity.task);
                     intent.putExtra("USERPWD", activity.userPassword);
                     intent.putExtra("USERCODE", activity.userCode);
                     intent.putExtra("APP_PROFILE", activity.siteInfo);
                     activity.setResult(Activity.RESULT_OK, intent);
                     activity.hostActivity.finish();
                  } catch (Exception e) {
                     activity.dialogs.showError(e.getMessage());
                  }
               }
               return;
            }
         default:
            {
               SelectUserActivity activity = (SelectUserActivity) ((ResultHandler2) secondary).target;
               User user = (User) ((List) primary).get(position);
               if (user != null) {
                  try {
                     Intent intent = new Intent();
                     intent.putExtra("Status", "0");
                     intent.putExtra("SYSUSER", user);
                     intent.putExtra("TASK", activity.task);
                     activity.setResult(Activity.RESULT_OK, intent);
                     activity.hostActivity.finish();
                  } catch (Exception e) {
                     activity.dialogs.showError(e.getMessage());
                  }
               }
               return;
            }
      }
   }


   @Override
   public void onSuccess(Object result) {
      // Kind 7 fills a report table, 18 returns a chosen SLA rate, 25 handles a settings request,
      // and any other kind handles the first step of setup.
      switch (this.kind) {
         case 7:
            {
               Boolean generated = (Boolean) result;
               ReportViewerActivity activity = (ReportViewerActivity) secondary;
               // The status indicator is hidden before the result is checked, so it clears on both
               // the success and failure paths.
               activity.dialogs.showStatus("", false);
               if (!generated) {
                  activity.dialogs.showError("Couldn't generate the report. Please try again.");
               } else {
                  try {
                     TextView view = activity.headerView;
                     // The title shows the source with the row count in bold; a source "Sales"
                     // with 12 rows becomes "Sales <strong>[12]</strong>", which the legacy HTML
                     // mode renders with a bold "[12]".
                     String title = activity.template.source + " <strong>[" + activity.rows.length + "]</strong>";
                     AppDialog activeDialog = AppUtils.currentDialog;
                     view.setText(Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY));
                     // The column count comes from the header array and is set before the
                     // adapters, so headers and rows are laid out against the same width.
                     activity.table.setColumnCount(activity.headers.length);
                     TableHeaderAdapter headerAdapter = new TableHeaderAdapter(activity.hostActivity, activity.headers);
                     headerAdapter.headerColor = activity.hostActivity.getColor(R.color.colorAccent);
                     activity.table.setHeaderAdapter(headerAdapter);
                     activity.table.setDataAdapter(new TableDataAdapter(activity.hostActivity, activity.rows));
                  } catch (Exception e) {
                     // Any failure while binding the table opens an error dialog wired to the
                     // DialogCallback held in primary.
                     activity.dialogs.showErrorDialog(true, "Couldn't load the report. Please try again.", (DialogCallback) primary);
                  }
               }
               return;
            }
         case 18:
            {
               SlaRate rate = (SlaRate) result;
               SelectTechBillCodesActivity activity = (SelectTechBillCodesActivity) secondary;
               activity.dialogs.showStatus("", false);
               try {
                  Intent intent = new Intent();
                  intent.putExtra("Status", "0");
                  intent.putExtra("ACTION_TYPE", activity.actionType);
                  // Primary holds the job header chosen before the rate request, so it is returned
                  // together with the rate that just arrived.
                  intent.putExtra("SVMTECHBILLCODES", (JobHeader) primary);
                  intent.putExtra("SVMSLARATE", rate);
                  activity.setResult(Activity.RESULT_OK, intent);
                  activity.hostActivity.finish();
               } catch (Exception e) {
                  int mode = SelectTechBillCodesActivity.DEFAULT_MODE;
                  activity.showEmptyState(false);
                  activity.dialogs.showStatus("", false);
                  activity.dialogs.showError(e.getMessage());
               }
               return;
            }
         case 25:
            {
               // Slot 0 of the SparseArray is the status and slot 1 the message; an empty status
               // counts as failure, "0" in any case means success, and any other value is an
               // error.
               SparseArray values = (SparseArray) result;
               SettingsDashFragment fragment = (SettingsDashFragment) secondary;
               Throwable error;
               // Leaving the labeled block by break or by normal completion always falls through
               // to hiding the status indicator below; only the exception paths return early.
               handled: {
                  String message;
                  boolean succeeded;
                  try {
                     String status = AppUtils.getString(values, 0);
                     message = AppUtils.getString(values, 1);
                     if (status.isEmpty()) {
                        fragment.hostActivity.dialogs.showError(message);
                        break handled;
                     }
                     succeeded = status.equalsIgnoreCase("0");
                  } catch (Exception e) {
                     error = e;
                     fragment.hostActivity.dialogs.showError(error.getMessage());
                     fragment.hostActivity.dialogs.showStatus("", false);
                     return;
                  }
                  MyAppActivity host = fragment.hostActivity;
                  try {
                     if (succeeded) {
                        // On success the dialog passed in as primary is dismissed after the
                        // success message; on failure it stays open so the user can retry the
                        // input.
                        host.dialogs.showSuccess(message);
                        ((AppDialog) primary).dismiss();
                     } else {
                        host.dialogs.showError(message);
                     }
                  } catch (Exception e) {
                     error = e;
                     fragment.hostActivity.dialogs.showError(error.getMessage());
                     fragment.hostActivity.dialogs.showStatus("", false);
                     return;
                  }
               }
               try {
                  // If hiding the indicator itself throws, the error is shown and hiding is
                  // attempted once more.
                  fragment.hostActivity.dialogs.showStatus("", false);
                  return;
               } catch (Exception e) {
                  error = e;
               }
               fragment.hostActivity.dialogs.showError(error.getMessage());
               fragment.hostActivity.dialogs.showStatus("", false);
               return;
            }
         default:
            {
               SparseArray values = (SparseArray) result;
               SetupActivity activity = (SetupActivity) secondary;
               try {
                  activity.hostActivity.dialogs.showStatus("", false);
                  // Slots 0 and 1 are status and message; slots 2 to 4 are the three values
                  // forwarded to the next setup request.
                  String status = AppUtils.getString(values, 0);
                  String message = AppUtils.getString(values, 1);
                  String first = AppUtils.getString(values, 2);
                  String second = AppUtils.getString(values, 3);
                  String third = AppUtils.getString(values, 4);
                  if (!status.isEmpty()) {
                     if (status.equalsIgnoreCase("0")) {
                        AppWorker helper = activity.helper;
                        CoreActivity current = activity.hostActivity;
                        // With the (second, first, kind) constructor, the new kind-26 handler
                        // stores this handler as secondary and the string from primary as its
                        // primary.
                        MultiRoleHandler2 listener = new MultiRoleHandler2(this, (String) primary, (byte) 26);
                        helper.getClass();
                        AppWorker.sendSetupRequest(current, first, second, third, listener);
                     } else {
                        activity.hostActivity.dialogs.showError(message);
                     }
                  } else {
                     activity.hostActivity.dialogs.showError(message);
                  }
               } catch (Exception e) {
                  activity.hostActivity.dialogs.showError(e.getMessage());
               }
               return;
            }
      }
   }

   @Override
   public void onSubscribe(Disposable handle) {
      // Only kinds 7 and 25 keep the subscription in their screen's disposables, so it can be
      // released with the screen; kind 18 and all others drop the handle.
      switch (this.kind) {
         case 7:
            {
               ((ReportViewerActivity) secondary).disposables.add(handle);
               return;
            }
         case 18:
            break;
         case 25:
            {
               ((SettingsDashFragment) secondary).disposables.add(handle);
               break;
            }
         default:
            return;
      }
   }


   /**
    * Report additions and deselections need no action for this handler.
    */
   @Override
   public void onReportAdded(ReportTemplate report) {}

   @Override
   public void onReportDeselected(ReportTemplate report) {}


   @Override
   public void onResult(SparseArray values) {
      String status = AppUtils.getString(values, 0);
      String message = AppUtils.getString(values, 1);
      String value = AppUtils.getString(values, 2);
      if (status.equalsIgnoreCase("0")) {
         ((TextInputEditText) primary).setText(value);
         return;
      }
      ((SetupActivity) secondary).dialogs.showError(message);
   }

   @Override
   public void onError(Throwable e) {
      // Kinds 7, 18 and 25 hide the status indicator before showing the failure; the default
      // branch only shows the error message.
      switch (kind) {
         case 7:
            {
               MyAppActivity activity = (ReportViewerActivity) secondary;
               activity.dialogs.showStatus("", false);
               // The error is logged under the "REPORT" tag before the retry-capable dialog is
               // shown.
               Log.e("REPORT", e.getMessage());
               activity.dialogs.showErrorDialog(true, "Couldn't load the report. Please try again.", (DialogCallback) primary);
               return;
            }
         case 18:
            {
               MyAppActivity activity = (SelectTechBillCodesActivity) secondary;
               activity.dialogs.showStatus("", false);
               activity.dialogs.showError(e.getMessage());
               return;
            }
         case 25:
            {
               SettingsDashFragment fragment = (SettingsDashFragment) secondary;
               fragment.hostActivity.dialogs.showStatus("", false);
               fragment.hostActivity.dialogs.showError(e.getMessage());
               return;
            }
         default:
            ((SetupActivity) secondary).hostActivity.dialogs.showError(e.getMessage());
            return;
      }
   }


   @Override
   public void onReportSelected(ReportTemplate report) {
      SelectReportActivity activity = (SelectReportActivity) ((ResultHandler2) secondary).target;
      if (activity.selectable) {
         Intent intent = new Intent();
         intent.putExtra("Status", "0");
         intent.putExtra("REPORT_TEMPLATE", report);
         intent.putExtra("REPORT_TYPE", activity.reportType);
         activity.setResult(Activity.RESULT_OK, intent);
         activity.hostActivity.finish();
         return;
      }
      AppUtils.openReport(activity.hostActivity, report, activity.launcher);
   }


   /**
    * Requires a kind-only instance of a kind other than 24, since it writes into the two
    * LinkedHashMaps that constructor creates.
    */
   public void registerDriver(Class driverClass) {
      Method method;
      try {
         // getSupportedDevices is looked up with no parameters and invoked with a null receiver,
         // so it must be static and return a Map from Integer vendor id to an int array of product
         // ids.
         method = driverClass.getMethod("getSupportedDevices", null);
      } catch (SecurityException | NoSuchMethodException e) {
         // A missing or failing lookup is passed to MultiRoleHandler.handleError and nothing is
         // registered for this class.
         MultiRoleHandler.handleError(e);
         return;
      }
      Map devices;
      try {
         devices = (Map) method.invoke(null, null);
      } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
         MultiRoleHandler.handleError(e);
         return;
      }
      for (Map.Entry entry : (Set<Map.Entry>) devices.entrySet()) {
         Integer vendorId = (Integer) entry.getKey();
         vendorId.getClass();
         // Each product id becomes its own key; vendor 10 with products [1, 2] yields keys (10, 1)
         // and (10, 2). A pair already present is remapped to the later driver but keeps its first
         // insertion position.
         for (int productId : (int[]) entry.getValue()) {
            ((LinkedHashMap) primary).put(Pair.create(vendorId, productId), driverClass);
         }
      }
      try {
         // A driver with no probe(UsbDevice) method is still registered by id; the missing method
         // is ignored.
         Method probe = driverClass.getMethod("probe", UsbDevice.class);
         ((LinkedHashMap) secondary).put(probe, driverClass);
      } catch (SecurityException | NoSuchMethodException e) {}
   }

   @Override
   public String toString() {
      // No kind has its own text, so every instance uses the default Object form.
      switch (kind) {
         default:
            return super.toString();
      }
   }


   @Override
   public void onFailure(Throwable e) {
      ((SetupActivity) secondary).dialogs.showError(e.getMessage());
   }


   /**
    * Leaves primary and secondary null, so only branches that read neither field are usable.
    */
   public MultiRoleHandler2(byte kind, boolean unused) {
      this.kind = kind;
   }

   /**
    * Arguments come in reverse order: first is stored in primary, second in secondary.
    */
   public MultiRoleHandler2(Object second, Object first, byte kind) {
      this.kind = kind;
      primary = first;
      secondary = second;
   }

   /**
    * Kind 24 gets an empty HashSet and LinkedList; every other kind gets two empty LinkedHashMaps,
    * the layout registerDriver expects.
    */
   public MultiRoleHandler2(byte kind) {
      this.kind = kind;
      switch (kind) {
         case 24:
            primary = new HashSet<>();
            secondary = new LinkedList<>();
            return;
         default:
            primary = new LinkedHashMap<>();
            secondary = new LinkedHashMap<>();
            return;
      }
   }


   public MultiRoleHandler2(byte kind, Object first, Object second, boolean unused) {
      this.kind = kind;
      primary = first;
      secondary = second;
   }

   /**
    * The unchecked cast to T lets a checked Throwable be thrown without being declared; the method
    * never returns, so the RuntimeException return type only lets callers write it after throw.
    */
   private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
