package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * STAND-IN for the signage cloud (not part of the app; the real signage service can't be had here).
 *
 * Served by {@link ServerStub} under {@code /signage/} (any case: the office's MQTT advert command
 * upper-cases its address); the app is pointed at it by setting 752 or {@code AppGlobals.signageCloudUrl},
 * e.g. {@code http://127.0.0.1:18085/signage}. It answers what the app's display deck sends
 * ({@code DisplayUtils.login}, {@code getProvisioningToken}, {@code claimDisplay}, {@code UserSaveTask} 2)
 * from the stand-in's own H2 rows, saved through its {@code SAVE_} path
 * ({@code POST /V2/LOCAL-TERMINAL-PUT/SAVE_SIGNAGE_USER} with {"master": {...}} or {"data": [...]}):
 * <ul>
 * <li>SIGNAGE_ORGANIZATION (ID, NAME); SIGNAGE_USER (ID, EMAIL, PASSWORD, NAME, ORGANIZATIONID).</li>
 * <li>SIGNAGE_DISPLAY (ID, ORGANIZATIONID, HARDWAREID, NAME, ORIENTATION, CAMPAIGNID): a display and the campaign
 * it plays (the save keys a row by all its ...ID columns: another campaign is saved after REMOVE_SIGNAGE_DISPLAY?ID=).</li>
 * <li>SIGNAGE_CAMPAIGN (ID, ORGANIZATIONID, NAME); SIGNAGE_CAMPAIGN_ITEM (ID, CAMPAIGNID, MEDIAFILEID, DISPLAYORDER,
 * DURATION in seconds, MENUID, ITEMTYPE).</li>
 * <li>SIGNAGE_MEDIA_FILE (ID, ORGANIZATIONID, FILENAME, FILEDATA: the file's bytes in base64).</li>
 * </ul>
 * Paths (after /signage, and after any further prefix such as /api):
 * <ul>
 * <li>{@code POST auth/login} {Email, Password}: a new session (SIGNAGE_SESSION) for that user:
 * Token, RefreshToken, User {Id, Email, Name, OrganizationId}, Organization; 401 otherwise.</li>
 * <li>Every path below but files/ takes the session's token as header X-Auth-Token (401 without one) and sees only
 * the rows of the session's organisation.</li>
 * <li>{@code POST device/provisioning/token} {HardwareId}: a one-use ProvisioningToken for that hardware id
 * (SIGNAGE_PROVISIONING).</li>
 * <li>{@code POST organizations/<org>/displays/claim} {ProvisioningToken, Name, Orientation}: the organisation's
 * display of the token's hardware id (a new one when it has none) takes the name and orientation and is claimed by
 * this session; answers the display (Id, Name, HardwareId, CampaignId, ...).</li>
 * <li>{@code GET displays/<id>/current-playing}: the display's campaign and the item whose turn it is now (the items
 * play in turn for their durations from the claim): CampaignId, CampaignName, MediaFileId, MediaFileName,
 * MediaFileType, PlaybackTimestamp. An empty id ({@code displays//current-playing}) is the display this session
 * claimed last.</li>
 * <li>{@code GET campaigns/<id>/items}: {"value": [the items in display order: Id, CampaignId, MenuId, MediaFileId,
 * MediaFileName, DisplayOrder, Duration, ItemType, MediaUpdatedAt]}.</li>
 * <li>{@code GET media-files/<id>/download-url}: {MediaFileId, FileName, DownloadUrl}, the file's address here.</li>
 * <li>{@code GET files/<name>}: the bytes of the media file of that name (any case), without a token, as the
 * download address and the office's advert command name it.</li>
 * </ul>
 */
final class SignageCloud {

    static final Pattern SIGNAGE = Pattern.compile("(?i)/+signage(/.*)?");
    static final String ORGANIZATION = "SIGNAGE_ORGANIZATION", USER = "SIGNAGE_USER", SESSION = "SIGNAGE_SESSION",
            PROVISIONING = "SIGNAGE_PROVISIONING", DISPLAY = "SIGNAGE_DISPLAY", CAMPAIGN = "SIGNAGE_CAMPAIGN",
            ITEM = "SIGNAGE_CAMPAIGN_ITEM", MEDIA = "SIGNAGE_MEDIA_FILE";
    /** The columns each table is made with when a request finds it not there yet (a save adds any others). */
    static final Map<String, Set<String>> COLUMNS = Map.of(
            ORGANIZATION, Set.of("ID", "NAME"),
            USER, Set.of("ID", "EMAIL", "PASSWORD", "NAME", "ORGANIZATIONID"),
            SESSION, Set.of("TOKEN", "REFRESHTOKEN", "USERID", "ORGANIZATIONID"),
            PROVISIONING, Set.of("TOKEN", "HARDWAREID", "ORGANIZATIONID"),
            DISPLAY, Set.of("ID", "ORGANIZATIONID", "HARDWAREID", "NAME", "ORIENTATION", "CAMPAIGNID", "CLAIMEDAT", "CLAIMTOKEN"),
            CAMPAIGN, Set.of("ID", "ORGANIZATIONID", "NAME"),
            ITEM, Set.of("ID", "CAMPAIGNID", "MEDIAFILEID", "MENUID", "DISPLAYORDER", "DURATION", "ITEMTYPE"),
            MEDIA, Set.of("ID", "ORGANIZATIONID", "FILENAME", "FILEDATA"));

    final ServerStub stub;
    final HttpExchange exchange;

    SignageCloud(ServerStub stub, HttpExchange exchange) {
        this.stub = stub;
        this.exchange = exchange;
    }

    /** Answers a request under /signage/ and says so; any other request is left to the server stand-in. */
    static boolean serve(ServerStub stub, HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path == null || !SIGNAGE.matcher(path).matches()) return false;
        new SignageCloud(stub, exchange).answer(path);
        return true;
    }

    void answer(String path) throws IOException {
        try {
            Matcher m;
            if ((m = match(path, "files/([^/]+)")).find()) {
                file(m.group(1));
                return;
            }
            JsonObject body = new JsonObject();
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (!text.isBlank() && JsonParser.parseString(text).isJsonObject()) body = JsonParser.parseString(text).getAsJsonObject();
            if (match(path, "auth/login").find()) {
                login(text(body, "Email"), text(body, "Password"));
                return;
            }
            Map<String, String> session = session();
            if (session == null) {
                send(401, message("No valid X-Auth-Token: log in first."));
            } else if (match(path, "device/provisioning/token").find()) {
                provisioningToken(session, text(body, "HardwareId"));
            } else if ((m = match(path, "organizations/([^/]*)/displays/claim")).find()) {
                claim(session, m.group(1), text(body, "ProvisioningToken"), text(body, "Name"), text(body, "Orientation"));
            } else if ((m = match(path, "displays/([^/]*)/current-playing")).find()) {
                currentPlaying(session, m.group(1));
            } else if ((m = match(path, "campaigns/([^/]*)/items")).find()) {
                items(session, m.group(1));
            } else if ((m = match(path, "media-files/([^/]*)/download-url")).find()) {
                downloadUrl(session, m.group(1), path.substring(0, m.start() + 1));
            } else {
                send(404, message("Unknown signage path " + path));
            }
        } catch (SQLException | RuntimeException e) {
            send(500, message(String.valueOf(e.getMessage())));
        }
    }

    static Matcher match(String path, String tail) {
        return Pattern.compile("(?i)/" + tail + "/?$").matcher(path);
    }

    // ---- the paths ---------------------------------------------------------------------------

    void login(String email, String password) throws SQLException, IOException {
        Map<String, String> user = first(USER, "UPPER(EMAIL) = UPPER(?) AND PASSWORD = ?", email, password);
        if (email.isEmpty() || user == null) {
            send(401, message("Email or password is not correct."));
            return;
        }
        Map<String, String> session = new LinkedHashMap<>();
        session.put("TOKEN", UUID.randomUUID().toString());
        session.put("REFRESHTOKEN", UUID.randomUUID().toString());
        session.put("USERID", user.get("ID"));
        session.put("ORGANIZATIONID", user.get("ORGANIZATIONID"));
        stub.save(SESSION, List.of(session), true);
        JsonObject answer = new JsonObject();
        answer.addProperty("Token", session.get("TOKEN"));
        answer.addProperty("RefreshToken", session.get("REFRESHTOKEN"));
        JsonObject u = new JsonObject();
        u.add("Id", value(user.get("ID")));
        u.add("Email", value(user.get("EMAIL")));
        u.add("Name", value(user.get("NAME")));
        u.add("OrganizationId", value(user.get("ORGANIZATIONID")));
        answer.add("User", u);
        Map<String, String> organization = first(ORGANIZATION, "ID = ?", user.get("ORGANIZATIONID"));
        if (organization != null) {
            JsonObject o = new JsonObject();
            o.add("Id", value(organization.get("ID")));
            o.add("Name", value(organization.get("NAME")));
            answer.add("Organization", o);
        }
        send(200, answer);
    }

    void provisioningToken(Map<String, String> session, String hardwareId) throws SQLException, IOException {
        if (hardwareId.isEmpty()) {
            send(400, message("HardwareId is required."));
            return;
        }
        Map<String, String> row = new LinkedHashMap<>();
        row.put("TOKEN", UUID.randomUUID().toString());
        row.put("HARDWAREID", hardwareId);
        row.put("ORGANIZATIONID", session.get("ORGANIZATIONID"));
        stub.save(PROVISIONING, List.of(row), true);
        JsonObject answer = new JsonObject();
        answer.addProperty("ProvisioningToken", row.get("TOKEN"));
        answer.addProperty("HardwareId", hardwareId);
        send(200, answer);
    }

    void claim(Map<String, String> session, String organizationId, String token, String name, String orientation)
            throws SQLException, IOException {
        String organization = session.get("ORGANIZATIONID");
        if (!organizationId.equals(organization)) {
            send(403, message("This session is not of organisation " + organizationId + "."));
            return;
        }
        Map<String, String> provisioning = first(PROVISIONING, "TOKEN = ? AND ORGANIZATIONID = ?", token, organization);
        if (provisioning == null) {
            send(400, message("The provisioning token is not known or was used."));
            return;
        }
        String hardwareId = provisioning.get("HARDWAREID");
        String claimedAt = Instant.now().toString();
        if (first(DISPLAY, "ORGANIZATIONID = ? AND HARDWAREID = ?", organization, hardwareId) == null) {
            long id = 0;
            for (Map<String, String> d : rows(DISPLAY, "1 = 1")) id = Math.max(id, ServerStub.toInt(d.get("ID"), 0));
            Map<String, String> row = new LinkedHashMap<>();
            row.put("ID", String.valueOf(id + 1));
            row.put("ORGANIZATIONID", organization);
            row.put("HARDWAREID", hardwareId);
            stub.save(DISPLAY, List.of(row), true);
        }
        update("UPDATE " + DISPLAY + " SET NAME = ?, ORIENTATION = ?, CLAIMEDAT = ?, CLAIMTOKEN = ? WHERE ORGANIZATIONID = ? AND HARDWAREID = ?",
                name, orientation, claimedAt, session.get("TOKEN"), organization, hardwareId);
        update("DELETE FROM " + PROVISIONING + " WHERE TOKEN = ?", token);
        Map<String, String> display = first(DISPLAY, "ORGANIZATIONID = ? AND HARDWAREID = ?", organization, hardwareId);
        JsonObject answer = new JsonObject();
        for (String[] f : new String[][] {{"Id", "ID"}, {"OrganizationId", "ORGANIZATIONID"}, {"HardwareId", "HARDWAREID"},
                {"Name", "NAME"}, {"Orientation", "ORIENTATION"}, {"CampaignId", "CAMPAIGNID"}, {"ClaimedAt", "CLAIMEDAT"}}) {
            answer.add(f[0], value(display.get(f[1])));
        }
        send(200, answer);
    }

    void currentPlaying(Map<String, String> session, String displayId) throws SQLException, IOException {
        String organization = session.get("ORGANIZATIONID");
        Map<String, String> display = first(DISPLAY, "ORGANIZATIONID = ? AND ID = ?", organization, displayId);
        if (displayId.isEmpty()) {
            // the display this session claimed last (of its rows, the last saved)
            for (Map<String, String> d : rows(DISPLAY, "ORGANIZATIONID = ? AND CLAIMTOKEN = ?", organization, session.get("TOKEN"))) {
                if (display == null || !Instant.parse(d.get("CLAIMEDAT")).isBefore(Instant.parse(display.get("CLAIMEDAT")))) display = d;
            }
        }
        if (display == null) {
            send(404, message(displayId.isEmpty() ? "This session claimed no display." : "No display " + displayId + "."));
            return;
        }
        JsonObject answer = new JsonObject();
        answer.add("DisplayId", value(display.get("ID")));
        String campaignId = text(display.get("CAMPAIGNID"));
        Map<String, String> campaign = first(CAMPAIGN, "ID = ? AND ORGANIZATIONID = ?", campaignId, organization);
        if (campaign != null) {
            answer.add("CampaignId", value(campaign.get("ID")));
            answer.add("CampaignName", value(campaign.get("NAME")));
            List<Map<String, String>> items = campaignItems(campaignId);
            long total = 0;
            for (Map<String, String> item : items) total += seconds(item);
            if (total > 0) {
                // The items play in turn, each for its duration, from the display's claim.
                Instant start = Instant.parse(firstText(display.get("CLAIMEDAT"), Instant.EPOCH.toString()));
                long now = Instant.now().getEpochSecond();
                long at = Math.floorMod(now - start.getEpochSecond(), total);
                for (Map<String, String> item : items) {
                    if (at < seconds(item)) {
                        Map<String, String> media = first(MEDIA, "ID = ? AND ORGANIZATIONID = ?", text(item.get("MEDIAFILEID")), organization);
                        String fileName = media == null ? "" : text(media.get("FILENAME"));
                        answer.add("MediaFileId", value(item.get("MEDIAFILEID")));
                        answer.add("MediaFileName", value(fileName));
                        answer.add("MediaFileType", value(URLConnection.guessContentTypeFromName(fileName)));
                        answer.addProperty("PlaybackTimestamp", Instant.ofEpochSecond(now - at).toString());
                        break;
                    }
                    at -= seconds(item);
                }
            }
        }
        send(200, answer);
    }

    void items(Map<String, String> session, String campaignId) throws SQLException, IOException {
        String organization = session.get("ORGANIZATIONID");
        if (first(CAMPAIGN, "ID = ? AND ORGANIZATIONID = ?", campaignId, organization) == null) {
            send(404, message("No campaign " + campaignId + "."));
            return;
        }
        JsonArray value = new JsonArray();
        for (Map<String, String> item : campaignItems(campaignId)) {
            Map<String, String> media = first(MEDIA, "ID = ? AND ORGANIZATIONID = ?", text(item.get("MEDIAFILEID")), organization);
            JsonObject o = new JsonObject();
            for (String[] f : new String[][] {{"Id", "ID"}, {"CampaignId", "CAMPAIGNID"}, {"MenuId", "MENUID"},
                    {"MediaFileId", "MEDIAFILEID"}, {"DisplayOrder", "DISPLAYORDER"}, {"Duration", "DURATION"}, {"ItemType", "ITEMTYPE"}}) {
                o.add(f[0], value(item.get(f[1])));
            }
            o.add("MediaFileName", value(media == null ? null : media.get("FILENAME")));
            o.add("MediaUpdatedAt", value(media == null ? null : media.get("_SAVED")));
            value.add(o);
        }
        JsonObject answer = new JsonObject();
        answer.add("value", value);
        send(200, answer);
    }

    void downloadUrl(Map<String, String> session, String mediaFileId, String prefix) throws SQLException, IOException {
        Map<String, String> media = first(MEDIA, "ID = ? AND ORGANIZATIONID = ?", mediaFileId, session.get("ORGANIZATIONID"));
        if (media == null || text(media.get("FILENAME")).isEmpty()) {
            send(404, message("No media file " + mediaFileId + "."));
            return;
        }
        JsonObject answer = new JsonObject();
        answer.add("MediaFileId", value(media.get("ID")));
        answer.add("FileName", value(media.get("FILENAME")));
        answer.addProperty("DownloadUrl", "http://" + exchange.getRequestHeaders().getFirst("Host") + prefix + "files/"
                + URLEncoder.encode(media.get("FILENAME"), StandardCharsets.UTF_8).replace("+", "%20"));
        send(200, answer);
    }

    /** A media file's bytes by its name, any case (the office's advert address comes upper-cased). */
    void file(String fileName) throws SQLException, IOException {
        Map<String, String> media = first(MEDIA, "UPPER(FILENAME) = UPPER(?)", fileName);
        byte[] bytes = media == null || media.get("FILEDATA") == null ? new byte[0] : Base64.getMimeDecoder().decode(media.get("FILEDATA"));
        String type = URLConnection.guessContentTypeFromName(fileName);
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        exchange.sendResponseHeaders(bytes.length == 0 ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- rows --------------------------------------------------------------------------------

    /** The session of the request's X-Auth-Token, null when none. */
    Map<String, String> session() throws SQLException {
        String token = exchange.getRequestHeaders().getFirst("X-Auth-Token");
        return token == null || token.isEmpty() ? null : first(SESSION, "TOKEN = ?", token);
    }

    /** A campaign's items in display order (then id). */
    List<Map<String, String>> campaignItems(String campaignId) throws SQLException {
        List<Map<String, String>> items = rows(ITEM, "CAMPAIGNID = ?", campaignId);
        items.sort(Comparator.comparingInt((Map<String, String> i) -> ServerStub.toInt(text(i.get("DISPLAYORDER")), 0))
                .thenComparingInt(i -> ServerStub.toInt(text(i.get("ID")), 0)));
        return items;
    }

    static long seconds(Map<String, String> item) {
        return Math.max(ServerStub.toInt(text(item.get("DURATION")), 0), 1);
    }

    /** The last saved row of the table that matches, null when none. */
    Map<String, String> first(String table, String where, String... args) throws SQLException {
        List<Map<String, String>> rows = rows(table, where, args);
        return rows.isEmpty() ? null : rows.get(rows.size() - 1);
    }

    /** The table's rows that match, in the order they were saved (the table is made when it is not there yet). */
    List<Map<String, String>> rows(String table, String where, String... args) throws SQLException {
        stub.ensure(table, COLUMNS.get(table));
        List<Map<String, String>> rows = new ArrayList<>();
        try (PreparedStatement ps = stub.db.prepareStatement("SELECT * FROM " + ServerStub.q(table) + " WHERE " + where + " ORDER BY _ROWID_")) {
            for (int i = 0; i < args.length; i++) ps.setString(i + 1, args[i]);
            try (ResultSet rs = ps.executeQuery()) {
                ResultSetMetaData meta = rs.getMetaData();
                while (rs.next()) {
                    Map<String, String> row = new LinkedHashMap<>();
                    for (int c = 1; c <= meta.getColumnCount(); c++) row.put(meta.getColumnLabel(c), rs.getString(c));
                    rows.add(row);
                }
            }
        }
        return rows;
    }

    void update(String sql, String... args) throws SQLException {
        try (PreparedStatement ps = stub.db.prepareStatement(sql)) {
            for (int i = 0; i < args.length; i++) ps.setString(i + 1, args[i]);
            ps.executeUpdate();
        }
    }

    // ---- answers -----------------------------------------------------------------------------

    void send(int status, JsonObject answer) throws IOException {
        byte[] bytes = stub.gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static JsonObject message(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("Message", text);
        return o;
    }

    /** A row's value as the cloud's JSON gives it: whole numbers as numbers. */
    static JsonElement value(String s) {
        if (s == null) return JsonNull.INSTANCE;
        return s.matches("-?\\d{1,18}") ? new JsonPrimitive(Long.parseLong(s)) : new JsonPrimitive(s);
    }

    static String text(JsonObject object, String key) {
        for (Map.Entry<String, JsonElement> e : object.entrySet()) {
            if (e.getKey().equalsIgnoreCase(key) && e.getValue().isJsonPrimitive()) return e.getValue().getAsString();
        }
        return "";
    }

    static String text(String s) {
        return s == null ? "" : s;
    }

    static String firstText(String s, String fallback) {
        return s == null || s.isEmpty() ? fallback : s;
    }
}
