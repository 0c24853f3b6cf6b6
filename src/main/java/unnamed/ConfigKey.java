package unnamed;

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
 * One class serves many callback roles, and kind selects the behaviour. The runtime type of target
 * must match what the kind's methods cast it to, or they throw ClassCastException. The barcode
 * getters need a BarcodeResult, and createEntry needs an EntryStore.
 */
public final class ConfigKey implements SingleObserver, DialogCallback, ActivityResultCallback, ResultObserver, StateListener, BarcodeSource, MenuCallback,
      ActivityResultHandler, ResponseCallback, SegmentLookup {

   /* selects which of the combined behaviours this instance provides */
   public final byte kind;
   /**
    * The type of target depends on kind. Kind 19 holds a SparseIntArray, kind 21 an EnumMap of
    * ConsentType, and kind 1 an unmodifiable list. Other kinds hold whatever the two-argument
    * constructor was given.
    */
   public Object target;

   /**
    * Only kinds 19 and 21 create their own target. Any other kind leaves target null until it is
    * assigned.
    */
   public ConfigKey(byte kind) {
      this.kind = kind;
      switch (kind) {
         case 19: {
            // reading the shared instance makes sure it is initialised
            Object availability = ApiAvailability.DEFAULT;
            target = new SparseIntArray();
            return;
         }
         case 21:
            target = new EnumMap<>(ConsentType.class);
            return;
         default:
            return;
      }
   }

   private final void onAttach() {
   }

   private final void onDetach() {
   }

   private final void onCreated(CallbackResult result) {
   }

   private final void onStarted(CallbackResult result) {
   }

   private final void onResumed(CallbackResult result) {
   }

   private final void onPaused(CallbackResult result) {
   }

   private final void onStopped(CallbackResult result) {
   }

   private final void onDestroyed(CallbackResult result) {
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
    * Results are cached per minimum version, and -1 marks a version with no cached entry. The
    * lookup and the compute step take the lock separately, so two threads may both compute the
    * same version. The later put then overwrites the earlier one.
    */
   public int getAvailability(Context context, ApiClient client) {
      Checks.notNull(context);
      Checks.notNull(client);
      int minVersion = client.getMinVersion();
      SparseIntArray cache = (SparseIntArray) target;
      int cached;
      synchronized (cache) {
         cached = cache.get(minVersion, -1);
      }
      if (cached != -1) {
         return cached;
      }
      SparseIntArray results = (SparseIntArray) target;
      synchronized (results) {
         int result = 0;
         int index = 0;
         // a newer version already reported as available means this one is available too
         while (true) {
            if (index >= results.size()) {
               result = -1;
               break;
            }
            int key = results.keyAt(index);
            if (key > minVersion && results.get(key) == 0) {
               break;
            }
            index++;
         }
         // For example, with a cache of {5: 0} and minVersion 3, the loop finds key 5, so 3 is
         // stored as 0 without calling the checker. With a cache of {2: 0}, no larger key matches
         // and the checker decides.
         if (result == -1) {
            result = ApiAvailability.CHECKER.checkAvailability(context, minVersion);
         }
         results.put(minVersion, result);
         return result;
      }
   }

   public NamedEntry createEntry(String name, boolean flag) {
      EntryStore store = (EntryStore) target;
      return new NamedEntry(name, store, flag);
   }

   /**
    * The code mapping is: -30 to TCF, -20 and 0 to API, -10 to MANIFEST, 30 to INITIALIZATION, and
    * anything else to UNSET. The new status replaces any earlier one for the type. The target must
    * be the EnumMap set up for kind 21.
    */
   public void setStatusFromCode(ConsentType type, int code) {
      ConsentStatus status;
      if (code != -30) {
         if (code != -20) {
            if (code == -10) {
               status = ConsentStatus.MANIFEST;
            } else if (code != 0) {
               status = code != 30 ? ConsentStatus.UNSET : ConsentStatus.INITIALIZATION;
            } else {
               status = ConsentStatus.API;
            }
         } else {
            status = ConsentStatus.API;
         }
      } else {
         status = ConsentStatus.TCF;
      }
      ((EnumMap) target).put(type, status);
   }

   public void setStatus(ConsentType type, ConsentStatus status) {
      ((EnumMap) target).put(type, status);
   }

   @Override
   public void onEmpty() {
      byte kind = this.kind;
   }

   @Override
   public long computeCount() {
      return 0L;
   }

   @Override
   public long getValue(long var1) {
      return 1L;
   }

   @Override
   public long computeRatio(long var1, long var3) {
      return 1L;
   }

   @Override
   public long computeDelay(long var1) {
      return 0L;
   }

   /**
    * The first argument is ignored.
    */
   @Override
   public long pickSecond(long var1, long var3) {
      return var3;
   }

   @Override
   public boolean onActionItemClicked(MenuModel menu, MenuItem item) {
      return false;
   }

   @Override
   public long computeSpan(long var1, long var3) {
      return 0L;
   }

   /**
    * This returns the axis-aligned box around the corner points. For example, points (2,5) and
    * (8,1) give Rect(2,1,8,5). When points is null the result is null. An empty array skips the
    * loop, leaving left and top at MAX_VALUE and right and bottom at MIN_VALUE. A null element
    * throws.
    */
   @Override
   public Rect getBounds() {
      Point[] points = ((BarcodeResult) target).points;
      if (points != null) {
         int right = Integer.MIN_VALUE;
         int left = Integer.MAX_VALUE;
         int top = Integer.MAX_VALUE;
         int bottom = Integer.MIN_VALUE;
         for (int index = 0; index < points.length; index++) {
            Point point = points[index];
            left = Math.min(left, point.x);
            right = Math.max(right, point.x);
            top = Math.min(top, point.y);
            bottom = Math.max(bottom, point.y);
         }
         return new Rect(left, top, right, bottom);
      }
      return null;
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

   @Override
   public void onSuccess(Object result) {
      onQueryComplete(result);
   }

   @Override
   public void onQueryComplete(Object result) {
      switch (kind) {
         case 7: {
            SparseArray array = (SparseArray) result;
            TillHistoryActivity tillHistoryActivity = (TillHistoryActivity) target;
            try {
               tillHistoryActivity.activity.dialogs.showProgress("", false);
               String status = SparseArrays.stringAt(array, 0);
               String message = SparseArrays.stringAt(array, 1);
               if (status.isEmpty()) {
                  tillHistoryActivity.activity.dialogs.showError(message);
                  return;
               }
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
            tillStatsActivity.activity.dialogs.showProgress("", false);
            try {
               // A new adapter replaces the old one on every result, and its data holder is
               // attached after setAdapter. The session message is shown as an error even when the
               // stats loaded.
               RecordAdapter adapter = tillStatsActivity.statsAdapter = new RecordAdapter(list, (byte) 11);
               tillStatsActivity.statsList.setAdapter(adapter);
               RecordAdapter currentAdapter = tillStatsActivity.statsAdapter;
               DataHolder holder = new DataHolder();
               holder.items = list;
               currentAdapter.dataHolder = holder;
               tillStatsActivity.setHasData(!list.isEmpty());
               if (!tillStatsActivity.session.message.isEmpty()) {
                  tillStatsActivity.activity.dialogs.showError(tillStatsActivity.session.message);
               }
            } catch (Exception e) {
               tillStatsActivity.setHasData(false);
               tillStatsActivity.activity.dialogs.showError(e.getMessage());
            }
            return;
         }
         case 11: {
            SparseArray array = (SparseArray) result;
            TriggersFragment triggersFragment = (TriggersFragment) target;
            triggersFragment.hostActivity.dialogs.showProgress("", false);
            try {
               String status = SparseArrays.stringAt(array, 0);
               String message = SparseArrays.stringAt(array, 1);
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
               String status = SparseArrays.stringAt(array, 0);
               String message = SparseArrays.stringAt(array, 1);
               if (!status.isEmpty()) {
                  if (status.equalsIgnoreCase("0")) {
                     try {
                        // A failed reload is swallowed, so the user sees nothing for it.
                        userParametersActivity.loadParameters(userParametersActivity.parameterKey);
                     } catch (Exception e) {
                        e.fillInStackTrace();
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
               String status = SparseArrays.stringAt(array, 0);
               String message = SparseArrays.stringAt(array, 1);
               if (!status.isEmpty()) {
                  if (status.equalsIgnoreCase("0")) {
                     userShiftsFragment.loadShifts(userShiftsFragment.selectedUser);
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
               String status = SparseArrays.stringAt(array, 0);
               String message = SparseArrays.stringAt(array, 1);
               if (status.isEmpty()) {
                  viewItemsActivity.activity.dialogs.showError(message);
                  return;
               }
               if (status.equalsIgnoreCase("0")) {
                  // On success the message is shown with an action whose callback wraps this
                  // instance as kind 18.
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

   @Override
   public int getFormat() {
      return ((BarcodeResult) this.target).format;
   }

   @Override
   public void onChanged(CallbackResult result) {
      byte kind = this.kind;
   }

   @Override
   public long computeMax(long var1, long var3) {
      // This is one above Long.MIN_VALUE, not Long.MIN_VALUE itself.
      return -9223372036854775807L;
   }

   /**
    * Kind 12 serves the TxtpFragment target, kind 15 the UsersFragment target, and every other
    * kind the WarehouseFragment target. The handling is the same for each. Nothing happens unless
    * the result code is -1 (RESULT_OK) and data is present.
    */
   @Override
   public void onActivityResult(Object result) {
      byte kind = this.kind;
      // The value 2 stands until a status of "XX" leaves it untouched. That case finishes the host
      // activity with an "XX" reply, so this starting value must stay 2.
      int action = 2;
      switch (kind) {
         case 12: {
            ResultData resultData = (ResultData) result;
            BaseFragment fragment = (TxtpFragment) target;
            if (resultData.resultCode == -1) {
               Intent intent = resultData.data;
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
                        // When both keys are present, "MSG" overrides "Message".
                        message = extras.getString("MSG");
                     }
                  } else {
                     status = "";
                     message = "";
                  }
                  String code = IntentHelper.clean(status);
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
                        // Unrecognised status codes, including an empty status, map to -1 and are
                        // ignored.
                        action = -1;
                        break;
                  }
                  switch (action) {
                     case 0: {
                        // A "Message" or "MSG" extra that holds null makes this throw
                        // NullPointerException. An empty message shows nothing.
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
                        Intent reply = IntentHelper.buildResult("Status", "XX", "Message", "");
                        fragment.hostActivity.setResult(-1, reply);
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
         case 15: {
            ResultData resultData = (ResultData) result;
            BaseFragment fragment = (UsersFragment) target;
            if (resultData.resultCode == -1) {
               Intent intent = resultData.data;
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
                  String code = IntentHelper.clean(status);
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
                        Intent reply = IntentHelper.buildResult("Status", "XX", "Message", "");
                        fragment.hostActivity.setResult(-1, reply);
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
            ResultData resultData = (ResultData) result;
            BaseFragment fragment = (WarehouseFragment) target;
            if (resultData.resultCode == -1) {
               Intent intent = resultData.data;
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
                  String code = IntentHelper.clean(status);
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
                        Intent reply = IntentHelper.buildResult("Status", "XX", "Message", "");
                        fragment.hostActivity.setResult(-1, reply);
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

   @Override
   public String getLabel() {
      return ((BarcodeResult) this.target).label;
   }

   @Override
   public int getLimit() {
      return ((BarcodeResult) this.target).limit;
   }

   /**
    * The argument is ignored, and the same target comes back for every value.
    */
   @Override
   public SegmentUri getRecord(long var1) {
      return (SegmentUri) this.target;
   }

   @Override
   public long computeOffset(long var1, long var3) {
      return 0L;
   }

   /**
    * Only 200, 204 and 304 count as a response; any other status is logged with the error and
    * nothing else changes. Kind 20 reaches the analytics core through a task, and every other kind
    * holds the core directly as target.
    */
   @Override
   public void onNetworkResponse(int status, Throwable error, byte[] body) {
      switch (this.kind) {
         case 20: {
            CoreTask task = (DeepLinkTask) target;
            if (status != 200 && status != 204) {
               if (status != 304) {
                  AppLogger logger = ((AnalyticsCore) task.core).logger;
                  AnalyticsCore.ensureLogger(logger);
                  logger.errorLog.logWith("Network Request for Deferred Deep Link failed. response, exception", status, error);
                  return;
               }
               status = 304;
            }
            // An accepted status that still arrives with an error is logged as a failed request,
            // and the checked flag is not set.
            if (error == null) {
               AnalyticsCore core = (AnalyticsCore) task.core;
               PreferenceHolder settings = core.settings;
               RemoteConfig remoteConfig = core.remoteConfig;
               AppLogger logger = core.logger;
               LinkValidator linkValidator = core.linkValidator;
               AnalyticsCore.requireNonNull(settings);
               // The link is marked as checked before the body is read, so an empty, blank or
               // unparsable response still counts as checked.
               settings.deepLinkChecked.set(true);
               if (body != null && body.length != 0) {
                  // Bytes are decoded with the platform default charset, which is UTF-8 on
                  // Android.
                  String response = new String(body);
                  try {
                     JSONObject json = new JSONObject(response);
                     // Missing fields fall back to empty strings, and a missing timestamp falls
                     // back to 0.0. Only an empty deep link stops processing here.
                     String deepLink = json.optString("deeplink", "");
                     if (TextUtils.isEmpty(deepLink)) {
                        AnalyticsCore.ensureLogger(logger);
                        logger.infoLog.info("Deferred Deep Link is empty.");
                        return;
                     }
                     String gclid = json.optString("gclid", "");
                     String gbraid = json.optString("gbraid", "");
                     String gadSource = json.optString("gad_source", "");
                     double timestamp = json.optDouble("timestamp", 0.0);
                     Bundle params = new Bundle();
                     AnalyticsCore.requireNonNull(linkValidator);
                     // When the link fails validation, a campaign event is still sent if the
                     // deferred-links flag is on and the config flag is supported. That event
                     // carries only what applyParams takes from the URI plus the ddp source, with
                     // no click ids, and no timestamp is recorded.
                     if (!linkValidator.isValid(deepLink)) {
                        AnalyticsCore.ensureLogger(logger);
                        logger.errorLog.logWithFields("Deferred Deep Link validation failed. gclid, gbraid, deep link", gclid, gbraid,
                              deepLink);
                        FlagDefaults.load();
                        if (remoteConfig.getBoolean(null, FlagKeys.DEFERRED_LINKS) && LinkValidator.isSupported(core.getConfig().getEnabledFlag())) {
                           linkValidator.applyParams(params, Uri.parse(deepLink), false);
                           params.putString("_cis", "ddp");
                           EventLogger eventLogger = core.eventLogger;
                           AnalyticsCore.ensureEvents(eventLogger);
                           eventLogger.logEvent("auto", "_cmp", params);
                           return;
                        }
                        return;
                     }
                     // gbraid and gad_source are added only when non-empty, but gclid is always
                     // put, even as an empty string.
                     if (!TextUtils.isEmpty(gbraid)) {
                        params.putString("gbraid", gbraid);
                     }
                     if (!TextUtils.isEmpty(gadSource)) {
                        params.putString("gad_source", gadSource);
                     }
                     params.putString("gclid", gclid);
                     params.putString("_cis", "ddp");
                     FlagDefaults.load();
                     if (remoteConfig.getBoolean(null, FlagKeys.DEFERRED_LINKS) && LinkValidator.isSupported(core.getConfig().getEnabledFlag())) {
                        linkValidator.applyParams(params, Uri.parse(deepLink), true);
                     }
                     EventLogger eventLogger = core.eventLogger;
                     AnalyticsCore.ensureEvents(eventLogger);
                     eventLogger.logEvent("auto", "_cmp", params);
                     // The timestamp is recorded only for a link that passed validation, after its
                     // event has been logged.
                     linkValidator.recordTimestamp(deepLink, timestamp);
                     return;
                  } catch (JSONException e) {
                     AppLogger parseLogger = core.logger;
                     AnalyticsCore.ensureLogger(parseLogger);
                     parseLogger.warnLog.warn("Failed to parse the Deferred Deep Link response. exception", e);
                     return;
                  }
               }
               AnalyticsCore.ensureLogger(logger);
               logger.infoLog.info("Deferred Deep Link response empty.");
               return;
            }
            AppLogger logger = ((AnalyticsCore) task.core).logger;
            AnalyticsCore.ensureLogger(logger);
            logger.errorLog.logWith("Network Request for Deferred Deep Link failed. response, exception", status, error);
            return;
         }
         default: {
            AnalyticsCore core = (AnalyticsCore) target;
            EventLogger eventLogger = core.eventLogger;
            RemoteConfig remoteConfig = core.remoteConfig;
            AppLogger logger = core.logger;
            if (status != 200 && status != 204) {
               if (status != 304) {
                  AnalyticsCore.ensureLogger(logger);
                  logger.errorLog.logWith("Network Request for Deferred Deep Link failed. response, exception", status, error);
                  return;
               }
               status = 304;
            }
            if (error == null) {
               PreferenceHolder settings = core.settings;
               AnalyticsCore.requireNonNull(settings);
               settings.deepLinkChecked.set(true);
               if (body != null && body.length != 0) {
                  String response = new String(body);
                  try {
                     JSONObject json = new JSONObject(response);
                     String deepLink = json.optString("deeplink", "");
                     if (TextUtils.isEmpty(deepLink)) {
                        AnalyticsCore.ensureLogger(logger);
                        logger.infoLog.info("Deferred Deep Link is empty.");
                        return;
                     }
                     String gclid = json.optString("gclid", "");
                     String gbraid = json.optString("gbraid", "");
                     String gadSource = json.optString("gad_source", "");
                     double timestamp = json.optDouble("timestamp", 0.0);
                     Bundle params = new Bundle();
                     LinkValidator linkValidator = core.linkValidator;
                     AnalyticsCore.requireNonNull(linkValidator);
                     if (!linkValidator.isValid(deepLink)) {
                        AnalyticsCore.ensureLogger(logger);
                        logger.errorLog.logWithFields("Deferred Deep Link validation failed. gclid, gbraid, deep link", gclid, gbraid,
                              deepLink);
                        FlagDefaults.load();
                        if (remoteConfig.getBoolean(null, FlagKeys.DEFERRED_LINKS) && LinkValidator.isSupported(core.getConfig().getEnabledFlag())) {
                           linkValidator.applyParams(params, Uri.parse(deepLink), false);
                           params.putString("_cis", "ddp");
                           eventLogger.logEvent("auto", "_cmp", params);
                           return;
                        }
                        return;
                     }
                     if (!TextUtils.isEmpty(gbraid)) {
                        params.putString("gbraid", gbraid);
                     }
                     if (!TextUtils.isEmpty(gadSource)) {
                        params.putString("gad_source", gadSource);
                     }
                     params.putString("gclid", gclid);
                     params.putString("_cis", "ddp");
                     FlagDefaults.load();
                     if (remoteConfig.getBoolean(null, FlagKeys.DEFERRED_LINKS) && LinkValidator.isSupported(core.getConfig().getEnabledFlag())) {
                        linkValidator.applyParams(params, Uri.parse(deepLink), true);
                     }
                     eventLogger.logEvent("auto", "_cmp", params);
                     linkValidator.recordTimestamp(deepLink, timestamp);
                     return;
                  } catch (JSONException e) {
                     AnalyticsCore.ensureLogger(logger);
                     logger.warnLog.warn("Failed to parse the Deferred Deep Link response. exception", e);
                     return;
                  }
               }
               AnalyticsCore.ensureLogger(logger);
               logger.infoLog.info("Deferred Deep Link response empty.");
               return;
            }
            AnalyticsCore.ensureLogger(logger);
            logger.errorLog.logWith("Network Request for Deferred Deep Link failed. response, exception", status, error);
            return;
         }
      }
   }

   @Override
   public void onClose() {
      switch (this.kind) {
         case 4:
            ((TaskSheetCallbacks) this.target).activity.host.finish();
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
    * Kinds 4, 5, 6 and 9 close or reload exactly as onClose does. The other kinds show the error's
    * message, which may be null.
    */
   @Override
   public void onError(Throwable error) {
      switch (this.kind) {
         case 4: 
            ((TaskSheetCallbacks) this.target).activity.host.finish();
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
            tillStatsActivity.activity.dialogs.showError(error.getMessage());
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

   @Override
   public String getTitle() {
      return ((BarcodeResult) this.target).title;
   }

   @Override
   public Point[] getPoints() {
      return ((BarcodeResult) this.target).points;
   }

   @Override
   public void onDestroyActionMode(MenuModel menu) {
      Toolbar toolbar = (Toolbar) target;
      OverflowPresenter presenter = toolbar.c.F0;
      // listeners are only told to prepare the menu when no overflow is about to show
      if (presenter == null || !presenter.isOverflowPending()) {
         // CopyOnWriteArrayList iterates over a snapshot, so listeners may add or remove
         // themselves during refreshMenu without a ConcurrentModificationException.
         for (MenuListener listener : (CopyOnWriteArrayList<MenuListener>) toolbar.S0.L) {
            listener.owner.refreshMenu();
         }
      }
      // The toolbar's own callback is told in every case, whether or not listeners were refreshed.
      DispatchAdapter callback = toolbar.a1;
      if (callback != null) {
         callback.onDestroyActionMode(menu);
      }
   }

   @Override
   public boolean isFixed() {
      return true;
   }

   /**
    * For kind 21 the string is "1" followed by one status code per ConsentType, in enum
    * declaration order. Types with no entry, or a null entry, are written as UNSET. Adding or
    * reordering ConsentType constants therefore changes the layout of this string.
    */
   @Override
   public String toString() {
      switch (this.kind) {
         case 21:
            StringBuilder builder = new StringBuilder("1");

            for (ConsentType type : ConsentType.values()) {
               ConsentStatus status = (ConsentStatus) ((EnumMap) this.target).get(type);
               if (status == null) {
                  status = ConsentStatus.UNSET;
               }

               builder.append(status.code);
            }

            return builder.toString();
         default:
            return super.toString();
      }
   }

   public ConfigKey(Object target, byte kind) {
      this.kind = kind;
      this.target = target;
   }

   /**
    * The map is copied, so later changes to the caller's map do not reach this instance. Keys must
    * be ConsentType values, or putAll throws.
    */
   public ConfigKey(EnumMap map) {
      this.kind = 21;
      EnumMap copy = new EnumMap<>(ConsentType.class);
      this.target = copy;
      copy.putAll(map);
   }

   /**
    * The unmodifiable wrapper is a view, so later changes the caller makes to the list still show
    * through. Only writes through this reference are rejected.
    */
   public ConfigKey(ArrayList list) {
      this.kind = 1;
      this.target = Collections.unmodifiableList(list);
   }
}
