package unnamed;

import android.util.Log;
import android.util.SparseArray;
import java.io.StringReader;
import java.util.ArrayList;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public final class CloudApi {
    private static final String TAG = "NORTHWIND-APP";

    public final StringBuilder buffer = new StringBuilder();

    /**
     * Authenticates, requests the voucher for the given stock item and saves it.
     * Key 0 of the result holds the result code, key 1 the message.
     */
    public static SparseArray<String> fetchVoucher(HubDatabase database, BlueVoucher voucherItem, RecordData2 recordItem) {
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
                    "<UserPin>" + AppUtils.readValue(AppGlobals.lastItemSettings, 104) + "</UserPin>" +
                    "<DeviceId>" + AppUtils.readValue(AppGlobals.lastItemSettings, 105) + "</DeviceId>" +
                    "<DeviceSer>" + AppUtils.readValue(AppGlobals.lastItemSettings, 106) + "</DeviceSer>" +
                    "<TransType>Voucher</TransType>" +
                    "</event>" +
                    "</request>";
            transport = new XmlTransport(
                    AppUtils.readValue(AppGlobals.lastItemSettings, 102),
                    AppUtils.unpackSecret(AppUtils.readValue(AppGlobals.lastItemSettings, 103)));

            SparseArray<String> authResult = transport.authenticate();
            if (!AppUtils.readValue(authResult, 0).equalsIgnoreCase("0")) {
                coreResults.put(0, AppUtils.readValue(authResult, 0));
                coreResults.put(1, AppUtils.readValue(authResult, 1));
                return coreResults;
            }

            String connectionReply = transport.send(xmlData);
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

                    connectionReply = transport.send(xmlData);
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
                                            stockDetails.description = recordItem.description;
                                            stockDetails.name = recordItem.name;
                                            stockDetails.value = recordItem.value;
                                            stockDetails.code = recordItem.code;
                                        }
                                        stockDetails.stockId = voucherItem.stockId;
                                        stockDetails.manufacturer = voucherItem.manufacturer;
                                        stockDetails.categoryId = voucherItem.categoryId;
                                        stockDetails.categoryDesc = voucherItem.categoryDesc;
                                        stockDetails.externalMerchant = AppUtils.getElementText(xmlElement, "ExternalMerchant");
                                        stockDetails.transRef = AppUtils.getElementRef(xmlElement, "TransRef");
                                        stockDetails.ref = AppUtils.getElementRef(xmlElement, "Ref");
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
                    "<UserPin>" + AppUtils.readValue(AppGlobals.lastItemSettings, 104) + "</UserPin>" +
                    "<DeviceId>" + AppUtils.readValue(AppGlobals.lastItemSettings, 105) + "</DeviceId>" +
                    "<DeviceSer>" + AppUtils.readValue(AppGlobals.lastItemSettings, 106) + "</DeviceSer>" +
                    "<TransType>Voucher</TransType>" +
                    "</event>" +
                    "</request>";
            transport = new XmlTransport(
                    AppUtils.readValue(AppGlobals.lastItemSettings, 102),
                    AppUtils.unpackSecret(AppUtils.readValue(AppGlobals.lastItemSettings, 103)));

            SparseArray<String> authResult = transport.authenticate();
            if (!AppUtils.readValue(authResult, 0).equalsIgnoreCase("0")) {
                coreResults.clear();
                coreResults.put(0, AppUtils.readValue(authResult, 0));
                coreResults.put(1, AppUtils.readValue(authResult, 1));
                return coreResults;
            }

            String connectionReply = transport.send(xmlData);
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

                        connectionReply = transport.send(xmlData);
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
                                        ArrayList<BlueVoucher> stockList = new ArrayList<>();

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
                                                            BlueVoucher voucherItem = new BlueVoucher();
                                                            voucherItem.stockId = productElement.getTextContent();
                                                            voucherItem.manufacturer = record.primary;
                                                            categoryId = productElement.getAttribute("categoryId");
                                                            voucherItem.categoryId = categoryId;
                                                            categoryDesc = productElement.getAttribute("categoryDesc");
                                                            voucherItem.categoryDesc = categoryDesc;
                                                            voucherName = productElement.getAttribute("name");
                                                            voucherItem.name = voucherName;
                                                            String voucherVal = productElement.getAttribute("value");
                                                            voucherValue = AppUtils.parseValue(voucherVal);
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
            ErrorLogger.populateError(coreResults, 0, "EX", e, 1);
            return coreResults;
        }

        try {
            transport.close();
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e(TAG, "GetBlueLabelVoucherList failed", e);
            coreResults.clear();
            ErrorLogger.populateError(coreResults, 0, "EX", e, 1);
        }
        return coreResults;
    }
}
