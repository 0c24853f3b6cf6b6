/*
 * Runs one user-management job for UsersFragment, selected by action: 0 saves a user record, 1
 * builds an encoded auth link code, and any other value issues a new random password. Save and
 * reset return a SparseArray whose key 0 holds "0" or "EX", key 1 a message, and key 2 an optional
 * HTML password note. Action 1 returns a string. All persistence goes through fragment.database.
 */
package unnamed;

import android.util.SparseArray;

import java.security.SecureRandom;
import java.util.Date;
import java.util.concurrent.Callable;

import za.co.melsania.genesissystems.views.ui.UsersFragment;

public final class UserSaveCallable implements Callable {
    private static final String PASSWORD_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final int PASSWORD_LENGTH = 8;
    private static final SecureRandom RANDOM = new SecureRandom();

    public final UsersFragment fragment;
    public final User userRecord;
    public final byte action;

    public UserSaveCallable(UsersFragment fragment, User userRecord, byte action) {
        this.action = action;
        this.fragment = fragment;
        this.userRecord = userRecord;
    }

    /**
     * Draws 8 characters independently from the 36 uppercase letters and digits, using the shared
     * SecureRandom.
     */
    private static String generatePassword() {
        StringBuilder sb = new StringBuilder(PASSWORD_LENGTH);
        for (int i = 0; i < PASSWORD_LENGTH; i++)
            sb.append(PASSWORD_CHARS.charAt(RANDOM.nextInt(PASSWORD_CHARS.length())));
        return sb.toString();
    }

    @Override
    public Object call() {
        switch (action) {
            case 0: {
                SparseArray<String> result = new SparseArray<>();
                boolean isNew = false;
                try {
                    // An empty password means the user has none yet. One is generated here, and
                    // isNew makes the success result show it.
                    if (userRecord.password.isEmpty()) {
                        userRecord.password = generatePassword();
                        isNew = true;
                    }
                    if (userRecord.paymentMethod.isEmpty())
                        userRecord.paymentMethod = "CASH";
                    // A userId of zero or less counts as unassigned.
                    if (userRecord.userId <= 0) {
                        // Pick a random id starting with 8 that is not taken yet
                        do {
                            userRecord.userId = AppUtils.toInt("8" + AppUtils.randomDigits(4));
                        } while (fragment.database.hasUserId(userRecord.userId));
                    }
                    User user = fragment.database.findUserByTill(userRecord.defaultCompany, userRecord.tillNo);
                    // Each till belongs to one user per company. A match with the same userCode,
                    // compared ignoring case, is the record being edited and does not block the
                    // save.
                    if (user != null && !user.userCode.equalsIgnoreCase(userRecord.userCode)) {
                        result.append(0, "EX");
                        result.append(1, "Till Number <strong>" + userRecord.tillNo + "</strong> is used by User <strong>" +
                                user.userCode + " - " + user.fullName + "</strong>!");
                    } else {
                        if (fragment.database.saveSysUser(userRecord)) {
                            // The audit row is written only after saveSysUser succeeds, with the
                            // user id passed as text.
                            fragment.database.insertAuditTrail(userRecord.defaultCompany, "", "USER", "UPDATE",
                                    "", userRecord.userCode, "", "", "", String.valueOf(userRecord.userId), "");
                            result.append(0, "0");
                            result.append(1, "Done");
                            if (isNew)
                                result.append(2, "Password is <strong>" + userRecord.password + "</strong>");
                        } else {
                            result.append(0, "EX");
                            result.append(1, "Couldn't save User. Please try again.");
                        }
                    }
                } catch (Exception e) {
                    ErrorLogger.putError(result, 0, "EX", e, 1);
                }
                // If a freshly generated password was not saved, it is cleared, so the next save
                // attempt generates a new one and sets isNew again.
                if (isNew && !"0".equals(result.get(0)))
                    userRecord.password = "";
                return result;
            }
            case 1: {
                String encoded = "";
                try {
                    // The empty string is returned when AppGlobals.client is unset or when any
                    // step throws.
                    if (AppGlobals.client != null) {
                        // The branch is looked up by the client's street and suburb. Its email
                        // goes into the link code, or an empty string when no branch is found. The
                        // code is then passed through AppUtils.getString with argument 2.
                        Branch b = fragment.database.findBranch(AppGlobals.client.street, AppGlobals.client.suburb);
                        encoded = AppUtils.getString(AppGlobals.settings.generateAuthLinkCode(AppGlobals.client,
                                userRecord.userCode, b != null ? b.email : ""), 2);
                    }
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
                return encoded;
            }
            default: {
                SparseArray<String> result = new SparseArray<>();
                try {
                    // The previous password is captured before it is overwritten, so the history
                    // row can record both the old and the new value.
                    final String oldPassword = userRecord.password;
                    userRecord.passwordChangeDate = AppGlobals.dateFormat.format(new Date());
                    userRecord.password = generatePassword();
                    if (fragment.database.saveSysUser(userRecord)) {
                        // Password history is written only when a client is set. The audit row and
                        // the success result follow in either case.
                        if (AppGlobals.client != null)
                        fragment.database.insertPasswordHistory(AppGlobals.client.street, AppGlobals.client.suburb,
                                userRecord.userCode, "UPDATE PASSWORD: " + userRecord.userCode, oldPassword,
                                userRecord.password);
                        fragment.database.insertAuditTrail(userRecord.defaultCompany, "", "USER",
                                "UPDATE", "", userRecord.userCode, "", "", "", String.valueOf(userRecord.userId),
                                "");
                        result.append(0, "0");
                        result.append(1, "Done");
                        result.append(2, "Password is <strong>" + userRecord.password + "</strong>");
                    } else {
                        result.append(0, "EX");
                        result.append(1, "Couldn't save User. Please try again.");
                    }
                } catch (Exception e) {
                    ErrorLogger.putError(result, 0, "EX", e, 1);
                }
                return result;
            }
        }
    }
}
