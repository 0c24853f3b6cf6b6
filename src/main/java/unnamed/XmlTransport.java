package unnamed;

import android.util.SparseArray;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The XML link to the voucher and account service: {@code connect()} checks that the service at
 * the address kept in the settings answers and accepts the secret, {@code post(xml)} sends one
 * {@code <request>} document and returns the {@code <response>} document (null when none came),
 * {@code close()} ends the link. Result slots of connect(): 0 = code ("0" when connected), 1 = message.
 */
public final class XmlTransport {
    public final String address;
    public final String secret;
    public boolean connected;

    public XmlTransport(String address, String secret) {
        this.address = address == null ? "" : address.trim();
        this.secret = secret == null ? "" : secret;
    }

    public final SparseArray connect() {
        SparseArray result = new SparseArray();
        result.put(0, "E-0001");
        result.put(1, "Couldn't connect to " + address);
        try {
            HttpURLConnection connection = open();
            int status;
            try {
                connection.setRequestMethod("GET");
                status = connection.getResponseCode();
            } finally {
                connection.disconnect();
            }
            if (status == 200) {
                connected = true;
                result.put(0, "0");
                result.put(1, "Connected");
            } else if (status == 401 || status == 403) {
                result.put(0, "E-0002");
                result.put(1, "The service refused the secret.");
            }
        } catch (Exception e) {
            result.put(1, "Couldn't connect to " + address + ": " + e.getMessage());
        }
        return result;
    }

    public final String post(String xml) {
        if (!connected) {
            return null;
        }
        try {
            HttpURLConnection connection = open();
            try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(xml.getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() != 200) {
                connection.disconnect();
                return null;
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            connection.disconnect();
            return body.toString("UTF-8");
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }

    public final void close() {
        connected = false;
    }

    private HttpURLConnection open() throws Exception {
        // An address stored without a scheme is reached over https: the secret and the vouchers
        // must not cross the network in plain text.
        String url = address.contains("://") ? address : "https://" + address;
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        connection.setRequestProperty("Authorization", "Bearer " + secret);
        return connection;
    }
}
