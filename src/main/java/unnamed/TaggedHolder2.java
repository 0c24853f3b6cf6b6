/*
 * Multiplexes several unrelated roles in one class, chosen by the type byte set in the
 * constructor. The meaning of holder, buffer and extra depends on that role. As type 12 it reads
 * trimmed, non-empty lines from a reader, serving pushed-back lines first. As type 23 it runs the
 * Play in-app update flow: checkForUpdate, then finishUpdateCheck, then showInstallSnackbar. As
 * type 22 it wraps styled attributes. The share callbacks use the ReceiptTextBuilder in extra. As
 * an Rx SingleObserver it handles file export (2), authentication (3) and printer test results (20
 * and default), routing outcomes to dialogs.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.work.impl.foreground.SystemForegroundService;

import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.solrinix.genservicedesk.MainActivity;
import com.solrinix.genservicedesk.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.logging.Level;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import za.co.melsania.genesissystems.views.AuthActivity;
import za.co.melsania.genesissystems.views.ui.printersettings.PrinterSettingsFragment;
import za.co.melsania.genesissystems.widgets.MyAppActivity;

public final class TaggedHolder2 implements
        ShareCallback, io.reactivex.rxjava3.core.SingleObserver {
   public static final ByteHolder2 FACTORY = new ByteHolder2();
   // Selects which of the merged roles this instance plays.
   public final byte type;
   /**
    * Role-dependent slot: the reader for type 12, the activity for types 23 and default, the
    * context for 22, the result listener for 2, the site info for 3, the printer config for 20, or
    * the text to share.
    */
   public Object holder;
   /**
    * Role-dependent slot: the pushback deque for type 12, the AppUpdateManager for 23, the
    * TypedArray for 22, the dialog for 2, the device id for 3, the loader for 20, the printer
    * config for default, or the bitmap to share.
    */
   public Object buffer;
   /**
    * Role-dependent slot: the cached next line for type 12, the update listener for 23, the
    * activity or fragment owning subscriptions for 2, 3 and 20, the loader for default, or the
    * ReceiptTextBuilder for the share callbacks.
    */
   public Object extra;

   /**
    * Resolves the attributes with defStyleRes 0 and returns a type 22 instance holding the
    * TypedArray; the caller must call recycleAttributes once it has finished reading values.
    */
   public static TaggedHolder2 obtain(Context context, AttributeSet attrs, int[] attrIds, int defStyleAttr) {
      return new TaggedHolder2(context, context.obtainStyledAttributes(attrs, attrIds, defStyleAttr, 0));
   }

   /**
    * The bodies of these private lifecycle-style hooks are empty, so calling them has no effect.
    */
   private final void onCreateNothing() {
   }

   private final void onDestroyNothing() {
   }

   private final void onPauseNothing() {
   }

   private final void onResumeNothing() {
   }

   private final void onAttachNothing(Releasable2 disposable) {
   }

   /**
    * Keeps at most one look-ahead line in extra, so repeated calls without nextLine do not consume
    * further input. Pushed-back lines take priority and are returned as stored, without trimming
    * or an emptiness check. Lines from the reader are trimmed, and blank ones are skipped. Returns
    * false only when the reader reaches end of stream.
    */
   public boolean hasNextLine() throws IOException {
      ArrayDeque pushbackLines = (ArrayDeque)this.buffer;
      if ((String)this.extra == null) {
         if (!pushbackLines.isEmpty()) {
            String line = (String)pushbackLines.poll();
            // getClass serves purely as a null check on the polled value.
            line.getClass();
            this.extra = line;
            return true;
         }

         String line;
         do {
            String rawLine = ((BufferedReader)this.holder).readLine();
            // Storing the raw value before the null check means extra is left null at end of
            // stream, so a later call tries the reader again instead of returning a stale line.
            this.extra = rawLine;
            if (rawLine == null) {
               return false;
            }

            // For example, "  42 " becomes "42", while "   " becomes "" and the loop reads the
            // next line.
            line = rawLine.trim();
            this.extra = line;
         } while (line.isEmpty());
      }

      // Reached directly when a line is already cached, or after the loop has stored a non-empty
      // line.
      return true;
   }

   /**
    * First step of the update flow for type 23. It stores the manager in buffer and the install
    * listener in extra. On any failure both are cleared, so finishUpdateCheck and the snackbar
    * fallback then do nothing.
    */
   public void checkForUpdate() {
      MyAppActivity activity = (MyAppActivity)this.holder;

      try {
         // The manager is created only when AppUtils allows checks for this activity; otherwise
         // buffer stays as it was.
         if (AppUtils.canCheckForUpdates(activity)) {
            AppUpdateManager manager = AppUpdateManagerFactory.create(activity);
            this.buffer = manager;
            SourceHolder listener = new SourceHolder(this);
            this.extra = listener;
            manager.registerListener(listener);
         }
      } catch (Exception e) {
         ErrorLogger.logError(e, "APK_UPDATE");
         this.buffer = null;
         this.extra = null;
      }
   }

   /**
    * Requires a prior successful checkForUpdate, since a null manager skips the query. The update
    * info arrives asynchronously: success goes to an ActionDispatcher2 (tag 24) that holds this
    * instance, and failure goes to a MultiHandler (tag 29).
    */
   public void finishUpdateCheck() {
      try {
         MyAppActivity activity = (MyAppActivity)this.holder;
         if ((AppUpdateManager)this.buffer != null && AppUtils.canCheckForUpdates(activity)) {
            Task<AppUpdateInfo> aInfo = ((AppUpdateManager)this.buffer).getAppUpdateInfo();
            aInfo.addOnSuccessListener(new ActionDispatcher2(this, (byte)24)::onResult);
            aInfo.addOnFailureListener(new MultiHandler((byte)29)::onFailure);
         }
      } catch (Exception e) {
         ErrorLogger.logError(e, "APK_UPDATE");
      }
   }

   /**
    * Returns the look-ahead line and clears extra, so the next hasNextLine call advances.
    */
   public String nextLine() throws IOException {
      if (this.hasNextLine()) {
         String line = (String)this.extra;
         this.extra = null;
         return line;
      }
      // The empty case is handed to MultiRoleHandler.throwNoSuchElement; the null return below is
      // reached only if that call returns normally.
      MultiRoleHandler.throwNoSuchElement();
      return null;
   }

   /**
    * Shows an indefinite snackbar on the pageMain view whose INSTALL action runs a ClickHandler3
    * (tag 8) bound to this instance. If building or showing the snackbar throws, for example
    * because the view is not found, it calls completeUpdate directly when a manager is held; any
    * error from that call is caught here.
    */
   public void showInstallSnackbar() {
      MyAppActivity context = (MyAppActivity)this.holder;

      try {
         Snackbar sNack = Snackbar.make(context.findViewById(R.id.pageMain), "An update has just been downloaded.\nRestart to update", Snackbar.LENGTH_INDEFINITE);
         ClickHandler3 mClickListener = new ClickHandler3(this, null, (byte)8);
         sNack.setAction("INSTALL", new ButtonClickListener(sNack, mClickListener, (byte)28));

         int color = context.getColor(R.color.colorPrimary);
         sNack.setActionTextColor(color);
         sNack.show();
      } catch (Exception e) {
         try {
            AppUpdateManager manager = (AppUpdateManager)this.buffer;
            if (manager != null) {
               manager.completeUpdate();
            }
         } catch (Exception e1) {
            e1.fillInStackTrace();
         }
      }
   }

   /**
    * Type 22 only: returns the TypedArray to the system, and it must not be read afterwards.
    */
   public void recycleAttributes() {
      ((TypedArray)this.buffer).recycle();
   }

   @Override
   public void onStart() {
      // Reads the type but has no other effect.
      byte current = this.type;
   }

   @Override
   public void shareText() {
      // extra is a ReceiptTextBuilder whose elements field holds the MainActivity, and holder is
      // the text to share. A false result from AppUtils means no app accepted the share and
      // produces an error dialog. Exceptions are passed to MultiRoleHandler.throwRuntime.
      MainActivity activity = (MainActivity)((ReceiptTextBuilder)this.extra).elements;

      try {
         if (!AppUtils.shareText(activity.activeActivity, (String)this.holder)) {
            activity.activeActivity.dialogs.showError("Failed To Share Text, No Activity/App Found Supporting Sharing Of Texts");
         }
      } catch (Exception e) {
         MultiRoleHandler.throwRuntime(e);
      }
   }

   @Override
   public void onStop() {
   }

   @Override
   public void showAuthError() {
      ((MainActivity)((ReceiptTextBuilder)this.extra).elements).activeActivity.dialogs.showError("Whoops, failed to generate auth code! Try Again Later");
   }

   @Override
   public void shareBitmap() {
      // A null bitmap makes this a no-op. Otherwise the share name is "genAuthCode_" plus the user
      // code taken from the builder's parameters, for example user code "U7" gives
      // "genAuthCode_U7".
      Bitmap bitmap = (Bitmap)this.buffer;
      ReceiptTextBuilder builder = (ReceiptTextBuilder)this.extra;
      MainActivity activity = (MainActivity)builder.elements;
      if (bitmap != null) {
         try {
            if (!AppUtils.shareImage(activity.activeActivity, "genAuthCode_" + ((User)builder.parameters).userCode, bitmap)) {
               activity.activeActivity.dialogs.showError("Failed To Share Text, No Activity/App Found Supporting Sharing Of Texts");
            }
         } catch (Exception e) {
            MultiRoleHandler.throwRuntime(e);
         }
      }
   }

   /**
    * Every branch reads the SparseArray convention where key 0 is a status code and key 1 a
    * message. The type byte decides both the outcome handling and which of the three fields holds
    * each collaborator.
    */
   @Override
   public void onSuccess(Object obj) {
      switch (this.type) {
         // File export: obj is the produced file, holder the result listener, extra the
         // AuthActivity and buffer the dialog to dismiss.
         case 2: {
            File file = (File)obj;
            ResultListener4 ri = (ResultListener4)this.holder;
            CoreActivity mpActivity = (AuthActivity)this.extra;
            // The busy status is cleared before the result is examined, so it is cleared on every
            // path through this branch.
            mpActivity.hostActivity.dialogs.showStatus("", false);

            try {
               if (file != null) {
                  String path = AppUtils.exportFile(mpActivity.hostActivity, file);
                  SparseArray resError = new SparseArray<>();
                  // A non-empty exported path is reported as code "X" with the path as message. An
                  // empty path is reported as "0" with "Done".
                  if (!path.isEmpty()) {
                     resError.put(0, "X");
                     resError.put(1, path);
                  } else {
                     resError.put(0, "0");
                     resError.put(1, "Done");
                  }
                  ri.onResult(resError);
               } else {
                  SparseArray resError = new SparseArray<>();
                  resError.put(0, "X");
                  resError.put(1, "Couldn't create the file. Please try again.");
                  ri.onResult(resError);
               }

               ((AppDialog)this.buffer).dismiss();
            } catch (Exception e) {
               ri.onFailure(e);
            }
            return;
         }
         // Authentication request: holder is the SiteInfo, buffer the device id and extra the
         // AuthActivity. Key 999 names the method that was used.
         case 3: {
            SparseArray resData = (SparseArray)obj;
            String deviceIdStr = (String)this.buffer;
            SiteInfo tgid = (SiteInfo)this.holder;
            AuthActivity authActivity = (AuthActivity)this.extra;

            try {
               String code = AppUtils.getString(resData, 0);
               String result = AppUtils.getString(resData, 1);
               String methodUsed = AppUtils.getString(resData, 999);
               // For example, result "Sent" and method "SMS" give "Sent<br/><br/>Method USED:
               // <b>SMS</b>".
               String message = result + "<br/><br/>Method USED: <b>" + methodUsed + "</b>";
               // The branches are checked in order: an empty code shows the message as an error,
               // "0" moves on to the OTP dialog, "101" offers a retry, and any other code shows a
               // plain error.
               if (code.isEmpty()) {
                  authActivity.dialogs.showError(message);
               } else if (code.equalsIgnoreCase("0")) {
                  authActivity.inputDialog.dismiss();
                  authActivity.showOtpDialog(tgid, deviceIdStr, methodUsed);
               } else {
                  boolean isRetry = code.equalsIgnoreCase("101");
                  DialogHost dialogs = authActivity.dialogs;
                  if (isRetry) {
                     // The retry dialog carries a ServiceHub (tag 4) with the method, this
                     // observer, the site and the device id, so the request can be repeated with
                     // the same inputs.
                     dialogs.showErrorDialog(true, message, new ServiceHub((byte)4, methodUsed, this, tgid, deviceIdStr));
                  } else {
                     dialogs.showError(message);
                  }
               }
               authActivity.dialogs.showStatus("", false);
            } catch (Exception e) {
               // On an exception, both credential fields are cleared and the exception message is
               // shown.
               authActivity.dialogs.showStatus("", false);
               authActivity.userCodeInput.setText("");
               authActivity.passwordInput.setText("");
               authActivity.dialogs.showError(e.getMessage());
               authActivity.dialogs.showStatus("", false);
            }
            return;
         }
         // Printer settings result: holder is the PrinterConfig, buffer the ActivityLoader and
         // extra the fragment. Only code "0" leads to the per-printer switch on config.user. Kinds
         // without a case show nothing.
         case 20: {
            SparseArray resData = (SparseArray)obj;
            ActivityLoader ef = (ActivityLoader)this.buffer;
            PrinterConfig printerSettings = (PrinterConfig)this.holder;
            PrinterSettingsFragment baseFragment = (PrinterSettingsFragment)this.extra;
            baseFragment.activity.dialogs.showStatus("", false);

            try {
               String code = AppUtils.getString(resData, 0);
               String repMessage = AppUtils.getString(resData, 1);
               if (code.equalsIgnoreCase("0")) {
                  switch (printerSettings.user) {
                     case "SERVICE":
                     case "A4":
                        baseFragment.activity.dialogs.showSuccess("Done.");
                        break;
                     case "BT": {
                        // Bluetooth sends the fixed label command string to the configured address
                        // and reads the same code/message pair from the reply.
                        SparseArray printResult = ef.sendLabelBt("^XA\n~TA000\n~JSN\n^LT0\n^MNW\n^MTT\n^PON\n^PMN\n^LH0,0\n^JMA\n^PR6,6\n~SD15\n^JUS\n^LRN\n^CI27\n^PA0,1,1,0\n^XZ\n^XA\n^MMT\n^PW609\n^LL200\n^LS0\n^FO239,9^GFA,649,1776,16,:Z64:eJyVVEuK3DAQLde4wWhgcCC9F14ZHSErLeYAPZADFVk1OoXwqtAR5kQhp4jUkqxPlCaphXH186tX9VQtgBDEBE3oJlOwNfna4YIccJXPoKeSIQhQL64VqHBBghgLfw78S1FAiXZHiw11rirckfY3FqXCBHqGy5latFLYBvf865pQYLIs6FvCg7DWX+GaOpC+fSsVKZuHj8+P3L4fgHcFv2hJ7Qf+Or3n9glBymDAXs2/TslE6Z2jnfmN8WcGtS8w68sty0sprbKv9pT33C9wjfJ++mXZWdFnVV7r73CLrztIsUjLL7bCYbplfwQtPwiQFzrVy9MfHuyYfBrFcvcFHi9wTl+HcNDMXR98+uDe/aK7XA2F/zG27TnO7Bw95T+v4Ixp+tf/yff6eS+54+vElzFF2zLjHrIxie96fqsvXPsPXIs+hequ9SGfY+Yrj3cNPEIZYyiWbw6y56OK/CR7rsGS/A/69RWSBxHZAI93V0jEjYk8Fwfo9w/rAQZ85MhD1xow5xaObTuOSB8a4Od3zrhHMIwPQIX4C39xJUZ4MOA4Ik4DHE3hd1D04jj1+U82ROPG8jo18Ey+bqChlVBJP5dPK3BeBMINy5cyx6OB0t3afhgL1MO9d3vgZz/S629iiMDs:1CB7\n^FT252,156^A0N,23,23^FH\\^CI28^FDNorthwind^FS^CI27\n^PQ1,0,1,Y\n^XZ\n",
                                printerSettings.address);
                        String printCode = AppUtils.getString(printResult, 0);
                        String printMessage = AppUtils.getString(printResult, 1);
                        boolean printed = printCode.equalsIgnoreCase("0");
                        MyAppActivity activity = baseFragment.activity;
                        if (printed) {
                           // After a successful Bluetooth print, AppGlobals is re-initialized with
                           // its current account and store ids before "Done." is shown.
                           AppGlobals.initialize(activity, AppGlobals.accountId, AppGlobals.storeId);
                           baseFragment.activity.dialogs.showSuccess("Done.");
                        } else {
                           activity.dialogs.showError(printMessage);
                        }
                        break;
                     }
                     case "NET":
                        baseFragment.activity.dialogs.showSuccess("Done.");
                        break;
                     case "USB": {
                        // USB printing passes the configured copies and paper size along with the
                        // same fixed label string; it does not re-initialize AppGlobals.
                        SparseArray printResult = ef.printUsb(printerSettings.copies, printerSettings.paperSize,
                                "^XA\n~TA000\n~JSN\n^LT0\n^MNW\n^MTT\n^PON\n^PMN\n^LH0,0\n^JMA\n^PR6,6\n~SD15\n^JUS\n^LRN\n^CI27\n^PA0,1,1,0\n^XZ\n^XA\n^MMT\n^PW609\n^LL200\n^LS0\n^FO239,9^GFA,649,1776,16,:Z64:eJyVVEuK3DAQLde4wWhgcCC9F14ZHSErLeYAPZADFVk1OoXwqtAR5kQhp4jUkqxPlCaphXH186tX9VQtgBDEBE3oJlOwNfna4YIccJXPoKeSIQhQL64VqHBBghgLfw78S1FAiXZHiw11rirckfY3FqXCBHqGy5latFLYBvf865pQYLIs6FvCg7DWX+GaOpC+fSsVKZuHj8+P3L4fgHcFv2hJ7Qf+Or3n9glBymDAXs2/TslE6Z2jnfmN8WcGtS8w68sty0sprbKv9pT33C9wjfJ++mXZWdFnVV7r73CLrztIsUjLL7bCYbplfwQtPwiQFzrVy9MfHuyYfBrFcvcFHi9wTl+HcNDMXR98+uDe/aK7XA2F/zG27TnO7Bw95T+v4Ixp+tf/yff6eS+54+vElzFF2zLjHrIxie96fqsvXPsPXIs+hequ9SGfY+Yrj3cNPEIZYyiWbw6y56OK/CR7rsGS/A/69RWSBxHZAI93V0jEjYk8Fwfo9w/rAQZ85MhD1xow5xaObTuOSB8a4Od3zrhHMIwPQIX4C39xJUZ4MOA4Ik4DHE3hd1D04jj1+U82ROPG8jo18Ey+bqChlVBJP5dPK3BeBMINy5cyx6OB0t3afhgL1MO9d3vgZz/S629iiMDs:1CB7\n^FT252,156^A0N,23,23^FH\\^CI28^FDNorthwind^FS^CI27\n^PQ1,0,1,Y\n^XZ\n");
                        String printCode = AppUtils.getString(printResult, 0);
                        String printMessage = AppUtils.getString(printResult, 1);
                        boolean printed = printCode.equalsIgnoreCase("0");
                        MyAppActivity activity = baseFragment.activity;
                        if (printed) {
                           activity.dialogs.showSuccess("Done.");
                        } else {
                           activity.dialogs.showError(printMessage);
                        }
                        break;
                     }
                     case "WEB":
                     case "AP80":
                     case "SUNMI":
                     case "ZEB_NET":
                        baseFragment.activity.dialogs.showSuccess("Done.");
                        break;
                     default:
                        break;
                  }
               } else {
                  // Any code other than "0" shows the message at key 1 as an error; code "2" leads
                  // to the same call.
                  boolean isWarning = code.equalsIgnoreCase("2");
                  MyAppActivity activity = baseFragment.activity;
                  if (isWarning) {
                     activity.dialogs.showError(repMessage);
                  } else {
                     activity.dialogs.showError(repMessage);
                  }
               }
            } catch (Throwable e) {
               baseFragment.activity.dialogs.showError(e.getMessage());
            }

            // The loader is closed after both the success and the error paths; failures during
            // close are caught here and not rethrown.
            try {
               ef.close();
            } catch (Exception e) {
               e.fillInStackTrace();
            }
            return;
         }
         // Same printer flow for any other type, reporting to an activity instead of a fragment.
         // The field roles differ from case 20: holder is the activity, buffer the config and
         // extra the loader.
         default: {
            SparseArray resData = (SparseArray)obj;
            ActivityLoader ef = (ActivityLoader)this.extra;
            PrinterConfig printerSettings = (PrinterConfig)this.buffer;
            MyAppActivity mainActivity = (MyAppActivity)this.holder;
            mainActivity.dialogs.showStatus("", false);

            try {
               String code = AppUtils.getString(resData, 0);
               String repMessage1 = AppUtils.getString(resData, 1);
               if (code.equalsIgnoreCase("0")) {
                  switch (printerSettings.user) {
                     case "SERVICE":
                     case "A4":
                        mainActivity.dialogs.showSuccess("Done.");
                        break;
                     case "BT": {
                        SparseArray printResult = ef.sendLabelBt("^XA\n~TA000\n~JSN\n^LT0\n^MNW\n^MTT\n^PON\n^PMN\n^LH0,0\n^JMA\n^PR6,6\n~SD15\n^JUS\n^LRN\n^CI27\n^PA0,1,1,0\n^XZ\n^XA\n^MMT\n^PW609\n^LL200\n^LS0\n^FO239,9^GFA,649,1776,16,:Z64:eJyVVEuK3DAQLde4wWhgcCC9F14ZHSErLeYAPZADFVk1OoXwqtAR5kQhp4jUkqxPlCaphXH186tX9VQtgBDEBE3oJlOwNfna4YIccJXPoKeSIQhQL64VqHBBghgLfw78S1FAiXZHiw11rirckfY3FqXCBHqGy5latFLYBvf865pQYLIs6FvCg7DWX+GaOpC+fSsVKZuHj8+P3L4fgHcFv2hJ7Qf+Or3n9glBymDAXs2/TslE6Z2jnfmN8WcGtS8w68sty0sprbKv9pT33C9wjfJ++mXZWdFnVV7r73CLrztIsUjLL7bCYbplfwQtPwiQFzrVy9MfHuyYfBrFcvcFHi9wTl+HcNDMXR98+uDe/aK7XA2F/zG27TnO7Bw95T+v4Ixp+tf/yff6eS+54+vElzFF2zLjHrIxie96fqsvXPsPXIs+hequ9SGfY+Yrj3cNPEIZYyiWbw6y56OK/CR7rsGS/A/69RWSBxHZAI93V0jEjYk8Fwfo9w/rAQZ85MhD1xow5xaObTuOSB8a4Od3zrhHMIwPQIX4C39xJUZ4MOA4Ik4DHE3hd1D04jj1+U82ROPG8jo18Ey+bqChlVBJP5dPK3BeBMINy5cyx6OB0t3afhgL1MO9d3vgZz/S629iiMDs:1CB7\n^FT252,156^A0N,23,23^FH\\^CI28^FDNorthwind^FS^CI27\n^PQ1,0,1,Y\n^XZ\n",
                                printerSettings.address);
                        String printCode = AppUtils.getString(printResult, 0);
                        String printMessage = AppUtils.getString(printResult, 1);
                        if (printCode.equalsIgnoreCase("0")) {
                           AppGlobals.initialize(mainActivity, AppGlobals.accountId, AppGlobals.storeId);
                           mainActivity.dialogs.showSuccess("Done.");
                        } else {
                           mainActivity.dialogs.showError(printMessage);
                        }
                        break;
                     }
                     case "NET":
                        mainActivity.dialogs.showSuccess("Done.");
                        break;
                     case "USB": {
                        SparseArray printResult = ef.printUsb(printerSettings.copies, printerSettings.paperSize,
                                "^XA\n~TA000\n~JSN\n^LT0\n^MNW\n^MTT\n^PON\n^PMN\n^LH0,0\n^JMA\n^PR6,6\n~SD15\n^JUS\n^LRN\n^CI27\n^PA0,1,1,0\n^XZ\n^XA\n^MMT\n^PW609\n^LL200\n^LS0\n^FO239,9^GFA,649,1776,16,:Z64:eJyVVEuK3DAQLde4wWhgcCC9F14ZHSErLeYAPZADFVk1OoXwqtAR5kQhp4jUkqxPlCaphXH186tX9VQtgBDEBE3oJlOwNfna4YIccJXPoKeSIQhQL64VqHBBghgLfw78S1FAiXZHiw11rirckfY3FqXCBHqGy5latFLYBvf865pQYLIs6FvCg7DWX+GaOpC+fSsVKZuHj8+P3L4fgHcFv2hJ7Qf+Or3n9glBymDAXs2/TslE6Z2jnfmN8WcGtS8w68sty0sprbKv9pT33C9wjfJ++mXZWdFnVV7r73CLrztIsUjLL7bCYbplfwQtPwiQFzrVy9MfHuyYfBrFcvcFHi9wTl+HcNDMXR98+uDe/aK7XA2F/zG27TnO7Bw95T+v4Ixp+tf/yff6eS+54+vElzFF2zLjHrIxie96fqsvXPsPXIs+hequ9SGfY+Yrj3cNPEIZYyiWbw6y56OK/CR7rsGS/A/69RWSBxHZAI93V0jEjYk8Fwfo9w/rAQZ85MhD1xow5xaObTuOSB8a4Od3zrhHMIwPQIX4C39xJUZ4MOA4Ik4DHE3hd1D04jj1+U82ROPG8jo18Ey+bqChlVBJP5dPK3BeBMINy5cyx6OB0t3afhgL1MO9d3vgZz/S629iiMDs:1CB7\n^FT252,156^A0N,23,23^FH\\^CI28^FDNorthwind^FS^CI27\n^PQ1,0,1,Y\n^XZ\n");
                        String printCode = AppUtils.getString(printResult, 0);
                        String printMessage = AppUtils.getString(printResult, 1);
                        boolean printed = printCode.equalsIgnoreCase("0");
                        DialogHost dialogs = mainActivity.dialogs;
                        if (printed) {
                           dialogs.showSuccess("Done.");
                        } else {
                           dialogs.showError(printMessage);
                        }
                        break;
                     }
                     case "WEB":
                     case "AP80":
                     case "SUNMI":
                     case "ZEB_NET":
                        mainActivity.dialogs.showSuccess("Done.");
                        break;
                     default:
                        break;
                  }
               } else {
                  boolean isWarning = code.equalsIgnoreCase("2");
                  DialogHost dialogs = mainActivity.dialogs;
                  if (isWarning) {
                     dialogs.showError(repMessage1);
                  } else {
                     dialogs.showError(repMessage1);
                  }
               }
            } catch (Throwable e) {
               mainActivity.dialogs.showError(e.getMessage());
            }

            try {
               ef.close();
            } catch (Exception e) {
               e.fillInStackTrace();
            }
            return;
         }
      }
   }

   @Override
   public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable disposable) {
      // Adds the subscription to its owner's container so it is tracked with the owner. Types 2
      // and 3 use the AuthActivity, type 20 the fragment's sessionHelper, and other types do not
      // store it.
      switch (this.type) {
         case 2:
            ((AuthActivity)this.extra).subscriptions.add(disposable);
            return;
         case 3:
            ((AuthActivity)this.extra).subscriptions.add(disposable);
            return;
         case 20:
            ((PrinterSettingsFragment)this.extra).sessionHelper.add(disposable);
            return;
         default:
            return;
      }
   }

   @Override
   public void onError(Throwable error) {
      // Mirrors onSuccess's field roles per type. Type 2 only forwards to the listener. Type 3
      // also clears the status and dismisses the input dialog. Type 20 and the default close their
      // loader, which is read from buffer or extra respectively.
      switch (this.type) {
         case 2:
            ((ResultListener4)this.holder).onFailure(error);
            return;
         case 3: {
            AuthActivity activity = (AuthActivity)this.extra;
            activity.dialogs.showStatus("", false);
            activity.inputDialog.dismiss();
            activity.dialogs.showError(error.getMessage());
            return;
         }
         case 20:
            ((PrinterSettingsFragment)this.extra).activity.dialogs.showError(error.getMessage());
            try {
               ((ActivityLoader)this.buffer).close();
            } catch (Exception e1) {
               e1.fillInStackTrace();
            }
            return;
         default:
            ((MyAppActivity)this.holder).dialogs.showError(error.getMessage());
            try {
               ((ActivityLoader)this.extra).close();
            } catch (Exception e1) {
               e1.fillInStackTrace();
            }
            return;
      }
   }

   /**
    * Parameter order is extra, holder, buffer; mixing this up with the next overload silently
    * swaps the roles.
    */
   public TaggedHolder2(Object extra, Object holder, Object buffer, byte type) {
      this.type = type;
      this.extra = extra;
      this.holder = holder;
      this.buffer = buffer;
   }

   /**
    * Same fields in holder, buffer, extra order; the boolean only selects this overload and is not
    * stored.
    */
   public TaggedHolder2(Object holder, Object buffer, Object extra, byte type, boolean ordered) {
      this.type = type;
      this.holder = holder;
      this.buffer = buffer;
      this.extra = extra;
   }

   /**
    * Type 1 starts with two empty HashMaps in holder and buffer and null in extra.
    */
   public TaggedHolder2() {
      this.type = 1;
      this.holder = new HashMap<>();
      this.buffer = new HashMap<>();
      this.extra = null;
   }

   /**
    * Type 23 update flow. buffer and extra start null, so finishUpdateCheck does nothing until
    * checkForUpdate has stored a manager.
    */
   public TaggedHolder2(MyAppActivity activity) {
      this.type = 23;
      this.holder = activity;
   }

   /**
    * Type 22; obtain produces this form, and recycleAttributes releases the array.
    */
   public TaggedHolder2(Context context, TypedArray array) {
      this.type = 22;
      this.holder = context;
      this.buffer = array;
   }

   /**
    * All three fields stay null, so any method that casts them will fail until they are assigned.
    */
   public TaggedHolder2(byte type) {
      this.type = type;
   }

   /**
    * Type 12 line reader; extra starts null, so the first hasNextLine call checks the deque and
    * then reads.
    */
   public TaggedHolder2(ArrayDeque pushbackLines, BufferedReader reader) {
      this.type = 12;
      this.buffer = pushbackLines;
      this.holder = reader;
   }

}
