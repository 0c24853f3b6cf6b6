/*
 * Shows one PDF picked from the launching intent in a PdfRendererView, with a header, a power
 * button, a logo, and share and save buttons. The intent extras are checked in a fixed order: URI,
 * URL, URL_STRING, FILE, STREAM, then MANUAL, which reads the bundled MANUAL.pdf asset. A stream
 * is first copied to a temporary file and shown from there. onCreate sets hostActivity, reads the
 * intent, reads setting 904 for the secondary display, and then builds the header before the
 * document, because showDocument writes to the header text that setupHeader looks up. onDestroy
 * releases the renderer and the stream, and stops NetworkCheckService when setting 70 is "Y".
 */
package za.co.melsania.genesissystems.views;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.solrinix.genservicedesk.R;
import com.rajat.pdfviewer.HeaderData;
import com.rajat.pdfviewer.PdfRendererView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwnerKt;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import unnamed.AppGlobals;
import unnamed.AppUtils;
import unnamed.BackCallbackAdapter;
import unnamed.CompatHelper;
import unnamed.CallbackDispatcher3;
import unnamed.CoreActivity;
import unnamed.MultiCallbackHandler;
import unnamed.PdfClickHandler;

import za.co.melsania.genesissystems.services.NetworkCheckService;

/**
 * Displays PDF document using the <code>PdfRendererView</code> View.
 *
 * @see <code>com.rajat.pdfviewer.PdfRendererView</code>
 *
 */
public class PDFViewerActivity extends CoreActivity {
    public static final int STATE_NONE = 0;
    /**
     * loadIntentSource sets at most one of these four sources. showDocument tests them in the
     * order fileUri, urlString, localFile, pdfStream, and the stream path also assigns localFile.
     */
    public Uri fileUri;
    public String urlString;
    public File localFile;
    public InputStream pdfStream;
    public PdfRendererView pdfView;
    public FloatingActionButton shareButton, saveButton;
    public TextView headerText;
    /**
     * Registering as a field initializer happens during construction, before the activity is
     * started, which is when AndroidX allows registerForActivityResult to be called.
     */
    public final ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CallbackDispatcher3(this, (byte) 15));

    /**
     * Gets passed values from the intent, if any values are found in it.
     */
    public final void loadIntentSource() {
        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            // The else-if chain means the first key found wins, so an intent carrying both URI and
            // FILE shows only the URI.
            if (extras.containsKey("URI")) {
                fileUri = (Uri) extras.get("URI");
            } else if (extras.containsKey("URL")) {
                URL url = (URL) extras.get("URL");
                if (url != null) urlString = url.toString();
            } else if (extras.containsKey("URL_STRING")) {
                urlString = extras.getString("URL_STRING");
            } else if (extras.containsKey("FILE")) {
                localFile = (File) extras.get("FILE");
            } else if (extras.containsKey("STREAM")) {
                pdfStream = (InputStream) extras.get("STREAM");
            } else if (extras.containsKey("MANUAL")) {
                try {
                    // hostActivity must already be set, and onCreate sets it just before calling
                    // this method. If the asset cannot be opened, the activity finishes instead of
                    // showing an empty viewer.
                    pdfStream = hostActivity.getAssets().open("MANUAL.pdf");
                } catch (IOException e) {
                    hostActivity.finish();
                }
            }
        }

        // Reloads the shared settings when the map is empty, so the later reads of setting 904 in
        // onCreate and setting 70 in onDestroy see loaded values.
        if (AppGlobals.settingsMap.size() == 0) {
            AppGlobals.initialize(hostActivity, AppGlobals.accountId, AppGlobals.storeId);
        }
    }

    /**
     * Set the header image and text.
     */
    public final void setupHeader() {
        ImageButton powerButton = findViewById(R.id.btnPower);
        // headerText is kept as a field because showDocument later overwrites it with the URL, the
        // file name or the app name.
        headerText = findViewById(R.id.txtHeader);
        headerText.setText(AppUtils.fromHtml(hostActivity.getResources().getString(R.string.app_name)));
        powerButton.setOnClickListener(new PdfClickHandler(this, (byte) 2));
        imageView = findViewById(R.id.imgLogo);
        // The logo view must be assigned before observeImage, which works on the inherited
        // imageView.
        observeImage();
        imageView.setOnClickListener(new PdfClickHandler(this, (byte) 3));
    }

    /**
     * Shows the document from whichever source was passed in and sets up
     * the share and save buttons.
     */
    public final void showDocument() throws IOException, NoSuchAlgorithmException {

        shareButton = findViewById(R.id.btnShare);
        saveButton = findViewById(R.id.btnSave);
        pdfView = findViewById(R.id.pdfView);

        if (pdfView != null) {
            if (fileUri != null) {

                headerText.setText(AppUtils.fromHtml(hostActivity.getResources().getString(R.string.app_name)));
                Uri uri = fileUri;
                // The view renders the document behind the URI, replacing any document it showed.
                pdfView.initWithUri(uri);
                shareButton.setVisibility(View.VISIBLE);
                saveButton.setVisibility(View.VISIBLE);

            } else {

                if (urlString != null) {

                    headerText.setText(urlString);
                    // The remote document is loaded with an empty HeaderData and with this
                    // activity's coroutine scope and lifecycle.
                    pdfView.initWithUrl(urlString,
                            new HeaderData(),
                            LifecycleOwnerKt.getLifecycleScope(this),
                            getLifecycle());
                    shareButton.setVisibility(View.VISIBLE);
                    saveButton.setVisibility(View.VISIBLE);

                } else {

                    if (localFile != null) {

                        headerText.setText(localFile.getName());
                        pdfView.initWithFile(localFile);
                        shareButton.setVisibility(View.VISIBLE);
                        saveButton.setVisibility(View.VISIBLE);

                    } else {

                        if (pdfStream != null) {

                            headerText.setText(AppUtils.fromHtml(hostActivity.getResources().getString(R.string.app_name)));

                            // The copy always uses the same name in AppGlobals.pdfDir, so each
                            // stream overwrites the previous copy. localFile points at it even
                            // when the copy fails.
                            File file = new File(AppGlobals.pdfDir, "TEMP_PDF.pdf");
                            localFile = file;

                            boolean copied = false;
                            // Try-with-resources closes pdfStream as well as the output, so the
                            // close in onDestroy meets a stream that is already closed.
                            try (InputStream inputStream = pdfStream;
                                 OutputStream outputStream = new FileOutputStream(file)) {
                                byte[] buffer = new byte[8192];
                                int bytesRead;
                                // read returns -1 at end of stream, and only bytesRead bytes are
                                // written each time. For example, a 20000-byte stream is written
                                // as 8192, 8192 and 3616 bytes.
                                while ((bytesRead = inputStream.read(buffer)) != -1) {
                                    outputStream.write(buffer, 0, bytesRead);
                                }
                                outputStream.flush();
                                copied = true;
                            } catch (FileNotFoundException fnf) {
                                Toast.makeText(this, "File not found: " + fnf.getMessage(), Toast.LENGTH_LONG).show();
                            } catch (IOException io) {
                                copied = false;
                                Toast.makeText(this, "File read error: " + io.getMessage(), Toast.LENGTH_LONG).show();
                            }

                            // The copy is shown only when the copy above succeeded.
                            if (copied) {
                                pdfView.initWithFile(localFile);
                                shareButton.setVisibility(View.VISIBLE);
                                saveButton.setVisibility(View.VISIBLE);
                            } else {
                                shareButton.setVisibility(View.GONE);
                                saveButton.setVisibility(View.GONE);
                            }
                        } else {
                            headerText.setText(AppUtils.fromHtml(hostActivity.getResources().getString(R.string.app_name)));
                            Toast.makeText(hostActivity,
                                    "No file was selected.", Toast.LENGTH_LONG).show();
                            shareButton.setVisibility(View.GONE);
                            saveButton.setVisibility(View.GONE);
                        }

                    }

                }

            }
            // The status listener is attached whichever source branch ran, including the one where
            // nothing was loaded.
            pdfView.setStatusListener(new MultiCallbackHandler(this, (byte) 12));

            // Failures in these two view settings are swallowed so they cannot stop the button
            // wiring below.
            try {
                pdfView.setKeyboardNavigationCluster(true);
                pdfView.setSaveEnabled(true);
            } catch (Exception e) {
                e.fillInStackTrace();
            }
        } else {
            headerText.setText(AppUtils.fromHtml(hostActivity.getResources().getString(R.string.app_name)));
            Toast.makeText(hostActivity,
                    "Couldn't open the file. Please try again.", Toast.LENGTH_LONG).show();
            shareButton.setVisibility(View.GONE);
            saveButton.setVisibility(View.GONE);
        }

        // The click handlers are attached on every path, even when the buttons were just hidden.
        shareButton.setOnClickListener(new PdfClickHandler(this, (byte) 0));
        saveButton.setOnClickListener(new PdfClickHandler(this, (byte) 1));

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdfviewer);

        try {
            String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE
                    , Manifest.permission.READ_EXTERNAL_STORAGE
            };
            // Only the write permission is checked, but both permissions are requested with
            // request code 1.
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(PDFViewerActivity.this
                        , perms, 1);
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }

        try {
            // Any exception in this sequence skips the remaining steps and appears as a toast. The
            // back callback and message observer below still run.
            initViews();
            hostActivity = PDFViewerActivity.this;
            loadIntentSource();
            String disp = AppUtils.getString(AppGlobals.settingsMap, 904);
            // Setting 904 must equal "Y", ignoring case, to enable the secondary display, and it
            // has to be read before setupSecondaryDisplay.
            displayEnabled = disp.equalsIgnoreCase("Y");
            setupSecondaryDisplay();
            setupHeader();
            showDocument();
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }

        try {
            // The back callback is registered only on API 33 (TIRAMISU) and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                CompatHelper.registerBackCallback(getOnBackInvokedDispatcher(),
                        new BackCallbackAdapter(this, (byte) 16));
        } catch (Exception e) {
            e.fillInStackTrace();
        }

        observeMessages();
    }

    @Override
    public final void onDestroy() {
        PdfRendererView pdfViewer = null;

        // Each cleanup step has its own try, so a failure in one does not skip the next or the
        // call to super.onDestroy.
        try {
            pdfViewer = pdfView;
            if (pdfViewer != null) {
                pdfViewer.closePdfRender();
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }

        try {
            if (pdfStream != null)
                pdfStream.close();
        } catch (Exception e) {
            e.fillInStackTrace();
        }

        try {
            String async = AppUtils.getString(AppGlobals.settingsMap, 70);
            if (async.equalsIgnoreCase("Y")) {
                Intent serviceIntent = new Intent(this, NetworkCheckService.class);
                stopService(serviceIntent);
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }

        super.onDestroy();

    }
}
