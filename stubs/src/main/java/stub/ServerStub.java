package stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * STAND-IN for the app's own server (not part of the app; the real server can't be had here).
 *
 * Listens on 127.0.0.1 only (port 18085, or -Dstub.port=N) and answers what the app's client
 * sends to {@code <baseUrl>V2/<FAMILY>/<NAME>} (baseUrl = the stored profile's server url and
 * path), over an H2 database in its MSSQLServer mode (in memory, or a file with -Dstub.db=PATH):
 * <ul>
 * <li>{@code LOCAL-TERMINAL-PUT/SAVE_X}, {@code LOCAL-PUT/...}, {@code PUT-APPSTORE/SAVE_X}: saves the rows
 * of the JSON body ("master", "data", "lines", ... objects and arrays) into table X, one column per
 * field, replacing a row with the same key fields; with no rows in the body it saves the request's
 * own parameters; with rows, the request's own parameters are kept as an added row of table X_PARAMS.
 * A job (SVMJOB), its lines (SVMJOBLINE: saved alone or as a ticket's "lines", listed as
 * {@code LOCAL-SVM/SVMACTIVITIES}) and its team rows (SVMJOBTEAM, also a ticket's "teams") are replaced by
 * their own keys (company, branch, job number, and the task id or technician); a timesheet task (SVMTIMESHEET) by
 * its technician and logged date and time, a diary entry (SYSDIARY) by its user, title and entry date, an SLA
 * balance (SVMSLABAL) by its account and bill code.
 * {@code PUT-APPSTORE/SAVE_SHOP_PARAMETERS} keeps sys_parameters and app_parameters in table SHOP_PARAMETER
 * (MODCODE the row's "mod", APP for app parameters, which take the request's company and branch).</li>
 * <li>{@code LOCAL-TERMINAL-PUT/REMOVE_X}: deletes the rows of X that match the request's parameters.</li>
 * <li>{@code LOCAL-GET/X}, {@code LOCAL-SVM/X}, {@code LOCAL-STOCK/X}, {@code LOCAL-ACCOUNTS/X},
 * {@code LOCAL-AUTH/X}, {@code GET-APPSTORE/X}: answers the rows of X that match the parameters
 * (co, branch, code, ... and keyword), a page at a time when pagination=Y.</li>
 * <li>{@code LOCAL-GET/QUERY}: runs the "sql" parameter or the body's "query" (T-SQL with [brackets], OFFSET/FETCH, string-literal
 * column aliases) and answers {"CODE": "0", "RESULT": [...]}.</li>
 * <li>{@code GET-APPSTORE/SHOP-PARAMETERS}: by co_code and branch_code, that branch's rows and the company-wide ones.</li>
 * <li>{@code API/V3/CHAT_PUT}, {@code CHAT_GET}: chat messages (table CHAT, tickets in CHAT_HEADER, see chat());
 * {@code Webhook/CO/MESSENGER}: a typed message posted to the chat vendor's webhook, kept in its ticket's chat.</li>
 * <li>{@code API/<module>/GET_CMS?action=PREPAID_ACCOUNT}, {@code API/<module>/Chat_PUT?action=SEND_PREPAID_PDF}: the genChat
 * prepaid account (a row of table PREPAID_ACCOUNT by its ACCOUNT: BALANCE, CHAT_RATE, ...) and a PDF sent by WhatsApp on it
 * (kept as a row of PREPAID_PDF, its rate taken off the balance; see prepaidAccount()).</li>
 * <li>{@code GET-APPSTORE/APP_VERSION}: the version offered to the app (see appVersion()); {@code /APK/NAME} its file.</li>
 * <li>{@code LOCAL-AUTH/Setup}: the set-up's check of a company, found in table CLIENT by its shop code
 * (client_s2scode) or customer number (client); answers its fields, or that it is not known.</li>
 * <li>{@code PUT-APPSTORE/REQUEST-USER-APP}, {@code CHECK-USER-APP}: a sign-in's request for the user's approval, kept on
 * the user's app link in table GEN_USER_AUTH, and its answer; {@code GENERATE-AUTH-LINK-CODE}: a new link code kept
 * on that link (see userApp()).</li>
 * <li>The stock tables that the stock items' import reads (ViewItemsActivity.importStockData, through
 * {@code LOCAL-GET/QUERY}) are there from the start, empty, with the columns it names, and so are the document, till,
 * GRV and GL tables that Till Stats' Import Cashup and the Server Import read (see serverTables()); a {@code SAVE_} of a
 * document table keeps its rows under its whole name (DOCDETAILS), where those queries read them.</li>
 * <li>Licence, trial and purchase paths always refuse.</li>
 * <li>{@code /XML}: the XML voucher/account service (Authentication with the device's trans types, AccountInfo, GetVoucher,
 * CancelVoucher by TransRef, VoucherList by manufacturer) over tables XML_ACCOUNT, XML_TRANSTYPE and XML_VOUCHER; the secret it accepts is
 * -Dstub.xml.secret (default "stub-secret").</li>
 * </ul>
 * Start: {@code mvn -q -f stubs/pom.xml compile exec:java}
 */
public final class ServerStub {

    static final Set<String> REQUEST_ONLY = Set.of("MODULE", "USERCODE", "USERID", "VERSION", "DEVICEID",
            "DEVICENAME", "LS", "LONGITUDE", "LATITUDE", "MAX_RECORDS", "APP-ID", "CLIENT", "SHOPCODE",
            "CLIENT-GROUP", "KEYWORD", "PAGE", "PAGEMAX", "PAGINATION", "SQL", "DTO", "RESET");
    static final Set<String> ROW_KEYS = Set.of("MASTER", "MASTERS", "DATA", "RECORD", "RECORDS", "LIST", "ITEMS", "ROWS");
    static final Map<String, String> ALIASES = Map.of(
            "BRANCHES", "SYSBRANCH", "SVMHEADER", "SVMJOB", "SVMTICKET", "SVMJOB",
            "SYS_PARAMETERS", "APP_PARAMETERS", "USERGROUP_ACCESS", "GROUP_ACCESS",
            "COMMON_SYSPARAMTERS", "APP_PARAMETERS", "SVMTECH", "SYSUSER",
            // a job's lines: saved one at a time (SAVE_SVMJOBLINE) or with the ticket, listed as its activities
            "SVMACTIVITIES", "SVMJOBLINE", "SVMJOB_LINES", "SVMJOBLINE");
    /** The rows that a ticket (SAVE_SVMTICKET) or a till (SAVE_POSTILLMASTER) carries next to its header, kept where they are read. */
    static final Map<String, String> PARTS = Map.of("SVMJOB_TEAMS", "SVMJOBTEAM", "POSTILLMASTER_PICKUPS", "POSTILLPICKUPS");
    /** Tables whose rows are the same record by fewer fields than every code and number they hold. */
    static final Map<String, Set<String>> KEYS = Map.of(
            "SVMJOB", Set.of("CO", "BRANCH", "JOBNO"),
            "SVMJOBLINE", Set.of("CO", "BRANCH", "JOBNO", "TASKID"),
            "SVMJOBTEAM", Set.of("CO", "BRANCH", "JOBNO", "TECHCODE"),
            "POSTILLMASTER", Set.of("CO", "BRANCH", "TILLNO"), // one row a till, as the app keeps it
            // a timesheet task by its technician and logged date and time (as the app finds it for its trigger)
            "SVMTIMESHEET", Set.of("CO", "BRANCH", "TECHCODE", "DATELOGGED", "TIMELOGGED"),
            "SYSDIARY", Set.of("CO", "BRANCH", "USERCODE", "TITLE", "ENTRYDATE"),
            // an account's SLA balance of a bill code (CloudApi.getSlaBalance asks by both)
            "SVMSLABAL", Set.of("CO", "BRANCH", "ACCOUNT", "BILLCODE"),
            // a genChat prepaid account by its account (prepaidAccount())
            "PREPAID_ACCOUNT", Set.of("ACCOUNT"));

    final Connection db;
    final Gson gson = new Gson();
    final String xmlSecret = System.getProperty("stub.xml.secret", "stub-secret");
    final SecureRandom random = new SecureRandom();
    final java.util.concurrent.locks.ReentrantLock lock = new java.util.concurrent.locks.ReentrantLock();

    ServerStub(Connection db) {
        this.db = db;
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(System.getProperty("stub.port", "18085"));
        String file = System.getProperty("stub.db", "");
        String url = (file.isEmpty() ? "jdbc:h2:mem:stub" : "jdbc:h2:file:" + file)
                + ";MODE=MSSQLServer;DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE;DB_CLOSE_DELAY=-1";
        ServerStub stub = new ServerStub(DriverManager.getConnection(url, "sa", ""));
        stub.xmlTables();
        stub.serverTables();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", stub::handle);
        server.createContext("/APK/", stub::apk);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        System.out.println("server stub listening on http://127.0.0.1:" + port + "/ (" + url + ")");
    }

    /**
     * One request at a time: each holds the lock while it runs; only CHECK-USER-APP lets go of it
     * while it waits for the user's answer, so that the answer can come in meanwhile.
     */
    void handle(HttpExchange exchange) throws IOException {
        lock.lock();
        try {
            serve(exchange);
        } finally {
            lock.unlock();
        }
    }

    void serve(HttpExchange exchange) throws IOException {
        // the signage cloud's stand-in answers its own paths (under /signage/)
        if (SignageCloud.serve(this, exchange)) return;
        String answer;
        int status = 200;
        String type = "application/json; charset=utf-8";
        try {
            String path = exchange.getRequestURI().getPath();
            // A base url that ends in "/" gives "//V2/..."; the request line's URI then reads "V2" as an
            // authority, which a web server takes as part of the path.
            if (exchange.getRequestURI().getScheme() == null && exchange.getRequestURI().getAuthority() != null) {
                path = "//" + exchange.getRequestURI().getAuthority() + path;
            }
            Map<String, List<String>> params = parseQuery(exchange.getRequestURI().getRawQuery());
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
            if (!String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")).startsWith("multipart/")) {
                body = new String(body.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            }
            if (path.toUpperCase().endsWith("/XML")) {
                type = "text/xml; charset=utf-8";
                String auth = exchange.getRequestHeaders().getFirst("Authorization");
                if (auth == null || !auth.equals("Bearer " + xmlSecret)) {
                    status = 401;
                    answer = "";
                } else {
                    answer = exchange.getRequestMethod().equals("POST") ? xml(body) : "<ok/>";
                }
            } else if (String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")).startsWith("multipart/form-data")) {
                answer = gson.toJson(multipart(path, params, body, exchange.getRequestHeaders().getFirst("Content-Type")));
            } else {
                answer = gson.toJson(route(path, params, body, exchange));
            }
        } catch (Exception e) {
            answer = gson.toJson(error("13.3", String.valueOf(e.getMessage())));
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    JsonObject route(String path, Map<String, List<String>> params, String body, HttpExchange exchange) throws SQLException {
        String upper = path.toUpperCase();
        if (upper.matches("/*WEBHOOK/[^/]+/[^/]+/?")) {
            return webhook(trimSlashes(path).split("/"), JsonParser.parseString(body).getAsJsonObject());
        }
        if (upper.matches("/*API/[^/]+/GET_CMS/?") && first(params, "action").equalsIgnoreCase("PREPAID_ACCOUNT")) {
            return prepaidAccount(first(params, "account"));
        }
        int at = Math.max(upper.lastIndexOf("/V2/"), upper.lastIndexOf("/V3/"));
        if (at < 0) {
            return error("404", "Unknown path " + path);
        }
        String[] parts = trimSlashes(upper.substring(at + 4)).split("/");
        String family = parts[0];
        String name = parts.length > 1 ? parts[1] : "";
        if (upper.contains("LICEN") || upper.contains("TRIAL") || upper.contains("PURCHASE")) {
            return error("X-LIC", "Refused: this server grants no licence, trial or purchase.");
        }
        JsonObject json = body.isBlank() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        if (family.equals("CHAT_PUT") || family.equals("CHAT_GET")) {
            return chat(family, params);
        }
        if (family.equals("LOCAL-AUTH") && name.equals("SETUP")) {
            return setup(params);
        }
        if (family.equals("PUT-APPSTORE") && name.matches("REQUEST-USER-APP|CHECK-USER-APP|GENERATE-AUTH-LINK-CODE")) {
            return userApp(name, params, json);
        }
        if (name.equals("QUERY")) {
            return query(first(params, "sql").isEmpty() ? jsonText(json, "query") : first(params, "sql"));
        }
        if (name.equals("FLUSH") || name.equals("FIX_DB")) {
            try (Statement st = db.createStatement()) {
                st.execute("CHECKPOINT");
            }
            return ok("Done", new JsonArray());
        }
        if (name.replace('-', '_').startsWith("VALIDATE_USER_OTP")) {
            Map<String, String> row = requestRow(params);
            if (columns("USER_OTP").isEmpty()) return error("X-OTP", "No one-time PIN was generated.");
            try (PreparedStatement ps = db.prepareStatement("SELECT COUNT(*) FROM USER_OTP WHERE OTP = ? AND "
                    + q("MAIN-USERCODE") + " = ?")) {
                ps.setString(1, row.getOrDefault("OTP", ""));
                ps.setString(2, row.getOrDefault("MAIN-USERCODE", ""));
                try (ResultSet rs = ps.executeQuery()) {
                    rs.next();
                    if (rs.getInt(1) == 0) return error("X-OTP", "The one-time PIN is not correct.");
                }
            }
            return ok("The one-time PIN is correct.", new JsonArray());
        }
        if (name.replace('-', '_').startsWith("GENERATE_USER_OTP")) {
            Map<String, String> row = requestRow(params);
            row.put("OTP", String.format("%06d", random.nextInt(1_000_000)));
            save("USER_OTP", List.of(row));
            JsonObject answer = ok("OTP generated", new JsonArray());
            answer.addProperty("OTP", row.get("OTP"));
            return answer;
        }
        if (name.startsWith("REMOVE_")) {
            return remove(table(name.substring(7)), params);
        }
        boolean write = family.endsWith("PUT") || family.equals("SETUP") || exchange.getRequestMethod().equals("PUT");
        if (write || name.startsWith("SAVE_") || name.startsWith("UPDATE_") || name.startsWith("POST_")) {
            String table = table(name.replaceFirst("^(SAVE|UPDATE|POST|NEW|PUSH|SETUP|PARK)_", ""));
            return saveBody(table, params, json);
        }
        if (family.equals("GET-APPSTORE") && name.equals("APP_VERSION")) {
            return appVersion(params, exchange);
        }
        return select(table(name.isEmpty() ? family : name), params);
    }

    /**
     * GET-APPSTORE/APP_VERSION: the version that table APP_VERSION offers this app (by app_id; stored with
     * SAVE_APP_VERSION, one row an app: VERSION, NOTES, ..., the update's file as FILENAME and FILEDATA, base64),
     * its fields at the top of the answer, where the app reads them; a version stored with its file is offered
     * at this server's /APK/FILENAME.
     */
    JsonObject appVersion(Map<String, List<String>> params, HttpExchange exchange) throws SQLException {
        JsonObject answer = select("APP_VERSION", params);
        JsonArray rows = answer.getAsJsonArray("RESULT");
        if (rows.isEmpty()) return answer;
        JsonObject offer = rows.get(rows.size() - 1).getAsJsonObject();
        for (JsonElement row : rows) row.getAsJsonObject().remove("FILEDATA");
        for (Map.Entry<String, JsonElement> f : offer.entrySet()) {
            if (!f.getKey().matches("CODE|MESSAGE|RESULT")) answer.add(f.getKey(), f.getValue());
        }
        if (jsonText(offer, "URL").isEmpty() && !jsonText(offer, "FILENAME").isEmpty()) {
            answer.addProperty("URL", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/APK/" + jsonText(offer, "FILENAME"));
        }
        return answer;
    }

    /** GET /APK/NAME: the update file stored with APP_VERSION under that file name, or 404. */
    void apk(HttpExchange exchange) throws IOException {
        byte[] bytes = new byte[0];
        try {
            if (columns("APP_VERSION").contains("FILEDATA")) {
                try (PreparedStatement ps = db.prepareStatement("SELECT FILEDATA FROM APP_VERSION WHERE FILENAME = ?")) {
                    ps.setString(1, URLDecoder.decode(exchange.getRequestURI().getRawPath().substring(5), StandardCharsets.UTF_8));
                    try (ResultSet rs = ps.executeQuery()) {
                        if (rs.next() && rs.getString(1) != null) bytes = java.util.Base64.getDecoder().decode(rs.getString(1));
                    }
                }
            }
        } catch (SQLException e) {
            bytes = new byte[0];
        }
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        exchange.sendResponseHeaders(bytes.length == 0 ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * A multipart upload (SAVE_SVMJOBIMAGES and the like): each file part becomes a row of the
     * path's table holding the text fields, the file name and the file's bytes (base64).
     */
    JsonObject multipart(String path, Map<String, List<String>> params, String body, String contentType) throws SQLException {
        String upper = path.toUpperCase();
        boolean prepaid = upper.matches("/*API/[^/]+/CHAT_PUT/?") && first(params, "action").equalsIgnoreCase("SEND_PREPAID_PDF");
        JsonObject account = prepaid ? prepaidAccount(first(params, "account")) : null;
        if (prepaid && !jsonText(account, "CODE").equals("0")) return account;
        int at = Math.max(upper.lastIndexOf("/V2/"), upper.lastIndexOf("/V3/"));
        if (at < 0 && !prepaid) return error("404", "Unknown path " + path);
        String[] parts = trimSlashes(upper.substring(at + 4)).split("/");
        String name = parts.length > 1 ? parts[1] : parts[0];
        String table = table(name.replaceFirst("^(SAVE|UPDATE|POST|NEW|PUSH|SETUP|PARK)_", ""));
        String boundary = "--" + contentType.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
        Map<String, String> fields = requestRow(params);
        List<String[]> files = new ArrayList<>();
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String data = part.substring(split + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            String field = head.replaceFirst("(?s).*name=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=\"")) {
                String file = head.replaceFirst("(?s).*filename=\"([^\"]*)\".*", "$1");
                files.add(new String[] {file, java.util.Base64.getEncoder().encodeToString(data.getBytes(StandardCharsets.ISO_8859_1))});
            } else {
                fields.put(field.toUpperCase(), new String(data.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        List<Map<String, String>> rows = new ArrayList<>();
        for (String[] file : files) {
            Map<String, String> row = new LinkedHashMap<>(fields);
            row.put("FILENAME", file[0]);
            row.put("FILEDATA", file[1]);
            rows.add(row);
        }
        if (rows.isEmpty()) rows.add(fields);
        if (prepaid) return prepaidSend(first(params, "account"), first(params, "phone"), rows);
        return ok(save(table, rows) + " record(s) saved", new JsonArray());
    }

    // ---- tables ------------------------------------------------------------------------------

    static String table(String name) {
        String t = name.replaceFirst("^(FULL|BROWSER|SEARCH)-", "").replace('-', '_');
        if (ALIASES.containsKey(t)) return ALIASES.get(t);
        // A document table keeps its whole name, as the queries read it (SAVE_DOCDETAILS into DOCDETAILS).
        if (DOCUMENT_NAMES.contains(t)) return t;
        if (t.endsWith("IES")) return t.substring(0, t.length() - 3) + "Y";
        if (t.endsWith("S") && !t.endsWith("SS") && t.length() > 3) return t.substring(0, t.length() - 1);
        return t;
    }

    Set<String> columns(String table) throws SQLException {
        Set<String> cols = new LinkedHashSet<>();
        DatabaseMetaData meta = db.getMetaData();
        try (ResultSet rs = meta.getColumns(null, "PUBLIC", table, null)) {
            while (rs.next()) cols.add(rs.getString("COLUMN_NAME"));
        }
        return cols;
    }

    void ensure(String table, Set<String> wanted) throws SQLException {
        Set<String> have = columns(table);
        try (Statement st = db.createStatement()) {
            if (have.isEmpty()) {
                st.execute("CREATE TABLE IF NOT EXISTS " + q(table) + " (" + q("_SAVED") + " TIMESTAMP DEFAULT CURRENT_TIMESTAMP)");
            }
            for (String c : wanted) {
                if (!have.contains(c)) st.execute("ALTER TABLE " + q(table) + " ADD COLUMN IF NOT EXISTS " + q(c) + " VARCHAR");
            }
        }
    }

    static boolean isKey(String column) {
        return column.matches("CO|BRANCH|CODE|WH|.*(NO|NUMBER|ID|CODE|KEY)") && !column.equals("DEVICEID");
    }

    int save(String table, List<Map<String, String>> rows) throws SQLException {
        return save(table, rows, false);
    }

    /** Saves the rows; a row replaces the one with the same key fields unless every row is to be added (log). */
    int save(String table, List<Map<String, String>> rows, boolean add) throws SQLException {
        int n = 0;
        for (Map<String, String> row : rows) {
            if (row.isEmpty()) continue;
            if (table.equals("SVMJOB") || table.equals("SVMJOBTEAM") || table.equals("SVMJOBLINE")) named(row);
            ensure(table, row.keySet());
            List<String> cols = new ArrayList<>(row.keySet());
            List<String> keys = new ArrayList<>();
            for (String c : cols) if (!add && (KEYS.containsKey(table) ? KEYS.get(table).contains(c) : isKey(c))) keys.add(c);
            StringBuilder sql = new StringBuilder(keys.isEmpty() ? "INSERT INTO " : "MERGE INTO ").append(q(table)).append(" (");
            for (int i = 0; i < cols.size(); i++) sql.append(i > 0 ? ", " : "").append(q(cols.get(i)));
            sql.append(")");
            if (!keys.isEmpty()) {
                sql.append(" KEY (");
                for (int i = 0; i < keys.size(); i++) sql.append(i > 0 ? ", " : "").append(q(keys.get(i)));
                sql.append(")");
            }
            sql.append(" VALUES (").append("?, ".repeat(cols.size() - 1)).append("?)");
            try (PreparedStatement ps = db.prepareStatement(sql.toString())) {
                for (int i = 0; i < cols.size(); i++) ps.setString(i + 1, row.get(cols.get(i)));
                n += ps.executeUpdate();
            }
        }
        return n;
    }

    /** A bill code's value by company and code: the row's technician's own code before a shared one. */
    static final String BILL_CODE = " FROM SVMTECHBILLCODE WHERE CO=? AND BILLCODE=? ORDER BY CASE WHEN TECHCODE=? THEN 0 ELSE 1 END";

    /**
     * A job, team or job line row saved without its names (the app sends the codes: CloudApi.saveJob, saveJobTeam,
     * saveJobLine) takes them from the server's own tables, as the app reads them back: the technician's (SYSUSER), the
     * status's (CODEMASTER, SVMSTS), the line of business's (SVMLOB) and the bill code's name, travel code and rate
     * (SVMTECHBILLCODE); a row that names one keeps it, a code with no row gives no name.
     */
    void named(Map<String, String> job) {
        String[][] names = {{"TECHNAME", "TECHCODE", "SELECT TECHNAME FROM SYSUSER WHERE CO=? AND TECHCODE=?"},
                {"STATUSNAME", "STATUS", "SELECT DESCRIPTION FROM CODEMASTER WHERE CO=? AND CODETYPE='SVMSTS' AND CODE=?"},
                {"LOBNAME", "LOB", "SELECT DESCRIPTION FROM SVMLOB WHERE CO=? AND BUSLINECODE=?"},
                {"BILLCODENAME", "BILLCODE", "SELECT BILLDESC" + BILL_CODE, "TECHCODE"},
                {"BILL_TRAVELCODE", "BILLCODE", "SELECT TRAVELCODE" + BILL_CODE, "TECHCODE"},
                {"BILL_RATE", "BILLCODE", "SELECT RATE" + BILL_CODE, "TECHCODE"}};
        for (String[] n : names) {
            if (job.containsKey(n[0]) || !job.containsKey(n[1])) continue;
            String name = "";
            try (PreparedStatement ps = db.prepareStatement(n[2])) {
                ps.setString(1, job.get("CO"));
                ps.setString(2, job.get(n[1]));
                if (n.length > 3) ps.setString(3, job.getOrDefault(n[3], ""));
                try (ResultSet rs = ps.executeQuery()) {
                    if (rs.next() && rs.getString(1) != null) name = rs.getString(1);
                }
            } catch (SQLException noTable) {
                // no such table yet: no name
            }
            job.put(n[0], name);
        }
    }

    JsonObject saveBody(String table, Map<String, List<String>> params, JsonObject body) throws SQLException {
        Map<String, String> request = requestRow(params);
        int n = 0;
        boolean any = false;
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            String key = e.getKey().toUpperCase();
            if (key.equals("DB") || key.startsWith("DB_")) continue;
            // The shop's parameters (SAVE_SHOP_PARAMETERS) come as sys_parameters and app_parameters: one table, its
            // MODCODE the row's "mod" (app parameters: APP), as the restore (SHOP-PARAMETERS) hands them back.
            boolean shopParameters = table.equals("SHOP_PARAMETER") && key.matches("(SYS|APP)_PARAMETERS");
            String target = ROW_KEYS.contains(key) || shopParameters ? table : table + "_" + key.replaceAll("[^A-Z0-9_]", "_");
            target = ALIASES.getOrDefault(target, PARTS.getOrDefault(target, target));
            List<Map<String, String>> rows = new ArrayList<>();
            if (e.getValue().isJsonObject()) {
                rows.add(row(e.getValue().getAsJsonObject(), request));
            } else if (e.getValue().isJsonArray()) {
                for (JsonElement item : e.getValue().getAsJsonArray()) {
                    if (item.isJsonObject()) rows.add(row(item.getAsJsonObject(), request));
                }
            } else {
                continue;
            }
            any = true;
            if (shopParameters) {
                for (Map<String, String> r : rows) {
                    r.put("MODCODE", key.startsWith("APP") ? "APP" : r.getOrDefault("MOD", ""));
                    // The app's own parameters (kept locally under SYS/SYS) are the shop's copy: its company and branch.
                    if (key.startsWith("APP")) {
                        r.put("CO", request.getOrDefault("CO_CODE", request.getOrDefault("CO", r.get("CO"))));
                        r.put("BRANCH", request.getOrDefault("BRANCH_CODE", request.getOrDefault("BRANCH", r.get("BRANCH"))));
                    }
                }
            }
            // Audit entries are a log: each is kept, none replaces another.
            n += save(target, rows, target.equals("SYSAUDIT"));
        }
        if (!any) {
            n += save(table, List.of(request));
        } else if (!request.isEmpty()) {
            // The request's own parameters next to the rows (CloudApi.saveJob's main_techcode, push_notification,
            // ...) are kept too: one row a request in table X_PARAMS.
            save(table + "_PARAMS", List.of(request), true);
        }
        return ok(n + " record(s) saved", new JsonArray());
    }

    /** A body row, with the request's co and branch where the row names none. */
    static Map<String, String> row(JsonObject object, Map<String, String> request) {
        Map<String, String> row = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> f : object.entrySet()) {
            JsonElement v = f.getValue();
            row.put(f.getKey().toUpperCase(), v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString());
        }
        for (String k : new String[] {"CO", "BRANCH"}) {
            if (!row.containsKey(k) && request.containsKey(k)) row.put(k, request.get(k));
        }
        return row;
    }

    /** The request's own parameters, less those every request carries. */
    static Map<String, String> requestRow(Map<String, List<String>> params) {
        Map<String, String> row = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> e : params.entrySet()) {
            String k = e.getKey().toUpperCase();
            if (!REQUEST_ONLY.contains(k) && !e.getValue().isEmpty()) row.put(k, e.getValue().get(0));
        }
        return row;
    }

    JsonObject remove(String table, Map<String, List<String>> params) throws SQLException {
        Set<String> cols = columns(table);
        List<String> where = new ArrayList<>();
        List<String> values = new ArrayList<>();
        Map<String, String> asked = requestRow(params);
        // The diary's remove (REMOVE_SYSDIARY) names the entry's user "diary_usercode".
        if (asked.containsKey("DIARY_USERCODE")) asked.put("USERCODE", asked.remove("DIARY_USERCODE"));
        for (Map.Entry<String, String> e : asked.entrySet()) {
            if (cols.contains(e.getKey()) && e.getValue() != null && !e.getValue().isEmpty()) {
                where.add(q(e.getKey()) + " = ?");
                values.add(e.getValue());
            }
        }
        if (cols.isEmpty()) return ok("0 record(s) removed", new JsonArray());
        if (where.isEmpty()) return error("X-REM", "Nothing names the records to remove.");
        try (PreparedStatement ps = db.prepareStatement("DELETE FROM " + q(table) + " WHERE " + String.join(" AND ", where))) {
            for (int i = 0; i < values.size(); i++) ps.setString(i + 1, values.get(i));
            return ok(ps.executeUpdate() + " record(s) removed", new JsonArray());
        }
    }

    JsonObject select(String table, Map<String, List<String>> params) throws SQLException {
        Set<String> cols = columns(table);
        if (cols.isEmpty()) {
            JsonObject answer = ok("No records", new JsonArray());
            paging(answer, 1, 0, 0);
            return answer;
        }
        List<String> where = new ArrayList<>();
        List<String> values = new ArrayList<>();
        Map<String, String> asked = requestRow(params);
        // The sign-in's user look-up (LOCAL-AUTH/SYSUSERS) names the user code "user".
        if (asked.containsKey("USER") && cols.contains("USERCODE")) asked.put("USERCODE", asked.remove("USER"));
        // The shop-parameter restore (GET-APPSTORE/SHOP-PARAMETERS) asks by co_code and branch_code: the
        // company's rows of that branch and its company-wide rows (empty branch).
        if (asked.containsKey("CO_CODE") && !cols.contains("CO_CODE") && cols.contains("CO")) asked.put("CO", asked.remove("CO_CODE"));
        String branchCode = asked.containsKey("BRANCH_CODE") && !cols.contains("BRANCH_CODE") && cols.contains("BRANCH")
                ? asked.remove("BRANCH_CODE") : "";
        if (!branchCode.isEmpty()) asked.remove("BRANCH");
        for (Map.Entry<String, String> e : asked.entrySet()) {
            // A key of zero (the job list's jobno=0) asks for any row, as an empty one does.
            if (cols.contains(e.getKey()) && e.getValue() != null && !e.getValue().isEmpty()
                    && !(isKey(e.getKey()) && e.getValue().equals("0"))) {
                where.add(q(e.getKey()) + " = ?");
                values.add(e.getValue());
            }
        }
        if (!branchCode.isEmpty()) {
            where.add("(" + q("BRANCH") + " = ? OR COALESCE(" + q("BRANCH") + ", '') = '')");
            values.add(branchCode);
        }
        String keyword = first(params, "keyword");
        if (!keyword.isEmpty()) {
            List<String> any = new ArrayList<>();
            for (String c : cols) {
                if (c.equals("_SAVED")) continue;
                any.add("LOWER(" + q(c) + ") LIKE ?");
                values.add("%" + keyword.toLowerCase() + "%");
            }
            where.add("(" + String.join(" OR ", any) + ")");
        }
        String filter = where.isEmpty() ? "" : " WHERE " + String.join(" AND ", where);
        int total;
        try (PreparedStatement ps = db.prepareStatement("SELECT COUNT(*) FROM " + q(table) + filter)) {
            for (int i = 0; i < values.size(); i++) ps.setString(i + 1, values.get(i));
            try (ResultSet rs = ps.executeQuery()) {
                rs.next();
                total = rs.getInt(1);
            }
        }
        int page = Math.max(1, toInt(first(params, "page"), 1));
        int pageMax = toInt(first(params, "pagemax"), 0);
        boolean paged = first(params, "pagination").equalsIgnoreCase("Y") && pageMax > 0;
        // A table made by a query (LOCAL-GET/QUERY) has no _SAVED column: its rows come in stored order.
        String sql = "SELECT * FROM " + q(table) + filter + " ORDER BY " + (cols.contains("_SAVED") ? q("_SAVED") : "1")
                + (paged ? " OFFSET " + (page - 1) * pageMax + " ROWS FETCH NEXT " + pageMax + " ROWS ONLY" : "");
        try (PreparedStatement ps = db.prepareStatement(sql)) {
            for (int i = 0; i < values.size(); i++) ps.setString(i + 1, values.get(i));
            try (ResultSet rs = ps.executeQuery()) {
                JsonObject answer = ok(total + " record(s)", rows(rs));
                paging(answer, page, paged ? pageMax : total, total);
                return answer;
            }
        }
    }

    /**
     * LOCAL-AUTH/Setup, the set-up's check of a company: finds the company in table CLIENT (one row a
     * company, saved through SAVE_CLIENT: SHOP_CODE, CLIENT, CO, BRANCH, NAME, SERVER_TYPE, LOCAL_SVR,
     * LOCAL_PROTOCOL, PROFILE_GROUP, ...) by its shop code (client_s2scode) or else its customer number
     * (client), and answers the row's fields; an unknown one is answered as unknown.
     */
    JsonObject setup(Map<String, List<String>> params) throws SQLException {
        String shop = first(params, "client_s2scode");
        String column = shop.isEmpty() ? "CLIENT" : "SHOP_CODE";
        String value = shop.isEmpty() ? first(params, "client") : shop;
        String what = shop.isEmpty() ? "customer number" : "shop code";
        if (value.isEmpty()) return error("X-CLIENT", "No shop code or customer number was sent.");
        if (!columns("CLIENT").contains(column)) return error("X-CLIENT", "The " + what + " " + value + " is not known.");
        try (PreparedStatement ps = db.prepareStatement("SELECT * FROM " + q("CLIENT") + " WHERE UPPER(" + q(column) + ") = UPPER(?)")) {
            ps.setString(1, value);
            try (ResultSet rs = ps.executeQuery()) {
                JsonArray found = rows(rs);
                if (found.isEmpty()) return error("X-CLIENT", "The " + what + " " + value + " is not known.");
                JsonObject answer = ok("OK", new JsonArray());
                for (Map.Entry<String, JsonElement> f : found.get(0).getAsJsonObject().entrySet()) {
                    if (f.getKey().matches("CODE|MESSAGE|RESULT") || f.getValue().isJsonNull()) continue;
                    String v = f.getValue().getAsString();
                    // TEMPLATES, APP_PARAM and APN were saved as JSON text; they go back as JSON.
                    answer.add(f.getKey(), v.startsWith("{") || v.startsWith("[") ? JsonParser.parseString(v) : f.getValue());
                }
                return answer;
            }
        }
    }

    /**
     * PUT-APPSTORE/REQUEST-USER-APP and CHECK-USER-APP, a sign-in that waits for the user's approval in
     * the user's app: the request is kept on the user's app link, a row of table GEN_USER_AUTH (APPID,
     * CUSTOMER_NO, CO, BRANCH, USERCODE, LINK_TYPE, ... as GET-APPSTORE/GEN-USER-AUTHS answers it, saved
     * through SAVE_GEN_USER_AUTH). A request clears the link's last answer; the user's app answers by
     * saving REQUEST_RESULT (A approves, R rejects) on the link. The check answers that result, or, while
     * none comes within the request's timeout (at most 120 s), that it was not answered in time.
     * GENERATE-AUTH-LINK-CODE (the profile menu's Gen Auth) keeps a new six-digit code on the user's link
     * as LINK_CODE and answers it as SETUP_CODE; a user without a link has none.
     */
    JsonObject userApp(String name, Map<String, List<String>> params, JsonObject body) throws SQLException {
        String[] keys = {"APPID", "CUSTOMER_NO", "CO", "BRANCH", "USERCODE", "LINK_TYPE"};
        String[] values = {first(params, "main-app-id"), first(params, "main-customer-no"), first(params, "main-co"),
                first(params, "main-branch"), first(params, "main-usercode"), first(params, "main-link-type")};
        ensure("GEN_USER_AUTH", new LinkedHashSet<>(List.of("APPID", "CUSTOMER_NO", "CO", "BRANCH", "USERCODE", "LINK_TYPE",
                "REQUEST_TYPE", "REQUEST_BODY", "REQUEST_OPTIONS", "REQUEST_VALUE", "REQUEST_TIME", "REQUEST_RESULT",
                "REQUEST_RESULT_TIME", "REQUEST_RESULT_DEVICE_TOKEN", "LINK_CODE")));
        StringBuilder where = new StringBuilder();
        for (String k : keys) where.append(where.length() == 0 ? " WHERE " : " AND ").append("UPPER(").append(q(k)).append(") = UPPER(?)");
        if (name.equals("GENERATE-AUTH-LINK-CODE")) {
            String code = String.format("%06d", random.nextInt(1_000_000));
            try (PreparedStatement ps = db.prepareStatement("UPDATE " + q("GEN_USER_AUTH") + " SET " + q("LINK_CODE") + " = ?" + where)) {
                ps.setString(1, code);
                for (int i = 0; i < values.length; i++) ps.setString(i + 2, values[i]);
                if (ps.executeUpdate() == 0) return error("X-LINK", "User " + values[4] + " has no user app link.");
            }
            JsonObject answer = ok("Auth link code generated", new JsonArray());
            answer.addProperty("SETUP_CODE", code);
            return answer;
        }
        if (name.equals("REQUEST-USER-APP")) {
            String[] fields = {"REQUEST_TYPE", "REQUEST_BODY", "REQUEST_OPTIONS", "REQUEST_VALUE"};
            StringBuilder set = new StringBuilder();
            for (String f : fields) set.append(q(f)).append(" = ?, ");
            set.append(q("REQUEST_TIME")).append(" = ?, ").append(q("REQUEST_RESULT")).append(" = '', ")
                    .append(q("REQUEST_RESULT_TIME")).append(" = '', ").append(q("REQUEST_RESULT_DEVICE_TOKEN")).append(" = ''");
            try (PreparedStatement ps = db.prepareStatement("UPDATE " + q("GEN_USER_AUTH") + " SET " + set + where)) {
                int i = 1;
                for (String f : fields) {
                    JsonElement v = body.get(f.toLowerCase().replace('_', '-'));
                    ps.setString(i++, v == null || v.isJsonNull() ? "" : v.getAsString());
                }
                ps.setString(i++, new java.sql.Timestamp(System.currentTimeMillis()).toString());
                for (String v : values) ps.setString(i++, v);
                if (ps.executeUpdate() == 0) return error("X-LINK", "User " + values[4] + " has not linked the user app.");
            }
            return ok("The request was sent to the user's app.", new JsonArray());
        }
        long until = System.currentTimeMillis() + 1000L * Math.min(120, toInt(first(params, "timeout"), 0));
        while (true) try (PreparedStatement ps = db.prepareStatement("SELECT * FROM " + q("GEN_USER_AUTH") + where)) {
            for (int i = 0; i < values.length; i++) ps.setString(i + 1, values[i]);
            try (ResultSet rs = ps.executeQuery()) {
                if (!rs.next()) return error("X-LINK", "User " + values[4] + " has not linked the user app.");
                String asked = rs.getString("REQUEST_TIME");
                String result = rs.getString("REQUEST_RESULT");
                if (asked == null || asked.isEmpty()) return error("X-REQ", "No request is waiting for user " + values[4] + ".");
                if ((result == null || result.isEmpty()) && System.currentTimeMillis() < until) {
                    // Waits for the answer (at most the request's timeout, 120 s), letting other requests run.
                    lock.unlock();
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    } finally {
                        lock.lock();
                    }
                    continue;
                }
                if (result == null || result.isEmpty()) return error("X-WAIT", "User " + values[4] + " did not answer the request in time.");
                JsonObject answer = ok("The user answered the request.", new JsonArray());
                answer.addProperty("REQUEST_RESULT", result);
                answer.addProperty("REQUEST_RESULT_TIME", String.valueOf(rs.getString("REQUEST_RESULT_TIME")));
                answer.addProperty("REQUEST_RESULT_DEVICE_TOKEN", String.valueOf(rs.getString("REQUEST_RESULT_DEVICE_TOKEN")));
                return answer;
            }
        }
    }

    /**
     * The chat service (API/V3/CHAT_PUT, CHAT_GET): a message is a row of table CHAT (RECID counts up), a ticket a
     * row of CHAT_HEADER (STATUS O, C once END_TICKET_ONLINE ends it); ONLINE_CONTACT_CHATS answers the ticket's
     * messages after last_id and its header.
     */
    JsonObject chat(String family, Map<String, List<String>> params) throws SQLException {
        try (Statement st = db.createStatement()) {
            st.execute("CREATE TABLE IF NOT EXISTS CHAT (RECID BIGINT GENERATED BY DEFAULT AS IDENTITY PRIMARY KEY, TICKET VARCHAR, CODE VARCHAR, "
                    + q("FROM") + " VARCHAR, " + q("TO") + " VARCHAR, MESSAGE VARCHAR, TYPE VARCHAR, MESSENGER VARCHAR, CO VARCHAR, "
                    + q("TIMESTAMP") + " BIGINT, TRANSDATE VARCHAR, TRANSTIME VARCHAR)");
            st.execute("CREATE TABLE IF NOT EXISTS CHAT_HEADER (TICKET VARCHAR PRIMARY KEY, CO VARCHAR, CODE VARCHAR, STATUS VARCHAR)");
        }
        String ticket = first(params, "ticket");
        if (family.equals("CHAT_GET")) {
            JsonObject answer = ok("", new JsonArray());
            // The app reads a message's text as MSG_TEXT (JsonMapper.parseMessage).
            try (PreparedStatement ps = db.prepareStatement("SELECT CHAT.*, MESSAGE AS MSG_TEXT FROM CHAT WHERE TICKET = ? AND RECID > ? ORDER BY RECID")) {
                ps.setString(1, ticket);
                ps.setLong(2, toInt(first(params, "last_id"), 0));
                try (ResultSet rs = ps.executeQuery()) {
                    answer.add("CHATS", rows(rs));
                }
            }
            try (PreparedStatement ps = db.prepareStatement("SELECT * FROM CHAT_HEADER WHERE TICKET = ?")) {
                ps.setString(1, ticket);
                try (ResultSet rs = ps.executeQuery()) {
                    JsonArray header = rows(rs);
                    answer.add("HEADER", header.isEmpty() ? new JsonObject() : header.get(0));
                }
            }
            return answer;
        }
        if (ticket.isEmpty()) ticket = "T" + System.currentTimeMillis();
        boolean end = first(params, "action").equalsIgnoreCase("END_TICKET_ONLINE");
        try (PreparedStatement ps = db.prepareStatement(end ? "MERGE INTO CHAT_HEADER (TICKET, CO, CODE, STATUS) KEY (TICKET) VALUES (?, ?, ?, 'C')"
                : "MERGE INTO CHAT_HEADER (TICKET, CO, CODE, STATUS) KEY (TICKET) SELECT ?, ?, ?, 'O' WHERE NOT EXISTS (SELECT 1 FROM CHAT_HEADER WHERE TICKET = ?)")) {
            ps.setString(1, ticket);
            ps.setString(2, first(params, "co"));
            ps.setString(3, first(params, "code"));
            if (!end) ps.setString(4, ticket);
            ps.executeUpdate();
        }
        if (!end) {
            String message = first(params, "msg").isEmpty() ? first(params, "message") : first(params, "msg");
            java.time.LocalDateTime now = java.time.LocalDateTime.now();
            try (PreparedStatement ps = db.prepareStatement("INSERT INTO CHAT (TICKET, CODE, " + q("FROM") + ", " + q("TO")
                    + ", MESSAGE, TYPE, MESSENGER, CO, " + q("TIMESTAMP") + ", TRANSDATE, TRANSTIME) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)")) {
                String[] values = {ticket, first(params, "code"), first(params, "from").isEmpty() ? first(params, "code") : first(params, "from"),
                        first(params, "to"), message, first(params, "type"), first(params, "messenger"), first(params, "co")};
                for (int i = 0; i < values.length; i++) ps.setString(i + 1, values[i]);
                ps.setLong(9, System.currentTimeMillis());
                ps.setString(10, now.format(java.time.format.DateTimeFormatter.ofPattern("yyyy/MM/dd")));
                ps.setString(11, now.format(java.time.format.DateTimeFormatter.ofPattern("HH:mm:ss")));
                ps.executeUpdate();
            }
        }
        JsonObject answer = ok("", new JsonArray());
        answer.addProperty("TICKET", ticket);
        return answer;
    }

    /**
     * The chat vendor's webhook (Webhook/CO/MESSENGER): a typed message of the JSON body (contact_ticket,
     * contact_code, contact_cell, message.message_body) is kept in that ticket's chat as CHAT_PUT keeps one,
     * from the contact's code, so that CHAT_GET answers it.
     */
    JsonObject webhook(String[] path, JsonObject body) throws SQLException {
        JsonObject message = body.has("message") && body.get("message").isJsonObject() ? body.getAsJsonObject("message") : new JsonObject();
        Map<String, List<String>> params = new LinkedHashMap<>();
        String[][] fields = {{"ticket", jsonText(body, "contact_ticket")}, {"co", path[1]}, {"code", jsonText(body, "contact_code")},
                {"from", jsonText(body, "contact_code")}, {"to", jsonText(body, "contact_cell")}, {"message", jsonText(message, "message_body")},
                {"type", jsonText(message, "message_type")}, {"messenger", path[2]}};
        for (String[] f : fields) params.put(f[0], List.of(f[1]));
        return chat("CHAT_PUT", params);
    }

    /**
     * The genChat prepaid service (API/<module>/GET_CMS?action=PREPAID_ACCOUNT): the account's row of table
     * PREPAID_ACCOUNT (saved with SAVE_PREPAID_ACCOUNT: ACCOUNT, NAME, STATUS, BALANCE, CHAT_RATE, RATE_CURRENCY, ...)
     * as the answer's own fields; an account without a row is not found.
     */
    JsonObject prepaidAccount(String account) throws SQLException {
        if (columns("PREPAID_ACCOUNT").isEmpty()) return error("X-ACC", "The genChat account " + account + " was not found.");
        try (PreparedStatement ps = db.prepareStatement("SELECT * FROM PREPAID_ACCOUNT WHERE ACCOUNT = ?")) {
            ps.setString(1, account);
            try (ResultSet rs = ps.executeQuery()) {
                JsonArray rows = rows(rs);
                if (rows.isEmpty()) return error("X-ACC", "The genChat account " + account + " was not found.");
                JsonObject answer = ok("", new JsonArray());
                for (Map.Entry<String, JsonElement> f : rows.get(0).getAsJsonObject().entrySet()) answer.add(f.getKey(), f.getValue());
                return answer;
            }
        }
    }

    /**
     * A PDF sent by WhatsApp on a prepaid account (API/<module>/Chat_PUT?action=SEND_PREPAID_PDF, multipart): refused
     * when the balance does not cover the account's rate; else the send (phone, title, message, the file as FILENAME
     * and FILEDATA) is added to table PREPAID_PDF and the rate taken off the balance.
     */
    JsonObject prepaidSend(String account, String phone, List<Map<String, String>> rows) throws SQLException {
        try (PreparedStatement ps = db.prepareStatement("UPDATE PREPAID_ACCOUNT SET BALANCE = CAST(CAST(BALANCE AS DECIMAL(18, 2)) - CAST(CHAT_RATE AS DECIMAL(18, 2)) AS VARCHAR)"
                + " WHERE ACCOUNT = ? AND CAST(BALANCE AS DECIMAL(18, 2)) >= CAST(CHAT_RATE AS DECIMAL(18, 2))")) {
            ps.setString(1, account);
            if (ps.executeUpdate() == 0) return error("X-BAL", "The genChat account " + account + " has not enough funds.");
        }
        save("PREPAID_PDF", rows, true);
        return ok("The PDF was sent to " + phone + ".", new JsonArray());
    }

    static String jsonText(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }

    JsonObject query(String sql) {
        if (sql.isBlank()) return error("X-SQL", "No query was sent.");
        // T-SQL lets a column alias be a string literal (COUNT([RecID]) AS 'TOT'); H2 wants it quoted as a name.
        sql = sql.replaceAll("(?i)\\bAS\\s+'([^']*)'", "AS \"$1\"");
        try (Statement st = db.createStatement()) {
            if (st.execute(sql)) {
                try (ResultSet rs = st.getResultSet()) {
                    return ok("OK", rows(rs));
                }
            }
            JsonObject answer = ok(st.getUpdateCount() + " row(s) affected", new JsonArray());
            answer.addProperty("ROWS", st.getUpdateCount());
            return answer;
        } catch (SQLException e) {
            return error("X-SQL", e.getMessage());
        }
    }

    static JsonArray rows(ResultSet rs) throws SQLException {
        JsonArray list = new JsonArray();
        ResultSetMetaData meta = rs.getMetaData();
        while (rs.next()) {
            JsonObject row = new JsonObject();
            for (int i = 1; i <= meta.getColumnCount(); i++) {
                String label = meta.getColumnLabel(i);
                if (label.equals("_SAVED")) continue;
                Object v = rs.getObject(i);
                if (v == null) row.add(label, null);
                else if (v instanceof Number) row.addProperty(label, (Number) v);
                else if (v instanceof Boolean) row.addProperty(label, (Boolean) v);
                else row.addProperty(label, v.toString());
            }
            list.add(row);
        }
        return list;
    }

    static void paging(JsonObject answer, int page, int pageMax, int total) {
        answer.addProperty("PAGE", page);
        answer.addProperty("TOTAL_PAGES", pageMax > 0 ? (total + pageMax - 1) / pageMax : 1);
        answer.addProperty("RESULT_TOTAL", total);
    }

    // ---- the XML service ---------------------------------------------------------------------

    String xml(String request) throws Exception {
        xmlTables();
        return xmlAnswer(request);
    }

    /** The XML service's tables, there from the start so that a run can stock vouchers and accounts first. */
    void xmlTables() throws Exception {
        try (Statement st = db.createStatement()) {
            st.execute("CREATE TABLE IF NOT EXISTS XML_SESSION (SESSIONID VARCHAR PRIMARY KEY, DEVICEID VARCHAR, TRANSTYPE VARCHAR)");
            st.execute("CREATE TABLE IF NOT EXISTS XML_ACCOUNT (DEVICEID VARCHAR PRIMARY KEY, ACCOUNTNR VARCHAR, AVAILABLEBALANCE DECIMAL(18,2) DEFAULT 0, RESERVEDAMOUNT DECIMAL(18,2) DEFAULT 0)");
            st.execute("CREATE TABLE IF NOT EXISTS XML_VOUCHER (SERIAL VARCHAR PRIMARY KEY, STOCKID VARCHAR, PRODUCTNAME VARCHAR, PIN VARCHAR, AMOUNT DECIMAL(18,2) DEFAULT 0, STATUS VARCHAR DEFAULT 'AVAILABLE', SESSIONID VARCHAR, REFERENCE VARCHAR, MANUFACTURER VARCHAR DEFAULT '', CATEGORYID VARCHAR DEFAULT '', CATEGORYDESC VARCHAR DEFAULT '')");
            st.execute("CREATE TABLE IF NOT EXISTS XML_TRANSTYPE (DEVICEID VARCHAR, TRANSTYPE VARCHAR, PRIMARY KEY (DEVICEID, TRANSTYPE))");
        }
    }

    String xmlAnswer(String request) throws Exception {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(request.getBytes(StandardCharsets.UTF_8)));
        Element root = doc.getDocumentElement();
        String eventType = text(root, "EventType");
        String sessionId = text(root, "SessionId");
        String deviceId = "";
        if (!sessionId.isEmpty()) {
            try (PreparedStatement ps = db.prepareStatement("SELECT DEVICEID FROM XML_SESSION WHERE SESSIONID = ?")) {
                ps.setString(1, sessionId);
                try (ResultSet rs = ps.executeQuery()) {
                    if (!rs.next()) return xmlAnswer(sessionId, "1", "1", "Unknown session", "");
                    deviceId = rs.getString(1);
                }
            }
        }
        switch (eventType) {
            case "Authentication": {
                deviceId = text(root, "DeviceId");
                if (deviceId.isEmpty() || text(root, "UserPin").isEmpty()) {
                    return xmlAnswer("", "1", "2", "Device and PIN are needed", "");
                }
                String transType = text(root, "TransType");
                String id = UUID.randomUUID().toString();
                try (PreparedStatement ps = db.prepareStatement("INSERT INTO XML_SESSION VALUES (?, ?, ?)")) {
                    ps.setString(1, id);
                    ps.setString(2, deviceId);
                    ps.setString(3, transType);
                    ps.executeUpdate();
                }
                if (transType.equals("AccountInfo")) {
                    try (PreparedStatement ps = db.prepareStatement("SELECT ACCOUNTNR, AVAILABLEBALANCE, RESERVEDAMOUNT FROM XML_ACCOUNT WHERE DEVICEID = ?")) {
                        ps.setString(1, deviceId);
                        try (ResultSet rs = ps.executeQuery()) {
                            if (!rs.next()) return xmlAnswer(id, "1", "3", "No account for this device", "");
                            return xmlAnswer(id, "0", "0", "", "<Account><AccountNr>" + esc(rs.getString(1))
                                    + "</AccountNr><AvailableBalance>" + rs.getBigDecimal(2) + "</AvailableBalance><ReservedAmount>"
                                    + rs.getBigDecimal(3) + "</ReservedAmount></Account>");
                        }
                    }
                }
                StringBuilder types = new StringBuilder("<TransTypes>");
                try (PreparedStatement ps = db.prepareStatement("SELECT TRANSTYPE FROM XML_TRANSTYPE WHERE DEVICEID = ? ORDER BY TRANSTYPE")) {
                    ps.setString(1, deviceId);
                    try (ResultSet rs = ps.executeQuery()) {
                        while (rs.next()) types.append("<TransType>").append(esc(rs.getString(1))).append("</TransType>");
                    }
                }
                return xmlAnswer(id, "0", "0", "", types.append("</TransTypes>").toString());
            }
            case "VoucherList": {
                StringBuilder data = new StringBuilder();
                String manufacturer = null;
                try (Statement st = db.createStatement();
                     ResultSet rs = st.executeQuery("SELECT MANUFACTURER, STOCKID, MAX(CATEGORYID), MAX(CATEGORYDESC), MAX(PRODUCTNAME), MAX(AMOUNT) FROM XML_VOUCHER WHERE STATUS = 'AVAILABLE' GROUP BY MANUFACTURER, STOCKID ORDER BY MANUFACTURER, STOCKID")) {
                    while (rs.next()) {
                        if (!rs.getString(1).equals(manufacturer)) {
                            if (manufacturer != null) data.append("</Manufacturer>");
                            manufacturer = rs.getString(1);
                            data.append("<Manufacturer name=\"").append(esc(manufacturer)).append("\">");
                        }
                        data.append("<Product categoryId=\"").append(esc(rs.getString(3))).append("\" categoryDesc=\"").append(esc(rs.getString(4)))
                                .append("\" name=\"").append(esc(rs.getString(5))).append("\" value=\"").append(rs.getBigDecimal(6)).append("\">")
                                .append(esc(rs.getString(2))).append("</Product>");
                    }
                }
                if (manufacturer != null) data.append("</Manufacturer>");
                return xmlAnswer(sessionId, "0", "0", "", data.toString());
            }
            case "GetVoucher": {
                String stockId = text(root, "StockId");
                try (PreparedStatement ps = db.prepareStatement("SELECT SERIAL, PIN, PRODUCTNAME, AMOUNT FROM XML_VOUCHER WHERE STOCKID = ? AND STATUS = 'AVAILABLE' ORDER BY SERIAL OFFSET 0 ROWS FETCH NEXT 1 ROWS ONLY")) {
                    ps.setString(1, stockId);
                    try (ResultSet rs = ps.executeQuery()) {
                        if (!rs.next()) return xmlAnswer(sessionId, "1", "4", "No voucher is left for " + stockId, "");
                        String serial = rs.getString(1);
                        String reference = Long.toString(System.currentTimeMillis(), 36).toUpperCase();
                        try (PreparedStatement up = db.prepareStatement("UPDATE XML_VOUCHER SET STATUS = 'ISSUED', SESSIONID = ?, REFERENCE = ? WHERE SERIAL = ?")) {
                            up.setString(1, sessionId);
                            up.setString(2, reference);
                            up.setString(3, serial);
                            up.executeUpdate();
                        }
                        try (PreparedStatement up = db.prepareStatement("UPDATE XML_ACCOUNT SET AVAILABLEBALANCE = AVAILABLEBALANCE - ? WHERE DEVICEID = ?")) {
                            up.setBigDecimal(1, rs.getBigDecimal(4));
                            up.setString(2, deviceId);
                            up.executeUpdate();
                        }
                        return xmlAnswer(sessionId, "0", "0", "", "<Serial>" + esc(serial) + "</Serial><PIN>" + esc(rs.getString(2))
                                + "</PIN><ProductName>" + esc(rs.getString(3)) + "</ProductName><Reference>" + reference
                                + "</Reference><TransRef>" + reference + "</TransRef><Amount>" + rs.getBigDecimal(4) + "</Amount><Date>" + java.time.LocalDateTime.now().withNano(0) + "</Date>");
                    }
                }
            }
            case "CancelVoucher": {
                String reference = text(root, "TransRef");
                try (PreparedStatement ps = db.prepareStatement("UPDATE XML_VOUCHER SET STATUS = 'CANCELLED' WHERE REFERENCE = ? AND STATUS = 'ISSUED'")) {
                    ps.setString(1, reference);
                    if (ps.executeUpdate() == 0) return xmlAnswer(sessionId, "1", "5", "No issued voucher has reference " + reference, "");
                }
                return xmlAnswer(sessionId, "0", "0", "", "");
            }
            default:
                return xmlAnswer(sessionId, "1", "9", "Unknown event " + eventType, "");
        }
    }

    static String xmlAnswer(String sessionId, String eventCode, String errorCode, String errorText, String data) {
        return "<response><SessionId>" + esc(sessionId) + "</SessionId><event><EventCode>" + eventCode
                + "</EventCode></event><data><ErrorCode>" + errorCode + "</ErrorCode><ErrorText>" + esc(errorText)
                + "</ErrorText>" + data + "</data></response>";
    }

    static String text(Element root, String tag) {
        NodeList list = root.getElementsByTagName(tag);
        return list.getLength() == 0 ? "" : list.item(0).getTextContent().trim();
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---- helpers -----------------------------------------------------------------------------

    static JsonObject ok(String message, JsonArray result) {
        JsonObject o = new JsonObject();
        o.addProperty("CODE", "0");
        o.addProperty("MESSAGE", message);
        o.add("RESULT", result);
        return o;
    }

    static JsonObject error(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("CODE", code);
        o.addProperty("MESSAGE", message);
        o.add("RESULT", new JsonArray());
        return o;
    }

    static String q(String identifier) {
        return "\"" + identifier.replace("\"", "\"\"") + "\"";
    }

    static String trimSlashes(String s) {
        return s.replaceAll("^/+|/+$", "");
    }

    static int toInt(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    static String first(Map<String, List<String>> params, String key) {
        for (Map.Entry<String, List<String>> e : params.entrySet()) {
            if (e.getKey().equalsIgnoreCase(key) && !e.getValue().isEmpty()) return e.getValue().get(0);
        }
        return "";
    }

    static Map<String, List<String>> parseQuery(String raw) {
        Map<String, List<String>> params = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return params;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            params.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
        return params;
    }

    // ---- the stock tables --------------------------------------------------------------------

    /** The server's stock tables as the stock items' import reads them: each table, then its columns. */
    static final String[] STOCK_TABLES = {
            "STKMASTER: ALCOHOLVOLUME ALLOWRETURNS AUTOPURORDER AVERAGESTK AVGCOSTEXCL AVGCOSTINCL AVGSALESQTY"
                    + " BARCODE BASECOSTEXCL BASECOSTINCL BCADJFACTOR BCADJFACTORPERC BCADJFACTORVAL BCADJFROM BCADJTO"
                    + " BCPRICEINCR BESTBEFORECODE BEVERAGEITEM BINLOCATION BINLOCMAX BINLOCRATE BOMITEM BRANCH BRANDID"
                    + " BRIEFDESCRIPTION BUYCOSTEXCL BUYCOSTINCL CASEPALL CASINGTEMPLATE CATEGORY1 CATEGORY2 CATEGORY3"
                    + " CATEGORY4 CHANGESELLING CO CONTAINERID COSTCODE COSTDECIMAL COSTPLUSEXCL COSTPLUSINCL"
                    + " COUNTRYOFORIGIN CREATEDATE CREATEMACID CREATETIME CREATEUSER CUSTOMSGROUP CUSTOMSRATE CUSTOMVATRATE"
                    + " DCITEM DEFAULTGP DEFAULTLANGUAGE DEFAULTWH DEPTCODE DESCRIPTION1 DESCRIPTION2 DESCRIPTION3"
                    + " DESCRIPTIONS DISPATCHITEM DISPATCHWH DIVERTCODE DTODATE DTOMACID DTOTIME DTOUSER EXCLGRVDISC EXPRESS"
                    + " EXPRESSITEM FABRICCOREWEIGHT FABRICGRAMSMETER FABRICGRAMSSQM FABRICITEM FABRICWIDTH FOOD"
                    + " FOREIGNBUYCOST FOREIGNCCY FREQUENCY FRIENDLYNAME GLEXPENSEACC GLPOSTGROUP GLSALESACC IGNOREPALLET"
                    + " INTEGRATIONFLAGS INVENTORYITEM ISALCOHOLIC ISENABLED ISHIDDEN ISNARCOTIC ISVARIANT ITEMBREADTH"
                    + " ITEMHEIGHT ITEMID ITEMLENGTH KITBUILDPER KITCOST1 KITCOST2 KITCOST3 KITCOSTDESC1 KITCOSTDESC2"
                    + " KITCOSTDESC3 KITCOSTFACTOR KITFUNCTION KITPRINT KITWASTEPERC KITWEIGHTTOL KVI LASTCOSTEXCL"
                    + " LASTCOSTINCL LASTCOUNTEDDATE LASTRECVSUPP LASTSALEDATE LEADTIMEDAYS LENGTHCOLOR LENGTHSIZE LINKCODE"
                    + " LINKEDSERIAL LISTCOSTEXCL LISTCOSTINCL LOYALTYPNTS MANUFACTURER MAXQTY MINQTY MISCCOSTINPUT MISCGP"
                    + " MISCRESERVED NEGATIVEQTY NOTES OEMNUMBER ONLINERANGE ONLINEURL ORDCASE OUTSESNORD PACKAGEID PACKCASE"
                    + " PACKSIZE PALLETITEM PALLETQUANTITY PRINTLABEL PROMFDATE PROMFTIME PROMMAXQTY PROMMCUST PROMPERM"
                    + " PROMQTYSOLD PROMTDATE PROMTTIME PROPERTY01 PROPERTY02 PROPERTY03 PROPERTY04 PROPERTY05 PROPERTY06"
                    + " PROPERTY07 PROPERTY08 PROPERTY09 PROPERTY10 PURCARDPRTY PURCARDRULE PURCHASEITEM QTYDECIMAL"
                    + " REBATEAVGEXCL REBATELASTEXCL RECID REORDERTYPE REPORTINGITEM SALEGROUP SALEITEM SCALEITEM SCALEPRICE"
                    + " SCALETYPE SCTEMPLATE SEASONCODE SELLBELOWCOST SELLBYDAYS SELLDECIMAL SERIALTRACK SHELFLIFEDAYS"
                    + " SINGLES SIZEITEM SPLITCODEITEM SQMBOX STATUS STOCKCODE STOCKTAKEDATE STOCKTYPE SUBBRANDID SUBDEPT"
                    + " SUGSELL SUPPCODE SUPPLIER TAREWEIGHT TDSS TEMPLATE TILEBATCHTRACK TILEGRADE TILEITEM TILESIZE UNIPIN"
                    + " UNITS VARIABLEWEIGHT VARIANT VATCODE VERSION VIRTUALCARD WEIGHT WEIGHTEDITEM WOOID WTCASEFACTOR"
                    + " WTCASELENGTH WTCASESTART",
            "STKPRICE: BRANCH CCYCODE CCYEXCL CCYINCL CCYRATE CCYRATEDATE CO DEFAULTGP DEFAULTMUP DESCRIPTION"
                    + " DISCP DISCV DTODATE DTOMACID DTOTIME DTOUSER EXCL FROMDATE GP INCL LINKCODE MAXDISCP MAXDISCV MINGP"
                    + " MUP PRICECODE PRICERULE RECID ROUNDING STOCKCODE TODATE VERSION",
            "STKMSTSIZES: BRANCH CO COSTEXCL COSTINCL LINKCODE QUANTITY RECID SELLEXCL SELLINCL SEQ SIZECODE"
                    + " STOCKCODE",
            "STKMSTSPLITCODES: BRANCH CO DESCRIPTION1 DTODATE DTOMACID DTOTIME DTOUSER LINKCODE PRICEEXCL"
                    + " PRICEINCL PROMFDATE PROMFTIME PROMMAXQTY PROMMCUST PROMQTYSOLD PROMTDATE PROMTTIME RECID SPLITCODE"
                    + " STOCKCODE UNITS",
            "STKKITMASTER: BRANCH CO DTODATE DTOMACID DTOTIME DTOUSER KITFIXEDCOST KITLINKCODE KITLINKQTY"
                    + " KITPRICEEXCL KITPRICEINCL KITPRINTPRICE KITPRODITEM KITQTY KITSTOCKCODE KITUNITS KITWASTE RECID"
                    + " STOCKCODE",
            "STKALTBARCODES: BARCODE BRANCH CO DESCRIPTION1 LINKCODE RECID STOCKCODE",
            "STKALTSTOCKCODES: ALTLINKCODE ALTSTOCKCODE BRANCH CO DESCRIPTION1 LINKCODE RECID STOCKCODE",
            "STKALTSUPPLIERS: ACCOUNT BRANCH CASEPALL CO DTODATE DTOMACID DTOTIME DTOUSER LINKCODE NAME PACKCASE"
                    + " PACKSIZE PINRULECODE RECID REORDERTYPE STOCKCODE SUPPCODE UNITS",
            "STKCATEGORY0: CATEGORY0 CO DESCRIPTION GLACCNO GLPOSTGROUPCODE GLSUBACCNO RECID",
            "STKCATEGORY1: CATEGORY1 CO DEPTCODE DESCRIPTION FOODLINK RECID",
            "STKCATEGORY2: CATEGORY1 CATEGORY2 CO DESCRIPTION RECID",
            "STKDEPT: CO DEFGP DEPTCODE DESCRIPTION GLSUBACCNO PRICEROUNDING RECID",
            "STKSUBDEPT: CO DEPTCODE DESCRIPTION RECID SUBDEPT",
            "STKBRANDS: BRANDID BRANDNAME CO PARENTID RECID",
            "STKVARIANT: CO DESCRIPTION RECID VARIANTCODE",
            "STKCPRHDR: BEESSTATUS BRANCH CO CPRNO CPRTYPE DESCRIPTION DTODATE DTOMACID DTOTIME DTOUSER FROMDATE"
                    + " ONLINERANGE PRICERULE PROMOCOLOUR PROMOIMAGE RECID SCALE SOURCE STATUS TODATE VIPPROGRESSLEVEL",
            "STKCPRDET: AVGCOSTEXCL AVGCOSTINCL BRANCH BUYCOSTEXCL BUYCOSTINCL CO CPRNO DEALRANGEDAYS"
                    + " DESCRIPTION1 DISCOUNTPERC DTODATE DTOMACID DTOTIME DTOUSER FREEDESCRIPTION1 FREELINKCODE FREEPER"
                    + " FREEQTY FREESTOCKCODE FROMQTY LASTCOSTEXCL LASTCOSTINCL LINKCODE LOYALTYPNTS MAXQTY MINBUY"
                    + " ONLINERANGE OVERCOSTEXCL OVERCOSTINCL PAGENO PRCODE PRICEDISCOUNT PRICEEXCL PRICEINCL PRODUCTIONDATE"
                    + " REBAMNT RECID SALESCOSTEXCL SALESEXCL SALESINCL SALESPROFIT SALESQTY SALESREBATE SALESVAT SCALERANGE"
                    + " SELLBELOWCOST SPIFAMOUNT SPIFPROMO SPOTNO STOCKCODE TODATE TOQTY UNITS VATCODE VOUCHERDISCOUNT",
            "STKVARPROMHDR: BEESSTATUS BRANCH CO DESCRIPTION DTODATE DTOMACID DTOTIME DTOUSER FROMDATE"
                    + " PROMOCOLOUR RECID STATUS TODATE VARPROMNO VARPROMTYPE VIPPROGRESSLEVEL",
            "STKVARPROMDET: BRANCH CO EXCL FROMQTY INCL ONLINERANGE PRICECODE RECID TODATE TOQTY VARIANTCODE"
                    + " VARPROMNO VATCODE",
            "POSVIPREWARDHDR: BRANCH CO DESCRIPTION DTODATE DTOMACID DTOTIME DTOUSER FROMDATE RECID SOURCE TODATE"
                    + " VIPREWARDCODE VRTYPE",
            "POSVIPREWARDDET: BRANCH CO DESCRIPTION1 DTODATE DTOMACID DTOTIME DTOUSER FROMQTY LINKCODE POINTS"
                    + " RECID STOCKCODE TODATE TOQTY VIPREWARDCODE",
            "STKCOMBOHDR: BEESIND BRANCH CO COMBONO COSTEXCL COSTINCL COSTOVERRIDE DEFSELLEXCL DEFSELLINCL"
                    + " DESCRIPTION DTODATE DTOMACID DTOTIME DTOUSER FROMDATE MAXCUST PROMOCOLOUR RECID SELLEXCL SELLINCL"
                    + " STATUS TODATE",
            "STKCOMBODET: BRANCH CO COMBONO COSTEXCL COSTINCL COSTOVERRIDE DEFSELLEXCL DEFSELLINCL DESCRIPTION"
                    + " DTODATE DTOMACID DTOTIME DTOUSER LINKCODE OVERCOSTEXCL OVERCOSTINCL PERCOFTOTAL QUANTITY RECID"
                    + " SELLEXCL SELLINCL STOCKCODE TODATE TOTALEXCL TOTALINCL TOTCOSTEXCL TOTCOSTINCL VARIANTCODE",
    };

    /**
     * The stock and document tables, there from the start (empty until a run saves rows into them), as a server has them;
     * amounts are numbers, as the queries add them up.
     */
    void serverTables() throws SQLException {
        for (String[] tables : new String[][] {STOCK_TABLES, DOCUMENT_TABLES}) {
            for (String table : tables) {
                String[] parts = table.split(": | \\| ");
                for (String name : parts[0].split(" ")) {
                    ensure(name, new LinkedHashSet<>(List.of(parts[1].split(" "))));
                    try (Statement st = db.createStatement()) {
                        for (String c : parts.length > 2 ? parts[2].split(" ") : new String[0]) {
                            st.execute("ALTER TABLE " + q(name) + " ADD COLUMN IF NOT EXISTS " + q(c) + " DECIMAL(18, 2)");
                        }
                    }
                }
            }
        }
    }

    // ---- the document tables -----------------------------------------------------------------

    /**
     * The server's documents, tills, GRVs and GL as Till Stats' Import Cashup (TillStatsActivity.importCashup) and the
     * Server Import's lists (ServerImportActivity) read them: the tables (those with the same columns together), then
     * their columns, the amounts after "|".
     */
    static final String[] DOCUMENT_TABLES = {
            "DOCHEADER ORDHEADER POSPARKHEADER: ACCOUNT ADDRESS1 ADDRESS2 ADDRESS3 ADDRESS4 AP BALANCE BASEREF"
                    + " BASETYPE BRANCH CASES CASHIERID CASHUPDATE CASHUPNUMBER CASHUPTIME CCYSALE CELLPHONE CO"
                    + " CONTACT D030 D060 D090 D120 D150 D180 DCURR DELIVERYADDRESS1 DELIVERYADDRESS2"
                    + " DELIVERYADDRESS3 DELIVERYADDRESS4 DELIVERYDATE DELIVERYMETHOD DEPOSIT DETAILLINES DETAILS"
                    + " DIMENSIONS DISPATCH DISPATCHBRANCH DOCDISCOUNT DOCDISCVAT DOCNO DOCORIGIN DOCORIGINREF DOVER"
                    + " DRCR DROPSAFE DTODATE DTOMACID DTOTIME DTOUSER EODDATE EXPORTDOC FAX FINALTOTAL INUSE"
                    + " INUSEPICK LICENSEEXPDATE LICENSENO LOYALTYPNTS MANDISCOUNT MANPROFIT MANTOTAL MANVAT NAME"
                    + " NOTES ONLINEACCOUNT ORDERBY PAID PALLETS PAYMENTDATE PRINTCOUNT PROFIT PURCHASEORDER RECID"
                    + " REFERENCE REFINV REGNO RETURNINVOICE SALESREP SALLYDISCEXCL SALLYDISCINCL SALLYDISCVAT"
                    + " SAPDOCNO SBO_TIMESTAMP SCANDATE SCANTIME SCANUSER SERVERDATE SERVERSTATUS SERVERTIME"
                    + " SOURCEBRANCH STATUS SUPERVISOR TELEPHONE TENDERCHANGE TENDERED TERMDAYS TILLNO TOTALCOSTEXCL"
                    + " TOTALCOSTINCL TOTALDISCOUNT TOTALEXCL TOTALEXEMPT TOTALINCL TOTALLINEDISC TOTALREBAMNT"
                    + " TOTALTAXABLE TOTALVAT TRANDATE TRANSPORT TRANTIME TXTP UFIELD1 UFIELD2 UFIELD3 UFIELD4"
                    + " UNALLOCATED VATINDICATOR VATNUMBER VERSION WEIGHT WH | CASH CHEQUES CREDITCARDS ROUNDINGDOWN"
                    + " ROUNDINGUP TENDERAMOUNT1 TENDERAMOUNT2 TENDERAMOUNT3 TENDERAMOUNT4 TRANSFERS VOUCHERS WALLETS",
            "DOCDETAILS ORDDETAILS POSPARKDETAILS: ACCOUNT AP AUTHORISECODE AVGCOSTEXCL AVGCOSTINCL AVGWEEKSALE"
                    + " BARCODE BASEDOCAMNT BASEDOCBAL BASELINE BASEPAYAMNT BASEPAYDISC BASEPRICE BASEPRICECODE"
                    + " BASEREF BASETYPE BRANCH CASES CCYCODE CCYPRICEEXCL CCYPRICEINCL CCYRATE CCYRATEDATE CCYTAX"
                    + " CCYTOTALEXCL CCYTOTALINCL CO COSTEXCL COSTINCL CREDITNOTEREASON DELMTHD DEPT DESCRIPTION1"
                    + " DESCRIPTION2 DIMENSIONS DISCOUNTTYPE DISCOUNTVALUE DISPATCHBALANCE DISPATCHBOX DISPATCHBRANCH"
                    + " DISPATCHID DISPATCHITEM DISPATCHQTY DISPATCHRETURNS DOCNO DRCR EODDATE FABRICITEM FINALTOTAL"
                    + " FREELINEIND IMPORTDOCNO IMPORTRECID IMPORTTXTP LINEDISCOUNT LINENO LINENOTES LINETOTAL"
                    + " LINETOTALEXCL LINETOTALINCL LINEVAT LINKCODE LINKQTY LOYALTYPNTS MANDISCOUNT MANPRICE"
                    + " MANPROFIT MANQTY MANTOTAL MANVAT NOOFBOX OLDPRICE ONHAND PACKSIZE PALETTES PICKBOX PICKQTY"
                    + " POREQNO POREQQTY POREQUEST PRICE PRICECHANGE PRICECODE PRICEEXCL PRICEINCL PROFIT PROMOTION"
                    + " PROMOTIONCODE PROMOTIONTYPE QTYBALANCE QTYINVOICE QTYRETURNED QUANTITY REBAMNT REBAVGAMNT"
                    + " RECID SALEGROUP SALESREP SALLYDISCEXCL SALLYDISCINCL SAPDOCNO SERIALCOUNT SERIALTRACK"
                    + " SIZECODE SIZEITEM SOURCEBRANCH SPLITCODE SPLITPRICEEXCL SPLITPRICEINCL SPLITQTY SPLITUNITS"
                    + " SQMBOX STATUS STOCKCODE STOCKTYPE SUBDEPT SUPERVISOR SUPERVISOR2 TEXT1 TEXT2 TEXT3 TEXT4"
                    + " TILEGRADE TILESIZE TILLNO TOTALCOSTEXCL TOTALCOSTINCL TOTALDISCOUNT TRANDATE TXTP UNITS"
                    + " VARIANT VATCODE VATINDICATOR VATRATE WEIGHT WH",
            "DOCSERIALS ORDSERIALS POSPARKSERIALS: ACCOUNT BRANCH CO DISPATCHNO DOCNO LINENO LINKCODE LINKEDSERIALNO"
                    + " NOOFBOX RECID SERIALNO STOCKCODE TILLNO TRANDATE TXTP",
            "DOCIMPORTS ORDDOCIMPORTS: ACCOUNT BRANCH CO DOCNO IMPACCOUNT IMPDOCDATE IMPDOCNO IMPDOCTYPE IMPTILLNO"
                    + " IMPTXTP RECID SOURCEBRANCH TXTP",
            "DOCSIZES ORDSIZES: ACCOUNT BRANCH CO COSTEXCL COSTINCL DOCNO LINENO QUANTITY RECID SELLEXCL SELLINCL SEQ"
                    + " SIZECODE STOCKCODE TILLNO TRANDATE TXTP",
            "POSPAYOUTS: BRANCH CASHUPNO CO DETAILS DOCNO DTODATE DTOMACID DTOTIME DTOUSER GLACNO GRVNO PAYDATE PAYEE"
                    + " PAYOUTCODE PAYTIME REFERENCE SAPGLACNO SUPERVISOR TILLNO TXTP VATAMOUNT | AMOUNT",
            "POSTILLPICKUPS: BRANCH CASHOFFICETILL CASHUPNO CHEQUES CO COFTILLNO CREDITCARDS DTODATE DTOMACID DTOTIME"
                    + " DTOUSER PICKUPCOINS PICKUPDATE PICKUPNOTES PICKUPTIME RECID TENDERAMOUNT1 TENDERAMOUNT2"
                    + " TENDERAMOUNT3 TENDERAMOUNT4 TILLNO TRANSFERS VOUCHERS WALLETS | CASH",
            "STKGRVHEAD: ACCOUNT AP AUTHDATE AUTHMACID AUTHTIME AUTHUSER BRANCH CCYCODE CCYDOCTAX CCYDOCTOTAL CCYRATE"
                    + " CCYRATEDATE CO CREATEDATE CREATEMACID CREATETIME CREATEUSER CREDITORPOST CURRENCY DETAILLINES"
                    + " DOCDATE DOCNO DOCREFERENCE DOCTAX DOCTOTALEXCL DOCTOTALINCL DOCTYPE DRIVER DUEDATE"
                    + " FREESTOCKGRV GRVDATE GRVDISCOUNT GRVNO GRVRETURNSEXCL GRVRETURNSVAT GRVSTATUS GRVTALLYEXCL"
                    + " GRVTALLYINCL GRVTAX GRVTOTALEXCL GRVTOTALINCL INTERCO INUSE INVDATE INVTAX INVTOTAL ORDERNO"
                    + " POSTDATE RATE RECID SAPDOCNO SUBACCOUNT TAXINDICATOR TONNAGE TONNAGEREBEXCL TONNAGEREBINCL"
                    + " TRUCKREGNO TXTP VERSION WH",
            "STKGRVDETL: ACCOUNT AP BARCODE BASELINE BASEREF BASETYPE BRANCH CASES CO COSTDECIMAL DESCRIPTION1"
                    + " DESCRIPTION2 DOCCHARGES DOCDISCOUNTS DOCTALLYEXCL DOCTALLYINCL DTODATE DTOMACID DTOTIME"
                    + " DTOUSER FOREIGNCCY GRVDATE GRVNO INPUTITOTAL INPUTRTOTAL INVCASES INVCCYDISCOUNT INVCCYPRICE"
                    + " INVCCYTAX INVCCYTOTALEXCL INVCCYTOTALINCL INVDISCOUNT INVFREELINKQTY INVFREEQTY INVLINKQTY"
                    + " INVPRICE INVQTY INVTAX INVTOTAL INVWEIGHT LINENO LINETALLYEXCL LINETALLYINCL LINKCODE"
                    + " LINKCODENETCOST LINKQTY ORDERFREEQTY ORDERLINENO ORDERLINERECID ORDERNO ORDERPRICE ORDERQTY"
                    + " PACKSIZE QTYDECIMAL RATE REBATECOST REBATENCOST RECID RECVCASES RECVCCYDISCOUNT RECVCCYPRICE"
                    + " RECVCCYTAX RECVCCYTOTALEXCL RECVCCYTOTALINCL RECVDISCOUNT RECVDOCCHARGES RECVDOCDISC"
                    + " RECVFREELINKQTY RECVFREEQTY RECVNETUNIT RECVNNET RECVPRICE RECVQTY RECVTAX RECVTAXCODE"
                    + " RECVTOTAL RECVTOTALINCL RECVWEIGHT RETURNLINE RETURNREASON SCALEITEM SCALETYPE SERIALTRACK"
                    + " SIZEITEM SQMBOX STATUS STOCKCODE STOCKTYPE SUBACCOUNT SUPPCODE TAXINDICATOR TAXRATE"
                    + " TILEBATCHTRACK TILEITEM TONNAGEREBCOSTED TONNAGEREBNONCOSTED TXTP UNITS VIRTUALCARD WH",
            "STKGRVDAVGCOSTS: ACCOUNT AVGCOSTADJVALUE AVGCOSTEXCL AVGCOSTINCL BRANCH BUYCOSTEXCL BUYCOSTINCL CO"
                    + " COSTDECIMAL COSTEDREBATE CURRREBVALUE CURRSTKVALUE DESCRIPTION1 GRVNO LASTCOSTEXCL"
                    + " LASTCOSTINCL LINKCODE NEWONHAND NEWREBVALUE NEWUNITAVGCOST NEWUNITREBAMNT NEWVALUE ONHAND"
                    + " REBATEAVGEXCL REBATELASTEXCL RECID RECVCOSTEXCL RECVFREEQTY RECVQTY RECVREBAMNT RECVTOTALEXCL"
                    + " RECVUNITCOSTEX RECVUNITFREEQTY RECVUNITQTY RECVUNITREBAMNT STOCKCODE SUBACCOUNT TXTP UNITS",
            "STKGRVDDISC: ACCOUNT BRANCH CCYCODE CCYRATE CCYRATEDATE CCYTOTAL CO CODE COSTED DESCRIPTION DISCMETHOD"
                    + " DISCOUNT DISCOUNTEXCL DISCOUNTINCL DISCOUNTVAT DISCTYPE DISCVALUE GLACCNO GLACNO GLSUBACCNO"
                    + " GRVNO LINENO LINKCODE RECID RECVPRICE SEQNO STOCKCODE TXTP",
            "STKGLOG: ACCOUNT AUTHDATE AUTHMACID AUTHTIME AUTHUSER BRANCH CO DOCTYPE GRVDATE GRVNO GRVTYPE POSTDATE"
                    + " POSTMACID POSTTIME POSTUSER PRINTDATE PRINTMACID PRINTTIME PRINTUSER RECID RECONDATE"
                    + " RECONMACID RECONTIME RECONUSER RECVDATE RECVMACID RECVTIME RECVUSER SCANDATE SCANMACID"
                    + " SCANTIME SCANUSER SUBACCOUNT TRANSPORTER TXTP",
            "GLGBANKMASTER: BANKACCNO BANKCODE BANKNAME BRANCHCODE CO DTODATE DTOMACID DTOTIME DTOUSER GLACCNO"
                    + " GLSUBACCNO LASTCHEQNO PAYFILEFORMAT RECID",
            "GLGACCMASTER: ACCTYPE ALLOWJNLS ALLOWVAT CO CONTROLACC DESCRIPTION GLACCNO GLCATEGORY GROUPDESCRIPTION"
                    + " RECID VATCODE",
            "GLGACCSUBMASTER: CO DESCRIPTION GLACCNO GLSUBACCNO RECID",
            "GLGACCCATEGORY: ACCTYPE CO DESCRIPTION DISPLAYSEQ FROMACCOUNT GLCATEGORY RECID TOACCOUNT",
            "GLGTXTPLINKS: AMOUNTTYPE CO DRCR DTODATE DTOMACID DTOTIME DTOUSER GLACCNO GLSUBACCNO MODCODE RECID TXTP"
                    + " VATCODE",
            "GLGACCTXANS: ACCOUNT AP CO COSTCENTER DETAILS DOCNO DOCTXTP DRCR DTODATE DTOMACID DTOTIME DTOUSER"
                    + " GLACCNO GLSUBACCNO GLTRACE POSTINGDATE RECON RECONDATE RECONNO REF1 REF2 REF3 REMARKS"
                    + " REVERSAL SOURCEBRANCH TRANDATE TXTP VATCODE | AMOUNT CREDIT DEBIT VATAMOUNT",
            "POSTILLMASTER: ADMINTILL BIOID BRANCH CASH CASHCOUNT CASHCOUNTGROSS CASHDEVICE CASHIERID CASHUPNO"
                    + " CCYAMOUNT1 CCYAMOUNT2 CCYAMOUNT3 CCYAMOUNT4 CCYAMOUNT5 CCYCODE1 CCYCODE2 CCYCODE3 CCYCODE4"
                    + " CCYCODE5 CCYCOUNT1 CCYCOUNT2 CCYCOUNT3 CCYCOUNT4 CCYCOUNT5 CHEQUES CHEQUESCOUNT CLOSEFLOAT CO"
                    + " COFTILLNO CREDITCARDS CREDITCARDSCOUNT DEFAULTFLOAT DEFAULTNAME DOCPREFIX DTODATE DTOMACID"
                    + " DTOTIME DTOUSER ENDPOINTURL EXPRESSCALLTILL EXPRESSCALLTIME EXPRESSSTATUS EXPRESSTILL"
                    + " LASTCASHUPDATE LASTCASHUPTIME LASTDOCNO LASTTXTP MANDISCOUNT MANTOTAL NAME OFFLINETILL"
                    + " OPENFLOAT OTLLICKEY PARKSALESMAXLIMIT PARKSALESONLY PAYOUTS PICKUPS RECID RELIEFTILL"
                    + " RETURNTILL RETURNVOUCHERS ROUNDINGDOWN ROUNDINGUP SEALNO SEALSECURITY STATUS SYSLOCK"
                    + " TELLERTILL TENDER1COUNT TENDER2COUNT TENDER3COUNT TENDER4COUNT TENDERAMOUNT1 TENDERAMOUNT2"
                    + " TENDERAMOUNT3 TENDERAMOUNT4 TENDERCODE1 TENDERCODE2 TENDERCODE3 TENDERCODE4 TENDERFORM1"
                    + " TENDERFORM2 TENDERFORM3 TENDERFORM4 TILLMESSAGE TILLNO TRANSFERS TRANSFERSCOUNT UNDEROVER"
                    + " UNLOCKKEY VOIDCOUNT VOUCHERS VOUCHERSCOUNT WALLETKEY WALLETPIN WALLETS WALLETSCOUNT",
    };

    /** The document tables' names, which a request keeps whole (see table()). */
    static final Set<String> DOCUMENT_NAMES = java.util.Arrays.stream(DOCUMENT_TABLES)
            .flatMap(t -> java.util.Arrays.stream(t.substring(0, t.indexOf(':')).split(" "))).collect(java.util.stream.Collectors.toSet());
}
