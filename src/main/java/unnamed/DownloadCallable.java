/*
 * Fetches url with an OkHttp client and streams the response body into file, creating any missing
 * parent folder first. The outcome is packed into a SparseArray: key 0 holds "0" on success or an
 * error code, and key 1 holds the saved path or a message. DownloadObserver reads that same
 * two-key shape.
 */
package unnamed;

import android.content.Context;
import android.util.SparseArray;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a file that a web page links to (kind 3: WebActivityClient) into the given file.
 * Answers {0: "0" and 1: the path} when it is stored, or {0: an error code, 1: the message}.
 */
public final class DownloadCallable implements Callable<SparseArray> {
    public final File file;
    public final String url;
    public final Context context;
    public final byte kind;

    public DownloadCallable(File file, String url, Context context, byte kind) {
        this.file = file;
        this.url = url;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public SparseArray call() {
        SparseArray result = new SparseArray<>();
        try {
            // A non-positive AppGlobals.timeoutSeconds falls back to 60. For example, 0 passes 60
            // to createClient, while 30 passes 30.
            OkHttpClient client = AppUtils.createClient(AppGlobals.timeoutSeconds > 0 ? AppGlobals.timeoutSeconds : 60);
            // Try-with-resources closes the response on every path, including the early return
            // below.
            try (Response response = client.newCall(new Request.Builder().url(this.url).build()).execute()) {
                // A non-2xx status or an absent body leaves the file untouched. A 404, for
                // example, gives {0: "E-404", 1: "Couldn't download the file (404)."}.
                if (!response.isSuccessful() || response.body() == null) {
                    result.put(0, "E-" + response.code());
                    result.put(1, "Couldn't download the file (" + response.code() + ").");
                    return result;
                }
                File parent = this.file.getParentFile();
                if (parent != null && !parent.exists()) {
                    // The parent is created so that FileOutputStream can open the file.
                    parent.mkdirs();
                }
                try (InputStream in = response.body().byteStream();
                     OutputStream out = new FileOutputStream(this.file)) {
                    // FileOutputStream truncates an existing file. Each pass writes only the bytes
                    // read, so the last partial 8 KB chunk is not padded.
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
            }
            // Reached only after both streams have closed, so the reported path names a fully
            // written file.
            result.put(0, "0");
            result.put(1, this.file.getPath());
        } catch (Exception e) {
            // Any exception gives {0: "Ex", 1: the exception's message}.
            ErrorLogger.putError(e, result, 0, "Ex", 1);
        }
        return result;
    }
}
