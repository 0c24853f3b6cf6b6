/*
 * Startup screen that decides where the user goes next. onCreate reads app settings from string
 * resources, saves some to shared preferences, selects the store and calls refresh. refresh opens
 * SetupActivity when no profile exists for the app id; otherwise checkUser opens MainActivity for
 * a stored user code, or AuthActivity when none is stored. Setup and sign-in are started through
 * intentLauncher, and a permission result with request code 1 runs refresh again once every
 * permission is granted.
 */
package com.solrinix.genservicedesk;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import unnamed.AppGlobals;
import unnamed.AppPreferences;
import unnamed.AppUtils;
import unnamed.EventHandler;
import unnamed.HubDatabase;
import unnamed.MultiCallbackAdapter;

import za.co.melsania.genesissystems.views.AuthActivity;
import za.co.melsania.genesissystems.views.SetupActivity;
import za.co.melsania.genesissystems.widgets.MyAppActivity;

public class SplashActivity extends MyAppActivity {

  public String appId = "";
  public AppPreferences appPreferences;
  public String useLicense;
  public String selectBranch;
  public String useShopcode;
  public String appGroup;

  /**
   * Created during construction, so it already exists when onCreate calls refresh.
   */
  public final ActivityResultLauncher<Intent> intentLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new MultiCallbackAdapter(this, (byte) 4));

  public final void checkUser() {
    try {
      appPreferences = new AppPreferences(this);
      var userCode = appPreferences.userCode;

      // a missing user code counts as not signed in
      var signedIn = false;
      try {
        // If userCode is null, isEmpty throws before sessionCode is assigned, and the catch leaves
        // signedIn false.
        signedIn = !userCode.isEmpty();
        AppGlobals.sessionCode = userCode;
      }
      catch (Exception ignored) {
      }

      if (signedIn) {
        AppGlobals.selectStore(this, appId, "SVM", appPreferences.tillNo, appPreferences.userCode);
        startActivity(new Intent(this, MainActivity.class));
        finish();
      } else {
        var intent = new Intent(this, AuthActivity.class);
        // Inverts the flag: a use_license of N gives BY_PASS_LIC Y, and any other value gives N.
        intent.putExtra("BY_PASS_LIC", useLicense.equalsIgnoreCase("N") ? "Y" : "N");
        intent.putExtra("SELECT_BRANCH", selectBranch.equalsIgnoreCase("Y"));
        intentLauncher.launch(intent);
      }
    }
    catch(Exception ex) {
      Log.e("APP-LOG", "SplashActivity CheckUser: " + ex.getMessage(), ex);
      Toast.makeText(this, "Failed to sign in: " + ex.getMessage(), Toast.LENGTH_LONG).show();
    }
  }

  public final void refresh() {
    if (AppGlobals.isConfigured())
      AppGlobals.initialize(this, appId, "SVM");

    var list = false;
    try {
      var db = HubDatabase.getInstance(this);
      var profiles = db.getProfilesByAppId(appId);
      // Any database failure counts as having no profiles and leads to setup.
      list = !profiles.isEmpty();
    }
    catch (Exception ignored) {
    }

    if (list) {
      checkUser();
    } else {
      try {
        var intent = new Intent(this, SetupActivity.class);
        intent.putExtra("PROFILE_GROUP", appGroup);
        intent.putExtra("SELECT_BRANCH", selectBranch.equalsIgnoreCase("Y") );
        // USE_SHOPCODE is true for every value except N, while SELECT_BRANCH needs Y.
        intent.putExtra("USE_SHOPCODE", !useShopcode.equalsIgnoreCase("N") );
        intentLauncher.launch(intent);
      }
      catch(Exception ex) {
        Log.e("APP-LOG", "SplashActivity Refresh: " + ex.getMessage(), ex);
        Toast.makeText(this, "Failed to start the app: " + ex.getMessage(), Toast.LENGTH_LONG).show();
      }
    }
 }

  //region Events

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    // Must come before super.onCreate and setContentView, because window features cannot be
    // requested after content is added.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_splash);

    try {
      appId       = getString(R.string.app_id);
      useLicense  = getString(R.string.use_license);
      selectBranch = getString(R.string.select_branch);
      useShopcode = getString(R.string.use_shopcode);
      appGroup  = getString(R.string.app_group);

      initViews();

      getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
      // Keeps the screen on only when setting 918 in AppGlobals.settingsMap equals Y, ignoring
      // case.
      if (AppUtils.getString(AppGlobals.settingsMap, 918).equalsIgnoreCase("Y"))
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

      appPreferences = new AppPreferences(this);

      // Saves the app id, module SVM and license flag in a preferences file named after app_name;
      // apply writes in the background.
      var prefs = getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE);
      prefs.edit().putString("APP_ID", appId)
             .putString("APP_MODULE", "SVM")
             .putString("API_LICENSE_SKIP", useLicense)
             .apply();

      AppGlobals.selectStore(this, appId, "SVM", appPreferences.tillNo, appPreferences.userCode);
      refresh();
    }
    catch(Throwable ex) {
      Log.e("APP-LOG", "SplashActivity onCreate: " + ex.getMessage(), ex);
      Toast.makeText(this, "Failed to start the app: " + ex.getMessage(), Toast.LENGTH_LONG).show();
    }
  }

  @Override
  public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Only request code 1 is handled; other codes only reach the super call.
    if (requestCode == 1) {
      try {
        boolean granted = true;
        StringBuilder list = new StringBuilder();
        var n = 0;
        for (var index = 0; index < grantResults.length; index++) {
          if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
            n++;
            granted = false;
            // Only denied entries are numbered, so the first denied permission is 1 even if it is
            // not first in the array.
            list.append(n).append(" - <b>").append(permissions[index]).append("</b><br>");
          }
        }

        if (granted) {
          refresh();
        } else {
          final var finalList = list;
          // Any denial shows the list in an HTML dialog, and refresh is not called.
          dialogs.showErrorDialog(true, "<h2><font color='#ff0000'>Permission Required!</font></h2><br/>" + finalList,
                  new EventHandler(this, (byte) 29)
                 );
        }
      }
      catch(Exception ex) {
        dialogs.showError(ex.getMessage());
      }
    }
  }

  //endregion

}
