/*
 * Handles the scanner settings screen's buttons, with the action fixed per listener by its switch
 * byte. Saving reads each widget on the fragment and writes nine scanner parameters to the
 * fragment's database one at a time. Picking formats ticks the fragment's format checkboxes from
 * the comma-separated text and opens a multi-choice dialog. Resetting copies parameters 20 to 29
 * from the bundled asset db/coredb.xml into the database. Save and reset both re-run
 * AppGlobals.initialize after writing, and every failure ends in an error dialog on the fragment's
 * activity.
 */
package unnamed;

import android.view.View;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Objects;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import za.co.melsania.genesissystems.views.ui.scannersettings.ScannerSettingsFragment;

public final class ScannerSettingsClickListener implements View.OnClickListener {
    // 0 = save settings, 1 = pick barcode formats, anything else = reset to defaults
    public final byte switchingField;
    public final ScannerSettingsFragment fragment;

    /**
     * One instance is attached per button, so the action is fixed for the listener's lifetime.
     */
    public ScannerSettingsClickListener(ScannerSettingsFragment fragment, byte switchingField) {
        this.switchingField = switchingField;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (this.switchingField) {
            case 0:
                try {
                    String FocusDelay, Caption, ScannerType, Flash, SoundEffect, OrientationLocked, TerminalScanner, ContinuousScan, Formats;
                    boolean ok = false;
                    // requireNonNull throws a NullPointerException when an edit has no text; the
                    // outer catch turns it into an error dialog.
                    FocusDelay = Objects.requireNonNull(this.fragment.focusDelayEdit.getText()).toString();
                    Caption = Objects.requireNonNull(this.fragment.captionEdit.getText()).toString();
                    // With nothing selected in the spinner, an empty string is normalized and
                    // saved.
                    ScannerType = AppUtils.normalize(this.fragment.scannerTypeSpinner.getSelectedItem() != null ? this.fragment.scannerTypeSpinner.getSelectedItem().toString() : "");
                    // Switch states are stored as "Y" or "N".
                    Flash = this.fragment.flashSwitch.isChecked() ? "Y" : "N";
                    SoundEffect = this.fragment.soundSwitch.isChecked() ? "Y" : "N";
                    OrientationLocked = this.fragment.orientationLockSwitch.isChecked() ? "Y" : "N";
                    TerminalScanner = this.fragment.terminalScannerSwitch.isChecked() ? "Y" : "N";
                    ContinuousScan = this.fragment.continuousScanSwitch.isChecked() ? "Y" : "N";
                    Formats = Objects.requireNonNull(this.fragment.formatsEdit.getText()).toString();
                    // Parameters are written in the order 20, 24, 21, 22, 23, 25, 26, 27, 28, and
                    // the first failed write stops the save. Earlier writes stay in the database;
                    // the method only shows which one failed and returns.
                    if (!this.fragment.database.saveParam(20, ScannerType)) {
                        this.fragment.activity.dialogs.showError("Couldn't save Scanner Type. Please try again.");
                        return;
                    }

                    if (!this.fragment.database.saveParam(24, Caption)) {
                        this.fragment.activity.dialogs.showError("Couldn't save Scanner Caption. Please try again.");
                        return;
                    }

                    if (!this.fragment.database.saveParam(21, Flash)) {
                        this.fragment.activity.dialogs.showError("Couldn't save Scanner Flash. Please try again.");
                        return;
                    }

                    if (!this.fragment.database.saveParam(22, SoundEffect)) {
                        this.fragment.activity.dialogs.showError("Couldn't save Scanner Sound Effect. Please try again.");
                        return;
                    }

                    if (!this.fragment.database.saveParam(23, OrientationLocked)) {
                        this.fragment.activity.dialogs.showError("Couldn't save Scanner Orientation Locked. Please try again.");
                        return;
                    }

                    if (!this.fragment.database.saveParam(25, FocusDelay)) {
                        this.fragment.activity.dialogs.showError("Couldn't save Scanner Auto Focus Delay. Please try again.");
                        return;
                    }

                    if (!this.fragment.database.saveParam(26, TerminalScanner)) {
                        this.fragment.activity.dialogs.showError("Couldn't save Use Of Terminal Scanner. Please try again.");
                        return;
                    }

                    if (!this.fragment.database.saveParam(27, ContinuousScan)) {
                        this.fragment.activity.dialogs.showError("Couldn't save Continuous Scan. Please try again.");
                        return;
                    }

                    // The last write's result alone decides between success and error, since every
                    // earlier failure has already returned.
                    ok = this.fragment.database.saveParam(28, Formats);
                    if (ok) {
                        // Runs only after all nine writes succeeded, with the account and store
                        // ids AppGlobals already holds.
                        AppGlobals.initialize(this.fragment.activity, AppGlobals.accountId, AppGlobals.storeId);
                        this.fragment.activity.dialogs.showSuccess("Scanner settings saved.");
                    } else {
                        this.fragment.activity.dialogs.showError("Couldn't save Barcode Formats. Please try again.");
                    }
                } catch (Exception ex) {
                    // Any exception is shown through its message, which may be null for exceptions
                    // such as NullPointerException.
                    this.fragment.activity.dialogs.showError(ex.getMessage());
                }
                break;
            case 1:
                // formats holds the selectable names, and formatChecked is its parallel tick
                // array. The loop runs over formatChecked's length, so formats must be at least
                // that long.
                final String[] formats = this.fragment.formats;
                try {
                    // Entries are not trimmed, so "QR_CODE, EAN_13" yields "QR_CODE" and "
                    // EAN_13". The leading space keeps the second entry from matching.
                    final String[] selectedFormats = Objects.requireNonNull(this.fragment.formatsEdit.getText()).toString().split(",");
                    // Clears every tick first, so the dialog reflects only the current text and
                    // not an earlier choice.
                    Arrays.fill(this.fragment.formatChecked, false);
                    for (int i = 0; i < this.fragment.formatChecked.length; i++) {
                        for (String selectedFormat : selectedFormats) {
                            // Matching ignores case. An empty text splits into a single "" entry,
                            // which is skipped, so no box is ticked.
                            if (!selectedFormat.isEmpty() && formats[i].equalsIgnoreCase(selectedFormat)) {
                                this.fragment.formatChecked[i] = true;
                            }
                        }
                    }

                    // The dialog's title comes from the edit's hint, which must be non-null. The
                    // choice is handed to a ResultHandler built for this fragment with code 26.
                    AppUtils.showMultiChoiceDialog(this.fragment.activity, Objects.requireNonNull(this.fragment.formatsEdit.getHint()).toString(), formats, this.fragment.formatChecked, new ResultHandler(this.fragment, (byte) 26));
                } catch (Exception ex) {
                    this.fragment.activity.dialogs.showError(ex.getMessage());
                }
                break;
            default:
                // Restores the scanner parameters from the bundled core database
                try {
                    String configFile = "db/coredb.xml";
                    // Opened from the app's bundled assets, not from storage.
                    final InputStream is = this.fragment.activity.getAssets().open(configFile);
                    final DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                    final DocumentBuilder builder = dbf.newDocumentBuilder();
                    final Document doc;
                    // The finally block closes the stream even when parsing throws; the exception
                    // still reaches the outer catch.
                    try {
                        doc = builder.parse(is);
                    } finally {
                        is.close();
                    }
                    final XPathFactory xPathFactory = XPathFactory.newInstance();
                    final XPath xpath = xPathFactory.newXPath();
                    final String expression1 = "//DATABASE/RECORDS";
                    // Selects every RECORDS element that is a direct child of a DATABASE element
                    // anywhere in the document.
                    final NodeList parentLst = (NodeList) xpath.evaluate(expression1, doc, XPathConstants.NODESET);

                    for (int parentIndex = 0; parentIndex < parentLst.getLength(); parentIndex++) {
                        final NodeList childLst = parentLst.item(parentIndex).getChildNodes();
                        for (int childIndex = 0; childIndex < childLst.getLength(); childIndex++) {
                            final Node childNode = childLst.item(childIndex);
                            // Skips whitespace text, comments and any other non-element children.
                            if (childNode != null && childNode.getNodeType() == Node.ELEMENT_NODE) {
                                final String tableNameStr = childNode.getNodeName();
                                if (tableNameStr != null) {
                                    // Only TEMP_PARAMS elements are read; rows for every other
                                    // table are ignored.
                                    switch (tableNameStr) {
                                        case "TEMP_PARAMS":
                                            final NodeList fieldLst = childNode.getChildNodes();
                                            for (int i = 0; i < fieldLst.getLength(); i++) {
                                                final Node fieldNode = fieldLst.item(i);
                                                if (fieldNode != null && fieldNode.getNodeType() == Node.ELEMENT_NODE) {
                                                    final Element fieldElement = (Element) fieldNode;
                                                    // DOM getAttribute returns an empty string for a
                                                    // missing attribute, so a row without "num" passes
                                                    // "" to AppUtils.toInt.
                                                    final int num = AppUtils.toInt(fieldElement.getAttribute("num"));
                                                    final String name = fieldElement.getAttribute("name");
                                                    final String value = fieldElement.getAttribute("value");
                                                    final String fieldType = fieldElement.getAttribute("fieldtype");
                                                    final String fieldDetails = fieldElement.getAttribute("fielddetails");
                                                    final String isSystem = fieldElement.getAttribute("issystem");

                                                    // Restricts the reset to params 20 to 29: the nine
                                                    // that the save case writes, plus 29. All other rows
                                                    // in the file leave the database unchanged.
                                                    if (AppUtils.contains(new int[]{20, 21, 22, 23, 24, 25, 26, 27, 28, 29}, num)) {
                                                        // Loads the existing "SYS"/"SYS" row for that
                                                        // number, overwrites its value, description, type,
                                                        // options and system flag from the XML, then writes
                                                        // it back. updateParam's result is not checked.
                                                        final AppParam appParam = this.fragment.database.getParam(num, "SYS", "SYS");
                                                        appParam.value = value;
                                                        appParam.description = name;
                                                        appParam.fieldType = fieldType;
                                                        appParam.options = fieldDetails;
                                                        appParam.isSystem = isSystem;
                                                        this.fragment.database.updateParam(appParam);
                                                    }
                                                }
                                            }
                                            break;
                                    }
                                }
                            }
                        }
                    }

                    // Reinitializes from the restored values. The confirmation dialog gets an
                    // EventHandler built with code 22 for when it is dismissed.
                    AppGlobals.initialize(this.fragment.activity, AppGlobals.accountId, AppGlobals.storeId);
                    this.fragment.activity.dialogs.showMessage("Reset complete.", new EventHandler(this.fragment, (byte) 22));
                } catch (Exception ex) {
                    this.fragment.activity.dialogs.showError(ex.getMessage());
                    ex.fillInStackTrace();
                }
                break;
        }
    }
}
