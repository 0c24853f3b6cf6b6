package unnamed;
import android.util.Log;
import android.util.SparseArray;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Map;

import javax.net.ssl.SSLException;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public final class CloudApi {
    public final StringBuilder buffer = new StringBuilder();
    public final StringBuilder htmlLog = new StringBuilder();
    public final ApiClient httpClient;
    public String lastMessage;
    public final String baseUrl;

    public static void fillRequestParams(SiteInfo site, RequestParams params) {
        Map m = params.map;
        if (!m.containsKey("module")) params.put("module", DateFormats.storeId);
        if (!m.containsKey("usercode")) params.put("usercode", DateFormats.sessionCode);
        if (!m.containsKey("userid")) params.put("userid", DateFormats.userName);
        if (!m.containsKey("version")) params.put("version", DateFormats.appVersion);
        if (!m.containsKey("deviceid")) params.put("deviceid", DateFormats.deviceId);
        if (!m.containsKey("devicename")) params.put("devicename", DateFormats.deviceLabel);
        if (!m.containsKey("ls")) params.put("ls", DateFormats.countryCode);
        params.put("longitude", String.valueOf(DateFormats.longitude));
        params.put("latitude", String.valueOf(DateFormats.latitude));
        if (!m.containsKey("max_records")) params.put("max_records", "1000");
        try {
            if (!m.containsKey("co") && !site.street.isEmpty()) params.put("co", site.street);
            if (!m.containsKey("branch") && !site.suburb.isEmpty()) params.put("branch", site.suburb);
            params.put("app-id", DateFormats.accountId);
            params.put("client", site.countryCode);
            if (!site.region.isEmpty()) params.put("shopcode", site.region);
        } catch (Exception e) {
            Log.e("API", e.getMessage());
        }
    }

    public static void fillDefaultParams(RequestParams params) {
        Map m = params.map;
        if (!m.containsKey("module")) params.put("module", DateFormats.storeId);
        if (!m.containsKey("usercode")) params.put("usercode", DateFormats.sessionCode);
        if (!m.containsKey("userid")) params.put("userid", DateFormats.userName);
        if (!m.containsKey("version")) params.put("version", DateFormats.appVersion);
        if (!m.containsKey("deviceid")) params.put("deviceid", DateFormats.deviceId);
        if (!m.containsKey("devicename")) params.put("devicename", DateFormats.deviceLabel);
        if (!m.containsKey("ls")) params.put("ls", DateFormats.countryCode);
        params.put("longitude", String.valueOf(DateFormats.longitude));
        params.put("latitude", String.valueOf(DateFormats.latitude));
        SiteInfo client = DateFormats.client;
        if (client != null) params.put("client", client.countryCode);
        if (!m.containsKey("max_records")) params.put("max_records", "1000");
    }

    public static SparseArray cancelVoucher(int jobNo) {
        SparseArray sa = new SparseArray();
        try {
            String soapReq = "<request><Version>2.0</Version><EventType>Authentication</EventType><event><UserPin>" + SqlUtils.readSetting(DateFormats.lastItemSettings, 104) + "</UserPin><DeviceId>" + SqlUtils.readSetting(DateFormats.lastItemSettings, 105) + "</DeviceId><DeviceSer>" + SqlUtils.readSetting(DateFormats.lastItemSettings, 106) + "</DeviceSer><TransType>Voucher</TransType></event></request>";
            XmlTransport ecrApi = new XmlTransport(SqlUtils.readSetting(DateFormats.lastItemSettings, 102), SqlUtils.decodePassword(SqlUtils.readSetting(DateFormats.lastItemSettings, 103)));
            ecrApi.open();
            String response = ecrApi.send(soapReq);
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
                                sessionId = SqlUtils.getElementText(eResponse, "SessionId");
                                NodeList eventNodes = eResponse.getElementsByTagName("event");
                                if (eventNodes.getLength() > 0) {
                                    Element eEvent = (Element) eventNodes.item(0);
                                    eventCode = SqlUtils.getElementText(eEvent, "EventCode");
                                }
                                NodeList dataNodes = eResponse.getElementsByTagName("data");
                                if (dataNodes.getLength() > 0) {
                                    Element eData = (Element) dataNodes.item(0);
                                    errorCode = SqlUtils.getElementText(eData, "ErrorCode");
                                    errorText = SqlUtils.getElementText(eData, "ErrorText");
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
                        String response2 = ecrApi.send(validateReq);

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
                                        SqlUtils.getElementText(eResponse, "SessionId");
                                        NodeList eventNodes = eResponse.getElementsByTagName("event");
                                        if (eventNodes.getLength() > 0) {
                                            Element eEvent = (Element) eventNodes.item(0);
                                            eventCode = SqlUtils.getElementText(eEvent, "EventCode");
                                        }
                                        NodeList dataNodes = eResponse.getElementsByTagName("data");
                                        if (dataNodes.getLength() > 0) {
                                            Element eData = (Element) dataNodes.item(0);
                                            errorCode = SqlUtils.getElementText(eData, "ErrorCode");
                                            errorText = SqlUtils.getElementText(eData, "ErrorText");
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
            String soapReq = "<request><EventType>Authentication</EventType><event><UserPin>" + SqlUtils.readSetting(DateFormats.lastItemSettings, 104) + "</UserPin><DeviceId>" + SqlUtils.readSetting(DateFormats.lastItemSettings, 105) + "</DeviceId><DeviceSer>" + SqlUtils.readSetting(DateFormats.lastItemSettings, 106) + "</DeviceSer><TransType>Voucher</TransType></event></request>";
            XmlTransport ecrApi = new XmlTransport(SqlUtils.readSetting(DateFormats.lastItemSettings, 102), SqlUtils.decodePassword(SqlUtils.readSetting(DateFormats.lastItemSettings, 103)));
            ecrApi.open();
            String response = ecrApi.send(soapReq);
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
                                sessionId = SqlUtils.getElementText(eResponse, "SessionId");
                                NodeList eventNodes = eResponse.getElementsByTagName("event");
                                if (eventNodes.getLength() > 0) {
                                    Element eEvent = (Element) eventNodes.item(0);
                                    eventCode = SqlUtils.getElementText(eEvent, "EventCode");
                                }
                                NodeList dataNodes = eResponse.getElementsByTagName("data");
                                if (dataNodes.getLength() > 0) {
                                    Element eData = (Element) dataNodes.item(0);
                                    errorCode = SqlUtils.getElementText(eData, "ErrorCode");
                                    errorText = SqlUtils.getElementText(eData, "ErrorText");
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
                        String response2 = ecrApi.send(validateReq);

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
                                        SqlUtils.getElementText(eResponse, "SessionId");
                                        NodeList eventNodes = eResponse.getElementsByTagName("event");
                                        if (eventNodes.getLength() > 0) {
                                            Element eEvent = (Element) eventNodes.item(0);
                                            eventCode = SqlUtils.getElementText(eEvent, "EventCode");
                                        }
                                        NodeList dataNodes = eResponse.getElementsByTagName("data");
                                        if (dataNodes.getLength() > 0) {
                                            Element eData = (Element) dataNodes.item(0);
                                            errorCode = SqlUtils.getElementText(eData, "ErrorCode");
                                            errorText = SqlUtils.getElementText(eData, "ErrorText");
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
        ArrayList<UserShift> list = new ArrayList<>();
        DateFormats.settings.clearLog();
        try {
            if (!DateFormats.accountId.isEmpty()) {
                if (!DateFormats.storeId.isEmpty()) {
                    String url = DateFormats.settings.baseUrl + "V2/LOCAL-GET/SYSUSERSHIFTS";
                    RequestParams p = new RequestParams();
                    p.put("co", co);
                    p.put("branch", branch);
                    p.put("startdate", startDate);
                    p.put("enddate", endDate);
                    p.put("starttime", startTime);
                    p.put("endtime", endTime);
                    addCommonParams(p);
                    JSONObject fileReq = buildDbPayload();
                    JsonObject response = DateFormats.settings.httpClient.postFormForJsonObject(url, p, fileReq.toString());
                    if (response != null) {
                        String CODE = JsonUtil.getStringOrEmpty(response, "CODE");
                        String message = JsonUtil.getStringOrEmpty(response, "MESSAGE");
                        if (CODE.equalsIgnoreCase("0")) {
                            if (response.get("RESULT") instanceof JsonArray) {
                                JsonArray dataArr = response.getAsJsonArray("RESULT");
                                for (int x = 0; x < dataArr.size(); x++) {
                                    JsonObject dataObj = dataArr.get(x).getAsJsonObject();
                                    if (dataObj != null) {
                                        UserShift shift = JsonMapper.parseShift(dataObj);
                                        list.add(shift);
                                    }
                                }
                            }
                        } else {
                            if (!message.isEmpty()) {
                                DateFormats.settings.htmlLog.append("CODE: <b>").append(CODE).append("</b><br>");
                                DateFormats.settings.htmlLog.append("MESSAGE: <b>").append(message).append("</b>");
                            } else {
                                DateFormats.settings.htmlLog.append("CODE: <b>").append(CODE).append("</b><br>");
                                DateFormats.settings.htmlLog.append("MESSAGE: <b>[CLOUD] No message was received from the server.</b>");
                            }
                        }
                    } else {
                        DateFormats.settings.htmlLog.append("CODE: <b>X-NULL</b><br>");
                        DateFormats.settings.htmlLog.append("MESSAGE: <b>No response was received from the server(").append(DateFormats.settings.baseUrl).append(")!!</b>").append(DateFormats.settings.buffer);
                    }
                } else {
                    DateFormats.settings.htmlLog.append("CODE: <b>X-APP</b><br>");
                    DateFormats.settings.htmlLog.append("MESSAGE: <b>The app ID is missing.</b>");
                }
            } else {
                DateFormats.settings.htmlLog.append("CODE: <b>X-APP</b><br>");
                DateFormats.settings.htmlLog.append("MESSAGE: <b>The app ID is missing.</b>");
            }
        } catch (Exception e) {
            Log.e("API", e.getMessage());
            DateFormats.settings.htmlLog.append("CODE: <b>X-0013</b><br>");
            MessageFormatter.appendError(DateFormats.settings.htmlLog, "MESSAGE: <b>", e, "</b>");
        }
        return list;
    }

    public static SparseArray saveUserAccess(String co, String branch, ArrayList<GroupAccess> list) {
        SparseArray sa = ResultArrays.newResult("X-000", 0, 1, "Failed To Connect");
        sa.put(2, "");
        try {
            if (!DateFormats.accountId.isEmpty()) {
                if (!DateFormats.storeId.isEmpty()) {
                    String urlPut = DateFormats.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/SAVE_USER_ACCESS";
                    RequestParams rpUp = new RequestParams();
                    rpUp.put("co", co);
                    rpUp.put("branch", branch);
                    rpUp.put("ignore_old", "");
                    rpUp.put("accessmod", "");
                    addCommonParams(rpUp);
                    JSONObject upObj = buildDbPayload();
                    JSONArray upArray = new JSONArray();
                    for (GroupAccess x : list) {
                        upArray.put(JsonUtil.accessRightToJson(x));
                    }
                    upObj.put("access", upArray);
                    JSONObject jsonUp = DateFormats.settings.httpClient.postJson(urlPut, rpUp, upObj.toString());
                    if (jsonUp != null) {
                        if (jsonUp.has("CODE")) {
                            if (jsonUp.getString("CODE").equalsIgnoreCase("0")) {
                                sa.put(0, JsonUtil.optStringIgnoreCase(jsonUp, "CODE"));
                                sa.put(1, JsonUtil.optStringIgnoreCase(jsonUp, "MESSAGE"));
                                for (GroupAccess x : list) {
                                    if (x.userCode != null && !x.userCode.isEmpty())
                                        DateFormats.settings.postServerTrigger(co, branch, "USERACCESS", "UPDATE", "Update User Access", "", x.userCode, x.groupCode, String.valueOf(x.accessLevel), "", "");
                                }
                            } else if (!jsonUp.getString("MESSAGE").isEmpty()) {
                                sa.put(0, JsonUtil.optStringIgnoreCase(jsonUp, "CODE"));
                                sa.put(1, JsonUtil.optStringIgnoreCase(jsonUp, "MESSAGE"));
                                sa.put(2, "");
                            } else {
                                sa.put(0, JsonUtil.optStringIgnoreCase(jsonUp, "CODE"));
                                sa.put(1, "[CLOUD] No message was received from the server.");
                                sa.put(2, "");
                            }
                        } else {
                            return parseErrorResponse(jsonUp);
                        }
                    } else {
                        sa.put(0, "X-NULL");
                        sa.put(1, "No response was received from the server(" + DateFormats.settings.baseUrl + "V2/)!!" + DateFormats.settings.buffer);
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
            ErrorHandler.reportSslFailure(sslEx, ErrorHandler.withFailureCode(sa, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", sa, 1);
            sa.put(2, "");
        } catch (Throwable ex) {
            ErrorHandler.reportFailure(sa, 0, "X-0013", ex, 1);
            sa.put(2, "");
        }
        return sa;
    }

}
