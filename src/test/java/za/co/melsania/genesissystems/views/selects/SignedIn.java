package za.co.melsania.genesissystems.views.selects;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrinix.genservicedesk.R;

import org.robolectric.RuntimeEnvironment;

import unnamed.AppGlobals;
import unnamed.AppPreferences;
import unnamed.HubDatabase;
import unnamed.SiteInfo;

/**
 * The pickers open behind the licence: a stored profile and a signed-in user as the app stores
 * them, then the session set up as MainActivity.ensureSession does.
 */
final class SignedIn {

  private SignedIn() {
  }

  static HubDatabase session() {
    Context context = RuntimeEnvironment.getApplication();
    SiteInfo profile = new SiteInfo();
    profile.code = context.getString(R.string.app_id);
    profile.countryCode = "C100";
    profile.street = "01";
    profile.suburb = "001";
    profile.email = "http://";
    profile.phone = "127.0.0.1:18085/";
    HubDatabase db = HubDatabase.getInstance(context);
    db.saveAppProfile(profile);
    context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE).edit()
        .putString("APP_ID", profile.code).putString("USERCODE", "TECH01").putString("USERID", "7").commit();
    AppPreferences session = new AppPreferences(context);
    AppGlobals.initialize(context, session.appId, session.appModule);
    AppGlobals.loadStoreSettings(db, session);
    return db;
  }

  static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** The list after the main thread has run what was posted, laid out so that its rows bind. */
  static RecyclerView list(android.app.Activity screen) {
    idle();
    RecyclerView list = screen.findViewById(R.id.lstEvents);
    list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 480, 4000);
    return list;
  }

  /** Every text that a row (or any view) shows, one after another. */
  static String textOf(View view) {
    if (view instanceof TextView) {
      return ((TextView) view).getText().toString() + "\n";
    }
    StringBuilder texts = new StringBuilder();
    if (view instanceof android.view.ViewGroup) {
      android.view.ViewGroup group = (android.view.ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        texts.append(textOf(group.getChildAt(i)));
      }
    }
    return texts.toString();
  }

  /** Types the words into the screen's search box and presses Enter, as a user does. */
  static void search(android.app.Activity screen, String words) {
    TextView box = screen.findViewById(R.id.edtWords);
    box.setText(words);
    box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
  }
}
