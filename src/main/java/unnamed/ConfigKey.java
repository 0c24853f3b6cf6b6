/*
 * Routes the results of background loads, dialogs and launched activities back to the screen that
 * started them, picking one behaviour per instance from the kind byte. The creator stores the
 * screen, or a wrapper holding it, in target. Each callback then casts target to the type its
 * branch expects. Query results arrive through onSuccess and onQueryComplete as a status and
 * message, or for kind 8 as a list. Based on these, the branch hides the progress dialog, reloads
 * data or shows a message. Activity results are read from Status, Message and MSG extras and end
 * in an info dialog, an error dialog or finishing the host with status XX. Dialog closes and
 * errors finish a screen or reload a page.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.solrinix.genservicedesk.view.TicketLinesActivity;
import com.solrinix.genservicedesk.view.TimeTerminalActivity;
import com.solrinix.genservicedesk.view.ViewItemsActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

import za.co.melsania.genesissystems.views.TillHistoryActivity;
import za.co.melsania.genesissystems.views.TillStatsActivity;
import za.co.melsania.genesissystems.views.UserParametersActivity;
import za.co.melsania.genesissystems.views.ui.TenderTypesFragment;
import za.co.melsania.genesissystems.views.ui.TxtpFragment;
import za.co.melsania.genesissystems.views.ui.UserShiftsFragment;
import za.co.melsania.genesissystems.views.ui.UsersFragment;
import za.co.melsania.genesissystems.views.ui.WarehouseFragment;
import za.co.melsania.genesissystems.views.ui.triggers.TriggersFragment;

/**
 * Acts as a Rx single observer, a dialog callback and an activity result callback at once; each
 * callback switches on kind, and a target of the wrong type for that kind fails with
 * ClassCastException at the cast.
 */
public final class ConfigKey implements SingleObserver, DialogCallback, ActivityResultCallback {

   /* selects which of the combined behaviours this instance provides */
   public final byte kind;
   /**
    * Screen or wrapper the branches act on: a screen for kinds 6, 7, 8, 11, 13, 14 and the query
    * default, a CallbackDispatcher4 for kind 5, a DispatchAdapter for kind 9 and the onClose
    * default, and an unmodifiable list for kind 1. It is not final because the single-argument
    * constructor leaves it null.
    */
   public Object target;

   /**
    * Records only the kind, since the switch has just a default case; target stays null and must
    * be assigned before any callback that casts it runs.
    */
   public ConfigKey(byte kind) {
      this.kind = kind;
      switch (kind) {
         default:
            return;
      }
   }

   private final void onAttach() {
   }

   private final void onDetach() {
   }

   private final void onShow() {
   }

   private final void onHide() {
   }

   private final void onOpen() {
   }

   private final void onReset() {
   }

   /**
    * Each result is a SparseArray with a status at index 0 and a message at index 1, and "0" means
    * success. The progress indicator is cleared before the result is read. Any exception is shown
    * through its message, which may be null.
    */
   // As a SingleObserver (kinds 7-14: the screens' Single.fromCallable tasks) the result goes to
   // onQueryComplete; the subscription is not kept, as the screens do not cancel these loads.
   @Override
   public void onSubscribe(Disposable disposable) {
   }

   /**
    * Passes the value straight on; onQueryComplete is public, so the same handling also serves
    * callers that have a result without going through Rx.
    */
   @Override
   public void onSuccess(Object result) {
      onQueryComplete(result);
   }

   /**
    * Kinds 7 and the default report the message as info or error; 11, 13 and 14 reload their
    * screen on success; 8 takes a List rather than a SparseArray. Kinds not listed, such as 9, 10,
    * 12 or 15, fall to the default and cast target to ViewItemsActivity.
    */
   public void onQueryComplete(Object result) {
      switch (kind) {
         case 7: {
            SparseArray array = (SparseArray) result;
            TillHistoryActivity tillHistoryActivity = (TillHistoryActivity) target;
            try {
               // Here the progress call is inside the try, so a failure while hiding it is
               // reported as an error dialog. In kinds 8, 11, 13 and 14 the call sits before the
               // try, and an exception there propagates out instead.
               tillHistoryActivity.activity.dialogs.showProgress("", false);
               String status = AppUtils.getString(array, 0);
               String message = AppUtils.getString(array, 1);
               // A missing status counts as failure and its message is shown as an error,
               // returning before the success test.
               if (status.isEmpty()) {
                  tillHistoryActivity.activity.dialogs.showError(message);
                  return;
               }
               // Only an exact "0" succeeds; for example, status "00" or "1" with message "Till
               // closed" takes the else branch and shows "Till closed" as an error.
               if (status.equalsIgnoreCase("0")) {
                  tillHistoryActivity.activity.dialogs.showInfo(message);
               } else {
                  tillHistoryActivity.activity.dialogs.showError(message);
               }
            } catch (Exception e) {
               tillHistoryActivity.activity.dialogs.showError(e.getMessage());
            }
            return;
         }
         case 8: {
            List list = (List) result;
            TillStatsActivity tillStatsActivity = (TillStatsActivity) target;
            tillStatsActivity.hostActivity.dialogs.showProgress("", false);
            try {
               // The new adapter is stored in the activity's field named activity and installed on
               // eventList, so later code can reach it through that field; 11 selects the
               // adapter's kind.
               CardAdapter adapter = tillStatsActivity.activity = new CardAdapter(list, (byte) 11);
               tillStatsActivity.eventList.setAdapter(adapter);
               CardAdapter currentAdapter = tillStatsActivity.activity;
               // The holder's items is the same list the adapter shows, not a copy, so the tag and
               // the adapter see the same entries.
               DataHolder holder = new DataHolder();
               holder.items = list;
               currentAdapter.tag = holder;
               // An empty list hides the results area, but the policy's errorMessage is still
               // checked. For example, an empty list with errorMessage "No data" hides the results
               // and shows "No data" as an error.
               tillStatsActivity.setResultsVisible(!list.isEmpty());
               if (!tillStatsActivity.displayPolicy.errorMessage.isEmpty()) {
                  tillStatsActivity.hostActivity.dialogs.showError(tillStatsActivity.displayPolicy.errorMessage);
               }
            } catch (Exception e) {
               // Any failure while building or installing the adapter hides the results so a
               // half-set list is not left visible.
               tillStatsActivity.setResultsVisible(false);
               tillStatsActivity.hostActivity.dialogs.showError(e.getMessage());
            }
            return;
         }
         case 11: {
            SparseArray array = (SparseArray) result;
            TriggersFragment triggersFragment = (TriggersFragment) target;
            triggersFragment.hostActivity.dialogs.showProgress("", false);
            try {
               String status = AppUtils.getString(array, 0);
               String message = AppUtils.getString(array, 1);
               // On success the returned message is not shown; the triggers are reloaded instead,
               // and only failure or a missing status surfaces the message.
               if (!status.isEmpty()) {
                  if (status.equalsIgnoreCase("0")) {
                     triggersFragment.loadTriggers();
                  } else {
                     triggersFragment.hostActivity.dialogs.showError(message);
                  }
               } else {
                  triggersFragment.hostActivity.dialogs.showError(message);
               }
            } catch (Exception e) {
               triggersFragment.hostActivity.dialogs.showError(e.getMessage());
            }
            return;
         }
         case 13: {
            SparseArray array = (SparseArray) result;
            UserParametersActivity userParametersActivity = (UserParametersActivity) target;
            userParametersActivity.activity.dialogs.showProgress("", false);
            try {
               String status = AppUtils.getString(array, 0);
               String message = AppUtils.getString(array, 1);
               if (!status.isEmpty()) {
                  if (status.equalsIgnoreCase("0")) {
                     // Success reloads from page 1, so the user returns to the first page; kind 14
                     // instead stays on its requested page.
                     try {
                        // A failed reload shows its message as an error.
                        userParametersActivity.loadPage(1);
                     } catch (Exception e) {
                        userParametersActivity.activity.dialogs.showError(e.getMessage());
                     }
                  } else {
                     userParametersActivity.activity.dialogs.showError(message);
                  }
               } else {
                  userParametersActivity.activity.dialogs.showError(message);
               }
            } catch (Exception e) {
               userParametersActivity.activity.dialogs.showError(e.getMessage());
            }
            return;
         }
         case 14: {
            SparseArray array = (SparseArray) result;
            UserShiftsFragment userShiftsFragment = (UserShiftsFragment) target;
            userShiftsFragment.hostActivity.dialogs.showProgress("", false);
            try {
               String status = AppUtils.getString(array, 0);
               String message = AppUtils.getString(array, 1);
               if (!status.isEmpty()) {
                  if (status.equalsIgnoreCase("0")) {
                     // Reloads the page the fragment last asked for, keeping the user where they
                     // were after the change succeeds.
                     userShiftsFragment.loadPage(userShiftsFragment.requestedPage);
                  } else {
                     userShiftsFragment.hostActivity.dialogs.showError(message);
                  }
               } else {
                  userShiftsFragment.hostActivity.dialogs.showError(message);
               }
            } catch (Exception e) {
               userShiftsFragment.hostActivity.dialogs.showError(e.getMessage());
            }
            return;
         }
         default: {
            SparseArray array = (SparseArray) result;
            ViewItemsActivity viewItemsActivity = (ViewItemsActivity) target;
            try {
               viewItemsActivity.activity.dialogs.showProgress("", false);
               String status = AppUtils.getString(array, 0);
               String message = AppUtils.getString(array, 1);
               if (status.isEmpty()) {
                  viewItemsActivity.activity.dialogs.showError(message);
                  return;
               }
               if (status.equalsIgnoreCase("0")) {
                  // Success shows an action dialog whose callback is a MultiCallbackAdapter of
                  // kind 18 wrapping this instance, so the dialog's follow-up is routed back
                  // through this object.
                  viewItemsActivity.activity.dialogs.showAction(message, new MultiCallbackAdapter(this, (byte) 18));
               } else {
                  viewItemsActivity.activity.dialogs.showError(message);
               }
            } catch (Exception e) {
               viewItemsActivity.activity.dialogs.showError(e.getMessage());
            }
            return;
         }
      }
   }

   /**
    * Kinds 12, 15 and the default run the same steps and differ only in the fragment type target
    * is cast to; keep the three in step when changing one. A result code other than RESULT_OK, or
    * no data intent, does nothing.
    */
   @Override
   public void onActivityResult(Object result) {
      byte kind = this.kind;
      // Starts at 2, the finish-with-XX action; the status switch leaves it there only for "XX",
      // and sets 0, 1 or -1 for every other code.
      int action = 2;
      switch (kind) {
         case 12: {
            ActivityResult resultData = (ActivityResult) result;
            TxtpFragment fragment = (TxtpFragment) target;
            if (resultData.getResultCode() == Activity.RESULT_OK) {
               Intent intent = resultData.getData();
               if (intent != null) {
                  BaseBundle extras = intent.getExtras();
                  String status;
                  String message;
                  if (extras != null) {
                     if (extras.containsKey("Text")) {
                        extras.getString("Text");
                     }
                     // A missing Status key yields an empty status. When both Message and MSG are
                     // present, MSG wins; for example, Message "Saved" with MSG "Done" leaves
                     // message "Done".
                     status = extras.containsKey("Status") ? extras.getString("Status") : "";
                     if (extras.containsKey("Message")) {
                        message = extras.getString("Message");
                     } else {
                        message = "";
                     }
                     if (extras.containsKey("MSG")) {
                        message = extras.getString("MSG");
                     }
                  } else {
                     status = "";
                     message = "";
                  }
                  // The status goes through MiscUtils.trimNonNull before matching, so the switch
                  // never sees a null.
                  String code = MiscUtils.trimNonNull(status);
                  // Maps "0" to info, "1" to error and "XX" to finishing the host; any other code,
                  // for example "2", becomes -1, and the second switch ignores it.
                  switch (code) {
                     case "0":
                        action = 0;
                        break;
                     case "1":
                        action = 1;
                        break;
                     case "XX":
                        break;
                     default:
                        action = -1;
                        break;
                  }
                  switch (action) {
                     case 0: {
                        // A Message or MSG extra stored as null ends the callback here with a
                        // NullPointerException rather than showing a dialog.
                        Objects.requireNonNull(message);
                        // An empty message on success shows no dialog at all.
                        if (!message.isEmpty()) {
                           fragment.hostActivity.dialogs.showInfo(message);
                        }
                        break;
                     }
                     case 1: {
                        Objects.requireNonNull(message);
                        if (!message.isEmpty()) {
                           fragment.hostActivity.dialogs.showError(message);
                        }
                        break;
                     }
                     case 2: {
                        // The host finishes with RESULT_OK and a reply holding Status "XX" and an
                        // empty Message, handing the XX outcome up to whatever launched the host.
                        Intent reply = MiscUtils.buildExtrasIntent("Status", "XX", "Message", "");
                        fragment.hostActivity.setResult(Activity.RESULT_OK, reply);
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
         // Same handling as kind 12, but the messages and the finish go through the
         // UsersFragment's host activity.
         case 15: {
            ActivityResult resultData = (ActivityResult) result;
            UsersFragment fragment = (UsersFragment) target;
            if (resultData.getResultCode() == Activity.RESULT_OK) {
               Intent intent = resultData.getData();
               if (intent != null) {
                  BaseBundle extras = intent.getExtras();
                  String status;
                  String message;
                  if (extras != null) {
                     if (extras.containsKey("Text")) {
                        extras.getString("Text");
                     }
                     status = extras.containsKey("Status") ? extras.getString("Status") : "";
                     if (extras.containsKey("Message")) {
                        message = extras.getString("Message");
                     } else {
                        message = "";
                     }
                     if (extras.containsKey("MSG")) {
                        message = extras.getString("MSG");
                     }
                  } else {
                     status = "";
                     message = "";
                  }
                  String code = MiscUtils.trimNonNull(status);
                  switch (code) {
                     case "0":
                        action = 0;
                        break;
                     case "1":
                        action = 1;
                        break;
                     case "XX":
                        break;
                     default:
                        action = -1;
                        break;
                  }
                  switch (action) {
                     case 0: {
                        Objects.requireNonNull(message);
                        if (!message.isEmpty()) {
                           fragment.hostActivity.dialogs.showInfo(message);
                        }
                        break;
                     }
                     case 1: {
                        Objects.requireNonNull(message);
                        if (!message.isEmpty()) {
                           fragment.hostActivity.dialogs.showError(message);
                        }
                        break;
                     }
                     case 2: {
                        Intent reply = MiscUtils.buildExtrasIntent("Status", "XX", "Message", "");
                        fragment.hostActivity.setResult(Activity.RESULT_OK, reply);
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
         // Same handling as kind 12 for any other kind, casting target to WarehouseFragment; a
         // kind meant for another fragment type fails at this cast.
         default: {
            ActivityResult resultData = (ActivityResult) result;
            WarehouseFragment fragment = (WarehouseFragment) target;
            if (resultData.getResultCode() == Activity.RESULT_OK) {
               Intent intent = resultData.getData();
               if (intent != null) {
                  BaseBundle extras = intent.getExtras();
                  String status;
                  String message;
                  if (extras != null) {
                     if (extras.containsKey("Text")) {
                        extras.getString("Text");
                     }
                     status = extras.containsKey("Status") ? extras.getString("Status") : "";
                     if (extras.containsKey("Message")) {
                        message = extras.getString("Message");
                     } else {
                        message = "";
                     }
                     if (extras.containsKey("MSG")) {
                        message = extras.getString("MSG");
                     }
                  } else {
                     status = "";
                     message = "";
                  }
                  String code = MiscUtils.trimNonNull(status);
                  switch (code) {
                     case "0":
                        action = 0;
                        break;
                     case "1":
                        action = 1;
                        break;
                     case "XX":
                        break;
                     default:
                        action = -1;
                        break;
                  }
                  switch (action) {
                     case 0: {
                        Objects.requireNonNull(message);
                        if (!message.isEmpty()) {
                           fragment.hostActivity.dialogs.showInfo(message);
                        }
                        break;
                     }
                     case 1: {
                        Objects.requireNonNull(message);
                        if (!message.isEmpty()) {
                           fragment.hostActivity.dialogs.showError(message);
                        }
                        break;
                     }
                     case 2: {
                        Intent reply = MiscUtils.buildExtrasIntent("Status", "XX", "Message", "");
                        fragment.hostActivity.setResult(Activity.RESULT_OK, reply);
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
      }
   }

   /**
    * Kind 4 finishes the activity reached through TaskSheetCallbacks, 5 reloads tender types from
    * page 1 and 6 cancels the ticket lines screen. Every other kind, including 9, unwraps a
    * DispatchAdapter and finishes the time terminal's activity.
    */
   @Override
   public void onClose() {
      switch (this.kind) {
         case 4:
            ((TaskSheetCallbacks) this.target).activity.activity.finish();
            return;
         case 5:
            ((TenderTypesFragment) ((CallbackDispatcher4) this.target).target).loadPage(1);
            return;
         case 6:
            ((TicketLinesActivity) this.target).finishWithCancel();
            return;
         default:
            ((TimeTerminalActivity) ((DispatchAdapter) this.target).target).activity.finish();
            return;
      }
   }

   /**
    * Kinds 4, 5, 6 and 9 do what a dialog close does for them, so a failure leaves the screen in
    * the same state as closing. The query kinds show the error's message. Any other kind, such as
    * 12 or 15, falls to the default and casts target to ViewItemsActivity.
    */
   @Override
   public void onError(Throwable error) {
      switch (this.kind) {
         case 4: 
            ((TaskSheetCallbacks) this.target).activity.activity.finish();
            break;
         case 5: 
            TenderTypesFragment tenderTypesFragment = (TenderTypesFragment) ((CallbackDispatcher4) this.target).target;
            tenderTypesFragment.loadPage(1);
            break;
         case 6: 
            ((TicketLinesActivity) this.target).finishWithCancel();
            break;
         case 7: 
            TillHistoryActivity tillHistoryActivity = (TillHistoryActivity) this.target;
            tillHistoryActivity.activity.dialogs.showError(error.getMessage());
            break;
         case 8: 
            TillStatsActivity tillStatsActivity = (TillStatsActivity) this.target;
            tillStatsActivity.hostActivity.dialogs.showError(error.getMessage());
            break;
         case 9: 
            TimeTerminalActivity timeTerminalActivity = (TimeTerminalActivity) ((DispatchAdapter) this.target).target;
            timeTerminalActivity.activity.finish();
            break;
         case 11: 
            TriggersFragment triggersFragment = (TriggersFragment) this.target;
            triggersFragment.hostActivity.dialogs.showError(error.getMessage());
            break;
         case 13: 
            UserParametersActivity userParametersActivity = (UserParametersActivity) this.target;
            userParametersActivity.activity.dialogs.showError(error.getMessage());
            break;
         case 14: 
            UserShiftsFragment userShiftsFragment = (UserShiftsFragment) this.target;
            userShiftsFragment.hostActivity.dialogs.showError(error.getMessage());
            break;
         default: 
            ViewItemsActivity viewItemsActivity = (ViewItemsActivity) this.target;
            viewItemsActivity.activity.dialogs.showError(error.getMessage());
            break;
      }

   }

   /**
    * With only a default case, every kind gets Object's identity-based string.
    */
   @Override
   public String toString() {
      switch (this.kind) {
         default:
            return super.toString();
      }
   }

   /**
    * Sets kind and target together, so callbacks can fire as soon as the instance is handed out.
    */
   public ConfigKey(Object target, byte kind) {
      this.kind = kind;
      this.target = target;
   }

   /**
    * Fixes kind at 1 and keeps an unmodifiable view of the list. Writes through target throw
    * UnsupportedOperationException, while later changes made to the original ArrayList still show
    * through the view.
    */
   public ConfigKey(ArrayList list) {
      this.kind = 1;
      this.target = Collections.unmodifiableList(list);
   }
}
