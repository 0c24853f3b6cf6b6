/*
 * Handles three kinds of callback for an AuthActivity: a boolean that opens the login screen, Play
 * Core update info whose handling is picked by the kind byte, and the result of a launched
 * activity. The activity-result path reads the Status and Message extras and normalises Status. It
 * then finishes the host for XX, shows an error for 1, or for 0 reinitialises AppGlobals, shows
 * success, and either returns user and till extras to the host's caller or starts a login from a
 * returned site profile. Outside the CHANGE_PWD branch and any exception, handling ends with
 * refreshState.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.BaseBundle;
import android.util.Log;

import java.util.Objects;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;

import za.co.melsania.genesissystems.views.AuthActivity;
import za.co.melsania.genesissystems.widgets.MyAppActivity;

public final class AuthResultHandler2 implements ValueConsumer, ResultCallback4, ActivityResultCallback {
   public final AuthActivity activity;
   /**
    * Selects the onResult branch: 1 resumes an immediate update, and any other value checks for a
    * finished download.
    */
   public final byte kind;

   public AuthResultHandler2(AuthActivity host, byte kind) {
      this.kind = kind;
      this.activity = host;
   }

   @Override
   public void accept(Object value) {
      Boolean granted = (Boolean) value;
      int statusOk = AuthActivity.STATUS_OK;
      // Unboxing means a null value throws NullPointerException; false does nothing.
      if (granted) {
         AuthActivity host = this.activity;
         // Opens login on the host's activity, using the host's localOnly flag and login launcher.
         AppUtils.openLogin(host.hostActivity, true, host.localOnly, host.loginLauncher);
      }
   }

   @Override
   public void onResult(Object result) {
      byte kind = this.kind;
      MyAppActivity host = this.activity;
      AppUpdateInfo info = (AppUpdateInfo) result;
      switch (kind) {
         case 1: {
            int statusOk = AuthActivity.STATUS_OK;
            // 3 is Play Core's UpdateAvailability value for a developer-triggered update already
            // in progress, so an interrupted immediate update is resumed here.
            if (info.updateAvailability() == 3) {
               // The manager is held in the helper's buffer field and request code 0 is passed; a
               // failed intent launch only fills in the exception's stack trace and is then
               // dropped.
               try {
                  ((AppUpdateManager) host.updateHelper.buffer).startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, host, 0);
               } catch (IntentSender.SendIntentException e) {
                  e.fillInStackTrace();
               }
            }
            return;
         }
         default: {
            int statusOk = AuthActivity.STATUS_OK;
            // 11 is Play Core's InstallStatus.DOWNLOADED, so the snackbar appears only once a
            // download has finished.
            if (info.installStatus() == 11) {
               host.updateHelper.showInstallSnackbar();
            }
            return;
         }
      }
   }

   @Override
   public void onActivityResult(Object value) {
      AuthActivity host = this.activity;
      ActivityResult result = (ActivityResult) value;
      int statusOk = AuthActivity.STATUS_OK;
      try {
         // Progress is hidden before the result code is checked, so it is cleared for non-OK
         // results too.
         host.hideProgress();
         // A non-OK code or a null data intent skips straight to refreshState.
         if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
               BaseBundle extras = data.getExtras();
               String status;
               String message;
               if (extras != null) {
                  if (extras.containsKey("Status")) {
                     status = extras.getString("Status");
                  } else {
                     status = "";
                  }
                  // MSG wins over Message when both are present: Message "A" with MSG "B" gives
                  // "B". A missing key yields an empty string.
                  message = extras.containsKey("Message") ? extras.getString("Message") : "";
                  if (extras.containsKey("MSG")) {
                     message = extras.getString("MSG");
                  }
                  for (String key : extras.keySet()) {
                     // the password extra is kept out of the log
                     Object logged = "USERPWD".equals(key) ? "***" : extras.get(key);
                     Log.d("RESULT_ACTIVITY", "Key: " + key + ", Value: " + logged);
                  }
               } else {
                  // Without extras both values are empty, so none of the status branches below
                  // match and only refreshState runs.
                  message = "";
                  status = "";
               }
               // A Status key mapped to null or to a non-string gives null here. The
               // NullPointerException is caught below, and refreshState is skipped.
               Objects.requireNonNull(status);
               // Trimming and upper-casing let " xx " match XX. The hash tests followed by equals
               // form a string switch: 48 is "0", 49 is "1" and 2816 is "XX" (88*31+88). Any other
               // status falls through to refreshState.
               String normalized = status.trim().toUpperCase();
               int hashCode = normalized.hashCode();
               if (hashCode != 48) {
                  if (hashCode != 49) {
                     if (hashCode == 2816 && normalized.equals("XX")) {
                        Intent reply = new Intent();
                        reply.putExtra("Status", "XX");
                        reply.putExtra("Message", "");
                        // The host's caller receives Status XX with an empty Message, and the host
                        // finishes without refreshState.
                        host.hostActivity.setResult(Activity.RESULT_OK, reply);
                        host.hostActivity.finish();
                     }
                  } else if (normalized.equals("1")) {
                     // A null message throws here and is caught below; an empty one shows no
                     // dialog.
                     Objects.requireNonNull(message);
                     if (!message.isEmpty()) {
                        host.dialogs.showError(message);
                     }
                  }
               } else if (normalized.equals("0")) {
                  // Reinitialises globals from the account and store ids already stored, before
                  // any success message or reply.
                  AppGlobals.initialize(host.hostActivity, AppGlobals.accountId, AppGlobals.storeId);
                  Objects.requireNonNull(message);
                  if (!message.isEmpty()) {
                     host.dialogs.showSuccess(message);
                  }
                  // extras is non-null here, because null extras leave the status empty and never
                  // reach the 0 branch. A missing CHANGE_PWD key falls through to the login steps
                  // below.
                  if (extras.containsKey("CHANGE_PWD")) {
                     String changePwd = extras.getString("CHANGE_PWD");
                     Objects.requireNonNull(changePwd);
                     // Matches Y in either case. Any other value returns at the end of this block
                     // without finishing the host or refreshing.
                     if (changePwd.equalsIgnoreCase("Y")) {
                        // Store id OCO selects the larger reply, which also carries ACCOUNT, NAME,
                        // VATINDICATOR, TYPE, DEBGROUPCODE and ACCOUNTTYPE.
                        boolean isOco = "OCO".equals(AppGlobals.storeId);
                        CoreActivity screen = host;
                        if (isOco) {
                           // Each absent key becomes an empty string. A present key holding a
                           // non-string yields null, which is forwarded as null.
                           String defWh = extras.containsKey("DEFWH") ? extras.getString("DEFWH") : "";
                           String accountType;
                           if (extras.containsKey("ACCOUNTTYPE")) {
                              accountType = extras.getString("ACCOUNTTYPE");
                           } else {
                              accountType = "";
                           }
                           String debGroupCode;
                           if (extras.containsKey("DEBGROUPCODE")) {
                              debGroupCode = extras.getString("DEBGROUPCODE");
                           } else {
                              debGroupCode = "";
                           }
                           String account;
                           if (extras.containsKey("ACCOUNT")) {
                              account = extras.getString("ACCOUNT");
                           } else {
                              account = "";
                           }
                           String name = extras.containsKey("NAME") ? extras.getString("NAME") : "";
                           String vatIndicator = extras.containsKey("VATINDICATOR") ? extras.getString("VATINDICATOR") : "";
                           String type = extras.containsKey("TYPE") ? extras.getString("TYPE") : "";
                           String company = extras.containsKey("CO") ? extras.getString("CO") : "";
                           String branch = extras.containsKey("BRANCH") ? extras.getString("BRANCH") : "";
                           String userCode = extras.containsKey("USERCODE") ? extras.getString("USERCODE") : "";
                           String userName = extras.containsKey("USERNAME") ? extras.getString("USERNAME") : "";
                           String userGroup = extras.containsKey("USERGROUP") ? extras.getString("USERGROUP") : "";
                           String userSuper = extras.containsKey("USERSUPER") ? extras.getString("USERSUPER") : "";
                           String tillNo = extras.containsKey("TILLNO") ? extras.getString("TILLNO") : "";
                           String tillMac = extras.containsKey("TILLMAC") ? extras.getString("TILLMAC") : "";
                           String tillPortNo = extras.containsKey("TILLPORTNO") ? extras.getString("TILLPORTNO") : "";
                           String tillAttachScale = extras.containsKey("TILLATTACHSCALE") ? extras.getString("TILLATTACHSCALE") : "";
                           String defAccount = extras.containsKey("DEFACCOUNT") ? extras.getString("DEFACCOUNT") : "";
                           String priceCode = extras.containsKey("PRICECODE") ? extras.getString("PRICECODE") : "";
                           String defSalesRep = extras.containsKey("DEFSALESREP") ? extras.getString("DEFSALESREP") : "";
                           Intent reply = new Intent();
                           reply.putExtra("Status", "0");
                           reply.putExtra("ACCOUNT", account);
                           reply.putExtra("NAME", name);
                           reply.putExtra("VATINDICATOR", vatIndicator);
                           reply.putExtra("TYPE", type);
                           reply.putExtra("CO", company);
                           reply.putExtra("BRANCH", branch);
                           reply.putExtra("USERCODE", userCode);
                           reply.putExtra("USERNAME", userName);
                           reply.putExtra("USERGROUP", userGroup);
                           reply.putExtra("USERSUPER", userSuper);
                           reply.putExtra("TILLNO", tillNo);
                           reply.putExtra("DEFACCOUNT", defAccount);
                           reply.putExtra("PRICECODE", priceCode);
                           reply.putExtra("DEFSALESREP", defSalesRep);
                           reply.putExtra("DEBGROUPCODE", debGroupCode);
                           reply.putExtra("ACCOUNTTYPE", accountType);
                           reply.putExtra("DEFWH", defWh);
                           reply.putExtra("TILLMAC", tillMac);
                           reply.putExtra("TILLPORTNO", tillPortNo);
                           reply.putExtra("TILLATTACHSCALE", tillAttachScale);
                           // The host finishes with a Status 0 reply, and the return skips
                           // refreshState.
                           screen.hostActivity.setResult(Activity.RESULT_OK, reply);
                           screen.hostActivity.finish();
                           return;
                        }
                        // Other stores get the same reply without the account fields.
                        String defWh = extras.containsKey("DEFWH") ? extras.getString("DEFWH") : "";
                        String userCode = extras.containsKey("USERCODE") ? extras.getString("USERCODE") : "";
                        String userName = extras.containsKey("USERNAME") ? extras.getString("USERNAME") : "";
                        String userGroup = extras.containsKey("USERGROUP") ? extras.getString("USERGROUP") : "";
                        String userSuper = extras.containsKey("USERSUPER") ? extras.getString("USERSUPER") : "";
                        String company = extras.containsKey("CO") ? extras.getString("CO") : "";
                        String branch = extras.containsKey("BRANCH") ? extras.getString("BRANCH") : "";
                        String tillNo = extras.containsKey("TILLNO") ? extras.getString("TILLNO") : "";
                        String tillMac = extras.containsKey("TILLMAC") ? extras.getString("TILLMAC") : "";
                        String tillPortNo = extras.containsKey("TILLPORTNO") ? extras.getString("TILLPORTNO") : "";
                        String tillAttachScale = extras.containsKey("TILLATTACHSCALE") ? extras.getString("TILLATTACHSCALE") : "";
                        String defAccount = extras.containsKey("DEFACCOUNT") ? extras.getString("DEFACCOUNT") : "";
                        String priceCode = extras.containsKey("PRICECODE") ? extras.getString("PRICECODE") : "";
                        String defSalesRep = extras.containsKey("DEFSALESREP") ? extras.getString("DEFSALESREP") : "";
                        Intent reply = new Intent();
                        reply.putExtra("Status", "0");
                        reply.putExtra("USERCODE", userCode);
                        reply.putExtra("USERNAME", userName);
                        reply.putExtra("USERGROUP", userGroup);
                        reply.putExtra("USERSUPER", userSuper);
                        reply.putExtra("TILLNO", tillNo);
                        reply.putExtra("TILLMAC", tillMac);
                        reply.putExtra("TILLPORTNO", tillPortNo);
                        reply.putExtra("TILLATTACHSCALE", tillAttachScale);
                        reply.putExtra("DEFACCOUNT", defAccount);
                        reply.putExtra("PRICECODE", priceCode);
                        reply.putExtra("CO", company);
                        reply.putExtra("BRANCH", branch);
                        reply.putExtra("DEFSALESREP", defSalesRep);
                        reply.putExtra("DEFWH", defWh);
                        screen.hostActivity.setResult(Activity.RESULT_OK, reply);
                        screen.hostActivity.finish();
                     }
                     // Reached after the non-OCO reply or a CHANGE_PWD value other than Y;
                     // refreshState is skipped either way.
                     return;
                  }
                  // A till master entry takes priority over a bare APP_PROFILE. Here the password
                  // defaults to an empty string. A login starts only with a profile and a
                  // non-empty user code, and it passes the till master's label.
                  if (extras.containsKey("POSTILLMASTER")) {
                     RecordEntry tillMaster = (RecordEntry) extras.get("POSTILLMASTER");
                     if (tillMaster != null) {
                        String password = extras.getString("USERPWD", "");
                        String userCode = extras.getString("USERCODE", "");
                        SiteInfo profile = (SiteInfo) extras.get("APP_PROFILE");
                        if (profile != null && userCode != null && !userCode.isEmpty()) {
                           host.dialogs.showStatus("<b>Please wait...</b>", true);
                           host.login(profile, null, userCode, password, tillMaster.label, false);
                        }
                     }
                  } else if (extras.containsKey("APP_PROFILE")) {
                     SiteInfo profile = (SiteInfo) extras.get("APP_PROFILE");
                     if (profile != null) {
                        // Unlike the till path, a missing USERPWD stays null and blocks the login.
                        String password = extras.getString("USERPWD");
                        String userCode = extras.getString("USERCODE");
                        if (password != null && userCode != null && !userCode.isEmpty()) {
                           host.dialogs.showStatus("<b>Please wait...</b>", true);
                           host.login(profile, null, userCode, password, "", false);
                        }
                     }
                  }
               }
            }
         }
         // Runs for non-OK results, unmatched statuses, and the 1 and 0 branches that did not
         // return early.
         host.refreshState();
         return;
      } catch (Exception e) {
         e.fillInStackTrace();
         return;
      }
   }
}
