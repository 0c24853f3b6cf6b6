/*
 * Shows an About screen that renders app, profile, device and network details as HTML in one text
 * view, and puts a welcome message on a secondary display and a line display. onCreate runs setup
 * in a fixed order: views, the host reference, globals initialization when the settings map is
 * empty, the display flag, the secondary display, the header, and then the info text. The toolbar,
 * back callback and message observation are set up even if that earlier setup throws.
 * updateDisplays runs on every resume, and all data is read from AppGlobals rather than passed in.
 */
package za.co.melsania.genesissystems.views;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import android.content.Intent;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.widget.ImageButton;
import android.widget.Toast;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.solrinix.genservicedesk.R;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

import unnamed.AppGlobals;
import unnamed.AppUtils;
import unnamed.BackCallbackAdapter;
import unnamed.ButtonClickListener;
import unnamed.CommandDispatcher2;
import unnamed.CompatHelper;
import unnamed.CoreActivity;

public class AboutActivity extends CoreActivity {

    public static final int initialState = 0;
    /**
     * Registered in the constructor, which satisfies the activity result API rule that
     * registration must happen before the activity reaches STARTED; results go to a
     * CommandDispatcher2 built with code 2.
     */
    public final ActivityResultLauncher<Intent> controller;

    public AboutActivity(){
        ActivityResultContracts.StartActivityForResult dialogOptions=new ActivityResultContracts.StartActivityForResult();
        controller=registerForActivityResult(dialogOptions, new CommandDispatcher2((byte) 2));
    }
    /** Show app info*/
    public final void showAppInfo(){
        FloatingActionButton fab = findViewById(R.id.btnLiveChats);
        // When the layout has no txtInfo view the whole report is skipped, but the chat button
        // listener at the end is still attached.
        statusView=findViewById(R.id.txtInfo);
        if(statusView!=null){
            StringBuilder builder=new StringBuilder();
            builder.append("<h3>App Info</h3>");
            builder.append("App Name: <strong>").append(hostActivity.getResources().getString(R.string.app_name)).append("</strong><br/>");
            builder.append("App ID: <strong>").append(AppGlobals.accountId).append("</strong><br/>");
            builder.append("App Version: <strong>").append(AppGlobals.appVersion).append("</strong><br/>");
            builder.append("App Module: <strong>").append(AppGlobals.storeId).append("</strong><br/>");
            // The profile section appears only when a client is loaded; with no client the report
            // goes straight from the app block to the server check and sync times.
            builder.append("Cloud Host: <strong>").append("api.servicehost.example").append("</strong><br/>");            if(AppGlobals.client !=null){
                builder.append("<hr/><h3>Profile Info</h3>");
                builder.append("CURRENT PROFILE SERVER CODE: <strong>").append(AppGlobals.client.countryCode).append("</strong><br/>");
                builder.append("CURRENT PROFILE DATABASE: <strong>").append(AppGlobals.client.fax).append("</strong><br/>");
                // The URL line appends two client fields back to back with no separator between
                // them.
                builder.append("CURRENT PROFILE URL: <strong>").append(AppGlobals.client.email ).append(AppGlobals.client.phone).append("</strong><br/>");
            }
            builder.append("Last Server Check: <strong>").append(AppUtils.getString(AppGlobals.settingsMap,17)).append("</strong><br/>");
            builder.append("Last Sync Time: <strong>").append(AppUtils.getString(AppGlobals.settingsMap,9)).append("</strong><br/><hr/>");

            builder.append("<h3>Device Info</h3>");
            builder.append("DEVICE ID: <strong>").append(AppGlobals.deviceId).append("</strong><br/>");
            builder.append("DEVICE NAME: <strong>").append(AppGlobals.deviceLabel).append("</strong><br/>");
            builder.append("MANUFACTURER: <strong>").append(Build.MANUFACTURER).append("</strong><br/>");
            builder.append("MODEL: <strong>").append(Build.MODEL).append("</strong><br/>");
            builder.append("SDK VERSION: <strong>").append(Build.VERSION.SDK_INT).append("</strong><br/>");
            builder.append("SDK VERSION RELEASE: <strong>").append(Build.VERSION.RELEASE).append("</strong><br/><hr/>");
try{
    builder.append("<h3>Network Info</h3>");
    Enumeration<NetworkInterface> interfaces = null;

        interfaces = NetworkInterface.getNetworkInterfaces();



    // i counts only site-local addresses, so loopback and other addresses use no number; two
    // site-local addresses produce lines labelled IP ADDRESS #1 and IP ADDRESS #2.
    int i=0;
    while (interfaces.hasMoreElements()) {
        NetworkInterface networkInterface = interfaces.nextElement();
        Enumeration<InetAddress> addresses = networkInterface.getInetAddresses();

        while (addresses.hasMoreElements()) {

            InetAddress address = addresses.nextElement();
            if (address.isSiteLocalAddress()) {
                i++;

                builder.append("IP ADDRESS #").append(i).append(": <strong>").append(address.getHostAddress()).append("</strong><br/>");
            }
        }
    }
}catch (Exception ex) {

    // Any failure while enumerating adds a single ERR line, and address lines already appended
    // stay in the text.
    ex.fillInStackTrace();
    builder.append("IP ADDRESS: <strong>").append("ERR").append("</strong><br/>");
}


            // Legacy mode renders the h3, hr, strong and br tags built above in one TextView.
            statusView.setText(Html.fromHtml(builder.toString(), Html.FROM_HTML_MODE_LEGACY));
        }
fab.setOnClickListener(new ButtonClickListener(this,(byte) 0));
    }

    @Override
    public final void updateDisplays() {
        // With a loaded client, both displays greet with the client label and shop region; without
        // one they show only Welcome. The secondary display is used only when displayEnabled is
        // true and it exists, and its image only when setting 905 is Y. The line display is
        // updated in a separate try, so a failure on one device does not stop the other.
        if(AppGlobals.client !=null){
            try{
                if(displayEnabled&&secondaryDisplay!=null){
                    StringBuilder builder=new StringBuilder();
                    builder.append("Welcome To ").append( AppGlobals.client.label);
                    builder.append("<br/>Shop Code: <b>").append( AppGlobals.client.region).append("</b>");

                    secondaryDisplay.setMessage(Html.fromHtml(builder.toString(), Html.FROM_HTML_MODE_LEGACY));
                    if (AppUtils.getString(AppGlobals.settingsMap, 905).equalsIgnoreCase("Y")) {
                        secondaryDisplay.setImage(AppGlobals.thumbnailUrl);
                    }
                    secondaryDisplay.show();
                }
            }catch (Exception ex) {
                ex.fillInStackTrace();
            }
            try{
                hostActivity.lineDisplay.showTexts(new String[]{"Welcome","Shop: " + AppGlobals.client.region});
            }catch (Exception ex) {
                ex.fillInStackTrace();
            }
        }else{
            try{
                if(displayEnabled&&secondaryDisplay!=null){
                    secondaryDisplay.setMessage(Html.fromHtml("Welcome", Html.FROM_HTML_MODE_LEGACY));
                    if (AppUtils.getString(AppGlobals.settingsMap, 905).equalsIgnoreCase("Y")) {
                        secondaryDisplay.setImage(AppGlobals.thumbnailUrl);
                    }
                    secondaryDisplay.show();
                }
            }catch (Exception ex) {
                ex.fillInStackTrace();
            }
            try{
                hostActivity.lineDisplay.showTexts(new String[]{"Welcome"});
            }catch (Exception ex) {
                ex.fillInStackTrace();
            }
        }
    }

    /**
     * The title and back button (listener code 1) are set first, and imageView is bound before
     * observeImage is called.
     */
    public final void initHeader(){
        ImageButton imgBack = findViewById(R.id.btnPower);
        titleView=findViewById(R.id.txtHeader);
        titleView.setText(Html.fromHtml("About Us", Html.FROM_HTML_MODE_LEGACY));
        imgBack.setOnClickListener(new ButtonClickListener(this,(byte) 1));

        imageView=findViewById(R.id.imgLogo);
        observeImage();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        try {
            this.initViews();
            this.hostActivity =this;
            // Globals are initialized only when the settings map is empty; hostActivity must
            // already be set because it is passed in here.
            if(AppGlobals.settingsMap.size()==0){
                AppGlobals.initialize(this.hostActivity, AppGlobals.accountId, AppGlobals.storeId);
            }
            // Setting 904 equal to Y, compared case-insensitively, turns the secondary display on;
            // it has to be read after the map has been filled.
            this.displayEnabled=AppUtils.getString(AppGlobals.settingsMap,904).equalsIgnoreCase("Y");
            this.setupSecondaryDisplay();
            this.initHeader();
            this.showAppInfo();
        }catch (Exception ex){
            Toast.makeText(this,ex.getMessage(),Toast.LENGTH_LONG).show();
        }
        this.setupToolbar();
        try {
            // The back callback is registered only on API 33 and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                CompatHelper.registerBackCallback(getOnBackInvokedDispatcher(), new BackCallbackAdapter(this, (byte) 0));
            }
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }
        observeMessages();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Refreshing here as well as in onCreate updates the displays each time the screen returns
        // to the foreground.
        this.updateDisplays();
    }

}
