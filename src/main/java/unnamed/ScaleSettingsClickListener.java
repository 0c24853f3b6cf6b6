/*
 * Handles clicks on the scale settings screen, choosing one of three actions from the byte given
 * at construction. Action 0 resets a fixed set of scale parameters from the bundled db/coredb.xml
 * asset. Action 1 tests a scale with the device and options chosen in the fragment's spinners. Any
 * other value saves the scale options to hubDatabase. All three read their inputs from the
 * fragment and report results or exception messages through the fragment activity's dialogs.
 */
package unnamed;

import android.hardware.usb.UsbDevice;
import android.view.View;

import java.io.File;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import za.co.melsania.genesissystems.views.ui.camerasettings.ScaleSettingsFragment;

public final class ScaleSettingsClickListener implements View.OnClickListener {

    /**
     * Picks the branch in onClick: 0 resets, 1 tests, and any other value saves.
     */
    public final byte action;
    public final ScaleSettingsFragment fragment;

    public ScaleSettingsClickListener(ScaleSettingsFragment fragment, byte action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {

        switch (this.action) {
            // Listed first, but as a default label it is taken only for action values other than 0
            // and 1.
            default: {
                try {

                    // An empty selection passes an empty string to AppUtils.normalize instead of
                    // null.
                    String scaleType = AppUtils.normalize(fragment.scaleFormatSpinner.getSelectedItem() != null
                            ? fragment.scaleFormatSpinner.getSelectedItem().toString() : "");

                    String scaleWeight = AppUtils.normalize(fragment.scaleWeightSpinner.getSelectedItem() != null
                            ? fragment.scaleWeightSpinner.getSelectedItem().toString() : "");
                    // The tare is saved as raw text, unlike the spinner values, which are
                    // normalized.
                    String scaleTare = fragment.scaleTareInput.getText().toString();
                    // The timeout is stored as the text of the int that AppUtils.toInt returns,
                    // not as it was typed.
                    int readTimeout = AppUtils.toInt(fragment.readTimeoutInput.getText().toString());
                    // Saves run one at a time in the order 75, 76, 78, 77 and stop at the first
                    // failure; earlier writes are not undone, so a failure at 78 leaves 75 and 76
                    // already saved.
                    if (!(fragment.hubDatabase.saveParam(75, scaleWeight))) {
                        fragment.appActivity.dialogs.showError("Couldn't save Scale Weight. Please try again.");
                        return;
                    }
                    if (!(fragment.hubDatabase.saveParam(76, scaleTare))) {
                        fragment.appActivity.dialogs.showError("Couldn't save Scale Tare. Please try again.");
                        return;
                    }
                    if (!(fragment.hubDatabase.saveParam(78, String.valueOf(readTimeout)))) {
                        fragment.appActivity.dialogs.showError("Couldn't save Read Timeout. Please try again.");
                        return;
                    }
                    boolean saved = (fragment.hubDatabase.saveParam(77, scaleType));

                    if (!(saved)) {

                        fragment.appActivity.dialogs.showError("Couldn't save Report Type. Please try again.");
                    } else {
                        // Globals are initialized again with the current account and store ids
                        // only once all four params are saved.
                        AppGlobals.initialize(fragment.appActivity, AppGlobals.accountId, AppGlobals.storeId);
                        fragment.appActivity.dialogs.showSuccess("Scale settings saved.");

                    }
                } catch (Exception x) {
                    // Any exception from reading the inputs or saving is shown as an error dialog
                    // with its message; writes made before it stay in place.
                    fragment.appActivity.dialogs.showError(x.getMessage());

                }
                break;
            }
            case 0: {
                try {
                    // The asset stream is closed in the finally below whether or not parsing
                    // succeeds.
                    InputStream dbxml = fragment.appActivity.getAssets().open("db/coredb.xml");
                    DocumentBuilderFactory dBFactory = DocumentBuilderFactory.newInstance();
                    DocumentBuilder build;

                    build = dBFactory.newDocumentBuilder();

                    Document doc;
                    try {
                        doc = build.parse(dbxml);
                    } finally {
                        dbxml.close();
                    }
                    XPathExpression expr;
                    XPath xPath = XPathFactory.newInstance().newXPath();
                    // Matches every RECORDS element that is a direct child of a DATABASE element
                    // anywhere in the document.
                    expr = xPath.compile("//DATABASE/RECORDS");

                    NodeList nList = (NodeList) expr.evaluate(doc, XPathConstants.NODESET);
                    for (int i = 0; i < nList.getLength(); i++) {
                        final Node node = (nList.item(i));
                        NodeList recordContents = (node.getChildNodes());
                        for (int j = 0; j < recordContents.getLength(); j++) {
                            Node setting = (recordContents.item(j));
                            // Only element children count as settings; text and comment nodes
                            // between them are skipped.
                            if ((setting == null) || (setting.getNodeType() != Node.ELEMENT_NODE)) {
                                continue;
                            }
                            String settingName = setting.getNodeName();
                            if (settingName == null) continue;
                            NodeList params = (setting.getChildNodes());
                            for (int k = 0; k < params.getLength(); k++) {
                                final Node param = params.item(k);
                                if ((param == null) || (param.getNodeType() != Node.ELEMENT_NODE))
                                    continue;
                                final Element paramElement = (Element) param;


                                // Only params under a TEMP_PARAMS setting are applied; other
                                // settings are walked but ignored.
                                if (settingName.equals("TEMP_PARAMS")) {

                                    // The attributes map onto AppParam as follows: name to
                                    // description, fieldtype to fieldType, fielddetails to
                                    // options. DOM getAttribute yields an empty string for a
                                    // missing attribute.
                                    String paramNum = paramElement.getAttribute("num");
                                    String paramType = paramElement.getAttribute("name");
                                    String paramValue = paramElement.getAttribute("value");
                                    String paramDefaultValue = paramElement.getAttribute("fieldtype");
                                    String paramDefFldTyper = paramElement.getAttribute("fielddetails");
                                    String paramIsSystem = paramElement.getAttribute("issystem");
                                    int paramIntNum = AppUtils.toInt(paramNum);
                                    // only the scale related parameters are reset
                                    int[] applicableParams = new int[]{65, 66, 67, 68, 69, 75, 76};
                                    // Params outside the list are skipped; 77 and 78, which the
                                    // save branch writes, are not in it, so a reset leaves them as
                                    // they are.
                                    boolean isApplicableParam = AppUtils.contains(applicableParams, paramIntNum);
                                    if (!isApplicableParam) {
                                        continue;
                                    }
                                    final String screen = "SYS";
                                    final String screenTab = "SYS";

                                    // The stored param with this number on the SYS screen and tab
                                    // is fetched, overwritten field by field and written back; an
                                    // exception here ends the whole reset, and updates already
                                    // made are kept.
                                    AppParam appParam =
                                            fragment.hubDatabase.getParam(paramIntNum, screen, screenTab);
                                    appParam.value = paramValue;
                                    appParam.description = paramType;
                                    appParam.fieldType = paramDefaultValue;
                                    appParam.options = paramDefFldTyper;
                                    appParam.isSystem = paramIsSystem;

                                    fragment.hubDatabase.updateParam(appParam);
                                }
                            }
                        }

                    }

                    // Reached only after every matching param has been updated.
                    AppGlobals.initialize(fragment.appActivity, AppGlobals.accountId, AppGlobals.storeId);
                    fragment.appActivity.dialogs.showMessage("Reset complete.", new MultiCallbackHandler(fragment, (byte) 24));
                } catch (Exception ex) {
                    fragment.appActivity.dialogs.showError(ex.getMessage());
                    ex.fillInStackTrace();
                }
                break;

            }
            case 1: {
                try {


                    String scaleType = AppUtils.normalize(fragment.scaleTypeSpinner.getSelectedItem() != null
                            ? fragment.scaleTypeSpinner.getSelectedItem().toString() : "");
                    // Serial spinner items must be File objects; the device's absolute path is
                    // passed, or an empty string when nothing is selected.
                    String deviceString = fragment.serialScalesSpinner.getSelectedItem() != null
                            ? ((File) (fragment.serialScalesSpinner.getSelectedItem())).getAbsolutePath() : "";
                    String baudRate = AppUtils.normalize(fragment.serialBaudrateSpinner.getSelectedItem() != null
                            ? fragment.serialBaudrateSpinner.getSelectedItem().toString() : "");
                    UsbDevice usbScale = null;
                    // The USB lookup has its own catch, so a failed cast leaves usbScale null and
                    // the test still runs with the serial settings.
                    try {
                        usbScale = ((UsbDevice) fragment.usbScalesSpinner.getSelectedItem());
                    } catch (Exception ex) {
                        ex.fillInStackTrace();
                    }
                    // testScale receives all four values whichever scale type is selected.
                    fragment.testScale(deviceString, baudRate, usbScale, scaleType);
                } catch (Exception x) {
                    fragment.appActivity.dialogs.showError(x.getMessage());

                }
                break;
            }
        }
    }
}
