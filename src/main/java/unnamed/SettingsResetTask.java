/*
 * Runs the background and follow-up steps of the general settings screen, chosen by a mode byte.
 * Mode 0 reads every system parameter the screen needs from the fragment's database and posts them
 * to the fragment's main handler for applyParameters. Mode 1 copies the bundled defaults from the
 * core XML asset into the stored parameters listed in UISettingsFragment.parameterIds and
 * reinitialises AppGlobals. It then posts a new task whose mode reaches the default branch, which
 * shows a completion message. Failures in mode 0 are only logged, while failures in mode 1 are
 * posted back to the fragment as an ActionRunnable.
 */
package unnamed;

import android.os.Handler;
import android.util.Log;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import za.co.melsania.genesissystems.views.ui.generalsettings.UISettingsFragment;

public final class SettingsResetTask implements Runnable {

    /**
     * Chooses the step run performs: 0 loads, 1 resets, and any other value shows the completion
     * message.
     */
    public final byte mode;
    /**
     * Supplies the database, the main handler, the hosting activity and the dialogs that the modes
     * use.
     */
    public final UISettingsFragment fragment;

    /**
     * The mode is fixed at construction; mode 1 creates a fresh instance with mode 2 to hand
     * control back.
     */
    public SettingsResetTask(UISettingsFragment fragment, byte mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    /**
     * Switches threads only by posting to mainHandler; the database and asset work runs on
     * whichever thread executes this task.
     */
    @Override
    public final void run() {
        UISettingsFragment fragment = this.fragment;
        switch (mode) {
            case 0:
                // Loads every system parameter shown on the settings screen, keyed by its number.
                try {
                    // Every lookup passes SYS for both string arguments, and the reads run one
                    // after another. An exception from any read skips all later reads and the
                    // post.
                    AppParam param962 = fragment.db.findAppParam(962, "SYS", "SYS");
                    AppParam param900 = fragment.db.findAppParam(900, "SYS", "SYS");
                    AppParam param979 = fragment.db.findAppParam(979, "SYS", "SYS");
                    AppParam param901 = fragment.db.findAppParam(901, "SYS", "SYS");
                    AppParam param902 = fragment.db.findAppParam(902, "SYS", "SYS");
                    AppParam param903 = fragment.db.findAppParam(903, "SYS", "SYS");
                    AppParam param904 = fragment.db.findAppParam(904, "SYS", "SYS");
                    AppParam param905 = fragment.db.findAppParam(905, "SYS", "SYS");
                    AppParam param919 = fragment.db.findAppParam(919, "SYS", "SYS");
                    AppParam param906 = fragment.db.findAppParam(906, "SYS", "SYS");
                    AppParam param907 = fragment.db.findAppParam(907, "SYS", "SYS");
                    AppParam param910 = fragment.db.findAppParam(910, "SYS", "SYS");
                    AppParam param911 = fragment.db.findAppParam(911, "SYS", "SYS");
                    AppParam param947 = fragment.db.findAppParam(947, "SYS", "SYS");
                    AppParam param948 = fragment.db.findAppParam(948, "SYS", "SYS");
                    AppParam param912 = fragment.db.findAppParam(912, "SYS", "SYS");
                    AppParam param913 = fragment.db.findAppParam(913, "SYS", "SYS");
                    AppParam param914 = fragment.db.findAppParam(914, "SYS", "SYS");
                    AppParam param915 = fragment.db.findAppParam(915, "SYS", "SYS");
                    AppParam param916 = fragment.db.findAppParam(916, "SYS", "SYS");
                    AppParam param917 = fragment.db.findAppParam(917, "SYS", "SYS");
                    AppParam param918 = fragment.db.findAppParam(918, "SYS", "SYS");
                    AppParam param921 = fragment.db.findAppParam(921, "SYS", "SYS");
                    AppParam param922 = fragment.db.findAppParam(922, "SYS", "SYS");
                    AppParam param923 = fragment.db.findAppParam(923, "SYS", "SYS");
                    AppParam param924 = fragment.db.findAppParam(924, "SYS", "SYS");
                    AppParam param925 = fragment.db.findAppParam(925, "SYS", "SYS");
                    AppParam param926 = fragment.db.findAppParam(926, "SYS", "SYS");
                    AppParam param927 = fragment.db.findAppParam(927, "SYS", "SYS");
                    AppParam param928 = fragment.db.findAppParam(928, "SYS", "SYS");
                    AppParam param949 = fragment.db.findAppParam(949, "SYS", "SYS");
                    AppParam param960 = fragment.db.findAppParam(960, "SYS", "SYS");
                    AppParam param987 = fragment.db.findAppParam(987, "SYS", "SYS");
                    AppParam param920 = fragment.db.findAppParam(920, "SYS", "SYS");
                    AppParam param909 = fragment.db.findAppParam(909, "SYS", "SYS");
                    AppParam param933 = fragment.db.findAppParam(933, "SYS", "SYS");
                    AppParam param929 = fragment.db.findAppParam(929, "SYS", "SYS");
                    AppParam param930 = fragment.db.findAppParam(930, "SYS", "SYS");
                    AppParam param931 = fragment.db.findAppParam(931, "SYS", "SYS");
                    AppParam param932 = fragment.db.findAppParam(932, "SYS", "SYS");
                    AppParam param934 = fragment.db.findAppParam(934, "SYS", "SYS");
                    AppParam param971 = fragment.db.findAppParam(971, "SYS", "SYS");
                    AppParam param955 = fragment.db.findAppParam(955, "SYS", "SYS");
                    AppParam param935 = fragment.db.findAppParam(935, "SYS", "SYS");
                    AppParam param936 = fragment.db.findAppParam(936, "SYS", "SYS");
                    AppParam param937 = fragment.db.findAppParam(937, "SYS", "SYS");
                    AppParam param938 = fragment.db.findAppParam(938, "SYS", "SYS");
                    AppParam param939 = fragment.db.findAppParam(939, "SYS", "SYS");
                    AppParam param940 = fragment.db.findAppParam(940, "SYS", "SYS");
                    AppParam param941 = fragment.db.findAppParam(941, "SYS", "SYS");
                    AppParam param942 = fragment.db.findAppParam(942, "SYS", "SYS");
                    AppParam param944 = fragment.db.findAppParam(944, "SYS", "SYS");
                    AppParam param945 = fragment.db.findAppParam(945, "SYS", "SYS");
                    AppParam param946 = fragment.db.findAppParam(946, "SYS", "SYS");
                    AppParam param106 = fragment.db.findAppParam(106, "SYS", "SYS");
                    AppParam param950 = fragment.db.findAppParam(950, "SYS", "SYS");
                    AppParam param951 = fragment.db.findAppParam(951, "SYS", "SYS");
                    AppParam param952 = fragment.db.findAppParam(952, "SYS", "SYS");
                    AppParam param953 = fragment.db.findAppParam(953, "SYS", "SYS");
                    AppParam param103 = fragment.db.findAppParam(103, "SYS", "SYS");
                    AppParam param104 = fragment.db.findAppParam(104, "SYS", "SYS");
                    AppParam param105 = fragment.db.findAppParam(105, "SYS", "SYS");
                    AppParam param982 = fragment.db.findAppParam(982, "SYS", "SYS");
                    AppParam param954 = fragment.db.findAppParam(954, "SYS", "SYS");
                    AppParam param956 = fragment.db.findAppParam(956, "SYS", "SYS");
                    AppParam param957 = fragment.db.findAppParam(957, "SYS", "SYS");
                    AppParam param958 = fragment.db.findAppParam(958, "SYS", "SYS");
                    AppParam param959 = fragment.db.findAppParam(959, "SYS", "SYS");
                    AppParam param961 = fragment.db.findAppParam(961, "SYS", "SYS");
                    AppParam param964 = fragment.db.findAppParam(964, "SYS", "SYS");
                    AppParam param963 = fragment.db.findAppParam(963, "SYS", "SYS");
                    AppParam param965 = fragment.db.findAppParam(965, "SYS", "SYS");
                    AppParam param966 = fragment.db.findAppParam(966, "SYS", "SYS");
                    AppParam param967 = fragment.db.findAppParam(967, "SYS", "SYS");
                    AppParam param968 = fragment.db.findAppParam(968, "SYS", "SYS");
                    AppParam param969 = fragment.db.findAppParam(969, "SYS", "SYS");
                    AppParam param970 = fragment.db.findAppParam(970, "SYS", "SYS");
                    AppParam param972 = fragment.db.findAppParam(972, "SYS", "SYS");
                    AppParam param973 = fragment.db.findAppParam(973, "SYS", "SYS");
                    AppParam param974 = fragment.db.findAppParam(974, "SYS", "SYS");
                    AppParam param975 = fragment.db.findAppParam(975, "SYS", "SYS");
                    AppParam param976 = fragment.db.findAppParam(976, "SYS", "SYS");
                    AppParam param977 = fragment.db.findAppParam(977, "SYS", "SYS");
                    AppParam param978 = fragment.db.findAppParam(978, "SYS", "SYS");
                    AppParam param980 = fragment.db.findAppParam(980, "SYS", "SYS");
                    AppParam param981 = fragment.db.findAppParam(981, "SYS", "SYS");
                    // Parameter 1500 also decides below whether label templates are queried at
                    // all.
                    AppParam param1500 = fragment.db.findAppParam(1500, "SYS", "SYS");
                    AppParam param943 = fragment.db.findAppParam(943, "SYS", "SYS");
                    AppParam param989 = fragment.db.findAppParam(989, "SYS", "SYS");
                    AppParam param990 = fragment.db.findAppParam(990, "SYS", "SYS");
                    AppParam param983 = fragment.db.findAppParam(983, "SYS", "SYS");
                    AppParam param988 = fragment.db.findAppParam(988, "SYS", "SYS");
                    AppParam param984 = fragment.db.findAppParam(984, "SYS", "SYS");
                    AppParam param985 = fragment.db.findAppParam(985, "SYS", "SYS");
                    AppParam param986 = fragment.db.findAppParam(986, "SYS", "SYS");

                    // Receipt templates are listed in every case, but label templates only when
                    // parameter 1500 was found. Otherwise an empty list is passed, so
                    // applyParameters always gets a non-null list.
                    ArrayList receiptTemplates = AppUtils.listReceiptTemplates();
                    ArrayList labelTemplates = param1500 != null ? fragment.db.listPrintTemplatesByType("LABEL") : new ArrayList<>();

                    // The values reach applyParameters through the fragment's main handler, so the
                    // screen is updated there rather than on this thread. The arguments are
                    // positional and their order differs from the lookup order above. Adding or
                    // moving a parameter therefore means matching applyParameters' own parameter
                    // list exactly, including the fixed positions of both template lists.
                    fragment.mainHandler.post(() -> fragment.applyParameters(
                            param985,
                            param969,
                            param972,
                            param981,
                            param970,
                            param965,
                            param966,
                            param967,
                            param964,
                            param984,
                            param963,
                            param960,
                            param987,
                            param959,
                            param958,
                            param956,
                            param961,
                            param957,
                            param954,
                            param951,
                            param949,
                            param944,
                            param945,
                            param946,
                            param942,
                            param943,
                            param989,
                            param990,
                            param983,
                            param988,
                            param986,
                            param950,
                            param953,
                            param103,
                            param104,
                            param105,
                            param982,
                            param106,
                            param939,
                            param940,
                            param941,
                            param938,
                            param937,
                            param968,
                            param955,
                            param935,
                            param936,
                            param934,
                            param971,
                            param933,
                            param1500,
                            labelTemplates,
                            param929,
                            param930,
                            param931,
                            param932,
                            param909,
                            param920,
                            param918,
                            param952,
                            param917,
                            param914,
                            param915,
                            param916,
                            param928,
                            param921,
                            param922,
                            param923,
                            param924,
                            param925,
                            param926,
                            param927,
                            param900,
                            param979,
                            param980,
                            param962,
                            param901,
                            param902,
                            param903,
                            param904,
                            param910,
                            param906,
                            param907,
                            param911,
                            param947,
                            param948,
                            param905,
                            param973,
                            receiptTemplates,
                            param974,
                            param975,
                            param976,
                            param977,
                            param978,
                            param919,
                            param912,
                            param913));
                } catch (Exception e) {
                    // Any failure leaves the screen without the posted update, and the message is
                    // logged under the PARAMETES_RESET tag.
                    e.fillInStackTrace();
                    Log.e("PARAMETES_RESET", e.getMessage());
                }
                break;
            case 1:
                // Restores the bundled default values of the resettable parameters.
                final Handler callbackHandler = fragment.mainHandler;
                try {

                    // The asset is parsed fully into a DOM before any parameter is changed. The
                    // stream is closed in the finally block whether or not parsing succeeds.
                    InputStream xmlStream = fragment.activity.getAssets().open("db/coredb.xml");
                    DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
                    DocumentBuilder builder = builderFactory.newDocumentBuilder();
                    Document doc;
                    try {
                        doc = builder.parse(xmlStream);
                    } finally {
                        xmlStream.close();
                    }

                    XPath xpath = XPathFactory.newInstance().newXPath();
                    // The XPath selects every RECORDS element under a DATABASE element anywhere in
                    // the document. Each child element of a RECORDS node names a record type and
                    // holds the records of that type.
                    NodeList recordSets = (NodeList) xpath.evaluate("//DATABASE/RECORDS", doc, XPathConstants.NODESET);

                    int num;
                    String name;
                    String value;
                    String fieldTypeIn;
                    String fieldDetailsIn;
                    String isSystemIn;

                    // The three nested loops walk RECORDS nodes, then the record-type elements
                    // within each, then the records within each type, in document order.
                    for (int recordSetIndex = 0; recordSetIndex < recordSets.getLength(); recordSetIndex++) {
                        Node records = recordSets.item(recordSetIndex);
                        NodeList recordTypeNodes = records.getChildNodes();
                        for (int recordTypeIndex = 0; recordTypeIndex < recordTypeNodes.getLength(); recordTypeIndex++) {
                            Node child = recordTypeNodes.item(recordTypeIndex);
                            // Child lists also contain non-element nodes such as whitespace text
                            // between tags, so only element nodes are treated as record types or
                            // records.
                            if (child != null && child.getNodeType() == Node.ELEMENT_NODE) {
                                String typeName = child.getNodeName();
                                if (typeName != null) {
                                    NodeList recordNodes = child.getChildNodes();
                                    for (int recordIndex = 0; recordIndex < recordNodes.getLength(); recordIndex++) {
                                        Node recordNode = recordNodes.item(recordIndex);
                                        if (recordNode != null && recordNode.getNodeType() == Node.ELEMENT_NODE) {
                                            Element recordElement = (Element) recordNode;

                                            // Only records under a TEMP_PARAMS element are used;
                                            // records of every other type are walked but ignored.
                                            if (typeName.equals("TEMP_PARAMS")) {
                                                // The text fields are copied verbatim from their
                                                // attributes, while num is converted with
                                                // AppUtils.toInt before the membership check.
                                                num = AppUtils.toInt(recordElement.getAttribute("num"));
                                                name = recordElement.getAttribute("name");
                                                value = recordElement.getAttribute("value");
                                                fieldTypeIn = recordElement.getAttribute("fieldtype");
                                                fieldDetailsIn = recordElement.getAttribute("fielddetails");
                                                isSystemIn = recordElement.getAttribute("issystem");

                                                // Only parameter numbers listed in
                                                // UISettingsFragment.parameterIds are reset.
                                                // Parameters outside that list keep their stored
                                                // values even when the asset contains them.
                                                if (AppUtils.contains(UISettingsFragment.parameterIds, num)) {

                                                    // The stored row is loaded and updated in place
                                                    // rather than created. If the lookup returned null,
                                                    // the assignments below would throw, and the outer
                                                    // catch would end the reset with earlier saves kept.
                                                    AppParam parameter = fragment.db.findAppParam(num, "SYS", "SYS");

                                                    // Value, name, field type and system flag are
                                                    // overwritten from the asset, and the fielddetails
                                                    // attribute goes into options.
                                                    parameter.value = value;
                                                    parameter.description = name;
                                                    parameter.fieldType = fieldTypeIn;
                                                    parameter.options = fieldDetailsIn;
                                                    parameter.isSystem = isSystemIn;

                                                    // Each parameter is saved as soon as it is updated,
                                                    // so a failure later in the loop leaves the
                                                    // parameters already processed at their defaults.
                                                    fragment.db.saveSysParam(parameter);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Runs only after every matching record has been saved, and reuses the account
                    // and store ids already held in AppGlobals.
                    AppGlobals.initialize(fragment.activity, AppGlobals.accountId, AppGlobals.storeId);

                    // Success is signalled by posting a task in mode 2, which falls to the default
                    // branch and shows the completion message.
                    callbackHandler.post(new SettingsResetTask(fragment, (byte) 2));

                } catch (Exception e) {
                    e.fillInStackTrace();
                    // On any failure, including a missing asset or a parse error, the exception is
                    // posted to the fragment as an ActionRunnable in mode 19, and no completion
                    // message is shown.
                    callbackHandler.post(new ActionRunnable(fragment, e, (byte) 19));
                }
                break;
            default:
                // Shows the completion message with an ActionDispatcher in mode 18 attached. This
                // branch is reached by the post from mode 1 and by any mode other than 0 and 1.
                fragment.activity.dialogs.showMessage("Reset complete.", new ActionDispatcher(fragment, (byte) 18));
        }
    }
}
