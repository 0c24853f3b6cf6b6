/*
 * Hosts an in-app browser. onCreate inflates the layout and sets hostActivity, then runs initViews
 * for the header and power button and setupWebView for the page itself. setupWebView reads the URL
 * and toolbar flag from the launching intent, configures the WebView with its client, geolocation
 * chrome client and JavaScript bridge, and loads whatever text ends up in the URL field. A
 * geolocation prompt is completed in onRequestPermissionsResult through the geolocationCallback
 * and geolocationOrigin fields, and it is skipped while the callback is still null. Leaving goes
 * through finishWithStatus, from the power button or a second back press, and onDestroy tears the
 * WebView down.
 */
package za.co.melsania.genesissystems.views;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputEditText;
import com.solrinix.genservicedesk.R;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.regex.Pattern;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import unnamed.AppGlobals;
import unnamed.AppUtils;
import unnamed.CallbackHandler;
import unnamed.BackInvokedCompat;
import unnamed.CoreActivity;
import unnamed.ErrorLogger;
import unnamed.GeolocationChromeClient;
import unnamed.WebActivityClient;
import unnamed.WebInterface;
import unnamed.WebTask;

public class WebActivity extends CoreActivity {
    public static final int defaultValue = 0;
    public WebView webView;
    public boolean backPressedOnce = false;
    public String url;
    public boolean showToolbar;
    public ImageButton backButton;
    public ImageButton forwardButton;
    public TextInputEditText urlField;
    public View fullPage;
    public View topPage;
    public GeolocationPermissions.Callback geolocationCallback;
    public String geolocationOrigin;
    public TextView headerText;
    private static final Pattern backgroundColorPattern = Pattern.compile("background-color\\s*:\\s*([^;]+);");
    public final ActivityResultLauncher<Intent> resultLauncher;

    /**
     * The launcher is registered in the constructor because AndroidX accepts
     * registerForActivityResult only before the activity reaches STARTED.
     */
    public WebActivity() {
        ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
        resultLauncher = registerForActivityResult(contract, new CallbackHandler(this, (byte) 3));
    }

    /**
     * Only strings beginning with "rgb" replace the colour; any other string keeps the window's
     * current status bar colour but still re-evaluates icon contrast. A null string throws inside
     * the try and is swallowed, leaving the bar unchanged.
     */
    public final void applyStatusBarColor(String stringColor) {
        try {
            View decorView = hostActivity.getWindow().getDecorView();
            int color = hostActivity.getWindow().getStatusBarColor();

            if (stringColor.startsWith("rgb")) {
                color = AppUtils.parseColor(stringColor);
            }

            // relative luminance of the status bar colour
            double luminance = (Color.blue(color) * 0.0722
                    + (Color.green(color) * 0.7152 + Color.red(color) * 0.2126)) / 255.0;

            // The weights are the Rec. 709 luma coefficients, so luminance runs from 0 to 1. Black
            // gives 0, which clears every flag and keeps light icons; white gives 1.0, which sets
            // LIGHT_STATUS_BAR for dark icons. Pure red rgb(255,0,0) gives 0.2126, which is under
            // 0.5, so it keeps light icons.
            if (luminance < 0.5) {
                decorView.setSystemUiVisibility(0);
            } else {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }

            hostActivity.getWindow().setStatusBarColor(color);
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * imageView and observeImage are inherited. The power button ends the activity through
     * finishWithStatus, which relies on hostActivity, and onCreate assigns hostActivity before
     * this runs.
     */
    public final void initViews() {
        topPage = findViewById(R.id.pageTop);

        ImageButton powerButton = findViewById(R.id.btnPower);

        headerText = findViewById(R.id.txtHeader);
        headerText.setText(Html.fromHtml("...", Html.FROM_HTML_MODE_LEGACY));

        powerButton.setOnClickListener(view -> finishWithStatus());

        imageView = findViewById(R.id.imgLogo);
        observeImage();
    }

    /**
     * Extras override url and showToolbar only when their keys are present. With no usable URL the
     * toolbar is forced visible so the user can type an address.
     */
    public final void setupWebView() {
        Intent intent = getIntent();

        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            if (bundle.containsKey("URL")) {
                url = bundle.getString("URL");
            }
            if (bundle.containsKey("VIEW_TOOLS")) {
                showToolbar = bundle.getBoolean("VIEW_TOOLS");
            }
        }
        if (url == null || url.isEmpty()) {
            showToolbar = true;
        }

        // The WebTask runs on the inherited backgroundExecutor, off the UI thread, and only when
        // AppGlobals.isConfigured() holds.
        if (AppGlobals.isConfigured()) {
            backgroundExecutor.execute(new WebTask(this, (byte) 1));
        }

        webView = findViewById(R.id.webView);

        fullPage = findViewById(R.id.pageFULL);
        fullPage.setBackgroundColor(getColor(R.color.colorBackground));
        webView.setBackgroundColor(getColor(R.color.colorBackground));

        View toolbarPage = findViewById(R.id.pageToolbar);
        urlField = findViewById(R.id.edtURL);
        backButton = findViewById(R.id.btnBack);
        forwardButton = findViewById(R.id.btnForward);

        if (showToolbar) {
            toolbarPage.setVisibility(View.VISIBLE);
        } else {
            toolbarPage.setVisibility(View.GONE);
        }

        webView.setWebViewClient(new WebActivityClient(this));

        final WebSettings webSettings = webView.getSettings();
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath(getFilesDir().getPath());

        final WebChromeClient webChromeClient = new GeolocationChromeClient(this);
        webView.setWebChromeClient(webChromeClient);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webSettings.setSafeBrowsingEnabled(true);
        }

        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);

        // Page scripts reach the WebInterface object as the global AndroidInterface.
        webView.addJavascriptInterface(new WebInterface(this), "AndroidInterface");

        backButton.setOnClickListener(view -> {
            if (webView.canGoBack()) {
                webView.goBack();
            }
        });

        forwardButton.setOnClickListener(view -> {
            if (webView.canGoForward()) {
                webView.goForward();
            }
        });

        // Enter on key-down loads the typed text and returns true to consume the key; every other
        // key returns false and falls through to the field.
        urlField.setOnKeyListener((view, keyCode, event) -> {
            if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                url = ErrorLogger.textOf(urlField);
                webView.loadUrl(url);
                return true;
            }
            return false;
        });

        urlField.setText(url);

        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)) {
            try {
                // loading CAs from an InputStream
                CertificateFactory cf = CertificateFactory.getInstance("X.509");
                Certificate ca;
                try (InputStream caInput = getResources().openRawResource(R.raw.melsania)) {
                    ca = cf.generateCertificate(caInput);
                }

                // creating a KeyStore containing our trusted CAs
                String keyStoreType = KeyStore.getDefaultType();
                KeyStore keyStore = KeyStore.getInstance(keyStoreType);
                keyStore.load(null, null);
                keyStore.setCertificateEntry("ca", ca);

                // creating a TrustManager that trusts the CAs in our KeyStore
                String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
                tmf.init(keyStore);

                // initialising an SSLContext with our TrustManagers
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, tmf.getTrustManagers(), null);
            } catch (Exception e) {
                e.fillInStackTrace();
            }
        }

        // The URL field was filled above and is read back here, so the first load uses the field's
        // text rather than the raw extra.
        url = ErrorLogger.textOf(urlField);
        webView.loadUrl(url);
    }

    /**
     * Returns RESULT_OK with Status "9" to the caller and finishes through hostActivity.
     */
    @Override
    public final void finishWithStatus() {
        Intent intent = new Intent();
        intent.putExtra("Status", "9");
        setResult(RESULT_OK, intent);
        hostActivity.finish();
    }

    /**
     * A pending geolocation prompt completes only for request code 123 when the first result is a
     * grant; the origin is then allowed without retaining the decision. A denial or any other code
     * leaves the callback uninvoked.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                && (requestCode == 123)) {
            if (geolocationCallback != null) {
                geolocationCallback.invoke(geolocationOrigin, true, false);
            }
        }
    }

    /**
     * Back walks the WebView history first. With no history, two presses within 2000 ms are needed
     * to close. For example, a press at 0 ms shows the toast and arms the flag, and a press at
     * 1500 ms finishes. A press at 2500 ms instead finds the flag reset and shows the toast again.
     */
    @Override
    public final void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            if (backPressedOnce) {
                finishWithStatus();
                return;
            }
            backPressedOnce = true;

            Toast.makeText(this, "Press Back again to close the browser.", Toast.LENGTH_SHORT).show();

            final Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> backPressedOnce = false, 2000);
        }
    }

    /**
     * The layout must exist before either initViews looks up views. hostActivity is assigned
     * before setupWebView and the power button can use it. On failure the code shows a toast and
     * calls finish, which does not return, so observeMessages and the later steps still run.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.activity_web);

            super.initViews();

            hostActivity = this;

            // The secondary display is enabled only when settings key 904 equals "Y", ignoring
            // case.
            displayEnabled = (AppUtils.getString(AppGlobals.settingsMap, 904).equalsIgnoreCase("Y"));

            setupSecondaryDisplay();
            initViews();
            setupWebView();
        } catch (Exception e) {
            e.fillInStackTrace();
            Toast.makeText(this, "Unable to open the browser.", Toast.LENGTH_SHORT).show();
            finish();
        }

        observeMessages();

        runOnceTriggerCheck();

        // On Android 13 and later the back gesture reaches the same onBackPressed logic through
        // the OnBackInvokedDispatcher.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                BackInvokedCompat.registerCallback(getOnBackInvokedDispatcher(),
                        () -> onBackPressed());
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * The WebView is emptied and destroyed before super.onDestroy. The field is then nulled so
     * that the null check in onBackPressed skips it afterwards.
     */
    @Override
    public final void onDestroy() {
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }

        super.onDestroy();
    }

}
