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
            baseUrl = StringUtils2.appendAndBuild(AppGlobals.client.serverPath, "/",
                    new StringBuilder().append(AppGlobals.client.serverUrl));
        } else {
            baseUrl = "https://api.orbitware.example/";
        }
        lastMessage = AppUtils.getValue(AppGlobals.settingsMap, 800);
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
                                "<UserPin>" + AppUtils.getValue(AppGlobals.lastItemSettings, 104) + "</UserPin>" +
                                "<DeviceId>" + AppUtils.getValue(AppGlobals.lastItemSettings, 105) + "</DeviceId>" +
                                "<DeviceSer>" + AppUtils.getValue(AppGlobals.lastItemSettings, 106) + "</DeviceSer>" +
                                "<TransType>AccountInfo</TransType>" +
                            "</event>" +
                            "</request>";

            XmlTransport connector = new XmlTransport(AppUtils.getValue(AppGlobals.lastItemSettings, 102), AppUtils.secretOf(AppUtils.getValue(AppGlobals.lastItemSettings, 103)));
            SparseArray aResult = connector.connect();
            if(AppUtils.getValue(aResult, 0).equalsIgnoreCase("0")) {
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
                                        EventCode = AppUtils.getChildText(eEvent, "EventCode");
                                    }
                                    NodeList dataList = eResponse.getElementsByTagName("data");
                                    if (dataList.getLength() > 0) {
                                        Element eData = (Element) dataList.item(0);
                                    }

                                    if(EventCode.equalsIgnoreCase("0")) {
                                        NodeList accountList = eResponse.getElementsByTagName("Account");
                                        if (accountList != null) {
                                            Element eAccount = (Element) accountList.item(0);
                                            accountBalance = AppUtils.getChildDouble(eAccount, "AvailableBalance");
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
        SparseArray Result = ErrorLogger.createResult("X-000", 0, 1, "Failed To Connect");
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
                                AppGlobals.settings.postServerTrigger(pCo, pBranch, "SYSPARAM", "UPDATE", "Update " + nParam.name, "", pBranch, "APP", String.valueOf(nParam.id), "", "");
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
            StringUtils2.reportSsl(ssle, StringUtils2.errorAt(Result, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", Result, 1);
            Result.put(2, "");
        } catch (Throwable ex) {
            StringUtils2.reportError(Result, 0, "X-0013", ex, 1);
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
                                "<UserPin>" + AppUtils.getValue(AppGlobals.lastItemSettings, 104) + "</UserPin>" +
                                "<DeviceId>" + AppUtils.getValue(AppGlobals.lastItemSettings, 105) + "</DeviceId>" +
                                "<DeviceSer>" + AppUtils.getValue(AppGlobals.lastItemSettings, 106) + "</DeviceSer>" +
                                "<TransType>AccountInfo</TransType>" +
                            "</event>" +
                            "</request>";
            XmlTransport connector = new XmlTransport(AppUtils.getValue(AppGlobals.lastItemSettings, 102), AppUtils.secretOf(AppUtils.getValue(AppGlobals.lastItemSettings, 103)));
            SparseArray aResult2 = connector.connect();
            if(AppUtils.getValue(aResult2, 0).equalsIgnoreCase("0")) {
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
                                        EventCode = AppUtils.getChildText(eEvent, "EventCode");
                                    }
                                    String ErrorCode = "";
                                    String ErrorText = "";
                                    NodeList dataList = eResponse.getElementsByTagName("data");
                                    if(dataList.getLength() > 0) {
                                        Element eData = (Element) dataList.item(0);
                                        ErrorCode = AppUtils.getChildText(eData, "ErrorCode");
                                        ErrorText = AppUtils.getChildText(eData, "ErrorText");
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
                aResult.put("CODE", AppUtils.getValue(aResult2, 0));
                aResult.put("MSG", AppUtils.getValue(aResult2, 1));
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
        SparseArray Result = ErrorLogger.createResult("X-000", 0, 1, "Failed To Connect");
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
            StringUtils2.reportSsl(ssle, StringUtils2.errorAt(Result, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", Result, 1);
            Result.put(2, "");
        } catch (Throwable ex) {
            StringUtils2.reportError(Result, 0, "X-0013", ex, 1);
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
                                "<UserPin>" + AppUtils.getValue(AppGlobals.lastItemSettings, 104) + "</UserPin>" +
                                "<DeviceId>" + AppUtils.getValue(AppGlobals.lastItemSettings, 105) + "</DeviceId>" +
                                "<DeviceSer>" + AppUtils.getValue(AppGlobals.lastItemSettings, 106) + "</DeviceSer>" +
                                "<TransType>Voucher</TransType>" +
                            "</event>" +
                            "</request>";
            XmlTransport connector = new XmlTransport(AppUtils.getValue(AppGlobals.lastItemSettings, 102), AppUtils.secretOf(AppUtils.getValue(AppGlobals.lastItemSettings, 103)));

            SparseArray aResult2 = connector.connect();
            if(AppUtils.getValue(aResult2, 0).equalsIgnoreCase("0")) {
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
                                        EventCode = AppUtils.getChildText(eEvent, "EventCode");
                                    }
                                    NodeList dataList = eResponse.getElementsByTagName("data");
                                    if(dataList.getLength() > 0) {
                                        Element eData = (Element)dataList.item(0);
                                        ErrorCode = AppUtils.getChildText(eData, "ErrorCode");
                                        ErrorText = AppUtils.getChildText(eData, "ErrorText");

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
                aResult.put(0, AppUtils.getValue(aResult2, 0));
                aResult.put(1, AppUtils.getValue(aResult2, 1));
            }
        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("ORBITWARE", "GetBlueLabelTransTypes failed", ex);
            aResult.clear();
            ErrorLogger.fillError(aResult, 0, "EX", ex, 1);
        }
        return aResult;
    }
}
