/*
 * Handles two buttons of the pole display settings screen, chosen by the kind byte. Kind 0 reads
 * the bundled database file from the app assets, rewrites the stored system parameters numbered 90
 * to 94 from its TEMP_PARAMS rows, reloads the global settings and shows a completion message. Any
 * other kind reads the pole type, serial port, baud rate and USB device selected in the fragment's
 * spinners and asks the fragment to test the display with them. Failures on either path are shown
 * to the user as a message rather than thrown.
 */
package unnamed;

import android.hardware.usb.UsbDevice;
import android.view.View;

import java.io.File;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import za.co.melsania.genesissystems.views.ui.PoleSettingFragment;

public final class PoleSettingClickListener implements View.OnClickListener {
    public final PoleSettingFragment fragment;

    /**
     * kind selects the branch in onClick: 0 resets the pole parameters and any other value runs
     * the display test.
     */
    public PoleSettingClickListener(PoleSettingFragment poleSettingFragment, byte kind) {
        this.kind = kind;
        this.fragment = poleSettingFragment;
    }

    public final byte kind;

    @Override
    public final void onClick(View view) {

                PoleSettingFragment fragment = this.fragment;
                switch (this.kind) {
                    case 0:
                        try {
                            InputStream open = fragment.appActivity.getAssets().open("db/coredb.xml");
                            Document parse;
                            try {
                                // The finally block closes the asset stream whether or not parsing
                                // succeeds.
                                parse = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(open);
                            } finally {
                                open.close();
                            }
                            XPath newXPath = XPathFactory.newInstance().newXPath();
                            // Selects every RECORDS element under DATABASE anywhere in the
                            // document. Each element child of a RECORDS element names a table, and
                            // that child's own element children are the rows.
                            NodeList nodeList = (NodeList) newXPath.evaluate("//DATABASE/RECORDS", parse, XPathConstants.NODESET);
                            for (int i = 0; i < nodeList.getLength(); i++) {
                                NodeList childNodes = nodeList.item(i).getChildNodes();
                                for (int j = 0; j < childNodes.getLength(); j++) {
                                    Node item = childNodes.item(j);
                                    // Node type 1 is ELEMENT_NODE, so text and comment nodes
                                    // between elements are skipped here and in the inner loop.
                                    if (item != null && item.getNodeType() == (short) 1) {
                                        String nodeName = item.getNodeName();
                                        if (nodeName != null) {
                                            NodeList childNodes2 = item.getChildNodes();
                                            for (int k = 0; k < childNodes2.getLength(); k++) {
                                                Node item2 = childNodes2.item(k);
                                                if (item2 != null && item2.getNodeType() == (short) 1) {
                                                    Element element = (Element) item2;
                                                    if (nodeName.equals("TEMP_PARAMS")) {
                                                        // A row keeps its fields as attributes; num picks
                                                        // the parameter, and the other five attributes
                                                        // become its new field values.
                                                        int parseInt = AppUtils.toInt(element.getAttribute("num"));
                                                        String attribute = element.getAttribute("name");
                                                        String attribute2 = element.getAttribute("value");
                                                        String attribute3 = element.getAttribute("fieldtype");
                                                        String attribute4 = element.getAttribute("fielddetails");
                                                        String attribute5 = element.getAttribute("issystem");
                                                        // Only the pole display's parameters are reset. Every
                                                        // other row in the file leaves the database
                                                        // untouched.
                                                        if (AppUtils.contains(new int[]{90, 91, 92, 93, 94}, parseInt)) {
                                                            // Fetches the existing parameter with both key
                                                            // arguments set to SYS, overwrites all five fields
                                                            // from the row and saves it back.
                                                            AppParam param = fragment.database.getParam(parseInt, "SYS", "SYS");
                                                            param.value = attribute2;
                                                            param.description = attribute;
                                                            param.fieldType = attribute3;
                                                            param.options = attribute4;
                                                            param.isSystem = attribute5;
                                                            fragment.database.saveParam(param);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // Reloads the global settings for the current account and store so the
                            // rewritten values are read again before the completion message
                            // appears.
                            AppGlobals.reload(fragment.appActivity, AppGlobals.accountId, AppGlobals.storeId);
                            fragment.progress.showMessage("Reset complete.", new MultiCallbackHandler2(fragment, (byte) 9));
                        } catch (Exception e) {
                            fragment.appActivity.dialogs.showError(e.getMessage());
                            e.fillInStackTrace();
                        }
                        return;
                    default:
                        try {
                            String serialPath;
                            String baudrate = "";
                            // An empty spinner yields an empty string for that setting rather than
                            // null, as happens for the serial path and the baud rate below.
                            String poleType = AppUtils.normalize(fragment.poleTypeSpinner.getSelectedItem() != null ? fragment.poleTypeSpinner.getSelectedItem().toString() : "");
                            if (fragment.serialPolesSpinner.getSelectedItem() != null) {
                                // The serial spinner holds File entries, and the device's absolute
                                // path is what gets passed on.
                                serialPath = ((File) fragment.serialPolesSpinner.getSelectedItem()).getAbsolutePath();
                            } else {
                                serialPath = "";
                            }
                            if (fragment.baudrateSpinner.getSelectedItem() != null) {
                                baudrate = fragment.baudrateSpinner.getSelectedItem().toString();
                            }
                            UsbDevice POSUSB = null;
                            // If the USB selection cannot be cast, the error is swallowed and the
                            // device stays null, so the test still runs with the other settings.
                            try {
                                POSUSB = (UsbDevice) fragment.usbPolesSpinner.getSelectedItem();
                            } catch (Exception e) {
                                e.fillInStackTrace();
                            }
                            fragment.testPoleDisplay(poleType, baudrate, POSUSB, serialPath);
                        } catch (Exception e) {
                            // Errors from the test go to the fragment's progress view, while the
                            // reset branch uses the activity's dialogs.
                            fragment.progress.showError(e.getMessage());
                        }
                }
            }
}
