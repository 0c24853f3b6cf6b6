/*
 * Callable that does one of two user jobs and reports through a SparseArray of strings, with a
 * status code at key 0 and a message at key 1. Kind 0 signs a user in on this device: it checks
 * the network, sends an authorization request, reads the approval, then either records the login
 * at once or first validates and registers the till, replying X-TILL when the till is held
 * elsewhere or missing. Kind 1 links an NFC card id to a user after ownership and length checks.
 * Both read AppGlobals and persist through the calling screen's database object.
 */
package unnamed;

import android.util.SparseArray;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.Callable;

import za.co.melsania.genesissystems.views.AuthActivity;
import za.co.melsania.genesissystems.views.ui.UsersFragment;

public final class UserAuthTask implements Callable
{
    /**
     * 0 from the AuthActivity constructor, 1 from the UsersFragment constructor; call switches on
     * it.
     */
    public final byte kind;
    public final Object context;
    public final User user;
    /**
     * A SiteInfo for sign-in or the card id String for card linking; call casts it according to
     * kind.
     */
    public final Serializable argument;
    /**
     * For sign-in, true sends the login straight to the welcome path with no till checks; for card
     * linking, it only chooses the wording of the success message.
     */
    public final boolean writable;

    public UserAuthTask(AuthActivity authActivity, User user, SiteInfo client, boolean stopProcessing)
    {
        this.kind = 0;
        this.context = authActivity;
        this.user = user;
        this.argument = client;
        this.writable = stopProcessing;
    }

    public UserAuthTask(UsersFragment usersFragment, String cardId, User user, boolean isWritable)
    {
        final byte tag = 0;
        // tag + 1 is the constant 1, so this task takes the default branch of call.
        this.kind = tag + 1;
        this.context = usersFragment;
        this.argument = cardId;
        this.user = user;
        this.writable = isWritable;
    }

    /**
     * Kind 0 catches every exception and still returns its map; kind 1 has no try block, so a
     * database failure, a null card id or a null AppGlobals.client propagates out of call.
     */
    public Object call()
    {
        switch (this.kind)
        {
            case 0:
                AuthActivity authActivity = (AuthActivity) this.context;
                SiteInfo client = (SiteInfo) this.argument;
                int STATUS_OK = AuthActivity.STATUS_OK;
                String staffNumber;
                boolean tillCheckEnabled;
                // Starts empty, but the server calls below replace it, so later puts add to or
                // overwrite the server's own map.
                SparseArray responseMap = new SparseArray();
                try
                {
                    // The offline check comes first, so no server call is attempted; the reply is
                    // E-0006 with a connection message.
                    if (!AppUtils.isNetworkAvailable(authActivity.hostActivity))
                    {
                        responseMap.put(0, "E-0006");
                        responseMap.put(1, "No network connection. Please check your connection and try again.");

                    } else if (this.user != null)
                    {
                        // tillId is copied before any till registration, so every reply below
                        // reports the user's original till. Keys 12 and 13 carry the profile's
                        // company and branch, as the sign-in reads them.
                        String tillId = this.user.tillNo;
                        staffNumber = client.street;
                        String roleCode = client.suburb;
                        // User name, device id and device label in HTML bold, sent with the
                        // authorization request.
                        String notificationMessage = "<b>" + this.user.fullName + "</b> wants to sign in on"
                                + " <b>device: " + AppGlobals.deviceId
                                + "[" + AppGlobals.deviceLabel + "]</b>";
                        authActivity.dialogs.updateProgress("Requesting authorization...");
                        responseMap = AppGlobals.settings.requestUserApp(client, this.user.userCode, notificationMessage);
                        // Only a key 0 of "0", ignoring case, continues; any other reply from the
                        // request call is returned unchanged.
                        if (AppUtils.getString(responseMap, 0).equalsIgnoreCase("0"))
                        {
                            authActivity.dialogs.updateProgress("Waiting for authorization...");
                            // The check reply must also have key 0 of "0", and key 2 must be A,
                            // ignoring case, or the reply becomes an E-0006 decline.
                            responseMap = AppGlobals.settings.checkUserApp(client, this.user.userCode);
                            if (!AppUtils.getString(responseMap, 0).equalsIgnoreCase("0"))
                            {
                                // the server's reply is returned as it came
                            } else if (!AppUtils.getString(responseMap, 2).equalsIgnoreCase("A"))
                            {
                                responseMap.put(0, "E-0006");
                                responseMap.put(1, "That request was declined.");

                            } else if (this.writable || !Arrays.stream(AppGlobals.adminRoles).noneMatch(new RoleMatcher(this.user, (byte) 1)) || (!AppGlobals.storeId.equalsIgnoreCase("TIL") && !AppGlobals.storeId.equalsIgnoreCase("POS")))
                            {
                                // Records when and where the login happened, then saves the user
                                // and logs a USER UPDATE keyed by user code and user id.
                                Date now = new Date();
                                this.user.lastLogDate = AppGlobals.dateFormat.format(now);
                                this.user.lastLogTime = AppGlobals.timeFormat.format(now);
                                this.user.lastLogMacId = AppGlobals.deviceId;
                                this.user.lastLogExe = AppGlobals.accountId;
                                authActivity.displayPolicy.saveSysUser(this.user);
                                authActivity.displayPolicy.logTransaction(client.street, client.suburb, "USER", "UPDATE", "", this.user.userCode, "", "", "", String.valueOf(this.user.userId), "");
                                // Success layout shared with the till path: 2 user code, 3 full
                                // name, 4 type, 5 group, 6 till, 10 default branch, 11 empty, 14
                                // email, 15 phone, 101 flag; keys 7 to 9 are never set.
                                responseMap.put(0, "0");
                                responseMap.put(1, "Welcome");
                                responseMap.put(2, this.user.userCode);
                                responseMap.put(3, this.user.fullName);
                                responseMap.put(4, this.user.userType);
                                responseMap.put(5, this.user.userGroup);
                                responseMap.put(6, tillId);
                                responseMap.put(10, this.user.defaultBranch);
                                responseMap.put(11, "");
                                responseMap.put(12, staffNumber);
                                responseMap.put(13, roleCode);
                                responseMap.put(14, this.user.email);
                                responseMap.put(15, this.user.phone);
                                // Y when the password equals the literal in this check, ignoring
                                // case; a null password throws, and the catch below gives an
                                // X-NULL reply.
                                responseMap.put(101, this.user.password.equalsIgnoreCase("ABC123") ? "Y" : "N");
                            } else
                            {
                                // Till checks run when settings key 14 is Y, or when the client's
                                // postal code is set and differs from the literal here; they are
                                // skipped only when both conditions fail.
                                tillCheckEnabled = AppUtils.getString(AppGlobals.settingsMap, 14).equalsIgnoreCase("Y");
                                if (AppGlobals.client.postalCode != null && !AppGlobals.client.postalCode.equalsIgnoreCase("GENESIS"))
                                    tillCheckEnabled = true;
                                if (tillCheckEnabled)
                                {
                                    // AppGlobals.branchInfo is shared static state, and the
                                    // branches below overwrite it with this device's till.
                                    AppGlobals.branchInfo = authActivity.displayPolicy.getTillRegByMachine(client.street, client.suburb);
                                    // tillRecord is the registration for the user's till number,
                                    // while branchInfo now holds the one registered to this
                                    // machine; the branches below choose between them.
                                    TillRegistration tillRecord = authActivity.displayPolicy.getTillRegByTillNo(client.street, client.suburb, tillId);
                                    // This device has no registered till number yet.
                                    if (AppGlobals.branchInfo == null || AppGlobals.branchInfo.tillNo == null || AppGlobals.branchInfo.tillNo.isEmpty())
                                    {
                                        // Neither record exists, so a new registration for the
                                        // user's till on this device is built, saved and logged,
                                        // and the user is saved with that till.
                                        if (tillRecord == null)
                                        {
                                            AppGlobals.branchInfo = new TillRegistration();
                                            AppGlobals.branchInfo.company = client.street;
                                            AppGlobals.branchInfo.branch = client.suburb;
                                            AppGlobals.branchInfo.tillNo = tillId;
                                            AppGlobals.branchInfo.portNo = "";
                                            AppGlobals.branchInfo.attachScale = "";
                                            AppGlobals.branchInfo.tillMacId = AppGlobals.deviceId;
                                            authActivity.displayPolicy.updateTillRegistration(AppGlobals.branchInfo);
                                            authActivity.displayPolicy.logTransaction(client.street, client.suburb, "TILLREG", "UPDATE", "", tillId, "", "", "", AppGlobals.deviceId, "");
                                            this.user.tillNo = tillId;
                                            authActivity.displayPolicy.saveSysUser(this.user);

                                        } else
                                        {
                                            // The user's till already has a registration, so it
                                            // becomes the device's till, subject to the till
                                            // master check below.
                                            AppGlobals.branchInfo = tillRecord;
                                            RecordEntry tillMaster = authActivity.displayPolicy.getPosTillMaster(client.street, client.suburb, tillId);
                                            // Conflict rule: a till master exists, names a
                                            // different device (ignoring case) and has a nonzero
                                            // start time. For example, a master that names another
                                            // device with start time 0 does not block.
                                            if (tillMaster != null && !tillMaster.subModuleDesc.equalsIgnoreCase(AppGlobals.deviceId) && tillMaster.startTime != 0L)
                                            {
                                                // Every X-TILL reply also carries the user fields of
                                                // the success layout.
                                                responseMap.put(0, "X-TILL");
                                                responseMap.put(1, "This till is already in use on another device (<b>" + tillMaster.subModuleDesc + "</b>).");
                                                responseMap.put(2, this.user.userCode);
                                                responseMap.put(3, this.user.fullName);
                                                responseMap.put(4, this.user.userType);
                                                responseMap.put(5, this.user.userGroup);
                                                responseMap.put(6, tillId);
                                                responseMap.put(10, this.user.defaultBranch);
                                                responseMap.put(11, "");
                                                responseMap.put(12, staffNumber);
                                                responseMap.put(13, roleCode);
                                                responseMap.put(14, this.user.email);
                                                responseMap.put(15, this.user.phone);
                                                responseMap.put(101, this.user.password.equalsIgnoreCase("ABC123") ? "Y" : "N");
                                                // Returns with AppGlobals.branchInfo already
                                                // pointing at tillRecord and nothing saved.
                                                return responseMap;

                                            } else
                                            {
                                                // Claims the record for this device: the till number
                                                // and machine id are set, then saved and logged as a
                                                // TILLREG UPDATE.
                                                AppGlobals.branchInfo.tillNo = tillId;
                                                AppGlobals.branchInfo.tillMacId = AppGlobals.deviceId;
                                                authActivity.displayPolicy.updateTillRegistration(AppGlobals.branchInfo);
                                                authActivity.displayPolicy.logTransaction(client.street, client.suburb, "TILLREG", "UPDATE", "", tillId, "", "", "", AppGlobals.deviceId, "");
                                            }
                                        }
                                    } else
                                    {
                                        // The device already has a till, so only a conflict on the
                                        // user's till record, by the same rule as above, can stop
                                        // the sign-in here.
                                        if (tillRecord != null)
                                        {
                                            RecordEntry tillMaster = authActivity.displayPolicy.getPosTillMaster(client.street, client.suburb, tillId);
                                            if (tillMaster != null && !tillMaster.subModuleDesc.equalsIgnoreCase(AppGlobals.deviceId) && tillMaster.startTime != 0L)
                                            {
                                                responseMap.put(0, "X-TILL");
                                                responseMap.put(1, "This till is already in use on another device (<b>" + tillMaster.subModuleDesc + "</b>).");
                                                responseMap.put(2, this.user.userCode);
                                                responseMap.put(3, this.user.fullName);
                                                responseMap.put(4, this.user.userType);
                                                responseMap.put(5, this.user.userGroup);
                                                responseMap.put(6, tillId);
                                                responseMap.put(10, this.user.defaultBranch);
                                                responseMap.put(11, "");
                                                responseMap.put(12, staffNumber);
                                                responseMap.put(13, roleCode);
                                                responseMap.put(14, this.user.email);
                                                responseMap.put(15, this.user.phone);
                                                responseMap.put(101, this.user.password.equalsIgnoreCase("ABC123") ? "Y" : "N");
                                                return responseMap;
                                            }
                                        }
                                        // The device till is replaced by the user's till record when
                                        // one exists, with its tillId set, and saved.
                                        if (tillRecord != null)
                                            AppGlobals.branchInfo = tillRecord;
                                        // Unlike the unregistered branch, tillMacId is not changed
                                        // here, and the record is saved even when it is the
                                        // device's own.
                                        AppGlobals.branchInfo.tillNo = tillId;
                                        authActivity.displayPolicy.updateTillRegistration(AppGlobals.branchInfo);
                                        authActivity.displayPolicy.logTransaction(client.street, client.suburb, "TILLREG", "UPDATE", "", tillId, "", "", "", AppGlobals.deviceId, "");
                                    }
                                    // A different user bound to this till, looked up by branch and
                                    // till number only, blocks sign-in only while the till master
                                    // has a nonzero start time; the device is not compared here.
                                    User sysUser = authActivity.displayPolicy.findUserByTill(client.suburb, tillId);
                                    if (sysUser != null && !sysUser.userCode.equalsIgnoreCase(this.user.userCode))
                                    {
                                        RecordEntry tillMaster = authActivity.displayPolicy.getPosTillMaster(client.street, client.suburb, tillId);
                                        if (tillMaster != null && tillMaster.startTime != 0L)
                                        {
                                            responseMap.put(0, "X-TILL");
                                            responseMap.put(1, "This till is already in use by another user (<b>" + sysUser.userCode + "</b>).");
                                            responseMap.put(2, this.user.userCode);
                                            responseMap.put(3, this.user.fullName);
                                            responseMap.put(4, this.user.userType);
                                            responseMap.put(5, this.user.userGroup);
                                            responseMap.put(6, tillId);
                                            responseMap.put(10, this.user.defaultBranch);
                                            responseMap.put(11, "");
                                            responseMap.put(12, staffNumber);
                                            responseMap.put(13, roleCode);
                                            responseMap.put(14, this.user.email);
                                            responseMap.put(15, this.user.phone);
                                            responseMap.put(101, this.user.password.equalsIgnoreCase("ABC123") ? "Y" : "N");
                                            return responseMap;
                                        }
                                    }
                                    // The till master is fetched again; if none exists for this
                                    // company, branch and till, sign-in fails even though a
                                    // registration was saved above.
                                    if (authActivity.displayPolicy.getPosTillMaster(client.street, client.suburb, tillId) == null)
                                    {
                                        responseMap.put(0, "X-TILL");
                                        responseMap.put(1, "TILL(<b>" + tillId + "</b>) could not be found.");
                                        responseMap.put(2, this.user.userCode);
                                        responseMap.put(3, this.user.fullName);
                                        responseMap.put(4, this.user.userType);
                                        responseMap.put(5, this.user.userGroup);
                                        responseMap.put(6, tillId);
                                        responseMap.put(10, this.user.defaultBranch);
                                        responseMap.put(11, "");
                                        responseMap.put(12, staffNumber);
                                        responseMap.put(13, roleCode);
                                        responseMap.put(14, this.user.email);
                                        responseMap.put(15, this.user.phone);
                                        responseMap.put(101, this.user.password.equalsIgnoreCase("ABC123") ? "Y" : "N");
                                        return responseMap;
                                    }
                                }
                                // Same stamping, saving, logging and welcome reply as the direct
                                // path.
                                Date now = new Date();
                                this.user.lastLogDate = AppGlobals.dateFormat.format(now);
                                this.user.lastLogTime = AppGlobals.timeFormat.format(now);
                                this.user.lastLogMacId = AppGlobals.deviceId;
                                this.user.lastLogExe = AppGlobals.accountId;
                                authActivity.displayPolicy.saveSysUser(this.user);
                                authActivity.displayPolicy.logTransaction(client.street, client.suburb, "USER", "UPDATE", "", this.user.userCode, "", "", "", String.valueOf(this.user.userId), "");
                                responseMap.put(0, "0");
                                responseMap.put(1, "Welcome");
                                responseMap.put(2, this.user.userCode);
                                responseMap.put(3, this.user.fullName);
                                responseMap.put(4, this.user.userType);
                                responseMap.put(5, this.user.userGroup);
                                responseMap.put(6, tillId);
                                responseMap.put(10, this.user.defaultBranch);
                                responseMap.put(11, "");
                                responseMap.put(12, staffNumber);
                                responseMap.put(13, roleCode);
                                responseMap.put(14, this.user.email);
                                responseMap.put(15, this.user.phone);
                                responseMap.put(101, this.user.password.equalsIgnoreCase("ABC123") ? "Y" : "N");
                            }
                        }

                    } else
                    {
                        // A null user gets status X without any server contact.
                        responseMap.put(0, "X");
                        responseMap.put(1, "This user profile is not recognized.");
                    }
                } catch (Exception exc)
                {
                    // The map as it stood at the failure, possibly the server's reply, is passed
                    // with key 0, code X-NULL and the exception to ErrorLogger.putError, and is
                    // then returned.
                    ErrorLogger.putError(responseMap, 0, "X-NULL", exc, 1);
                }
                return responseMap;

            default:
                UsersFragment usersFragment = (UsersFragment) this.context;
                String cardId = (String) this.argument;
                SparseArray responseMap3 = new SparseArray();
                // Card ids are looked up within the current client's company and branch, so
                // AppGlobals.client must be set.
                User sysUserByCard = usersFragment.database.findUserByCard(AppGlobals.client.street, AppGlobals.client.suburb, cardId);
                // A card already held by a different user code is rejected; re-linking the same
                // card to its owner passes.
                if (sysUserByCard != null && !sysUserByCard.userCode.equalsIgnoreCase(this.user.userCode))
                {
                    responseMap3.put(0, "X");
                    responseMap3.put(1, "That card is already linked to another user.");

                } else if (cardId.length() > 20)
                {
                    responseMap3.put(0, "X");
                    responseMap3.put(1, "The card ID must be 20 characters or fewer.");

                } else if (cardId.length() < 4)
                {
                    responseMap3.put(0, "X");
                    responseMap3.put(1, "The card ID must be at least 4 characters.");

                } else
                {
                    // The card id is set on the user object before saving, so it stays set in
                    // memory even if the save fails.
                    this.user.cardId = cardId;
                    boolean saveSysUser = usersFragment.database.saveSysUser(this.user);
                    // The USER UPDATE log entry needs both a successful save and a non-null
                    // client.
                    if (saveSysUser && AppGlobals.client != null)
                    {
                        usersFragment.database.logTransaction(AppGlobals.client.street, AppGlobals.client.suburb, "USER", "UPDATE", "", this.user.userCode, "", "", "", String.valueOf(this.user.userId), "");
                    }
                    if (saveSysUser)
                    {
                        responseMap3.put(0, "0");
                        // writable only changes this message; nothing in this method writes to the
                        // card.
                        responseMap3.put(1, "NFC card linked to <b>" + this.user.fullName + "</b>." + (this.writable ? " Profile written to card." : " <small>(Tag is read-only — profile not written to card.)</small>"));
                    } else
                    {
                        responseMap3.put(0, "X");
                        responseMap3.put(1, "Couldn't link the NFC card. Please try again.");
                    }
                }
                return responseMap3;
        }
    }
}
