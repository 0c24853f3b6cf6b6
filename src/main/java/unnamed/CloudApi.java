package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.util.SparseArray;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;

import javax.net.ssl.SSLException;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.Map;
import java.io.ByteArrayInputStream;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import java.util.Date;
import java.io.InputStream;
import java.util.Set;

public final class CloudApi {
    public final StringBuilder buffer;
    public final StringBuilder htmlLog;
    public final ApiClient httpClient;
    public String lastMessage;
    public final String baseUrl;

    static {
        ClassRegistry.register(CloudApi.class);
    }

    public CloudApi() {
        this.buffer = new StringBuilder();
        this.htmlLog = new StringBuilder();
        this.lastMessage = "";
        buffer.append("<h3>***Tip***</h3>")
                .append("#1 Check Network Connection On <b>The Device</b> And On <b>The Server</b>.<br/>")
                .append("#2 Check Internet Speed On <b>The Device</b> And On <b>The Server</b>.<br/>")
                .append("#3 Check If The Server Is <b>Connected Orbitware</b>.<br/>")
                .append("#4 Check If The Server Has <b>Valid Orbitware Database</b>.<br/>")
                .append("#5 Check Your <b>Network</b> Speed.<br/>");
        httpClient = new ApiClient();
        if (AppGlobals.client != null) {
            baseUrl = StringHelpers.concat(AppGlobals.client.phone, "/",
                    new StringBuilder().append(AppGlobals.client.email));
        } else {
            baseUrl = AppGlobals.defaultServerUrl;
        }
        serverUrl = baseUrl;
        lastMessage = AppUtils.getString(AppGlobals.settingsMap, 800);
        if (lastMessage.isEmpty()) {
            lastMessage = "MRJ";
        }
    }

    public static double getAccountBalance() {
        double accountBalance = 0;
        try
        {
            String EventText = "<request>" +
                            "<EventType>Authentication</EventType>" +
                            "<event>" +
                                "<UserPin>" + AppUtils.getString(AppGlobals.lastItemSettings, 104) + "</UserPin>" +
                                "<DeviceId>" + AppUtils.getString(AppGlobals.lastItemSettings, 105) + "</DeviceId>" +
                                "<DeviceSer>" + AppUtils.getString(AppGlobals.lastItemSettings, 106) + "</DeviceSer>" +
                                "<TransType>AccountInfo</TransType>" +
                            "</event>" +
                            "</request>";

            XmlTransport connector = new XmlTransport(AppUtils.getString(AppGlobals.lastItemSettings, 102), AppUtils.secretOf(AppUtils.getString(AppGlobals.lastItemSettings, 103)));
            SparseArray aResult = connector.connect();
            if(AppUtils.getString(aResult, 0).equalsIgnoreCase("0")) {
                EventText = connector.post(EventText);
                if(EventText != null) {
                    DocumentBuilderFactory dbFactory=DocumentBuilderFactory.newInstance();
                    DocumentBuilder dBuilder=dbFactory.newDocumentBuilder();
                    InputSource is = new InputSource(new StringReader(EventText));
                    Document doc = dBuilder.parse(is);
                    if(doc != null) {
                        NodeList responseList = doc.getElementsByTagName("response");
                        if(responseList != null) {
                            if(responseList.getLength() > 0) {
                                Element eResponse = (Element) responseList.item(0);
                                if(eResponse != null) {
                                    String EventCode = "";
                                    NodeList eventList = eResponse.getElementsByTagName("event");
                                    if (eventList.getLength() > 0) {
                                        Element eEvent = (Element) eventList.item(0);
                                        EventCode = AppUtils.getElementText(eEvent, "EventCode");
                                    }
                                    NodeList dataList = eResponse.getElementsByTagName("data");
                                    if (dataList.getLength() > 0) {
                                        Element eData = (Element) dataList.item(0);
                                    }

                                    if(EventCode.equalsIgnoreCase("0")) {
                                        NodeList accountList = eResponse.getElementsByTagName("Account");
                                        if (accountList != null) {
                                            Element eAccount = (Element) accountList.item(0);
                                            accountBalance = AppUtils.getElementAmount(eAccount, "AvailableBalance");
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                connector.close();
            }
        }
        catch(Exception ex)
        {
            ex.fillInStackTrace();
            Log.e("ORBITWARE", "GetBlueLabelAccountBalance failed", ex);
        }
        return accountBalance;
    }

    public static SparseArray saveAppParameters(String pCo, String pBranch, String pIgnoreOld, ArrayList<AppParam> pList) {
        SparseArray Result = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        Result.put(2, "");
        try {
            if(AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) {
                Result.put(0, "X-APP");
                Result.put(1, "The app ID is missing.");
                Result.put(2, "");
                return Result;
            }
            String path = "V2/LOCAL-TERMINAL-PUT/SAVE_APP_PARAMETERS";
            String link = AppGlobals.settings.baseUrl + path;

            RequestParams params = new RequestParams();
            params.put("co", pCo);
            params.put("branch", pBranch);
            params.put("ignore_old", pIgnoreOld);
            params.put("parammod", "APP");
            CloudApi.addDefaultParams(params);

            JSONObject record = CloudApi.buildDbPayload();
            JSONArray localArr = new JSONArray();
            for(AppParam nP : pList) {
                localArr.put(JsonRecords.systemParameterToJson(nP));
            }
            record.put("parameters", localArr);
            String jsonString = record.toString();

            JSONObject response = AppGlobals.settings.httpClient.postJson(link, params, jsonString);
            if (response == null) {
                Result.put(0, "X-NULL");
                Result.put(1, "No response was received from the server(" + AppGlobals.settings.baseUrl + "V2/)!!" + AppGlobals.settings.buffer);
                Result.put(2, "");
                return Result;
            } else {
                if(response.has("CODE")) {
                    if(response.getString("CODE").equalsIgnoreCase("0")) {
                        Result.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                        Result.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));
                        for(AppParam nParam : pList) {
                            if(!nParam.noLog.equalsIgnoreCase("Y")) {
                                AppGlobals.settings.postServerTrigger(pCo, pBranch, "SYSPARAM", "UPDATE", "Update " + nParam.description, "", pBranch, "APP", String.valueOf(nParam.id), "", "");
                            }
                        }
                    } else {
                        if(!response.getString("MESSAGE").isEmpty()) {
                            Result.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                            Result.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));
                            Result.put(2, "");
                        } else {
                            Result.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                            Result.put(1, "[CLOUD] No message was received from the server.");
                            Result.put(2, "");
                        }
                    }
                } else {
                    return CloudApi.parseErrorResponse(response);
                }
            }
        } catch (SSLException ssle) {
            ErrorLogger.putMessage(ssle, ErrorLogger.putCode(Result, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", Result, 1);
            Result.put(2, "");
        } catch (Throwable ex) {
            ErrorLogger.putError(Result, 0, "X-0013", ex, 1);
            Result.put(2, "");
        }
        return Result;
    }

    public static HashMap getAccountInfo() {
        HashMap aResult = new HashMap();

        try {
            String EventText = "<request>" +
                            "<EventType>Authentication</EventType>" +
                            "<event>" +
                                "<UserPin>" + AppUtils.getString(AppGlobals.lastItemSettings, 104) + "</UserPin>" +
                                "<DeviceId>" + AppUtils.getString(AppGlobals.lastItemSettings, 105) + "</DeviceId>" +
                                "<DeviceSer>" + AppUtils.getString(AppGlobals.lastItemSettings, 106) + "</DeviceSer>" +
                                "<TransType>AccountInfo</TransType>" +
                            "</event>" +
                            "</request>";
            XmlTransport connector = new XmlTransport(AppUtils.getString(AppGlobals.lastItemSettings, 102), AppUtils.secretOf(AppUtils.getString(AppGlobals.lastItemSettings, 103)));
            SparseArray aResult2 = connector.connect();
            if(AppUtils.getString(aResult2, 0).equalsIgnoreCase("0")) {
                EventText = connector.post(EventText);
                if(EventText != null) {
                    DocumentBuilderFactory dbFactory=DocumentBuilderFactory.newInstance();
                    DocumentBuilder dBuilder=dbFactory.newDocumentBuilder();
                    InputSource is = new InputSource(new StringReader(EventText));
                    Document doc = dBuilder.parse(is);
                    if(doc != null) {
                        NodeList responseList = doc.getElementsByTagName("response");
                        if(responseList != null) {
                            if(responseList.getLength() > 0) {
                                Element eResponse = (Element) responseList.item(0);
                                if(eResponse != null) {
                                    String EventCode = "";
                                    NodeList eventList = eResponse.getElementsByTagName("event");
                                    if(eventList.getLength() > 0) {
                                        Element eEvent = (Element) eventList.item(0);
                                        EventCode = AppUtils.getElementText(eEvent, "EventCode");
                                    }
                                    String ErrorCode = "";
                                    String ErrorText = "";
                                    NodeList dataList = eResponse.getElementsByTagName("data");
                                    if(dataList.getLength() > 0) {
                                        Element eData = (Element) dataList.item(0);
                                        ErrorCode = AppUtils.getElementText(eData, "ErrorCode");
                                        ErrorText = AppUtils.getElementText(eData, "ErrorText");
                                    }

                                    if(EventCode.equalsIgnoreCase("0")) {
                                        NodeList accountList = eResponse.getElementsByTagName("Account");
                                        if(accountList != null) {
                                            Element eAccount = (Element) accountList.item(0);
                                            NodeList accnr = eAccount.getElementsByTagName("AccountNr");
                                            if(accnr.getLength() > 0) {
                                                Element eItem = (Element) accnr.item(0);
                                                aResult.put(eItem.getTagName().toUpperCase(), eItem.getTextContent());
                                            }
                                            NodeList totbal = eAccount.getElementsByTagName("TotalBalance");
                                            if(totbal.getLength() > 0) {
                                                Element eItem = (Element) totbal.item(0);
                                                aResult.put(eItem.getTagName().toUpperCase(), eItem.getTextContent());
                                            }
                                            NodeList ovdlim = eAccount.getElementsByTagName("OverdraftLimit");
                                            if(ovdlim.getLength() > 0) {
                                                Element eItem = (Element) ovdlim.item(0);
                                                aResult.put(eItem.getTagName().toUpperCase(), eItem.getTextContent());
                                            }
                                            NodeList sdep = eAccount.getElementsByTagName("SecurityDeposit");
                                            if(sdep.getLength() > 0) {
                                                Element eItem = (Element) sdep.item(0);
                                                aResult.put(eItem.getTagName().toUpperCase(), eItem.getTextContent());
                                            }
                                            NodeList resamt = eAccount.getElementsByTagName("ReservedAmount");
                                            if(resamt.getLength() > 0) {
                                                Element eItem = (Element) resamt.item(0);
                                                aResult.put(eItem.getTagName().toUpperCase(), eItem.getTextContent());
                                            }
                                            NodeList anc = eAccount.getElementsByTagName("AvailableBalance");
                                            if(anc.getLength() > 0) {
                                                Element eItem = (Element) anc.item(0);
                                                aResult.put(eItem.getTagName().toUpperCase(), eItem.getTextContent());
                                            }

                                            aResult.put("CODE", "0");
                                            aResult.put("MSG", "Done");
                                        } else {
                                            aResult.put("CODE", "E-0011");
                                            aResult.put("MSG", "Failed To Get Account Tag");
                                        }
                                    } else {
                                        aResult.put("CODE", ErrorCode);
                                        aResult.put("MSG", ErrorText);
                                    }
                                } else {
                                    aResult.put("CODE", "E-0011");
                                    aResult.put("MSG", "Failed To Get Response Tag");
                                }
                            } else {
                                aResult.put("CODE", "E-0002");
                                aResult.put("MSG", "Failed To Get Response Tag");
                            }
                        } else {
                            aResult.put("CODE", "E-0003");
                            aResult.put("MSG", "Failed To Get Response Tag");
                        }
                    } else {
                        aResult.put("CODE", "E-0004");
                        aResult.put("MSG", "Couldn't query the voucher. Please try again.");
                    }
                } else {
                    aResult.put("CODE", "E-0004");
                    aResult.put("MSG", "Couldn't query the voucher. Please try again.");
                }
                connector.close();
            } else {
                aResult.clear();
                aResult.put("CODE", AppUtils.getString(aResult2, 0));
                aResult.put("MSG", AppUtils.getString(aResult2, 1));
            }
        } catch(Exception ex) {
            ex.fillInStackTrace();
            Log.e("ORBITWARE", "GetBlueLabelAccountInfo failed", ex);
            aResult.put("CODE", "E-0099");
            aResult.put("MSG", ex.getMessage());
        }
        return aResult;
    }

    public static SparseArray saveAutoReport(String pCo, String pBranch, String pCode, String pReportType) {
        SparseArray Result = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        Result.put(2, "");
        try {
            if(AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) {
                Result.put(0, "X-APP");
                Result.put(1, "The app ID is missing.");
                Result.put(2, "");
                return Result;
            }
            String path = "V2/LOCAL-TERMINAL-PUT/SAVE_AUTO_REPORT";
            String link = AppGlobals.settings.baseUrl + path;

            RequestParams params = new RequestParams();
            params.put("co", pCo);
            params.put("branch", pBranch);
            params.put("code", pCode);
            params.put("report_type", pReportType);
            CloudApi.addDefaultParams(params);

            JSONObject record = CloudApi.buildDbPayload();
            String jsonString = record.toString();

            JSONObject response = AppGlobals.settings.httpClient.postJson(link, params, jsonString);
            if (response == null) {
                Result.put(0, "X-NULL");
                Result.put(1, "No response was received from the server(" + AppGlobals.settings.baseUrl + "V2/)!!" + AppGlobals.settings.buffer);
                Result.put(2, "");
                return Result;
            } else {
                if(response.has("CODE")) {
                    if(response.getString("CODE").equalsIgnoreCase("0")) {
                        Result.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                        Result.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));
                        if(!pCode.isEmpty()) {
                            AppGlobals.settings.postServerTrigger(pCo, pBranch, "AUTOREP", "UPDATE", "Update REPORT", "", pCode, pReportType, "", "", "");
                        }
                    } else {
                        if(!response.getString("MESSAGE").isEmpty()) {
                            Result.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                            Result.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));
                            Result.put(2, "");
                        } else {
                            Result.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                            Result.put(1, "[CLOUD] No message was received from the server.");
                            Result.put(2, "");
                        }
                    }
                } else {
                    return CloudApi.parseErrorResponse(response);
                }
            }
        } catch (SSLException ssle) {
            ErrorLogger.putMessage(ssle, ErrorLogger.putCode(Result, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", Result, 1);
            Result.put(2, "");
        } catch (Throwable ex) {
            ErrorLogger.putError(Result, 0, "X-0013", ex, 1);
            Result.put(2, "");
        }
        return Result;
    }

    public static SparseArray getTransTypes(HubDatabase db) {
        SparseArray aResult = new SparseArray();
        try {
            String EventText = "<request>" +
                            "<EventType>Authentication</EventType>" +
                            "<event>" +
                                "<UserPin>" + AppUtils.getString(AppGlobals.lastItemSettings, 104) + "</UserPin>" +
                                "<DeviceId>" + AppUtils.getString(AppGlobals.lastItemSettings, 105) + "</DeviceId>" +
                                "<DeviceSer>" + AppUtils.getString(AppGlobals.lastItemSettings, 106) + "</DeviceSer>" +
                                "<TransType>JobRecord2</TransType>" +
                            "</event>" +
                            "</request>";
            XmlTransport connector = new XmlTransport(AppUtils.getString(AppGlobals.lastItemSettings, 102), AppUtils.secretOf(AppUtils.getString(AppGlobals.lastItemSettings, 103)));

            SparseArray aResult2 = connector.connect();
            if(AppUtils.getString(aResult2, 0).equalsIgnoreCase("0")) {
                EventText = connector.post(EventText);
                if(EventText != null) {
                    DocumentBuilderFactory dbFactory=DocumentBuilderFactory.newInstance();
                    DocumentBuilder dBuilder=dbFactory.newDocumentBuilder();
                    InputSource is = new InputSource(new StringReader(EventText));
                    Document doc = dBuilder.parse(is);
                    if(doc != null) {
                        NodeList responseList = doc.getElementsByTagName("response");
                        if(responseList != null) {
                            if(responseList.getLength() > 0) {
                                Element eResponse = (Element) responseList.item(0);
                                if(eResponse != null) {
                                    String EventCode = "";
                                    String ErrorCode = "";
                                    String ErrorText = "";
                                    ArrayList<StringPair2> arrEl = new ArrayList<StringPair2>();
                                    NodeList eventList = eResponse.getElementsByTagName("event");
                                    if(eventList.getLength() > 0) {
                                        Element eEvent = (Element) eventList.item(0);
                                        EventCode = AppUtils.getElementText(eEvent, "EventCode");
                                    }
                                    NodeList dataList = eResponse.getElementsByTagName("data");
                                    if(dataList.getLength() > 0) {
                                        Element eData = (Element)dataList.item(0);
                                        ErrorCode = AppUtils.getElementText(eData, "ErrorCode");
                                        ErrorText = AppUtils.getElementText(eData, "ErrorText");

                                        NodeList tagsList = eData.getElementsByTagName("TransTypes");
                                        if(tagsList.getLength() > 0) {
                                            for (int k = 0; k < tagsList.getLength(); k++) {
                                                Element eTransTypes = (Element) tagsList.item(k);
                                                if(eTransTypes != null) {
                                                    NodeList elList = eTransTypes.getElementsByTagName("TransType");
                                                    if(elList != null) {
                                                        for (int i = 0; i < elList.getLength(); i++) {
                                                            Element eEl = (Element) elList.item(i);
                                                            StringPair2 nPair = new StringPair2();
                                                            nPair.first = eEl.getTextContent();
                                                            if(!nPair.first.equalsIgnoreCase("AccountInfo") ) {
                                                                nPair.second = normalizeBundleName(eEl.getTextContent());
                                                                arrEl.add(nPair);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    if(!arrEl.isEmpty()) {
                                        SQLiteDatabase localDatabase = db.database;
                                        try {
                                            if(localDatabase != null) {
                                                if(localDatabase.isOpen()) {
                                                    localDatabase.isDbLockedByCurrentThread();
                                                }
                                            }
                                            localDatabase.delete("BlueLabelTransType", null, null);
                                        } catch (Exception ex) {
                                            Log.e("SQLDB", ex.getMessage());
                                        }
                                        db.insertBlueLabelTransTypes(arrEl);
                                    }
                                    if(EventCode.equalsIgnoreCase("0")) {
                                        aResult.put(0, "0");
                                        aResult.put(1, "Done");
                                    } else {
                                        aResult.clear();
                                        aResult.put(0, ErrorCode);
                                        aResult.put(1, ErrorText);

                                    }
                                } else {
                                    aResult.clear();
                                    aResult.put(0, "");
                                    aResult.put(1, "");
                                }
                            } else {
                                aResult.clear();
                                aResult.put(0, "");
                                aResult.put(1, "");
                            }
                        } else {
                            aResult.clear();
                            aResult.put(0, "");
                            aResult.put(1, "");
                        }
                    } else {
                        aResult.clear();
                        aResult.put(0, "");
                        aResult.put(1, "");
                    }
                } else {
                    aResult.clear();
                    aResult.put(0, "EX54");
                    aResult.put(1, "Couldn't load the voucher list. Please try again.");
                }
                connector.close();
            } else {
                aResult.clear();
                aResult.put(0, AppUtils.getString(aResult2, 0));
                aResult.put(1, AppUtils.getString(aResult2, 1));
            }
        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("ORBITWARE", "GetBlueLabelTransTypes failed", ex);
            aResult.clear();
            ErrorLogger.putError(aResult, 0, "EX", ex, 1);
        }
        return aResult;
    }

    private static final String TAG = "NORTHWIND-APP";


    /**
     * Authenticates, requests the voucher for the given stock item and saves it.
     * Key 0 of the result holds the result code, key 1 the message.
     */
    public static SparseArray<String> fetchVoucher(HubDatabase database, VoucherItem voucherItem, RecordData2 recordItem) {
        XmlTransport transport;
        SparseArray<String> coreResults = new SparseArray<>();

        try {
            String sessionId = "";
            String errorText;
            String eventCode;
            NodeList eventList;
            String xmlData = "<request>" +
                    "<EventType>Authentication</EventType>" +
                    "<event>" +
                    "<UserPin>" + AppUtils.getString(AppGlobals.lastItemSettings, 104) + "</UserPin>" +
                    "<DeviceId>" + AppUtils.getString(AppGlobals.lastItemSettings, 105) + "</DeviceId>" +
                    "<DeviceSer>" + AppUtils.getString(AppGlobals.lastItemSettings, 106) + "</DeviceSer>" +
                    "<TransType>JobRecord2</TransType>" +
                    "</event>" +
                    "</request>";
            transport = new XmlTransport(
                    AppUtils.getString(AppGlobals.lastItemSettings, 102),
                    AppUtils.secretOf(AppUtils.getString(AppGlobals.lastItemSettings, 103)));

            SparseArray<String> authResult = transport.connect();
            if (!AppUtils.getString(authResult, 0).equalsIgnoreCase("0")) {
                coreResults.put(0, AppUtils.getString(authResult, 0));
                coreResults.put(1, AppUtils.getString(authResult, 1));
                return coreResults;
            }

            String connectionReply = transport.post(xmlData);
            if (connectionReply == null) {
                coreResults.put(0, "E-0004");
                coreResults.put(1, "Couldn't process the voucher. Please try again.");
            } else {
                DocumentBuilder xmlBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                Document xmlSource = xmlBuilder.parse(new InputSource(new StringReader(connectionReply)));
                String errorCode = "";
                NodeList xmlNodes;
                Element xmlElement;

                if (xmlSource != null) {
                    xmlNodes = xmlSource.getElementsByTagName("response");

                    if (xmlNodes != null && xmlNodes.getLength() > 0) {
                        xmlElement = (Element) xmlNodes.item(0);
                        if (xmlElement != null) {
                            sessionId = AppUtils.getElementText(xmlElement, "SessionId");
                            eventList = xmlElement.getElementsByTagName("event");

                            if (eventList.getLength() > 0) {
                                Element eventElement = (Element) eventList.item(0);
                                eventCode = AppUtils.getElementText(eventElement, "EventCode");
                            } else {
                                eventCode = "";
                            }

                            xmlNodes = xmlElement.getElementsByTagName("data");

                            if (xmlNodes.getLength() > 0) {
                                xmlElement = (Element) xmlNodes.item(0);
                                errorCode = AppUtils.getElementText(xmlElement, "ErrorCode");
                                errorText = AppUtils.getElementText(xmlElement, "ErrorText");
                            } else {
                                errorText = "";
                            }
                        } else {
                            errorText = "";
                            eventCode = "";
                        }
                    } else {
                        errorText = "";
                        eventCode = "";
                    }
                } else {
                    errorText = "";
                    eventCode = "";
                }

                if (eventCode.equalsIgnoreCase("0")) {
                    xmlData = "<request>" +
                            "<SessionId>" + sessionId + "</SessionId>" +
                            "<EventType>GetVoucher</EventType>" +
                            "<event>" +
                            "<StockId>" + voucherItem.stockId + "</StockId>" +
                            "</event>" +
                            "</request>";

                    connectionReply = transport.post(xmlData);
                    if (connectionReply == null || connectionReply.isEmpty()) {
                        xmlSource = null;
                    } else {
                        xmlBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                        xmlSource = xmlBuilder.parse(new InputSource(new StringReader(connectionReply)));
                    }

                    if (xmlSource == null) {
                        coreResults.put(0, "E-0006");
                        coreResults.put(1, "No document found.<br><h3>No data was received from the Blue Label server.</h3>");
                    } else {
                        String messageText;

                        xmlNodes = xmlSource.getElementsByTagName("response");

                        if (xmlNodes == null) {
                            coreResults.put(0, "E-0006");
                            coreResults.put(1, "No response received.<br><h3>No data was received from the Blue Label server.</h3>");
                        } else if (xmlNodes.getLength() <= 0) {
                            coreResults.put(0, "E-0006");
                            coreResults.put(1, "No response received.<br><h3>No data was received from the Blue Label server.</h3>");
                        } else {
                            xmlElement = (Element) xmlNodes.item(0);
                            if (xmlElement == null) {
                                coreResults.put(0, "E-0006");
                                coreResults.put(1, "No element found.<br><h3>No data was received from the Blue Label server.</h3>");
                            } else {
                                sessionId = AppUtils.getElementText(xmlElement, "SessionId");
                                eventList = xmlElement.getElementsByTagName("event");

                                if (eventList.getLength() > 0) {
                                    Element eventElement = (Element) eventList.item(0);
                                    eventCode = AppUtils.getElementText(eventElement, "EventCode");
                                }

                                xmlNodes = xmlElement.getElementsByTagName("data");

                                // Without a data element the result is left empty.
                                if (xmlNodes.getLength() > 0) {
                                    Element dataElement = (Element) xmlNodes.item(0);
                                    errorCode = AppUtils.getElementText(dataElement, "ErrorCode");
                                    messageText = AppUtils.getElementText(dataElement, "ErrorText");

                                    if (eventCode.equalsIgnoreCase("0")) {
                                        BlueLabelStockItem stockDetails = new BlueLabelStockItem();
                                        stockDetails.sessionId = sessionId;
                                        if (recordItem != null) {
                                            stockDetails.description = recordItem.docNo;
                                            stockDetails.name = recordItem.name;
                                            stockDetails.value = recordItem.value;
                                            stockDetails.code = recordItem.txType;
                                        }
                                        stockDetails.stockId = voucherItem.stockId;
                                        stockDetails.manufacturer = voucherItem.manufacturer;
                                        stockDetails.categoryId = voucherItem.categoryId;
                                        stockDetails.categoryDesc = voucherItem.categoryDesc;
                                        stockDetails.externalMerchant = AppUtils.getElementText(xmlElement, "ExternalMerchant");
                                        stockDetails.transRef = AppUtils.getElementText(xmlElement, "TransRef");
                                        stockDetails.ref = AppUtils.getElementText(xmlElement, "Ref");
                                        stockDetails.reference = AppUtils.getElementText(xmlElement, "Reference");
                                        stockDetails.productName = AppUtils.getElementText(xmlElement, "ProductName");
                                        stockDetails.pin = AppUtils.getElementText(xmlElement, "PIN");
                                        stockDetails.amount = AppUtils.getElementAmount(xmlElement, "Amount");
                                        stockDetails.barCode = AppUtils.getElementText(xmlElement, "BarCode");
                                        stockDetails.reprint = AppUtils.getElementText(xmlElement, "Reprint");
                                        stockDetails.serial = AppUtils.getElementText(xmlElement, "Serial");
                                        stockDetails.date = AppUtils.getElementText(xmlElement, "Date");
                                        stockDetails.header = AppUtils.getElementText(xmlElement, "Header");
                                        stockDetails.body = AppUtils.getElementText(xmlElement, "Body");
                                        stockDetails.help = AppUtils.getElementText(xmlElement, "Help");
                                        AppUtils.getElementText(xmlElement, "Footer");

                                        database.saveBlueLabelStock(stockDetails);

                                        coreResults.put(0, "0");
                                        coreResults.put(1, "Done");
                                    } else {
                                        coreResults.put(0, "E-0006");
                                        coreResults.put(1, "API CODE: <b>" + errorCode + "</b><br><h3>" + messageText + "</h3>");
                                    }
                                }
                            }
                        }
                    }
                } else {
                    coreResults.put(0, "E-0006");
                    coreResults.put(1, "API CODE: <b>" + errorCode + "</b><br><h3>" + errorText + "</h3>");
                }
            }

        } catch (Exception e) {
            Log.e("API", e.getMessage());
            coreResults.put(0, "E-0006");
            coreResults.put(1, e.getMessage());
            return coreResults;
        }

        try {
            transport.close();
        } catch (Exception e) {
            Log.e("API", e.getMessage());
            coreResults.put(0, "E-0006");
            coreResults.put(1, e.getMessage());
        }
        return coreResults;
    }


    /**
     * Authenticates, downloads the voucher list and replaces the stored manufacturers and vouchers.
     * Key 0 of the result holds the result code, key 1 the message.
     */
    public static SparseArray<String> fetchVoucherList(HubDatabase database) {
        XmlTransport transport;
        SparseArray<String> coreResults = new SparseArray<>();

        try {
            String eventCode;
            String sessionId = "";
            String errorText;
            NodeList eventList;
            String xmlData = "<request>" +
                    "<EventType>Authentication</EventType>" +
                    "<event>" +
                    "<UserPin>" + AppUtils.getString(AppGlobals.lastItemSettings, 104) + "</UserPin>" +
                    "<DeviceId>" + AppUtils.getString(AppGlobals.lastItemSettings, 105) + "</DeviceId>" +
                    "<DeviceSer>" + AppUtils.getString(AppGlobals.lastItemSettings, 106) + "</DeviceSer>" +
                    "<TransType>JobRecord2</TransType>" +
                    "</event>" +
                    "</request>";
            transport = new XmlTransport(
                    AppUtils.getString(AppGlobals.lastItemSettings, 102),
                    AppUtils.secretOf(AppUtils.getString(AppGlobals.lastItemSettings, 103)));

            SparseArray<String> authResult = transport.connect();
            if (!AppUtils.getString(authResult, 0).equalsIgnoreCase("0")) {
                coreResults.clear();
                coreResults.put(0, AppUtils.getString(authResult, 0));
                coreResults.put(1, AppUtils.getString(authResult, 1));
                return coreResults;
            }

            String connectionReply = transport.post(xmlData);
            if (connectionReply == null) {
                coreResults.clear();
                coreResults.put(0, "EX54");
                coreResults.put(1, "Couldn't load the voucher list. Please try again.");
            } else {
                DocumentBuilder xmlBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                Document xmlSource = xmlBuilder.parse(new InputSource(new StringReader(connectionReply)));
                String errorCode = "";
                NodeList xmlNodes;

                if (xmlSource != null) {
                    xmlNodes = xmlSource.getElementsByTagName("response");

                    if (xmlNodes != null) {
                        if (xmlNodes.getLength() > 0) {
                            Element xmlElement = (Element) xmlNodes.item(0);
                            sessionId = AppUtils.getElementText(xmlElement, "SessionId");
                            eventList = xmlElement.getElementsByTagName("event");

                            if (eventList.getLength() > 0) {
                                Element eventElement = (Element) eventList.item(0);
                                eventCode = AppUtils.getElementText(eventElement, "EventCode");
                            } else {
                                eventCode = "";
                            }

                            xmlNodes = xmlElement.getElementsByTagName("data");

                            if (xmlNodes.getLength() > 0) {
                                xmlElement = (Element) xmlNodes.item(0);
                                errorCode = AppUtils.getElementText(xmlElement, "ErrorCode");
                                errorText = AppUtils.getElementText(xmlElement, "ErrorText");
                            } else {
                                errorText = "";
                            }
                        } else {
                            errorText = "";
                            eventCode = "";
                        }
                    } else {
                        errorText = "";
                        eventCode = "";
                    }
                } else {
                    errorText = "";
                    eventCode = "";
                }

                if (eventCode.equalsIgnoreCase("0")) {
                    if (sessionId.isEmpty()) {
                        coreResults.put(0, "EX5");
                        coreResults.put(1, "The session ID is missing.");
                    } else {
                        xmlData = "<request>" +
                                "<SessionId>" + sessionId + "</SessionId>" +
                                "<EventType>VoucherList</EventType>" +
                                "<event>" +
                                "</event>" +
                                "</request>";

                        connectionReply = transport.post(xmlData);
                        if (connectionReply == null || connectionReply.isEmpty()) {
                            xmlSource = null;
                        } else {
                            xmlBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                            xmlSource = xmlBuilder.parse(new InputSource(new StringReader(connectionReply)));
                        }

                        if (xmlSource == null) {
                            coreResults.clear();
                            coreResults.put(0, "EX5");
                            coreResults.put(1, "Couldn't load the voucher list. Please try again.");
                        } else {
                            xmlNodes = xmlSource.getElementsByTagName("response");

                            if (xmlNodes == null) {
                                coreResults.clear();
                                coreResults.put(0, "EX4");
                                coreResults.put(1, "Couldn't load the voucher list. Please try again.");
                            } else if (xmlNodes.getLength() <= 0) {
                                coreResults.clear();
                                coreResults.put(0, "EX3");
                                coreResults.put(1, "Couldn't load the voucher list. Please try again.");
                            } else {
                                Element xmlElement = (Element) xmlNodes.item(0);
                                AppUtils.getElementText(xmlElement, "SessionId");
                                eventList = xmlElement.getElementsByTagName("event");

                                if (eventList.getLength() > 0) {
                                    Element eventElement = (Element) eventList.item(0);
                                    eventCode = AppUtils.getElementText(eventElement, "EventCode");
                                }

                                xmlNodes = xmlElement.getElementsByTagName("data");

                                if (xmlNodes.getLength() > 0) {
                                    Element dataElement = (Element) xmlNodes.item(0);
                                    errorCode = AppUtils.getElementText(dataElement, "ErrorCode");
                                    errorText = AppUtils.getElementText(dataElement, "ErrorText");
                                }

                                if (eventCode.equalsIgnoreCase("0")) {
                                    xmlNodes = xmlElement.getElementsByTagName("Manufacturer");

                                    if (xmlNodes == null) {
                                        coreResults.clear();
                                        coreResults.put(0, "EX1");
                                        coreResults.put(1, "Couldn't load the voucher list. Please try again.");
                                    } else {
                                        String categoryId;
                                        String categoryDesc;
                                        String voucherName;
                                        double voucherValue;
                                        ArrayList<TaskDetails> manufacturerList = new ArrayList<>();
                                        ArrayList<VoucherItem> stockList = new ArrayList<>();

                                        if (xmlNodes.getLength() > 0) {
                                            for (int x = 0; x < xmlNodes.getLength(); x++) {
                                                xmlElement = (Element) xmlNodes.item(x);
                                                if (xmlElement != null) {
                                                    TaskDetails record = new TaskDetails();
                                                    categoryId = xmlElement.getAttribute("name");
                                                    record.secondary = categoryId;
                                                    try {
                                                        categoryId = categoryId.toUpperCase().replace(" ", "").replace("-", "");
                                                    } catch (Exception xe) {
                                                        Log.e("API", xe.getMessage());
                                                    }
                                                    record.primary = categoryId;
                                                    manufacturerList.add(record);
                                                    eventList = xmlElement.getElementsByTagName("Product");
                                                    if (eventList != null) {
                                                        for (int y = 0; y < eventList.getLength(); y++) {
                                                            Element productElement = (Element) eventList.item(y);
                                                            VoucherItem voucherItem = new VoucherItem();
                                                            voucherItem.stockId = productElement.getTextContent();
                                                            voucherItem.manufacturer = record.primary;
                                                            categoryId = productElement.getAttribute("categoryId");
                                                            voucherItem.categoryId = categoryId;
                                                            categoryDesc = productElement.getAttribute("categoryDesc");
                                                            voucherItem.categoryDesc = categoryDesc;
                                                            voucherName = productElement.getAttribute("name");
                                                            voucherItem.name = voucherName;
                                                            String voucherVal = productElement.getAttribute("value");
                                                            voucherValue = AppUtils.parseAmount(voucherVal);
                                                            voucherItem.value = voucherValue;
                                                            stockList.add(voucherItem);
                                                        }
                                                    }
                                                }
                                            }
                                        }

                                        if (!manufacturerList.isEmpty()) {
                                            try {
                                                if (database.database != null && database.database.isOpen()) {
                                                    database.database.isDbLockedByCurrentThread();
                                                }
                                                database.database.delete("BlueLabelManufacturer", null, null);
                                            } catch (Exception se) {
                                                Log.e("SQLDB", se.getMessage());
                                            }
                                            database.insertBlueLabelManufacturers(manufacturerList);
                                        }

                                        if (!stockList.isEmpty()) {
                                            try {
                                                if (database.database != null && database.database.isOpen()) {
                                                    database.database.isDbLockedByCurrentThread();
                                                }
                                                database.database.delete("BlueLabelVoucher", null, null);
                                            } catch (Exception se) {
                                                Log.e("SQLDB", se.getMessage());
                                            }
                                            database.insertBlueLabelVouchers(stockList);
                                        }

                                        coreResults.clear();
                                        coreResults.put(0, "0");
                                        coreResults.put(1, "Connected");
                                    }
                                } else {
                                    coreResults.clear();
                                    coreResults.put(0, errorCode);
                                    coreResults.put(1, errorText);
                                }
                            }
                        }
                    }
                } else {
                    coreResults.clear();
                    coreResults.put(0, errorCode);
                    coreResults.put(1, errorText);
                }
            }

        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e(TAG, "GetBlueLabelVoucherList failed", e);
            coreResults.clear();
            ErrorLogger.putError(coreResults, 0, "EX", e, 1);
            return coreResults;
        }

        try {
            transport.close();
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e(TAG, "GetBlueLabelVoucherList failed", e);
            coreResults.clear();
            ErrorLogger.putError(coreResults, 0, "EX", e, 1);
        }
        return coreResults;
    }

    /**
     * Log tag for exceptions caught by the get methods.
     */
    private static final String API = "API";


    public static SparseArray<String> saveFleetVehicle(String co, String branch, Vehicle v) {
        // Slot 2 is set to "" here and again on every failure path, so callers can read it without
        // a null check.
        SparseArray<String> back = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        back.put(2, "");
        try {
            // Nothing goes to the network without both IDs. An empty accountId or storeId returns
            // X-APP at once.
            if (AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) { back.put(0, "X-APP"); back.put(1, "The app ID is missing."); back.put(2, ""); return back; }
            String url = AppGlobals.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/SAVE_FLTVEHICLE";
            RequestParams p = new RequestParams();
            p.put("co", co); p.put("branch", branch); addDefaultParams(p);
            JSONObject o = buildDbPayload(); o.put("master", JsonRecords.vehicleToJson(v));
            JSONObject resp = AppGlobals.settings.httpClient.postJson(url, p, o.toString());
            // A null reply gives X-NULL. The message shows the base URL plus "V2/" and then
            // whatever settings.buffer holds at that moment.
            if (resp == null) { back.put(0, "X-NULL"); back.put(1, "No response was received from the server(" + AppGlobals.settings.baseUrl + "V2/)!!" + AppGlobals.settings.buffer); back.put(2, ""); return back; }
            // A reply without CODE is handed to parseErrorResponse. That keeps getString("CODE")
            // below from throwing.
            if (!resp.has("CODE")) return parseErrorResponse(resp);
            // Only "0", in any case, counts as success. The server trigger is posted only on this
            // path, so a rejected save never fires it.
            if (resp.getString("CODE").equalsIgnoreCase("0")) {
                back.put(0, JsonRecords.optStringIgnoreCase(resp, "CODE"));
                back.put(1, JsonRecords.optStringIgnoreCase(resp, "MESSAGE"));
                AppGlobals.settings.postServerTrigger(co, branch, "FLTVEHICLE", "UPDATE", "Update", "", v.registration, "", "", "", "");
                return back;
            }
            // org.json's getString throws when MESSAGE is absent. A non-zero CODE with no MESSAGE
            // therefore lands in the Throwable catch as X-0013, not the "[CLOUD]" text.
            boolean noMessage = resp.getString("MESSAGE").isEmpty();
            back.put(0, JsonRecords.optStringIgnoreCase(resp, "CODE"));
            back.put(1, noMessage ? "[CLOUD] No message was received from the server." : JsonRecords.optStringIgnoreCase(resp, "MESSAGE"));
            back.put(2, "");
            return back;
        } catch (SSLException e) { ErrorLogger.putMessage(e, ErrorLogger.putCode(back, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", back, 1); back.put(2, ""); }
        catch (Throwable t) { ErrorLogger.putError(back, 0, "X-0013", t, 1); back.put(2, ""); }
        // Reached only after one of the catch blocks has filled the code and message.
        return back;
    }


    public static SparseArray<String> saveSuperAuditRequests(String co, String branch, int reqNo, ArrayList<TillSuperReqAudit> requestLines) {
        SparseArray<String> back = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        back.put(2, "");
        try {
            if (AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) { back.put(0, "X-APP"); back.put(1, "The app ID is missing."); back.put(2, ""); return back; }
            String url = AppGlobals.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/SAVE_POSTILLSUPERREQAUDIT";
            RequestParams p = new RequestParams(); p.put("co", co); p.put("branch", branch); addDefaultParams(p);
            // The request is still sent when requestLines is empty; "masters" is then an empty
            // array.
            JSONObject o = buildDbPayload(); JSONArray arr = new JSONArray(); for (TillSuperReqAudit r : requestLines) arr.put(JsonRecords.tillRequestLineToJson(r)); o.put("masters", arr);
            JSONObject resp = AppGlobals.settings.httpClient.postJson(url, p, o.toString());
            if (resp == null) { back.put(0, "X-NULL"); back.put(1, "No response was received from the server(" + AppGlobals.settings.baseUrl + "V2/)!!" + AppGlobals.settings.buffer); back.put(2, ""); return back; }
            if (!resp.has("CODE")) return parseErrorResponse(resp);
            if (resp.getString("CODE").equalsIgnoreCase("0")) {
                back.put(0, JsonRecords.optStringIgnoreCase(resp, "CODE"));
                back.put(1, JsonRecords.optStringIgnoreCase(resp, "MESSAGE"));
                // reqNo goes to the trigger as its decimal text, for example 42 becomes "42".
                AppGlobals.settings.postServerTrigger(co, branch, "SUPERAUDIT", "UPDATE", "Update Request Audit", "", "" + reqNo, "", "", "", "");
                return back;
            }
            boolean noMessage = resp.getString("MESSAGE").isEmpty();
            back.put(0, JsonRecords.optStringIgnoreCase(resp, "CODE"));
            back.put(1, noMessage ? "[CLOUD] No message was received from the server." : JsonRecords.optStringIgnoreCase(resp, "MESSAGE"));
            back.put(2, "");
            return back;
        } catch (SSLException e) { ErrorLogger.putMessage(e, ErrorLogger.putCode(back, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", back, 1); back.put(2, ""); }
        catch (Throwable t) { ErrorLogger.putError(back, 0, "X-0013", t, 1); back.put(2, ""); }
        return back;
    }


    public static ArrayList<TillSuperReqAudit> getSuperAuditRequests(int reqNo) {
        ArrayList<TillSuperReqAudit> back = new ArrayList<>();
        // The log is cleared first, so htmlLog describes only this call's outcome.
        AppGlobals.settings.clearLog();
        try {
            // Every failure returns the same empty list. Callers can tell "nothing found" from an
            // error only by reading htmlLog.
            if (AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) { AppGlobals.settings.htmlLog.append("CODE: <b>X-APP</b><br>").append("MESSAGE: <b>The app ID is missing.</b>"); return back; }
            String url = AppGlobals.settings.baseUrl + "V2/LOCAL-GET/POSTILLSUPERREQAUDIT";
            // reqNo is sent as a decimal string.
            RequestParams p = new RequestParams(); p.put("reqno", "" + reqNo); addDefaultParams(p);
            JSONObject o = buildDbPayload();
            JsonObject j = AppGlobals.settings.httpClient.postFormForJsonObject(url, p, o.toString());
            // Unlike the save methods, this message shows baseUrl without the "V2/" suffix.
            if (j == null) { AppGlobals.settings.htmlLog.append("CODE: <b>X-NULL</b><br>").append("MESSAGE: <b>No response was received from the server(").append(AppGlobals.settings.baseUrl).append(")!!</b>").append(AppGlobals.settings.buffer); return back; }
            String code = JsonRecords.getStringOrEmpty(j, "CODE"); String message = JsonRecords.getStringOrEmpty(j, "MESSAGE");
            if (code.equalsIgnoreCase("0")) {
                // On success, a RESULT that is missing or not an array yields an empty list with
                // nothing in htmlLog. A non-object element makes getAsJsonObject throw. The catch
                // then returns the lines parsed before it, so the list can be partial.
                if (j.get("RESULT") instanceof JsonArray) { JsonArray result = j.getAsJsonArray("RESULT"); for (int i = 0; i < result.size(); i++) { JsonObject obj = result.get(i).getAsJsonObject(); if (obj != null) back.add(JsonMapper.parseStockRequestLine(obj)); } }
            } else if (!message.isEmpty()) { AppGlobals.settings.htmlLog.append("CODE: <b>").append(code).append("</b><br>").append("MESSAGE: <b>").append(message).append("</b>"); }
            else { AppGlobals.settings.htmlLog.append("CODE: <b>").append(code).append("</b><br>").append("MESSAGE: <b>[CLOUD] No message was received from the server.</b>"); }
            // Only Exception is caught here, so an Error thrown during the call reaches the
            // caller.
            return back;
        } catch (Exception e) { Log.e(API, String.valueOf(e.getMessage())); AppGlobals.settings.htmlLog.append("CODE: <b>X-0013</b><br>"); ErrorLogger.concat(AppGlobals.settings.htmlLog.append("MESSAGE: <b>"), e.getMessage(), "</b>"); return back; }
    }


    public static SparseArray<String> saveSupervisorRequests(String co, String branch, int reqNo, ArrayList<SupervisorReq> requestLines) {
        SparseArray<String> back = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        back.put(2, "");
        try {
            if (AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) { back.put(0, "X-APP"); back.put(1, "The app ID is missing."); back.put(2, ""); return back; }
            String url = AppGlobals.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/SAVE_POSTILLSUPERVISORREQ";
            RequestParams p = new RequestParams(); p.put("co", co); p.put("branch", branch); addDefaultParams(p);
            // Each SupervisorReq becomes one element of "masters", in list order.
            JSONObject o = buildDbPayload(); JSONArray arr = new JSONArray(); for (SupervisorReq r : requestLines) arr.put(JsonRecords.tillRequestToJson(r)); o.put("masters", arr);
            JSONObject resp = AppGlobals.settings.httpClient.postJson(url, p, o.toString());
            if (resp == null) { back.put(0, "X-NULL"); back.put(1, "No response was received from the server(" + AppGlobals.settings.baseUrl + "V2/)!!" + AppGlobals.settings.buffer); back.put(2, ""); return back; }
            if (!resp.has("CODE")) return parseErrorResponse(resp);
            if (resp.getString("CODE").equalsIgnoreCase("0")) {
                back.put(0, JsonRecords.optStringIgnoreCase(resp, "CODE"));
                back.put(1, JsonRecords.optStringIgnoreCase(resp, "MESSAGE"));
                // The trigger carries reqNo only, not the individual lines that were saved.
                AppGlobals.settings.postServerTrigger(co, branch, "SUPERREQ", "UPDATE", "Update Request", "", "" + reqNo, "", "", "", "");
                return back;
            }
            boolean noMessage = resp.getString("MESSAGE").isEmpty();
            back.put(0, JsonRecords.optStringIgnoreCase(resp, "CODE"));
            back.put(1, noMessage ? "[CLOUD] No message was received from the server." : JsonRecords.optStringIgnoreCase(resp, "MESSAGE"));
            back.put(2, "");
            return back;
        } catch (SSLException e) { ErrorLogger.putMessage(e, ErrorLogger.putCode(back, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", back, 1); back.put(2, ""); }
        catch (Throwable t) { ErrorLogger.putError(back, 0, "X-0013", t, 1); back.put(2, ""); }
        return back;
    }


    public static ArrayList<SupervisorReq> getSupervisorRequests(int reqNo) {
        ArrayList<SupervisorReq> back = new ArrayList<>(); AppGlobals.settings.clearLog();
        try {
            if (AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) { AppGlobals.settings.htmlLog.append("CODE: <b>X-APP</b><br>").append("MESSAGE: <b>The app ID is missing.</b>"); return back; }
            String url = AppGlobals.settings.baseUrl + "V2/LOCAL-GET/POSTILLSUPERVISORREQ";
            RequestParams p = new RequestParams(); p.put("reqno", "" + reqNo); addDefaultParams(p);
            JSONObject o = buildDbPayload();
            JsonObject j = AppGlobals.settings.httpClient.postFormForJsonObject(url, p, o.toString());
            if (j == null) { AppGlobals.settings.htmlLog.append("CODE: <b>X-NULL</b><br>").append("MESSAGE: <b>No response was received from the server(").append(AppGlobals.settings.baseUrl).append(")!!</b>").append(AppGlobals.settings.buffer); return back; }
            String code = JsonRecords.getStringOrEmpty(j, "CODE"); String message = JsonRecords.getStringOrEmpty(j, "MESSAGE");
            if (code.equalsIgnoreCase("0")) {
                // Same rules as the audit fetch: success with no RESULT array gives an empty list,
                // and a bad element yields the lines parsed before it.
                if (j.get("RESULT") instanceof JsonArray) { JsonArray result = j.getAsJsonArray("RESULT"); for (int i = 0; i < result.size(); i++) { JsonObject obj = result.get(i).getAsJsonObject(); if (obj != null) back.add(JsonMapper.parseStockRequest(obj)); } }
            } else if (!message.isEmpty()) { AppGlobals.settings.htmlLog.append("CODE: <b>").append(code).append("</b><br>").append("MESSAGE: <b>").append(message).append("</b>"); }
            else { AppGlobals.settings.htmlLog.append("CODE: <b>").append(code).append("</b><br>").append("MESSAGE: <b>[CLOUD] No message was received from the server.</b>"); }
            return back;
        } catch (Exception e) { Log.e(API, String.valueOf(e.getMessage())); AppGlobals.settings.htmlLog.append("CODE: <b>X-0013</b><br>"); ErrorLogger.concat(AppGlobals.settings.htmlLog.append("MESSAGE: <b>"), e.getMessage(), "</b>"); return back; }
    }


    public static SparseArray<String> saveAppParameters(String co, String branch, ArrayList<AppParam> sysParameters) {
        SparseArray<String> back = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        back.put(2, "");
        try {
            if (AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) { back.put(0, "X-APP"); back.put(1, "The app ID is missing."); back.put(2, ""); return back; }
            String url = AppGlobals.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/SAVE_PARAMETERS";
            // ignore_old and parammod are always sent, and always empty.
            RequestParams p = new RequestParams(); p.put("co", co); p.put("branch", branch); p.put("ignore_old", ""); p.put("parammod", ""); addDefaultParams(p);
            // Parameters are sent under "parameters" rather than "masters".
            JSONObject o = buildDbPayload(); JSONArray arr = new JSONArray(); for (AppParam r : sysParameters) arr.put(JsonRecords.parameterToJson(r)); o.put("parameters", arr);
            JSONObject resp = AppGlobals.settings.httpClient.postJson(url, p, o.toString());
            if (resp == null) { back.put(0, "X-NULL"); back.put(1, "No response was received from the server(" + AppGlobals.settings.baseUrl + "V2/)!!" + AppGlobals.settings.buffer); back.put(2, ""); return back; }
            if (!resp.has("CODE")) return parseErrorResponse(resp);
            if (resp.getString("CODE").equalsIgnoreCase("0")) {
                back.put(0, JsonRecords.optStringIgnoreCase(resp, "CODE"));
                back.put(1, JsonRecords.optStringIgnoreCase(resp, "MESSAGE"));
                // One trigger per parameter, in list order, carrying name, value and type as text.
                // An empty list still sends the request but posts no trigger.
                for (AppParam r : sysParameters) AppGlobals.settings.postServerTrigger(co, branch, "SYSPARAM", "UPDATE", "Update App Parameters", "", r.description, r.value, String.valueOf(r.type), "", "");
                return back;
            }
            boolean noMessage = resp.getString("MESSAGE").isEmpty();
            back.put(0, JsonRecords.optStringIgnoreCase(resp, "CODE"));
            back.put(1, noMessage ? "[CLOUD] No message was received from the server." : JsonRecords.optStringIgnoreCase(resp, "MESSAGE"));
            back.put(2, "");
            return back;
        } catch (SSLException e) { ErrorLogger.putMessage(e, ErrorLogger.putCode(back, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", back, 1); back.put(2, ""); }
        catch (Throwable t) { ErrorLogger.putError(back, 0, "X-0013", t, 1); back.put(2, ""); }
        return back;
    }


    public static ArrayList<ReportTemplate> getReportTemplates(String co, String branch, String code) {
        ArrayList<ReportTemplate> back = new ArrayList<>(); AppGlobals.settings.clearLog();
        try {
            if (AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) { AppGlobals.settings.htmlLog.append("CODE: <b>X-APP</b><br>").append("MESSAGE: <b>The app ID is missing.</b>"); return back; }
            String url = AppGlobals.settings.baseUrl + "V2/LOCAL-GET/REPORT_TEMPLATES";
            // The local name is ccode because code already holds the requested report code.
            RequestParams p = new RequestParams(); p.put("co", co); p.put("branch", branch); p.put("code", code); addDefaultParams(p);
            JSONObject o = buildDbPayload();
            JsonObject j = AppGlobals.settings.httpClient.postFormForJsonObject(url, p, o.toString());
            if (j == null) { AppGlobals.settings.htmlLog.append("CODE: <b>X-NULL</b><br>").append("MESSAGE: <b>No response was received from the server(").append(AppGlobals.settings.baseUrl).append(")!!</b>").append(AppGlobals.settings.buffer); return back; }
            String ccode = JsonRecords.getStringOrEmpty(j, "CODE"); String message = JsonRecords.getStringOrEmpty(j, "MESSAGE");
            if (ccode.equalsIgnoreCase("0")) {
                // Each RESULT object is mapped with parseReportDefinition. Null entries are
                // skipped, so the list can be shorter than RESULT.
                if (j.get("RESULT") instanceof JsonArray) { JsonArray result = j.getAsJsonArray("RESULT"); for (int i = 0; i < result.size(); i++) { JsonObject obj = result.get(i).getAsJsonObject(); if (obj != null) back.add(JsonMapper.parseReportDefinition(obj)); } }
            } else if (!message.isEmpty()) { AppGlobals.settings.htmlLog.append("CODE: <b>").append(ccode).append("</b><br>").append("MESSAGE: <b>").append(message).append("</b>"); }
            else { AppGlobals.settings.htmlLog.append("CODE: <b>").append(ccode).append("</b><br>").append("MESSAGE: <b>[CLOUD] No message was received from the server.</b>"); }
            return back;
        } catch (Exception e) { Log.e(API, String.valueOf(e.getMessage())); AppGlobals.settings.htmlLog.append("CODE: <b>X-0013</b><br>"); ErrorLogger.concat(AppGlobals.settings.htmlLog.append("MESSAGE: <b>"), e.getMessage(), "</b>"); return back; }
    }


    public static SparseArray<String> saveReportTemplate(String co, String branch, String code, ArrayList<ReportTemplate> reports) {
        SparseArray<String> back = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        back.put(2, "");
        try {
            if (AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) { back.put(0, "X-APP"); back.put(1, "The app ID is missing."); back.put(2, ""); return back; }
            String url = AppGlobals.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/SAVE_REPORT_TEMPLATE";
            RequestParams p = new RequestParams(); p.put("co", co); p.put("branch", branch); addDefaultParams(p);
            // All templates go in one request. The server accepts or rejects them as one CODE.
            JSONObject o = buildDbPayload(); JSONArray arr = new JSONArray(); for (ReportTemplate r : reports) arr.put(JsonRecords.reportDefinitionToJson(r)); o.put("masters", arr);
            JSONObject resp = AppGlobals.settings.httpClient.postJson(url, p, o.toString());
            if (resp == null) { back.put(0, "X-NULL"); back.put(1, "No response was received from the server(" + AppGlobals.settings.baseUrl + "V2/)!!" + AppGlobals.settings.buffer); back.put(2, ""); return back; }
            if (!resp.has("CODE")) return parseErrorResponse(resp);
            if (resp.getString("CODE").equalsIgnoreCase("0")) {
                back.put(0, JsonRecords.optStringIgnoreCase(resp, "CODE"));
                back.put(1, JsonRecords.optStringIgnoreCase(resp, "MESSAGE"));
                // The trigger is posted only when a report code was passed. With an empty code the
                // save still succeeds, but no trigger is sent.
                if (!code.isEmpty()) AppGlobals.settings.postServerTrigger(co, branch, "REPORT", "UPDATE", "Update REPORT", "", code, "", "", "", "");
                return back;
            }
            boolean noMessage = resp.getString("MESSAGE").isEmpty();
            back.put(0, JsonRecords.optStringIgnoreCase(resp, "CODE"));
            back.put(1, noMessage ? "[CLOUD] No message was received from the server." : JsonRecords.optStringIgnoreCase(resp, "MESSAGE"));
            back.put(2, "");
            return back;
        } catch (SSLException e) { ErrorLogger.putMessage(e, ErrorLogger.putCode(back, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", back, 1); back.put(2, ""); }
        catch (Throwable t) { ErrorLogger.putError(back, 0, "X-0013", t, 1); back.put(2, ""); }
        // The SSLException catch must come before the Throwable catch. Java rejects a subclass
        // caught after its superclass, and swapping them would also lose the X-SSL protocol hint.
        return back;
    }


    /**
     * Save ticket: job master with its lines, teams and geo points.
     */
    public static SparseArray saveTicket(boolean sendNotification, String pushMessage,
                                         String techcode, Job header,
                                         ArrayList<JobLine> details,
                                         ArrayList<JobTeam> technicians,
                                         ArrayList<StoredRecord> locations) {
        // This default is overwritten on every shown path. Slot 2 is set here because the create
        // call only fills slots 0 and 1.
        SparseArray result = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        result.put(2, "");

        try {
            // This check runs before any URL or payload is built, so a missing app ID or module
            // never reaches the network and reports X-APP instead.
            if (AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) {
                result.put(0, "X-APP");
                result.put(1, "The app ID is missing.");
                result.put(2, "");
                return result;
            }

            String url = AppGlobals.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/SAVE_SVMTICKET";
            RequestParams params = new RequestParams();
            // These keys are put before addDefaultParams, which only fills keys that are absent,
            // so the header's company and branch win over the logged-in client's.
            params.put("co", header.company);
            params.put("branch", header.branch);
            params.put("techcode", techcode);
            params.put("push_body_text", pushMessage);
            params.put("push_notification", sendNotification ? "Y" : "N");
            // Its only effect is a NullPointerException when cloudApi is null. The Throwable catch
            // turns that into X-0013.
            AppGlobals.settings.getClass();
            addDefaultParams(params);
            AppGlobals.settings.getClass();
            JSONObject dbPayload = buildDbPayload();
            dbPayload.put("master", JsonRecords.jobToJson(header));

            JSONArray linesArr = new JSONArray();
            // A null list throws here and ends as X-0013. An empty list is sent as an empty
            // "lines" array.
            for (JobLine d : details) {
                linesArr.put(JsonRecords.jobTaskToJson(d));
            }
            dbPayload.put("lines", linesArr);

            JSONArray techArr = new JSONArray();
            for (JobTeam t : technicians) {
                techArr.put(JsonRecords.jobTechToJson(t));
            }
            dbPayload.put("teams", techArr);

            JSONArray geoArr = new JSONArray();
            for (StoredRecord g : locations) {
                geoArr.put(JsonRecords.jobTechLocationToJson(g));
            }
            dbPayload.put("geo", geoArr);
            // A null return is treated as "no response" (X-NULL). A non-null object is read by its
            // CODE field below.
            JSONObject opResponse = AppGlobals.settings.httpClient.postJson(url, params, dbPayload.toString());

            if (opResponse != null) {
                if (opResponse.has("CODE")) {
                    // Success is CODE equal to "0", ignoring case. Android's getString also
                    // coerces a numeric 0 to "0", so a number matches too.
                    if (opResponse.getString("CODE").equalsIgnoreCase("0")) {
                        result.put(0, JsonRecords.optStringIgnoreCase(opResponse, "CODE"));
                        result.put(1, JsonRecords.optStringIgnoreCase(opResponse, "MESSAGE"));
                        // The server trigger fires only after a successful save. Its return value
                        // is not used. If it throws, the catch replaces the success code already
                        // stored with X-0013.
                        AppGlobals.settings.postServerTrigger(header.company, header.branch,
                                "SVMJOB", "UPDATE", "Update",
                                "", header.jobNo + "", "", "", "", "");
                    } else if (!opResponse.getString("MESSAGE").isEmpty()) {
                        result.put(0, JsonRecords.optStringIgnoreCase(opResponse, "CODE"));
                        result.put(1, JsonRecords.optStringIgnoreCase(opResponse, "MESSAGE"));
                        result.put(2, "");
                    } else {
                        result.put(0, JsonRecords.optStringIgnoreCase(opResponse, "CODE"));
                        result.put(1, "[CLOUD] No message was received from the server.");
                        result.put(2, "");
                    }
                } else {
                    AppGlobals.settings.getClass();
                    // With no CODE key, the whole result is replaced by parseErrorResponse's
                    // array. Slot 2 is not reset here.
                    result = parseErrorResponse(opResponse);
                }
            } else {
                result.put(0, "X-NULL");
                result.put(1, "No response was received from the server(" + AppGlobals.settings.baseUrl + "V2/)!!" + AppGlobals.settings.buffer);
                result.put(2, "");
            }
        } catch (Throwable e) {
            // This catches Throwable, so Errors as well as exceptions are reported as X-0013
            // rather than propagated to the caller.
            ErrorLogger.putError(result, 0, "X-0013", e, 1);
            result.put(2, "");
        }

        return result;
    }


    /**
     * Save SvmGeo list.
     */
    public static SparseArray saveGeoList(ArrayList<StoredRecord> locations) {
        SparseArray result = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        result.put(2, "");

        try {
            // This never runs. Its only role is to let the try block count as throwing
            // SSLException, which makes the SSLException catch below legal Java.
            if (false) {
                throw (SSLException) null;
            }
            if (AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) {
                result.put(0, "X-APP");
                result.put(1, "The app ID is missing.");
                result.put(2, "");
                return result;
            }

            String url = AppGlobals.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/SAVE_SVMGEO";
            RequestParams params = new RequestParams();
            AppGlobals.settings.getClass();
            addDefaultParams(params);
            AppGlobals.settings.getClass();
            JSONObject dbPayload = buildDbPayload();
            JSONArray geoArr = new JSONArray();
            for (StoredRecord g : locations) {
                geoArr.put(JsonRecords.jobTechLocationToJson(g));
            }
            dbPayload.put("geo", geoArr);
            JSONObject opResponse = AppGlobals.settings.httpClient.postJson(url, params, dbPayload.toString());

            if (opResponse != null) {
                if (opResponse.has("CODE")) {
                    if (opResponse.getString("CODE").equalsIgnoreCase("0")) {
                        result.put(0, JsonRecords.optStringIgnoreCase(opResponse, "CODE"));
                        result.put(1, JsonRecords.optStringIgnoreCase(opResponse, "MESSAGE"));
                    } else if (!opResponse.getString("MESSAGE").isEmpty()) {
                        result.put(0, JsonRecords.optStringIgnoreCase(opResponse, "CODE"));
                        result.put(1, JsonRecords.optStringIgnoreCase(opResponse, "MESSAGE"));
                        result.put(2, "");
                    } else {
                        result.put(0, JsonRecords.optStringIgnoreCase(opResponse, "CODE"));
                        result.put(1, "[CLOUD] No message was received from the server.");
                        result.put(2, "");
                    }
                } else {
                    AppGlobals.settings.getClass();
                    result = parseErrorResponse(opResponse);
                }
            } else {
                result.put(0, "X-NULL");
                result.put(1, "No response was received from the server(" + AppGlobals.settings.baseUrl + "V2/)!!" + AppGlobals.settings.buffer);
                result.put(2, "");
            }
        } catch (SSLException e) {
            ErrorLogger.putMessage(e, ErrorLogger.putCode(result, 0, "X-SSL"),
                    "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", result, 1);
            result.put(2, "");
        } catch (Throwable e) {
            ErrorLogger.putError(result, 0, "X-0013", e, 1);
            result.put(2, "");
        }

        return result;
    }


    /**
     * Save SvmJob.
     */
    public static SparseArray saveJob(boolean sendNotification, String pushMessage,
                                      String techcode, Job header) {
        SparseArray result = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        result.put(2, "");

        try {
            if (AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) {
                result.put(0, "X-APP");
                result.put(1, "The app ID is missing.");
                result.put(2, "");
                return result;
            }

            String url = AppGlobals.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/SAVE_SVMJOB";
            RequestParams params = new RequestParams();
            params.put("co", header.company);
            params.put("branch", header.branch);
            params.put("main_techcode", techcode);
            params.put("push_notification", sendNotification ? "Y" : "N");
            params.put("push_body_text", pushMessage);
            AppGlobals.settings.getClass();
            addDefaultParams(params);
            AppGlobals.settings.getClass();
            JSONObject dbPayload = buildDbPayload();
            dbPayload.put("master", JsonRecords.jobToJson(header));
            JSONObject opResponse = AppGlobals.settings.httpClient.postJson(url, params, dbPayload.toString());

            if (opResponse != null) {
                if (opResponse.has("CODE")) {
                    if (opResponse.getString("CODE").equalsIgnoreCase("0")) {
                        result.put(0, JsonRecords.optStringIgnoreCase(opResponse, "CODE"));
                        result.put(1, JsonRecords.optStringIgnoreCase(opResponse, "MESSAGE"));
                        AppGlobals.settings.postServerTrigger(header.company, header.branch,
                                "SVMJOB", "UPDATE", "Update",
                                "", header.jobNo + "", "", "", "", "");
                    } else if (!opResponse.getString("MESSAGE").isEmpty()) {
                        result.put(0, JsonRecords.optStringIgnoreCase(opResponse, "CODE"));
                        result.put(1, JsonRecords.optStringIgnoreCase(opResponse, "MESSAGE"));
                        result.put(2, "");
                    } else {
                        result.put(0, JsonRecords.optStringIgnoreCase(opResponse, "CODE"));
                        result.put(1, "[CLOUD] No message was received from the server.");
                        result.put(2, "");
                    }
                } else {
                    AppGlobals.settings.getClass();
                    result = parseErrorResponse(opResponse);
                }
            } else {
                result.put(0, "X-NULL");
                result.put(1, "No response was received from the server(" + AppGlobals.settings.baseUrl + "V2/)!!" + AppGlobals.settings.buffer);
                result.put(2, "");
            }
        } catch (Throwable e) {
            ErrorLogger.putError(result, 0, "X-0013", e, 1);
            result.put(2, "");
        }

        return result;
    }


    /**
     * Save SvmJobLine.
     */
    public static SparseArray saveJobLine(JobLine detail) {
        SparseArray result = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        result.put(2, "");

        try {
            if (false) {
                throw (SSLException) null;
            }
            if (AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) {
                result.put(0, "X-APP");
                result.put(1, "The app ID is missing.");
                result.put(2, "");
                return result;
            }

            String url = AppGlobals.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/SAVE_SVMJOBLINE";
            RequestParams params = new RequestParams();
            params.put("co", detail.companyCode);
            params.put("branch", detail.branchCode);
            AppGlobals.settings.getClass();
            addDefaultParams(params);
            AppGlobals.settings.getClass();
            JSONObject dbPayload = buildDbPayload();
            dbPayload.put("master", JsonRecords.jobTaskToJson(detail));
            JSONObject opResponse = AppGlobals.settings.httpClient.postJson(url, params, dbPayload.toString());

            if (opResponse != null) {
                if (opResponse.has("CODE")) {
                    if (opResponse.getString("CODE").equalsIgnoreCase("0")) {
                        result.put(0, JsonRecords.optStringIgnoreCase(opResponse, "CODE"));
                        result.put(1, JsonRecords.optStringIgnoreCase(opResponse, "MESSAGE"));
                        // This trigger identifies the line by job, line and sub-line numbers, each
                        // turned into a string by concatenation.
                        AppGlobals.settings.postServerTrigger(detail.companyCode, detail.branchCode,
                                "SVMJOBLINE", "UPDATE", "Update",
                                "", detail.jobNumber + "", detail.lineNumber + "",
                                detail.subLineNo + "", "", "");
                    } else if (!opResponse.getString("MESSAGE").isEmpty()) {
                        result.put(0, JsonRecords.optStringIgnoreCase(opResponse, "CODE"));
                        result.put(1, JsonRecords.optStringIgnoreCase(opResponse, "MESSAGE"));
                        result.put(2, "");
                    } else {
                        result.put(0, JsonRecords.optStringIgnoreCase(opResponse, "CODE"));
                        result.put(1, "[CLOUD] No message was received from the server.");
                        result.put(2, "");
                    }
                } else {
                    AppGlobals.settings.getClass();
                    result = parseErrorResponse(opResponse);
                }
            } else {
                result.put(0, "X-NULL");
                result.put(1, "No response was received from the server(" + AppGlobals.settings.baseUrl + "V2/)!!" + AppGlobals.settings.buffer);
                result.put(2, "");
            }
        } catch (SSLException e) {
            ErrorLogger.putMessage(e, ErrorLogger.putCode(result, 0, "X-SSL"),
                    "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", result, 1);
            result.put(2, "");
        } catch (Throwable e) {
            ErrorLogger.putError(result, 0, "X-0013", e, 1);
            result.put(2, "");
        }

        return result;
    }


    /**
     * Save SvmJobTeam.
     */
    public static SparseArray saveJobTeam(boolean sendNotification, JobTeam team) {
        SparseArray result = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        result.put(2, "");

        try {
            if (false) {
                throw (SSLException) null;
            }
            if (AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) {
                result.put(0, "X-APP");
                result.put(1, "The app ID is missing.");
                result.put(2, "");
                return result;
            }

            String url = AppGlobals.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/SAVE_SVMJOBTEAM";
            RequestParams params = new RequestParams();
            // Company and branch are taken from the team record, so they override the client
            // defaults.
            params.put("co", team.companyCode);
            params.put("branch", team.branchCode);
            params.put("push_notification", sendNotification ? "Y" : "N");
            AppGlobals.settings.getClass();
            addDefaultParams(params);
            AppGlobals.settings.getClass();
            JSONObject dbPayload = buildDbPayload();
            dbPayload.put("master", JsonRecords.jobTechToJson(team));
            JSONObject opResponse = AppGlobals.settings.httpClient.postJson(url, params, dbPayload.toString());

            if (opResponse != null) {
                if (opResponse.has("CODE")) {
                    if (opResponse.getString("CODE").equalsIgnoreCase("0")) {
                        result.put(0, JsonRecords.optStringIgnoreCase(opResponse, "CODE"));
                        result.put(1, JsonRecords.optStringIgnoreCase(opResponse, "MESSAGE"));
                        // The trigger keys the team row by job number and the team's techCode.
                        AppGlobals.settings.postServerTrigger(team.companyCode, team.branchCode,
                                "SVMJOBTEAM", "UPDATE", "Update",
                                "", team.jobNo + "", team.techCode, "", "", "");
                    } else if (!opResponse.getString("MESSAGE").isEmpty()) {
                        result.put(0, JsonRecords.optStringIgnoreCase(opResponse, "CODE"));
                        result.put(1, JsonRecords.optStringIgnoreCase(opResponse, "MESSAGE"));
                        result.put(2, "");
                    } else {
                        result.put(0, JsonRecords.optStringIgnoreCase(opResponse, "CODE"));
                        result.put(1, "[CLOUD] No message was received from the server.");
                        result.put(2, "");
                    }
                } else {
                    AppGlobals.settings.getClass();
                    result = parseErrorResponse(opResponse);
                }
            } else {
                result.put(0, "X-NULL");
                result.put(1, "No response was received from the server(" + AppGlobals.settings.baseUrl + "V2/)!!" + AppGlobals.settings.buffer);
                result.put(2, "");
            }
        } catch (SSLException e) {
            ErrorLogger.putMessage(e, ErrorLogger.putCode(result, 0, "X-SSL"),
                    "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", result, 1);
            result.put(2, "");
        } catch (Throwable e) {
            ErrorLogger.putError(result, 0, "X-0013", e, 1);
            result.put(2, "");
        }

        return result;
    }


    /**
     * Asks the server to push a job status/schedule change notification.
     */
    public static SparseArray pushNotification(String actionType, String companyCode,
                                               String branchCode, long jobNo,
                                               String oldStatus, String newStatus,
                                               String oldScheduleDate, String oldScheduleTime,
                                               String newScheduleDate, String newScheduleTime) {
        SparseArray result = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        result.put(2, "");

        try {
            if (false) {
                throw (SSLException) null;
            }
            if (AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) {
                result.put(0, "X-APP");
                result.put(1, "The app ID is missing.");
                result.put(2, "");
                return result;
            }

            String url = AppGlobals.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/PUSH_SVMNOTIFICATION";
            RequestParams params = new RequestParams();
            params.put("co", companyCode);
            params.put("branch", branchCode);
            params.put("actiontype", actionType);
            // jobNo is a long and is sent as its decimal text, for example 1042 becomes "1042".
            params.put("jobno", String.valueOf(jobNo));
            params.put("oldstatus", oldStatus);
            params.put("newstatus", newStatus);
            params.put("oldscheduledate", oldScheduleDate);
            params.put("oldscheduletime", oldScheduleTime);
            params.put("newscheduledate", newScheduleDate);
            params.put("newscheduletime", newScheduleTime);
            params.put("push_notification", "Y");
            AppGlobals.settings.getClass();
            addDefaultParams(params);
            AppGlobals.settings.getClass();

            JSONObject dbPayload = buildDbPayload();
            JSONObject opResponse = AppGlobals.settings.httpClient.postJson(url, params, dbPayload.toString());

            if (opResponse != null) {
                if (opResponse.has("CODE")) {
                    if (opResponse.getString("CODE").equalsIgnoreCase("0")) {
                        result.put(0, JsonRecords.optStringIgnoreCase(opResponse, "CODE"));
                        result.put(1, JsonRecords.optStringIgnoreCase(opResponse, "MESSAGE"));
                    } else if (!opResponse.getString("MESSAGE").isEmpty()) {
                        result.put(0, JsonRecords.optStringIgnoreCase(opResponse, "CODE"));
                        result.put(1, JsonRecords.optStringIgnoreCase(opResponse, "MESSAGE"));
                        result.put(2, "");
                    } else {
                        result.put(0, JsonRecords.optStringIgnoreCase(opResponse, "CODE"));
                        result.put(1, "[CLOUD] No message was received from the server.");
                        result.put(2, "");
                    }
                } else {
                    AppGlobals.settings.getClass();
                    result = parseErrorResponse(opResponse);
                }
            } else {
                result.put(0, "X-NULL");
                result.put(1, "No response was received from the server(" + AppGlobals.settings.baseUrl + "V2/)!!" + AppGlobals.settings.buffer);
                result.put(2, "");
            }
        } catch (SSLException e) {
            ErrorLogger.putMessage(e, ErrorLogger.putCode(result, 0, "X-SSL"),
                    "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", result, 1);
            result.put(2, "");
        } catch (Throwable e) {
            ErrorLogger.putError(result, 0, "X-0013", e, 1);
            result.put(2, "");
        }

        return result;
    }


    /**
     * Save Job3 record.
     */
    public static SparseArray saveTimesheet(Job3 ts) {
        SparseArray result = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        result.put(2, "");

        try {
            if (false) {
                throw (SSLException) null;
            }
            if (AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) {
                result.put(0, "X-APP");
                result.put(1, "The app ID is missing.");
                result.put(2, "");
                return result;
            }


            String url = AppGlobals.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/SAVE_SVMTIMESHEET";
            RequestParams params = new RequestParams();
            params.put("co", ts.companyCode);
            params.put("branch", ts.branchCode);
            params.put("push_notification", "N");
            AppGlobals.settings.getClass();
            addDefaultParams(params);
            AppGlobals.settings.getClass();
            JSONObject dbPayload = buildDbPayload();
            dbPayload.put("master", JsonRecords.jobTimeToJson(ts));
            JSONObject opResponse = AppGlobals.settings.httpClient.postJson(url, params, dbPayload.toString());

            if (opResponse != null) {
                if (opResponse.has("CODE")) {
                    if (opResponse.getString("CODE").equalsIgnoreCase("0")) {
                        result.put(0, JsonRecords.optStringIgnoreCase(opResponse, "CODE"));
                        result.put(1, JsonRecords.optStringIgnoreCase(opResponse, "MESSAGE"));
                        // The timesheet row is keyed by job number, technician, start date (held in status, as
                        // RecordParsers.parseServiceJob fills it) and start time. ts.jobNo is sent as its decimal text.
                        AppGlobals.settings.postServerTrigger(ts.companyCode, ts.branchCode,
                                "SVMSHEET", "UPDATE", "Update",
                                "", String.valueOf(ts.jobId), ts.technicianCode, ts.status, ts.startTime, "");
                    } else if (!opResponse.getString("MESSAGE").isEmpty()) {
                        result.put(0, JsonRecords.optStringIgnoreCase(opResponse, "CODE"));
                        result.put(1, JsonRecords.optStringIgnoreCase(opResponse, "MESSAGE"));
                        result.put(2, "");
                    } else {
                        result.put(0, JsonRecords.optStringIgnoreCase(opResponse, "CODE"));
                        result.put(1, "[CLOUD] No message was received from the server.");
                        result.put(2, "");
                    }
                } else {
                    AppGlobals.settings.getClass();
                    result = parseErrorResponse(opResponse);
                }
            } else {
                result.put(0, "X-NULL");
                result.put(1, "No response was received from the server(" + AppGlobals.settings.baseUrl + "V2/)!!" + AppGlobals.settings.buffer);
                result.put(2, "");
            }
        } catch (SSLException e) {
            ErrorLogger.putMessage(e, ErrorLogger.putCode(result, 0, "X-SSL"),
                    "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", result, 1);
            result.put(2, "");
        } catch (Throwable e) {
            ErrorLogger.putError(result, 0, "X-0013", e, 1);
            result.put(2, "");
        }

        return result;
    }


    /**
     * Save shop parameters to the cloud.
     */
    public static SparseArray saveShopParameters(String companyCode, String branchCode,
                                                 ArrayList<AppParam> sysParams,
                                                 ArrayList<AppParam> appParams) {
        SparseArray result = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        result.put(2, "");

        try {
            if (false) {
                throw (SSLException) null;
            }
            if (AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) {
                result.put(0, "X-APP");
                result.put(1, "The app ID is missing.");
                result.put(2, "");
                return result;
            }

            String url = AppGlobals.settings.baseUrl + "V2/PUT-APPSTORE/SAVE_SHOP_PARAMETERS";
            RequestParams params = new RequestParams();
            // The keys here are "co_code" and "branch_code". Because addDefaultParams looks for
            // "co" and "branch", it still adds the client's values under those names alongside
            // these.
            params.put("co_code", companyCode);
            params.put("branch_code", branchCode);
            AppGlobals.settings.getClass();
            addDefaultParams(params);
            AppGlobals.settings.getClass();
            JSONObject dbPayload = buildDbPayload();

            JSONArray sysArr = new JSONArray();
            // AppParam items go into "sys_parameters" and AppParam items into
            // "app_parameters". A null list throws and ends as X-0013.
            for (AppParam sp : sysParams) {
                sysArr.put(JsonRecords.parameterToJson(sp));
            }
            dbPayload.put("sys_parameters", sysArr);

            JSONArray appArr = new JSONArray();
            for (AppParam ap : appParams) {
                appArr.put(JsonRecords.systemParameterToJson(ap));
            }
            dbPayload.put("app_parameters", appArr);

            JSONObject opResponse = AppGlobals.settings.httpClient.postJson(url, params, dbPayload.toString());
            if (opResponse != null) {
                if (opResponse.has("CODE")) {
                    if (opResponse.getString("CODE").equalsIgnoreCase("0")) {
                        result.put(0, JsonRecords.optStringIgnoreCase(opResponse, "CODE"));
                        result.put(1, JsonRecords.optStringIgnoreCase(opResponse, "MESSAGE"));
                    } else if (!opResponse.getString("MESSAGE").isEmpty()) {
                        result.put(0, JsonRecords.optStringIgnoreCase(opResponse, "CODE"));
                        result.put(1, JsonRecords.optStringIgnoreCase(opResponse, "MESSAGE"));
                        result.put(2, "");
                    } else {
                        result.put(0, JsonRecords.optStringIgnoreCase(opResponse, "CODE"));
                        result.put(1, "[CLOUD] No message was received from the server.");
                        result.put(2, "");
                    }
                } else {
                    AppGlobals.settings.getClass();
                    result = parseErrorResponse(opResponse);
                }
            } else {
                result.put(0, "X-NULL");
                result.put(1, "No response was received from the server(" + AppGlobals.settings.baseUrl + "V2/)!!" + AppGlobals.settings.buffer);
                result.put(2, "");
            }
        } catch (SSLException e) {
            ErrorLogger.putMessage(e, ErrorLogger.putCode(result, 0, "X-SSL"),
                    "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", result, 1);
            result.put(2, "");
        } catch (Throwable e) {
            ErrorLogger.putError(result, 0, "X-0013", e, 1);
            result.put(2, "");
        }

        return result;
    }


    /**
     * Adds the session-wide fields every call needs. Most keys are filled only when the caller has
     * not set them. longitude, latitude, app-id and client are always overwritten.
     */
    public static void addDefaultParams(GroupingMultimap params) {
        if (!params.containsKey("module")) {
            params.put("module", AppGlobals.storeId);
        }
        if (!params.containsKey("usercode")) {
            params.put("usercode", AppGlobals.sessionCode);
        }
        if (!params.containsKey("userid")) {
            params.put("userid", AppGlobals.userName);
        }
        if (!params.containsKey("version")) {
            params.put("version", AppGlobals.appVersion);
        }
        if (!params.containsKey("deviceid")) {
            params.put("deviceid", AppGlobals.deviceId);
        }
        if (!params.containsKey("devicename")) {
            params.put("devicename", AppGlobals.deviceLabel);
        }
        if (!params.containsKey("ls")) {
            params.put("ls", AppGlobals.countryCode);
        }

        // The coordinates are written on every call, replacing any caller value, with whatever
        // AppGlobals holds at that moment.
        params.put("longitude", String.valueOf(AppGlobals.longitude));
        params.put("latitude", String.valueOf(AppGlobals.latitude));

        if (!params.containsKey("max_records")) {
            // This is "1000" unless the caller already chose a limit.
            params.put("max_records", "1000");
        }

        try {
            // With no client, the request goes out without co, branch, app-id, client or shopcode,
            // unless the caller set them itself.
            if (AppGlobals.client == null) {
                return;
            }

            // An empty company code is not sent, so the key stays absent rather than blank. The
            // same applies to branch below.
            if (!params.containsKey("co") && !AppGlobals.client.street.isEmpty()) {
                params.put("co", AppGlobals.client.street);
            }

            if (!params.containsKey("branch") && !AppGlobals.client.suburb.isEmpty()) {
                params.put("branch", AppGlobals.client.suburb);
            }

            // app-id is only added here, after the client check. A request made without a client
            // carries no app-id even though the save methods checked it.
            params.put("app-id", AppGlobals.accountId);
            params.put("client", AppGlobals.client.countryCode);

            // shopcode is sent only when the client has a non-empty one.
            if (!AppGlobals.client.region.isEmpty()) {
                params.put("shopcode", AppGlobals.client.region);
            }
        } catch (Exception e) {
            // A failure part way through, for example a null client field, is only logged. Keys
            // already put stay in params and the request still goes out.
            Log.e("API", e.getMessage());
        }
    }


    public static void fillRequestParams(SiteInfo site, RequestParams params) {
        Map m = params.map;
        if (!m.containsKey("module")) params.put("module", AppGlobals.storeId);
        if (!m.containsKey("usercode")) params.put("usercode", AppGlobals.sessionCode);
        if (!m.containsKey("userid")) params.put("userid", AppGlobals.userName);
        if (!m.containsKey("version")) params.put("version", AppGlobals.appVersion);
        if (!m.containsKey("deviceid")) params.put("deviceid", AppGlobals.deviceId);
        if (!m.containsKey("devicename")) params.put("devicename", AppGlobals.deviceLabel);
        if (!m.containsKey("ls")) params.put("ls", AppGlobals.countryCode);
        params.put("longitude", String.valueOf(AppGlobals.longitude));
        params.put("latitude", String.valueOf(AppGlobals.latitude));
        if (!m.containsKey("max_records")) params.put("max_records", "1000");
        try {
            if (!m.containsKey("co") && !site.street.isEmpty()) params.put("co", site.street);
            if (!m.containsKey("branch") && !site.suburb.isEmpty()) params.put("branch", site.suburb);
            params.put("app-id", AppGlobals.accountId);
            params.put("client", site.countryCode);
            if (!site.region.isEmpty()) params.put("shopcode", site.region);
        } catch (Exception e) {
            Log.e("API", e.getMessage());
        }
    }


    public static void fillDefaultParams(RequestParams params) {
        Map m = params.map;
        if (!m.containsKey("module")) params.put("module", AppGlobals.storeId);
        if (!m.containsKey("usercode")) params.put("usercode", AppGlobals.sessionCode);
        if (!m.containsKey("userid")) params.put("userid", AppGlobals.userName);
        if (!m.containsKey("version")) params.put("version", AppGlobals.appVersion);
        if (!m.containsKey("deviceid")) params.put("deviceid", AppGlobals.deviceId);
        if (!m.containsKey("devicename")) params.put("devicename", AppGlobals.deviceLabel);
        if (!m.containsKey("ls")) params.put("ls", AppGlobals.countryCode);
        params.put("longitude", String.valueOf(AppGlobals.longitude));
        params.put("latitude", String.valueOf(AppGlobals.latitude));
        SiteInfo client = AppGlobals.client;
        if (client != null) params.put("client", client.countryCode);
        if (!m.containsKey("max_records")) params.put("max_records", "1000");
    }


    public static SparseArray cancelVoucher(int jobNo) {
        SparseArray sa = new SparseArray();
        try {
            String soapReq = "<request><Version>2.0</Version><EventType>Authentication</EventType><event><UserPin>" + AppUtils.getString(AppGlobals.lastItemSettings, 104) + "</UserPin><DeviceId>" + AppUtils.getString(AppGlobals.lastItemSettings, 105) + "</DeviceId><DeviceSer>" + AppUtils.getString(AppGlobals.lastItemSettings, 106) + "</DeviceSer><TransType>JobRecord2</TransType></event></request>";
            XmlTransport ecrApi = new XmlTransport(AppUtils.getString(AppGlobals.lastItemSettings, 102), AppUtils.secretOf(AppUtils.getString(AppGlobals.lastItemSettings, 103)));
            ecrApi.connect();
            String response = ecrApi.post(soapReq);
            if (response != null) {
                Document xmlDoc = null;
                try {
                    xmlDoc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(response)));
                } catch (Exception e) {
                    Log.e("API", e.getMessage());
                    sa.put(0, "Ex");
                    sa.put(1, e.getMessage());
                    return sa;
                }

                String sessionId = "";
                String eventCode = "";
                String errorCode = "";
                String errorText = "";

                try {
                    if (xmlDoc != null) {
                        NodeList responseNodes = xmlDoc.getElementsByTagName("response");
                        if (responseNodes != null && responseNodes.getLength() > 0) {
                            Element eResponse = (Element) responseNodes.item(0);
                            if (eResponse != null) {
                                sessionId = AppUtils.getElementText(eResponse, "SessionId");
                                NodeList eventNodes = eResponse.getElementsByTagName("event");
                                if (eventNodes.getLength() > 0) {
                                    Element eEvent = (Element) eventNodes.item(0);
                                    eventCode = AppUtils.getElementText(eEvent, "EventCode");
                                }
                                NodeList dataNodes = eResponse.getElementsByTagName("data");
                                if (dataNodes.getLength() > 0) {
                                    Element eData = (Element) dataNodes.item(0);
                                    errorCode = AppUtils.getElementText(eData, "ErrorCode");
                                    errorText = AppUtils.getElementText(eData, "ErrorText");
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.e("API", e.getMessage());
                    sa.put(0, "Ex");
                    sa.put(1, e.getMessage());
                    return sa;
                }

                // Authenticated: cancel the voucher within the returned session
                try {
                    if (eventCode.equalsIgnoreCase("0")) {
                        String validateReq = "<request><Version>2.0</Version><SessionId>" + sessionId + "</SessionId><EventType>CancelVoucher</EventType><event>";
                        validateReq += "<TransRef>" + jobNo + "</TransRef>";
                        validateReq += "</event></request>";
                        String response2 = ecrApi.post(validateReq);

                        xmlDoc = null;

                        if (response2 != null && !response2.isEmpty()) {
                            xmlDoc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(response2)));
                        }

                        if (xmlDoc != null) {
                            NodeList responseNodes = xmlDoc.getElementsByTagName("response");
                            if (responseNodes != null) {
                                if (responseNodes.getLength() > 0) {
                                    Element eResponse = (Element) responseNodes.item(0);
                                    if (eResponse != null) {
                                        AppUtils.getElementText(eResponse, "SessionId");
                                        NodeList eventNodes = eResponse.getElementsByTagName("event");
                                        if (eventNodes.getLength() > 0) {
                                            Element eEvent = (Element) eventNodes.item(0);
                                            eventCode = AppUtils.getElementText(eEvent, "EventCode");
                                        }
                                        NodeList dataNodes = eResponse.getElementsByTagName("data");
                                        if (dataNodes.getLength() > 0) {
                                            Element eData = (Element) dataNodes.item(0);
                                            errorCode = AppUtils.getElementText(eData, "ErrorCode");
                                            errorText = AppUtils.getElementText(eData, "ErrorText");
                                        }

                                        if (eventCode.equalsIgnoreCase("0") || eventCode.equalsIgnoreCase("3113")) {
                                            sa.put(0, "0");
                                            sa.put(1, "[" + jobNo + "] " + errorText);
                                        } else {
                                            if (errorText.equalsIgnoreCase("Transaction already cancelled")) {
                                                sa.put(0, "0");
                                                sa.put(1, "[" + jobNo + "] " + errorText);
                                            } else {
                                                sa.put(0, errorCode);
                                                sa.put(1, "[" + jobNo + "][" + errorCode + "] " + errorText);
                                            }
                                        }
                                    }
                                } else {
                                    sa.put(0, errorCode);
                                    sa.put(1, "[" + jobNo + "][" + errorCode + "] " + errorText);
                                }
                            } else {
                                sa.put(0, errorCode);
                                sa.put(1, "[" + jobNo + "][" + errorCode + "] " + errorText);
                            }
                        } else {
                            sa.put(0, errorCode);
                            sa.put(1, "[" + jobNo + "][" + errorCode + "] " + errorText);
                        }
                    } else {
                        sa.put(0, errorCode);
                        sa.put(1, "[" + jobNo + "][" + errorCode + "] " + errorText);
                    }
                } catch (Exception e) {
                    Log.e("API", e.getMessage());
                    sa.put(0, "Ex");
                    sa.put(1, e.getMessage());
                    return sa;
                }
            } else {
                sa.put(0, "Ex");
                sa.put(1, "NetError");
            }
            ecrApi.close();
        } catch (Exception e) {
            Log.e("API", e.getMessage());
            sa.put(0, "Ex");
            sa.put(1, e.getMessage());
        }
        return sa;
    }


    public static SparseArray cancelVoucherByRef(int jobNo, String ref) {
        SparseArray sa = new SparseArray();
        try {
            String soapReq = "<request><EventType>Authentication</EventType><event><UserPin>" + AppUtils.getString(AppGlobals.lastItemSettings, 104) + "</UserPin><DeviceId>" + AppUtils.getString(AppGlobals.lastItemSettings, 105) + "</DeviceId><DeviceSer>" + AppUtils.getString(AppGlobals.lastItemSettings, 106) + "</DeviceSer><TransType>JobRecord2</TransType></event></request>";
            XmlTransport ecrApi = new XmlTransport(AppUtils.getString(AppGlobals.lastItemSettings, 102), AppUtils.secretOf(AppUtils.getString(AppGlobals.lastItemSettings, 103)));
            ecrApi.connect();
            String response = ecrApi.post(soapReq);
            if (response != null) {
                Document xmlDoc = null;
                try {
                    xmlDoc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(response)));
                } catch (Exception e) {
                    Log.e("API", e.getMessage());
                    sa.put(0, "Ex");
                    sa.put(1, e.getMessage());
                    return sa;
                }

                String sessionId = "";
                String eventCode = "";
                String errorCode = "";
                String errorText = "";

                try {
                    if (xmlDoc != null) {
                        NodeList responseNodes = xmlDoc.getElementsByTagName("response");
                        if (responseNodes != null && responseNodes.getLength() > 0) {
                            Element eResponse = (Element) responseNodes.item(0);
                            if (eResponse != null) {
                                sessionId = AppUtils.getElementText(eResponse, "SessionId");
                                NodeList eventNodes = eResponse.getElementsByTagName("event");
                                if (eventNodes.getLength() > 0) {
                                    Element eEvent = (Element) eventNodes.item(0);
                                    eventCode = AppUtils.getElementText(eEvent, "EventCode");
                                }
                                NodeList dataNodes = eResponse.getElementsByTagName("data");
                                if (dataNodes.getLength() > 0) {
                                    Element eData = (Element) dataNodes.item(0);
                                    errorCode = AppUtils.getElementText(eData, "ErrorCode");
                                    errorText = AppUtils.getElementText(eData, "ErrorText");
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.e("API", e.getMessage());
                    sa.put(0, "Ex");
                    sa.put(1, e.getMessage());
                    return sa;
                }

                // Authenticated: cancel by job number, or by the given reference when there is none
                try {
                    if (eventCode.equalsIgnoreCase("0")) {
                        String validateReq = "<request><SessionId>" + sessionId + "</SessionId><EventType>CancelVoucher</EventType><event>";
                        if (jobNo > 0)
                            validateReq += "<TransRef>" + jobNo + "</TransRef>";
                        else
                            validateReq += "<TransRef>" + ref + "</TransRef>";
                        validateReq += "</event></request>";
                        String response2 = ecrApi.post(validateReq);

                        xmlDoc = null;

                        if (response2 != null && !response2.isEmpty()) {
                            xmlDoc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(response2)));
                        }

                        if (xmlDoc != null) {
                            NodeList responseNodes = xmlDoc.getElementsByTagName("response");
                            if (responseNodes != null) {
                                if (responseNodes.getLength() > 0) {
                                    Element eResponse = (Element) responseNodes.item(0);
                                    if (eResponse != null) {
                                        AppUtils.getElementText(eResponse, "SessionId");
                                        NodeList eventNodes = eResponse.getElementsByTagName("event");
                                        if (eventNodes.getLength() > 0) {
                                            Element eEvent = (Element) eventNodes.item(0);
                                            eventCode = AppUtils.getElementText(eEvent, "EventCode");
                                        }
                                        NodeList dataNodes = eResponse.getElementsByTagName("data");
                                        if (dataNodes.getLength() > 0) {
                                            Element eData = (Element) dataNodes.item(0);
                                            errorCode = AppUtils.getElementText(eData, "ErrorCode");
                                            errorText = AppUtils.getElementText(eData, "ErrorText");
                                        }

                                        if (eventCode.equalsIgnoreCase("0") || eventCode.equalsIgnoreCase("3113")) {
                                            sa.put(0, "0");
                                            sa.put(1, "[" + jobNo + "] " + errorText);
                                        } else {
                                            if (errorText.equalsIgnoreCase("Transaction already cancelled")) {
                                                sa.put(0, "0");
                                                sa.put(1, "[" + jobNo + "] " + errorText);
                                            } else {
                                                sa.put(0, errorCode);
                                                sa.put(1, "[" + jobNo + "][" + errorCode + "] " + errorText);
                                            }
                                        }
                                    }
                                } else {
                                    sa.put(0, errorCode);
                                    sa.put(1, "[" + jobNo + "][" + errorCode + "] " + errorText);
                                }
                            } else {
                                sa.put(0, errorCode);
                                sa.put(1, "[" + jobNo + "][" + errorCode + "] " + errorText);
                            }
                        } else {
                            sa.put(0, errorCode);
                            sa.put(1, "[" + jobNo + "][" + errorCode + "] " + errorText);
                        }
                    } else {
                        sa.put(0, errorCode);
                        sa.put(1, "[" + jobNo + "][" + errorCode + "] " + errorText);
                    }
                } catch (Exception e) {
                    Log.e("API", e.getMessage());
                    sa.put(0, "Ex");
                    sa.put(1, e.getMessage());
                    return sa;
                }
            } else {
                sa.put(0, "Ex");
                sa.put(1, "NetError");
            }
            ecrApi.close();
        } catch (Exception e) {
            Log.e("API", e.getMessage());
            sa.put(0, "Ex");
            sa.put(1, e.getMessage());
        }
        return sa;
    }


    public static ArrayList fetchUserShifts(String co, String branch, String startDate, String endDate, String startTime, String endTime) {
        ArrayList<ShiftRecord> list = new ArrayList<>();
        AppGlobals.settings.clearLog();
        try {
            if (!AppGlobals.accountId.isEmpty()) {
                if (!AppGlobals.storeId.isEmpty()) {
                    String url = AppGlobals.settings.baseUrl + "V2/LOCAL-GET/SYSUSERSHIFTS";
                    RequestParams p = new RequestParams();
                    p.put("co", co);
                    p.put("branch", branch);
                    p.put("startdate", startDate);
                    p.put("enddate", endDate);
                    p.put("starttime", startTime);
                    p.put("endtime", endTime);
                    addDefaultParams(p);
                    JSONObject fileReq = buildDbPayload();
                    JsonObject response = AppGlobals.settings.httpClient.postFormForJsonObject(url, p, fileReq.toString());
                    if (response != null) {
                        String CODE = JsonRecords.getStringOrEmpty(response, "CODE");
                        String message = JsonRecords.getStringOrEmpty(response, "MESSAGE");
                        if (CODE.equalsIgnoreCase("0")) {
                            if (response.get("RESULT") instanceof JsonArray) {
                                JsonArray dataArr = response.getAsJsonArray("RESULT");
                                for (int x = 0; x < dataArr.size(); x++) {
                                    JsonObject dataObj = dataArr.get(x).getAsJsonObject();
                                    if (dataObj != null) {
                                        ShiftRecord shift = RecordParsers.parseShift(dataObj);
                                        list.add(shift);
                                    }
                                }
                            }
                        } else {
                            if (!message.isEmpty()) {
                                AppGlobals.settings.htmlLog.append("CODE: <b>").append(CODE).append("</b><br>");
                                AppGlobals.settings.htmlLog.append("MESSAGE: <b>").append(message).append("</b>");
                            } else {
                                AppGlobals.settings.htmlLog.append("CODE: <b>").append(CODE).append("</b><br>");
                                AppGlobals.settings.htmlLog.append("MESSAGE: <b>[CLOUD] No message was received from the server.</b>");
                            }
                        }
                    } else {
                        AppGlobals.settings.htmlLog.append("CODE: <b>X-NULL</b><br>");
                        AppGlobals.settings.htmlLog.append("MESSAGE: <b>No response was received from the server(").append(AppGlobals.settings.baseUrl).append(")!!</b>").append(AppGlobals.settings.buffer);
                    }
                } else {
                    AppGlobals.settings.htmlLog.append("CODE: <b>X-APP</b><br>");
                    AppGlobals.settings.htmlLog.append("MESSAGE: <b>The app ID is missing.</b>");
                }
            } else {
                AppGlobals.settings.htmlLog.append("CODE: <b>X-APP</b><br>");
                AppGlobals.settings.htmlLog.append("MESSAGE: <b>The app ID is missing.</b>");
            }
        } catch (Exception e) {
            Log.e("API", e.getMessage());
            AppGlobals.settings.htmlLog.append("CODE: <b>X-0013</b><br>");
            ErrorLogger.concat(AppGlobals.settings.htmlLog.append("MESSAGE: <b>"), e.getMessage(), "</b>");
        }
        return list;
    }


    public static SparseArray saveUserAccess(String co, String branch, ArrayList<AccessRight> list) {
        SparseArray sa = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        sa.put(2, "");
        try {
            if (!AppGlobals.accountId.isEmpty()) {
                if (!AppGlobals.storeId.isEmpty()) {
                    String urlPut = AppGlobals.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/SAVE_USER_ACCESS";
                    RequestParams rpUp = new RequestParams();
                    rpUp.put("co", co);
                    rpUp.put("branch", branch);
                    rpUp.put("ignore_old", "");
                    rpUp.put("accessmod", "");
                    addDefaultParams(rpUp);
                    JSONObject upObj = buildDbPayload();
                    JSONArray upArray = new JSONArray();
                    for (AccessRight x : list) {
                        upArray.put(JsonRecords.accessRightToJson(x));
                    }
                    upObj.put("access", upArray);
                    JSONObject jsonUp = AppGlobals.settings.httpClient.postJson(urlPut, rpUp, upObj.toString());
                    if (jsonUp != null) {
                        if (jsonUp.has("CODE")) {
                            if (jsonUp.getString("CODE").equalsIgnoreCase("0")) {
                                sa.put(0, JsonRecords.optStringIgnoreCase(jsonUp, "CODE"));
                                sa.put(1, JsonRecords.optStringIgnoreCase(jsonUp, "MESSAGE"));
                                for (AccessRight x : list) {
                                    if (x.userCode != null && !x.userCode.isEmpty())
                                        AppGlobals.settings.postServerTrigger(co, branch, "USERACCESS", "UPDATE", "Update User Access", "", x.userCode, x.userGroup, String.valueOf(x.accessNo), "", "");
                                }
                            } else if (!jsonUp.getString("MESSAGE").isEmpty()) {
                                sa.put(0, JsonRecords.optStringIgnoreCase(jsonUp, "CODE"));
                                sa.put(1, JsonRecords.optStringIgnoreCase(jsonUp, "MESSAGE"));
                                sa.put(2, "");
                            } else {
                                sa.put(0, JsonRecords.optStringIgnoreCase(jsonUp, "CODE"));
                                sa.put(1, "[CLOUD] No message was received from the server.");
                                sa.put(2, "");
                            }
                        } else {
                            return parseErrorResponse(jsonUp);
                        }
                    } else {
                        sa.put(0, "X-NULL");
                        sa.put(1, "No response was received from the server(" + AppGlobals.settings.baseUrl + "V2/)!!" + AppGlobals.settings.buffer);
                        sa.put(2, "");
                    }
                } else {
                    sa.put(0, "X-APP");
                    sa.put(1, "The app ID is missing.");
                    sa.put(2, "");
                }
            } else {
                sa.put(0, "X-APP");
                sa.put(1, "The app ID is missing.");
                sa.put(2, "");
            }
        } catch (SSLException sslEx) {
            ErrorLogger.putMessage(sslEx, ErrorLogger.putCode(sa, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", sa, 1);
            sa.put(2, "");
        } catch (Throwable ex) {
            ErrorLogger.putError(sa, 0, "X-0013", ex, 1);
            sa.put(2, "");
        }
        return sa;
    }


    // The result codes are collected into a local array only; nothing is handed back to the caller.
    public static void parkThirdPartyGrv(String co, String branch, String fromDate, String toDate) {
        // Slot 2 is set to "" up front, so any exit path that does not touch it still carries an
        // empty third entry.
        SparseArray result = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        result.put(2, "");

        try {
            // Both identifiers must be non-empty before any request is built. A null value throws
            // here instead, and the Throwable handler reports it as X-0013 rather than X-APP.
            if(AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) {
                result.put(0, "X-APP");
                result.put(1,  "The app ID is missing.");
                result.put(2, "");
                return;
            }

            String endPoint = AppGlobals.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/PARK_GRV_3RD_PARTY";
            RequestParams params = new RequestParams();
            params.put("co", co);
            params.put("branch", branch);
            // The stock branch is sent with the same value as the branch.
            params.put("stockbranch", branch);
            params.put("system", "BRAND2MARKET");
            params.put("fromdate", fromDate);
            params.put("todate", toDate);

            // Dereferencing settings here makes a null settings object throw a
            // NullPointerException before any request work. The Throwable handler reports it as
            // X-0013.
            AppGlobals.settings.getClass();
            addDefaultParams(params);

            AppGlobals.settings.getClass();
            JSONObject dbConfiguration = buildDbPayload();

            // The body is the database configuration object serialised to text. The request
            // parameters travel separately.
            JSONObject response = AppGlobals.settings.httpClient.postJson(endPoint, params, dbConfiguration.toString());

            if(response != null) {
                if(response.has("CODE")) {
                    // This endpoint treats both "1" and "0" as success, compared
                    // case-insensitively. The other endpoints in this class accept only "0".
                    if(response.getString("CODE").equalsIgnoreCase("1") || response.getString("CODE").equalsIgnoreCase("0")) {
                        result.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                        result.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));
                        return;
                    }
                    else {
                        // MESSAGE is read with getString, which throws when the key is absent. A
                        // reply that carries CODE but no MESSAGE therefore ends as X-0013.
                        if(!response.getString("MESSAGE").isEmpty()) {
                            result.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                            result.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));
                            result.put(2, "");
                            return;
                        }
                        else {
                            result.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                            result.put(1, "[CLOUD] No message was received from the server.");
                            result.put(2, "");
                            return;
                        }
                    }
                }

                AppGlobals.settings.getClass();
                // A reply without a CODE key is treated as a service error and formatted by
                // parseErrorResponse.
                parseErrorResponse(response);
                return;
            }

            result.put(0, "X-NULL");
            // The message includes the base URL and whatever settings.buffer holds at this moment.
            result.put(1, "No response was received from the server(" + AppGlobals.settings.baseUrl + "V2/)!!" + AppGlobals.settings.buffer);
            result.put(2, "");
        }
        catch (SSLException exception) {
            ErrorLogger.putMessage(exception, ErrorLogger.putCode(result, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", result, 1);
            result.put(2, "");
        }
        catch (Throwable exception) {
            ErrorLogger.putError(result, 0, "X-0013", exception, 1);
            result.put(2, "");
        }
    }


    /**
     * Sends the group access rows to SAVE_GROUP_ACCESS. After a "0" reply, one GRPACCESS UPDATE
     * trigger is posted per list entry, in list order. Any other reply posts none.
     */
    public static SparseArray saveGroupAccess(String co, String branch, String ignoreOld, String userCode, ArrayList groupAccessList) {
        SparseArray result = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        result.put(2, "");

        try {
            if(AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) {
                result.put(0, "X-APP");
                result.put(1,  "The app ID is missing.");
                result.put(2, "");
                return result;
            }

            String endPoint = AppGlobals.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/SAVE_GROUP_ACCESS";
            RequestParams params = new RequestParams();
            params.put("co", co);
            params.put("branch", branch);
            params.put("ignore_old", ignoreOld);
            // accessmod is always sent empty, while ignore_old comes from the caller.
            params.put("accessmod", "");
            params.put("usercode", userCode);

            AppGlobals.settings.getClass();
            addDefaultParams(params);

            AppGlobals.settings.getClass();
            JSONObject dbConfiguration = buildDbPayload();

            JSONArray accessArray = new JSONArray();
            int size = groupAccessList.size();
            for(int i = 0; i < size; i++) {
                // Every element must be a AccessRight. Any other type throws ClassCastException
                // before the request is sent, and it is reported as X-0013.
                accessArray.put(JsonRecords.accessRightToJson((AccessRight) groupAccessList.get(i)));
            }
            // The access rows travel inside the same JSON body as the database configuration,
            // under "access".
            dbConfiguration.put("access", accessArray);

            JSONObject response = AppGlobals.settings.httpClient.postJson(endPoint, params, dbConfiguration.toString());

            if(response != null) {
                if(response.has("CODE")) {
                    if(response.getString("CODE").equalsIgnoreCase("0")) {
                        result.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                        result.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));
                        int count = groupAccessList.size();
                        for(int i = 0; i < count; i++) {
                            AccessRight groupAccess = (AccessRight) groupAccessList.get(i);
                            // Each trigger carries the group code, the module code and the access
                            // level as text, so a level of 3 is sent as "3".
                            AppGlobals.settings.postServerTrigger(co, branch, "GRPACCESS", "UPDATE", "Update User Group Access", "",
                                    groupAccess.userGroup, groupAccess.modCode, String.valueOf(groupAccess.accessNo), "", "");
                        }
                        return result;
                    }
                    else {
                        if(!response.getString("MESSAGE").isEmpty()) {
                            result.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                            result.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));
                            result.put(2, "");
                            return result;
                        }
                        else {
                            result.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                            result.put(1, "[CLOUD] No message was received from the server.");
                            result.put(2, "");
                            return result;
                        }
                    }
                }

                AppGlobals.settings.getClass();
                // The parsed error array is returned as is, so this result has no slot 2.
                return parseErrorResponse(response);
            }

            result.put(0, "X-NULL");
            result.put(1, "No response was received from the server(" + AppGlobals.settings.baseUrl + "V2/)!!" + AppGlobals.settings.buffer);
            result.put(2, "");
            return result;
        }
        catch (SSLException exception) {
            ErrorLogger.putMessage(exception, ErrorLogger.putCode(result, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", result, 1);
            result.put(2, "");
        }
        catch (Throwable exception) {
            ErrorLogger.putError(result, 0, "X-0013", exception, 1);
            result.put(2, "");
        }
        return result;
    }


    /**
     * Sends every parameter in the list, including those whose value is null or empty. The value
     * filter applies only to the triggers posted after a "0" reply.
     */
    public static SparseArray saveUserParameters(String co, String branch, ArrayList parameterList) {
        SparseArray result = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        result.put(2, "");

        try {
            if(AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) {
                result.put(0, "X-APP");
                result.put(1,  "The app ID is missing.");
                result.put(2, "");
                return result;
            }

            String endPoint = AppGlobals.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/SAVE_USER_PARAMETERS";
            RequestParams params = new RequestParams();
            params.put("co", co);
            params.put("branch", branch);
            // ignore_old and parammod are always sent empty here, unlike saveGroupAccess, which
            // passes ignoreOld from its caller.
            params.put("ignore_old", "");
            params.put("parammod", "");

            AppGlobals.settings.getClass();
            addDefaultParams(params);

            AppGlobals.settings.getClass();
            JSONObject dbConfiguration = buildDbPayload();

            JSONArray parameterArray = new JSONArray();
            int size = parameterList.size();
            for(int i = 0; i < size; i++) {
                // Every element must be a AppParam. Any other type throws ClassCastException
                // before the request is sent.
                parameterArray.put(JsonRecords.parameterToJson((AppParam) parameterList.get(i)));
            }
            // The parameter rows travel inside the database configuration body, under
            // "parameters".
            dbConfiguration.put("parameters", parameterArray);

            JSONObject response = AppGlobals.settings.httpClient.postJson(endPoint, params, dbConfiguration.toString());

            if(response != null) {
                if(response.has("CODE")) {
                    if(response.getString("CODE").equalsIgnoreCase("0")) {
                        result.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                        result.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));
                        int count = parameterList.size();
                        for(int i = 0; i < count; i++) {
                            AppParam parameter = (AppParam) parameterList.get(i);
                            String value = parameter.value;
                            // Only parameters that carry a value are reported to the server trigger
                            if(value != null && !value.isEmpty()) {
                                // The trigger carries the user code, the parameter code, the
                                // parameter id as text and the value.
                                AppGlobals.settings.postServerTrigger(co, branch, "USERPARAM", "UPDATE", "Update User Parameters", "",
                                        parameter.userCode, parameter.paramCode, String.valueOf(parameter.paramNo), parameter.value, "");
                            }
                        }
                        return result;
                    }
                    else {
                        if(!response.getString("MESSAGE").isEmpty()) {
                            result.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                            result.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));
                            result.put(2, "");
                            return result;
                        }
                        else {
                            result.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                            result.put(1, "[CLOUD] No message was received from the server.");
                            result.put(2, "");
                            return result;
                        }
                    }
                }

                AppGlobals.settings.getClass();
                return parseErrorResponse(response);
            }

            result.put(0, "X-NULL");
            result.put(1, "No response was received from the server(" + AppGlobals.settings.baseUrl + "V2/)!!" + AppGlobals.settings.buffer);
            result.put(2, "");
            return result;
        }
        catch (SSLException exception) {
            ErrorLogger.putMessage(exception, ErrorLogger.putCode(result, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", result, 1);
            result.put(2, "");
        }
        catch (Throwable exception) {
            ErrorLogger.putError(result, 0, "X-0013", exception, 1);
            result.put(2, "");
        }
        return result;
    }


    /**
     * Gson counterpart of parseErrorResponse. It uses the same NET-ERR code and the same VERSION,
     * SQL_MESSAGE, MESSAGE order, and passes "<br/>" as the separator for each present field.
     */
    public static SparseArray parseGsonErrorResponse(JsonObject json) {
        SparseArray result = new SparseArray();
        StringBuilder sb = new StringBuilder();

        if(json.has("VERSION")) {
            sb.append("SERVICE VERSION: ");
            sb.append(JsonRecords.getStringOrEmpty(json, "VERSION"));
            sb.append("<br/>");
        }

        if(json.has("SQL_MESSAGE")) {
            ErrorLogger.concat(sb, JsonRecords.getStringOrEmpty(json, "SQL_MESSAGE"), "<br/>");
        }

        if(json.has("MESSAGE")) {
            ErrorLogger.concat(sb, JsonRecords.getStringOrEmpty(json, "MESSAGE"), "<br/>");
        }

        result.put(0, "NET-ERR");
        result.put(1, sb.toString());
        return result;
    }


    /**
     * Builds an HTML message from whichever of VERSION, SQL_MESSAGE and MESSAGE are present, in
     * that order, each followed by "<br/>". A reply with VERSION and MESSAGE gives "SERVICE
     * VERSION: <version><br/><message><br/>". An object with none of these keys gives an empty
     * message. The code is always NET-ERR. A null json throws here; the callers in this class only
     * pass non-null replies.
     */
    public static SparseArray parseErrorResponse(JSONObject json) {
        SparseArray result = new SparseArray();
        StringBuilder sb = new StringBuilder();

        if(json.has("VERSION")) {
            sb.append("SERVICE VERSION: ");
            sb.append(JsonRecords.optStringIgnoreCase(json, "VERSION"));
            sb.append("<br/>");
        }

        if(json.has("SQL_MESSAGE")) {
            sb.append(JsonRecords.optStringIgnoreCase(json, "SQL_MESSAGE"));
            sb.append("<br/>");
        }

        if(json.has("MESSAGE")) {
            sb.append(JsonRecords.optStringIgnoreCase(json, "MESSAGE"));
            sb.append("<br/>");
        }

        result.put(0, "NET-ERR");
        result.put(1, sb.toString());
        return result;
    }


    /**
     * Asks REMOVE_FLTVEHICLE to delete the vehicle identified by registerNo.
     */
    public static SparseArray removeFltVehicle(String co, String branch, String registerNo) {
        SparseArray result = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        result.put(2, "");

        try {
            if(AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) {
                result.put(0, "X-APP");
                result.put(1,  "The app ID is missing.");
                result.put(2, "");
                return result;
            }

            String endPoint = AppGlobals.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/REMOVE_FLTVEHICLE";
            RequestParams params = new RequestParams();
            params.put("co", co);
            params.put("branch", branch);
            params.put("registerno", registerNo);

            AppGlobals.settings.getClass();
            addDefaultParams(params);

            AppGlobals.settings.getClass();
            JSONObject dbConfiguration = buildDbPayload();

            JSONObject response = AppGlobals.settings.httpClient.postJson(endPoint, params, dbConfiguration.toString());

            if(response != null) {
                if(response.has("CODE")) {
                    if(response.getString("CODE").equalsIgnoreCase("0")) {
                        result.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                        result.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));
                        // The FLTVEHICLE REMOVE trigger is posted only after the server answers
                        // "0". It carries registerNo as its key.
                        AppGlobals.settings.postServerTrigger(co, branch, "FLTVEHICLE", "REMOVE", "Update", "", registerNo, "", "", "", "");
                        return result;
                    }
                    else {
                        if(!response.getString("MESSAGE").isEmpty()) {
                            result.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                            result.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));
                            result.put(2, "");
                            return result;
                        }
                        else {
                            result.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                            result.put(1, "[CLOUD] No message was received from the server.");
                            result.put(2, "");
                            return result;
                        }
                    }
                }

                AppGlobals.settings.getClass();
                return parseErrorResponse(response);
            }

            result.put(0, "X-NULL");
            result.put(1, "No response was received from the server(" + AppGlobals.settings.baseUrl + "V2/)!!" + AppGlobals.settings.buffer);
            result.put(2, "");
            return result;
        }
        catch (SSLException exception) {
            ErrorLogger.putMessage(exception, ErrorLogger.putCode(result, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", result, 1);
            result.put(2, "");
        }
        catch (Throwable exception) {
            ErrorLogger.putError(result, 0, "X-0013", exception, 1);
            result.put(2, "");
        }
        return result;
    }


    /**
     * Asks REMOVE_SVMJOB to delete a job. jobNo is sent as decimal text, so 1024 becomes "1024".
     */
    public static SparseArray removeSvmJob(long jobNo, String co, String branch) {
        SparseArray result = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        result.put(2, "");

        try {
            if(AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) {
                result.put(0, "X-APP");
                result.put(1,  "The app ID is missing.");
                result.put(2, "");
                return result;
            }

            String endPoint = AppGlobals.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/REMOVE_SVMJOB";
            RequestParams params = new RequestParams();
            params.put("co", co);
            params.put("branch", branch);
            params.put("jobno", String.valueOf(jobNo));

            AppGlobals.settings.getClass();
            addDefaultParams(params);

            AppGlobals.settings.getClass();
            JSONObject dbConfiguration = buildDbPayload();

            JSONObject response = AppGlobals.settings.httpClient.postJson(endPoint, params, dbConfiguration.toString());

            if(response != null) {
                if(response.has("CODE")) {
                    if(response.getString("CODE").equalsIgnoreCase("0")) {
                        result.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                        result.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));
                        // Posted only after a "0" reply. jobNo + "" gives the same decimal text
                        // that was sent in the request.
                        AppGlobals.settings.postServerTrigger(co, branch, "SVMJOB", "REMOVE", "Update", "", jobNo + "", "", "", "", "");
                        return result;
                    }
                    else {
                        if(!response.getString("MESSAGE").isEmpty()) {
                            result.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                            result.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));
                            result.put(2, "");
                            return result;
                        }
                        else {
                            result.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                            result.put(1, "[CLOUD] No message was received from the server.");
                            result.put(2, "");
                            return result;
                        }
                    }
                }

                AppGlobals.settings.getClass();
                return parseErrorResponse(response);
            }

            result.put(0, "X-NULL");
            result.put(1, "No response was received from the server(" + AppGlobals.settings.baseUrl + "V2/)!!" + AppGlobals.settings.buffer);
            result.put(2, "");
            return result;
        }
        catch (SSLException exception) {
            ErrorLogger.putMessage(exception, ErrorLogger.putCode(result, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", result, 1);
            result.put(2, "");
        }
        catch (Throwable exception) {
            ErrorLogger.putError(result, 0, "X-0013", exception, 1);
            result.put(2, "");
        }
        return result;
    }


    /**
     * Asks REMOVE_SVMJOBIMAGE to delete one file of a job. Both ids are sent as decimal text.
     */
    public static SparseArray removeSvmJobImage(String co, String branch, long jobNo, long fileId) {
        SparseArray result = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        result.put(2, "");

        try {
            if(AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) {
                result.put(0, "X-APP");
                result.put(1,  "The app ID is missing.");
                result.put(2, "");
                return result;
            }

            String endPoint = AppGlobals.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/REMOVE_SVMJOBIMAGE";
            RequestParams params = new RequestParams();
            params.put("co", co);
            params.put("branch", branch);
            params.put("jobno", String.valueOf(jobNo));
            params.put("fileid", String.valueOf(fileId));

            AppGlobals.settings.getClass();
            addDefaultParams(params);

            AppGlobals.settings.getClass();
            JSONObject dbConfiguration = buildDbPayload();

            JSONObject response = AppGlobals.settings.httpClient.postJson(endPoint, params, dbConfiguration.toString());

            if(response != null) {
                if(response.has("CODE")) {
                    if(response.getString("CODE").equalsIgnoreCase("0")) {
                        result.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                        result.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));
                        // Posted only after a "0" reply. The trigger is keyed by the job number
                        // and the file id, in that order.
                        AppGlobals.settings.postServerTrigger(co, branch, "SVMIMAGE", "REMOVE", "Update", "", jobNo + "", fileId + "", "", "", "");
                        return result;
                    }
                    else {
                        if(!response.getString("MESSAGE").isEmpty()) {
                            result.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                            result.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));
                            result.put(2, "");
                            return result;
                        }
                        else {
                            result.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                            result.put(1, "[CLOUD] No message was received from the server.");
                            result.put(2, "");
                            return result;
                        }
                    }
                }

                AppGlobals.settings.getClass();
                return parseErrorResponse(response);
            }

            result.put(0, "X-NULL");
            result.put(1, "No response was received from the server(" + AppGlobals.settings.baseUrl + "V2/)!!" + AppGlobals.settings.buffer);
            result.put(2, "");
            return result;
        }
        catch (SSLException exception) {
            ErrorLogger.putMessage(exception, ErrorLogger.putCode(result, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", result, 1);
            result.put(2, "");
        }
        catch (Throwable exception) {
            ErrorLogger.putError(result, 0, "X-0013", exception, 1);
            result.put(2, "");
        }
        return result;
    }


    /**
     * Asks REMOVE_SVMJOBLINE to delete one task line of a job. Both ids are sent as decimal text.
     */
    public static SparseArray removeSvmJobLine(String co, String branch, long jobNo, long taskId) {
        SparseArray result = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        result.put(2, "");

        try {
            if(AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) {
                result.put(0, "X-APP");
                result.put(1,  "The app ID is missing.");
                result.put(2, "");
                return result;
            }

            String endPoint = AppGlobals.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/REMOVE_SVMJOBLINE";
            RequestParams params = new RequestParams();
            params.put("co", co);
            params.put("branch", branch);
            params.put("jobno", String.valueOf(jobNo));
            params.put("taskid", String.valueOf(taskId));

            AppGlobals.settings.getClass();
            addDefaultParams(params);

            AppGlobals.settings.getClass();
            JSONObject dbConfiguration = buildDbPayload();

            JSONObject response = AppGlobals.settings.httpClient.postJson(endPoint, params, dbConfiguration.toString());

            if(response != null) {
                if(response.has("CODE")) {
                    if(response.getString("CODE").equalsIgnoreCase("0")) {
                        result.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                        result.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));
                        // Posted only after a "0" reply. The trigger is keyed by the job number
                        // and the task id, in that order.
                        AppGlobals.settings.postServerTrigger(co, branch, "SVMJOBLINE", "REMOVE", "Update", "", jobNo + "", taskId + "", "", "", "");
                        return result;
                    }
                    else {
                        if(!response.getString("MESSAGE").isEmpty()) {
                            result.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                            result.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));
                            result.put(2, "");
                            return result;
                        }
                        else {
                            result.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                            result.put(1, "[CLOUD] No message was received from the server.");
                            result.put(2, "");
                            return result;
                        }
                    }
                }

                AppGlobals.settings.getClass();
                return parseErrorResponse(response);
            }

            result.put(0, "X-NULL");
            result.put(1, "No response was received from the server(" + AppGlobals.settings.baseUrl + "V2/)!!" + AppGlobals.settings.buffer);
            result.put(2, "");
            return result;
        }
        catch (SSLException exception) {
            ErrorLogger.putMessage(exception, ErrorLogger.putCode(result, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", result, 1);
            result.put(2, "");
        }
        catch (Throwable exception) {
            ErrorLogger.putError(result, 0, "X-0013", exception, 1);
            result.put(2, "");
        }
        return result;
    }


    // Database connection details of the current client, sent as the request body.
    public static JSONObject buildDbPayload() {
        try {
            JSONObject payload = new JSONObject();
            JSONObject database = new JSONObject();
            SiteInfo client = AppGlobals.client;
            if (client != null) {
                database.put("db_host", client.notes);
                database.put("db_port", AppGlobals.client.manager);
                database.put("db_name", AppGlobals.client.fax);
                database.put("db_user", AppGlobals.client.contact);
                database.put("db_pwd", AppGlobals.client.openingHours);
                String shopCode = AppGlobals.client.region;
                if (shopCode != null && !shopCode.isEmpty()) {
                    database.put("shopcode", AppGlobals.client.region);
                } else {
                    database.put("client", AppGlobals.client.countryCode);
                }
                database.put("app-id", AppGlobals.client.code);
            }
            payload.put("db", database);
            return payload;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


    public static SparseArray removeJobTeam(String co, long jobnumber, String branch, String techCode) {
        SparseArray<String> results = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        results.put(2, "");
        JSONObject databaseInfo;
        JSONObject jsonObject;

        try {

            if (!AppGlobals.accountId.isEmpty() && !AppGlobals.storeId.isEmpty()) {
                final String cleanedUrl = AppGlobals.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/REMOVE_SVMJOBTEAM";
                RequestParams params = new RequestParams();
                params.put("co", co);
                params.put("branch", branch);
                params.put("jobno", String.valueOf(jobnumber));
                params.put("techcode", techCode);
                addDefaultParams(params);
                databaseInfo = buildDbPayload();
                jsonObject = AppGlobals.settings.httpClient.postJson(cleanedUrl, params, databaseInfo.toString());
                if (jsonObject != null) {
                    if (!jsonObject.has("CODE")) {
                        return parseErrorResponse(jsonObject);
                    }
                    if (jsonObject.getString("CODE").equalsIgnoreCase("0")) {
                        results.put(0, JsonRecords.optStringIgnoreCase(jsonObject, "CODE"));
                        results.put(1, JsonRecords.optStringIgnoreCase(jsonObject, "MESSAGE"));
                        AppGlobals.settings.postServerTrigger(co,branch,"SVMJOBTEAM","REMOVE","Update","",""+jobnumber,techCode,"","", "");
                    } else if(!jsonObject.getString("MESSAGE").isEmpty()){
                        results.put(0, JsonRecords.optStringIgnoreCase(jsonObject, "CODE"));
                        results.put(1, JsonRecords.optStringIgnoreCase(jsonObject, "MESSAGE"));
                        results.put(2, "");
                    }else{
                        results.put(0, JsonRecords.optStringIgnoreCase(jsonObject, "CODE"));
                        results.put(1, "[CLOUD] No message was received from the server.");
                        results.put(2, "");
                    }
                } else {
                    results.put(0, "X-NULL");
                    results.put(1, "No response was received from the server(" + AppGlobals.settings.baseUrl + "V2/)!!" + AppGlobals.settings.buffer);
                    results.put(2, "");
                }
            } else {
                results.put(0, "X-APP");
                results.put(1, "The app ID is missing.");
                results.put(2, "");
            }
        } catch (SSLException e) {
            ErrorLogger.putMessage(e, ErrorLogger.putCode(results, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).",
                    results, 1);
            results.put(2, "");
        } catch (Throwable th) {
            ErrorLogger.putError(results, 0, "X-0013", th, 1);
            results.put(2, "");
        }
        return results;
    }


    public static SparseArray removeTimesheet(String co, String branch, String techCode, String account, String sheetdate, String sheettime) {
        SparseArray<String> results = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        results.put(2, "");
         JSONObject databaseInfo;
         JSONObject jsonObject;

        try {

            if (!AppGlobals.accountId.isEmpty() && !AppGlobals.storeId.isEmpty()) {
                final String cleanedUrl = AppGlobals.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/REMOVE_SVMTIMESHEET";
                RequestParams params = new RequestParams();
                params.put("co", co);
                params.put("branch", branch);
                params.put("account", account);
                params.put("techcode", techCode);
                params.put("sheetdate", sheetdate);
                params.put("sheettime", sheettime);
                addDefaultParams(params);
                databaseInfo = buildDbPayload();
                jsonObject = AppGlobals.settings.httpClient.postJson(cleanedUrl, params, databaseInfo.toString());
                if (jsonObject != null) {
                    if (!jsonObject.has("CODE")) {
                        return parseErrorResponse(jsonObject);
                    }
                    if (jsonObject.getString("CODE").equalsIgnoreCase("0")) {
                        results.put(0, JsonRecords.optStringIgnoreCase(jsonObject, "CODE"));
                        results.put(1, JsonRecords.optStringIgnoreCase(jsonObject, "MESSAGE"));
                        AppGlobals.settings.postServerTrigger(co,branch,"SVMSHEET","REMOVE","Update","",techCode,account,sheetdate,sheettime, "");
                    } else if(!jsonObject.getString("MESSAGE").isEmpty()){
                        results.put(0, JsonRecords.optStringIgnoreCase(jsonObject, "CODE"));
                        results.put(1, JsonRecords.optStringIgnoreCase(jsonObject, "MESSAGE"));
                        results.put(2, "");
                    }else{
                        results.put(0, JsonRecords.optStringIgnoreCase(jsonObject, "CODE"));
                        results.put(1, "[CLOUD] No message was received from the server.");
                        results.put(2, "");
                    }
                } else {
                    results.put(0, "X-NULL");
                    results.put(1, "No response was received from the server(" + AppGlobals.settings.baseUrl + "V2/)!!" + AppGlobals.settings.buffer);
                    results.put(2, "");
                }
            } else {
                results.put(0, "X-APP");
                results.put(1, "The app ID is missing.");
                results.put(2, "");
            }
        } catch (SSLException e) {
            ErrorLogger.putMessage(e, ErrorLogger.putCode(results, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).",
                    results, 1);
            results.put(2, "");
        } catch (Throwable th) {
            ErrorLogger.putError(results, 0, "X-0013", th, 1);
            results.put(2, "");
        }
        return results;
    }


    public static String normalizeBundleName(String input) {
        try {
            String value = input;

            switch (value.toUpperCase()) {
                case "VODACOMBUNDLES":
                    value = "Vodacom Bundles";
                    break;
                case "MTNBUNDLES":
                    value = "MTN Bundles";
                    break;
                case "CELLCBUNDLES":
                    value = "Cell-C Mobile";
                    break;
                case "CELLC":
                    value = "Cell-C";
                    break;
                case "TELKOMMOBILE":
                    value = "Telkom Mobile";
                    break;
                case "TELKOMMOBILEBUNDLES":
                    value = "Telkom Mobile Bundles";
                    break;
            }

            return value;

        } catch (Exception ex) {
            Log.e("API", ex.getMessage());
            return input;
        }
    }


    public static SparseArray saveJobImages(TillRecord recordJoin) {
        SparseArray<String> results = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        results.put(2, "");
        JSONObject jsonObject;

        try {

            if (!AppGlobals.accountId.isEmpty() && !AppGlobals.storeId.isEmpty()) {
                final String cleanedUrl = AppGlobals.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/SAVE_SVMJOBIMAGES";
                RequestParams params = new RequestParams();
                params.put("co",recordJoin.name);
                params.put("branch",recordJoin.description);
                params.put("imagetype",recordJoin.reference);
                params.put("jobno",String.valueOf(recordJoin.startTime));
                params.put("fileid",String.valueOf(recordJoin.lastModified));
                params.put("taskid",String.valueOf(recordJoin.endTime));
                params.put("lineno",String.valueOf(recordJoin.quantity));
                addDefaultParams(params);

                RequestParams bitmap = new RequestParams();
                bitmap.put(new ByteArrayInputStream(recordJoin.payload), recordJoin.code);

                jsonObject = AppGlobals.settings.httpClient.postMultipart(cleanedUrl, bitmap, params);
                if (jsonObject != null) {
                    if (!jsonObject.has("CODE")) {
                        return parseErrorResponse(jsonObject);
                    }
                    if (jsonObject.getString("CODE").equalsIgnoreCase("0")) {
                        results.put(0, JsonRecords.optStringIgnoreCase(jsonObject, "CODE"));
                        results.put(1, JsonRecords.optStringIgnoreCase(jsonObject, "MESSAGE"));
                        AppGlobals.settings.postServerTrigger(recordJoin.name,recordJoin.description,"SVMIMAGE","UPDATE","Update","",""+recordJoin.startTime,""+recordJoin.lastModified,"","", "");
                    } else if(!jsonObject.getString("MESSAGE").isEmpty()){
                        results.put(0, JsonRecords.optStringIgnoreCase(jsonObject, "CODE"));
                        results.put(1, JsonRecords.optStringIgnoreCase(jsonObject, "MESSAGE"));
                        results.put(2, "");
                    }else{
                        results.put(0, JsonRecords.optStringIgnoreCase(jsonObject, "CODE"));
                        results.put(1, "[CLOUD] No message was received from the server.");
                        results.put(2, "");
                    }
                } else {
                    results.put(0, "X-NULL");
                    results.put(1, "No response was received from the server(" + AppGlobals.settings.baseUrl + "V2/)!!" + AppGlobals.settings.buffer);
                    results.put(2, "");
                }
            } else {
                results.put(0, "X-APP");
                results.put(1, "The app ID is missing.");
                results.put(2, "");
            }
        } catch (SSLException e) {
            ErrorLogger.putMessage(e, ErrorLogger.putCode(results, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).",
                    results, 1);
            results.put(2, "");
        } catch (Throwable th) {
            ErrorLogger.putError(results, 0, "X-0013", th, 1);
            results.put(2, "");
        }
        return results;
    }



    public static ServiceRecord fetchAppStoreUser(String userCode) {
        AppGlobals.settings.clearLog();
        ServiceRecord user = null;
        try {
            if (!AppGlobals.accountId.isEmpty() && !AppGlobals.storeId.isEmpty()) {
                final String cleanedUrl = AppGlobals.settings.baseUrl + "V2/GET-APPSTORE/GEN-USER";
                RequestParams params = new RequestParams();
                params.put("username",userCode);
                addDefaultParams(params);
                final JSONObject databaseInfo = buildDbPayload();
                final JsonObject json = AppGlobals.settings.httpClient.postFormForJsonObject(cleanedUrl, params, databaseInfo.toString());
                String httpCode = JsonRecords.getStringOrEmpty(json, "CODE");
                if (httpCode.equalsIgnoreCase("0")) {
                    if (json.get("RESULT") instanceof JsonArray) {
                        JsonArray arrayOfThings = json.getAsJsonArray("RESULT");
                        for (int ii = 0; ii < arrayOfThings.size(); ++ii) {
                            JsonObject thing = arrayOfThings.get(ii).getAsJsonObject();
                            if (thing != null) {
                                user = RecordParsers.parseUser2(thing);
                                break;
                            }
                        }
                    }
                    logPagingInfo(json);
                }else{
                    AppGlobals.settings.htmlLog.append("CODE: <b>X-NULL</b><br>");
                    AppGlobals.settings.htmlLog.append("MESSAGE: <b>No response was received from the server(").append(AppGlobals.settings.baseUrl).append(")!!</b>").append(AppGlobals.settings.buffer);
                }
            } else {
                AppGlobals.settings.htmlLog.append("CODE: <b>X-APP</b><br>");
                AppGlobals.settings.htmlLog.append("MESSAGE: <b>The app ID is missing.</b>");
            }
        } catch (Exception  ex) {
            Log.e("API", ex.getMessage());
            AppGlobals.settings.htmlLog.append("CODE: <b>X-0013</b><br>");
            ErrorLogger.concat(AppGlobals.settings.htmlLog.append("MESSAGE: <b>"), ex.getMessage(), "</b>");
        }
        return user;
    }



    public static JobRecord fetchAppStoreUserAuth(String sharedAppId, String sharedCustomer, String sharedCompany, String sharedBranch, String sharedCode, String sharedAccount, String sharedLinkType, String userCode) {
        AppGlobals.settings.clearLog();
        JobRecord user = null;
        try {
            if (!AppGlobals.accountId.isEmpty() && !AppGlobals.storeId.isEmpty()) {
                final String cleanedUrl = AppGlobals.settings.baseUrl + "V2/GET-APPSTORE/GEN-USER-AUTHS";
                RequestParams params = new RequestParams();
                params.put("username",userCode);
                params.put("main-app-id",sharedAppId);
                params.put("main-customer-no",sharedCustomer);
                params.put("main-usercode",sharedCode);
                params.put("main-co",sharedCompany);
                params.put("main-branch",sharedBranch);
                params.put("main-account",sharedAccount);
                params.put("main-link-type",sharedLinkType);
                addDefaultParams(params);
                final JSONObject databaseInfo = buildDbPayload();
                final JsonObject json = AppGlobals.settings.httpClient.postFormForJsonObject(cleanedUrl, params, databaseInfo.toString());
                String httpCode = JsonRecords.getStringOrEmpty(json, "CODE");
                if (httpCode.equalsIgnoreCase("0")) {
                    if (json.get("RESULT") instanceof JsonArray) {
                        JsonArray arrayOfThings = json.getAsJsonArray("RESULT");
                        for (int ii = 0; ii < arrayOfThings.size(); ++ii) {
                            JsonObject thing = arrayOfThings.get(ii).getAsJsonObject();
                            if (thing != null) {
                                user = RecordParsers.mapAppLinkRequest(thing);
                                break;
                            }
                        }
                    }
                    logPagingInfo(json);
                }else{
                    AppGlobals.settings.htmlLog.append("CODE: <b>X-NULL</b><br>");
                    AppGlobals.settings.htmlLog.append("MESSAGE: <b>No response was received from the server(").append(AppGlobals.settings.baseUrl).append(")!!</b>").append(AppGlobals.settings.buffer);
                }
            } else {
                AppGlobals.settings.htmlLog.append("CODE: <b>X-APP</b><br>");
                AppGlobals.settings.htmlLog.append("MESSAGE: <b>The app ID is missing.</b>");
            }
        } catch (Exception  ex) {
            Log.e("API", ex.getMessage());
            AppGlobals.settings.htmlLog.append("CODE: <b>X-0013</b><br>");
            ErrorLogger.concat(AppGlobals.settings.htmlLog.append("MESSAGE: <b>"), ex.getMessage(), "</b>");
        }
        return user;
    }



    public static ArrayList fetchAutoReports(String co, String branch, String code, String reportType) {
        final ArrayList reports = new ArrayList<>();
        AppGlobals.settings.clearLog();
        try {
            if (!AppGlobals.accountId.isEmpty() && !AppGlobals.storeId.isEmpty()) {
                final String cleanedUrl = AppGlobals.settings.baseUrl + "V2/LOCAL-GET/AUTO_REPORTS";
                RequestParams params = new RequestParams();
                params.put("co",co);
                params.put("branch",branch);
                params.put("code",code);
                params.put("report_type",reportType);
                addDefaultParams(params);
                final JSONObject databaseInfo = buildDbPayload();
                final JsonObject json = AppGlobals.settings.httpClient.postFormForJsonObject(cleanedUrl, params, databaseInfo.toString());
                if(json != null) {
                    String httpCode =  JsonRecords.getStringOrEmpty(json, "CODE");
                    String httpMsg  =  JsonRecords.getStringOrEmpty(json, "MESSAGE");
                    if (httpCode.equalsIgnoreCase("0")) {
                        if (json.get("RESULT") instanceof JsonArray) {
                            JsonArray arrayOfThings = json.getAsJsonArray("RESULT");
                            for (int ii = 0; ii < arrayOfThings.size(); ++ii) {
                                JsonObject arrayThing = arrayOfThings.get(ii).getAsJsonObject();
                                if (null != arrayThing) {
                                    reports.add(JsonMapper.parseReportDefinition(arrayThing));
                                }
                            }
                        }
                    } else if(!httpMsg.isEmpty()){
                        AppGlobals.settings.htmlLog.append("CODE: <b>").append(httpCode).append("</b><br>");
                        AppGlobals.settings.htmlLog.append("MESSAGE: <b>").append(httpMsg).append("</b>");
                    }else{
                        AppGlobals.settings.htmlLog.append("CODE: <b>").append(httpCode).append("</b><br>");
                        AppGlobals.settings.htmlLog.append("MESSAGE: <b>[CLOUD] No message was received from the server.</b>");
                    }
                }else{
                    AppGlobals.settings.htmlLog.append("CODE: <b>X-NULL</b><br>");
                    AppGlobals.settings.htmlLog.append("MESSAGE: <b>No response was received from the server(").append(AppGlobals.settings.baseUrl).append(")!!</b>").append(AppGlobals.settings.buffer);
                }
            } else {
                AppGlobals.settings.htmlLog.append("CODE: <b>X-APP</b><br>");
                AppGlobals.settings.htmlLog.append("MESSAGE: <b>The app ID is missing.</b>");
            }
        } catch (Exception  ex) {
            Log.e("API", ex.getMessage());
            AppGlobals.settings.htmlLog.append("CODE: <b>X-0013</b><br>");
            ErrorLogger.concat(AppGlobals.settings.htmlLog.append("MESSAGE: <b>"), ex.getMessage(), "</b>");
        }
        return reports;
    }



    public static void logPagingInfo(JsonObject json) {
        String page         = JsonRecords.getStringOrEmpty(json, "PAGE");
        if(!page.isEmpty())         Log.d("API", page);
        String pageMax      = JsonRecords.getStringOrEmpty(json, "PAGE_MAX");
        if(!pageMax.isEmpty())      Log.d("API", pageMax);
        String recordCount  = JsonRecords.getStringOrEmpty(json, "TOTAL_RECORDS");
        if(!recordCount.isEmpty())  Log.d("API", recordCount);
        String pageCount    = JsonRecords.getStringOrEmpty(json, "TOTAL_PAGES");
        if(!pageCount.isEmpty())    Log.d("API", pageCount);
    }



    public final SparseArray saveBranch(Branch newConfig) {
        final String ApiMethodUrl = baseUrl + "V2/LOCAL-TERMINAL-PUT/SAVE_SYSBRANCH";
        SparseArray<String> results = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        results.put(2, "");
        try {
            if (!AppGlobals.accountId.isEmpty() && !AppGlobals.storeId.isEmpty()) {
                RequestParams params = new RequestParams();
                addDefaultParams(params);
                JSONObject apiParams = buildDbPayload();
                apiParams.put("master", JsonRecords.branchToJson(newConfig));
                JSONObject jsonObject = httpClient.postJson(ApiMethodUrl, params, apiParams.toString());
                if (jsonObject != null) {
                    if (jsonObject.has("CODE")) {
                            if (jsonObject.getString("CODE").equalsIgnoreCase("0")) {
                                results.put(0, JsonRecords.optStringIgnoreCase(jsonObject, "CODE"));
                                results.put(1, JsonRecords.optStringIgnoreCase(jsonObject, "MESSAGE"));
                                postServerTrigger(newConfig.companyCode, newConfig.code, "BRANCH", "UPDATE", "Update Branch", "", "", "", "", "", "");
                            } else if(!jsonObject.getString("MESSAGE").isEmpty()){
                                results.put(0, JsonRecords.optStringIgnoreCase(jsonObject, "CODE"));
                                results.put(1, JsonRecords.optStringIgnoreCase(jsonObject, "MESSAGE"));
                                results.put(2, "");
                            }else{
                                results.put(0, JsonRecords.optStringIgnoreCase(jsonObject, "CODE"));
                                results.put(1, "[CLOUD] No message was received from the server.");
                                results.put(2, "");
                            }
                    } else {
                        return parseErrorResponse(jsonObject);
                    }
                } else {
                    results.put(0, "X-NULL");
                    results.put(1, "No response was received from the server(" + baseUrl + "V2/)!!" + buffer);
                    results.put(2, "");
                }
            } else {
                results.put(0, "X-APP");
                results.put(1, "The app ID is missing.");
                results.put(2, "");
            }
        } catch (SSLException e) {
            ErrorLogger.putMessage(e, ErrorLogger.putCode(results, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).",
                    results, 1);
            results.put(2, "");
        } catch (Throwable th) {
            ErrorLogger.putError(results, 0, "X-0013", th, 1);
            results.put(2, "");
        }
        return results;
    }


    public final void updateDeviceToken(String newToken,String mqttError, String mqttErrorTime){
        SparseArray<String> results = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        results.put(2, "");
        try {
            if (!AppGlobals.accountId.isEmpty() ) {
                RequestParams params = new RequestParams();
                params.put("token", newToken);
                params.put("fcm_token", "");
                params.put("fcm_project", "");
                params.put("deviceuser", AppGlobals.sessionCode);
                params.put("app_id", AppGlobals.accountId);
                params.put("devicetype", "ANDROID");
                params.put("isclient", "");
                params.put("mqtt_error", mqttError);
                params.put("mqtt_error_time", mqttErrorTime);
                if(AppGlobals.client != null) {
                    params.put("co", AppGlobals.client.street);
                    params.put("branch", AppGlobals.client.suburb);
                    params.put("client", AppGlobals.client.countryCode);
                }
                addDefaultParams(params);
                //now add any client db info if present
                JSONObject apiParams = buildDbPayload();
                JSONObject jsonObject = httpClient.postJson("https://api.appstore-cloud.example/V2/PUT-APPSTORE/UPDATE_APP_DEVICE", params,
                        apiParams.toString());
                if(jsonObject!=null){
                    if(jsonObject.getString("CODE").equalsIgnoreCase("0")){
                        results.put(0, JsonRecords.optStringIgnoreCase(jsonObject, "CODE"));
                        results.put(1, JsonRecords.optStringIgnoreCase(jsonObject, "MESSAGE"));
                        results.put(2, "");
                    }else if(!jsonObject.getString("MESSAGE").isEmpty()){
                        results.put(0, JsonRecords.optStringIgnoreCase(jsonObject, "CODE"));
                        results.put(1, JsonRecords.optStringIgnoreCase(jsonObject, "MESSAGE"));
                        results.put(2, "");
                    }else{
                        results.put(0, JsonRecords.optStringIgnoreCase(jsonObject, "CODE"));
                        results.put(1, "[CLOUD] No message was received from the server.");
                        results.put(2, "");
                    }
                }else{
                    results.put(0, "X-NULL");
                    results.put(1, "No response was received from the cloud. Please try again.");
                    results.put(2, "");
                }
            } else {
                results.put(0, "X-APP");
                results.put(1, "The app ID is missing.");
                results.put(2, "");
            }
        } catch (SSLException e) {
            Log.e("MQTT_TOKEN_ERR", e.getMessage());
            results.put(0, "X-SSL");
            ErrorLogger.putMessage(e, new StringBuilder(), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", results,
                    1);
            results.put(2, "");
        } catch (Exception ex) {
            Log.e("MQTT_TOKEN_ERR", ex.getMessage());
            results.put(0, "X-0013");
            results.put(1, ex.getMessage());
            results.put(2, "");
        }
    }


    public final SparseArray<String> saveCashier(@NonNull final String accountId, @NonNull final String storeId, @NonNull final UserProfile cashier) {
        final SparseArray<String> result = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        result.put(2, "");
        try {
            // keeps the SSLException handler below valid for the compiler
            if (false) {
                throw (SSLException) null;
            }
            if (!AppGlobals.accountId.isEmpty() && !AppGlobals.storeId.isEmpty()) {
                final String urlString = this.baseUrl + "V2/LOCAL-TERMINAL-PUT/SAVE_POSCASHIER";
                final RequestParams form = new RequestParams();
                form.put("co", accountId);
                form.put("branch", storeId);
                addDefaultParams(form);
                final JSONObject dbPayload = buildDbPayload();
                dbPayload.put("master", JsonRecords.employeeToJson(cashier));
                final JSONObject data = this.httpClient.postJson(urlString, form, dbPayload.toString());
                if (data != null) {
                    if (data.has("CODE")) {
                        if (data.getString("CODE").equalsIgnoreCase("0")) {
                            result.put(0, JsonRecords.optStringIgnoreCase(data, "CODE"));
                            result.put(1, JsonRecords.optStringIgnoreCase(data, "MESSAGE"));
                            this.postServerTrigger(accountId, storeId, "CASHIER", "UPDATE", "Update Cashier", "", cashier.email, cashier.phone, "", "", "");
                        } else if (!data.getString("MESSAGE").isEmpty()) {
                            result.put(0, JsonRecords.optStringIgnoreCase(data, "CODE"));
                            result.put(1, JsonRecords.optStringIgnoreCase(data, "MESSAGE"));
                            result.put(2, "");
                        } else {
                            result.put(0, JsonRecords.optStringIgnoreCase(data, "CODE"));
                            result.put(1, "[CLOUD] No message was received from the server.");
                            result.put(2, "");
                        }
                    } else {
                        return parseErrorResponse(data);
                    }
                } else {
                    result.put(0, "X-NULL");
                    result.put(1, "No response was received from the server(" + this.baseUrl + "V2/)!!" + this.buffer);
                    result.put(2, "");
                }
            } else {
                result.put(0, "X-APP");
                result.put(1, "The app ID is missing.");
                result.put(2, "");
            }
        } catch (SSLException e) {
            ErrorLogger.putMessage(e, ErrorLogger.putCode(result, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).",
                    result, 1);
            result.put(2, "");
        } catch (Throwable e) {
            ErrorLogger.putError(result, 0, "X-0013", e, 1);
            result.put(2, "");
        }
        return result;
    }

    public final SparseArray<String> savePosTillMaster(@NonNull final String accountId, @NonNull final String storeId, @NonNull final RecordEntry tillMaster, @NonNull final ArrayList<TillAudit> audits, @NonNull final ArrayList<CashUpCoin> counts, @NonNull final ArrayList<TillPickup> pickups) {
        final SparseArray<String> result = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        result.put(2, "");
        try {
            // keeps the SSLException handler below valid for the compiler
            if (false) {
                throw (SSLException) null;
            }
            if (!AppGlobals.accountId.isEmpty() && !AppGlobals.storeId.isEmpty()) {
                final String urlString = this.baseUrl + "V2/LOCAL-TERMINAL-PUT/SAVE_POSTILLMASTER";
                final RequestParams form = new RequestParams();
                form.put("co", accountId);
                form.put("branch", storeId);
                addDefaultParams(form);
                final JSONObject dbPayload = buildDbPayload();
                dbPayload.put("master", JsonRecords.tillToJson(tillMaster));
                final JSONArray jsonArray = new JSONArray();
                for (final TillAudit item : audits) {
                    jsonArray.put(JsonRecords.tillFunctionToJson(item));
                }
                dbPayload.put("audits", jsonArray);
                final JSONArray jsonArray2 = new JSONArray();
                for (final CashUpCoin item2 : counts) {
                    jsonArray2.put(JsonRecords.coinCountToJson(item2));
                }
                dbPayload.put("counts", jsonArray2);
                final JSONArray jsonArray3 = new JSONArray();
                for (final TillPickup item3 : pickups) {
                    jsonArray3.put(JsonRecords.cashPickupToJson(item3));
                }
                dbPayload.put("pickups", jsonArray3);
                final JSONObject data = this.httpClient.postJson(urlString, form, dbPayload.toString());
                if (data != null) {
                    if (data.has("CODE")) {
                        if (data.getString("CODE").equalsIgnoreCase("0")) {
                            result.put(0, JsonRecords.optStringIgnoreCase(data, "CODE"));
                            result.put(1, JsonRecords.optStringIgnoreCase(data, "MESSAGE"));
                            this.postServerTrigger(accountId, storeId, "TILL", "UPDATE", "Update Till", "", tillMaster.label, String.valueOf(tillMaster.startTime), "", "", "");
                        } else if (!data.getString("MESSAGE").isEmpty()) {
                            result.put(0, JsonRecords.optStringIgnoreCase(data, "CODE"));
                            result.put(1, JsonRecords.optStringIgnoreCase(data, "MESSAGE"));
                            result.put(2, "");
                        } else {
                            result.put(0, JsonRecords.optStringIgnoreCase(data, "CODE"));
                            result.put(1, "[CLOUD] No message was received from the server.");
                            result.put(2, "");
                        }
                    } else {
                        return parseErrorResponse(data);
                    }
                } else {
                    result.put(0, "X-NULL");
                    result.put(1, "No response was received from the server(" + this.baseUrl + "V2/)!!" + this.buffer);
                    result.put(2, "");
                }
            } else {
                result.put(0, "X-APP");
                result.put(1, "The app ID is missing.");
                result.put(2, "");
            }
        } catch (SSLException e) {
            ErrorLogger.putMessage(e, ErrorLogger.putCode(result, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).",
                    result, 1);
            result.put(2, "");
        } catch (Throwable e) {
            ErrorLogger.putError(result, 0, "X-0013", e, 1);
            result.put(2, "");
        }
        return result;
    }


    public final SparseArray<String> savePosTillHistory(@NonNull final String accountId, @NonNull final String storeId, RecordEntry tillMaster, @NonNull final ArrayList<TillAudit> audits, @NonNull final ArrayList<CashUpCoin> coins) {
        final SparseArray<String> result = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        result.put(2, "");
        try {
            // keeps the SSLException handler below valid for the compiler
            if (false) {
                throw (SSLException) null;
            }
            if (!AppGlobals.accountId.isEmpty() && !AppGlobals.storeId.isEmpty()) {
                final String urlString = this.baseUrl + "V2/LOCAL-TERMINAL-PUT/SAVE_POSTILLHISTORY";
                final RequestParams form = new RequestParams();
                form.put("co", accountId);
                form.put("branch", storeId);
                addDefaultParams(form);
                final JSONObject dbPayload = buildDbPayload();
                dbPayload.put("master", JsonRecords.tillToJson(tillMaster));
                final JSONArray jsonArray = new JSONArray();
                for (final TillAudit item : audits) {
                    jsonArray.put(JsonRecords.tillFunctionToJson(item));
                }
                dbPayload.put("audits", jsonArray);
                final JSONArray jsonArray2 = new JSONArray();
                for (final CashUpCoin item2 : coins) {
                    jsonArray2.put(JsonRecords.coinCountToJson(item2));
                }
                dbPayload.put("counts", jsonArray2);
                final JSONObject data = this.httpClient.postJson(urlString, form, dbPayload.toString());
                if (data != null) {
                    if (data.has("CODE")) {
                        if (data.getString("CODE").equalsIgnoreCase("0")) {
                            result.put(0, JsonRecords.optStringIgnoreCase(data, "CODE"));
                            result.put(1, JsonRecords.optStringIgnoreCase(data, "MESSAGE"));
                            this.postServerTrigger(accountId, storeId, "TILL", "UPDATE", "Update Till", "Till History", tillMaster.label, String.valueOf(tillMaster.startTime), "", "", "");
                        } else if (!data.getString("MESSAGE").isEmpty()) {
                            result.put(0, JsonRecords.optStringIgnoreCase(data, "CODE"));
                            result.put(1, JsonRecords.optStringIgnoreCase(data, "MESSAGE"));
                            result.put(2, "");
                        } else {
                            result.put(0, JsonRecords.optStringIgnoreCase(data, "CODE"));
                            result.put(1, "[CLOUD] No message was received from the server.");
                            result.put(2, "");
                        }
                    } else {
                        return parseErrorResponse(data);
                    }
                } else {
                    result.put(0, "X-NULL");
                    result.put(1, "No response was received from the server(" + this.baseUrl + "V2/)!!" + this.buffer);
                    result.put(2, "");
                }
            } else {
                result.put(0, "X-APP");
                result.put(1, "The app ID is missing.");
                result.put(2, "");
            }
        } catch (SSLException e) {
            ErrorLogger.putMessage(e, ErrorLogger.putCode(result, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).",
                    result, 1);
            result.put(2, "");
        } catch (Throwable e) {
            ErrorLogger.putError(result, 0, "X-0013", e, 1);
            result.put(2, "");
        }
        return result;
    }

    @NonNull
    public final ArrayList<CrdContact> searchCreditContacts(@NonNull final String accountId, @NonNull final String storeId, @NonNull final String creditAccount,
                                                                  @NonNull final String keyword,
                                                                  final int page, final int pageMax, final boolean fetchAll) {
        final ArrayList<CrdContact> businessSubAccounts = new ArrayList<CrdContact>();
        clearLog();
        try {
            if (!AppGlobals.accountId.isEmpty() && !AppGlobals.storeId.isEmpty()) {
                final String urlString = AppGlobals.settings.baseUrl + "V2/LOCAL-ACCOUNTS/CRDCONTACTS";
                final RequestParams form = new RequestParams();
                form.put("keyword", keyword);
                form.put("co", accountId);
                form.put("branch", storeId);
                form.put("account", creditAccount);
                form.put("page", String.valueOf(page));
                form.put("pagemax", String.valueOf(pageMax));
                form.put("pagination", String.valueOf(fetchAll ? "Y" : "N"));
                AppGlobals.settings.getClass();
                addDefaultParams(form);
                AppGlobals.settings.getClass();
                final JSONObject dbPayload = buildDbPayload();
                final JsonObject data = AppGlobals.settings.httpClient.postFormForJsonObject(urlString, form, dbPayload.toString());
                if (JsonRecords.getStringOrEmpty(data, "CODE").equalsIgnoreCase("0")) {
                    if (data.get("RESULT") instanceof JsonArray) {
                        final JsonArray asJsonArray = data.getAsJsonArray("RESULT");
                        for (int i = 0; i < asJsonArray.size(); ++i) {
                            final JsonObject asJsonObject = asJsonArray.get(i).getAsJsonObject();
                            if (asJsonObject != null) {
                                final CrdContact item = JsonMapper.toCrdContact(asJsonObject);
                                if (!item.contactName.isEmpty()) {
                                    businessSubAccounts.add(item);
                                }
                            }
                        }
                    }
                    AppGlobals.settings.getClass();
                    logPagingInfo(data);
                } else {
                    AppGlobals.settings.htmlLog.append("CODE: <b>X-NULL</b><br>");
                    AppGlobals.settings.htmlLog.append("MESSAGE: <b>No response was received from the server(").append(AppGlobals.settings.baseUrl).append(")!!</b>").append(AppGlobals.settings.buffer);
                }
            } else {
                AppGlobals.settings.htmlLog.append("CODE: <b>X-APP</b><br>");
                AppGlobals.settings.htmlLog.append("MESSAGE: <b>The app ID is missing.</b>");
            }
        } catch (Exception e) {
            Log.e("API", e.getMessage());
            AppGlobals.settings.htmlLog.append("CODE: <b>X-0013</b><br>");
            ErrorLogger.concat(AppGlobals.settings.htmlLog.append("MESSAGE: <b>"), e.getMessage(), "</b>");
        }
        return businessSubAccounts;
    }

    @NonNull
    public final ArrayList<DebContact> searchDebtorContacts(@NonNull final String accountId, @NonNull final String storeId, @NonNull final String debtorCode,
                                                            final boolean mainFlag,
                                                            @NonNull final String keyword,
                                                            final int page, final int pageMax, final boolean fetchAll) {
        final ArrayList<DebContact> businessSubAccounts = new ArrayList<DebContact>();
        clearLog();
        try {
            if (!AppGlobals.accountId.isEmpty() && !AppGlobals.storeId.isEmpty()) {
                final String urlString = AppGlobals.settings.baseUrl + "V2/LOCAL-ACCOUNTS/DEBCONTACTS";
                final RequestParams form = new RequestParams();
                form.put("keyword", keyword);
                form.put("co", accountId);
                form.put("branch", storeId);
                form.put("account", debtorCode);
                form.put("ignore_main", String.valueOf(mainFlag ? "Y" : "N"));
                form.put("page", String.valueOf(page));
                form.put("pagemax", String.valueOf(pageMax));
                form.put("pagination", String.valueOf(fetchAll ? "Y" : "N"));
                AppGlobals.settings.getClass();
                addDefaultParams(form);
                AppGlobals.settings.getClass();
                final JSONObject dbPayload = buildDbPayload();
                final JsonObject data = AppGlobals.settings.httpClient.postFormForJsonObject(urlString, form, dbPayload.toString());
                if (JsonRecords.getStringOrEmpty(data, "CODE").equalsIgnoreCase("0")) {
                    if (data.get("RESULT") instanceof JsonArray) {
                        final JsonArray asJsonArray = data.getAsJsonArray("RESULT");
                        for (int i = 0; i < asJsonArray.size(); ++i) {
                            final JsonObject asJsonObject = asJsonArray.get(i).getAsJsonObject();
                            if (asJsonObject != null) {
                                businessSubAccounts.add(RecordParsers.parseDebtorContact(asJsonObject));
                            }
                        }
                    }
                    AppGlobals.settings.getClass();
                    logPagingInfo(data);
                } else {
                    AppGlobals.settings.htmlLog.append("CODE: <b>X-NULL</b><br>");
                    AppGlobals.settings.htmlLog.append("MESSAGE: <b>No response was received from the server(").append(AppGlobals.settings.baseUrl).append(")!!</b>").append(AppGlobals.settings.buffer);
                }
            } else {
                AppGlobals.settings.htmlLog.append("CODE: <b>X-APP</b><br>");
                AppGlobals.settings.htmlLog.append("MESSAGE: <b>The app ID is missing.</b>");
            }
        } catch (Exception e) {
            Log.e("API", e.getMessage());
            AppGlobals.settings.htmlLog.append("CODE: <b>X-0013</b><br>");
            ErrorLogger.concat(AppGlobals.settings.htmlLog.append("MESSAGE: <b>"), e.getMessage(), "</b>");
        }
        return businessSubAccounts;
    }


    @NonNull
    public final ArrayList<Customer> searchDebtorAddresses(@NonNull final String accountId, @NonNull final String storeId, @NonNull final String debtorCode, @NonNull final String keyword, final int page, final int pageMax, final boolean fetchAll) {
        final ArrayList<Customer> debtorMasters = new ArrayList<Customer>();
        clearLog();
        try {
            if (!AppGlobals.accountId.isEmpty() && !AppGlobals.storeId.isEmpty()) {
                final String urlString = AppGlobals.settings.baseUrl + "V2/LOCAL-ACCOUNTS/DEBMSTADDRESS";
                final RequestParams form = new RequestParams();
                form.put("keyword", keyword);
                form.put("co", accountId);
                form.put("branch", storeId);
                form.put("account", debtorCode);
                form.put("page", String.valueOf(page));
                form.put("pagemax", String.valueOf(pageMax));
                form.put("pagination", String.valueOf(fetchAll ? "Y" : "N"));
                AppGlobals.settings.getClass();
                addDefaultParams(form);
                AppGlobals.settings.getClass();
                final JSONObject dbPayload = buildDbPayload();
                final JsonObject data = AppGlobals.settings.httpClient.postFormForJsonObject(urlString, form, dbPayload.toString());
                if (JsonRecords.getStringOrEmpty(data, "CODE").equalsIgnoreCase("0")) {
                    if (data.get("RESULT") instanceof JsonArray) {
                        final JsonArray asJsonArray = data.getAsJsonArray("RESULT");
                        for (int i = 0; i < asJsonArray.size(); ++i) {
                            final JsonObject asJsonObject = asJsonArray.get(i).getAsJsonObject();
                            if (asJsonObject != null) {
                                debtorMasters.add(JsonMapper.parseCustomer(asJsonObject));
                            }
                        }
                    }
                    AppGlobals.settings.getClass();
                    logPagingInfo(data);
                } else {
                    AppGlobals.settings.htmlLog.append("CODE: <b>X-NULL</b><br>");
                    AppGlobals.settings.htmlLog.append("MESSAGE: <b>No response was received from the server(").append(AppGlobals.settings.baseUrl).append(")!!</b>").append(AppGlobals.settings.buffer);
                }
            }else {
                AppGlobals.settings.htmlLog.append("CODE: <b>X-APP</b><br>");
                AppGlobals.settings.htmlLog.append("MESSAGE: <b>The app ID is missing.</b>");
            }
        }catch (Exception e){
            Log.e("API", e.getMessage());
            AppGlobals.settings.htmlLog.append("CODE: <b>X-0013</b><br>");
            ErrorLogger.concat(AppGlobals.settings.htmlLog.append("MESSAGE: <b>"), e.getMessage(), "</b>");
        }
        return debtorMasters;
    }

    @NonNull
    public final ArrayList<Vehicle> searchFleetVehicles(@NonNull final String accountId, @NonNull final String storeId, @NonNull final String regNo, @NonNull final String keyword, final int page, final int pageMax, final boolean fetchAll) {
        final ArrayList<Vehicle> fleetVehicles = new ArrayList<Vehicle>();
        clearLog();
        try {
            if (!AppGlobals.accountId.isEmpty() && !AppGlobals.storeId.isEmpty()) {
                final String urlString = AppGlobals.settings.baseUrl + "V2/LOCAL-GET/FLTVEHICLES";
                final RequestParams form = new RequestParams();
                form.put("co", accountId);
                form.put("branch", storeId);
                form.put("regno", regNo);
                form.put("keyword", keyword);
                form.put("page", String.valueOf(page));
                form.put("pagemax", String.valueOf(pageMax));
                form.put("pagination", String.valueOf(fetchAll ? "Y" : "N"));
                AppGlobals.settings.getClass();
                addDefaultParams(form);
                AppGlobals.settings.getClass();
                final JSONObject dbPayload = buildDbPayload();
                final JsonObject data = AppGlobals.settings.httpClient.postFormForJsonObject(urlString, form, dbPayload.toString());
                if (JsonRecords.getStringOrEmpty(data, "CODE").equalsIgnoreCase("0")) {
                    if (data.get("RESULT") instanceof JsonArray) {
                        final JsonArray asJsonArray = data.getAsJsonArray("RESULT");
                        for (int i = 0; i < asJsonArray.size(); ++i) {
                            final JsonObject asJsonObject = asJsonArray.get(i).getAsJsonObject();
                            if (asJsonObject != null) {
                                fleetVehicles.add(JsonMapper.toVehicle(asJsonObject));
                            }
                        }
                    }
                    AppGlobals.settings.getClass();
                    logPagingInfo(data);
                } else {
                    AppGlobals.settings.htmlLog.append("CODE: <b>X-NULL</b><br>");
                    AppGlobals.settings.htmlLog.append("MESSAGE: <b>No response was received from the server(").append(AppGlobals.settings.baseUrl).append(")!!</b>").append(AppGlobals.settings.buffer);
                }
            }else {
                AppGlobals.settings.htmlLog.append("CODE: <b>X-APP</b><br>");
                AppGlobals.settings.htmlLog.append("MESSAGE: <b>The app ID is missing.</b>");
            }
        }catch (Exception e){
            Log.e("API", e.getMessage());
            AppGlobals.settings.htmlLog.append("CODE: <b>X-0013</b><br>");
            ErrorLogger.concat(AppGlobals.settings.htmlLog.append("MESSAGE: <b>"), e.getMessage(), "</b>");
        }
        return fleetVehicles;
    }


    @Nullable
    public final JsonObject runQuery(@NonNull final String sql, final String userCode, final String paramsJson) {
        final StringBuilder sb = this.htmlLog;
        this.clearLog();
        try {
            if (!AppGlobals.accountId.isEmpty() && !AppGlobals.storeId.isEmpty()) {
                final String urlString = this.baseUrl + "V2/LOCAL-GET/QUERY";
                final RequestParams form = new RequestParams();
                form.put("sql", sql);
                form.put("usercode", userCode);
                if (!paramsJson.isEmpty()) {
                    form.put("dto", paramsJson);
                }
                this.addDefaultParams(form);
                final JSONObject dbPayload = this.buildDbPayload();
                return this.httpClient.postFormForJsonObject(urlString, form, dbPayload.toString());
            }
            sb.append("CODE: <b>X-APP</b><br>");
            sb.append("MESSAGE: <b>The app ID is missing.</b>");
            return null;
        } catch (Exception e) {
            Log.e("API", e.getMessage());
            sb.append("CODE: <b>X-0013</b><br>").append("MESSAGE: <b>").append(e.getMessage()).append("</b>");
            return null;
        }
    }

    public final void postServerTrigger(@NonNull final String accountId, @NonNull final String storeId, @NonNull final String task, @NonNull final String taskAction, @NonNull final String title, @NonNull final String description, @NonNull final String p1, @NonNull final String p2, @NonNull final String p3, @NonNull final String p4, @NonNull final String p5) {
        final SparseArray<String> tag = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        tag.put(2, "");
        try {
            // keeps the SSLException handler below valid for the compiler
            if (false) {
                throw (SSLException) null;
            }
            if (!AppGlobals.accountId.isEmpty() && !AppGlobals.storeId.isEmpty()) {
                final String urlString = this.baseUrl + "V2/LOCAL-TERMINAL-PUT/POST_SERVER_TRIGGER";
                final RequestParams form = new RequestParams();
                form.put("co", accountId);
                form.put("branch", storeId);
                form.put("task", task);
                form.put("task_action", taskAction);
                form.put("title", title);
                form.put("description", description);
                form.put("param1", p1);
                form.put("param2", p2);
                form.put("param3", p3);
                form.put("param4", p4);
                form.put("param5", p5);
                form.put("use_db", "N");
                final SiteInfo client = AppGlobals.client;
                if (client != null) {
                    if (!client.region.isEmpty()) {
                        form.put("group_topic", AppGlobals.client.region);
                    } else {
                        form.put("group_topic", "GENESIS:" + AppGlobals.client.countryCode);
                    }
                }
                this.addDefaultParams(form);
                final String payload = this.buildDbPayload().toString();

                final HttpFallbackPost postServerTriggerTask = new HttpFallbackPost(this, urlString, form, payload, task, taskAction);
                MqttMirror.executor.execute(new ServiceTask(postServerTriggerTask, urlString, form, payload, (byte) 5));
            } else {
                Log.e("POST_SERVER_TRIGGER:", "ERROR:The app ID is missing.");
                tag.put(0, "X-APP");
                tag.put(1, "The app ID is missing.");
                tag.put(2, "");
            }
        } catch (SSLException e) {
            Log.e("POST_SERVER_TRIGGER:", "ERROR:" + e.getMessage());
            ErrorLogger.putMessage(e, ErrorLogger.putCode(tag, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).",
                    tag, 1);
            tag.put(2, "");
        } catch (Throwable e) {
            Log.e("POST_SERVER_TRIGGER:", "ERROR:" + e.getMessage());
            ErrorLogger.putError(tag, 0, "X-0013", e, 1);
            tag.put(2, "");
        }
    }


    public final void postServerTriggerBackground(@NonNull final String accountId, @NonNull final String storeId, @NonNull final String task, @NonNull final String taskAction, @NonNull final String title, @NonNull final String p1, @NonNull final String p2, @NonNull final String p3, @NonNull final String p4, @NonNull final String p5, @NonNull final String p6) {
        final SparseArray<String> tag = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        tag.put(2, "");
        try {
            // keeps the SSLException handler below valid for the compiler
            if (false) {
                throw (SSLException) null;
            }
            if (!AppGlobals.accountId.isEmpty() && !AppGlobals.storeId.isEmpty()) {
                final String urlString = this.baseUrl + "V2/LOCAL-TERMINAL-PUT/POST_SERVER_TRIGGER";
                final RequestParams form = new RequestParams();
                form.put("co", accountId);
                form.put("branch", storeId);
                form.put("task", task);
                form.put("task_action", taskAction);
                form.put("title", title);
                form.put("description", "");
                form.put("param1", p1);
                form.put("param2", p2);
                form.put("param3", p3);
                form.put("param4", p4);
                form.put("param5", p5);
                form.put("param6", p6);
                form.put("param7", "");
                form.put("use_db", "N");
                this.addDefaultParams(form);
                final String payload = this.buildDbPayload().toString();
                final HttpFallbackPost postServerTriggerTask = new HttpFallbackPost(this, urlString, form, payload, task, taskAction);
                MqttMirror.executor.execute(new ServiceTask(postServerTriggerTask, urlString, form, payload, (byte) 5));
            } else {
                tag.put(0, "X-APP");
                tag.put(1, "The app ID is missing.");
                tag.put(2, "");
            }
        } catch (SSLException e) {
            ErrorLogger.putMessage(e, ErrorLogger.putCode(tag, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).",
                    tag, 1);
            tag.put(2, "");
        } catch (Throwable e) {
            ErrorLogger.putError(tag, 0, "X-0013", e, 1);
            tag.put(2, "");
        }
    }



    /**
     * Runs a raw query on the server and returns the parsed reply. It returns null when the
     * account or store id is empty or when anything throws; otherwise it returns whatever the
     * client returns, which can itself be null. Callers must treat null as failure and read
     * htmlLog for the reason.
     */
    public final JsonObject getQueryResult(String query, String cashier) {

        this.clearLog();
        RequestParams form;
        JSONObject json;

        try {

            // The check sits inside the try, so a null id throws NullPointerException here and is
            // reported as X-0013 rather than X-APP.
            if (AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) {
                this.htmlLog.append("CODE: <b>X-APP</b><br>")
                        .append("MESSAGE: <b>The app ID is missing.</b>");
                return null;
            }

            String api_url = baseUrl + "V2/LOCAL-GET/QUERY";

            form = new RequestParams();
            // The cashier travels as a form field, while the query text travels in the JSON body.
            form.put("usercode", cashier);
            this.addDefaultParams(form);

            json = this.buildDbPayload();
            // JSONObject.put replaces any "query" key that buildDbPayload already set, so the
            // caller's text always wins.
            json.put("query", query);

            return this.httpClient.postFormForJsonObject(api_url, form, json.toString());

        } catch (Exception e) {
            android.util.Log.e("API", e.getMessage());
            this.htmlLog.append("CODE: <b>X-0013</b><br>")
                    .append("MESSAGE: <b>" + e.getMessage() + "</b>");
            return null;
        }
    }


    // ---------- APIs ----------

    /* Load Activities */
    public final ArrayList getActivities(String co, String branch, long tranno, long contact, int pgno, int pgmax, boolean pagination, boolean reset) {
        // The list is never null. On a missing id, a bad code or an exception it comes back empty,
        // or holding only the entries parsed before the failure.
        ArrayList list = new ArrayList<>();
        this.clearLog();
        try {

            // Inside the try, a null id throws NullPointerException and ends as X-0013, not X-APP.
            if (AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) {
                AppGlobals.settings.htmlLog.append("CODE: <b>X-APP</b><br>")
                        .append("MESSAGE: <b>The app ID is missing.</b>");
                return list;
            }

            // This method reads and writes through AppGlobals.settings, not through this instance.
            // The URL, client, buffer and htmlLog used are the shared instance's, while clearLog
            // above acts on this one.
            String url = AppGlobals.settings.baseUrl + "V2/LOCAL-SVM/SVMACTIVITIES";
            RequestParams params = new RequestParams();
            params.put("co", co);
            params.put("branch", branch);
            params.put("taskid", String.valueOf(contact));
            params.put("jobno", String.valueOf(tranno));
            params.put("keyword", "");
            params.put("page", String.valueOf(pgno));
            params.put("pagemax", String.valueOf(pgmax));
            params.put("pagination", (pagination ? "Y" : "N"));

            // mem-reset is sent only when reset is true. Otherwise the key is left out entirely
            // rather than sent as "N".
            if (reset) {
                params.put("mem-reset", "Y");
            }

            AppGlobals.settings.addDefaultParams(params);

            JSONObject json = AppGlobals.settings.buildDbPayload();

            JsonObject jo = AppGlobals.settings.httpClient.postFormForJsonObject(url, params, json.toString());
            // Only a CODE of "0" counts as success. Any other value, including a missing CODE, is
            // reported as X-NULL "no response", with the buffer contents appended.
            if (JsonRecords.getStringOrEmpty(jo, "CODE").equalsIgnoreCase("0")) {
                // A missing, null or non-array RESULT still counts as success. The list stays
                // empty and paging info is still logged.
                if (jo.get("RESULT") instanceof JsonArray) {
                    JsonArray ja = jo.getAsJsonArray("RESULT");
                    for (int i = 0; i < ja.size(); i++) {
                        // Gson's getAsJsonObject throws for a non-object element. That ends the
                        // loop in the catch below, and the method returns the entries added so
                        // far.
                        JsonObject item = ja.get(i).getAsJsonObject();
                        if (item != null) {
                            list.add(JsonMapper.parseJobTimeEntry(item));
                        }
                    }

                }

                // Paging info is logged only on a "0" code, after the list is filled.
                AppGlobals.settings.logPagingInfo(jo);

            } else {
                AppGlobals.settings.htmlLog.append("CODE: <b>X-NULL</b><br>")
                        .append("MESSAGE: <b>No response was received from the server(" + AppGlobals.settings.baseUrl + ")!!</b>" + AppGlobals.settings.buffer);
            }
        } catch (Exception e) {
            Log.e("API", e.getMessage());
            AppGlobals.settings.htmlLog.append("CODE: <b>X-0013</b><br>");
            ErrorLogger.concat(AppGlobals.settings.htmlLog.append("MESSAGE: <b>"), e.getMessage(), "</b>");
        }
        return list;
    }


    /* Load Header List */
    public final ArrayList getHeaders(String co, String branch, long contact, String lob,
                                      boolean chktech, String[] stat, String account, String keyword, int pgno, int pgmax, boolean pagination, boolean reset) {
        // Same flow as getActivities, but filtered by status, account and keyword. Errors also go
        // to the shared AppGlobals.settings log.
        ArrayList list = new ArrayList<>();
        this.clearLog();
        try {

            if (AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) {
                AppGlobals.settings.htmlLog.append("CODE: <b>X-APP</b><br>")
                        .append("MESSAGE: <b>The app ID is missing.</b>");
                return list;
            }

            String url = AppGlobals.settings.baseUrl + "V2/LOCAL-SVM/SVMHEADER";
            RequestParams params = new RequestParams();
            params.put("co", co);
            params.put("branch", branch);
            params.put("techcode", lob);
            // Each status adds another "status[]" entry under the same key, so the map must keep
            // repeated keys. An empty array sends no status at all. A null array throws
            // NullPointerException and ends as X-0013 with an empty list.
            for (String status : stat) {
                params.put("status[]", status);
            }
            params.put("account", account);
            params.put("jobno", String.valueOf(contact));
            params.put("keyword", keyword);
            params.put("page", String.valueOf(pgno));
            params.put("pagemax", String.valueOf(pgmax));
            params.put("pagination", (pagination ? "Y" : "N"));
            // The boolean is sent as "Y" or "N", like pagination.
            params.put("check_tech", (chktech ? "Y" : "N"));
            if (reset) {
                params.put("mem-reset", "Y");
            }

            AppGlobals.settings.addDefaultParams(params);

            JSONObject json = AppGlobals.settings.buildDbPayload();

            JsonObject jo = AppGlobals.settings.httpClient.postFormForJsonObject(url, params, json.toString());
            if (JsonRecords.getStringOrEmpty(jo, "CODE").equalsIgnoreCase("0")) {
                if (jo.get("RESULT") instanceof JsonArray) {
                    JsonArray ja = jo.getAsJsonArray("RESULT");
                    for (int i = 0; i < ja.size(); i++) {
                        JsonObject item = ja.get(i).getAsJsonObject();
                        if (item != null) {
                            list.add(JsonMapper.parseJobEntry(item));
                        }
                    }
                }

                AppGlobals.settings.logPagingInfo(jo);

            } else {
                AppGlobals.settings.htmlLog.append("CODE: <b>X-NULL</b><br>")
                        .append("MESSAGE: <b>No response was received from the server(" + AppGlobals.settings.baseUrl + ")!!</b>" + AppGlobals.settings.buffer);
            }
        } catch (Exception e) {
            Log.e("API", e.getMessage());
            AppGlobals.settings.htmlLog.append("CODE: <b>X-0013</b><br>");
            ErrorLogger.concat(AppGlobals.settings.htmlLog.append("MESSAGE: <b>"), e.getMessage(), "</b>");
        }
        return list;
    }


    /* Get Job Images */
    public final ArrayList getJobImages(String co, String branch, long tranno, long contact, long fileid,
                                        int pgno, int pgmax, boolean pagination, boolean reset) {
        // Loads image records for one job and task. An empty list means either no images or a
        // failure; htmlLog tells which.
        ArrayList list = new ArrayList<>();
        this.clearLog();
        try {

            if (AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) {
                AppGlobals.settings.htmlLog.append("CODE: <b>X-APP</b><br>")
                        .append("MESSAGE: <b>The app ID is missing.</b>");
                return list;
            }

            String url = AppGlobals.settings.baseUrl + "V2/LOCAL-SVM/SVMJOBIMAGES";
            RequestParams params = new RequestParams();
            params.put("co", co);
            params.put("branch", branch);
            params.put("fileid", String.valueOf(fileid));
            params.put("jobno", String.valueOf(tranno));
            params.put("taskid", String.valueOf(contact));
            params.put("keyword", "");
            params.put("page", String.valueOf(pgno));
            params.put("pagemax", String.valueOf(pgmax));
            params.put("pagination", (pagination ? "Y" : "N"));

            if (reset) {
                params.put("mem-reset", "Y");
            }

            AppGlobals.settings.addDefaultParams(params);

            JSONObject json = AppGlobals.settings.buildDbPayload();

            JsonObject jo = AppGlobals.settings.httpClient.postFormForJsonObject(url, params, json.toString());
            if (JsonRecords.getStringOrEmpty(jo, "CODE").equalsIgnoreCase("0")) {
                if (jo.get("RESULT") instanceof JsonArray) {
                    JsonArray ja = jo.getAsJsonArray("RESULT");
                    for (int i = 0; i < ja.size(); i++) {
                        JsonObject item = ja.get(i).getAsJsonObject();
                        if (item != null) {
                            list.add(RecordParsers.parseJobImage(item));
                        }
                    }

                }

                AppGlobals.settings.logPagingInfo(jo);

            } else {
                AppGlobals.settings.htmlLog.append("CODE: <b>X-NULL</b><br>")
                        .append("MESSAGE: <b>No response was received from the server(" + AppGlobals.settings.baseUrl + ")!!</b>" + AppGlobals.settings.buffer);
            }
        } catch (Exception e) {
            Log.e("API", e.getMessage());
            AppGlobals.settings.htmlLog.append("CODE: <b>X-0013</b><br>");
            ErrorLogger.concat(AppGlobals.settings.htmlLog.append("MESSAGE: <b>"), e.getMessage(), "</b>");
        }

        return list;
    }


    /**
     * Loads the technicians on one job. Failure handling is the same as the other list calls.
     */
    public final ArrayList getJobTeams(String co, String branch, long tranno, String owner, int pgno, int pgmax, boolean pagination, boolean reset) {
        ArrayList list = new ArrayList<>();
        this.clearLog();
        try {

            if (AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) {
                AppGlobals.settings.htmlLog.append("CODE: <b>X-APP</b><br>")
                        .append("MESSAGE: <b>The app ID is missing.</b>");
                return list;
            }

            String url = AppGlobals.settings.baseUrl + "V2/LOCAL-SVM/SVMJOBTEAM";
            RequestParams params = new RequestParams();
            params.put("co", co);
            params.put("branch", branch);
            params.put("techcode", owner);
            params.put("jobno", String.valueOf(tranno));
            params.put("keyword", "");
            params.put("page", String.valueOf(pgno));
            params.put("pagemax", String.valueOf(pgmax));
            params.put("pagination", (pagination ? "Y" : "N"));

            if (reset) {
                params.put("mem-reset", "Y");
            }

            AppGlobals.settings.addDefaultParams(params);

            JSONObject json = AppGlobals.settings.buildDbPayload();

            JsonObject jo = AppGlobals.settings.httpClient.postFormForJsonObject(url, params, json.toString());
            if (JsonRecords.getStringOrEmpty(jo, "CODE").equalsIgnoreCase("0")) {
                if (jo.get("RESULT") instanceof JsonArray) {
                    JsonArray ja = jo.getAsJsonArray("RESULT");
                    for (int i = 0; i < ja.size(); i++) {
                        JsonObject item = ja.get(i).getAsJsonObject();
                        if (item != null) {
                            // Any jobNo of zero or below counts as absent, so with a positive
                            // tranno every returned record carries a positive value.
                            JobTeam rec = RecordParsers.parseJobTechnician(item);
                            // fall back to the requested job number when the server sent none
                            if (rec.jobNo<=0L)
                                rec.jobNo = tranno;
                            list.add(rec);
                        }
                    }

                }

                AppGlobals.settings.logPagingInfo(jo);

            } else {
                AppGlobals.settings.htmlLog.append("CODE: <b>X-NULL</b><br>")
                        .append("MESSAGE: <b>No response was received from the server(" + AppGlobals.settings.baseUrl + ")!!</b>" + AppGlobals.settings.buffer);
            }
        } catch (Exception e) {
            Log.e("API", e.getMessage());
            AppGlobals.settings.htmlLog.append("CODE: <b>X-0013</b><br>");
            ErrorLogger.concat(AppGlobals.settings.htmlLog.append("MESSAGE: <b>"), e.getMessage(), "</b>");
        }
        return list;
    }


    /* Load LOB Entries */
    public final ArrayList getLobs(String co, int page, int pagemax, String code) {
        // The code argument is sent as "branch", and the server's own "code" filter is always
        // empty.
        ArrayList list = new ArrayList<>();
        this.clearLog();
        try {

            if (AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) {
                AppGlobals.settings.htmlLog.append("CODE: <b>X-APP</b><br>")
                        .append("MESSAGE: <b>The app ID is missing.</b>");
                return list;
            }

            String url = AppGlobals.settings.baseUrl + "V2/LOCAL-SVM/SVMLOB";
            RequestParams params = new RequestParams();
            params.put("co", co);
            params.put("branch", code);
            params.put("code", "");
            params.put("keyword", "");
            params.put("page", String.valueOf(page));
            params.put("pagemax", String.valueOf(pagemax));
            // Pagination is fixed at "N" even though page and pagemax are still sent.
            params.put("pagination", "N");

            AppGlobals.settings.addDefaultParams(params);

            JSONObject json = AppGlobals.settings.buildDbPayload();

            JsonObject jo = AppGlobals.settings.httpClient.postFormForJsonObject(url, params, json.toString());
            if (JsonRecords.getStringOrEmpty(jo, "CODE").equalsIgnoreCase("0")) {
                if (jo.get("RESULT") instanceof JsonArray) {
                    JsonArray ja = jo.getAsJsonArray("RESULT");
                    for (int i = 0; i < ja.size(); i++) {
                        JsonObject item = ja.get(i).getAsJsonObject();
                        if (item != null) {
                            list.add(RecordParsers.parseBusinessLine(item));
                        }
                    }
                }

                AppGlobals.settings.logPagingInfo(jo);

            } else {
                AppGlobals.settings.htmlLog.append("CODE: <b>X-NULL</b><br>")
                        .append("MESSAGE: <b>No response was received from the server(" + AppGlobals.settings.baseUrl + ")!!</b>" + AppGlobals.settings.buffer);
            }
        } catch (Exception e) {
            Log.e("API", e.getMessage());
            AppGlobals.settings.htmlLog.append("CODE: <b>X-0013</b><br>");
            ErrorLogger.concat(AppGlobals.settings.htmlLog.append("MESSAGE: <b>"), e.getMessage(), "</b>");
        }
        return list;
    }


    /**
     * Page size is fixed at 10 with pagination on, so callers step through results by page number
     * only.
     */
    public final ArrayList getProjects(String co, int page, String code, String keyword) {
        ArrayList list = new ArrayList<>();
        this.clearLog();
        try {

            if (AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) {
                AppGlobals.settings.htmlLog.append("CODE: <b>X-APP</b><br>")
                        .append("MESSAGE: <b>The app ID is missing.</b>");
                return list;
            }

            String url = AppGlobals.settings.baseUrl + "V2/LOCAL-SVM/SVMPROJECTS";
            RequestParams params = new RequestParams();
            params.put("co", co);
            params.put("branch", code);
            params.put("code", "");
            params.put("keyword", keyword);
            params.put("page", String.valueOf(page));
            params.put("pagemax", String.valueOf(10));
            params.put("pagination", "Y");

            AppGlobals.settings.addDefaultParams(params);

            JSONObject json = AppGlobals.settings.buildDbPayload();

            JsonObject jo = AppGlobals.settings.httpClient.postFormForJsonObject(url, params, json.toString());
            if (JsonRecords.getStringOrEmpty(jo, "CODE").equalsIgnoreCase("0")) {
                if (jo.get("RESULT") instanceof JsonArray) {
                    JsonArray ja = jo.getAsJsonArray("RESULT");
                    for (int i = 0; i < ja.size(); i++) {
                        JsonObject item = ja.get(i).getAsJsonObject();
                        if (item != null) {
                            list.add(RecordParsers.parseProject(item));
                        }
                    }
                }

                AppGlobals.settings.logPagingInfo(jo);

            } else {
                AppGlobals.settings.htmlLog.append("CODE: <b>X-NULL</b><br>")
                        .append("MESSAGE: <b>No response was received from the server(" + AppGlobals.settings.baseUrl + ")!!</b>" + AppGlobals.settings.buffer);
            }
        } catch (Exception e) {
            Log.e("API", e.getMessage());
            AppGlobals.settings.htmlLog.append("CODE: <b>X-0013</b><br>");
            ErrorLogger.concat(AppGlobals.settings.htmlLog.append("MESSAGE: <b>"), e.getMessage(), "</b>");
        }
        return list;
    }


    /* Load SLA Rates */
    public final ArrayList getSlaRates(String co, String branch) {
        // Takes everything in one request: page 1, up to 1000 rows, no pagination. Rows past that
        // limit are not fetched.
        ArrayList list = new ArrayList<>();
        this.clearLog();
        try {

            if (AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) {
                AppGlobals.settings.htmlLog.append("CODE: <b>X-APP</b><br>")
                        .append("MESSAGE: <b>The app ID is missing.</b>");
                return list;
            }

            String url = AppGlobals.settings.baseUrl + "V2/LOCAL-SVM/SVMSLARATES";
            RequestParams params = new RequestParams();
            params.put("co", co);
            params.put("branch", branch);
            params.put("account", "");
            params.put("keyword", "");
            params.put("page", String.valueOf(1));
            params.put("pagemax", String.valueOf(1000));
            params.put("pagination", "N");

            AppGlobals.settings.addDefaultParams(params);

            JSONObject json = AppGlobals.settings.buildDbPayload();

            JsonObject jo = AppGlobals.settings.httpClient.postFormForJsonObject(url, params, json.toString());
            if (JsonRecords.getStringOrEmpty(jo, "CODE").equalsIgnoreCase("0")) {
                if (jo.get("RESULT") instanceof JsonArray) {
                    JsonArray ja = jo.getAsJsonArray("RESULT");
                    for (int i = 0; i < ja.size(); i++) {
                        JsonObject item = ja.get(i).getAsJsonObject();
                        if (item != null) {
                            list.add(RecordParsers.parseServiceHours(item));
                        }
                    }
                }

                AppGlobals.settings.logPagingInfo(jo);

            } else {
                AppGlobals.settings.htmlLog.append("CODE: <b>X-NULL</b><br>")
                        .append("MESSAGE: <b>No response was received from the server(" + AppGlobals.settings.baseUrl + ")!!</b>" + AppGlobals.settings.buffer);
            }
        } catch (Exception e) {
            Log.e("API", e.getMessage());
            AppGlobals.settings.htmlLog.append("CODE: <b>X-0013</b><br>");
            ErrorLogger.concat(AppGlobals.settings.htmlLog.append("MESSAGE: <b>"), e.getMessage(), "</b>");
        }
        return list;
    }


    /**
     * Returns null when an id is empty, the code is not "0", RESULT is empty or anything throws.
     * Callers must check for null and read the shared htmlLog.
     */
    public final SlaRate getSlaBalance(String co, String branch, String account, String lobcode) {
        this.clearLog();
        SlaRate rec = null;
        try {

            if (AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) {
                AppGlobals.settings.htmlLog.append("CODE: <b>X-APP</b><br>")
                        .append("MESSAGE: <b>The app ID is missing.</b>");
                return null;
            }

            String url = AppGlobals.settings.baseUrl + "V2/LOCAL-SVM/SVMSLABAL";
            RequestParams params = new RequestParams();
            params.put("co", co);
            params.put("branch", branch);
            params.put("account", account);
            params.put("billcode", lobcode);
            params.put("pagination", "N");

            AppGlobals.settings.addDefaultParams(params);

            JSONObject json = AppGlobals.settings.buildDbPayload();

            JsonObject jo = AppGlobals.settings.httpClient.postFormForJsonObject(url, params, json.toString());
            if (JsonRecords.getStringOrEmpty(jo, "CODE").equalsIgnoreCase("0")) {
                if (jo.get("RESULT") instanceof JsonArray) {
                    JsonArray ja = jo.getAsJsonArray("RESULT");
                    for (int i = 0; i < ja.size(); i++) {
                        JsonObject item = ja.get(i).getAsJsonObject();
                        if (item != null) {
                            // Each object overwrites rec, so when RESULT holds several entries
                            // only the last one is returned.
                            rec = RecordParsers.parseServiceHoursTotals(item);
                        }
                    }
                }

                AppGlobals.settings.logPagingInfo(jo);

            } else {
                AppGlobals.settings.htmlLog.append("CODE: <b>X-NULL</b><br>")
                        .append("MESSAGE: <b>No response was received from the server(" + AppGlobals.settings.baseUrl + ")!!</b>" + AppGlobals.settings.buffer);
            }
        } catch (Exception e) {
            Log.e("API", e.getMessage());
            AppGlobals.settings.htmlLog.append("CODE: <b>X-0013</b><br>");
            ErrorLogger.concat(AppGlobals.settings.htmlLog.append("MESSAGE: <b>"), e.getMessage(), "</b>");
        }
        return rec;
    }


    // ---------- APIs [UPDATE] ----------

    public final SparseArray saveDiary(String co, String branch, DiaryEntry diary) {
        // Returns a SparseArray of slot 0 = code, slot 1 = message, slot 2 = extra text. Unlike
        // the list calls, it neither clears nor writes htmlLog; every outcome is reported through
        // these slots.
        String api_url = this.baseUrl;
        // The preset "X-000" / "Failed To Connect" result is what the caller sees if no later
        // branch overwrites it.
        SparseArray scArray = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        scArray.put(2, "");
        try {

            if (AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) {
                scArray.put(0, "X-APP");
                scArray.put(1, "The app ID is missing.");
                scArray.put(2, "");
                return scArray;
            }

            // This URL is built from this instance's baseUrl, not from AppGlobals.settings.
            String saveUrl = api_url + "V2/LOCAL-TERMINAL-PUT/SAVE_SYSDIARY";

            RequestParams form = new RequestParams();
            form.put("co", co);
            form.put("branch", branch);
            this.addDefaultParams(form);

            JSONObject json = this.buildDbPayload();
            json.put("master", JsonRecords.calendarTaskToJson(diary));

            JSONObject jo = this.httpClient.postJson(saveUrl, form, json.toString());

            if (jo != null) {

                // A reply without CODE is handed to parseErrorResponse, whose array replaces the
                // preset one entirely.
                if (jo.has("CODE")) {

                    if (jo.getString("CODE").equalsIgnoreCase("0")) {

                        // On success slot 2 keeps the empty string set at the start.
                        scArray.put(0, JsonRecords.optStringIgnoreCase(jo, "CODE"));
                        scArray.put(1, JsonRecords.optStringIgnoreCase(jo, "MESSAGE"));

                        // The trigger runs only after a "0" code. Anything it throws reaches the
                        // Throwable handler, which rewrites slots 0 and 1 even though the save
                        // itself succeeded.
                        this.postServerTrigger(co, branch, "SYSDIARY", "UPDATE", "Update Diary",
                                "", diary.userCode, diary.accountCode, diary.title, diary.entryDate, diary.dueDate);

                    } else if (!jo.getString("MESSAGE").isEmpty()) {

                        // Reached only when MESSAGE is present and non-empty. A missing MESSAGE
                        // makes getString throw JSONException, which ends in the X-0013 handler.
                        scArray.put(0, JsonRecords.optStringIgnoreCase(jo, "CODE"));
                        scArray.put(1, JsonRecords.optStringIgnoreCase(jo, "MESSAGE"));
                        scArray.put(2, "");

                    } else {

                        scArray.put(0, JsonRecords.optStringIgnoreCase(jo, "CODE"));
                        scArray.put(1, "[CLOUD] No message was received from the server.");
                        scArray.put(2, "");

                    }
                } else {

                    // The result array is reassigned here, so slot 2 is whatever
                    // parseErrorResponse put there.
                    scArray = parseErrorResponse(jo);

                }
            } else {

                // A null reply from postJson is reported as X-NULL, with the buffer contents
                // appended to the message.
                scArray.put(0, "X-NULL");
                scArray.put(1, "No response was received from the server(" + api_url + "V2/)!!" + this.buffer);
                scArray.put(2, "");

            }

        } catch (SSLException e) {

            // SSLException is caught before Throwable so TLS failures get the X-SSL code and the
            // hint to switch between http and https.
            ErrorLogger.putMessage(e, ErrorLogger.putCode(scArray, 0, "X-SSL"),
                    "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", scArray, 1);
            scArray.put(2, "");

        } catch (Throwable e) {

            // Every other failure, including errors as well as exceptions, is mapped to X-0013 in
            // slots 0 and 1.
            ErrorLogger.putError(scArray, 0, "X-0013", e, 1);
            scArray.put(2, "");

        }
        return scArray;
    }


    // ---------- APIs [SELECT] ----------

    /* Load Tech Bill Codes */
    public final ArrayList getTechBillCodes(String co, String branch, String tech, String travelBill, String keyword, int pgno) {
        // Loads bill codes for one technician. travelBill is forwarded as given, in the
        // "travelbillable" field.
        ArrayList list = new ArrayList<>();
        this.clearLog();
        try {

            if (AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) {
                AppGlobals.settings.htmlLog.append("CODE: <b>X-APP</b><br>")
                        .append("MESSAGE: <b>The app ID is missing.</b>");
                return list;
            }

            String url = AppGlobals.settings.baseUrl + "V2/LOCAL-SVM/SVMTECHBILLCODES";
            RequestParams params = new RequestParams();
            params.put("co", co);
            params.put("branch", branch);
            params.put("techcode", tech);
            params.put("keyword", keyword);
            params.put("travelbillable", travelBill);
            params.put("page", String.valueOf(pgno));
            // Page size is fixed at 10 with pagination on, so only pgno moves through the results.
            params.put("pagemax", String.valueOf(10));
            params.put("pagination", "Y");

            AppGlobals.settings.addDefaultParams(params);

            JSONObject json = AppGlobals.settings.buildDbPayload();

            JsonObject jo = AppGlobals.settings.httpClient.postFormForJsonObject(url, params, json.toString());
            if (JsonRecords.getStringOrEmpty(jo, "CODE").equalsIgnoreCase("0")) {
                if (jo.get("RESULT") instanceof JsonArray) {
                    JsonArray ja = jo.getAsJsonArray("RESULT");
                    for (int i = 0; i < ja.size(); i++) {
                        JsonObject item = ja.get(i).getAsJsonObject();
                        if (item != null) {
                            list.add(RecordParsers.parseTravelBill(item));
                        }
                    }

                }

                AppGlobals.settings.logPagingInfo(jo);

            } else {
                AppGlobals.settings.htmlLog.append("CODE: <b>X-NULL</b><br>")
                        .append("MESSAGE: <b>No response was received from the server(" + AppGlobals.settings.baseUrl + ")!!</b>" + AppGlobals.settings.buffer);
            }
        } catch (Exception e) {
            Log.e("API", e.getMessage());
            AppGlobals.settings.htmlLog.append("CODE: <b>X-0013</b><br>");
            ErrorLogger.concat(AppGlobals.settings.htmlLog.append("MESSAGE: <b>"), e.getMessage(), "</b>");
        }
        return list;
    }


    /**
     * Registers this device's queue settings with the cloud. Needs a non-empty
     * AppGlobals.accountId. A null one throws inside the try and is reported as X-0013.
     */
    public final void saveQueueDevice(String device, String queueTime, String shopcode) {
        String mErrMsg = "Failed To Connect";

        // Starts as X-000 / "Failed To Connect", which stays only if no branch below overwrites
        // it.
        SparseArray<String> arrResult = ResultFactory.create("X-000", 0, 1, mErrMsg);
        arrResult.put(2, "");

        try {
            if(!AppGlobals.accountId.isEmpty()){
                RequestParams body = new RequestParams();
                body.put("queue", device);
                body.put("queuetime", queueTime);
                body.put("shopcode", shopcode);
                // The last document, GRV and till numbers are always sent empty from this call.
                body.put("last_docno", "");
                body.put("last_grvno", "");
                body.put("last_tillno", "");
                body.put("last_latitude", String.valueOf(AppGlobals.latitude));
                body.put("last_longitude", String.valueOf(AppGlobals.longitude));
                body.put("device", AppGlobals.deviceId);
                body.put("name", AppGlobals.deviceLabel);
                body.put("last_usercode", AppGlobals.sessionCode);
                body.put("last_appid", AppGlobals.accountId);
                body.put("last_appversion", AppGlobals.appVersion);

                // Without a client record, the co, branch and client keys are left out of the
                // request rather than sent empty.
                if (AppGlobals.client != null) {
                    // The client's street goes out as "co", suburb as "branch" and countryCode as
                    // "client". The other save calls use the same mapping.
                    body.put("co", AppGlobals.client.street);
                    body.put("branch", AppGlobals.client.suburb);
                    body.put("client", AppGlobals.client.countryCode);
                }

                addDefaultParams(body);
                JSONObject bodyData = buildDbPayload();

                // Absolute URL that does not use baseUrl, so changing the configured server does
                // not move this call.
                String mApiUrl = AppGlobals.appStoreCloudUrl + "V2/PUT-APPSTORE/SAVE_SHOP_DEVICE";
                JSONObject mData = httpClient.postJson(mApiUrl, body, bodyData.toString());

                if(mData != null){
                    String mCode2 = JsonRecords.optStringIgnoreCase(mData, "CODE");
                    String mMsg2 = JsonRecords.optStringIgnoreCase(mData, "MESSAGE");

                    Log.i("ACME-CLOUD", "Update Device Log:" + shopcode + "\n" + mMsg2);

                    // Only "0" counts as success.
                    if (mCode2.equalsIgnoreCase("0")) {
                        arrResult.put(0, mCode2);
                        arrResult.put(1, mMsg2);
                        arrResult.put(2, "");
                    } else {
                        // A failure with an empty MESSAGE gets a fixed text, so slot 1 is never
                        // left blank.
                        if(!mMsg2.isEmpty()){
                            arrResult.put(0, mCode2);
                            arrResult.put(1, mMsg2);
                            arrResult.put(2, "");
                        }else{
                            Log.e("ACME-CLOUD", "Update Device Log:" + shopcode + "\n[CLOUD] Failed To Get Message!!");
                            arrResult.put(0, JsonRecords.optStringIgnoreCase(mData, "CODE"));
                            arrResult.put(1, "[CLOUD] No message was received from the server.");
                            arrResult.put(2, "");
                        }
                    }
                }else{
                    Log.e("ACME-CLOUD", "Update Device Log:" + shopcode + "\nSorry, Failed To Get Result From Cloud!!");
                    arrResult.put(0, "X-NULL");
                    arrResult.put(1, "No response was received from the cloud. Please try again.");
                    arrResult.put(2, "");
                }
            }else{
                Log.e("ACME-CLOUD", "Update Device Log:" + shopcode + "\nSorry, AppID is Missing!!");
                arrResult.put(0, "X-APP");
                arrResult.put(1, "The app ID is missing.");
                arrResult.put(2, "");
            }
        } catch (SSLException e) {
            Log.e("API", e.getMessage());
            Log.e("ACME-CLOUD", "Update Device Log:" + shopcode + "\n" + e.getMessage());

            // The X-SSL text, with the protocol hint appended, is what ends up in slot 1.
            ErrorLogger.putMessage(e, ErrorLogger.putCode(arrResult, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", arrResult, 1);

            arrResult.put(2, "");
        } catch (Exception e) {
            Log.e("API", e.getMessage());
            ErrorLogger.logError(e, new StringBuilder("Update Device Log:").append(shopcode).append("\n"), "ACME-CLOUD");

            ErrorLogger.putError(arrResult, 0, "X-0013", e, 1);
            arrResult.put(2, "");
        }
    }


    /**
     * Fetches technicians for one company and branch. Returns an empty list on any failure, and
     * the reason is only in AppGlobals.settings.htmlLog.
     */
    public final ArrayList loadTechs(int page, int pagemax, String co_code, String branchCode, String keyword, boolean isPaging) {
        ArrayList arrTechs = new ArrayList();
        // Clears this instance's log. The request and all error text below go through
        // AppGlobals.settings.
        clearLog();

        try {
            // Both the account ID and the app token must be non-empty. Either one missing gives
            // the same X-APP message.
            if(!AppGlobals.accountId.isEmpty() && !AppGlobals.appToken.isEmpty()){
                String mApiUrl = AppGlobals.settings.baseUrl + "V2/LOCAL-SVM/SVMTECH";

                RequestParams body = new RequestParams();
                body.put("co", co_code);
                body.put("branch", branchCode);
                body.put("techcode", "");
                body.put("keyword", keyword);
                body.put("page", String.valueOf(page));
                body.put("pagemax", String.valueOf(pagemax));
                // Sent as "Y" or "N". For example, isPaging false gives pagination=N alongside
                // page and pagemax.
                body.put("pagination", isPaging ? "Y" : "N");

                AppGlobals.settings.addDefaultParams(body);
                JSONObject bodyData = AppGlobals.settings.buildDbPayload();

                JsonObject mData = AppGlobals.settings.httpClient.postFormForJsonObject(mApiUrl, body, bodyData.toString());

                String mCode = JsonRecords.getStringOrEmpty(mData, "CODE");

                // Any CODE other than "0", including an absent one, is logged as X-NULL with the
                // base URL and buffer, even though a response arrived.
                if (mCode.equalsIgnoreCase("0")) {
                    // If RESULT is missing or not an array, the list stays empty but paging info
                    // is still logged.
                    if (mData.get("RESULT") instanceof JsonArray) {
                        JsonArray arrData = mData.getAsJsonArray("RESULT");
                        for (int i = 0; i < arrData.size(); i++) {
                            // Gson's getAsJsonObject throws on an element that is not an object.
                            // The catch below then returns the rows parsed up to that point.
                            JsonObject row = arrData.get(i).getAsJsonObject();
                            if (row != null) {
                                arrTechs.add(RecordParsers.parseTechnician(row));
                            }
                        }
                    }

                    AppGlobals.settings.logPagingInfo(mData);
                }else{
                    AppGlobals.settings.htmlLog.append("CODE: <b>X-NULL</b><br>");
                    AppGlobals.settings.htmlLog.append("MESSAGE: <b>No response was received from the server(").append(AppGlobals.settings.baseUrl).append(")!!</b>").append(AppGlobals.settings.buffer);
                }
            }else{
                AppGlobals.settings.htmlLog.append("CODE: <b>X-APP</b><br>");
                AppGlobals.settings.htmlLog.append("MESSAGE: <b>The app ID is missing.</b>");
            }

        } catch (Exception e) {
            Log.e("API", e.getMessage());

            AppGlobals.settings.htmlLog.append("CODE: <b>X-0013</b><br>");
            ErrorLogger.concat(AppGlobals.settings.htmlLog.append("MESSAGE: <b>"), e.getMessage(), "</b>");
        }

        return arrTechs;
    }


    /**
     * Sends the end-of-day time to the same SAVE_SHOP_DEVICE endpoint that saveQueueDevice uses,
     * with eodtime in place of the queue fields.
     */
    public final void saveEodTime(String eodtime, String shopcode) {
        String mErrMsg = "Failed To Connect";

        SparseArray<String> arrResult = ResultFactory.create("X-000", 0, 1, mErrMsg);
        arrResult.put(2, "");

        try {
            if(!AppGlobals.accountId.isEmpty()){
                RequestParams body = new RequestParams();
                body.put("eodtime", eodtime);
                body.put("shopcode", shopcode);
                body.put("last_latitude", String.valueOf(AppGlobals.latitude));
                body.put("last_longitude", String.valueOf(AppGlobals.longitude));
                body.put("device", AppGlobals.deviceId);
                body.put("name", AppGlobals.deviceLabel);
                body.put("last_usercode", AppGlobals.sessionCode);
                body.put("last_appid", AppGlobals.accountId);
                body.put("last_appversion", AppGlobals.appVersion);

                if (AppGlobals.client != null) {
                    body.put("co", AppGlobals.client.street);
                    body.put("branch", AppGlobals.client.suburb);
                    body.put("client", AppGlobals.client.countryCode);
                }

                addDefaultParams(body);
                JSONObject bodyData = buildDbPayload();

                String mApiUrl = AppGlobals.appStoreCloudUrl + "V2/PUT-APPSTORE/SAVE_SHOP_DEVICE";
                JSONObject mData = httpClient.postJson(mApiUrl, body, bodyData.toString());

                if(mData != null){
                    String mCode2 = JsonRecords.optStringIgnoreCase(mData, "CODE");
                    String mMsg2 = JsonRecords.optStringIgnoreCase(mData, "MESSAGE");

                    Log.i("ACME-CLOUD", "Update Device Log:" + shopcode + "\n" + mMsg2);

                    if (mCode2.equalsIgnoreCase("0")) {
                        arrResult.put(0, mCode2);
                        arrResult.put(1, mMsg2);
                        arrResult.put(2, "");
                    } else {
                        if(!mMsg2.isEmpty()){
                            arrResult.put(0, mCode2);
                            arrResult.put(1, mMsg2);
                            arrResult.put(2, "");
                        }else{
                            Log.e("ACME-CLOUD", "Update Device Log:" + shopcode + "\n[CLOUD] Failed To Get Message!!");
                            arrResult.put(0, JsonRecords.optStringIgnoreCase(mData, "CODE"));
                            arrResult.put(1, "[CLOUD] No message was received from the server.");
                            arrResult.put(2, "");
                        }
                    }
                }else{
                    Log.e("ACME-CLOUD", "Update Device Log:" + shopcode + "\nSorry, Failed To Get Result From Cloud!!");
                    arrResult.put(0, "X-NULL");
                    arrResult.put(1, "No response was received from the cloud. Please try again.");
                    arrResult.put(2, "");
                }
            }else{
                Log.e("ACME-CLOUD", "Update Device Log:" + shopcode + "\nSorry, AppID is Missing!!");
                arrResult.put(0, "X-APP");
                arrResult.put(1, "The app ID is missing.");
                arrResult.put(2, "");
            }
        } catch (SSLException e) {
            Log.e("API", e.getMessage());
            Log.e("ACME-CLOUD", "Update Device Log:" + shopcode + "\n" + e.getMessage());

            ErrorLogger.putMessage(e, ErrorLogger.putCode(arrResult, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", arrResult, 1);

            arrResult.put(2, "");
        } catch (Exception e) {
            Log.e("API", e.getMessage());
            ErrorLogger.logError(e, new StringBuilder("Update Device Log:").append(shopcode).append("\n"), "ACME-CLOUD");

            ErrorLogger.putError(arrResult, 0, "X-0013", e, 1);
            arrResult.put(2, "");
        }
    }


    /**
     * Fetches service jobs from the timesheet endpoint. Follows the same success, empty-list and
     * logging rules as loadTechs.
     */
    public final ArrayList loadTimesheets(String co_code, String branchCode, long jobno, String techcode,
                                          String account, String sheetdate, String sheettime, String withOrder,
                                          String transDate, String keyword, int page, int pagemax, boolean isPaging,
                                          boolean memReset) {

        ArrayList arrJobs = new ArrayList();
        clearLog();

        try {
            if(!AppGlobals.accountId.isEmpty() && !AppGlobals.appToken.isEmpty()){
                String mApiUrl = AppGlobals.settings.baseUrl + "V2/LOCAL-SVM/SVMTIMESHEETS";

                RequestParams body = new RequestParams();
                body.put("co", co_code);
                body.put("branch", branchCode);
                body.put("techcode", techcode);
                body.put("sheetdate", sheetdate);
                body.put("sheettime", sheettime);
                body.put("with_order", withOrder);
                body.put("transdate", transDate);
                body.put("account", account);
                // jobno is a long, so 0 is sent as "0", never as an empty string.
                body.put("jobno", String.valueOf(jobno));
                body.put("keyword", keyword);
                body.put("page", String.valueOf(page));
                body.put("pagemax", String.valueOf(pagemax));
                body.put("pagination", isPaging ? "Y" : "N");

                // The mem-reset key is present only when requested. false leaves it out instead of
                // sending "N".
                if(memReset){
                    body.put("mem-reset", "Y");
                }

                AppGlobals.settings.addDefaultParams(body);
                JSONObject bodyData = AppGlobals.settings.buildDbPayload();

                JsonObject mData = AppGlobals.settings.httpClient.postFormForJsonObject(mApiUrl, body, bodyData.toString());

                String mCode = JsonRecords.getStringOrEmpty(mData, "CODE");

                if (mCode.equalsIgnoreCase("0")) {
                    if (mData.get("RESULT") instanceof JsonArray) {
                        JsonArray arrData = mData.getAsJsonArray("RESULT");
                        for (int i = 0; i < arrData.size(); i++) {
                            JsonObject row = arrData.get(i).getAsJsonObject();
                            if (row != null) {
                                arrJobs.add(RecordParsers.parseServiceJob(row));
                            }
                        }
                    }

                    AppGlobals.settings.logPagingInfo(mData);
                }else{
                    AppGlobals.settings.htmlLog.append("CODE: <b>X-NULL</b><br>");
                    AppGlobals.settings.htmlLog.append("MESSAGE: <b>No response was received from the server(").append(AppGlobals.settings.baseUrl).append(")!!</b>").append(AppGlobals.settings.buffer);
                }
            }else{
                AppGlobals.settings.htmlLog.append("CODE: <b>X-APP</b><br>");
                AppGlobals.settings.htmlLog.append("MESSAGE: <b>The app ID is missing.</b>");
            }
        } catch (Exception e) {
            Log.e("API", e.getMessage());

            AppGlobals.settings.htmlLog.append("CODE: <b>X-0013</b><br>");
            ErrorLogger.concat(AppGlobals.settings.htmlLog.append("MESSAGE: <b>"), e.getMessage(), "</b>");
        }

        return arrJobs;
    }


    /**
     * Updates the shop master's template company, branch and fee. Unlike the device saves, it
     * sends no location, user or app version fields.
     */
    public final void updateShopTemplate(String shopcode, String co_code, String branchCode, double amountFee){
        String mErrMsg = "Failed To Connect";
        SparseArray<String> arrResult = ResultFactory.create("X-000", 0, 1, mErrMsg);
        arrResult.put(2, "");

        try {
            if(!AppGlobals.accountId.isEmpty()){

                RequestParams body = new RequestParams();
                body.put("shopcode", shopcode);
                body.put("template_co", co_code);
                body.put("template_branch", branchCode);
                // String.valueOf(double) always gives a decimal form: 12.5 becomes "12.5" and 10
                // becomes "10.0".
                body.put("template_fee", String.valueOf(amountFee));
                body.put("device", AppGlobals.deviceId);
                body.put("name", AppGlobals.deviceLabel);

                if (AppGlobals.client != null) {
                    body.put("co", AppGlobals.client.street);
                    body.put("branch", AppGlobals.client.suburb);
                    body.put("client", AppGlobals.client.countryCode);
                }

                addDefaultParams(body);
                JSONObject bodyData = buildDbPayload();

                String mApiUrl = AppGlobals.appStoreCloudUrl + "V2/PUT-APPSTORE/UPDATE_SHOPMASTER";
                JSONObject mData = httpClient.postJson(mApiUrl, body, bodyData.toString());

                if(mData != null){
                    String mCode2 = JsonRecords.optStringIgnoreCase(mData, "CODE");
                    String mMsg2 = JsonRecords.optStringIgnoreCase(mData, "MESSAGE");

                    if (mCode2.equalsIgnoreCase("0")) {
                        arrResult.put(0, mCode2);
                        arrResult.put(1, mMsg2);
                        arrResult.put(2, "");
                    } else {
                        if(!mMsg2.isEmpty()){
                            arrResult.put(0, mCode2);
                            arrResult.put(1, mMsg2);
                            arrResult.put(2, "");
                        }else{
                            arrResult.put(0, JsonRecords.optStringIgnoreCase(mData, "CODE"));
                            arrResult.put(1, "[CLOUD] No message was received from the server.");
                            arrResult.put(2, "");
                        }
                    }
                }else{
                    Log.e("ACME-CLOUD", "Update Device Log:" + shopcode + "\nSorry, Failed To Get Result From Cloud!!");
                    arrResult.put(0, "X-NULL");
                    arrResult.put(1, "No response was received from the cloud. Please try again.");
                    arrResult.put(2, "");
                }
            }else{
                Log.e("ACME-CLOUD", "Update Device Log:" + shopcode + "\nSorry, AppID is Missing!!");
                arrResult.put(0, "X-APP");
                arrResult.put(1, "The app ID is missing.");
                arrResult.put(2, "");
            }
        } catch (SSLException e) {
            Log.e("API", e.getMessage());

            // Sets X-SSL directly. The detail passed on starts from an empty StringBuilder, not
            // from buildErrorText as in the other save calls.
            arrResult.put(0, "X-SSL");

            ErrorLogger.putMessage(e, new StringBuilder(), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", arrResult, 1);

            arrResult.put(2, "");
        } catch (Exception e) {
            Log.e("API", e.getMessage());
            ErrorLogger.logError(e, new StringBuilder("Update Device Log:").append(shopcode).append("\n"), "ACME-CLOUD");

            ErrorLogger.putError(arrResult, 0, "X-0013", e, 1);
            arrResult.put(2, "");
        }
    }


    /**
     * Loads trip rates for a company and branch in one request: page 1, at most 1000 rows,
     * pagination off.
     */
    public final ArrayList loadTripRates(String co_code, String branchCode) {
        ArrayList arrRates = new ArrayList();
        clearLog();

        try {
            if(!AppGlobals.accountId.isEmpty() && !AppGlobals.appToken.isEmpty()){
                String mApiUrl = AppGlobals.settings.baseUrl + "V2/LOCAL-SVM/SVMTRIPRATE";

                RequestParams body = new RequestParams();
                body.put("co", co_code);
                body.put("branch", branchCode);
                body.put("keyword", "");
                body.put("page", String.valueOf(1));
                body.put("pagemax", String.valueOf(1000));
                body.put("pagination", "N");

                AppGlobals.settings.addDefaultParams(body);
                JSONObject bodyData = AppGlobals.settings.buildDbPayload();

                JsonObject mData = AppGlobals.settings.httpClient.postFormForJsonObject(mApiUrl, body, bodyData.toString());

                String mCode = JsonRecords.getStringOrEmpty(mData, "CODE");

                if (mCode.equalsIgnoreCase("0")) {
                    if (mData.get("RESULT") instanceof JsonArray) {
                        JsonArray arrData = mData.getAsJsonArray("RESULT");
                        for (int i = 0; i < arrData.size(); i++) {
                            JsonObject row = arrData.get(i).getAsJsonObject();
                            if (row != null) {
                                arrRates.add(RecordParsers.parseMileageRate(row));
                            }
                        }
                    }

                    AppGlobals.settings.logPagingInfo(mData);
                }else{
                    AppGlobals.settings.htmlLog.append("CODE: <b>X-NULL</b><br>");
                    AppGlobals.settings.htmlLog.append("MESSAGE: <b>No response was received from the server(").append(AppGlobals.settings.baseUrl).append(")!!</b>").append(AppGlobals.settings.buffer);
                }
            }else{
                AppGlobals.settings.htmlLog.append("CODE: <b>X-APP</b><br>");
                AppGlobals.settings.htmlLog.append("MESSAGE: <b>The app ID is missing.</b>");
            }

        } catch (Exception e) {
            Log.e("API", e.getMessage());

            AppGlobals.settings.htmlLog.append("CODE: <b>X-0013</b><br>");
            ErrorLogger.concat(AppGlobals.settings.htmlLog.append("MESSAGE: <b>"), e.getMessage(), "</b>");
        }

        return arrRates;
    }


    /**
     * Hands stock images to linesCallback one row at a time instead of returning a list. Images
     * passed before an exception stay delivered.
     */
    public final void loadStockImages(LineActions linesCallback) {
        String mCode = "", mMessage = "";

        // baseUrl and htmlLog are read into locals before clearLog() runs. The log writes below go
        // to this instance's own builder, not to AppGlobals.settings.
        String mBaseUrl = baseUrl;
        StringBuilder mHtmlLog = htmlLog;
        ArrayList arrData = new ArrayList();
        clearLog();

        try {
            if(!AppGlobals.accountId.isEmpty() && !AppGlobals.appToken.isEmpty()){
                String mApiUrl = mBaseUrl + "V2/LOCAL-STOCK/STKIMAGES";

                RequestParams body = new RequestParams();
                // A null AppGlobals.store throws here and is reported as X-0013.
                body.put("stkbranch", AppGlobals.client.street);
                body.put("stockcode", "");
                body.put("linkcode", "");
                body.put("height", String.valueOf(800));

                addDefaultParams(body);
                JSONObject bodyData = buildDbPayload();

                JsonObject mResponse = this.httpClient.postFormForJsonObject(mApiUrl, body, bodyData.toString());

                if(mResponse != null){
                    mCode = JsonRecords.getStringOrEmpty(mResponse, "CODE");
                    mMessage = JsonRecords.getStringOrEmpty(mResponse, "MESSAGE");

                    // Unlike the other loads, a failure with a response is logged with the
                    // server's own CODE, not X-NULL. X-NULL is used only when no response object
                    // came back.
                    if (mCode.equalsIgnoreCase("0")) {
                        if (mResponse.get("RESULT") instanceof JsonArray) {
                            JsonArray arrResponse = mResponse.getAsJsonArray("RESULT");
                            for (int i = 0; i < arrResponse.size(); i++) {
                                JsonObject row = arrResponse.get(i).getAsJsonObject();

                                if (row != null) {
                                    linesCallback.addImage(JsonMapper.toStockImage(row));
                                }
                            }
                        }
                    }else{
                        if(!mMessage.isEmpty()){
                            mHtmlLog.append("CODE: <b>");
                            mHtmlLog.append(JsonRecords.getStringOrEmpty(mResponse, "CODE"));
                            mHtmlLog.append("</b><br>");
                            mHtmlLog.append("MESSAGE: <b>");
                            mHtmlLog.append(JsonRecords.getStringOrEmpty(mResponse, "MESSAGE"));
                            mHtmlLog.append("</b>");
                        }else{
                            mHtmlLog.append("CODE: <b>");
                            mHtmlLog.append(JsonRecords.getStringOrEmpty(mResponse, "CODE"));
                            mHtmlLog.append("</b><br>");
                            mHtmlLog.append("MESSAGE: <b>[CLOUD] No message was received from the server.</b>");
                        }
                    }
                }else{
                    mHtmlLog.append("CODE: <b>X-NULL</b><br>");
                    mHtmlLog.append("MESSAGE: <b>No response was received from the server(");
                    mHtmlLog.append(mBaseUrl).append(")!!</b>").append(buffer);
                }
            }else{
                mHtmlLog.append("CODE: <b>X-APP</b><br>");
                mHtmlLog.append("MESSAGE: <b>The app ID is missing.</b>");
            }
        } catch (Exception e) {
            Log.e("API", e.getMessage());

            // e.getMessage() may be null, and StringBuilder appends that as the text "null".
            mMessage = e.getMessage();
            mHtmlLog.append("CODE: <b>X-0013</b><br>");
            mHtmlLog.append("MESSAGE: <b>").append(mMessage).append("</b>");
        }
    }


    /**
     * Downloads support users for the detected client and saves each one through dataStore.
     */
    public final void loadSigninSupport(final HubDatabase dataStore, SiteInfo detectedClient) {
        String mErrMsg = "Failed To Connect";

        SparseArray<String> arrResult = ResultFactory.create("X-000", 0, 1, mErrMsg);
        arrResult.put(2, "");

        try {
            // The HTTP client throws SSLException without declaring it.
            if (false) {
                throw (SSLException) null;
            }
            // A null client is reported as X-APP with the missing app ID text, the same code used
            // elsewhere for an empty account ID.
            if(detectedClient != null){
                // The request root is the client's email and phone fields joined, plus a trailing
                // slash. baseUrl is not used here.
                String mApiUrl = detectedClient.email + detectedClient.phone + "/";
                String mApiPath = mApiUrl + "V2/LOCAL-AUTH/SIGNIN_SUPPORT_ALL";

                RequestParams body = new RequestParams();
                body.put("client", detectedClient.countryCode);

                addDefaultParams(body);
                JSONObject bodyData = buildDbPayload();

                JsonObject mData = httpClient.postFormForJsonObject(mApiPath, body, bodyData.toString());

                if(mData != null){
                    String mCode2 = JsonRecords.getStringOrEmpty(mData, "CODE");
                    String mMessage2 = JsonRecords.getStringOrEmpty(mData, "MESSAGE");

                    // CODE and MESSAGE are copied as received. RESULT below is processed whatever
                    // the code is, so users are saved even on a non-"0" code.
                    arrResult.put(0, mCode2);
                    arrResult.put(1, mMessage2);

                    if (mData.get("RESULT") instanceof JsonArray) {
                        JsonArray arrData = mData.getAsJsonArray("RESULT");
                        for (int i = 0; i < arrData.size(); i++) {
                            JsonObject row = arrData.get(i).getAsJsonObject();
                            if (row != null) {
                                SupportUser user = JsonMapper.parseUser(row);
                                // Users with an empty code are skipped, so only rows with a code
                                // reach the store.
                                if (!user.code.isEmpty()) {
                                    dataStore.saveSupportUser(user);
                                }
                            }
                        }
                    }
                }else{
                    arrResult.put(0, "X-NULL");
                    // The message repeats the root URL with "V2/" appended, followed by the buffer
                    // contents.
                    arrResult.put(1, "No response was received from the server(" + mApiUrl + "V2/)!!" + buffer);
                    arrResult.put(2, "");
                }
            }else{
                arrResult.put(0, "X-APP");
                arrResult.put(1, "The app ID is missing.");
                arrResult.put(2, "");
            }
        } catch (SSLException e) {
            ErrorLogger.putMessage(e, ErrorLogger.putCode(arrResult, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", arrResult, 1);

            arrResult.put(2, "");
        } catch (Exception e) {
            ErrorLogger.putError(arrResult, 0, "X-0013", e, 1);
            arrResult.put(2, "");
        }
    }


    /**
     * Looks up branches for a company and branch code. Follows the same empty-list and htmlLog
     * rules as loadTechs.
     */
    public final ArrayList loadBranches(String companyCode, String branchCode) {
        ArrayList arrBranches = new ArrayList();
        clearLog();

        try {
            if(!AppGlobals.accountId.isEmpty() && !AppGlobals.appToken.isEmpty()) {
                String mApiUrl = AppGlobals.settings.baseUrl + "V2/LOCAL-GET/BRANCHES";

                RequestParams body = new RequestParams();
                body.put("keyword", "");
                body.put("co_code", companyCode);
                body.put("branch_code", branchCode);
                body.put("page", String.valueOf(1));
                // Asks for one row with pagination off. On success, paging info from the response
                // is still logged.
                body.put("pagemax", String.valueOf(1));
                body.put("pagination", "N");

                AppGlobals.settings.addDefaultParams(body);
                JSONObject bodyData = AppGlobals.settings.buildDbPayload();

                JsonObject mData = AppGlobals.settings.httpClient.postFormForJsonObject(mApiUrl, body, bodyData.toString());

                String mCode = JsonRecords.getStringOrEmpty(mData, "CODE");

                if (mCode.equalsIgnoreCase("0")) {
                    if (mData.get("RESULT") instanceof JsonArray) {
                        JsonArray arrData = mData.getAsJsonArray("RESULT");
                        for (int i = 0; i < arrData.size(); i++) {
                            JsonObject row = arrData.get(i).getAsJsonObject();

                            if (row != null) {
                                arrBranches.add(RecordParsers.mapBranch(row));
                            }
                        }
                    }

                    AppGlobals.settings.logPagingInfo(mData);
                }else{
                    AppGlobals.settings.htmlLog.append("CODE: <b>X-NULL</b><br>");
                    AppGlobals.settings.htmlLog.append("MESSAGE: <b>No response was received from the server(").append(AppGlobals.settings.baseUrl).append(")!!</b>").append(AppGlobals.settings.buffer);
                }
            }else{
                AppGlobals.settings.htmlLog.append("CODE: <b>X-APP</b><br>");
                AppGlobals.settings.htmlLog.append("MESSAGE: <b>The app ID is missing.</b>");
            }

        } catch (Exception e) {
            Log.e("API", e.getMessage());

            AppGlobals.settings.htmlLog.append("CODE: <b>X-0013</b><br>");
            ErrorLogger.concat(AppGlobals.settings.htmlLog.append("MESSAGE: <b>"), e.getMessage(), "</b>");
        }

        return arrBranches;
    }


    public final SparseArray saveCardDevice(String co, String branch, CardDevice cardDevice) {
        final String url1 = baseUrl;

        // Prepare Response
        SparseArray map = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        // Keys 0 and 1 carry the code and message. Until a branch overwrites them they hold X-000
        // and "Failed To Connect". Key 2 is set to empty on every path.
        map.put(2, "");

        try {
            // Both IDs must be non-empty before any request is built. Otherwise the call returns
            // X-APP without touching the network.
            if (AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) {
                map.put(0, "X-APP");
                map.put(1, "The app ID is missing.");
                map.put(2, "");
                return map;
            }

            // Only an empty string falls back to the registered client's values. A null argument
            // throws at isEmpty and ends as X-0013, and so does a null AppGlobals.client.
            if (co.isEmpty()) {
                co = AppGlobals.client.street;
            }
            if (branch.isEmpty()) {
                branch = AppGlobals.client.suburb;
            }
            String url = url1 + "V2/LOCAL-TERMINAL-PUT/SAVE_SYSCARDDEVICE";
            RequestParams params = new RequestParams();
            params.put("co", co);
            params.put("branch", branch);
            addDefaultParams(params);
            JSONObject object = buildDbPayload();
            object.put("master", JsonRecords.paymentDeviceToJson(cardDevice));

            JSONObject response = httpClient.postJson(url, params, object.toString());
            if (response != null) {
                if (response.has("CODE")) {
                    // Success means CODE equals "0", compared case-insensitively.
                    boolean isSuccess = response.getString("CODE").equalsIgnoreCase("0");
                    if (isSuccess) {
                        map.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                        map.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));
                        // The trigger is posted only after the server confirms success, never on a
                        // failed or missing reply.
                        postServerTrigger(co, branch, "CARDDEVICE", "UPDATE", "Update Card Device", "", cardDevice.deviceId, cardDevice.bankName, "", "", "");
                    } else {
                        // org.json getString throws when MESSAGE is absent, so a failure reply
                        // without MESSAGE lands in the X-0013 branch instead of the "[CLOUD]"
                        // text.
                        if (!response.getString("MESSAGE").isEmpty()) {
                            map.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                            map.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));
                            map.put(2, "");
                        } else {
                            map.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                            map.put(1, "[CLOUD] No message was received from the server.");
                            map.put(2, "");
                        }
                    }
                } else {
                    // A reply without CODE is handed whole to parseErrorResponse, and its map is
                    // returned in place of this one.
                    return parseErrorResponse(response);
                }
            } else {
                map.put(0, "X-NULL");
                // The text in buffer is appended to the X-NULL message for extra context.
                map.put(1, "No response was received from the server(" + url1 + "V2/)!!" + this.buffer);
                map.put(2, "");
            }
        } catch (SSLException e) {
            // This must stay ahead of the Throwable catch. SSLException is a subclass, and it
            // would otherwise be reported as a generic X-0013.
            ErrorLogger.putMessage(e, ErrorLogger.putCode(map, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", map, 1);
            map.put(2, "");
        } catch (Throwable e) {
            ErrorLogger.putError(map, 0, "X-0013", e, 1);
            map.put(2, "");
        }
        return map;
    }


    public final ArrayList getTimesheetCategories(String co, String branch, String lob) {
        ArrayList items = new ArrayList<>();
        clearLog();

        // Page 0, page maximum 0 and pagination "N" are fixed, so the request is never split into
        // pages.
        int page = 0;
        int pageMax = 0;
        String pagination = "N";
        String keyword = "";
        String code = "";
        try {
            if (AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) {
                // This method reads its URL and client from AppGlobals.settings and writes its
                // messages to that instance's htmlLog, not to this one's.
                AppGlobals.settings.htmlLog.append("CODE: <b>X-APP</b><br>");
                AppGlobals.settings.htmlLog.append("MESSAGE: <b>The app ID is missing.</b>");
                return items;
            }
            String url = AppGlobals.settings.baseUrl + "V2/LOCAL-SVM/SVMTIMESHEETCATS";
            RequestParams params = new RequestParams();
            params.put("co", co);
            params.put("branch", branch);
            params.put("keyword", keyword);
            params.put("lob", lob);
            params.put("code", code);
            params.put("page", String.valueOf(page));
            params.put("pagemax", String.valueOf(pageMax));
            params.put("pagination", pagination);
            addDefaultParams(params);
            JSONObject object = buildDbPayload();
            JsonObject response = AppGlobals.settings.httpClient.postFormForJsonObject(url, params, object.toString());
            // Any CODE other than "0" is logged as X-NULL with the base URL, whatever the server's
            // own code or message was.
            if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                if (response.get("RESULT") instanceof JsonArray) {
                    JsonArray jsonArrays = response.getAsJsonArray("RESULT");
                    for(int i=0; i < jsonArrays.size(); i++){
                        // Gson throws for a non-object element, so the catch block ends the loop.
                        // Categories already added are still returned.
                        JsonObject out = jsonArrays.get(i).getAsJsonObject();
                        if (out != null) {
                            Object master = RecordParsers.parseProductCategory(out);
                            items.add(master);
                        }
                    }
                }
                // Paging details are logged only for a "0" reply.
                logPagingInfo(response);
            } else {
                AppGlobals.settings.htmlLog.append("CODE: <b>X-NULL</b><br>");
                AppGlobals.settings.htmlLog.append("MESSAGE: <b>No response was received from the server(" + AppGlobals.settings.baseUrl + ")!!</b>");
                AppGlobals.settings.htmlLog.append(AppGlobals.settings.buffer);
            }
        } catch (Exception e) {
            Log.e("API", String.valueOf(e.getMessage()));
            AppGlobals.settings.htmlLog.append("CODE: <b>X-0013</b><br>");
            ErrorLogger.concat(AppGlobals.settings.htmlLog.append("MESSAGE: <b>"), e.getMessage(), "</b>");
        }
        return items;
    }


    public final SparseArray updateSystemNumber(HubDatabase dataSource, String co, String branch, String module, String txType, long number) {
        final String url1 = baseUrl;
        SparseArray map = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        map.put(2, "");

        try {
            if (AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) {
                map.put(0, "X-APP");
                map.put(1, "The app ID is missing.");
                map.put(2, "");
                return map;
            }
            String url = url1 + "V2/LOCAL-PUT/UPDATE_SYSNUMBER";
            RequestParams params = new RequestParams();
            params.put("mod", module);
            params.put("txtp", txType);
            // The long is sent as text, so the server sees every digit. The NUMBER read back later
            // is an int.
            params.put("number", String.valueOf(number));
            params.put("co", co);
            params.put("branch", branch);
            addDefaultParams(params);
            JSONObject object = buildDbPayload();

            JSONObject response = httpClient.postJson(url, params, object.toString());
            if (response != null) {
                if (response.has("CODE")) {
                    boolean isSuccess = response.getString("CODE").equalsIgnoreCase("0");
                    if (isSuccess) {
                        map.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                        map.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));
                        NumberSequence master = new NumberSequence();
                        master.module = module;
                        master.txType = txType;
                        master.co = co;
                        master.branch = branch;
                        // Read with optIntIgnoreCase, so a missing or non-numeric NUMBER gives
                        // whatever default that helper returns.
                        master.number = JsonRecords.optIntIgnoreCase(response, "NUMBER");
                        master.description = "";
                        // The local sequence only moves forward: the server's NUMBER is saved only
                        // when it exceeds the number sent. An equal or lower value leaves the
                        // local record alone, yet the call still counts as success.
                        if (master.number > number) {
                            dataSource.saveSysNumber(master);
                        }
                        // The trigger reports the number that was sent, not the NUMBER the server
                        // returned.
                        postServerTrigger(co, branch, "SYSNUMBER", "UPDATE", "Update System Number", "", module, txType, String.valueOf(number), "", "");
                    } else {
                        if (!response.getString("MESSAGE").isEmpty()) {
                            map.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                            map.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));
                            map.put(2, "");
                        } else {
                            map.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                            map.put(1, "[CLOUD] No message was received from the server.");
                            map.put(2, "");
                        }
                    }
                } else {
                    return parseErrorResponse(response);
                }
            } else {
                map.put(0, "X-NULL");
                map.put(1, "No response was received from the server(" + url1 + "V2/)!!" + this.buffer);
                map.put(2, "");
            }
        } catch (SSLException e) {
            // This catch must precede the Throwable catch, or SSL failures lose their protocol
            // hint.
            ErrorLogger.putMessage(e, ErrorLogger.putCode(map, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", map, 1);
            map.put(2, "");
        } catch (Throwable e) {
            ErrorLogger.putError(map, 0, "X-0013", e, 1);
            map.put(2, "");
        }
        return map;
    }


    public final User getSystemUser(String id, String code, String password) {
        final String url1 = this.baseUrl;
        clearLog();
        User model = null;
        try {
            if (AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) {
                htmlLog.append("CODE: <b>X-APP</b><br>");
                htmlLog.append("MESSAGE: <b>The app ID is missing.</b>");
                // Callers get null both here and on any failure below, and must read htmlLog for
                // the reason.
                return null;
            }
            String url = url1 + "V2/LOCAL-AUTH/SYSUSERS";
            RequestParams params = new RequestParams();
            // The arguments are sent in order as co, branch and user.
            params.put("co", id);
            params.put("branch", code);
            params.put("user", password);
            addDefaultParams(params);
            JSONObject object = buildDbPayload();

            // The request goes through AppGlobals.settings.httpClient, while messages go to this
            // instance's htmlLog.
            JSONObject response = AppGlobals.settings.httpClient.postJson(url, params, object.toString());
            if (response != null) {
                // There is no has("CODE") guard here. A reply without CODE throws and is logged as
                // X-0013.
                boolean isSuccess = response.getString("CODE").equalsIgnoreCase("0");
                if (isSuccess) {
                    if (response.get("RESULT") instanceof JSONArray) {
                        JSONArray jsonArray = response.getJSONArray("RESULT");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject out = jsonArray.getJSONObject(i);
                            if (out != null) {
                                // Each entry overwrites the previous one, so only the last user in
                                // RESULT is returned. An empty or non-array RESULT returns null.
                                model = JsonMapper.toUserFromJson(out);
                            }
                        }
                    }
                } else {
                    if (!response.getString("MESSAGE").isEmpty()) {
                        htmlLog.append("CODE: <b>").append(response.getString("CODE")).append("</b><br>");
                        htmlLog.append("MESSAGE: <b>").append(response.getString("MESSAGE")).append("</b>");
                    } else {
                        htmlLog.append("CODE: <b>").append(response.getString("CODE")).append("</b><br>");
                        htmlLog.append("MESSAGE: <b>[CLOUD] No message was received from the server.</b>");
                    }
                }
            } else {
                htmlLog.append("CODE: <b>X-NULL</b><br>");
                htmlLog.append("MESSAGE: <b>No response was received from the server(").append(url1).append(")!!</b>");
                htmlLog.append(this.buffer);
            }
        } catch (Exception e) {
            Log.e("API", String.valueOf(e.getMessage()));
            htmlLog.append("CODE: <b>X-0013</b><br>").append("MESSAGE: <b>").append(e.getMessage()).append("</b>");
        }
        return model;
    }


    public final SparseArray saveTender(String companyId, String storeId, TenderRecord tender) {
        final String url1 = baseUrl;
        SparseArray map = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        map.put(2, "");

        try {
            if (AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) {
                map.put(0, "X-APP");
                map.put(1, "The app ID is missing.");
                map.put(2, "");
                return map;
            }
            String url = url1 + "V2/LOCAL-TERMINAL-PUT/SAVE_SYSTENDER";
            RequestParams params = new RequestParams();
            params.put("co", companyId);
            params.put("branch", storeId);
            addDefaultParams(params);
            JSONObject object = buildDbPayload();
            object.put("master", JsonRecords.tenderToJson(tender));

            JSONObject response = httpClient.postJson(url, params, object.toString());
            if (response != null) {
                if (response.has("CODE")) {
                    boolean isSuccess = response.getString("CODE").equalsIgnoreCase("0");
                    if (isSuccess) {
                        map.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                        map.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));
                        // The trigger runs only on success and carries the tender's code and name.
                        postServerTrigger(companyId, storeId, "TENDER", "UPDATE", "Update Tender", "", tender.code, tender.name, "", "", "");
                    } else {
                        if (!response.getString("MESSAGE").isEmpty()) {
                            map.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                            map.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));
                            map.put(2, "");
                        } else {
                            map.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                            map.put(1, "[CLOUD] No message was received from the server.");
                            map.put(2, "");
                        }
                    }
                } else {
                    return parseErrorResponse(response);
                }
            } else {
                map.put(0, "X-NULL");
                map.put(1, "No response was received from the server(" + url1 + "V2/)!!" + this.buffer);
                map.put(2, "");
            }
        } catch (SSLException e) {
            // Kept before the Throwable catch so SSL failures keep the X-SSL code.
            ErrorLogger.putMessage(e, ErrorLogger.putCode(map, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", map, 1);
            map.put(2, "");
        } catch (Throwable e) {
            ErrorLogger.putError(map, 0, "X-0013", e, 1);
            map.put(2, "");
        }
        return map;
    }


    public final SparseArray updateTillPickups(String companyId, String storeId, String tillNo, String unitId, ArrayList myItems) {
        final String url1 = baseUrl;
        SparseArray map = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        map.put(2, "");

        try {
            if (AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) {
                map.put(0, "X-APP");
                map.put(1, "The app ID is missing.");
                map.put(2, "");
                return map;
            }
            String url = url1 + "V2/LOCAL-TERMINAL-PUT/UPDATE_TILL_PICKUPS";
            RequestParams params = new RequestParams();
            params.put("co", companyId);
            params.put("branch", storeId);
            params.put("tillno", tillNo);
            params.put("cashupno", unitId);
            addDefaultParams(params);
            JSONObject object = buildDbPayload();
            JSONArray jsonArray = new JSONArray();
            // Items are serialized in list order into the "pickups" array.
            for (Object items : myItems) {
                // Every element must be a TillPickup. Any other type throws ClassCastException
                // before the request is sent, and the call ends as X-0013. An empty list posts an
                // empty "pickups" array.
                TillPickup master = (TillPickup) items;
                jsonArray.put(JsonRecords.cashPickupToJson(master));
            }
            object.put("pickups", jsonArray);

            JSONObject response = httpClient.postJson(url, params, object.toString());
            if (response != null) {
                if (response.has("CODE")) {
                    boolean isSuccess = response.getString("CODE").equalsIgnoreCase("0");
                    if (isSuccess) {
                        map.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                        map.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));
                        // The trigger carries tillNo and the cash-up number as its keys.
                        postServerTrigger(companyId, storeId, "PICKUP", "UPDATE", "Update Till Pickups", "", tillNo, unitId, "", "", "");
                    } else {
                        if (!response.getString("MESSAGE").isEmpty()) {
                            map.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                            map.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));
                            map.put(2, "");
                        } else {
                            map.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                            map.put(1, "[CLOUD] No message was received from the server.");
                            map.put(2, "");
                        }
                    }
                } else {
                    return parseErrorResponse(response);
                }
            } else {
                map.put(0, "X-NULL");
                map.put(1, "No response was received from the server(" + url1 + "V2/)!!" + this.buffer);
                map.put(2, "");
            }
        } catch (SSLException e) {
            // Kept before the Throwable catch so SSL failures keep the X-SSL code.
            ErrorLogger.putMessage(e, ErrorLogger.putCode(map, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", map, 1);
            map.put(2, "");
        } catch (Throwable e) {
            ErrorLogger.putError(map, 0, "X-0013", e, 1);
            map.put(2, "");
        }
        return map;
    }


    public final SparseArray loadShopLinks(HubDatabase dataSource, String code) {
        SparseArray map = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        map.put(2, "");

        try {
            // The HTTP client throws SSLException without declaring it.
            if (false) {
                throw (SSLException) null;
            }
            // This call uses its own host (AppGlobals.storefrontUrl) instead of baseUrl and skips the app-ID check.
            String url = AppGlobals.storefrontUrl + "V2/GET-APPSTORE/GENCHAT_SHOPS_LINKS";
            RequestParams params = new RequestParams();
            params.put("keyword", "");
            params.put("shopcode", code);
            params.put("pagination", "N");
            addDefaultParams(params);
            JSONObject object = buildDbPayload();

            JsonObject response = httpClient.postFormForJsonObject(url, params, object.toString());
            if (response != null) {
                if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                    map.put(0, JsonRecords.getStringOrEmpty(response, "CODE"));
                    map.put(1, JsonRecords.getStringOrEmpty(response, "MESSAGE"));
                    if (response.get("RESULT") instanceof JsonArray) {
                        JsonArray jsonArrays = response.getAsJsonArray("RESULT");
                        // Sized to the server's array, one slot per entry in the same order as
                        // RESULT.
                        String[] codes = new String[jsonArrays.size()];
                        for(int i=0; i < jsonArrays.size(); i++){
                            // Gson throws for an element that is not an object, so a malformed
                            // entry ends the loop in the X-0013 branch.
                            JsonObject out = jsonArrays.get(i).getAsJsonObject();
                            if (out != null) {
                                ChatShop master = JsonMapper.parseCodeName(out);
                                // Each shop is saved as soon as it is parsed, so rows written
                                // before a failure remain.
                                dataSource.saveChatShop(master);
                                codes[i] = master.code;
                            }
                        }
                        // This runs only after every entry has been saved. If an exception stops
                        // the loop, nothing is deleted, so a partial result never drops shops the
                        // server still lists. A RESULT that is not an array skips both saving and
                        // deletion.
                        dataSource.deleteChatShopsExcept(codes);
                    }
                } else {
                    // Any CODE other than "0", including a missing one read as empty, is passed to
                    // parseErrorJson, and its map is returned.
                    return parseGsonErrorResponse(response);
                }
            } else {
                map.put(0, "X-NULL");
                map.put(1, "No response was received from the server(api.storefront.example)!!" + this.buffer);
                map.put(2, "");
            }
        } catch (SSLException e) {
            // Kept before the Throwable catch so SSL failures keep the X-SSL code.
            ErrorLogger.putMessage(e, ErrorLogger.putCode(map, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", map, 1);
            map.put(2, "");
        } catch (Throwable e) {
            ErrorLogger.putError(map, 0, "X-0013", e, 1);
            map.put(2, "");
        }
        return map;
    }


    public final ArrayList getOnlineContactChats(String ticket) {
        final String url1 = AppGlobals.messagingUrl;
        ArrayList items = new ArrayList<>();
        clearLog();

        try {
            String url = url1 + "API/V3/CHAT_GET/";
            RequestParams params = new RequestParams();
            params.put("action", "ONLINE_CONTACT_CHATS");
            // Both markers are 0, so the request always starts from the beginning rather than from
            // a last-seen chat.
            params.put("last_id", String.valueOf(0L));
            params.put("last_time", String.valueOf(0L));
            params.put("code", AppGlobals.deviceId);
            params.put("messenger", "ONLINE");
            // The company code sent here is the lastMessage field, not baseUrl-side client data.
            params.put("co", this.lastMessage);
            params.put("usercode", "ONLINE");
            params.put("ticket", ticket);
            params.put("keyword", "");
            // The chat endpoint takes fillDefaultParams in place of addDefaultParams, and it has no
            // app-ID check.
            fillDefaultParams(params);
            JSONObject object = buildDbPayload();

            JSONObject response = httpClient.postAuthorized(url, params, object.toString());
            if (response != null) {
                // A reply without CODE throws here and is logged as X-0013.
                if (response.getString("CODE").equalsIgnoreCase("0")) {
                    if (response.get("CHATS") instanceof JSONArray) {
                        JSONArray jsonArray = response.getJSONArray("CHATS");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject out = jsonArray.getJSONObject(i);
                            if (out != null) {
                                Object message = JsonMapper.parseMessage(out);
                                items.add(message);
                            }
                        }
                    }
                } else {
                    if (!response.getString("MESSAGE").isEmpty()) {
                        htmlLog.append("CODE: <b>").append(response.getString("CODE")).append("</b><br>");
                        htmlLog.append("MESSAGE: <b>").append(response.getString("MESSAGE")).append("</b>");
                    } else {
                        htmlLog.append("CODE: <b>").append(response.getString("CODE")).append("</b><br>");
                        htmlLog.append("MESSAGE: <b>[CLOUD] No message was received from the server.</b>");
                    }
                }
            } else {
                htmlLog.append("CODE: <b>X-NULL</b><br>");
                htmlLog.append("MESSAGE: <b>No response was received from the server(").append(url1).append(")!!</b>");
                htmlLog.append(this.buffer);
            }
        } catch (Exception e) {
            Log.e("API", String.valueOf(e.getMessage()));
            htmlLog.append("CODE: <b>X-0013</b><br>").append("MESSAGE: <b>").append(e.getMessage()).append("</b>");
        }
        return items;
    }


    public final SparseArray updateTillRegistration(String companyId, String storeId, String tillNo, String authId) {
        final String url1 = baseUrl;
        SparseArray map = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        map.put(2, "");

        try {
            // The registration check runs before the app-ID check, so an unregistered device gets
            // its own message even when the IDs are also empty.
            if (AppGlobals.client == null) {
                map.put(0, "X-APP");
                map.put(1, "This device is not registered.");
                map.put(2, "");
                return map;
            }
            if (AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) {
                map.put(0, "X-APP");
                map.put(1, "The app ID is missing.");
                map.put(2, "");
                return map;
            }
            String url = url1 + "V2/LOCAL-PUT/UPDATE_TILL_REG";
            RequestParams params = new RequestParams();
            params.put("co", companyId);
            params.put("branch", storeId);
            params.put("tillno", tillNo);
            params.put("tillmacid", authId);
            addDefaultParams(params);
            JSONObject object = buildDbPayload();

            JSONObject response = httpClient.postJson(url, params, object.toString());
            if (response != null) {
                if (response.has("CODE")) {
                    boolean isSuccess = response.getString("CODE").equalsIgnoreCase("0");
                    if (isSuccess) {
                        map.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                        map.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));
                        // The trigger passes authId before tillNo, the reverse of the request
                        // parameter order.
                        postServerTrigger(companyId, storeId, "TILLREG", "UPDATE", "Update Till Reg", "", authId, tillNo, "", "", "");
                    } else {
                        if (!response.getString("MESSAGE").isEmpty()) {
                            map.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                            map.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));
                            map.put(2, "");
                        } else {
                            map.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                            map.put(1, "[CLOUD] No message was received from the server.");
                            map.put(2, "");
                        }
                    }
                } else {
                    return parseErrorResponse(response);
                }
            } else {
                map.put(0, "X-NULL");
                map.put(1, "No response was received from the server(" + url1 + "V2/)!!" + this.buffer);
                map.put(2, "");
            }
        } catch (SSLException e) {
            // Kept before the Throwable catch so SSL failures keep the X-SSL code.
            ErrorLogger.putMessage(e, ErrorLogger.putCode(map, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", map, 1);
            map.put(2, "");
        } catch (Throwable e) {
            ErrorLogger.putError(map, 0, "X-0013", e, 1);
            map.put(2, "");
        }
        return map;
    }


    public final SparseArray<String> fetchShopTokens(@NonNull final HubDatabase hub, @NonNull final String useShopCode) {
        // Starts as the connection-failure result. Index 2 is set up front so that every return
        // path, including the catches, leaves a value there.
        final SparseArray<String> errorMap = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        errorMap.put(2, "");
        try {
            // The HTTP client throws SSLException without declaring it.
            if (false) {
                throw (SSLException) null;
            }
            //region//POST STORE DATA to CLOUD
            //Create the map which will hold the keys and values for the POST params
            RequestParams postParams = new RequestParams();
            postParams.put("keyword", "");
            postParams.put("shopcode", useShopCode);
            postParams.put("pagination", "N");
            addDefaultParams(postParams); //<------ add default values to request params

            JSONObject jDBJson = buildDbPayload();

            final String HTTPS_URL = AppGlobals.appStoreVendorUrl + "V2/GET-APPSTORE/SHOPTOKENS";
            final JsonObject requestResult = httpClient
                    .postFormForJsonObject(HTTPS_URL, postParams, jDBJson.toString());

            //endregion
            if (requestResult == null) {
                errorMap.put(0, "X-NULL");
                errorMap.put(1, "No response was received from the server(" + "api.vendor.example" + ")!!" + buffer);
                errorMap.put(2, "");

            } else {
                /*
                 * The server answers in this format:
                 * {"CODE":"f000","MESSAGE":" Could not save transactions locally, exception
                 * occurred: 5 ", "RESULT":""}
                 */
                if (JsonRecords.getStringOrEmpty(requestResult, "CODE").equalsIgnoreCase("0")) {
                    //----------return result------------

                    errorMap.put(0, JsonRecords.getStringOrEmpty(requestResult, "CODE"));
                    errorMap.put(1, JsonRecords.getStringOrEmpty(requestResult, "MESSAGE"));

                    //try to parse result
                    //-----------------------------------------------
                    if (requestResult.get("RESULT") instanceof JsonArray) {
                        // If CODE is "0" but RESULT is not an array, nothing is saved or deleted,
                        // and the method returns code "0" with the server message.
                        final JsonArray jsonArray = requestResult.getAsJsonArray("RESULT");
                        String[] customers = new String[jsonArray.size()];
                        JsonObject jo;
                        CustomerRecord2 record;
                        // Devices are saved one by one before the delete step. If an element is
                        // not a JSON object, getAsJsonObject throws, the saved devices stay, and
                        // deleteUnlistedTokens is skipped.
                        for (int i = 0; i < jsonArray.size(); ++i) {
                            jo = jsonArray.get(i).getAsJsonObject();
                            if (jo != null) {
                                record = JsonMapper.parseDevice(jo);
                                hub.saveAppDevice(record);
                                // Stays null at this index if jo is null, and the array still goes
                                // to deleteUnlistedTokens with that gap.
                                customers[i] = record.token;
                            }
                        }
                        // A null AppGlobals.client throws here and is reported as X-0013 after the
                        // devices are already saved.
                        final SiteInfo tmpUser = AppGlobals.client;
                        // Gets every token from this response, scoped to the client's company and
                        // branch.
                        hub.deleteUnlistedTokens(customers, tmpUser.street, tmpUser.suburb);
                        return errorMap;
                    }
                } else {
                    //READ ERROR AND ASSIGN TO ERROR MAP
                    return parseGsonErrorResponse(requestResult);
                }
            }
        } catch (@NonNull final SSLException ex) {
            //write the error to the transaction result map
            ErrorLogger.putMessage(ex, ErrorLogger.putCode(errorMap, 0, "X-SSL"),
                    "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", errorMap, 1);
            errorMap.put(2, "");
        } catch (@NonNull final Throwable ex) {
            // Any other Throwable, including an Error, is recorded under X-0013 at index 0 with
            // its text at index 1.
            ErrorLogger.putError(errorMap, 0, "X-0013", ex, 1);
            errorMap.put(2, "");
        }
        return errorMap;
    }


    public final boolean checkConnection() {
        try {
            final RequestParams postParams = new RequestParams();
            // The only field set here is the current time, formatted with the shared
            // AppGlobals.dateTimeFormat. The JSON body below is empty.
            postParams.put("dto", AppGlobals.dateTimeFormat.format(new Date()));
            addDefaultParams(postParams); //<------ add default values to request params
            final JSONObject jDBJson = new JSONObject();

            //----------------setUrl-----------------------------
            final String HTTPS_URL = AppGlobals.appStoreVendorUrl + "V2/GET-APPSTORE/CHECK";

            final JsonObject result = httpClient
                    .postFormForJsonObject(HTTPS_URL, postParams, jDBJson.toString());
            // Returns true only when a response arrived and its CODE equals "0", ignoring case. A
            // null response or any Exception gives false.
            return (result != null) && JsonRecords.getStringOrEmpty(result, "CODE").equalsIgnoreCase("0");
        } catch (final Exception e) {
            Log.e("API", e.getMessage());
        }
        return false;
    }


    //region Sync Users
    public final SparseArray<String> saveUser(@NonNull final User savedUser, @NonNull final ArrayList<AuditEntry> logs) {
        final String Script_url = baseUrl; //the main Url

        final SparseArray<String> errorMap = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        errorMap.put(2, "");
        try {
            //check for app id
            //-------------------------
            if (AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) {
                // Both the account id and the store id must be non-empty. If either is blank, the
                // method returns X-APP without sending any request.
                errorMap.put(0, "X-APP");
                errorMap.put(1, "The app ID is missing.");
                errorMap.put(2, "");

            } else {
                final String HTTPS_URL = Script_url + "V2/LOCAL-TERMINAL-PUT/SAVE_SYSUSER";
                final RequestParams postParams = new RequestParams();
                addDefaultParams(postParams); //<------ add default values to request params

                final JSONObject jDBJson = buildDbPayload();

                final JSONObject jUser = JsonRecords.userToJson(savedUser);
                jDBJson.put("master", jUser);

                // An empty logs list still sends "audits" as an empty array.
                final JSONArray array = new JSONArray();
                JSONObject next;
                for (final AuditEntry order : logs) {
                    next = JsonRecords.auditLogToJson(order);
                    array.put(next);
                }
                jDBJson.put("audits", array);

                final JSONObject result = httpClient.postJson(HTTPS_URL, postParams, jDBJson.toString());
                if (result == null) {
                    //return the map with error
                    errorMap.put(0, "X-NULL");
                    errorMap.put(1, "No response was received from the server(" + Script_url + "V2/)!!" + buffer);
                    errorMap.put(2, "");

                } else {
                    //READ CODE AND MESSAGE-----------------------------------------------------
                    if (result.has("CODE")) {
                        // org.json getString throws if the key is missing. So a non-zero CODE with
                        // no MESSAGE key goes to the Throwable catch as X-0013 and never reaches
                        // the "No message" branch.
                        if (result.getString("CODE")
                                .equalsIgnoreCase("0")) {
                            //----------return result------------

                            errorMap.put(0, JsonRecords.optStringIgnoreCase(result, "CODE"));
                            // On success the server trigger is posted before returning. Nothing
                            // here checks the trigger's outcome, so it cannot change this result.
                            errorMap.put(1, JsonRecords.optStringIgnoreCase(result, "MESSAGE"));

                            //notify the server of the user update
                            //----------------------------
                            postServerTrigger(
                                    savedUser.defaultCompany, savedUser.defaultBranch, "USER",
                                    "UPDATE", "Update Users",
                                    "", savedUser.userCode,
                                    savedUser.fullName,
                                    "", "", "");


                            //return
                            return errorMap;
                        } else if (!result.getString("MESSAGE").isEmpty()) {
                            //return the map with error
                            errorMap.put(0, JsonRecords.optStringIgnoreCase(result, "CODE"));
                            errorMap.put(1, JsonRecords.optStringIgnoreCase(result, "MESSAGE"));
                            errorMap.put(2, "");
                        } else {
                            //return the map with error
                            errorMap.put(0, JsonRecords.optStringIgnoreCase(result, "CODE"));
                            errorMap.put(1, "[CLOUD] No message was received from the server.");
                            errorMap.put(2, "");

                        }
                    } else {
                        // A response with no CODE key is handed to parseErrorResponse, and that
                        // map replaces errorMap as the result.
                        return parseErrorResponse(result);
                    }
                    //------------------------------------------------------------------
                }
            }
        } catch (@NonNull final SSLException ex) {
            //write the error to the transaction result map
            ErrorLogger.putMessage(ex, ErrorLogger.putCode(errorMap, 0, "X-SSL"),
                    "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", errorMap, 1);
            errorMap.put(2, "");
        } catch (@NonNull final Throwable ex) {
            ErrorLogger.putError(errorMap, 0, "X-0013", ex, 1);
            errorMap.put(2, "");
        }
        return errorMap;
    }


    //endregion
    //region Check Device
    public final SparseArray<String> checkUserApp(@NonNull final SiteInfo site, @NonNull final String UserOrAccount) {
        final SparseArray<String> errorMap = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        errorMap.put(2, "");

        try {

            final RequestParams postParams = new RequestParams();
            postParams.put("main-app-id", AppGlobals.accountId);
            postParams.put("main-customer-no", site.countryCode);
            postParams.put("main-co", site.street);
            postParams.put("main-branch", site.suburb);
            postParams.put("main-usercode", UserOrAccount);
            postParams.put("main-link-type", "USER");
            postParams.put("main-account", "");
            // The timeout value is sent as the form field "120". It is not applied to the HTTP
            // call here.
            postParams.put("timeout", String.valueOf(120));
            addDefaultParams(postParams);

            final JSONObject jDBJson = new JSONObject();

            //----------------setUrl-----------------------------
            final String HTTPS_URL = AppGlobals.appStoreVendorUrl + "V2/PUT-APPSTORE/CHECK-USER-APP";

            final JsonObject result = httpClient
                    .postGson(HTTPS_URL, postParams, jDBJson.toString());
            if (result == null) {
                //return the map with error
                errorMap.put(0, "X-NULL");
                errorMap.put(1, "Couldn't connect to the server. Please try again." + buffer);
                errorMap.put(2, "");
            } else {
                //READ CODE AND MESSAGE-----------------------------------------------------
                if (result.has("CODE")) {
                    if (JsonRecords.getStringOrEmpty(result, "CODE")
                            .equalsIgnoreCase("0")) {
                        // On success, index 2 is REQUEST_RESULT, index 3 REQUEST_RESULT_TIME and
                        // index 4 REQUEST_RESULT_DEVICE_TOKEN. Any of them is "" when absent.
                        errorMap.put(0, JsonRecords.getStringOrEmpty(result, "CODE"));
                        errorMap.put(1, JsonRecords.getStringOrEmpty(result, "MESSAGE"));
                        errorMap.put(2, JsonRecords.getStringOrEmpty(result, "REQUEST_RESULT"));
                        errorMap.put(3, JsonRecords.getStringOrEmpty(result, "REQUEST_RESULT_TIME"));
                        errorMap.put(4, JsonRecords.getStringOrEmpty(result, "REQUEST_RESULT_DEVICE_TOKEN"));
                        return errorMap;
                    } else if (!JsonRecords.getStringOrEmpty(result, "MESSAGE").isEmpty()) {
                        //return the map with error
                        errorMap.put(0, JsonRecords.getStringOrEmpty(result, "CODE"));
                        errorMap.put(1, JsonRecords.getStringOrEmpty(result, "MESSAGE"));
                        errorMap.put(2, "");
                    } else {
                        //return the map with error
                        errorMap.put(0, JsonRecords.getStringOrEmpty(result, "CODE"));
                        errorMap.put(1, "[CLOUD] No message was received from the server.");
                        errorMap.put(2, "");
                    }
                } else {
                    // Only a response with no CODE key reaches parseGsonErrorResponse. A CODE with no
                    // MESSAGE gets the fixed "[CLOUD]" text instead.
                    return parseGsonErrorResponse(result);
                }
                //------------------------------------------------------------------
            }
        } catch (@NonNull final Exception ex) {
            // Only Exceptions are caught here, so an Error thrown during the call propagates to
            // the caller.
            ErrorLogger.putError(errorMap, 0, "X-0013", ex, 1);
            errorMap.put(2, "");
        }
        return errorMap;
    }


    //endregion
    //------------CREATE NEW TERMINAL-----------------
    public final SparseArray<String> createBranch(@NonNull final SiteInfo site, @NonNull final String Branch, @NonNull final String Name, @NonNull final String LicCompany
            , @NonNull final String LicBranch, @NonNull final String BranchPhone
            , @NonNull final String BranchEmail, @NonNull final String BranchAddress, @NonNull final String BranchOwnerUser
            , @NonNull final String ownerGroup, @NonNull final String Included
            , final int maxUsers) {
        // This is an alias of the shared htmlLog field, so the invalid-profile entry accumulates
        // across calls.
        final StringBuilder errorLog = htmlLog;

        final SparseArray<String> errorMap = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        errorMap.put(2, "");
        try {
            //region CHECK APP ID
            //---- CHECK APP ID--------------------------
            if (AppGlobals.accountId.isEmpty()) {
                errorMap.put(0, "X-APP");
                errorMap.put(1, "The app ID is missing.");
                errorMap.put(2, "");
                return errorMap;
            }

            //CHECK THE APP PROFILE
            //-------------------------------
            if ((site.countryCode == null) || site.countryCode.isEmpty()) {
                // A null or empty customer number stops the method before any request. The result
                // is code X-000 plus an HTML entry in htmlLog.
                errorLog.append("CODE: <b>").append("X-0013").append("</b><br>")
                        .append("MESSAGE: <b>").append("This app profile is not valid.").append("</b>");
                //
                errorMap.put(0, "X-000");
                errorMap.put(1, "This app profile is not valid.");
                errorMap.put(2, "");
                return errorMap;
            }
            //endregion
            //region ---- MAIN INFORMATION ---------------------
            final String SCRIPT_HOST = site.email + site.phone + "/";
            final String BASE_HOST = site.phone;
            //endregion
            //region ---- Prepare Database info------
            final JSONObject jDBJson = buildDbPayload();
            // The site's database connection details are sent as the "db" object inside the JSON
            // body.
            final JSONObject jdbInfo = new JSONObject();
            jdbInfo.put("db_host", site.notes);
            jdbInfo.put("db_port", site.manager);
            jdbInfo.put("db_name", site.fax);
            jdbInfo.put("db_user", site.contact);
            jdbInfo.put("db_pwd", site.openingHours);
            jDBJson.put("db", jdbInfo);

            final String HTTPS_URL = SCRIPT_HOST + "V2/Local-TERMINAL-PUT/NEW_BRANCH";
            final RequestParams postParams = new RequestParams();
            postParams.put("code", Branch);  // Branch
            postParams.put("ignore_branch_check", "N");
            postParams.put("name", Name); //name
            postParams.put("target_co", LicCompany); //target co
            postParams.put("target", LicBranch); //target or branch
            postParams.put("phone", BranchPhone); //phone number
            postParams.put("email", BranchEmail); //email
            postParams.put("address", BranchAddress); //address
            postParams.put("owner_name", BranchOwnerUser);//owner name
            postParams.put("owner_usergroup", ownerGroup); //user group name
            postParams.put("import_stock", Included);
            // Sent as a decimal string. Nothing here checks for zero or negative values.
            postParams.put("max_users", String.valueOf(maxUsers));

            // The branch and company fields are sent empty; the target is carried by target_co and
            // target.
            postParams.put("branch", "");
            postParams.put("co", "");
            postParams.put("dto", AppGlobals.dateTimeFormat.format(new Date()));

            addDefaultParams(postParams);
            //endregion
            //----POST INFORMATION TO SERVER
            final JsonObject result = httpClient
                    .postForJsonObject(site, HTTPS_URL, postParams, jDBJson.toString());
            if (result == null) {
                //return the map with error
                errorMap.put(0, "X-NULL");
                errorMap.put(1, "No response was received from the server(" + BASE_HOST + ")!!" + buffer);
                errorMap.put(2, "");
                return errorMap;
            } else {
                //READ CODE AND MESSAGE-----------------------------------------------------
                final String code = JsonRecords.getStringOrEmpty(result, "CODE");
                final String message = JsonRecords.getStringOrEmpty(result, "MESSAGE");

                // The server's CODE and MESSAGE are returned as they are, success or not. The
                // caller must check index 0 for "0".
                errorMap.put(0, code);
                errorMap.put(1, message);
                errorMap.put(2, "");
                return errorMap;
            }
        } catch (@NonNull final Exception Script_error) {
            //region//------display error---------------
            errorMap.put(1, ErrorLogger.putCode(errorMap, 0, "X-SSL").append(Script_error.getMessage())
                    .append("<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).").toString());
            // Every Exception in this method, not only SSL ones, is handled by the catch above and
            // coded X-SSL. Only Errors reach the Throwable catch below.
            errorMap.put(2, "");
            //endregion
        } catch (@NonNull final Throwable ex) {
            ErrorLogger.putError(errorMap, 0, "X-0013", ex, 1);
            errorMap.put(2, "");
        }
        return errorMap;
    }


    //---------END NEW TERMINAL----------------------
    //---------Check version----------------------

    /**
     * @noinspection TryWithIdenticalCatches
     */
    public final SparseArray<String> checkAppVersion(@NonNull final HubDatabase hub, @NonNull final String AppId) {
        final SparseArray<String> errorMap = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        errorMap.put(2, "");
        try {
            // The HTTP client throws SSLException without declaring it.
            if (false) {
                throw (SSLException) null;
            }
            //-----------------------------------------
            if (AppId.isEmpty()) {
                errorMap.put(0, "X-APP");
                errorMap.put(1, "The app ID is missing.");
                errorMap.put(2, "");
                return errorMap;
            }
            final RequestParams postParams = new RequestParams();
            postParams.put("app_id", AppId); //<---- the app id is passed as a param

            addDefaultParams(postParams);

            final JSONObject jDBJson = buildDbPayload();

            //----------------setUrl------------------------------------------------------------------
            final String HTTPS_URL = AppGlobals.appStoreVendorUrl + "V2/GET-APPSTORE/APP_VERSION";

            final JsonObject result = httpClient.postFormForJsonObject(HTTPS_URL, postParams, jDBJson.toString());
            if (result == null) {
                //return the map with error
                errorMap.put(0, "X-NULL");
                errorMap.put(1, "No response was received from the server(" + "api.vendor.example" + ")!!" + buffer);
                errorMap.put(2, "");
                return errorMap;
            } else {
                //READ CODE AND MESSAGE-----------------------------------------------------
                final String code = JsonRecords.getStringOrEmpty(result, "CODE"),
                        message = JsonRecords.getStringOrEmpty(result, "MESSAGE");
                //result will be parsed
                //====================================
                final String latestVersion = JsonRecords.getStringOrEmpty(result, "VERSION");
                final String latestReviewVersion = JsonRecords.getStringOrEmpty(result, "REVIEW_VERSION");
                final String url = JsonRecords.getStringOrEmpty(result, "URL");
                final String critical = JsonRecords.getStringOrEmpty(result, "CRITICAL");
                final String notes = JsonRecords.getStringOrEmpty(result, "NOTES");
                final String platformVer = JsonRecords.getStringOrEmpty(result, "MIN_PLATFORM_VERSION");
                final String androidLink = JsonRecords.getStringOrEmpty(result, "APPLINK");
                final String iosLink = JsonRecords.getStringOrEmpty(result, "IOSLINK");

                if (code.equalsIgnoreCase("0")) {
                    // Parameter 101 is written to both the database and the in-memory settings
                    // before the result map is filled. So if saving the notes below throws, 101 is
                    // already updated even though the caller gets X-0013.
                    hub.updateSysParamValue(101, latestVersion);
                    AppGlobals.settingsMap.put(101, latestVersion);

                    //set parameter 891 to "N" when the server version is newer than the app's or empty
                    try {
                        // The first string holds the server's version and the second the app's
                        // own, both with the dots removed. For example, server "1.2.3" becomes 123
                        // and app "1.2.2" becomes 122; 123 > 122, so 891 is set. Dropping the dots
                        // means "1.10.0" (1100) counts as newer than "1.9.9" (199).
                        final String trimmedCurrentVersion = latestVersion.replaceAll("\\.", "");
                        final String trimmedLatestVersion = AppGlobals.appVersion.replaceAll("\\.", "");
                        if ((AppUtils.parseAmount(trimmedCurrentVersion) > AppUtils.parseAmount(trimmedLatestVersion)) || latestVersion.isEmpty()) {
                            hub.updateSysParamValue(891, "N");
                            AppGlobals.settingsMap.put(891, "N");
                        }
                    } catch (@NonNull final Exception e) {
                        // A failed parse or a null app version only affects 891. It is logged
                        // here, and the method still goes on to fill the result map.
                        e.fillInStackTrace();
                        Log.e("CLOUD-CLIENT", "CheckVersion failed", e);
                    }
                } else if (!message.isEmpty()) {
                    errorMap.put(0, code);
                    errorMap.put(1, message);
                    errorMap.put(2, "");
                    return errorMap;
                } else {
                    errorMap.put(0, code);
                    errorMap.put(1, "[CLOUD] No error description was received from the server.");
                    errorMap.put(2, "");
                    return errorMap;
                }

                // Only the CODE "0" branch reaches this point, because both other branches return
                // early. A missing CODE reads as "" and ends in the error branches.
                errorMap.put(0, code);
                errorMap.put(1, message);

                // Result layout for callers: 2 version, 3 Android link, 4 iOS link, 5 url, 6
                // review version, 7 minimum platform version, 8 critical flag, 9 notes. A field
                // missing from the response is stored as "".
                errorMap.put(2, latestVersion);
                errorMap.put(3, androidLink);
                errorMap.put(4, iosLink);
                errorMap.put(5, url);
                errorMap.put(6, latestReviewVersion);
                errorMap.put(7, platformVer);
                errorMap.put(8, critical);
                errorMap.put(9, notes);
                //try to parse result
                //-----------------------------------------------
                if (result.get("RESULT") instanceof JsonArray) {
                    // Version notes are saved one by one. If an element throws partway through,
                    // the earlier notes stay saved and index 0 and index 1 are overwritten by the
                    // Throwable catch.
                    final JsonArray jsonArray = result.getAsJsonArray("RESULT");
                    JsonObject jo;
                    AppVersionNote versionNote;
                    for (int i = 0; i < jsonArray.size(); ++i) {
                        jo = jsonArray.get(i).getAsJsonObject();
                        if (jo != null) {
                            versionNote = RecordParsers.parseAppInfo(jo);
                            versionNote.appId = AppId;
                            hub.saveAppVersionNote(versionNote, false);
                        }
                    }
                }
            }
        } catch (@NonNull final SSLException ex) {
            //write the error to the transaction result map
            ErrorLogger.putMessage(ex, ErrorLogger.putCode(errorMap, 0, "X-SSL"),
                    "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", errorMap, 1);
            errorMap.put(2, "");
        } catch (@NonNull final Throwable ex) {
            ErrorLogger.putError(errorMap, 0, "X-0013", ex, 1);
            errorMap.put(2, "");
        }
        return errorMap;
    }

//-------CHECK APP VERSION-----------------------------------

    //----------CHECK VERSION NOTES---------------------------

    public final void fetchAppNotes(@NonNull final HubDatabase hub, @NonNull final String AppId, @NonNull final String AppVer, final int LastLineNo) {

        final SparseArray<String> errorMap = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        errorMap.put(2, "");
        try {
            // The HTTP client throws SSLException without declaring it.
            if (false) {
                throw (SSLException) null;
            }
            //-----------------------------------------
            if (AppId.isEmpty()) {
                errorMap.put(0, "X-APP");
                errorMap.put(1, "The app ID is missing.");
                errorMap.put(2, "");

                return;
            }
            final RequestParams postParams = new RequestParams();
            postParams.put("app_id", AppId); //<---- the app id is passed as a param
            postParams.put("app_ver", AppVer);
            // The last line number is sent as a decimal string together with the app version.
            postParams.put("last_lineno", String.valueOf(LastLineNo));

            addDefaultParams(postParams);

            final JSONObject jDBJson = buildDbPayload();

            //----------------setUrl------------------------------------------------------------------
            final String HTTPS_URL = AppGlobals.appStoreVendorUrl + "V2/GET-APPSTORE/APP_NOTES";

            final JsonObject result = httpClient.postFormForJsonObject(HTTPS_URL, postParams, jDBJson.toString());
            if (result == null) {
                //return the map with error
                errorMap.put(0, "X-NULL");
                errorMap.put(1, "No response was received from the server(" + "api.vendor.example" + ")!!" + buffer);
                errorMap.put(2, "");
            } else {
                //READ CODE AND MESSAGE-----------------------------------------------------
                if (JsonRecords.getStringOrEmpty(result, "CODE")
                        .equalsIgnoreCase("0")) {
                    //----------return result------------

                    errorMap.put(0, JsonRecords.getStringOrEmpty(result, "CODE"));
                    errorMap.put(1, JsonRecords.getStringOrEmpty(result, "MESSAGE"));

                    //try to parse result
                    //-----------------------------------------------
                    if (result.get("RESULT") instanceof JsonArray) {
                        final JsonArray jsonArray = result.getAsJsonArray("RESULT");
                        JsonObject jo;
                        AppVersionNote versionNote;
                        for (int i = 0; i < jsonArray.size(); ++i) {
                            jo = jsonArray.get(i).getAsJsonObject();
                            if (jo != null) {
                                versionNote = RecordParsers.parseAppInfo(jo);
                                versionNote.appId = AppId;
                                hub.saveAppVersionNote(versionNote, false);
                            }
                        }
                    }
                } else {
                    //READ ERROR AND ASSIGN TO ERROR MAP
                    parseGsonErrorResponse(result);

                    return;
                }
            }
        } catch (@NonNull final SSLException ex) {
            //write the error to the transaction result map
            ErrorLogger.putMessage(ex, ErrorLogger.putCode(errorMap, 0, "X-SSL"),
                    "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", errorMap, 1);
            errorMap.put(2, "");
        } catch (@NonNull final Throwable ex) {
            ErrorLogger.putError(errorMap, 0, "X-0013", ex, 1);
            errorMap.put(2, "");
        }
    }

    //----------END CHECK VERSION NOTES---------------------------

    public final void removeDuplicateTransactions(@NonNull final String TypeOfDoc) {
        final String Script_url = baseUrl; //the main Url

        final SparseArray<String> errorMap = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        errorMap.put(2, "");
        try {
            //check for app id
            //-------------------------
            if (AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) {
                errorMap.put(0, "X-APP");
                errorMap.put(1, "The app ID is missing.");
                errorMap.put(2, "");

            } else {
                final String HTTPS_URL = Script_url + "V2/LOCAL-TERMINAL-PUT/REMOVE_DUPLICATE_TXANS";
                final RequestParams postParams = new RequestParams();
                //request parameters-------------------------
                postParams.put("type", TypeOfDoc);
                //default postParams---------------
                addDefaultParams(postParams);

                final JSONObject jDBJson = buildDbPayload();
                // Success does not return early here; it falls through to the end of this void
                // method.
                final JSONObject result = httpClient.postJson(HTTPS_URL, postParams, jDBJson.toString());
                if (result == null) {
                    //return the map with error
                    errorMap.put(0, "X-NULL");
                    errorMap.put(1, "No response was received from the server(" + Script_url + "V2/)!!" + buffer);
                    errorMap.put(2, "");

                } else {
                    //READ CODE AND MESSAGE-----------------------------------------------------
                    if (result.has("CODE")) {
                        if (result.getString("CODE")
                                .equalsIgnoreCase("0")) {
                            //----------return result------------

                            errorMap.put(0, JsonRecords.optStringIgnoreCase(result, "CODE"));
                            errorMap.put(1, JsonRecords.optStringIgnoreCase(result, "MESSAGE"));

                        } else if (!result.getString("MESSAGE").isEmpty()) {
                            //return the map with error
                            errorMap.put(0, JsonRecords.optStringIgnoreCase(result, "CODE"));
                            errorMap.put(1, JsonRecords.optStringIgnoreCase(result, "MESSAGE"));
                            errorMap.put(2, "");
                        } else {
                            //return the map with error
                            errorMap.put(0, JsonRecords.optStringIgnoreCase(result, "CODE"));
                            errorMap.put(1, "[CLOUD] No message was received from the server.");
                            errorMap.put(2, "");
                        }
                    } else {
                        // The map from parseErrorResponse is dropped, as in fetchAppNotes.
                        parseErrorResponse(result);

                        return;
                    }
                    //------------------------------------------------------------------
                }
            }
        } catch (@NonNull final SSLException ex) {
            //write the error to the transaction result map
            ErrorLogger.putMessage(ex, ErrorLogger.putCode(errorMap, 0, "X-SSL"),
                    "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", errorMap, 1);
            errorMap.put(2, "");
        } catch (@NonNull final Throwable ex) {
            ErrorLogger.putError(errorMap, 0, "X-0013", ex, 1);
            errorMap.put(2, "");
        }
    }


    public final void releaseLicense(final SiteInfo site, final int minutes) {
        final SparseArray<String> errorMap = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        errorMap.put(2, "");

        try {
            //------check site----------------------
            if (site == null) {
                // A null site gets the same X-APP code and text as a missing app id, and no
                // request is made.
                errorMap.put(0, "X-APP");
                errorMap.put(1, "The app ID is missing.");
                errorMap.put(2, "");
                return;
            }

            // Same concatenation rule as createBranch: protocol must end with its separator and
            // host must not end with "/".
            final String url = site.email + site.phone + "/";

            //account_api------------------------------------------------
            final String HTTPS_URL = url + "V2/LOCAL-AUTH/RELEASE_LICENSE";
            //request postParams--------------------------------------------
            final RequestParams postParams = new RequestParams();
            postParams.put("client", site.countryCode);
            // Type is fixed at "2". The minutes are sent as a decimal string.
            postParams.put("type", "2");
            postParams.put("min", String.valueOf(minutes));
            //default postParams-------------
            addDefaultParams(postParams);

            //post the license release to the server-----------------------
            final JSONObject jDBJson = buildDbPayload();
            final JSONObject jResult = httpClient.postJson(HTTPS_URL, postParams, jDBJson.toString());
            if (jResult == null) {
                //return the map with error
                errorMap.put(0, "X-NULL");
                errorMap.put(1, "No response was received from the server(" + url + "V2/)!!" + buffer);
                errorMap.put(2, "");
                return;
            } else {
                //READ CODE AND MESSAGE-----------------------------------------------------
                if (jResult.has("CODE")) {
                    // Any CODE is copied, whether it signals success or failure. The response is
                    // only treated as an error response when CODE is missing.
                    errorMap.put(0, JsonRecords.optStringIgnoreCase(jResult, "CODE"));
                    errorMap.put(1, JsonRecords.optStringIgnoreCase(jResult, "MESSAGE"));
                    errorMap.put(2, "");
                } else {
                    //READ ERROR AND ASSIGN TO ERROR MAP
                    parseErrorResponse(jResult);

                    return;
                }
                //------------------------------------------------------------------
            }
        } catch (@NonNull final SSLException ex) {
            //write the error to the transaction result map
            ErrorLogger.putMessage(ex, ErrorLogger.putCode(errorMap, 0, "X-SSL"),
                    "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", errorMap, 1);
            errorMap.put(2, "");
        } catch (@NonNull final Exception ex) {
            ErrorLogger.putError(errorMap, 0, "X-0013", ex, 1);
            errorMap.put(2, "");
        }
    }


    /**
     * Asks the site's server for a licence for this device and user (LOCAL-AUTH/LICENSE), built
     * as releaseLicense. Key 0 holds the server's CODE ("0" when granted), key 1 its MESSAGE.
     */
    public final SparseArray<String> checkLicense(final SiteInfo site, final String userName) {
        final SparseArray<String> errorMap = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        errorMap.put(2, "");
        try {
            if (site == null) {
                errorMap.put(0, "X-APP");
                errorMap.put(1, "The app ID is missing.");
                return errorMap;
            }
            final String url = site.email + site.phone + "/";
            final RequestParams postParams = new RequestParams();
            postParams.put("client", site.countryCode);
            postParams.put("type", "2");
            postParams.put("user", userName);
            addDefaultParams(postParams);
            final JSONObject jResult = httpClient.postJson(url + "V2/LOCAL-AUTH/LICENSE", postParams, buildDbPayload().toString());
            if (jResult == null) {
                errorMap.put(0, "X-NULL");
                errorMap.put(1, "No response was received from the server(" + url + "V2/)!!" + buffer);
            } else if (jResult.has("CODE")) {
                errorMap.put(0, JsonRecords.optStringIgnoreCase(jResult, "CODE"));
                errorMap.put(1, JsonRecords.optStringIgnoreCase(jResult, "MESSAGE"));
            } else {
                return parseErrorResponse(jResult);
            }
        } catch (@NonNull final SSLException ex) {
            ErrorLogger.putMessage(ex, ErrorLogger.putCode(errorMap, 0, "X-SSL"),
                    "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", errorMap, 1);
        } catch (@NonNull final Exception ex) {
            ErrorLogger.putError(errorMap, 0, "X-0013", ex, 1);
        }
        return errorMap;
    }

    /** True when the server answers a query (LOCAL-GET/QUERY) with CODE "0". */
    public final boolean isServerReachable() {
        JsonObject answer = runQuery("SELECT 1", "SYS", "");
        return answer != null && JsonRecords.getStringOrEmpty(answer, "CODE").equals("0");
    }


    //region Sync Users
    public final SparseArray<String> savePassword(@NonNull final User savedUser, @NonNull final ArrayList<AuditEntry> logs) {
        final String Script_url = baseUrl; //the main Url

        final SparseArray<String> errorMap = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        errorMap.put(2, "");
        try {
            //check for app id
            //-------------------------
            if (AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) {
                errorMap.put(0, "X-APP");
                errorMap.put(1, "The app ID is missing.");
                errorMap.put(2, "");

            } else {
                final String HTTPS_URL = Script_url + "V2/LOCAL-AUTH/SAVE_PWD";
                final RequestParams postParams = new RequestParams();
                //request parameters
                postParams.put("user", savedUser.userCode);
                // The credentials are sent as form fields. The audit entries travel in the JSON
                // body.
                postParams.put("pwd", savedUser.password);
                postParams.put("defco", savedUser.defaultCompany);
                postParams.put("defbranch", savedUser.defaultBranch);

                //default postParams---------------
                addDefaultParams(postParams);

                final JSONObject jDBJson = buildDbPayload();
                // As in saveUser, an empty logs list still sends "audits" as an empty array.
                final JSONArray array = new JSONArray();
                JSONObject next;
                for (final AuditEntry order : logs) {
                    next = JsonRecords.auditLogToJson(order);
                    array.put(next);
                }
                jDBJson.put("audits", array);

                final JSONObject result = httpClient.postJson(HTTPS_URL, postParams, jDBJson.toString());
                if (result == null) {
                    //return the map with error
                    errorMap.put(0, "X-NULL");
                    errorMap.put(1, "No response was received from the server(" + Script_url + "V2/)!!" + buffer);
                    errorMap.put(2, "");

                } else {
                    //READ CODE AND MESSAGE-----------------------------------------------------
                    if (result.has("CODE")) {
                        // If MESSAGE is missing, getString throws, so a failing CODE without it
                        // lands in the Throwable catch.
                        if (result.getString("CODE")
                                .equalsIgnoreCase("0")) {
                            //----------return result------------

                            errorMap.put(0, JsonRecords.optStringIgnoreCase(result, "CODE"));
                            errorMap.put(1, JsonRecords.optStringIgnoreCase(result, "MESSAGE"));

                            //notify the server of the user update
                            //----------------------------
                            postServerTrigger(
                                    savedUser.defaultCompany, savedUser.defaultBranch, "USER",
                                    "UPDATE", "Update Users",
                                    "", savedUser.userCode,
                                    savedUser.fullName,
                                    "", "", "");
                            //return
                            return errorMap;
                        } else if (!result.getString("MESSAGE").isEmpty()) {
                            //return the map with error
                            errorMap.put(0, JsonRecords.optStringIgnoreCase(result, "CODE"));
                            errorMap.put(1, JsonRecords.optStringIgnoreCase(result, "MESSAGE"));
                            errorMap.put(2, "");
                        } else {
                            //return the map with error
                            errorMap.put(0, JsonRecords.optStringIgnoreCase(result, "CODE"));
                            errorMap.put(1, "[CLOUD] No message was received from the server.");
                            errorMap.put(2, "");

                        }
                    } else {
                        // A response with no CODE key returns the map built by parseErrorResponse
                        // instead of errorMap.
                        return parseErrorResponse(result);
                    }
                    //------------------------------------------------------------------
                }
            }
        } catch (@NonNull final SSLException ex) {
            //write the error to the transaction result map
            ErrorLogger.putMessage(ex, ErrorLogger.putCode(errorMap, 0, "X-SSL"),
                    "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", errorMap, 1);
            errorMap.put(2, "");
        } catch (@NonNull final Throwable ex) {
            ErrorLogger.putError(errorMap, 0, "X-0013", ex, 1);
            errorMap.put(2, "");
        }
        return errorMap;
    }

  public final StringBuilder secondaryBuffer = new StringBuilder();

  public final String serverUrl;


  /** Saves a user shift through the SAVE_SYSUSERSHIFT terminal endpoint. */
  public final SparseArray saveUserShift(final ShiftRecord entity) {
    final String baseUrl = this.serverUrl;
    // Defaults mean any path that sets nothing reports X-000 "Failed To Connect". Slot 0 holds the
    // code, slot 1 the message and slot 2 an extra value, which is set to "" so callers can always
    // read it.
    final SparseArray result = ResultFactory.create("X-000", 0,
            1, "Failed To Connect");
    result.put(2, "");
    try {
      // The HTTP client throws SSLException without declaring it.
      if (false) {
        throw (SSLException) null;
      }
      // --- Pre-flight: the app ID must be set before any request ---
      if (AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) {
        result.put(0, "X-APP");
        result.put(1, "The app ID is missing.");
        result.put(2, "");
        return result;
      }

      final String url = baseUrl + "V2/LOCAL-TERMINAL-PUT/SAVE_SYSUSERSHIFT";
      final RequestParams params = new RequestParams();
      CloudApi.fillDefaultParams(params);

      final JSONObject jsonParams = CloudApi.buildDbPayload();
      // The shift record goes under "master" inside the database payload.
      jsonParams.put("master", JsonRecords.userShiftToJson(entity));

      final JSONObject response =
              this.httpClient.postJson(url, params, jsonParams.toString());
      if (response != null) {
        if (response.has("CODE")) {
          // Success is a CODE of "0", compared ignoring case. If MESSAGE is absent on the failure
          // path, getString throws and the outer catch reports X-0013.
          if (response.getString("CODE").equalsIgnoreCase("0")) {
            result.put(0, JsonRecords.optStringIgnoreCase
                    (response, "CODE"));
            result.put(1, JsonRecords.optStringIgnoreCase
                    (response, "MESSAGE"));
            // The server trigger is posted only after the server reports CODE 0.
            postServerTrigger(entity.company, entity.branch, "USERSHIFT", "UPDATE",
                    "Update User Shift", "", entity.shiftCode, entity.auditDetail,
                    entity.auditOldValue, entity.auditNewValue, entity.auditNote);
          } else {
            if (!response.getString("MESSAGE").isEmpty()) {
              result.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
              result.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));
              result.put(2, "");
            } else {
              result.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
              result.put(1, "[CLOUD] No message was received from the server.");
              result.put(2, "");
            }
          }
        } else {
          // With no CODE key, the parsed error result is returned in place of the prepared one.
          return CloudApi.parseErrorResponse(response);
        }
      } else {
        result.put(0, "X-NULL");
        // The tried base URL and the contents of buffer are appended to the message.
        result.put(1, "No response was received from the server(" + baseUrl + "V2/)!!" + this.buffer);
        result.put(2, "");
      }
    } catch (SSLException e) {
      ErrorLogger.putMessage(e, ErrorLogger.putCode(result, 0, "X-SSL"),
              "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).",
              result, 1);
      result.put(2, "");
    } catch (Throwable t) {
      ErrorLogger.putError(result, 0, "X-0013", t, 1);
      result.put(2, "");
    }
    return result;
  }


  /** Asks the server to repair the terminal database (FIX_DB). */
  public final void fixDatabase() {
    final String baseUrl = this.serverUrl;
    final SparseArray result = ResultFactory.create("X-000", 0,
            1, "Failed To Connect");
    result.put(2, "");
    try {
      // The HTTP client throws SSLException without declaring it.
      if (false) {
        throw (SSLException) null;
      }
      // --- Pre-flight: the app ID must be set before any request ---
      if (AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) {
        result.put(0, "X-APP");
        result.put(1, "The app ID is missing.");
        result.put(2, "");
        return;
      }

      final String url = baseUrl + "V2/LOCAL-TERMINAL-PUT/FIX_DB";
      final RequestParams params = new RequestParams();
      CloudApi.fillDefaultParams(params);

      final JSONObject jsonParams = CloudApi.buildDbPayload();

      final JSONObject response =
              this.httpClient.postJson(url, params, jsonParams.toString());
      if (response != null) {
        if (response.has("CODE")) {
          if (response.getString("CODE").equalsIgnoreCase("0")) {
            result.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
            result.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));
          } else {
            if (!response.getString("MESSAGE").isEmpty()) {
              result.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
              result.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));
              result.put(2, "");
            } else {
              result.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
              result.put(1, "[CLOUD] No message was received from the server.");
              result.put(2, "");
            }
          }
        } else {
          CloudApi.parseErrorResponse(response);
        }
      } else {
        result.put(0, "X-NULL");
        result.put(1, "No response was received from the server(" + baseUrl + "V2/)!!" + this.buffer);
        result.put(2, "");
      }
    } catch (SSLException e) {
      ErrorLogger.putMessage(e, ErrorLogger.putCode(result, 0, "X-SSL"),
              "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).",
              result, 1);
      result.put(2, "");
    } catch (Throwable t) {
      ErrorLogger.putError(result, 0, "X-0013", t, 1);
      result.put(2, "");
    }
  }


  /** Removes a cashier through the REMOVE_POSCASHIER terminal endpoint. */
  public final SparseArray removeCashier(final String mainKey,
          final String detailKey, final String cashierCode) {
    final String baseUrl = this.serverUrl;
    final SparseArray result = ResultFactory.create("X-000", 0,
            1, "Failed To Connect");
    result.put(2, "");
    try {
      // The HTTP client throws SSLException without declaring it.
      if (false) {
        throw (SSLException) null;
      }
      // --- Pre-flight: the app ID must be set before any request ---
      if (AppGlobals.accountId.isEmpty() || AppGlobals.storeId.isEmpty()) {
        result.put(0, "X-APP");
        result.put(1, "The app ID is missing.");
        result.put(2, "");
        return result;
      }

      final String url = baseUrl + "V2/LOCAL-TERMINAL-PUT/REMOVE_POSCASHIER";
      final RequestParams params = new RequestParams();
      // The cashier and its company and branch travel as form parameters, while the JSON body
      // carries only the database payload.
      params.put("code", cashierCode);
      params.put("co", mainKey);
      params.put("branch", detailKey);

      CloudApi.fillDefaultParams(params);

      final JSONObject jsonParams = CloudApi.buildDbPayload();

      final JSONObject response =
              this.httpClient.postJson(url, params, jsonParams.toString());
      if (response != null) {
        if (response.has("CODE")) {
          if (response.getString("CODE").equalsIgnoreCase("0")) {
            result.put(0, JsonRecords.optStringIgnoreCase
                    (response, "CODE"));
            result.put(1, JsonRecords.optStringIgnoreCase
                    (response, "MESSAGE"));
            // The removal trigger is posted only after a CODE 0 reply.
            postServerTrigger(mainKey, detailKey, "CASHIER", "REMOVE",
                    "Remove Cashier", "", cashierCode, "", "", "", "");
          } else {
            if (!response.getString("MESSAGE").isEmpty()) {
              result.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
              result.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));
              result.put(2, "");
            } else {
              result.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
              result.put(1, "[CLOUD] No message was received from the server.");
              result.put(2, "");
            }
          }
        } else {
          return CloudApi.parseErrorResponse(response);
        }
      } else {
        result.put(0, "X-NULL");
        result.put(1, "No response was received from the server(" + baseUrl + "V2/)!!" + this.buffer);
        result.put(2, "");
      }
    } catch (SSLException e) {
      ErrorLogger.putMessage(e, ErrorLogger.putCode(result, 0, "X-SSL"),
              "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).",
              result, 1);
      result.put(2, "");
    } catch (Throwable t) {
      ErrorLogger.putError(result, 0, "X-0013", t, 1);
      result.put(2, "");
    }
    return result;
  }


  // ── CLIENT VALIDATION / SETUP ─────────────────────────────────────────────

  /**
   * Validates the client against the cloud setup endpoint. For servers that
   * are not GLOBAL, a second setup call to the client's own server supplies
   * the database details.
   */
  public final SparseArray validateClient(final HubDatabase sysDao,
          String protocol, String mainKey, final String detailKey,
          final String clientName, final String accountId) {

    ApiClient httpClientHandler = this.httpClient;
    SparseArray result = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
    result.put(2, "");
    try {
      // --- Pre-flight: the app ID must be set before any request ---
      if (AppGlobals.accountId.isEmpty()) {
        result.put(0, "X-APP");
        result.put(1, "The app ID is missing.");
        result.put(2, "");
        return result;
      }

      RequestParams params = new RequestParams();
      params.put("client", clientName);
      params.put("account", accountId);
      params.put("generate_store", "N");
      // dto carries the device's current time, formatted with the app's date-time format.
      params.put("dto", AppGlobals.dateTimeFormat.format(new Date()));
      CloudApi.fillDefaultParams(params);
      JsonObject json1 = httpClientHandler.postFormForJsonObject
              (AppGlobals.vendorCloudUrl + "V2/LOCAL-AUTH/Setup", params,
                      new JSONObject().toString());

      if (json1 != null) {
        String code = JsonRecords.getStringOrEmpty(json1, "CODE");
        String msg1 = JsonRecords.getStringOrEmpty(json1, "MESSAGE");

        // On a non-zero code this returns before any template or system parameter is written.
        if (!code.equalsIgnoreCase("0")) {
          if (!msg1.isEmpty()) {
            result.put(0, code);
            result.put(1, msg1);
          } else {
            result.put(0, code);
            result.put(1, "[CLOUD] No error description was received from the server.");
          }
          result.put(2, "");
          return result;
        }

        // --- Extract all fields from first cloud response ---
        String profileGroup = JsonRecords.getStringOrEmpty(json1, "PROFILE_GROUP");
        String queue = JsonRecords.getStringOrEmpty(json1, "QUEUE");
        JsonRecords.getStringOrEmpty(json1, "WELCOME_MESSAGE");
        JsonRecords.getStringOrEmpty(json1, "PICK_TEMPLATE");
        String linkSession = JsonRecords.getStringOrEmpty(json1, "LINK_SESSION");
        String viewSessionIDs = JsonRecords.getStringOrEmpty(json1, "SHOP_CODE");
        String genChat = JsonRecords.getStringOrEmpty(json1, "GENCHAT");
        String serverType = JsonRecords.getStringOrEmpty(json1, "SERVER_TYPE");
        String remoteProtocol = JsonRecords.getStringOrEmpty(json1, "LOCAL_PROTOCOL");
        String localHost = JsonRecords.getStringOrEmpty(json1, "LOCAL_SVR");
        String localCode = JsonRecords.getStringOrEmpty(json1, "CODE");
        String localMsg = JsonRecords.getStringOrEmpty(json1, "MESSAGE");
        String localDbName = JsonRecords.getStringOrEmpty(json1, "NAME");
        String dbHost1a = JsonRecords.getStringOrEmpty(json1, "DB_HOST");
        String dbPort = JsonRecords.getStringOrEmpty(json1, "DB_PORT");
        String localDb = JsonRecords.getStringOrEmpty(json1, "DB_NAME");
        String localDbUser = JsonRecords.getStringOrEmpty(json1, "DB_USER");
        String localDbPwd = JsonRecords.getStringOrEmpty(json1, "DB_PWD");
        String localMainKey = JsonRecords.getStringOrEmpty(json1, "CO");
        String localDetailKey = JsonRecords.getStringOrEmpty(json1, "BRANCH");

        JsonObject apnObj = JsonRecords.getJsonObjectOrNull(json1, "APN");
        String apnName = JsonRecords.getStringOrEmpty(apnObj, "APN_NAME");
        String apnNetwork = JsonRecords.getStringOrEmpty(apnObj, "APN_NETWORK");
        String apnType = JsonRecords.getStringOrEmpty(apnObj, "APN_TYPE");
        String apnMcc = JsonRecords.getStringOrEmpty(apnObj, "APN_MCC");
        String apnMnc = JsonRecords.getStringOrEmpty(apnObj, "APN_MNC");

        // ── TEMPLATES: replace the stored templates with the received ones ──
        try
        {
          JsonArray genTemplates = JsonRecords.getJsonArrayOrEmpty(json1,
                  "TEMPLATES");
          // An empty or missing TEMPLATES array keeps the stored templates. Only a non-empty array
          // clears them first, so a failure partway through leaves a partial set behind while
          // validation carries on.
          if (!genTemplates.isEmpty()) {
            sysDao.clearTemplateStores();
            for (int i = 0; i < genTemplates.size(); i++) {
              // getAsJsonObject throws on a non-object element, which abandons the remaining
              // templates.
              JsonObject filterObj = genTemplates.get(i).getAsJsonObject();
              if (filterObj != null) {
                LabelledItem dbValue = JsonMapper.parseTenderSettings(filterObj);
                // Templates with an empty code are not saved.
                if (!dbValue.code.isEmpty()) {
                  sysDao.saveTemplateStore(dbValue);
                }
              }
            }
          }
        } catch (Exception e) {
          Throwable t = (Throwable) e;
          t.fillInStackTrace();
          Log.e("POS-CLOUD", "ValidateClient failed", t);
        }

        // Fall back to the given company and branch when the server sends none.
        if (localMainKey.isEmpty()) {
          localMainKey = mainKey;
          localDetailKey = detailKey;
        }

        String localClientName = JsonRecords.getStringOrEmpty
                (json1, "CLIENT");
        String apiServer;

        // An empty LOCAL_SVR falls back to the cloud host.
        if (localHost.isEmpty()) {
          apiServer = "api.vendor-cloud.example";
        } else {
          apiServer = localHost;
        }

        if (remoteProtocol.isEmpty()) {
          remoteProtocol = "https://";
        }

        /* A protocol passed in wins over the one from the server */
        if (!protocol.isEmpty()) {
          remoteProtocol = protocol;
        }

        // Non-GLOBAL servers need a second setup call, and that branch always returns from inside.
        // So APP_PARAM from the first response is applied only for GLOBAL servers; otherwise only
        // response2's APP_PARAM is applied.
        boolean isGlobalDb = serverType.equalsIgnoreCase("GLOBAL");
        if (!isGlobalDb) {
          JSONObject emailJson = new JSONObject();
          emailJson.put("db_host", dbHost1a);
          emailJson.put("db_port", dbPort);
          emailJson.put("db_name", localDb);
          emailJson.put("db_user", localDbUser);
          emailJson.put("db_pwd", localDbPwd);
          String setupUrl = remoteProtocol + apiServer + "/V2/LOCAL-AUTH/Setup";

          RequestParams params2 = new RequestParams();
          params2.put("client", localClientName);
          params2.put("co", localMainKey);
          params2.put("branch", localDetailKey);
          params2.put("account", accountId);

          CloudApi.fillDefaultParams(params2);

          JSONObject jsonParams3 = new JSONObject();
          jsonParams3.put("db", emailJson);

          final JsonObject response2 =
                  httpClientHandler.postFormForJsonObject
                          (setupUrl, params2, jsonParams3.toString());
          if (response2 != null) {
            String codeResponse2 = JsonRecords.getStringOrEmpty(response2, "CODE");
            String msgResponse2 = JsonRecords.getStringOrEmpty(response2, "MESSAGE");
            if (codeResponse2.equalsIgnoreCase("0")) {
              dbHost1a = JsonRecords.getStringOrEmpty(response2, "DB_HOST");
              dbPort = JsonRecords.getStringOrEmpty(response2, "DB_PORT");
              localDb = JsonRecords.getStringOrEmpty(response2, "DB_NAME");
              localDbUser = JsonRecords.getStringOrEmpty(response2, "DB_USER");
              localDbPwd = JsonRecords.getStringOrEmpty(response2, "DB_PWD");

              try {
                if (response2.has("APP_PARAM")) {
                  JsonObject la25 = response2.get("APP_PARAM").getAsJsonObject();
                  for (String c : la25.keySet()) {
                    // Keys must be numeric. A non-numeric key throws NumberFormatException, which
                    // stops the loop; entries already written stay updated, and the error is only
                    // logged.
                    final int sysParamParamCode = Integer.parseInt(c);
                    final String sysParamParamDesc = la25.get(c).getAsString();
                    sysDao.updateSysParamValue(sysParamParamCode,
                            sysParamParamDesc);
                  }
                }
              } catch (Exception e) {
                Throwable t = (Throwable) e;
                t.fillInStackTrace();
                Log.e("POS-CLOUD",
                        "ValidateClient failed", t);
              }

              // Slots 0, 1 and 2 still come from the first response. response2 only replaces the
              // database fields and APP_PARAM.
              result.put(0, localCode);
              result.put(1, localMsg);
              // Slot layout shared with the GLOBAL path: 3 API host, 4 to 8 database host, port,
              // name, user and password, 9 protocol, 10 and 11 company and branch, 12 client, 13
              // to 16 profile group, shop code, queue and chat, 20 to 24 APN fields, 87 link
              // session.
              result.put(2, localDbName);
              result.put(3, apiServer);
              result.put(4, dbHost1a);
              result.put(5, dbPort);
              result.put(6, localDb);
              result.put(7, localDbUser);
              result.put(8, localDbPwd);
              result.put(9, remoteProtocol);
              result.put(10, localMainKey);
              result.put(11, localDetailKey);
              result.put(12, localClientName);
              result.put(13, profileGroup);
              result.put(14, viewSessionIDs);
              result.put(15, queue);
              result.put(16, genChat);
              result.put(20, apnName);
              result.put(21, apnNetwork);
              result.put(22, apnType);
              result.put(23, apnMcc);
              result.put(24, apnMnc);
              result.put(87, linkSession);
            } else {
              result.put(0, "X-NULL");
              StringBuilder builder = new StringBuilder().append("<h2>Something went wrong</h2><br/>");
              // HTML message: a heading, then the server's message or a connect failure naming the
              // host, then the contents of buffer.
              result.put(1, builder.append
                              (msgResponse2.isEmpty() ? "Failed To Connect To Server(" +
                                      remoteProtocol + apiServer + ")!!" :
                                      msgResponse2).append("<br><br/>")
                      .append((Object) this.buffer).toString());
              result.put(2, "");
            }
          } else {
            result.put(0, "X-NULL");
            result.put(1, "<h2>Something went wrong</h2><br/>  Couldn't connect to the server("
                    + remoteProtocol + apiServer + ")!!" + this.buffer);
            result.put(2, "");
          }
          return result;
        }

        if (json1.has("APP_PARAM")) {
          try {
            JsonObject la23 = json1.get("APP_PARAM").getAsJsonObject();
            for (String c : la23.keySet()) {
              final int sysParamParamCode = Integer.parseInt(c);
              final String sysParamParamDesc = la23.get(c).getAsString();
              sysDao.updateSysParamValue(sysParamParamCode,
                      sysParamParamDesc);
            }
          } catch (Exception e) {
            Throwable t = (Throwable) e;
            t.fillInStackTrace();
            Log.e("POS-CLOUD", "ValidateClient failed", t);
          }
        }

        // Same slot layout as the non-GLOBAL path, filled from the first response only.
        result.put(0, localCode);
        result.put(1, localMsg);
        result.put(2, localDbName);
        result.put(3, apiServer);
        result.put(4, dbHost1a);
        result.put(5, dbPort);
        result.put(6, localDb);
        result.put(7, localDbUser);
        result.put(8, localDbPwd);
        result.put(9, remoteProtocol);
        result.put(10, localMainKey);
        result.put(11, localDetailKey);
        result.put(12, localClientName);
        result.put(13, profileGroup);
        result.put(14, viewSessionIDs);
        result.put(15, queue);
        result.put(16, genChat);
        result.put(20, apnName);
        result.put(21, apnNetwork);
        result.put(22, apnType);
        result.put(23, apnMcc);
        result.put(24, apnMnc);
        result.put(87, linkSession);
      } else {
        result.put(0, "X-NULL");
        result.put(1, "No response was received from the server(api.vendor-cloud.example)!!" +
                this.buffer);
        result.put(2, "");
      }
    } catch (Exception e) {
      // Every exception is reported as a network protocol problem.
      result.put(1, ErrorLogger.putCode(result, 0, "X-SSL").append(e.getMessage())
              .append("<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).").toString());
      result.put(2, "");
    } catch (Throwable t) {
      ErrorLogger.putError(result, 0, "X-0013", t, 1);
      result.put(2, "");
    }
    return result;
  }


  // ── MISC ──────────────────────────────────────────────────────────────────

  /** Ends an online chat ticket. */
  public final SparseArray endTicketOnline(String ticketId) {
    SparseArray v = ResultFactory.create
            ("X-000", 0, 1,
                    "Failed To Connect");
    v.put(2, "");
    try {
      RequestParams post = new RequestParams();
      post.put("action", "END_TICKET_ONLINE");
      post.put("ticket", ticketId);
      post.put("code", AppGlobals.deviceId);
      post.put("type", "ONLINE");
      post.put("co", this.lastMessage);
      post.put("usercode", "ONLINE");

      // Throws NullPointerException when settings is null, which the catch reports as X-0013.
      AppGlobals.settings.getClass();
      CloudApi.fillDefaultParams(post);

      final JSONObject jsonParams =
              CloudApi.buildDbPayload();

      JSONObject response = this.httpClient.postAuthorized
              (AppGlobals.chatServiceUrl + "API/V3/CHAT_PUT/", post, jsonParams.toString());
      if (response != null) {
        // No has("CODE") check here: a reply without CODE throws from getString and is reported as
        // X-0013 by the catch.
        if (response.getString("CODE").equalsIgnoreCase("0")) {
          v.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
          v.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));
          v.put(2, JsonRecords.optStringIgnoreCase(response, "TICKET"));
        } else if (!response.getString("MESSAGE").isEmpty()) {
          v.put(0, JsonRecords.optStringIgnoreCase
                  (response, "CODE"));
          v.put(1, JsonRecords.optStringIgnoreCase
                  (response, "MESSAGE"));
          v.put(2, "");
        } else {
          v.put(0, JsonRecords.optStringIgnoreCase
                  (response, "CODE"));
          v.put(1, "[CLOUD] No message was received from the server.");
          v.put(2, "");
        }
      } else {
        v.put(0, "X-NULL");
        v.put(1, "No response was received from the cloud. Please try again.");
        v.put(2, "");
      }
    } catch (Exception e) {
      // SSLException is an Exception too, so this call reports it as X-0013, without the protocol
      // hint given by the terminal calls.
      ErrorLogger.putError(v, 0, "X-0013", e,
              1);
      v.put(2, "");
    }
    return v;
  }


    public final SparseArray validateClientShopCode(
            HubDatabase localDb,
            String protocol,
            String shopCode,
            String clientGroup,
            String branch)
    {
        final SparseArray output = ResultFactory.create(
                "X-000", 0, 1,
                "Failed To Connect"
        );
        output.put(2, "");

        try
        {
            if (AppGlobals.accountId.isEmpty())
            {
                output.put(0, "X-APP");
                output.put(1, "The app ID is missing.");
                output.put(2, "");
                return output;
            }

            final JsonObject res;

            final String url = AppGlobals.cloudUrl + "V2/LOCAL-AUTH/Setup";

            RequestParams params = RequestParams.create();
            params.put("generate_store", "N");
            params.put("client_s2scode", shopCode);
            params.put("client_group", clientGroup);
            params.put("account", branch);
            params.put("branch", "");
            params.put("co", "");
            params.put("dto", AppGlobals.dateTimeFormat.format(new Date()));
            addDefaultParams(params);

            final JSONObject body = new JSONObject();
            res = httpClient.postFormForJsonObject(url, params, body.toString());

            if (res != null)
            {
                String dbName;
                String dbUser;
                String dbPassword;
                String dbHost;
                String dbPort;
                String co;
                String branch2;
                String client;

                String phone;
                String email;
                String address;
                String ownerName;
                String templateCo;
                String templateBranch;
                int maxCreditors;
                int maxDebtors;
                int maxUsers;
                int maxStock;
                String genchat;
                String queue;

                String profileGroup;

                String serverType;
                String localServer;
                String localProtocol;
                String clientKey;

                String code;
                String message;
                String name;

                String apnName;
                String apnNetwork;
                String apnType;
                String apnMcc;
                String apnMnc;

                String linkSession;

                String welcomeMessage;
                String pickTemplate;

                code = JsonRecords.getStringOrEmpty(res, "CODE");
                message = JsonRecords.getStringOrEmpty(res, "MESSAGE");

                if (code.equalsIgnoreCase("0"))
                {
                    profileGroup = JsonRecords.getStringOrEmpty(res, "PROFILE_GROUP");
                    queue = JsonRecords.getStringOrEmpty(res, "QUEUE");
                    welcomeMessage = JsonRecords.getStringOrEmpty(res, "WELCOME_MESSAGE");
                    pickTemplate = JsonRecords.getStringOrEmpty(res, "PICK_TEMPLATE");
                    linkSession = JsonRecords.getStringOrEmpty(res, "LINK_SESSION");

                    phone = JsonRecords.getStringOrEmpty(res, "PHONE");
                    email = JsonRecords.getStringOrEmpty(res, "EMAIL");
                    address = JsonRecords.getStringOrEmpty(res, "ADDRESS");
                    ownerName = JsonRecords.getStringOrEmpty(res, "OWNER_NAME");

                    templateCo = JsonRecords.getStringOrEmpty(res, "TEMPLATE_CO");
                    templateBranch = JsonRecords.getStringOrEmpty(res, "TEMPLATE_BRANCH");
                    maxCreditors = JsonRecords.getIntOrZero(res, "MAX_CREDITORS");
                    maxDebtors = JsonRecords.getIntOrZero(res, "MAX_DEBTORS");
                    maxUsers = JsonRecords.getIntOrZero(res, "MAX_USERS");
                    maxStock = JsonRecords.getIntOrZero(res, "MAX_STOCK");

                    genchat = JsonRecords.getStringOrEmpty(res, "GENCHAT");
                    clientKey = JsonRecords.getStringOrEmpty(res, "SHOP_CODE");

                    serverType = JsonRecords.getStringOrEmpty(res, "SERVER_TYPE");
                    localProtocol = JsonRecords.getStringOrEmpty(res, "LOCAL_PROTOCOL");
                    localServer = JsonRecords.getStringOrEmpty(res, "LOCAL_SVR");

                    code = JsonRecords.getStringOrEmpty(res, "CODE");
                    message = JsonRecords.getStringOrEmpty(res, "MESSAGE");
                    name = JsonRecords.getStringOrEmpty(res, "NAME");

                    dbHost = JsonRecords.getStringOrEmpty(res, "DB_HOST");
                    dbPort = JsonRecords.getStringOrEmpty(res, "DB_PORT");
                    dbName = JsonRecords.getStringOrEmpty(res, "DB_NAME");
                    dbUser = JsonRecords.getStringOrEmpty(res, "DB_USER");
                    dbPassword = JsonRecords.getStringOrEmpty(res, "DB_PWD");

                    co = JsonRecords.getStringOrEmpty(res, "CO");
                    branch2 = JsonRecords.getStringOrEmpty(res, "BRANCH");
                    client = JsonRecords.getStringOrEmpty(res, "CLIENT");

                    final JsonObject apnJson = JsonRecords.getJsonObjectOrNull(res, "APN");
                    apnName = JsonRecords.getStringOrEmpty(apnJson, "APN_NAME");
                    apnNetwork = JsonRecords.getStringOrEmpty(apnJson, "APN_NETWORK");
                    apnType = JsonRecords.getStringOrEmpty(apnJson, "APN_TYPE");
                    apnMcc = JsonRecords.getStringOrEmpty(apnJson, "APN_MCC");
                    apnMnc = JsonRecords.getStringOrEmpty(apnJson, "APN_MNC");

                    try
                    {
                        final JsonArray arr = JsonRecords.getJsonArrayOrEmpty(res, "TEMPLATES");

                        if (!arr.isEmpty())
                        {
                            localDb.clearTemplateStores();

                            for (int i = 0; i < arr.size(); i++)
                            {
                                final JsonObject root = arr.get(i).getAsJsonObject();
                                if (root == null) continue;

                                final LabelledItem li = JsonMapper.parseTenderSettings(root);
                                if (!li.label.isEmpty())
                                {
                                    localDb.saveTemplateStore(li);
                                }
                            }
                        }
                    }
                    catch (Exception ex)
                    {
                        ex.fillInStackTrace();
                        Log.e("CLOUD-VENDOR", "ValidateClientShopCode failed", ex);
                    }

                    if (localServer.isEmpty())
                    {
                        localServer = "api.cloud-vendor.example";
                    }

                    if (localProtocol.isEmpty())
                    {
                        localProtocol = "https://";
                    }

                    // The set-up's own protocol only where the server names none: a shop code's server stands.
                    if (!protocol.isEmpty() && JsonRecords.getStringOrEmpty(res, "LOCAL_PROTOCOL").isEmpty())
                    {
                        localProtocol = protocol;
                    }

                    final boolean isGlobal = serverType.equalsIgnoreCase("GLOBAL");

                    if (!isGlobal)
                    {
                        // Non-global stores are set up again against their own server.
                        final JSONObject db = new JSONObject();
                        db.put("db_host", dbHost);
                        db.put("db_port", dbPort);
                        db.put("db_name", dbName);
                        db.put("db_user", dbUser);
                        db.put("db_pwd", dbPassword);

                        final String url1 = localProtocol + localServer + "/V2/LOCAL-AUTH/Setup";

                        RequestParams  params1 = RequestParams.create();
                        params1.put("client", client);
                        params1.put("co", co);
                        params1.put("branch", branch2);
                        params1.put("account", branch);
                        addDefaultParams(params1);

                        final JSONObject body2 = new JSONObject();
                        body2.put("db", db);

                        JsonObject res1 = httpClient.postFormForJsonObject(url1, params1, body2.toString());
                        if (res1 != null)
                        {
                            final String localCode = JsonRecords.getStringOrEmpty(res1, "CODE");
                            final String localMessage = JsonRecords.getStringOrEmpty(res1, "MESSAGE");

                            if (localCode.equalsIgnoreCase("0"))
                            {
                                dbHost = JsonRecords.getStringOrEmpty(res1, "DB_HOST");
                                dbPort = JsonRecords.getStringOrEmpty(res1, "DB_PORT");
                                dbName = JsonRecords.getStringOrEmpty(res1, "DB_NAME");
                                dbUser = JsonRecords.getStringOrEmpty(res1, "DB_USER");
                                dbPassword = JsonRecords.getStringOrEmpty(res1, "DB_PWD");

                                try
                                {
                                    if (res1.has("APP_PARAM"))
                                    {
                                        final JsonObject appParam = res1.get("APP_PARAM").getAsJsonObject();
                                        Set<String> appParamKeys = appParam.keySet();
                                        for (String key: appParamKeys)
                                        {
                                            localDb.updateSysParamValue(Integer.parseInt(key), appParam.get(key).getAsString());
                                        }
                                    }
                                }
                                catch (Exception ex)
                                {
                                    ex.fillInStackTrace();
                                    Log.e("CLOUD-VENDOR", "ValidateClientShopCode failed", ex);
                                }

                                output.put(0, code);
                                output.put(1, message);
                                output.put(2, name);
                                output.put(3, localServer);
                                output.put(4, dbHost);
                                output.put(5, dbPort);
                                output.put(6, dbName);
                                output.put(7, dbUser);
                                output.put(8, dbPassword);
                                output.put(9, localProtocol);
                                output.put(10, co);
                                output.put(11, branch2);
                                output.put(12, client);
                                output.put(13, profileGroup);
                                output.put(14, clientKey);
                                output.put(15, queue);
                                output.put(16, genchat);
                                output.put(20, apnName);
                                output.put(21, apnNetwork);
                                output.put(22, apnType);
                                output.put(23, apnMcc);
                                output.put(24, apnMnc);
                                output.put(87, linkSession);

                                output.put(88, templateCo);
                                output.put(89, templateBranch);
                                output.put(90, String.valueOf(maxCreditors));
                                output.put(91, String.valueOf(maxDebtors));
                                output.put(92, String.valueOf(maxUsers));
                                output.put(93, String.valueOf(maxStock));
                                output.put(94, phone);
                                output.put(95, email);
                                output.put(96, address);
                                output.put(97, ownerName);
                                output.put(98, pickTemplate);
                                output.put(99, welcomeMessage);
                            }
                            else
                            {
                                output.put(0, "X-NULL");
                                output.put(
                                        1,
                                        "<h2>Something went wrong</h2><br/>" +
                                                (!localMessage.isEmpty() ?
                                                        localMessage :
                                                        "Failed To Connect To Server(" + localProtocol + localServer + ")!!"
                                                ) +
                                                "<br><br/>" + buffer
                                );
                                output.put(2, "");
                            }
                        }
                        else
                        {
                            output.put(0, "X-NULL");
                            output.put(1, "<h2>Something went wrong</h2><br/>  Couldn't connect to the server(" + localProtocol + localServer + ")!!" + buffer);
                            output.put(2, "");
                        }
                    }
                    else
                    {
                        try
                        {
                            if (res.has("APP_PARAM"))
                            {
                                final JsonObject appParam = res.get("APP_PARAM").getAsJsonObject();
                                Set<String> appParamKeys = appParam.keySet();
                                for (String key: appParamKeys)
                                {
                                    localDb.updateSysParamValue(Integer.parseInt(key), appParam.get(key).getAsString());
                                }
                            }
                        }
                        catch (Exception ex)
                        {
                            ex.fillInStackTrace();
                            Log.e("CLOUD-VENDOR", "ValidateClientShopCode failed", ex);
                        }

                        output.put(0, code);
                        output.put(1, message);
                        output.put(2, name);
                        output.put(3, localServer);
                        output.put(4, dbHost);
                        output.put(5, dbPort);
                        output.put(6, dbName);
                        output.put(7, dbUser);
                        output.put(8, dbPassword);
                        output.put(9, localProtocol);
                        output.put(10, co);
                        output.put(11, branch2);
                        output.put(12, client);
                        output.put(13, profileGroup);
                        output.put(14, clientKey);
                        output.put(15, queue);
                        output.put(16, genchat);
                        output.put(20, apnName);
                        output.put(21, apnNetwork);
                        output.put(22, apnType);
                        output.put(23, apnMcc);
                        output.put(24, apnMnc);
                        output.put(87, linkSession);

                        output.put(88, templateCo);
                        output.put(89, templateBranch);
                        output.put(90, String.valueOf(maxCreditors));
                        output.put(91, String.valueOf(maxDebtors));
                        output.put(92, String.valueOf(maxUsers));
                        output.put(93, String.valueOf(maxStock));
                        output.put(94, phone);
                        output.put(95, email);
                        output.put(96, address);
                        output.put(97, ownerName);
                        output.put(98, pickTemplate);
                        output.put(99, welcomeMessage);
                    }
                }
                else
                {
                    output.put(0, code);
                    output.put(1, !message.isEmpty() ? message : "[CLOUD] No error description was received from the server.");
                    output.put(2, "");
                }
            }
            else
            {
                output.put(0, "X-NULL");
                output.put(1, "No response was received from the server(api.cloud-vendor.example)!!" + buffer);
                output.put(2, "");
            }
        }
        catch (Exception ex)
        {
            // Any exception here is reported as a likely protocol mismatch.
            String message = ErrorLogger.putCode(output, 0, "X-SSL")
                    .append(ex.getMessage()).append("<br/><br/>")
                    .append("Please Change Network Protocol(<b>http</b>/<b>https</b>).")
                    .toString();
            output.put(1, message);
            output.put(2, "");
        }
        catch (Throwable t)
        {
            ErrorLogger.putError(output, 0, "X-0013", t, 1);
            output.put(2, "");
        }

        return output;
    }


    public final SparseArray sendOnlineFile(InputStream inputStream, String fileName, String to, String messageDate)
    {
        SparseArray output = ResultFactory.create(
                "X-000", 0, 1,
                "Failed To Connect"
        );
        output.put(2, "");

        try
        {
            RequestParams params = new RequestParams();
            params.put("action", "SEND_MESSAGE_FILE_ONLINE");
            params.put("from", to);
            params.put("ticket", messageDate);
            params.put("code", AppGlobals.deviceId);
            params.put("type", "ONLINE");
            params.put("co", lastMessage);
            params.put("usercode", "ONLINE");
            fillDefaultParams(params);

            JSONObject res = httpClient.uploadFile(inputStream, fileName, params);
            if (res != null)
            {
                if (res.getString("CODE").equalsIgnoreCase("0"))
                {
                    output.put(0, JsonRecords.optStringIgnoreCase(res, "CODE"));
                    output.put(1, JsonRecords.optStringIgnoreCase(res, "MESSAGE"));
                    output.put(2, JsonRecords.optStringIgnoreCase(res, "TICKET"));
                }
                else
                {
                    if (!res.getString("MESSAGE").isEmpty())
                    {
                        output.put(0, JsonRecords.optStringIgnoreCase(res, "CODE"));
                        output.put(1, JsonRecords.optStringIgnoreCase(res, "MESSAGE"));
                        output.put(2, "");
                    }
                    else
                    {
                        output.put(0, JsonRecords.optStringIgnoreCase(res, "CODE"));
                        output.put(1, "[CLOUD] No message was received from the server.");
                        output.put(2, "");
                    }
                }
            }
            else
            {
                output.put(0, "X-NULL");
                output.put(1, "No response was received from the cloud. Please try again.");
                output.put(2, "");
            }
        }
        catch (Exception ex)
        {
            ErrorLogger.putError(output, 0, "X-0013", ex, 1);
            output.put(2, "");
        }

        return output;
    }


    public final SparseArray validateUserOtp(SiteInfo siteInfo, String username, String password)
    {
        SparseArray output = ResultFactory.create(
                "X-000", 0, 1,
                "Failed To Connect"
        );
        output.put(2, "");

        try
        {
            final String url = AppGlobals.cloudUrl + "V2/PUT-APPSTORE/VALIDATE-USER-OTP-APP";

            RequestParams params = new RequestParams();
            params.put("main-app-id", AppGlobals.accountId);
            params.put("main-customer-no", siteInfo.countryCode);
            params.put("main-co", siteInfo.street);
            params.put("main-branch", siteInfo.suburb);
            params.put("main-usercode", username);
            params.put("main-link-type", "USER");
            params.put("main-account", "");
            params.put("otp", password);
            addDefaultParams(params);

            final JSONObject body = new JSONObject();
            JsonObject res = httpClient.postFormForJsonObject(url, params, body.toString());
            if (res != null)
            {
                if (res.has("CODE"))
                {
                    if (JsonRecords.getStringOrEmpty(res, "CODE").equalsIgnoreCase("0"))
                    {
                        output.put(0, JsonRecords.getStringOrEmpty(res, "CODE"));
                        output.put(1, JsonRecords.getStringOrEmpty(res, "MESSAGE"));
                    }
                    else
                    {
                        if (!JsonRecords.getStringOrEmpty(res, "MESSAGE").isEmpty())
                        {
                            output.put(0, JsonRecords.getStringOrEmpty(res, "CODE"));
                            output.put(1, JsonRecords.getStringOrEmpty(res, "MESSAGE"));
                            output.put(2, "");
                        }
                        else
                        {
                            output.put(0, JsonRecords.getStringOrEmpty(res, "CODE"));
                            output.put(1, "[CLOUD] No message was received from the server.");
                            output.put(2, "");
                        }
                    }
                }
                else
                {
                    return parseGsonErrorResponse(res);
                }
            }
            else
            {
                output.put(0, "X-NULL");
                output.put(1, "Couldn't connect to the server. Please try again." + buffer);
                output.put(2, "");
            }
        }
        catch (Exception ex)
        {
            ErrorLogger.putError(output, 0, "X-0013", ex, 1);
            output.put(2, "");
        }

        return output;
    }


    public final SparseArray sendGenchatMessage(SortKey item, String to, String from)
    {
        String co = AppGlobals.client != null ? AppGlobals.client.street : lastMessage;

        SparseArray output = ResultFactory.create(
                "X-000", 0, 1,
                "Failed To Connect"
        );
        output.put(2, "");

        try
        {
            String API_KEY = "YOUR_WEBHOOK_API_KEY";

            final JSONObject body = new JSONObject();
            final JSONObject msg = new JSONObject();
            msg.put("message_id", "");
            msg.put("message_type", "text");
            msg.put("message_body", item.homePhone);
            body.put("key", API_KEY);
            body.put("co", co);
            body.put("messenger", "ONLINE");
            body.put("contact_code", item.middleName);
            body.put("contact_ticket", item.lastName);
            body.put("contact_cell", to);
            body.put("contact_name", from);
            body.put("date", item.timestamp);
            body.put("message", msg);
            String url = AppGlobals.chatWebhookUrl + "Webhook/" + co + "/ONLINE";

            RequestParams params = new RequestParams();
            params.put("code", AppGlobals.deviceId);
            params.put("type", "ONLINE");
            params.put("co", co);
            params.put("usercode", "ONLINE");
            fillDefaultParams(params);

            JSONObject res = httpClient.postAuthorized(url, params, body.toString());
            if (res != null)
            {
                if (res.getString("CODE").equalsIgnoreCase("0"))
                {
                    output.put(0, JsonRecords.optStringIgnoreCase(res, "CODE"));
                    output.put(1, JsonRecords.optStringIgnoreCase(res, "MESSAGE"));
                    output.put(2, JsonRecords.optStringIgnoreCase(res, "TICKET"));
                }
                else
                {
                    if (!res.getString("MESSAGE").isEmpty())
                    {
                        output.put(0, JsonRecords.optStringIgnoreCase(res, "CODE"));
                        output.put(1, JsonRecords.optStringIgnoreCase(res, "MESSAGE"));
                        output.put(2, "");
                    }
                    else
                    {
                        output.put(0, JsonRecords.optStringIgnoreCase(res, "CODE"));
                        output.put(1, "[CLOUD] No message was received from the server.");
                        output.put(2, "");
                    }
                }
            }
            else
            {
                output.put(0, "X-NULL");
                output.put(1, "No response was received from the cloud. Please try again.");
                output.put(2, "");
            }
        }
        catch (Exception ex)
        {
            ErrorLogger.putError(output, 0, "X-0013", ex, 1);
            output.put(2, "");
        }

        return output;
    }

    /**
     * A path on the cloud host (AppGlobals.cloudHostUrl, a setting), not on baseUrl.
     */
    private static final String                URL_MAIN_AUTHLINK_CODEGEN  = "V2/PUT-APPSTORE/GENERATE-AUTH-LINK-CODE";


    /**
     * This is sent as the "action" of the chat request.
     */
    private static final String                CHAT_METHOD_INI                                   = "INI_CHAT";

    /**
     * This is sent as the chat "usercode", while "type" carries the same text written literally.
     */
    private static final String                CHAT_SOURCE_CUSTOMER                              = "ONLINE";


    /**
     * Requests an auth link code for a user.
     * <code><base_url>/PUT-APPSTORE/GENERATE-AUTH-LINK-CODE?
     * main-app-id=<appid>&
     * main-customer-no=<customerNo>&
     * main-co=<co>&
     * main-branch=<branch>&
     * main-usercode=<usercode>&
     * main-link-type=USER&
     * main-account=&
     * main-link-title=<linkTitle><br/>
     * </code>
     *
     * @param app the app profile, cannot be null.
     * @param usercode the user code.
     * @param linkTitle the title of the link.
     * @return code, message and setup code of the response.
     */
    @SuppressWarnings("unchecked")
    public final SparseArray generateAuthLinkCode(final SiteInfo app, final String usercode, String linkTitle)
    {
        // Slots 0 and 1 hold the result code and the message, and slot 2 holds the setup code.
        // Slot 2 starts empty so that every path returns all three.
        final SparseArray<String> returnDataReport = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        returnDataReport.put(2, "");

        try
        {
            RequestParams data = new RequestParams();
            data.put("main-app-id", AppGlobals.accountId);
            data.put("main-customer-no", app.countryCode);
            data.put("main-co", app.street);
            data.put("main-branch", app.suburb);
            data.put("main-usercode", usercode);
            data.put("main-link-type", "USER");
            data.put("main-account", "");
            data.put("main-link-title", linkTitle);

            addDefaultParams(data);

            JSONObject jsonInput = new JSONObject();

            // The body sent here is always "{}", and the request values travel in data.
            JsonObject jsonResponse = httpClient.postFormForJsonObject(AppGlobals.cloudHostUrl + URL_MAIN_AUTHLINK_CODEGEN, data, jsonInput.toString());

            if (jsonResponse != null)
            {
                if (jsonResponse.has("CODE"))
                {
                    String code = JsonRecords.getStringOrEmpty(jsonResponse, "CODE");
                    // Success is CODE "0", compared ignoring case. Only then is SETUP_CODE copied
                    // into slot 2.
                    if (code.equalsIgnoreCase("0"))
                    {
                        returnDataReport.put(0, JsonRecords.getStringOrEmpty(jsonResponse, "CODE"));
                        returnDataReport.put(1, JsonRecords.getStringOrEmpty(jsonResponse, "MESSAGE"));
                        returnDataReport.put(2, JsonRecords.getStringOrEmpty(jsonResponse, "SETUP_CODE"));
                    }
                    else if (!JsonRecords.getStringOrEmpty(jsonResponse, "MESSAGE").isEmpty())
                    {
                        returnDataReport.put(0, JsonRecords.getStringOrEmpty(jsonResponse, "CODE"));
                        returnDataReport.put(1, JsonRecords.getStringOrEmpty(jsonResponse, "MESSAGE"));
                        returnDataReport.put(2, "");
                    }
                    else
                    {
                        // A non-zero CODE with an empty MESSAGE gets fixed text instead, so the
                        // caller never shows a blank message.
                        returnDataReport.put(0, JsonRecords.getStringOrEmpty(jsonResponse, "CODE"));
                        returnDataReport.put(1, "[CLOUD] No message was received from the server.");
                        returnDataReport.put(2, "");
                    }
                }
                else
                {
                    // A response without CODE is handed to parseGsonErrorResponse, and that report is
                    // returned instead of this one.
                    return parseGsonErrorResponse(jsonResponse);
                }
            }
            else
            {
                returnDataReport.put(0, "X-NULL");
                // The shared buffer is appended unchanged, and this class never clears it.
                returnDataReport.put(1, "Couldn't connect to the server. Please try again." + buffer);
                returnDataReport.put(2, "");
            }
        }
        catch (Exception e)
        {
            // Any exception, including a null app profile, is reported as X-0013. Slot 2 is reset
            // to empty afterwards.
            ErrorLogger.putError(returnDataReport, 0, "X-0013", e, 1);
            returnDataReport.put(2, "");
        }

        return (returnDataReport);
    }


    /**
     * Starts a support chat.
     * <code>
     *     action=INI_CHAT&
     *     cell=<cell>&
     *     msg=<greeting>&
     *     name=<name>&
     *     code=<code>&
     *     type=ONLINE&
     *     co=<co>&
     *     usercode=ONLINE
     * </code>
     *
     * @param cell the cell number.
     * @param msg the name of the user.
     * @return code, message and ticket of the new chat.
     */
    @SuppressWarnings("unchecked")
    public final SparseArray initChat(String cell,
                                      String msg)
    {
        // Slot 2 carries the chat ticket on success and stays empty on every other path.
        final SparseArray<String> returnDataReport = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        returnDataReport.put(2, "");

        try
        {
            RequestParams data = new RequestParams();
            data.put("action", CHAT_METHOD_INI);
            data.put("cell", cell);
            data.put("msg", "Hi, I'm Using App #"+ AppGlobals.accountId);
            data.put("name", msg);
            data.put("code", AppGlobals.deviceId);
            data.put("type", "ONLINE");
            // The lastMessage field is sent as "co". This class never assigns it, so callers must
            // set it before starting a chat.
            data.put("co", lastMessage);
            data.put("usercode", CHAT_SOURCE_CUSTOMER);

            fillDefaultParams(data);

            JSONObject jsonInput = buildDbPayload();

            JSONObject response = httpClient.putChat(data, jsonInput.toString());

            if (response != null)
            {
                // org.json getString throws when the key is absent. A response without CODE, or a
                // failed one without MESSAGE, is therefore reported as X-0013 by the catch below.
                if (response.getString("CODE").equalsIgnoreCase("0"))
                {
                    returnDataReport.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                    returnDataReport.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));
                    returnDataReport.put(2, JsonRecords.optStringIgnoreCase(response, "TICKET"));
                }
                else if (!response.getString("MESSAGE").isEmpty())
                {
                    returnDataReport.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                    returnDataReport.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));
                    returnDataReport.put(2, "");
                }
                else
                {
                    // A non-zero CODE with an empty MESSAGE gets fixed text, so slot 1 is never
                    // blank.
                    returnDataReport.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                    returnDataReport.put(1, "[CLOUD] No message was received from the server.");
                    returnDataReport.put(2, "");
                }
            }
            else
            {
                returnDataReport.put(0, "X-NULL");
                returnDataReport.put(1, "No response was received from the cloud. Please try again.");
                returnDataReport.put(2, "");
            }
        }
        catch (Exception ex)
        {
            ErrorLogger.putError(returnDataReport, 0, "X-0013", ex, 1);
            returnDataReport.put(2, "");
        }

        return (returnDataReport);
    }

    /**
     * Downloads the system parameters and replaces the local copy.
     * <code><base_url>V2/LOCAL-GET/COMMON-SYSPARAMTERS?
     * keyword=&
     * pagination=N<br/>
     * </code>
     *
     * @param localDatabase the local datastore in which to store downloaded values.
     */
    @SuppressWarnings("unchecked")
    public final void loadSysParams(HubDatabase localDatabase)
    {
        final SparseArray<String> returnDataReport = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        returnDataReport.put(2, "");

        try
        {
            // The HTTP client throws SSLException without declaring it.
            if (false) {
                throw (SSLException) null;
            }
            String url = baseUrl + "V2/LOCAL-GET/COMMON-SYSPARAMTERS";

            // Parameters...

            RequestParams data = new RequestParams();

            data.put("keyword", "");
            // The keyword is empty and pagination is "N", so the whole list comes in one response.
            data.put("pagination", "N");
            addDefaultParams(data);

            JSONObject jsonInput = buildDbPayload();

            JsonObject jsonResponse = httpClient.postFormForJsonObject(url, data, jsonInput.toString());

            if (jsonResponse != null)
            {
                if (JsonRecords.getStringOrEmpty(jsonResponse, "CODE").equalsIgnoreCase("0"))
                {
                    returnDataReport.put(0, JsonRecords.getStringOrEmpty(jsonResponse, "CODE"));
                    returnDataReport.put(1, JsonRecords.getStringOrEmpty(jsonResponse, "MESSAGE"));

                    // If RESULT is missing or is not an array, the local parameters are left as
                    // they are even though CODE was 0.
                    if (jsonResponse.get("RESULT") instanceof JsonArray)
                    {
                        JsonArray array = jsonResponse.getAsJsonArray("RESULT");
                        ArrayList links = new ArrayList<>();

                        for (int m = 0; m < array.size(); m++)
                        {
                            // Gson's getAsJsonObject throws when an element is not a JSON object,
                            // so one such element aborts the whole load.
                            JsonObject jobject = array.get(m).getAsJsonObject();

                            if (jobject != null)
                            {
                                links.add(RecordParsers.parseSystemParameter(jobject));
                            }
                        }

                        // The whole RESULT array is parsed before the table is cleared, so an
                        // exception from parseSystemParameter leaves the stored parameters as they
                        // were. An empty RESULT array still clears them.
                        localDatabase.clearCommonSysParams();
                        localDatabase.insertCommonParams(links);
                    }
                }
                else
                {
                    parseGsonErrorResponse(jsonResponse);
                }
            }
            else
            {
                returnDataReport.put(0, "X-NULL");
                returnDataReport.put(1, "No response was received from the server(api.cloud-host.example)!!" + buffer);
                returnDataReport.put(2, "");
            }
        }
        catch (SSLException ssle)
        {
            // This block must stay before the Throwable block, because Java rejects a catch for a
            // subclass placed after one for its superclass.
            StringBuilder pr = ErrorLogger.putCode(returnDataReport, 0, "X-SSL");
            ErrorLogger.putMessage(ssle, pr,
                                          "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", returnDataReport, 1);
            returnDataReport.put(2, "");
        }
        catch (Throwable t)
        {
            ErrorLogger.putError(returnDataReport, 0, "X-0013", t, 1);
            returnDataReport.put(2, "");
        }
    }


    /**
     * Downloads the queue masters, stores each one and passes the stored ids on to the local datastore.
     * <code><base_url>/GET-APPSTORE/QUEUEMASTER?
     * keyword=&
     * pagination=N<br/>
     * </code>
     *
     * @param localDatabase the local datastore in which to store downloaded values.
     */
    @SuppressWarnings("unchecked")
    public final void loadQueueMaster(HubDatabase localDatabase)
    {
        final SparseArray<String> returnDataReport = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        returnDataReport.put(2, "");

        try
        {
            // The HTTP client throws SSLException without declaring it.
            if (false) {
                throw (SSLException) null;
            }
            // This is a full endpoint and does not depend on baseUrl.
            String url = AppGlobals.cloudHostUrl + "V2/GET-APPSTORE/QUEUEMASTER";

            // Parameters...

            RequestParams data = new RequestParams();

            data.put("keyword", "");
            // The keyword is empty and pagination is "N", so the whole list comes in one response.
            data.put("pagination", "N");

            addDefaultParams(data);

            JSONObject jsonInput = buildDbPayload();

            JsonObject jsonResponse = httpClient.postFormForJsonObject(url, data, jsonInput.toString());

            if (jsonResponse != null)
            {
                if (JsonRecords.getStringOrEmpty(jsonResponse, "CODE").equalsIgnoreCase("0"))
                {
                    returnDataReport.put(0, JsonRecords.getStringOrEmpty(jsonResponse, "CODE"));
                    returnDataReport.put(1, JsonRecords.getStringOrEmpty(jsonResponse, "MESSAGE"));

                    // If RESULT is missing or is not an array, nothing is saved and nothing is
                    // deleted even though CODE was 0.
                    if (jsonResponse.get("RESULT") instanceof JsonArray)
                    {
                        JsonArray array = jsonResponse.getAsJsonArray("RESULT");
                        // The array is sized to the whole RESULT so slot m lines up with item m,
                        // and a slot whose item is skipped stays null. The delete runs only after
                        // every item has been saved, so it sees the full set of codes.
                        String[] idsToKeep = new String[array.size()];

                        for (int m = 0; m < array.size(); m++)
                        {
                            JsonObject jobject = array.get(m).getAsJsonObject();

                            if (jobject != null)
                            {
                                // Each queue master is saved as soon as it is parsed. An exception
                                // on a later item leaves the earlier ones saved and skips the
                                // delete below.
                                RabbitMqMaster queueItem = RecordParsers.mapMessageBrokerConfig(jobject);
                                localDatabase.saveRabbitMqMaster(queueItem);

                                idsToKeep[m] = queueItem.code;
                            }
                        }

                        // Clean items.
                        localDatabase.deleteMqMastersNotIn(idsToKeep);
                    }
                }
                else
                {
                    parseGsonErrorResponse(jsonResponse);
                }
            }
            else
            {
                returnDataReport.put(0, "X-NULL");
                returnDataReport.put(1, "No response was received from the server(api.cloud-host.example)!!" + buffer);
                returnDataReport.put(2, "");
            }
        }
        catch (SSLException ssle)
        {
            // This block must stay before the Throwable block, because Java rejects a catch for a
            // subclass placed after one for its superclass.
            StringBuilder pr = ErrorLogger.putCode(returnDataReport, 0, "X-SSL");
            ErrorLogger.putMessage(ssle, pr,
                                          "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", returnDataReport, 1);
            returnDataReport.put(2, "");
        }
        catch (Throwable t)
        {
            ErrorLogger.putError(returnDataReport, 0, "X-0013", t, 1);
            returnDataReport.put(2, "");
        }
    }


    /**
     * Requests a link session for the app profile and saves it on the profile.
     * <code><base_url>/LOCAL-AUTH/LINKSESSION?
     * generate_store=N&
     * client_s2scode=<customer_no>&
     * client_group=<client_group>&
     * account=<account>&
     * branch=<branch>&
     * co=<co>&
     * dto=<datetime>
     * </code>
     *
     * @param hubDatabase the local datastore in which the profile is saved.
     * @param siteInfo the app profile.
     */
    @SuppressWarnings("unchecked")
    public final void linkSession(HubDatabase hubDatabase, SiteInfo siteInfo)
    {
        // This points at the shared htmlLog, so text appended here stays until clearLog empties
        // it.
        StringBuilder logBuilder = htmlLog;

        final SparseArray<String> returnDataReport = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        returnDataReport.put(2, "");

        try
        {
            // Without an account id nothing is sent, and X-APP is reported.
            if (!AppGlobals.accountId.isEmpty())
            {
                // A null profile, or one with a null or empty customer number, is rejected before
                // any request. The reason is also written to htmlLog.
                if ((siteInfo == null)
                        || (siteInfo.countryCode == null)
                        || (siteInfo.countryCode.isEmpty()))
                {
                    logBuilder.append("CODE: <b>X-0013</b>").append("<br>")
                            .append("MESSAGE: <b>This app profile is not valid.</b>");

                    returnDataReport.put(0, "X-000");
                    returnDataReport.put(1, "This app profile is not valid.");
                    returnDataReport.put(2, "");
                }
                else
                {
                    // This is a full endpoint and does not depend on baseUrl.
                    String url = AppGlobals.cloudHostUrl + "V2/LOCAL-AUTH/LINKSESSION";

                    // Parameters...

                    RequestParams data = new RequestParams();

                    // generate_store is always "N" here.
                    data.put("generate_store", "N");
                    data.put("client_s2scode", siteInfo.countryCode);
                    data.put("client_group", siteInfo.postalCode);
                    data.put("account", siteInfo.siteName);
                    data.put("branch", siteInfo.suburb);
                    data.put("co", siteInfo.street);
                    // dto is the current device time formatted with AppGlobals.dateTimeFormat.
                    data.put("dto", AppGlobals.dateTimeFormat.format(new Date()));

                    addDefaultParams(data);

                    JSONObject jsonInput = new JSONObject();

                    JsonObject jsonResponse = httpClient.postFormForJsonObject(url, data, jsonInput.toString());

                    if (jsonResponse != null)
                    {
                        String code = JsonRecords.getStringOrEmpty(jsonResponse, "CODE");
                        String message = JsonRecords.getStringOrEmpty(jsonResponse, "MESSAGE");

                        if (code.equalsIgnoreCase("0"))
                        {
                            String linkSession = JsonRecords.getStringOrEmpty(jsonResponse, "LINK_SESSION");
                            returnDataReport.put(0, code);
                            returnDataReport.put(1, message);

                            // An empty LINK_SESSION leaves the profile's stored session unchanged,
                            // and nothing is saved.
                            if (!linkSession.isEmpty())
                            {
                                siteInfo.details = linkSession;
                                hubDatabase.saveAppProfile(siteInfo);
                            }
                        }
                        else if (!message.isEmpty())
                        {
                            returnDataReport.put(0, code);
                            returnDataReport.put(1, message);
                            returnDataReport.put(2, "");
                        }
                        else
                        {
                            returnDataReport.put(0, code);
                            returnDataReport.put(1, "[CLOUD] No error description was received from the server.");
                            returnDataReport.put(2, "");
                        }
                    }
                    else
                    {
                        returnDataReport.put(0, "X-NULL");
                        returnDataReport.put(1, "No response was received from the server(api.cloud-host.example)!!" + buffer);
                        returnDataReport.put(2, "");
                    }
                }
            }
            else
            {
                returnDataReport.put(0, "X-APP");
                returnDataReport.put(1, "The app ID is missing.");
                returnDataReport.put(2, "");
            }
        }
        catch (Exception e)
        {
            // Every Exception ends here, including SSLException and the JSONException that
            // org.json throws, and is reported as X-SSL with the network protocol hint. Only
            // Errors and other non-Exception throwables reach the block below.
            StringBuilder sb = ErrorLogger.putCode(returnDataReport, 0, "X-SSL");
            sb.append(e.getMessage()).append("<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).");
            returnDataReport.put(1, sb.toString());
            returnDataReport.put(2, "");
        }
        catch (Throwable t)
        {
            ErrorLogger.putError(returnDataReport, 0, "X-0013", t, 1);
            returnDataReport.put(2, "");
        }
    }


    /**
     * Removes a diary entry on the cloud.
     * <code><base_url>V2/LOCAL-TERMINAL-PUT/REMOVE_SYSDIARY?
     * co=<co>&
     * branch=<branch>&
     * diary_usercode=<diary_usercode>&
     * account=<account>&
     * title=<title>&
     * entrydate=<entrydate>&
     * duedate=<duedate>
     * </code>
     *
     * @param tillNumber company code.
     * @param tillNumberring branch number.
     * @param user user code of the diary.
     * @param code account code.
     * @param title title of the entry.
     * @param entrydate entry date.
     * @param duedate due date.
     */
    @SuppressWarnings("unchecked")
    public final SparseArray removeSysDiary(String tillNumber,
                                                            String tillNumberring,
                                                            String user,
                                                            String code,
                                                            String title,
                                                            String entrydate,
                                                            String duedate)
    {
        String url = baseUrl;

        final SparseArray<String> returnDataReport = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        returnDataReport.put(2, "");

        try
        {
            // Both accountId and storeId must be non-empty. Otherwise no request is made and X-APP
            // is returned.
            if (!AppGlobals.accountId.isEmpty() && !AppGlobals.storeId.isEmpty())
            {
                url += "V2/LOCAL-TERMINAL-PUT/REMOVE_SYSDIARY";

                RequestParams data = new RequestParams();
                data.put("co", tillNumber);
                data.put("branch", tillNumberring);
                data.put("diary_usercode", user);
                data.put("account", code);
                data.put("title", title);
                data.put("entrydate", entrydate);
                data.put("duedate", duedate);

                addDefaultParams(data);

                JSONObject jsonInput = buildDbPayload();

                JSONObject response = httpClient.postJson(url, data, jsonInput.toString());

                if (response != null)
                {
                    if (response.has("CODE"))
                    {
                        if ((response.getString("CODE").equalsIgnoreCase("0")))
                        {
                            returnDataReport.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                            returnDataReport.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));

                            // The trigger is sent only after the cloud confirmed the removal with
                            // CODE 0. Anything it throws falls to the catch blocks below.
                            postServerTrigger(tillNumber, tillNumberring, "SYSDIARY", "REMOVE", "Remove Diary", "", user, code, title, entrydate, duedate);
                        }
                        else if (!response.getString("MESSAGE").isEmpty())
                        {
                            returnDataReport.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                            returnDataReport.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));
                            returnDataReport.put(2, "");
                        }
                        else
                        {
                            returnDataReport.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                            returnDataReport.put(1, "[CLOUD] No message was received from the server.");
                            returnDataReport.put(2, "");
                        }
                    }
                    else
                    {
                        // A response without CODE is handed to parseErrorResponse, and that report
                        // is returned instead of this one.
                        return parseErrorResponse(response);
                    }
                }
                else
                {
                    returnDataReport.put(0, "X-NULL");
                    returnDataReport.put(1, "No response was received from the server(" + baseUrl + "V2/)!!" + buffer);
                    returnDataReport.put(2, "");
                }
            }
            else
            {
                returnDataReport.put(0, "X-APP");
                returnDataReport.put(1, "The app ID is missing.");
                returnDataReport.put(2, "");
            }
        }
        catch (SSLException ssle)
        {
            StringBuilder pr = ErrorLogger.putCode(returnDataReport, 0, "X-SSL");
            ErrorLogger.putMessage(ssle, pr,
                                          "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", returnDataReport, 1);
            returnDataReport.put(2, "");
        }
        catch (Throwable t)
        {
            ErrorLogger.putError(returnDataReport, 0, "X-0013", t, 1);
            returnDataReport.put(2, "");
        }

        return (returnDataReport);
    }


    /**
     * Removes a card device on the cloud.
     * <code><base_url>V2/LOCAL-TERMINAL-PUT/REMOVE_SYSCARDDEVICE?
     * code=<code>&
     * macid=<macid>&
     * co=<co>&
     * branch=<branch>
     * </code>
     *
     * @param tillNumber company code.
     * @param tillNumberring branch number.
     * @param code device code.
     * @param macid device MAC id.
     */
    @SuppressWarnings("unchecked")
    public final SparseArray removeCardDevice(String tillNumber,
                                                              String tillNumberring,
                                                              String code,
                                                              String macid)
    {
        String url = baseUrl;

        final SparseArray<String> returnDataReport = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        returnDataReport.put(2, "");

        try
        {
            if (!AppGlobals.accountId.isEmpty() && !AppGlobals.storeId.isEmpty())
            {
                url += "V2/LOCAL-TERMINAL-PUT/REMOVE_SYSCARDDEVICE";

                RequestParams data = new RequestParams();
                data.put("code", code);
                data.put("macid", macid);
                data.put("co", tillNumber);
                data.put("branch", tillNumberring);

                addDefaultParams(data);

                JSONObject jsonInput = buildDbPayload();

                JSONObject response = httpClient.postJson(url, data, jsonInput.toString());

                if (response != null)
                {
                    if (response.has("CODE"))
                    {
                        if ((response.getString("CODE").equalsIgnoreCase("0")))
                        {
                            returnDataReport.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                            returnDataReport.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));

                            // The card device trigger is sent only on CODE 0, and the unused
                            // trailing fields are passed as empty strings.
                            postServerTrigger(tillNumber, tillNumberring, "CARDDEVICE", "REMOVE", "Remove Card Device", "", code, macid, "", "", "");
                        }
                        else if (!response.getString("MESSAGE").isEmpty())
                        {
                            returnDataReport.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                            returnDataReport.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));
                            returnDataReport.put(2, "");
                        }
                        else
                        {
                            returnDataReport.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                            returnDataReport.put(1, "[CLOUD] No message was received from the server.");
                            returnDataReport.put(2, "");
                        }
                    }
                    else
                    {
                        return parseErrorResponse(response);
                    }
                }
                else
                {
                    returnDataReport.put(0, "X-NULL");
                    returnDataReport.put(1, "No response was received from the server(" + baseUrl + "V2/)!!" + buffer);
                    returnDataReport.put(2, "");
                }
            }
            else
            {
                returnDataReport.put(0, "X-APP");
                returnDataReport.put(1, "The app ID is missing.");
                returnDataReport.put(2, "");
            }
        }
        catch (SSLException ssle)
        {
            StringBuilder pr = ErrorLogger.putCode(returnDataReport, 0, "X-SSL");
            ErrorLogger.putMessage(ssle, pr,
                                          "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", returnDataReport, 1);
            returnDataReport.put(2, "");
        }
        catch (Throwable t)
        {
            ErrorLogger.putError(returnDataReport, 0, "X-0013", t, 1);
            returnDataReport.put(2, "");
        }

        return (returnDataReport);
    }


    /**
     * This method sends One Time Password to a {@link User user}
     * <code><base_url>V2/LOCAL-TERMINAL-PUT/GENERATE_USER_OTP?
     * user=<user_code>&
     * use_sms=<use_sms>&
     * store_name=<store_name>
     * </code>
     *
     * @param localDatabase the local datastore in which the user is saved.
     * @param user the user.
     * @param storeName Store/Company name
     */
    @SuppressWarnings("unchecked")
    public final SparseArray generateUserOtp(
                                                         HubDatabase localDatabase, User user, String storeName)
    {
        String url = baseUrl;

        // Slot 2 carries the OTP for CODE 0 or 101 and stays empty on every other path.
        final SparseArray<String> returnDataReport = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        returnDataReport.put(2, "");

        try
        {
            if (!AppGlobals.accountId.isEmpty() && !AppGlobals.storeId.isEmpty())
            {
                url += "V2/LOCAL-TERMINAL-PUT/GENERATE_USER_OTP";

                RequestParams data = new RequestParams();
                // A null user fails here and is reported as X-0013 by the Throwable block.
                data.put("user", user.userCode);
                // use_sms is read from the general settings on every call, so a change to the
                // setting applies to the next OTP.
                data.put("use_sms", AppUtils.getString(AppGlobals.generalSettings, 102));
                data.put("store_name", storeName);
                addDefaultParams(data);

                JSONObject jsonInput = buildDbPayload();

                JSONObject response = httpClient.postJson(url, data, jsonInput.toString());

                if (response != null)
                {
                    if (response.has("CODE"))
                    {
                        if ((response.getString("CODE").equalsIgnoreCase("0")))
                        {
                            String otp = JsonRecords.optStringIgnoreCase(response, "OTP");
                            returnDataReport.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                            returnDataReport.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));
                            returnDataReport.put(2, JsonRecords.optStringIgnoreCase(response, "OTP"));

                            // The OTP is stored on the user and saved locally only for CODE 0 or
                            // 101. Any other code leaves user.otp unchanged.
                            user.otp = otp;
                            localDatabase.saveSysUser(user);
                        }
                        else if ((response.getString("CODE").equalsIgnoreCase("101")))
                        {
                            String otp = JsonRecords.optStringIgnoreCase(response, "OTP");
                            returnDataReport.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                            returnDataReport.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));
                            returnDataReport.put(2, JsonRecords.optStringIgnoreCase(response, "OTP"));

                            user.otp = otp;
                            localDatabase.saveSysUser(user);
                        }
                        else if (!response.getString("MESSAGE").isEmpty())
                        {
                            returnDataReport.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                            returnDataReport.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));
                            returnDataReport.put(2, "");
                        }
                        else
                        {
                            returnDataReport.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                            returnDataReport.put(1, "[CLOUD] No message was received from the server.");
                            returnDataReport.put(2, "");
                        }
                    }
                    else
                    {
                        return parseErrorResponse(response);
                    }
                }
                else
                {
                    returnDataReport.put(0, "X-NULL");
                    returnDataReport.put(1, "No response was received from the server(" + url + "/)!!" + buffer);
                    returnDataReport.put(2, "");
                }
            }
            else
            {
                returnDataReport.put(0, "X-APP");
                returnDataReport.put(1, "The app ID is missing.");
                returnDataReport.put(2, "");
            }
        }
        catch (SSLException ssle)
        {
            StringBuilder pr = ErrorLogger.putCode(returnDataReport, 0, "X-SSL");
            ErrorLogger.putMessage(ssle, pr,
                                          "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", returnDataReport, 1);
            returnDataReport.put(2, "");
        }
        catch (Throwable t)
        {
            ErrorLogger.putError(returnDataReport, 0, "X-0013", t, 1);
            returnDataReport.put(2, "");
        }

        return (returnDataReport);
    }


    /**
     * Removes a tender on the cloud.
     * <code><base_url>V2/LOCAL-TERMINAL-PUT/REMOVE_SYSTENDER?
     * code=<code>&
     * glacno=<glacno>&
     * co=<co>&
     * branch=<branch>
     * </code>
     *
     * @param tillNumber company code.
     * @param tillNumberring branch number.
     * @param code tender code.
     * @param glacno GL account number.
     */
    @SuppressWarnings("unchecked")
    public final SparseArray removeTender(String tillNumber,
                                                          String tillNumberring,
                                                          String code, String glacno)
    {
        String url = baseUrl;

        final SparseArray<String> returnDataReport = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        returnDataReport.put(2, "");

        try
        {
            if (!AppGlobals.accountId.isEmpty() && !AppGlobals.storeId.isEmpty())
            {
                url += "V2/LOCAL-TERMINAL-PUT/REMOVE_SYSTENDER";

                RequestParams data = new RequestParams();
                data.put("code", code);
                data.put("glacno", glacno);
                data.put("co", tillNumber);
                data.put("branch", tillNumberring);

                addDefaultParams(data);

                JSONObject jsonInput = buildDbPayload();

                JSONObject response = httpClient.postJson(url, data, jsonInput.toString());

                if (response != null)
                {
                    if (response.has("CODE"))
                    {
                        if ((response.getString("CODE").equalsIgnoreCase("0")))
                        {
                            returnDataReport.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                            returnDataReport.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));

                            // The tender trigger is sent only on CODE 0, with the tender code and
                            // GL account in the value fields.
                            postServerTrigger(tillNumber, tillNumberring, "TENDER", "REMOVE", "Remove Tender", "", code, glacno, "", "", "");
                        }
                        else if (!response.getString("MESSAGE").isEmpty())
                        {
                            returnDataReport.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                            returnDataReport.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));
                            returnDataReport.put(2, "");
                        }
                        else
                        {
                            returnDataReport.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                            returnDataReport.put(1, "[CLOUD] No message was received from the server.");
                            returnDataReport.put(2, "");
                        }
                    }
                    else
                    {
                        return parseErrorResponse(response);
                    }
                }
                else
                {
                    returnDataReport.put(0, "X-NULL");
                    returnDataReport.put(1, "No response was received from the server(" + baseUrl + "V2/)!!" + buffer);
                    returnDataReport.put(2, "");
                }
            }
            else
            {
                returnDataReport.put(0, "X-APP");
                returnDataReport.put(1, "The app ID is missing.");
                returnDataReport.put(2, "");
            }
        }
        catch (SSLException ssle)
        {
            StringBuilder pr = ErrorLogger.putCode(returnDataReport, 0, "X-SSL");
            ErrorLogger.putMessage(ssle, pr,
                                          "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", returnDataReport, 1);
            returnDataReport.put(2, "");
        }
        catch (Throwable t)
        {
            ErrorLogger.putError(returnDataReport, 0, "X-0013", t, 1);
            returnDataReport.put(2, "");
        }

        return (returnDataReport);
    }


    /**
     * Requests a one time password for a user of the app.
     * <code><base_url>/PUT-APPSTORE/GENERATE-USER-OTP-APP</code>
     *
     * @param app the app profile, cannot be null.
     * @param username the user code.
     * @return code and message of the response.
     */
    @SuppressWarnings("unchecked")
    public final SparseArray generateUserOtpApp(SiteInfo app, String username)
    {
        final SparseArray<String> returnDataReport = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        returnDataReport.put(2, "");

        try
        {
            // Parameters...

            RequestParams data = new RequestParams();
            // The app id here comes from AppGlobals.accountId, not from a fixed value.
            data.put("main-app-id", AppGlobals.accountId);
            data.put("main-customer-no", app.countryCode);
            data.put("main-co", app.street);
            data.put("main-branch", app.suburb);
            data.put("main-usercode", username);
            data.put("main-link-type", "USER");
            data.put("main-account", "");
            data.put("comm-type", "*");
            data.put("main-otp", "");
            data.put("main-use-background", "N");
            // These fixed values go out on every OTP request: comm-type "*", an empty main-otp,
            // and "N" for main-use-background and only-online.
            data.put("only-online", "N");

            addDefaultParams(data);

            JSONObject jsonInput = new JSONObject();

            JsonObject jsonResponse = httpClient.postFormForJsonObject(AppGlobals.cloudHostUrl + "V2/PUT-APPSTORE/GENERATE-USER-OTP-APP", data, jsonInput.toString());

            if (jsonResponse != null)
            {
                if (jsonResponse.has("CODE"))
                {
                    String code = JsonRecords.getStringOrEmpty(jsonResponse, "CODE");
                    // On success slot 2 keeps the empty string set at the start.
                    if (code.equalsIgnoreCase("0"))
                    {
                        returnDataReport.put(0, JsonRecords.getStringOrEmpty(jsonResponse, "CODE"));
                        returnDataReport.put(1, JsonRecords.getStringOrEmpty(jsonResponse, "MESSAGE"));
                    }
                    else if (!JsonRecords.getStringOrEmpty(jsonResponse, "MESSAGE").isEmpty())
                    {
                        returnDataReport.put(0, JsonRecords.getStringOrEmpty(jsonResponse, "CODE"));
                        returnDataReport.put(1, JsonRecords.getStringOrEmpty(jsonResponse, "MESSAGE"));
                        returnDataReport.put(2, "");
                    }
                    else
                    {
                        returnDataReport.put(0, JsonRecords.getStringOrEmpty(jsonResponse, "CODE"));
                        returnDataReport.put(1, "[CLOUD] No message was received from the server.");
                        returnDataReport.put(2, "");
                    }
                }
                else
                {
                    // A response without CODE is handed to parseGsonErrorResponse, and that report is
                    // returned instead of this one.
                    return parseGsonErrorResponse(jsonResponse);
                }
            }
            else
            {
                returnDataReport.put(0, "X-NULL");
                returnDataReport.put(1, "Couldn't connect to the server. Please try again." + buffer);
                returnDataReport.put(2, "");
            }
        }
        catch (Exception e)
        {
            // Any exception, including a null app profile, is reported as X-0013, and slot 2 is
            // reset to empty.
            ErrorLogger.putError(returnDataReport, 0, "X-0013", e, 1);
            returnDataReport.put(2, "");
        }

        return (returnDataReport);
    }


    public final void clearLog()
    {
        // setLength(0) empties the log but keeps the same builder that linkSession writes into.
        htmlLog.setLength(0);
    }


    // Result slots: 0 = code, 1 = message, 2 = request result (3 and 4 hold its time and device token).
    public final SparseArray requestUserApp(SiteInfo site, String usercode, String requestData) {
        SparseArray error = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        // Slot 2 starts empty so callers can read it on every failure path, including the
        // exception path.
        error.put(2, "");

        try {
            RequestParams params = new RequestParams();
            params.put("main-app-id", AppGlobals.accountId);
            params.put("main-customer-no", site.countryCode);
            params.put("main-co", site.street);
            params.put("main-branch", site.suburb);
            params.put("main-usercode", usercode);
            params.put("main-link-type", "USER");
            params.put("main-account", "");
            params.put("timeout", String.valueOf(0));
            params.put("main-use-background", "N");
            params.put("only-online", "N");
            addDefaultParams(params);

            JSONObject payload = new JSONObject();
            payload.put("request-type", "C");
            payload.put("request-body", requestData);
            payload.put("request-options", "R=REJECT;A=APPROVE");
            payload.put("request-value", "");
            payload.put("request-genesis-reqno", 0);

            // This request goes to the user-app host (a setting), not to baseUrl.
            JsonObject response = this.httpClient.postFormForJsonObject(AppGlobals.userAppRequestUrl + "V2/PUT-APPSTORE/REQUEST-USER-APP", params, payload.toString());
            if (response != null) {
                if (response.has("CODE")) {
                    // Only a CODE of exactly "0", in any case, counts as success. "00" or " 0"
                    // falls through to the failure branches.
                    if (JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0")) {
                        error.put(0, JsonRecords.getStringOrEmpty(response, "CODE"));
                        error.put(1, JsonRecords.getStringOrEmpty(response, "MESSAGE"));
                        error.put(2, JsonRecords.getStringOrEmpty(response, "REQUEST_RESULT"));
                        error.put(3, JsonRecords.getStringOrEmpty(response, "REQUEST_RESULT_TIME"));
                        error.put(4, JsonRecords.getStringOrEmpty(response, "REQUEST_RESULT_DEVICE_TOKEN"));
                    } else if (!JsonRecords.getStringOrEmpty(response, "MESSAGE").isEmpty()) {
                        error.put(0, JsonRecords.getStringOrEmpty(response, "CODE"));
                        error.put(1, JsonRecords.getStringOrEmpty(response, "MESSAGE"));
                        error.put(2, "");
                    } else {
                        error.put(0, JsonRecords.getStringOrEmpty(response, "CODE"));
                        error.put(1, "[CLOUD] No message was received from the server.");
                        error.put(2, "");
                    }
                } else {
                    // A response without CODE is replaced whole by parseGsonErrorResponse. The slots set
                    // above, including slot 2, are not carried over.
                    error = parseGsonErrorResponse(response);
                }
            } else {
                error.put(0, "X-NULL");
                error.put(1, "Couldn't reach the server - the request timed out.");
                error.put(2, "");
            }
        } catch (Exception ex) {
            // Any exception, whether from building the payload or from the call, ends as code
            // "X-0013".
            ErrorLogger.putError(error, 0, "X-0013", ex, 1);
            error.put(2, "");
        }

        return error;
    }


    /**
     * Every element of triggers must be a SapTransaction. Any other type throws
     * ClassCastException, which is caught and reported as "X-0013". An empty list still posts an
     * empty "masters" array.
     */
    public final SparseArray saveServerTriggers(ArrayList triggers) {
        String url =  this.baseUrl + "V2/LOCAL-TERMINAL-PUT/SAVE_SVRTRIG";
        SparseArray error = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        error.put(2, "");

        try {
            // With no account id, nothing is sent and the result is "X-APP".
            if (!AppGlobals.accountId.isEmpty()) {
                RequestParams params = new RequestParams();
                params.put("stkbranch", AppGlobals.branchShare.stockBranch);
                addDefaultParams(params);

                JSONObject payload = buildDbPayload();
                JSONArray masters = new JSONArray();

                for (Object trigger : triggers) {
                    masters.put(JsonRecords.integrationRequestToJson((SapTransaction) trigger));
                }

                payload.put("masters", masters);

                JSONObject response = this.httpClient.postJson(url, params, payload.toString());
                if (response != null) {
                    // getString throws if CODE or MESSAGE is missing. That case lands in the catch
                    // as "X-0013", not in the fallback-message branch.
                    if (response.getString("CODE").equalsIgnoreCase("0")) {
                        // On success, slot 2 keeps the empty value set at the start.
                        error.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                        error.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));
                    } else if (!response.getString("MESSAGE").isEmpty()) {
                        error.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                        error.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));
                        error.put(2, "");
                    } else {
                        error.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                        error.put(1, "[CLOUD] No message was received from the server.");
                        error.put(2, "");
                    }
                } else {
                    error.put(0, "X-NULL");
                    // The message embeds baseUrl and whatever is currently in the shared buffer.
                    error.put(1, "No response was received from the server(" + this.baseUrl + "V2/)!!" + this.buffer);
                    error.put(2, "");
                }
            } else {
                error.put(0, "X-APP");
                error.put(1, "The app ID is missing.");
                error.put(2, "");
            }
        } catch (Exception ex) {
            ErrorLogger.putError(error, 0, "X-0013", ex, 1);
            error.put(2, "");
        }

        return error;
    }


    /**
     * Only one audit entry is wrapped in the "masters" array. The outcome is built the same way as
     * in saveServerTriggers but is not returned.
     */
    public final void saveSysAudit(AuditEntry audit) {
        String url =  this.baseUrl + "V2/LOCAL-TERMINAL-PUT/SAVE_SYSAUDIT";
        SparseArray error = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        error.put(2, "");

        try {
            if (!AppGlobals.accountId.isEmpty()) {
                RequestParams params = new RequestParams();
                params.put("stkbranch", AppGlobals.branchShare.stockBranch);
                addDefaultParams(params);

                JSONObject payload = buildDbPayload();
                JSONArray masters = new JSONArray();
                masters.put(JsonRecords.auditLogToJson(audit));
                payload.put("masters", masters);

                JSONObject response = this.httpClient.postJson(url, params, payload.toString());
                if (response != null) {
                    if (response.getString("CODE").equalsIgnoreCase("0")) {
                        error.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                        error.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));
                    } else if (!response.getString("MESSAGE").isEmpty()) {
                        error.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                        error.put(1, JsonRecords.optStringIgnoreCase(response, "MESSAGE"));
                        error.put(2, "");
                    } else {
                        error.put(0, JsonRecords.optStringIgnoreCase(response, "CODE"));
                        error.put(1, "[CLOUD] No message was received from the server.");
                        error.put(2, "");
                    }
                } else {
                    error.put(0, "X-NULL");
                    error.put(1, "No response was received from the server(" + this.baseUrl + "V2/)!!" + this.buffer);
                    error.put(2, "");
                }
            } else {
                error.put(0, "X-APP");
                error.put(1, "The app ID is missing.");
                error.put(2, "");
            }
        } catch (Exception ex) {
            ErrorLogger.putError(error, 0, "X-0013", ex, 1);
            error.put(2, "");
        }
    }

    // The calls under the names their callers use (SendReportTask, WorkTask, EODWorker).
    public final void uploadAudit(AuditEntry audit) {
        saveSysAudit(audit);
    }

    /** The client branch's module parameters (AppGlobals.reportSettings and the others) from the local store; ReportTemplatesFragment's import loads them before the templates. */
    public final void loadReportSettings(HubDatabase db) {
        db.loadBranchParams(AppGlobals.client.street, AppGlobals.client.suburb);
    }

    public final SparseArray verifyAuthenticatorOtp(SiteInfo siteInfo, String username, String otp) {
        return validateUserOtp(siteInfo, username, otp);
    }

    public static void sendParkGrv(String co, String branch, String fromDate, String toDate) {
        parkThirdPartyGrv(co, branch, fromDate, toDate);
    }

    public final void loadProfile(HubDatabase hubDatabase, SiteInfo siteInfo) {
        linkSession(hubDatabase, siteInfo);
    }


    /**
     * The Gen Auth sign-in (ProfileLoginTask mode 1): asks the profile's server to have the user
     * approve the sign-in in the Gen Auth app, and answers its verdict.
     * <code><site_url>V2/LOCAL-AUTH/GENAUTH_SIGNIN?client=&co=&branch=&username=&dto=</code>
     * {0: CODE ("0" = signed in), 1: MESSAGE, 2: the user name}.
     */
    public final SparseArray requestAuth(SiteInfo site, String userName) {
        SparseArray result = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        result.put(2, "");
        // The request root is the profile's protocol and server, as loadSigninSupport builds it.
        String siteUrl = site.email + site.phone + "/";
        try {
            if (AppGlobals.accountId.isEmpty()) {
                result.put(0, "X-APP");
                result.put(1, "The app ID is missing.");
                return result;
            }
            RequestParams params = new RequestParams();
            params.put("client", site.countryCode);
            params.put("co", site.street);
            params.put("branch", site.suburb);
            params.put("username", userName);
            params.put("dto", AppGlobals.dateTimeFormat.format(new Date()));
            addDefaultParams(params);
            JsonObject json = httpClient.postFormForJsonObject(siteUrl + "V2/LOCAL-AUTH/GENAUTH_SIGNIN", params, buildDbPayload().toString());
            if (json == null) {
                result.put(0, "X-NULL");
                result.put(1, "No response was received from the server(" + siteUrl + "V2/)!!" + buffer);
                return result;
            }
            String code = JsonRecords.getStringOrEmpty(json, "CODE");
            String message = JsonRecords.getStringOrEmpty(json, "MESSAGE");
            result.put(0, code);
            result.put(1, message.isEmpty() && !code.equalsIgnoreCase("0") ? "[CLOUD] No error description was received from the server." : message);
            if (code.equalsIgnoreCase("0")) {
                result.put(2, userName);
            }
        } catch (Exception e) {
            ErrorLogger.putError(result, 0, "X-0013", e, 1);
            result.put(2, "");
        }
        return result;
    }

    /**
     * The GENESIS sign-in (ProfileLoginTask's other modes): the site's server confirms the user
     * (LOCAL-AUTH/SYSUSERS, getSystemUser), whose fresh record is stored in db. Answers the user
     * fields under the keys the card sign-in uses: {0: "0" = signed in, 1: message, 2 user name,
     * 3 full name, 4 type, 5 group, 6 till, 10 short name, 14 e-mail, 15 phone}.
     */
    public final SparseArray requestGenesisAuth(HubDatabase db, User user, String siteLabel) {
        SparseArray result = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        result.put(2, "");
        try {
            User fresh = getSystemUser(user.defaultCompany, user.defaultBranch, user.userCode);
            if (fresh == null) {
                result.put(0, "X");
                result.put(1, htmlLog.length() > 0 ? htmlLog.toString() : "This user profile is not recognized by " + siteLabel + ".");
                return result;
            }
            db.saveSysUser(fresh);
            result.put(0, "0");
            result.put(1, "Signed in to " + siteLabel + ".");
            result.put(2, fresh.userName);
            result.put(3, fresh.fullName);
            result.put(4, fresh.userType);
            result.put(5, fresh.userGroup);
            result.put(6, fresh.tillNo);
            result.put(10, fresh.shortName);
            result.put(14, fresh.email);
            result.put(15, fresh.phone);
        } catch (Exception e) {
            ErrorLogger.putError(result, 0, "X-0013", e, 1);
            result.put(2, "");
        }
        return result;
    }
}
