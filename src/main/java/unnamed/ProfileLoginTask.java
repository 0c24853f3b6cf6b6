/*
 * Signs a user in on a background thread and returns a SparseArray keyed by int. Key 0 holds a
 * status ("0" on success, or "X-NULL", "X-TILL", "X", "E-0006"), key 1 holds a message, and higher
 * keys hold user and profile details. call() picks the flow from the mode byte: 0 runs a card
 * sign-in that resolves the user, then checks status, licence and till before stamping the login.
 * Mode 1 and any other value ask the server to authenticate the user found by code at the site.
 * The card flow also writes AppGlobals.branchInfo while it checks the till.
 */
package unnamed;

import android.database.Cursor;
import android.util.Log;
import android.util.SparseArray;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Date;
import java.util.Objects;
import java.util.concurrent.Callable;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;
import org.json.JSONObject;

import za.co.melsania.genesissystems.views.AuthActivity;

public final class ProfileLoginTask implements Callable {
   /**
    * Mode selector: 0 selects the card flow; any other value selects a server-auth flow.
    */
   public final byte legacyApp;
   public final AuthActivity value;
   public final SiteInfo accountId;
   /**
    * In mode 0 this is a card payload or card number; in the other modes it is a user code.
    */
   public final String customerNo;

   public ProfileLoginTask(AuthActivity activity, SiteInfo site, String customerNo, byte mode) {
      this.legacyApp = mode;
      this.value = activity;
      this.accountId = site;
      this.customerNo = customerNo;
   }

   /**
    * Only the steps after the user is resolved sit inside the try. Decryption, JSON parsing and
    * the profile and user lookups before it let their exceptions escape to call(), whose caller
    * must handle them.
    */
   private Object authenticateProfile() throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
      int status = AuthActivity.STATUS_OK;
      SparseArray array = new SparseArray<>();
      String payload = this.customerNo;
      AuthActivity activity = this.value;
      SiteInfo site = this.accountId;
      User user;
      SiteInfo profile;
      // Long values are encrypted NFC card payloads, short ones are card numbers
      if (payload.length() > 20) {
         // Any value of 21 characters or more is decrypted and parsed as JSON; a 16-digit card
         // number goes to the plain lookup instead.
         String json = NfcUtils.decryptPayload(payload);
         Log.d("VALID_PAYLOAD", "Payload decrypted");
         JSONObject object = new JSONObject(json);
         String userCode = JsonRecords.optStringIgnoreCase(object, "USERCODE");
         String company = JsonRecords.optStringIgnoreCase(object, "CO");
         String branch = JsonRecords.optStringIgnoreCase(object, "BRANCH");
         JsonRecords.optStringIgnoreCase(object, "TYPE");
         JsonRecords.optIntIgnoreCase(object, "ID");
         String cardCustomerNo = JsonRecords.optStringIgnoreCase(object, "CUSTOMER_NO");
         String appId = JsonRecords.optStringIgnoreCase(object, "APPID");
         JsonRecords.optStringIgnoreCase(object, "ACCOUNT");
         JsonRecords.optStringIgnoreCase(object, "JOINDATE");
         JsonRecords.optStringIgnoreCase(object, "JOINTIME");
         // A card whose APPID equals the fixed literal is checked against the site's code; any
         // other APPID is compared as given.
         String cardAppId = appId.equalsIgnoreCase("GENESIS") ? site.code : appId;
         // A card for another application is refused before any database lookup.
         if (!cardAppId.equalsIgnoreCase(AppGlobals.accountId)) {
            array.put(0, "X-NULL");
            array.put(1, "NFC card not linked to your Application. Please contact your administrator.");
            return array;
         }

         // There are three cases. A card without a company uses the site's street and suburb as
         // company and branch. A card whose CUSTOMER_NO differs from the site's countryCode looks
         // up a stored app profile. Otherwise the site itself is the profile.
         if (company.isEmpty()) {
            company = site.street;
            branch = site.suburb;
            profile = site;
         } else if (!site.countryCode.equalsIgnoreCase(cardCustomerNo)) {
            HubDatabase database = activity.displayPolicy;
            profile = null;
            int attempt = 0;
            boolean retry;
            // Reads the matching app profile, retrying a few times on database errors
            do {
               // The counter grows before each query, so failures retry while the attempt count is
               // 3 or less. That allows at most four queries: a fourth failure is logged and ends
               // the loop.
               attempt++;
               try (Cursor cursor = database.getDatabase().query("APPProfiles", null,
                     " APPID= ?  AND CUSTOMERNO= ?  AND CO=? AND BRANCH=?  ",
                     new String[]{cardAppId, cardCustomerNo, company, branch}, null, null, null)) {
                  // Only the first matching row is read; try-with-resources closes the cursor even
                  // when reading fails.
                  cursor.moveToFirst();
                  if (!cursor.isAfterLast()) {
                     profile = HubDatabase.readServerProfile(cursor);
                     cursor.moveToNext();
                  }
                  retry = false;
               } catch (Exception e) {
                  if (attempt > 3) {
                     String message = e.getMessage();
                     Objects.requireNonNull(message);
                     Log.e("SQL LITE ER", "[getAppProfile]::".concat(message));
                     retry = false;
                  } else {
                     StringUtils2.logRetry(attempt, "[getAppProfile]::TRY:", "SQL LITE");
                     retry = true;
                  }
                  Log.e("SQLDB", e.getMessage());
               }
            } while (retry);

            // Falls back to the site when no row matched or every attempt failed.
            if (profile == null) {
               profile = site;
            }
         } else {
            profile = site;
         }

         // Rebinds the profile to the card's company and branch only when that branch exists
         // locally. When the profile is the site object, this also changes the site.
         if (!branch.equalsIgnoreCase(profile.suburb) && activity.displayPolicy.findBranch(company, branch) != null) {
            profile.street = company;
            profile.suburb = branch;
            activity.displayPolicy.saveAppProfile(profile);
         }

         // This check comes after the profile may have been saved, so a card without a user can
         // still update the stored profile.
         if (userCode.isEmpty()) {
            array.put(0, "X-NULL");
            array.put(1, "NFC card not linked to any user.<br/>Please contact your administrator.");
            return array;
         }

         // The local user is tried first. The server is asked only when the local user is missing
         // or has a blank name, and its answer is saved locally with the card's company and branch
         // filled in when it has no default company.
         user = activity.displayPolicy.getSysUser(company, branch, userCode);
         String userName;
         if (user == null || (userName = user.userName) == null || userName.isEmpty()) {
            activity.dialogs.updateProgress("Checking the user on the server...");
            user = AppGlobals.settings.getSystemUser(company, branch, userCode);
            if (user != null) {
               String userCompany = user.defaultCompany;
               if (userCompany == null || userCompany.isEmpty()) {
                  user.defaultCompany = company;
                  user.defaultBranch = branch;
               }
               activity.displayPolicy.saveSysUser(user);
            }
         }
      } else {
         // A short payload is treated as a card number within the site's company (street) and
         // branch (suburb).
         user = activity.displayPolicy.findUserByCard(site.street, site.suburb, payload);
         profile = site;
      }

      try {
         // A user without a name falls through to the "not linked" answer below.
         if (user != null && user.userName != null && !user.userName.isEmpty()) {
            // Any status other than exactly "A" is refused. Like the till refusals, this answer
            // carries the site's street and suburb rather than the profile's.
            if (!"A".equals(user.status)) {
               array.put(0, "X-NULL");
               array.put(1, "Your user account is inactive. Please contact your administrator.");
               array.put(2, user.userName);
               array.put(3, user.fullName);
               array.put(4, user.userType);
               array.put(5, user.userGroup);
               array.put(6, user.tillNo);
               array.put(10, user.shortName);
               array.put(11, "");
               array.put(12, site.street);
               array.put(13, site.suburb);
               array.put(14, user.email);
               array.put(15, user.phone);
               // Key 101 is "Y" only when the password equals "ABC123", ignoring case.
               array.put(101, user.password.equalsIgnoreCase("ABC123") ? "Y" : "N");
               return array;
            }

            // The licence step, as on the PIN sign-in: a refusal is the answer, before the till
            // checks and the login stamp. Skipped only when the app does not use the licence.
            if (!activity.byPassLicense.equalsIgnoreCase("Y")) {
               SparseArray<String> licence = AppGlobals.settings.checkLicense(profile, user.userName);
               // Any licence answer whose key 0 is not "0" is returned unchanged as the result.
               if (!AppUtils.getString(licence, 0).equalsIgnoreCase("0")) {
                  return licence;
               }
            }

            // Till checks apply only to users who match none of AppGlobals.adminRoles and only
            // when storeId is "TIL" or "POS", ignoring case.
            if (Arrays.stream(AppGlobals.adminRoles).noneMatch(new RoleMatcher(user, (byte) 0))
                  && (AppGlobals.storeId.equalsIgnoreCase("TIL") || AppGlobals.storeId.equalsIgnoreCase("POS"))) {
               // Till checks run when enabled in the settings or on platforms other than GENESIS
               boolean checkTill = AppUtils.getString(AppGlobals.settingsMap, 14).equalsIgnoreCase("Y");
               String platform = AppGlobals.client.postalCode;
               // A null platform leaves the settings flag as the only switch.
               if (platform != null && !platform.equalsIgnoreCase("GENESIS")) {
                  checkTill = true;
               }

               if (checkTill) {
                  // The registration for this machine is loaded first; its till number decides
                  // which of the three cases below applies.
                  AppGlobals.branchInfo = activity.displayPolicy.getTillRegByMachine(site.street, site.suburb);
                  TillRegistration tillReg = activity.displayPolicy.getTillRegByTillNo(site.street, site.suburb, user.tillNo);
                  TillRegistration machineReg = AppGlobals.branchInfo;
                  String machineTillNo;
                  if (machineReg != null && (machineTillNo = machineReg.tillNo) != null && !machineTillNo.isEmpty()) {
                     if (tillReg != null) {
                        RecordEntry till = activity.displayPolicy.getPosTillMaster(site.street, site.suburb, user.tillNo);
                        // A till counts as in use elsewhere only when its device differs and
                        // its cash-up (startTime) is non-zero.
                        if (till != null && (!till.subModuleDesc.equalsIgnoreCase(AppGlobals.deviceId) && till.startTime != 0L)) {
                           array.put(0, "X-TILL");
                           array.put(1, "This till is already in use on another device (<b>" + till.subModuleDesc + "</b>).");
                           array.put(2, user.userName);
                           array.put(3, user.fullName);
                           array.put(4, user.userType);
                           array.put(5, user.userGroup);
                           array.put(6, user.tillNo);
                           array.put(10, user.shortName);
                           array.put(11, "");
                           array.put(12, site.street);
                           array.put(13, site.suburb);
                           array.put(14, user.email);
                           array.put(15, user.phone);
                           array.put(101, user.password.equalsIgnoreCase("ABC123") ? "Y" : "N");
                           return array;
                        }
                     }
                     // When the user's till has no registration, the machine's registration is
                     // kept and moved to the user's till. For example, a machine on till 2 with a
                     // user on till 5 ends up registered as till 5.
                     if (tillReg != null) {
                        AppGlobals.branchInfo = tillReg;
                     }
                     AppGlobals.branchInfo.tillNo = user.tillNo;
                     activity.displayPolicy.updateTillRegistration(AppGlobals.branchInfo);
                     activity.displayPolicy.logTransaction(site.street, site.suburb, "TILLREG", "UPDATE", "", user.tillNo, "", "", "", AppGlobals.deviceId, "");
                  } else if (tillReg == null) {
                     // With no registration for either the machine or the till, a new one is
                     // created for this device, saved, logged, and the user is saved too.
                     TillRegistration newReg = new TillRegistration();
                     AppGlobals.branchInfo = newReg;
                     newReg.company = site.street;
                     newReg.branch = site.suburb;
                     newReg.tillNo = user.tillNo;
                     newReg.portNo = "";
                     newReg.attachScale = "";
                     newReg.tillMacId = AppGlobals.deviceId;
                     activity.displayPolicy.updateTillRegistration(AppGlobals.branchInfo);
                     activity.displayPolicy.logTransaction(site.street, site.suburb, "TILLREG", "UPDATE", "", user.tillNo, "", "", "", AppGlobals.deviceId, "");
                     activity.displayPolicy.saveSysUser(user);
                  } else {
                     // The machine has no usable till number but the user's till is registered:
                     // that registration is adopted, checked for use elsewhere, then bound to this
                     // device.
                     AppGlobals.branchInfo = tillReg;
                     RecordEntry till = activity.displayPolicy.getPosTillMaster(site.street, site.suburb, user.tillNo);
                     if (till != null && (!till.subModuleDesc.equalsIgnoreCase(AppGlobals.deviceId) && till.startTime != 0L)) {
                        array.put(0, "X-TILL");
                        array.put(1, "This till is already in use on another device (<b>" + till.subModuleDesc + "</b>).");
                        array.put(2, user.userName);
                        array.put(3, user.fullName);
                        array.put(4, user.userType);
                        array.put(5, user.userGroup);
                        array.put(6, user.tillNo);
                        array.put(10, user.shortName);
                        array.put(11, "");
                        array.put(12, site.street);
                        array.put(13, site.suburb);
                        array.put(14, user.email);
                        array.put(15, user.phone);
                        array.put(101, user.password.equalsIgnoreCase("ABC123") ? "Y" : "N");
                        return array;
                     }
                     TillRegistration current = AppGlobals.branchInfo;
                     current.tillNo = user.tillNo;
                     current.tillMacId = AppGlobals.deviceId;
                     activity.displayPolicy.updateTillRegistration(current);
                     activity.displayPolicy.logTransaction(site.street, site.suburb, "TILLREG", "UPDATE", "", user.tillNo, "", "", "", AppGlobals.deviceId, "");
                  }

                  // The lookup by till uses only the branch, not the company. Another user on the
                  // same till blocks sign-in only while the till's startTime is non-zero.
                  User tillUser = activity.displayPolicy.findUserByTill(site.suburb, user.tillNo);
                  if (tillUser != null && !tillUser.userName.equalsIgnoreCase(user.userName)) {
                     RecordEntry till = activity.displayPolicy.getPosTillMaster(site.street, site.suburb, user.tillNo);
                     if (till != null && till.startTime != 0L) {
                        array.put(0, "X-TILL");
                        array.put(1, "This till is already in use by another user (<b>" + tillUser.userName + "</b>).");
                        array.put(2, user.userName);
                        array.put(3, user.fullName);
                        array.put(4, user.userType);
                        array.put(5, user.userGroup);
                        array.put(6, user.tillNo);
                        array.put(10, user.shortName);
                        array.put(11, "");
                        array.put(12, site.street);
                        array.put(13, site.suburb);
                        array.put(14, user.email);
                        array.put(15, user.phone);
                        array.put(101, user.password.equalsIgnoreCase("ABC123") ? "Y" : "N");
                        return array;
                     }
                  }

                  // This check runs after the registration was already updated and logged, so a
                  // refusal here leaves those writes in place.
                  if (activity.displayPolicy.getPosTillMaster(site.street, site.suburb, user.tillNo) == null) {
                     array.put(0, "X-TILL");
                     array.put(1, "TILL(<b>" + user.tillNo + "</b>) could not be found.");
                     array.put(2, user.userName);
                     array.put(3, user.fullName);
                     array.put(4, user.userType);
                     array.put(5, user.userGroup);
                     array.put(6, user.tillNo);
                     array.put(10, user.shortName);
                     array.put(11, "");
                     array.put(12, site.street);
                     array.put(13, site.suburb);
                     array.put(14, user.email);
                     array.put(15, user.phone);
                     array.put(101, user.password.equalsIgnoreCase("ABC123") ? "Y" : "N");
                     return array;
                  }
               }
            }

            // The login stamp, the user save and the USER log entry are reached only after every
            // check above has passed.
            Date date = new Date();
            user.lastLogDate = AppGlobals.dateFormat.format(date);
            user.lastLogTime = AppGlobals.timeFormat.format(date);
            user.lastLogMacId = AppGlobals.deviceId;
            user.lastLogExe = AppGlobals.accountId;
            activity.displayPolicy.saveSysUser(user);
            activity.displayPolicy.logTransaction(profile.street, profile.suburb, "USER", "UPDATE", "", user.userName, "", "", "", String.valueOf(user.userId), "");
            array.put(0, "0");
            array.put(1, "Welcome");
            // On success, key 2 holds userCode, whereas refusals put userName there. Keys 12 and
            // 13 come from the profile here rather than the site, and keys 131 to 135 appear only
            // on this path and in the error path.
            array.put(2, user.userCode);
            array.put(3, user.fullName);
            array.put(4, user.userType);
            array.put(5, user.userGroup);
            array.put(6, user.tillNo);
            array.put(10, user.shortName);
            array.put(11, "");
            array.put(12, profile.street);
            array.put(13, profile.suburb);
            array.put(14, user.email);
            array.put(15, user.phone);
            array.put(101, user.password.equalsIgnoreCase("ABC123") ? "Y" : "N");
            array.put(131, user.password);
            array.put(132, profile.region);
            array.put(133, profile.countryCode);
            array.put(134, "" + profile.version);
            array.put(135, String.valueOf(user.userId));
            return array;
         }

         array.put(0, "X-NULL");
         array.put(1, "NFC card not linked to any user.<br/>Please contact your administrator.");
         return array;
      } catch (Exception e) {
         // Any failure during the checks or the stamp is turned into an X-NULL answer. The user
         // details are added back when a user was resolved.
         ErrorLogger.putError(array, 0, "X-NULL", e, 1);
         if (user != null) {
            array.put(2, user.userName);
            array.put(3, user.fullName);
            array.put(4, user.userType);
            array.put(5, user.userGroup);
            array.put(6, user.tillNo);
            array.put(10, user.shortName);
            array.put(11, "");
            array.put(12, profile.street);
            array.put(13, profile.suburb);
            array.put(14, user.email);
            array.put(15, user.phone);
            array.put(101, user.password.equalsIgnoreCase("ABC123") ? "Y" : "N");
            array.put(131, user.password);
            array.put(132, profile.region);
            array.put(134, StringUtils2.appendPut(array, 133, profile.countryCode).append(profile.version).append("").toString());
         }
      }
      return array;
   }

   @Override
   public final Object call() throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
      byte mode = this.legacyApp;
      String userCode = this.customerNo;
      SiteInfo site = this.accountId;
      CoreActivity core = this.value;
      // Mode 0 lets checked exceptions escape, while modes 1 and default catch every exception
      // into an X-NULL answer.
      switch (mode) {
         case 0:
            return this.authenticateProfile();
         case 1: {
            int status = AuthActivity.STATUS_OK;
            SparseArray array = new SparseArray<>();
            try {
               // Each check fails before the next runs: a missing site gives "X", no network gives
               // "E-0006", and an unknown user code gives "X".
               if (site != null) {
                  if (!AppUtils.isNetworkAvailable(core.hostActivity)) {
                     array.put(0, "E-0006");
                     array.put(1, "No network connection. Please check your connection and try again.");
                  } else {
                     User user = core.displayPolicy.getSysUser(site.street, site.suburb, userCode);
                     if (user != null) {
                        // The server's array replaces the local one, and key 999 tags which flow
                        // produced it.
                        array = AppGlobals.settings.requestAuth(site, user.userName);
                        array.append(999, "GENAUTH");
                     } else {
                        array.put(0, "X");
                        array.put(1, "This user profile is not recognized.");
                     }
                  }
               } else {
                  array.put(0, "X");
                  array.put(1, "Unknown Device Profile");
               }
            } catch (Exception e) {
               ErrorLogger.putError(array, 0, "X-NULL", e, 1);
            }
            return array;
         }
         default: {
            int status = AuthActivity.STATUS_OK;
            SparseArray array = new SparseArray<>();
            try {
               if (site != null) {
                  if (!AppUtils.isNetworkAvailable(core.hostActivity)) {
                     array.put(0, "E-0006");
                     array.put(1, "No network connection. Please check your connection and try again.");
                  } else {
                     User user = core.displayPolicy.getSysUser(site.street, site.suburb, userCode);
                     if (user != null) {
                        // Any mode other than 0 and 1 lands here. It differs from mode 1 only in
                        // the server call, which takes the database and the site label, and in the
                        // tag at key 999.
                        array = AppGlobals.settings.requestGenesisAuth(core.displayPolicy, user, site.label);
                        array.append(999, "GENESIS");
                     } else {
                        array.put(0, "X");
                        array.put(1, "This user profile is not recognized.");
                     }
                  }
               } else {
                  array.put(0, "X");
                  array.put(1, "Unknown Device Profile");
               }
            } catch (Exception e) {
               ErrorLogger.putError(array, 0, "X-NULL", e, 1);
            }
            return array;
         }
      }
   }
}
