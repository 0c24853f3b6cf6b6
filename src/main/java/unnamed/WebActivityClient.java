/*
 * Steers the web activity's WebView. When a page starts, it puts the page icon on the header and
 * shows a loading dialog; when a page finishes, it hands the URL to a runnable on the UI thread;
 * on an SSL error it cancels the load and shows an error. Every branch of shouldOverrideUrlLoading
 * returns true. Links ending in a download extension are saved under a downloads directory in the
 * background, or passed to another app when no file name can be derived. Other links load in the
 * same view.
 */
package unnamed;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import androidx.activity.result.ActivityResultLauncher;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Environment;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

import za.co.melsania.genesissystems.views.WebActivity;
import android.content.pm.PackageManager;

// Define WebView activity client
final public class WebActivityClient extends WebViewClient {

    // Define reference to web activity
    public final WebActivity activity;

    // Activity constructor
    public WebActivityClient(WebActivity pReference) {
        activity = pReference;
    }

    @Override
    public void onPageStarted(WebView pView, String pUrl, Bitmap pIcon) {

        WebActivity reference = this.activity;

        super.onPageStarted(pView, pUrl, pIcon);

        try {

            // The icon may be missing. Any exception while building or setting the drawable is
            // caught, so the loading dialog below still appears.
            BitmapDrawable imageIcon = new BitmapDrawable(reference.getResources(), pIcon);

            reference.headerText.setCompoundDrawablesWithIntrinsicBounds(imageIcon, null, null, null);
        } catch (Exception exception) {
            // fillInStackTrace only refreshes the trace; the exception is otherwise dropped.
            exception.fillInStackTrace();
        }

        reference.dialogs.showLoading("Loading...", true);
    }

    @Override
    public void onPageFinished(WebView pView, String pUrl) {

        super.onPageFinished(pView, pUrl);

        try {

            // The URL goes to an ActionRunnable of kind 28 on the UI thread; a failure while
            // scheduling it is caught and dropped.
            this.activity.runOnUiThread(new ActionRunnable(this, pUrl, (byte) 28));
        } catch (Exception exception) {
            exception.fillInStackTrace();
        }
    }

    @Override
    public void onReceivedSslError(WebView pView, SslErrorHandler pHandler, SslError pError) {

        // Every SSL error, whatever its type, cancels the load instead of proceeding, and the user
        // then sees a fixed message.
        pHandler.cancel();

        this.activity.dialogs.showError("This connection is not secure.");
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, String url) {

        // The suffix test runs on the lower-cased URL, so Report.PDF matches, but report.pdf?v=1
        // does not, because the query string follows the extension.
        boolean isDownloadFile = url.toLowerCase().endsWith(".pdf") || url.toLowerCase().endsWith(".apk") || url.toLowerCase().endsWith(".crt") ||
                url.toLowerCase().endsWith(".rar") || url.toLowerCase().endsWith(".zip") || url.toLowerCase().endsWith(".exe");

        if (isDownloadFile) {

            // Read the URI and parse it
            Uri uri = Uri.parse(url);

            WebActivity reference = this.activity;

            // Read the future name of the local file
            String name = AppUtils.getFileName(reference.hostActivity, uri);

            // Validate the name
            if (!name.isEmpty()) {

                CoreActivity host = reference.hostActivity;

                boolean isAPKFile = url.toLowerCase().endsWith(".apk");

                ActivityResultLauncher<Intent> launcher = reference.resultLauncher;

                // Touch the shared thread-local holder
                ThreadLocal threadLocal = ThreadLocalHolder.value;

                if (!url.isEmpty() && !name.isEmpty()) {

                    // Check the storage permissions
                    boolean canRead = ContextCompat.checkSelfPermission(host, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
                    boolean canWrite = ContextCompat.checkSelfPermission(host, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
                    // hasPermissions is true only when both storage permissions are granted.
                    boolean hasPermissions = canRead && canWrite;

                    boolean useSharedStorage;
                    // From API 30 (Build.VERSION_CODES.R) the public downloads folder is used only
                    // with all-files access; earlier versions use it when both permissions are
                    // granted.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        useSharedStorage = Environment.isExternalStorageManager();
                    } else {
                        useSharedStorage = hasPermissions;
                    }

                    if (!hasPermissions) {
                        // The request, with code 786, is asynchronous, so this download still goes
                        // ahead with the storage choice already made.
                        ActivityCompat.requestPermissions(host,
                                new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                                "android.permission.WRITE_EXTERNAL_STORAGE"}, 786);
                    }

                    // Pick the downloads directory
                    String downloads = Environment.DIRECTORY_DOWNLOADS;
                    String directory;
                    // directory is the base for the containment check below; the target path is
                    // built from the same storage choice.
                    if (useSharedStorage) {
                        directory = Environment.getExternalStoragePublicDirectory(downloads).toString();
                    } else {
                        File externalFilesDir = host.getExternalFilesDir(downloads);
                        // An app-specific directory that is unavailable becomes an immediate
                        // NullPointerException here.
                        Objects.requireNonNull(externalFilesDir);
                        directory = externalFilesDir.getPath();
                    }

                    StringBuilder builder;
                    if (useSharedStorage) {
                        builder = new StringBuilder();
                        builder.append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                                .toString());
                    } else {
                        builder = new StringBuilder();
                        builder.append(host.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS));
                    }
                    // For a name such as a.pdf, the path is the chosen downloads directory
                    // followed by /a.pdf.
                    String path = builder.append("/").append(name).toString();
                    File file = new File(path);

                    // Keep the local file inside the downloads directory
                    if (!isInsideDirectory(file, directory)) {
                        reference.dialogs.showError("This file cannot be downloaded.");
                        return true;
                    }

                    host.dialogs.showLoading("Downloading <strong>...</strong>", true);

                    // Download the file in the background and handle the result on the main thread
                    DownloadCallable task = new DownloadCallable(file, url, host, (byte) 3);
                    // The callable runs on an IO thread. DownloadObserver receives the result on
                    // the main thread, along with the APK flag, file, path, launcher and
                    // directory.
                    Single.fromCallable(task).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new DownloadObserver(host, isAPKFile, file, path, launcher, directory));
                }

                // Returning true stops the WebView from navigating to the file URL itself.
                return true;
            }

            // Let another app open the link
            reference.startActivity(new Intent("android.intent.action.VIEW", uri));

            return true;
        } else {

            // Just load the URL
            view.loadUrl(url);

            return true;
        }
    }

    /**
     * Returns true only when the file's canonical path lies under the directory's canonical path.
     */
    private static boolean isInsideDirectory(File pFile, String pDirectory) {
        try {
            String base = new File(pDirectory).getCanonicalPath();
            String target = pFile.getCanonicalPath();
            // A trailing separator is added, so base /x/Download does not accept
            // /x/Download2/a.pdf; a file equal to the directory itself also fails.
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException exception) {
            // A failure to resolve either path counts as outside, so the download is refused.
            return false;
        }
    }
}
