/*
 * A Callable that does one background job chosen by action and returns either a SparseArray
 * outcome or whatever PrepaidApi.sendPrepaidPdfChat returns. Actions 0, 3 and any other value
 * build a cash-up PDF from sales, payout and tender figures and send it as a chat message; action
 * 2 sends a till pick-up slip; action 1 resets a user's password after an OTP check. Each send
 * first checks that the app is registered and that the prepaid account exists with enough balance.
 * In outcomes, slot 0 holds a status code and slot 1 a message. The constructor's arguments must
 * match the types that the chosen action casts host, data and settings to.
 */
package unnamed;

import android.util.SparseArray;

import java.io.File;
import java.io.Serializable;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.Callable;

import za.co.melsania.genesissystems.views.AuthActivity;
import za.co.melsania.genesissystems.views.PostPickupActivity;
import za.co.melsania.genesissystems.views.TillHistoryActivity;
import za.co.melsania.genesissystems.views.ui.TillMastersFragment;

public final class SendReportTask implements Callable {
    /**
     * 0, 3 and unlisted values send cash-up reports for different hosts, 1 resets a password and 2
     * sends a pick-up slip.
     */
    public final byte action;
    /**
     * The activity or fragment that the chosen action casts to, to reach its database helpers and
     * host activity.
     */
    public final Object host;
    public final Serializable data;
    /**
     * A Branch for the sends, or the OTP string for the password reset.
     */
    public final Serializable settings;

    /**
     * The mobile number: the chat recipient for sends, or the number used to look up the user in
     * the reset.
     */
    public final String recipient;
    /**
     * Passed on as the message value for sends. In the reset it selects the check: "GENAUTH", case
     * ignored, means the authenticator OTP check.
     */
    public final String sender;

    /**
     * Builds the password-reset job, action 1: data is the site, recipient the mobile number,
     * sender the check mode and settings the OTP.
     */
    public SendReportTask(AuthActivity activity, SiteInfo siteInfo, String mobileNo, String value, String otpCode) {
        action = 1;
        host = activity;
        data = siteInfo;
        recipient = mobileNo;
        sender = value;
        settings = otpCode;
    }

    /**
     * General form for the send actions, where settings holds the Branch whose phone goes to the
     * chat send.
     */
    public SendReportTask(Object host, Serializable data, Branch branch, String recipient, String sender, byte action) {
        this.action = action;
        this.host = host;
        this.data = data;
        this.settings = branch;
        this.recipient = recipient;
        this.sender = sender;
    }

    /**
     * Six characters: three random uppercase letters followed by three random digits, for example
     * "QKD482". SecureRandom picks each one independently.
     */
    private static String newTemporaryPassword() {
        SecureRandom random = new SecureRandom();
        StringBuilder password = new StringBuilder(6);
        for (int i = 0; i < 3; i++) {
            password.append((char) ('A' + random.nextInt(26)));
        }
        for (int i = 0; i < 3; i++) {
            password.append((char) ('0' + random.nextInt(10)));
        }
        return password.toString();
    }

    /**
     * Action 3's job: the same cash-up send as action 0, but with a TillHistoryActivity host.
     */
    private Object sendCashupReport() {
        CoreActivity activity = (TillHistoryActivity) host;

        RecordEntry cashUp = (RecordEntry) data;
        Branch branch = (Branch) settings;

        String mobileNo = recipient;
        String value = sender;

        SparseArray outcome = new SparseArray();
        try {
            // Without a registered client nothing else runs: no account lookup, no report and no
            // send.
            if (AppGlobals.client == null) {
                outcome.put(0, "E-0006");
                outcome.put(1, "This app is not registered.");
                return outcome;
            }

            // A null account and an account with an empty name are both treated as not found.
            AccountBalance account = PrepaidApi.fetchPrepaidAccount();
            if (account == null || account.account.isEmpty()) {
                outcome.put(0, "E-0006");
                outcome.put(1, "Sorry, genChat Account[" + AppGlobals.client.siteName + "] not found!");
                return outcome;
            }

            // The balance must cover two message rates. With a rate of 1.50, a balance of 3.00
            // passes (3.00 − 1.50 = 1.50, not below 1.50), while 2.99 fails (1.49).
            if ((account.balance - account.chatRate) < account.chatRate) {
                outcome.put(0, "E-0006");
                outcome.put(1, "There are not enough funds to send a WhatsApp message.");
                return outcome;
            }

            String caption = "Cashup Report #" + cashUp.startTime;

            // Sales, the POSDBP and POSDBR payout lists and the tenders are all looked up by the
            // same four cash-up fields: title, subtitle, label and startTime.
            double totalSales =  activity.barcodeScanner
                .sumSales(cashUp.title, cashUp.subtitle, cashUp.label,cashUp.startTime,
                    new String[] {}, new String[] {});

            ArrayList paymentList =  activity.barcodeScanner
                .searchPosPayouts(cashUp.title, cashUp.subtitle, cashUp.label,cashUp.startTime,
                    "POSDBP", new HashMap<String, String>());

            ArrayList stockList = activity.barcodeScanner
                .searchPosPayouts(cashUp.title, cashUp.subtitle, cashUp.label,cashUp.startTime,
                    "POSDBR", new HashMap<String, String>());

            // The PDF name is fixed per cash-up, so a leftover file with that name is deleted
            // before the report is rebuilt. A failed delete or an exception from it does not stop
            // the send.
            String fileName = "CASHUP_" + cashUp.startTime + ".pdf";
            File pdfFile = new File(AppGlobals.pdfDir, fileName);
            try {
                if (pdfFile.exists()) {
                    pdfFile.delete();
                }
            } catch (Exception e) {
                e.fillInStackTrace();
            }

            double openingFloat = activity.barcodeScanner
                .sumTenders(cashUp.title, cashUp.subtitle, cashUp.label,cashUp.startTime,
                    new String[] {}, new String[] {});

            // The report is written to pdfFile's path, and that same file is then sent.
            ReportGenerator.buildCashUpReport(activity.hostActivity, activity.displayPolicy,
                activity.barcodeScanner, activity.receiptPrinter, pdfFile.getPath(), branch, cashUp,
                paymentList, stockList, openingFloat ,totalSales);

            // On this path the send's own return value becomes the task's result; no outcome array
            // is built.
            return PrepaidApi.sendPrepaidPdfChat(branch.phone, mobileNo, caption, value, pdfFile);

        } catch (Exception e) {
            // ErrorLogger.putError records the exception in the outcome under code E-0006, and
            // slot 2 is set to an empty string.
            ErrorLogger.putError(e, outcome, 0, "E-0006", 1);
            outcome.put(2, "");
            return outcome;
        }
    }

    @Override
    public final Object call() {
        // action selects the report to send or the password reset to perform
        switch (action) {
            // Same cash-up send as sendCashupReport, but with an AuthActivity host.
            case 0: {
                CoreActivity activity = (AuthActivity) host;

                RecordEntry cashUp = (RecordEntry) data;
                Branch branch = (Branch) settings;

                String mobileNo = recipient;
                String value = sender;

                SparseArray outcome = new SparseArray();
                try {
                    if (AppGlobals.client == null) {
                        outcome.put(0, "E-0006");
                        outcome.put(1, "This app is not registered.");
                        return outcome;
                    }

                    AccountBalance account = PrepaidApi.fetchPrepaidAccount();
                    if (account == null || account.account.isEmpty()) {
                        outcome.put(0, "E-0006");
                        outcome.put(1, "Sorry, genChat Account[" + AppGlobals.client.siteName + "]  not found!");
                        return outcome;
                    }

                    // The same two-rate balance rule as in sendCashupReport.
                    if ((account.balance - account.chatRate) < account.chatRate) {
                        outcome.put(0, "E-0006");
                        outcome.put(1, "There are not enough funds to send a WhatsApp message.");
                        return outcome;
                    }

                    String caption = "Cashup Report #" + cashUp.startTime;

                    double totalSales =  activity.barcodeScanner
                        .sumSales(cashUp.title, cashUp.subtitle, cashUp.label,cashUp.startTime,
                            new String[] {}, new String[] {});

                    ArrayList paymentList =  activity.barcodeScanner
                        .searchPosPayouts(cashUp.title, cashUp.subtitle, cashUp.label,cashUp.startTime,
                            "POSDBP", new HashMap<String, String>());

                    ArrayList stockList = activity.barcodeScanner
                        .searchPosPayouts(cashUp.title, cashUp.subtitle, cashUp.label,cashUp.startTime,
                            "POSDBR", new HashMap<String, String>());

                    String fileName = "CASHUP_" + cashUp.startTime + ".pdf";
                    File pdfFile = new File(AppGlobals.pdfDir, fileName);
                    try {
                        if (pdfFile.exists()) {
                            pdfFile.delete();
                        }
                    } catch (Exception e) {
                        e.fillInStackTrace();
                    }

                    double openingFloat = activity.barcodeScanner
                        .sumTenders(cashUp.title, cashUp.subtitle, cashUp.label,cashUp.startTime,
                            new String[] {}, new String[] {});

                    ReportGenerator.buildCashUpReport(activity.hostActivity, activity.displayPolicy,
                        activity.barcodeScanner, activity.receiptPrinter, pdfFile.getPath(), branch, cashUp,
                        paymentList, stockList, openingFloat ,totalSales);

                    return PrepaidApi.sendPrepaidPdfChat(branch.phone, mobileNo, caption, value, pdfFile);

                } catch (Exception e) {
                    ErrorLogger.putError(e, outcome, 0, "E-0006", 1);
                    outcome.put(2, "");
                    return outcome;
                }
            }

            // Password reset. It needs a network connection, a user found by site.street,
            // site.suburb and the mobile number, and a valid OTP. site.street and site.suburb are
            // also written as the audit entry's company and branch.
            case 1: {
                CoreActivity activity = (AuthActivity) host;

                SiteInfo site = (SiteInfo) data;
                String otpCode = (String) settings;

                String mobile = recipient;
                String username = sender;

                SparseArray outcome = new SparseArray();
                try {
                    if (AppUtils.isNetworkAvailable(activity.hostActivity)) {
                        User user = activity.displayPolicy.getSysUser(site.street, site.suburb, mobile);
                        if (user != null) {
                            // With mode GENAUTH the OTP is checked by verifyAuthenticatorOtp,
                            // whose slot 0 must be "0". In any other mode it must equal the user's
                            // stored otp, case ignored.
                            if (username.equalsIgnoreCase("GENAUTH")) {
                                if (AppUtils.getString(AppGlobals.settings.verifyAuthenticatorOtp(site, user.userCode, otpCode), 0).equalsIgnoreCase("0")) {

                                    String oldValue = user.password;

                                    // The change date and the new six-character password are set
                                    // on the user object first, and then saveSysUser stores them.
                                    user.passwordChangeDate = AppGlobals.dateFormat.format(new Date());
                                    user.password = newTemporaryPassword();
                                    if (activity.displayPolicy.saveSysUser(user)) {
                                        // A successful save writes two records: a USER UPDATE
                                        // audit log carrying the user code and ID, and a UTL audit
                                        // entry with item code USERPSWD.
                                        activity.displayPolicy.insertAuditLog(
                                            user.defaultCompany, "", "USER", "UPDATE", "",
                                            user.userCode, "", "", "", String.valueOf(user.userId), "");

                                        AuditEntry entry = new AuditEntry();
                                        entry.company = site.street;
                                        entry.branch = site.suburb;
                                        entry.module = "UTL";
                                        entry.reference = "";
                                        entry.userName = user.userCode;
                                        entry.itemCode = "USERPSWD";
                                        entry.comments = "";
                                        entry.remarks = "";
                                        entry.description = "UPDATE PASSWORD: " + user.userCode;
                                        entry.oldValue = "";
                                        entry.newValue = "";
                                        entry.amountBefore = 0D;
                                        entry.amountAfter = 0D;

                                        activity.displayPolicy.insertAudit(entry);

                                        outcome.append(0, "0");
                                        outcome.append(1, "Done");
                                        // On success the outcome is "0", "Done", and the new
                                        // password wrapped in a strong tag in slot 2.
                                        outcome.append(2, "Password is <strong>" + user.password + "</strong>");
                                    }
                                    else {
                                        // EX marks a failed save; X marks an invalid OTP or
                                        // unknown user; E-0006 marks no network.
                                        outcome.append(0, "EX");
                                        outcome.append(1, "Couldn't save User. Please try again.");
                                    }
                                } else {
                                    outcome.put(0, "X");
                                    outcome.put(1, "That Orbit Authenticator OTP is not valid.");
                                }
                            } else if (otpCode.equalsIgnoreCase(user.otp)) {

                                String oldValue = user.password;

                                user.passwordChangeDate = AppGlobals.dateFormat.format(new Date());
                                user.password = newTemporaryPassword();
                                if (activity.displayPolicy.saveSysUser(user)) {
                                    activity.displayPolicy.insertAuditLog(
                                        user.defaultCompany, "", "USER", "UPDATE", "",
                                        user.userCode, "", "", "", String.valueOf(user.userId), "");

                                    AuditEntry entry = new AuditEntry();
                                    entry.company = site.street;
                                    entry.branch = site.suburb;
                                    entry.module = "UTL";
                                    entry.reference = "";
                                    entry.userName = user.userCode;
                                    entry.itemCode = "USERPSWD";
                                    entry.comments = "";
                                    entry.remarks = "";
                                    entry.description = "UPDATE PASSWORD: " + user.userCode;
                                    entry.oldValue = "";
                                    entry.newValue = "";
                                    entry.amountBefore = 0D;
                                    entry.amountAfter = 0D;

                                    activity.displayPolicy.insertAudit(entry);

                                    outcome.append(0, "0");
                                    outcome.append(1, "Done");
                                    outcome.append(2, "Password is <strong>" + user.password + "</strong>");
                                }
                                else {
                                    outcome.append(0, "EX");
                                    outcome.append(1, "Couldn't save User. Please try again.");
                                }
                            } else {
                                outcome.put(0, "X");
                                outcome.put(1, "That OTP is not valid.");
                            }
                        } else {
                            outcome.put(0, "X");
                            outcome.put(1, "This user profile is not recognized.");
                        }

                    } else {
                        outcome.put(0, "E-0006");
                        outcome.put(1, "No network connection. Please check your connection and try again.");
                    }
                } catch (Exception exception) {
                    // Exceptions are recorded under code X-NULL. Slot 2 is not set here, and the
                    // outcome is returned below like the other reset results.
                    ErrorLogger.putError(outcome, 0, "X-NULL", exception, 1);
                }

                return outcome;
            }

            // Pick-up slip send for a PostPickupActivity host. It runs the same registration and
            // balance checks, but its account-missing message does not name the site.
            case 2: {
                PostPickupActivity activity1 = (PostPickupActivity) host;

                TillPickup pickup = (TillPickup) data;
                Branch branch1 = (Branch) settings;

                String mobileNo = recipient;
                String value = sender;

                SparseArray outcome1 = new SparseArray();
                try {
                    if (AppGlobals.client == null) {
                        outcome1.put(0, "E-0006");
                        outcome1.put(1, "This app is not registered.");
                        return outcome1;
                    }

                    AccountBalance account = PrepaidApi.fetchPrepaidAccount();
                    if (account == null || account.account.isEmpty()) {
                        outcome1.put(0, "E-0006");
                        outcome1.put(1,"The genChat account could not be found.");
                        return outcome1;
                    }

                    if ((account.balance - account.chatRate) < account.chatRate) {
                        outcome1.put(0, "E-0006");
                        outcome1.put(1, "There are not enough funds to send a WhatsApp message.");
                        return outcome1;
                    }

                    // The caption uses the pick-up's document number.
                    String caption = "Pick-Up Slip #" + pickup.documentNo;

                    String fileName = "PICK-UP_" + pickup.documentNo + ".pdf";
                    File pdfFile = new File(AppGlobals.pdfDir, fileName);
                    try {
                        if (pdfFile.exists()) {
                            pdfFile.delete();
                        }
                    } catch (Exception e1) {
                        e1.fillInStackTrace();
                    }

                    // started is read before the build and passed to ReportJob.newest with the
                    // file-name prefix, which picks the PDF to send.
                    long started = System.currentTimeMillis();
                    ReportGenerator.buildTillPickupReport(activity1.hostActivity,
                        activity1.displayPolicy, branch1, activity1.postillMaster, pickup);

                    // The slip's PDF as buildTillPickupReport saved it (gen_CASHUP_<cash-up>_<time>.pdf in the temp folder).
                    return PrepaidApi.sendPrepaidPdfChat(branch1.phone, mobileNo, caption, value,
                        ReportJob.newest("gen_CASHUP_" + activity1.postillMaster.startTime + "_", started));

                } catch (Exception e) {
                    // Failures are handled as in the cash-up sends: code E-0006 through
                    // ErrorLogger, with slot 2 empty.
                    ErrorLogger.putError(e, outcome1, 0, "E-0006", 1);
                    outcome1.put(2, "");
                    return outcome1;
                }
            }

            // Action 3 uses the shared method with a TillHistoryActivity host.
            case 3:
                return sendCashupReport();

            // Any other action value sends the cash-up from a TillMastersFragment host.
            default: {
                TillMastersFragment baseFragment = (TillMastersFragment) host;

                RecordEntry cashUp = (RecordEntry) data;
                Branch branch = (Branch) settings;

                String mobileNo = recipient;
                String value = sender;

                SparseArray outcome = new SparseArray();
                try {
                    if (AppGlobals.client == null) {
                        outcome.put(0, "E-0006");
                        outcome.put(1, "This app is not registered.");
                        return outcome;
                    }

                    AccountBalance account = PrepaidApi.fetchPrepaidAccount();
                    if (account == null || account.account.isEmpty()) {
                        outcome.put(0, "E-0006");
                        outcome.put(1, "Sorry, genChat Account[" + AppGlobals.client.siteName + "] not found!");
                        return outcome;
                    }

                    if ((account.balance - account.chatRate) < account.chatRate) {
                        outcome.put(0, "E-0006");
                        outcome.put(1, "There are not enough funds to send a WhatsApp message.");
                        return outcome;
                    }

                    String caption = "Cashup Report #" + cashUp.startTime;

                    double totalSales =  baseFragment.barcodeScanner
                    .sumSales(cashUp.title, cashUp.subtitle, cashUp.label,cashUp.startTime,
                        new String[] {}, new String[] {});

                    ArrayList paymentList =  baseFragment.barcodeScanner
                        .searchPosPayouts(cashUp.title, cashUp.subtitle, cashUp.label,cashUp.startTime,
                            "POSDBP", new HashMap<String, String>());

                    ArrayList stockList = baseFragment.barcodeScanner
                        .searchPosPayouts(cashUp.title, cashUp.subtitle, cashUp.label,cashUp.startTime,
                            "POSDBR", new HashMap<String, String>());

                    String fileName = "CASHUP_" + cashUp.startTime + ".pdf";
                    File pdfFile = new File(AppGlobals.pdfDir, fileName);
                    try {
                        if (pdfFile.exists()) {
                            pdfFile.delete();
                        }
                    } catch (Exception e) {
                        e.fillInStackTrace();
                    }

                    double openingFloat = baseFragment.barcodeScanner
                        .sumTenders(cashUp.title, cashUp.subtitle, cashUp.label,cashUp.startTime,
                            new String[] {}, new String[] {});

                    // The fragment's database and department repository fill the report's second
                    // and fourth arguments, where the activity hosts pass displayPolicy and
                    // receiptPrinter.
                    ReportGenerator.buildCashUpReport(baseFragment.hostActivity, baseFragment.database,
                        baseFragment.barcodeScanner, baseFragment.departmentRepository, pdfFile.getPath(), branch,
                        cashUp, paymentList, stockList, openingFloat ,totalSales);

                    return PrepaidApi.sendPrepaidPdfChat(branch.phone, mobileNo, caption, value, pdfFile);

                } catch (Exception e) {
                    ErrorLogger.putError(e, outcome, 0, "E-0006", 1);
                    outcome.put(2, "");
                    return outcome;
                }
            }
        }
    }
}
