/*
 * Runs one of three settings jobs as a Callable, chosen by taskType, and reads and writes the
 * fragment's fields directly. Type 0 loads the fragment's settings map and helper key and
 * reapplies default flags. Type 1 reloads queue master settings into the fragment's database and
 * reports a code and a message in a SparseArray. Any other type seeds selected system parameters
 * from a bundled XML asset and then reinitialises the global state. The caller must read the
 * result by type, since it is either Boolean true or that SparseArray.
 */
package unnamed;

import android.util.SparseArray;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import za.co.melsania.genesissystems.views.ui.generalsettings.GeneralSettingsFragment;

public final class GeneralSettingsTask implements Callable
{
    public final GeneralSettingsFragment fragment;
    /**
     * Selects the branch in call: 0, 1, or any other value for the XML seeding path.
     */
    public final byte                    taskType;

    public GeneralSettingsTask(GeneralSettingsFragment fragment, byte taskType)
    {
        this.taskType = taskType;
        this.fragment = fragment;
    }

    /**
     * Returns true for type 0 and for the default path, and a SparseArray for type 1. Type 1
     * catches its own failures, type 0 guards only its default-flag step, and the default path
     * lets parser, I/O and XPath exceptions reach the caller.
     */
    @Override
    public final Object call() throws IOException, ParserConfigurationException, XPathExpressionException, SAXException
    {
        switch (taskType) {
            case 0 :
                // Declared here but used only by case 1, which shares the switch's scope; it keeps
                // the previous countryCode so the finally block can put it back.
                String  listener;

                fragment.loadSettingsMap();

                fragment.loadingHelper   = fragment.database.loadKey(AppUtils.getString(AppGlobals.generalSettings, 209));

                try
                {
                    // The map is loaded a second time only when applyDefaultFlags returns true;
                    // any exception from this step is caught and swallowed, so the task still
                    // returns true.
                    if (fragment.applyDefaultFlags()) fragment.loadSettingsMap();
                } catch (Exception ex)
                {
                    ex.fillInStackTrace();
                }

                return true;
            case 1 :
                // Result slots: key 0 holds a status code ("0" on success) and key 1 a message,
                // while key 2 is added as an empty string only when an exception was caught.
                SparseArray<CharSequence> a = new SparseArray<>();

                try {
                    // Without a client nothing is loaded and the E-0006 pair is returned.
                    if (AppGlobals.client != null)
                    {
                        listener = AppGlobals.countryCode;

                        // temporarily switch the flag while the settings are reloaded
                        AppGlobals.countryCode = "Y";
                        try
                        {
                            AppGlobals.settings.loadQueueMaster(fragment.database);

                            fragment.settingRows = fragment.database.fetchAll();
                            // An empty result after the first load triggers exactly one retry; if
                            // the second fetch is also empty, settingRows stays empty and the task
                            // still reports Done.
                            if (fragment.settingRows.isEmpty())
                            {
                                AppGlobals.settings.loadQueueMaster(fragment.database);
                                fragment.settingRows = fragment.database.fetchAll();
                            }
                        } finally
                        {
                            // Because this runs in finally, the saved value comes back even when
                            // loading throws, before the catch below records the error.
                            AppGlobals.countryCode = listener;
                        }
                        a.put(0, "0");
                        a.put(1, "Done");
                    } else
                    {
                        a.put(0, "E-0006");
                        a.put(1, "This app is not registered.");
                    }
                } catch (Exception ex)
                {
                    ErrorLogger.putError(ex, a, 0, "E-0006", 1);
                    a.put(2, "");
                }

                return a;
            default :
                DocumentBuilderFactory  dbf = DocumentBuilderFactory.newInstance();
                DocumentBuilder        db  = dbf.newDocumentBuilder();
                // The stream is closed in the finally block even when parsing fails.
                InputStream inputStream     = fragment.context.getAssets().open("db/coredb.xml");

                Document      doc;
                try
                {
                    doc = db.parse(inputStream);
                } finally
                {
                    inputStream.close();
                }
                XPathFactory  xpf     = XPathFactory.newInstance();
                XPath         xpath   = xpf.newXPath();
                // Selects every RECORDS element that is a direct child of a DATABASE element
                // anywhere in the document; each RECORDS child element groups rows under its tag
                // name.
                NodeList      list    = (NodeList) xpath.evaluate("//DATABASE/RECORDS", doc, XPathConstants.NODESET);

                for(int i = 0; i < list.getLength(); i++) {
                    Node child = list.item(i);
                    NodeList _list = child.getChildNodes();
                    for(int j = 0; j < _list.getLength(); j++) {
                        Node _child = _list.item(j);
                        // Whitespace text and other non-element children are skipped at both
                        // levels.
                        if (_child != null && _child.getNodeType() == Node.ELEMENT_NODE) {
                            String _name = _child.getNodeName();
                            if (_name != null)
                            {
                                NodeList __list = _child.getChildNodes();
                                for(int k = 0; k < __list.getLength(); k++) {
                                    Node _node = __list.item(k);
                                    if (_node != null && _node.getNodeType() == Node.ELEMENT_NODE)
                                    {
                                        // Only rows under a TEMP_PARAMS group are used; rows under
                                        // any other group name match no case and are ignored.
                                        switch (_name) {
                                            case "TEMP_PARAMS" :
                                                Element _child1 = (Element) _node;

                                                int param = AppUtils.toInt(_child1.getAttribute("num"));
                                                // A row is saved only when its num attribute is one
                                                // of defaultSettingIds, so other parameters in the
                                                // asset are never written. DOM getAttribute returns
                                                // an empty string for a missing attribute, so absent
                                                // fields become empty values rather than null.
                                                if (AppUtils.contains(GeneralSettingsFragment.defaultSettingIds, param))
                                                {
                                                    // Each parameter is created with "SYS" for both of
                                                    // its last two arguments, then filled from the row:
                                                    // value, name as description, fieldtype,
                                                    // fielddetails as options and issystem.
                                                    AppParam a1 = fragment.database.createParam(param, "SYS", "SYS");
                                                    a1.value = _child1.getAttribute("value");
                                                    a1.description = _child1.getAttribute("name");
                                                    a1.fieldType = _child1.getAttribute("fieldtype");
                                                    a1.options = _child1.getAttribute("fielddetails");
                                                    a1.isSystem = _child1.getAttribute("issystem");

                                                    fragment.database.saveParam(a1);
                                                }
                                                break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // Runs after every matching row has been saved, reinitialising the globals with
                // the current account and store ids.
                AppGlobals.initialize(fragment.context, AppGlobals.accountId, AppGlobals.storeId);
                return true;
        }
    }
}
