/*
 * Routes callbacks from several screens through one class: each instance holds a target object and
 * a kind code. Most callback methods switch on the kind, cast the target to the screen type that
 * code stands for, and act on it. RxJava single results arrive through onSubscribe and then
 * onSuccess or onError. Activity results, search replies, dialog closes and report list events
 * arrive through the other methods. Server replies in onSuccess and onResult are SparseArrays
 * whose entry 0 is a status, where "0" means success, and whose entry 1 is a message. A kind not
 * listed in a switch falls to that method's default target type, so pairing a kind with a target
 * of another type ends in a ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.text.Html;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.solrinix.genservicedesk.MainActivity;
import com.solrinix.genservicedesk.R;
import com.solrinix.genservicedesk.SplashActivity;
import com.solrinix.genservicedesk.view.NewTicketActivity;
import com.solrinix.genservicedesk.view.NewTimeSheetActivity;
import com.solrinix.genservicedesk.view.SelectProjectActivity;
import com.solrinix.genservicedesk.view.SelectTaskCategoryActivity;
import com.rajat.pdfviewer.PdfViewerActivity;

import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import za.co.melsania.genesissystems.views.MapActivity;
import za.co.melsania.genesissystems.views.ReportsActivity;
import za.co.melsania.genesissystems.views.selects.SelectBlueLabelVoucherActivity;
import za.co.melsania.genesissystems.views.selects.SelectBlueTransTypeActivity;
import za.co.melsania.genesissystems.views.selects.SelectDEBAddressActivity;
import za.co.melsania.genesissystems.views.selects.SelectTillActivity;
import za.co.melsania.genesissystems.views.ui.ParametersFragment;
import za.co.melsania.genesissystems.views.ui.ReportTemplatesFragment;
import za.co.melsania.genesissystems.views.ui.SalesRepFragment;
import za.co.melsania.genesissystems.views.ui.printersettings.PrinterListFragment;
import za.co.melsania.genesissystems.views.ui.profiles.ProfilesFragment;
import za.co.melsania.genesissystems.views.ui.scannersettings.ScannerSettingsFragment;
import za.co.melsania.genesissystems.widgets.MyAppActivity;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.SingleObserver;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResult;
public final class EventHandler implements DialogCallback, SingleObserver, ResultListener4, ActivityResultCallback, ItemSelectionListener, ReportListener {
  /**
   * Chooses the branch in every switch and cannot change after construction, so one instance
   * serves one screen for one purpose.
   */
  public final byte kind;
  /**
   * The object the callbacks act on; its runtime type must match what kind expects. The
   * one-argument constructor leaves it null, and takeStream clears it.
   */
  public Object target;

  public EventHandler(Object target, byte kind) {
    this.kind = kind;
    this.target = target;
  }

  private final void onPause() {
  }

  private final void onRestart() {
  }

  private final void onResume() {
  }



  private final void onAttach(Disposable releasable2) {
  }

  private final void onNextItem(Disposable releasable2) {
  }

  private final void onStop() {
  }

  private final void onCreate() {
  }

  private final void onDestroy() {
  }










  /**
   * Handles a single's value for kinds 1, 6, 7, 10 and 24; any other kind treats the target as the
   * address selection activity. Each branch hides the progress status before it reads the reply.
   */
  @Override
  public void onSuccess(Object result) {
    switch (kind) {
      case 1: {
        SparseArray sparseArray = (SparseArray) result;
        MapActivity mapActivity = (MapActivity) target;
        mapActivity.hostActivity.dialogs.showStatus("", false);
        try {
          String status = AppUtils.getString(sparseArray, 0);
          String message = AppUtils.getString(sparseArray, 1);
          // An empty status and any status other than "0" both show the message, and only "0"
          // refreshes. For example, status "1" with message "Not found" shows "Not found" as an
          // error.
          if (!status.isEmpty()) {
            if (status.equalsIgnoreCase("0")) {
              // Errors while refreshing or writing the marker are swallowed, so a "0" reply never
              // raises a dialog here.
              try {
                mapActivity.refreshMap();
                // After the refresh, stores a once-marker keyed by the current account id.
                AppUtils.markOnce(mapActivity.hostActivity, "ONCE_GENESIS-SYSTEMS-" + AppGlobals.accountId);
              } catch (Exception e) {
                e.fillInStackTrace();
              }
            } else {
              mapActivity.hostActivity.dialogs.showError(message);
            }
          } else {
            mapActivity.hostActivity.dialogs.showError(message);
          }
        } catch (Exception e) {
          mapActivity.hostActivity.dialogs.showError(e.getMessage());
        }
        return;
      }
      case 6: {
        // For this kind the result is the list of statuses to choose from, not a SparseArray.
        List list = (List) result;
        NewTicketActivity newTicketActivity = (NewTicketActivity) target;
        newTicketActivity.dialogs.showStatus("", false);
        try {
          (newTicketActivity.alertDialog = new AppDialog(newTicketActivity.activity, 17)).setContentView(R.layout.dialog_select_object);
          View closeButton = (ImageButton) newTicketActivity.alertDialog.findViewById(R.id.btnClose);
          TextView titleView = (TextView) newTicketActivity.alertDialog.findViewById(R.id.title);
          TextView messageView = (TextView) newTicketActivity.alertDialog.findViewById(R.id.message);
          ListView resultsView = (ListView) newTicketActivity.alertDialog.findViewById(R.id.lstResults);
          AppDialog activeDialog = AppUtils.currentDialog;
          messageView.setText(Html.fromHtml("Select <b>Status</b>!!", Html.FROM_HTML_MODE_LEGACY));
          // The message view is filled and then hidden, so only the title carries the prompt.
          messageView.setVisibility(View.GONE);
          titleView.setText(Html.fromHtml("Select <b>Status</b>!!", Html.FROM_HTML_MODE_LEGACY));
          // The close button, item clicks and dismissal each get a new handler bound to this one,
          // told apart by kind codes 9, 22 and 7.
          closeButton.setOnClickListener(new ClickHandler2(this, (byte) 9));
          OptionListAdapter optionListAdapter = new OptionListAdapter(newTicketActivity.activity, list, (byte) 3);
          resultsView.setAdapter(optionListAdapter);
          optionListAdapter.itemClickListener = new TaggedTask(this, list, (byte) 22);
          newTicketActivity.alertDialog.setOnDismissListener(new DismissListener(this, (byte) 7));
          // A stored repository error is shown, but the picker still opens after it.
          if (!newTicketActivity.ticketRepository.errorMessage.isEmpty()) {
            newTicketActivity.dialogs.showError(newTicketActivity.ticketRepository.errorMessage);
          }
          newTicketActivity.alertDialog.show();
        } catch (Exception e) {
          newTicketActivity.dialogs.showStatus("", false);
          newTicketActivity.dialogs.showError(e.getMessage());
        }
        return;
      }
      case 7: {
        SparseArray sparseArray = (SparseArray) result;
        NewTimeSheetActivity newTimeSheetActivity = (NewTimeSheetActivity) target;
        newTimeSheetActivity.dialogs.showStatus("", false);
        // The save button comes back before the reply is checked, so it is available again whether
        // the save succeeded or the user must retry.
        newTimeSheetActivity.saveButton.setVisibility(View.VISIBLE);
        try {
          // On "0" the activity returns RESULT_OK with Status "0" and the saved message to its
          // caller and closes. Any other status keeps it open and shows entry 1.
          if (AppUtils.getString(sparseArray, 0).equalsIgnoreCase("0")) {
            Intent intent = new Intent();
            intent.putExtra("Status", "0");
            intent.putExtra("MSG", "Task Saved!!");
            newTimeSheetActivity.setResult(Activity.RESULT_OK, intent);
            newTimeSheetActivity.activity.finish();
          } else {
            newTimeSheetActivity.dialogs.showStatus("", false);
            newTimeSheetActivity.dialogs.showError(AppUtils.getString(sparseArray, 1));
          }
        } catch (Exception e) {
          newTimeSheetActivity.dialogs.showStatus("", false);
          newTimeSheetActivity.dialogs.showError(e.getMessage());
        }
        return;
      }
      case 10: {
        SparseArray sparseArray = (SparseArray) result;
        ParametersFragment parametersFragment = (ParametersFragment) target;
        parametersFragment.hostActivity.dialogs.showStatus("", false);
        try {
          String status = AppUtils.getString(sparseArray, 0);
          String message = AppUtils.getString(sparseArray, 1);
          if (!status.isEmpty()) {
            if (status.equalsIgnoreCase("0")) {
              try {
                // Reloads the page the fragment is already on, not the first page. A failure
                // during the reload is swallowed.
                parametersFragment.loadPage(parametersFragment.currentPage);
              } catch (Exception e) {
                e.fillInStackTrace();
              }
            } else {
              parametersFragment.hostActivity.dialogs.showError(message);
            }
          } else {
            parametersFragment.hostActivity.dialogs.showError(message);
          }
        } catch (Exception e) {
          parametersFragment.hostActivity.dialogs.showError(e.getMessage());
        }
        return;
      }
      case 24: {
        SparseArray sparseArray = (SparseArray) result;
        SelectBlueTransTypeActivity transTypeActivity = (SelectBlueTransTypeActivity) target;
        transTypeActivity.dialogs.showStatus("", false);
        try {
          String message = AppUtils.getString(sparseArray, 1);
          if (AppUtils.getString(sparseArray, 0).equalsIgnoreCase("0")) {
            // The search word is cleared before page 1 loads, so an earlier search no longer
            // applies to the reload.
            transTypeActivity.searchWord = "";
            transTypeActivity.loadRecords(1);
          } else {
            // Falls back to a fixed prompt when the reply carries no message.
            transTypeActivity.dialogs.showError(message.isEmpty() ? "Couldn't set up Blue Label VAS. Please try again." : message);
          }
        } catch (Exception e) {
          int defaultMode = SelectBlueTransTypeActivity.ZERO;
          // On an exception, showEmpty is called with false and the status is hidden before the
          // error appears.
          transTypeActivity.showEmpty(false);
          transTypeActivity.dialogs.showStatus("", false);
          transTypeActivity.dialogs.showError(e.getMessage());
        }
        return;
      }
      default: {
        SparseArray sparseArray = (SparseArray) result;
        SelectDEBAddressActivity selectActivity = (SelectDEBAddressActivity) target;
        // Declared outside the first try so the second try can read them. The first try returns
        // whenever parsing throws or the status is empty, so the second try only runs with both
        // set.
        String message;
        boolean success;
        try {
          selectActivity.hostActivity.dialogs.showStatus("", false);
          String status = AppUtils.getString(sparseArray, 0);
          message = AppUtils.getString(sparseArray, 1);
          if (status.isEmpty()) {
            selectActivity.hostActivity.dialogs.showError(message);
            return;
          }
          success = status.equalsIgnoreCase("0");
        } catch (Exception e) {
          selectActivity.hostActivity.dialogs.showError(e.getMessage());
          return;
        }
        MyAppActivity hostActivity = selectActivity.hostActivity;
        try {
          if (success) {
            // On success the message appears in a success dialog, and its close is handled by a
            // new handler of kind 29 bound to this one.
            hostActivity.dialogs.showSuccessDialog(message, new ResultHandler(this, (byte) 29));
            return;
          }
          hostActivity.dialogs.showError(message);
          return;
        } catch (Exception e) {
          selectActivity.hostActivity.dialogs.showError(e.getMessage());
        }
        return;
      }
    }
  }

  /**
   * For kinds 6 and 7 and the default target, keeps the subscription in the target's disposables
   * collection. Kinds 1, 10 and 24 do not keep it.
   */
  @Override
  public void onSubscribe(Disposable releasable2) {
    switch (kind) {
      case 1:
        break;
      case 6:
        ((NewTicketActivity) target).disposables.add(releasable2);
        break;
      case 7:
        ((NewTimeSheetActivity) target).disposables.add(releasable2);
        return;
      case 10:
      case 24:
        return;
      default:
        ((SelectDEBAddressActivity) target).disposables.add(releasable2);
        return;
    }
  }


  /**
   * Reads a launched screen's reply for kind 15 (profiles), kind 21 (sales reps) and any other
   * kind (task category). Any result code other than RESULT_OK is ignored, as is a missing Intent.
   * Kind 15 still reloads its profiles on RESULT_OK even when no Intent came back.
   */
  @Override
  public void onActivityResult(Object result) {
    byte kind = this.kind;
    // First collects the message text, then is swapped to hold the status. After the extras block,
    // message has the text and status has the code.
    String status = "";
    switch (kind) {
      case 15: {
        ActivityResult activityResult = (ActivityResult) result;
        ProfilesFragment profilesFragment = (ProfilesFragment) target;
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
          Intent data = activityResult.getData();
          if (data != null) {
            BaseBundle extras = data.getExtras();
            // Global state is initialised again with the current account and store ids before the
            // reply is handled.
            AppGlobals.initialize(profilesFragment.hostActivity, AppGlobals.accountId, AppGlobals.storeId);
            String message;
            if (extras != null) {
              String extraStatus = extras.containsKey("Status") ? extras.getString("Status") : "";
              // MSG is read after Message, so MSG wins when both keys are present. For example,
              // Message "a" with MSG "b" leaves message "b".
              if (extras.containsKey("Message")) {
                status = extras.getString("Message");
              }
              if (extras.containsKey("MSG")) {
                status = extras.getString("MSG");
              }
              message = status;
              status = extraStatus;
            } else {
              message = "";
            }
            // Throws NullPointerException when the Status key is present with a null value,
            // because getString then returns null.
            Objects.requireNonNull(status);
            // Matching uses the lowercased status, so "X" and "x" both take the "x" branch.
            switch (status.toLowerCase()) {
              case "0":
                Objects.requireNonNull(message);
                if (!message.isEmpty()) {
                  profilesFragment.hostActivity.dialogs.showSuccess(message);
                }
                break;
              case "1":
                Objects.requireNonNull(message);
                if (!message.isEmpty()) {
                  profilesFragment.hostActivity.dialogs.showError(message);
                }
                break;
              case "x":
                // An "x" reply closes the host only when the current account has no profiles left.
                if (profilesFragment.database.getProfilesByAppId(AppGlobals.accountId).isEmpty()) {
                  profilesFragment.hostActivity.finish();
                }
                break;
              default:
                break;
            }
          }
          profilesFragment.loadProfiles();
        }
        return;
      }
      case 21: {
        ActivityResult activityResult = (ActivityResult) result;
        SalesRepFragment fragment = (SalesRepFragment) target;
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
          Intent data = activityResult.getData();
          if (data != null) {
            BaseBundle extras = data.getExtras();
            String extraStatus;
            String message;
            if (extras != null) {
              if (extras.containsKey("Text")) {
                extras.getString("Text");
              }
              extraStatus = extras.containsKey("Status") ? extras.getString("Status") : "";
              if (extras.containsKey("Message")) {
                message = extras.getString("Message");
              } else {
                message = "";
              }
              if (extras.containsKey("MSG")) {
                message = extras.getString("MSG");
              }
            } else {
              extraStatus = "";
              message = "";
            }
            // The status passes through AppUtils.normalize before matching. The "XX" branch hands
            // Status "XX" with an empty Message on to this host's own caller and closes the host,
            // passing the exit up one level.
            switch (AppUtils.normalize(extraStatus)) {
              case "0":
                Objects.requireNonNull(message);
                if (!message.isEmpty()) {
                  fragment.hostActivity.dialogs.showSuccess(message);
                }
                break;
              case "1":
                Objects.requireNonNull(message);
                if (!message.isEmpty()) {
                  fragment.hostActivity.dialogs.showError(message);
                }
                break;
              case "XX": {
                Intent resultIntent = MiscUtils.buildExtrasIntent("Status", "XX", "Message", "");
                fragment.hostActivity.setResult(Activity.RESULT_OK, resultIntent);
                fragment.hostActivity.finish();
                break;
              }
              default:
                break;
            }
          }
        }
        return;
      }
      default: {
        ActivityResult activityResult = (ActivityResult) result;
        SelectTaskCategoryActivity taskCategoryActivity = (SelectTaskCategoryActivity) target;
        new AppPreferences(taskCategoryActivity.activity);
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
          Intent data = activityResult.getData();
          if (data != null) {
            BaseBundle extras = data.getExtras();
            String message;
            if (extras != null) {
              String extraStatus = extras.containsKey("Status") ? extras.getString("Status") : "";
              if (extras.containsKey("Message")) {
                status = extras.getString("Message");
              }
              if (extras.containsKey("MSG")) {
                status = extras.getString("MSG");
              }
              message = status;
              status = extraStatus;
            } else {
              message = "";
            }
            // Same reading as kind 15, except that "x" closes the activity every time and nothing
            // is reloaded afterwards.
            switch (status.toLowerCase()) {
              case "0":
                if (!message.isEmpty()) {
                  taskCategoryActivity.dialogs.showSuccess(message);
                }
                break;
              case "1":
                if (!message.isEmpty()) {
                  taskCategoryActivity.dialogs.showError(message);
                }
                break;
              case "x":
                taskCategoryActivity.activity.finish();
                break;
              default:
                break;
            }
          }
        }
        return;
      }
    }
  }





  /**
   * Handles a search reply whose entry 2 is the search value. On status "0" the value goes into
   * the screen's search field and filter, the first page reloads and the field takes focus;
   * otherwise entry 1 is shown as an error. Kind 13 passes the array unchanged to its Host.
   */
  @Override
  public void onResult(SparseArray sparseArray) {
    switch (kind) {
      case 13:
        ((Host) target).onResult(sparseArray);
        return;
      case 14: {
        String status = AppUtils.getString(sparseArray, 0);
        String message = AppUtils.getString(sparseArray, 1);
        String value = AppUtils.getString(sparseArray, 2);
        boolean success = status.equalsIgnoreCase("0");
        PrinterListFragment printerListFragment = (PrinterListFragment) target;
        if (success) {
          // Field text and filter are set together, so the list loaded next matches what the field
          // shows. For example, status "0" with value "abc" loads page 1 filtered by "abc".
          printerListFragment.searchField.setText(value);
          printerListFragment.filterText = value;
          printerListFragment.loadPage(1);
          printerListFragment.searchField.requestFocus();
        } else {
          printerListFragment.hostActivity.dialogs.showError(message);
        }
        return;
      }
      case 23: {
        String status = AppUtils.getString(sparseArray, 0);
        String message = AppUtils.getString(sparseArray, 1);
        String value = AppUtils.getString(sparseArray, 2);
        boolean success = status.equalsIgnoreCase("0");
        SelectBlueLabelVoucherActivity voucherActivity = (SelectBlueLabelVoucherActivity) target;
        if (success) {
          // Same flow as kind 14, using this activity's search box and record loader.
          voucherActivity.searchBox.setText(value);
          voucherActivity.searchWord = value;
          voucherActivity.loadRecords(1);
          voucherActivity.searchBox.requestFocus();
        } else {
          voucherActivity.activity.dialogs.showError(message);
        }
        return;
      }
      case 26: {
        String status = AppUtils.getString(sparseArray, 0);
        String message = AppUtils.getString(sparseArray, 1);
        String value = AppUtils.getString(sparseArray, 2);
        boolean success = status.equalsIgnoreCase("0");
        SelectProjectActivity projectActivity = (SelectProjectActivity) target;
        if (success) {
          // Same flow again; the list reloads from page 1 so the result starts at the top.
          projectActivity.wordsField.setText(value);
          projectActivity.searchText = value;
          int defaultMode = SelectProjectActivity.DEFAULT_MODE;
          projectActivity.loadPage(1);
          projectActivity.wordsField.requestFocus();
        } else {
          projectActivity.activity.dialogs.showError(message);
        }
        return;
      }
      default: {
        String status = AppUtils.getString(sparseArray, 0);
        String message = AppUtils.getString(sparseArray, 1);
        String value = AppUtils.getString(sparseArray, 2);
        boolean success = status.equalsIgnoreCase("0");
        SelectTillActivity tillActivity = (SelectTillActivity) target;
        if (success) {
          // Default kind: the till list follows the same search-and-reload flow.
          tillActivity.searchInput.setText(value);
          tillActivity.word = value;
          int defaultMode = SelectTillActivity.DEFAULT_CODE;
          tillActivity.loadTills(1);
          tillActivity.searchInput.requestFocus();
        } else {
          tillActivity.hostActivity.dialogs.showError(message);
        }
        return;
      }
    }
  }

  /**
   * Runs when a dialog closes. Kind 12 reloads the activity, kind 18 reloads the first page of
   * report templates reached through the dispatcher's holder, and kind 22 reloads scanner
   * settings.
   */
  @Override
  public void onClose() {
    switch (kind) {
      case 12:
        ((PostPickupListener) target).activity.reload();
        return;
      case 18:
        ((ReportTemplatesFragment) ((ActivityHolder) ((CallbackDispatcher5) target).target).activity).loadPage(1);
        return;
      case 22:
        ((ScannerSettingsFragment) target).loadSettings();
        return;
      default: {
        // Any other kind opens the system's app details settings screen and then finishes the
        // splash activity that started it.
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        SplashActivity splashActivity = (SplashActivity) target;
        // Uri.fromParts builds a package URI from the app's own package name, which tells that
        // settings screen which app to show.
        intent.setData(Uri.fromParts("package", splashActivity.getPackageName(), null));
        splashActivity.startActivity(intent);
        splashActivity.finish();
        return;
      }
    }
  }

  /**
   * Shows the throwable's message on the screen the kind targets. Kind 11 runs its work through
   * runOnUiThread, so the viewer's views are touched only on the UI thread. Kinds 12, 18 and 22
   * reload just as onClose does, and unlisted kinds do nothing.
   */
  @Override
  public void onError(Throwable throwable) {
    switch (kind) {
      case 1:
        ((MapActivity) target).hostActivity.dialogs.showError(throwable.getMessage());
        return;
      case 6:
        ((NewTicketActivity) target).dialogs.showError(throwable.getMessage());
        return;
      case 7: {
        // The status is hidden before the error shows, matching the success path for this kind.
        MyAppActivity timeSheetActivity = (NewTimeSheetActivity) target;
        timeSheetActivity.dialogs.showStatus("", false);
        timeSheetActivity.dialogs.showError(throwable.getMessage());
        return;
      }
      case 10:
        ((ParametersFragment) target).hostActivity.dialogs.showError(throwable.getMessage());
        return;
      case 11: {
        PdfViewerActivity pdfViewerActivity = (PdfViewerActivity) target;
        pdfViewerActivity.runOnUiThread(new ConnectivityRunnable(pdfViewerActivity, throwable, (byte) 29));
        return;
      }
      case 12:
        ((PostPickupListener) target).activity.reload();
        return;
      case 18:
        ((ReportTemplatesFragment) ((ActivityHolder) ((CallbackDispatcher5) target).target).activity).loadPage(1);
        return;
      case 22:
        ((ScannerSettingsFragment) target).loadSettings();
        return;
      case 24:
        ((SelectBlueTransTypeActivity) target).dialogs.showError(throwable.getMessage());
        return;
      case 25:
        ((SelectDEBAddressActivity) target).hostActivity.dialogs.showError(throwable.getMessage());
        return;
      default:
        return;
    }
  }







  // The reports dashboard's report list (ReportsActivity's report card, handed this by CallbackDispatcher5 18):
  // a card's tap or its View button opens the report.
  @Override
  public void onItemSelected(int i) {
    // The dispatcher's own target is the reports activity, and i indexes its entries; a null entry
    // is passed over without a message.
    ReportsActivity reportsActivity = (ReportsActivity) ((CallbackDispatcher5) target).target;
    ReportTemplate newsItem = (ReportTemplate) reportsActivity.entries.get(i);
    if (newsItem != null) {
      try {
        // An exception while opening appears in the host's error dialog instead of propagating.
        AppUtils.openReport(reportsActivity.hostActivity, newsItem, reportsActivity.presenter);
        return;
      } catch (Exception e) {
        reportsActivity.hostActivity.dialogs.showError(e.getMessage());
        return;
      }
    }
  }

  /**
   * Adding or deselecting a report has no effect on this handler.
   */
  @Override
  public void onReportAdded(ReportTemplate newsItem) {
  }

  @Override
  public void onReportDeselected(ReportTemplate newsItem) {
  }

  @Override
  public void onReportSelected(ReportTemplate newsItem) {
    // Opens the given report through the same helper as onItemSelected, but without its try block,
    // so an exception here reaches the caller.
    ReportsActivity reportsActivity = (ReportsActivity) ((CallbackDispatcher5) target).target;
    AppUtils.openReport(reportsActivity.hostActivity, newsItem, reportsActivity.presenter);
  }

  /**
   * Failure counterpart of onResult for the same kinds: kind 13 forwards to its Host, and every
   * other kind shows the message on the screen it targets.
   */
  @Override
  public void onFailure(Throwable throwable) {
    switch (kind) {
      case 13:
        ((Host) target).onFailure(throwable);
        return;
      case 14:
        ((PrinterListFragment) target).hostActivity.dialogs.showError(throwable.getMessage());
        return;
      case 23:
        ((SelectBlueLabelVoucherActivity) target).activity.dialogs.showError(throwable.getMessage());
        return;
      case 26:
        ((SelectProjectActivity) target).activity.dialogs.showError(throwable.getMessage());
        return;
      default:
        ((SelectTillActivity) target).hostActivity.dialogs.showError(throwable.getMessage());
        return;
    }
  }

  /**
   * Hands the stored stream to the caller and clears target, so only the first call gets the
   * stream and later calls return null. The caller then owns the stream, including closing it.
   */
  public InputStream takeStream() {
    InputStream inputStream = (InputStream) target;
    target = null;
    return inputStream;
  }

  /**
   * Leaves target null; set it before any callback that reads through it runs, since most branches
   * dereference it.
   */
  public EventHandler(byte kind) {
    this.kind = kind;
  }
}
