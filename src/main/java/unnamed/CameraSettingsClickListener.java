/*
 * Handles two buttons on the camera settings screen, chosen by actionType: 0 saves the form and
 * any other value restores factory defaults. Saving reads the form's text fields, camera type
 * spinner and compress switch and writes them to system parameters 50 to 55 one at a time,
 * stopping at the first failed write with an alert. Resetting parses db/coredb.xml from the app's
 * assets and copies the rows for those same parameter numbers from its TEMP_PARAMS table back into
 * the database. On success both paths reload AppGlobals, and any exception is shown to the user as
 * an alert.
 */
package unnamed;

import android.view.View;

import java.io.InputStream;
import java.util.Objects;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import za.co.melsania.genesissystems.views.ui.camerasettings.CameraSettingsFragment;

public final class CameraSettingsClickListener implements View.OnClickListener {
    public final CameraSettingsFragment fragment;
    /**
     * 0 selects save; every other value selects reset.
     */
    public final byte actionType;

    public CameraSettingsClickListener(CameraSettingsFragment fragment, byte actionType) {
        this.actionType = actionType;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (actionType) {
            case 0:
                // Save
                try {
                    // requireNonNull turns a field with no Editable into an exception, which the
                    // catch below shows as an alert.
                    String imageHeight =  Objects.requireNonNull(fragment.imageHeightInput.getText()).toString();
                    String imageWidth =  Objects.requireNonNull(fragment.imageWidthInput.getText()).toString();
                    String imageQuality =  Objects.requireNonNull(fragment.compressQualityInput.getText()).toString();
                    String imageSize =  Objects.requireNonNull(fragment.maxFileSizeInput.getText()).toString();
                    // With no selection the camera type is normalized from an empty string instead
                    // of failing.
                    String cameraType =
                            AppUtils.normalize(fragment.cameraTypeSpinner.getSelectedItem() != null ? fragment.cameraTypeSpinner.getSelectedItem().toString() : "");
                    // The switch is stored as the flag Y or N.
                    String compressImage = fragment.compressSwitch.isChecked() ? "Y" : "N";

                    // Writes run in the order 50 to 55 and stop at the first failure, so earlier
                    // writes stay saved. For example, if 52 fails, camera type and compress flag
                    // are already stored, while quality, width and height keep their old values.
                    if (fragment.hubDatabase.updateSysParamValue(50, cameraType) == false) {
                        fragment.activity.dialogs.showAlert("Couldn't save Camera Type. Please try again.");
                        return;
                    }

                    if (fragment.hubDatabase.updateSysParamValue(51, compressImage) == false) {
                        fragment.activity.dialogs.showAlert("Couldn't save Compress Image. Please try again.");
                        return;
                    }

                    if (fragment.hubDatabase.updateSysParamValue(52, imageSize) == false) {
                        fragment.activity.dialogs.showAlert("Couldn't save Image Max File Size. Please try again.");
                        return;
                    }

                    if (fragment.hubDatabase.updateSysParamValue(53, imageQuality) == false) {
                        fragment.activity.dialogs.showAlert("Couldn't save Image Quality. Please try again.");
                        return;
                    }

                    if (fragment.hubDatabase.updateSysParamValue(54, imageWidth) == false) {
                        fragment.activity.dialogs.showAlert("Couldn't save Image Width. Please try again.");
                        return;
                    }

                    if (fragment.hubDatabase.updateSysParamValue(55, imageHeight) == false) {
                        fragment.activity.dialogs.showAlert("Couldn't save Image Height. Please try again.");
                        return;
                    }

                    // Rebuilt with the current account and store so the cached globals reflect the
                    // values just written.
                    AppGlobals.initialize(fragment.activity, AppGlobals.accountId, AppGlobals.storeId);   // Reload app globals
                    fragment.activity.dialogs.showMessage("Camera settings saved.");
                } catch(Exception ex) {
                    fragment.activity.dialogs.showAlert(ex.getMessage());
                }
                break;
            default:
                // Reset to factory defaults
                try {
                    // Read from the app's bundled assets, not from device storage.
                    String filename = "db/coredb.xml";

                    DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
                    javax.xml.parsers.DocumentBuilder dBuilder;
                    dBuilder = dbFactory.newDocumentBuilder();
                    InputStream inputStream = fragment.activity.getAssets().open(filename);
                    Document doc;
                    // The stream is closed whether or not parsing succeeds.
                    try {
                        doc = dBuilder.parse(inputStream);
                    } finally {
                        inputStream.close();
                    }
                    javax.xml.xpath.XPathFactory xPathFactory = XPathFactory.newInstance();
                    javax.xml.xpath.XPath xPath = xPathFactory.newXPath();
                    String expression = "//DATABASE/RECORDS";
                    // Each RECORDS element under DATABASE holds one element per table, whose child
                    // elements are that table's rows.
                    NodeList rows = (NodeList) xPath.evaluate(expression, doc, XPathConstants.NODESET);

                    for(int x=0;x < rows.getLength();x++) {
                        NodeList nodes = rows.item(x).getChildNodes();

                        for (int y = 0; y < nodes.getLength(); y++) {
                            Node nNode = nodes.item(y);
                            // Text and comment nodes between elements are skipped at both the
                            // table level and the row level.
                            if (nNode == null || nNode.getNodeType() != Node.ELEMENT_NODE) continue;
                            String tableName = nNode.getNodeName();
                            if (tableName == null) continue;
                            NodeList children = nNode.getChildNodes();
                            for (int i = 0; i < children.getLength(); i++) {
                                Node childNode = children.item(i);
                                if (childNode == null || childNode.getNodeType() != Node.ELEMENT_NODE)
                                    continue;
                                Element childElement = (Element) childNode;
                                // Only TEMP_PARAMS rows are used; every other table is read past.
                                switch (tableName) {
                                    case "TEMP_PARAMS":
                                        int paramNumber = AppUtils.toInt(childElement.getAttribute("num"));
                                        String name = childElement.getAttribute("name");
                                        String value = childElement.getAttribute("value");
                                        String fieldType = childElement.getAttribute("fieldtype");
                                        String fieldDetails = childElement.getAttribute("fielddetails");
                                        String isSystem = childElement.getAttribute("issystem");

                                        // Only the six camera parameters are reset, so a
                                        // TEMP_PARAMS row with any other number leaves that
                                        // parameter unchanged.
                                        int[] sysParams = new int[] { 50 , 51, 52, 53, 54, 55 };
                                        if (AppUtils.contains(sysParams, paramNumber)) {
                                            // Update system parameter
                                            AppParam appParam = fragment.hubDatabase.findAppParam(paramNumber, "SYS", "SYS");
                                            appParam.value = value;
                                            appParam.description = name;
                                            appParam.fieldType = fieldType;
                                            appParam.options = fieldDetails;
                                            appParam.isSystem = isSystem;
                                            fragment.hubDatabase.saveSysParam(appParam);
                                        }

                                        break;
                                }
                            }
                        }
                    }

                    AppGlobals.initialize(fragment.activity, AppGlobals.accountId, AppGlobals.storeId);   // Reload app globals
                    // Passes a TaggedDispatcher built from the fragment with tag 12 as the action
                    // to run after the message.
                    fragment.activity.dialogs.showMessageThen("Reset complete.", new TaggedDispatcher(fragment, (byte) 12));
                } catch (Exception e) {
                    fragment.activity.dialogs.showAlert(e.getMessage());
                    e.fillInStackTrace();
                }
                break;
        }
    }
}
