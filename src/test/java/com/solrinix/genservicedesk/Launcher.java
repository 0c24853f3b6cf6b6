/*
 * Runs the app's launch path under Robolectric outside a normal test run and prints each screen it
 * reaches as an indented text tree. main runs the nested Start test through JUnitCore, prints each
 * failure's trace and exits with 0 or 1. launch creates the package's content providers and
 * resolves the launcher activity, then drives three starts: a fresh one, one after a profile is
 * saved through the manual form, and one with a signed-in user committed to preferences. follow
 * chains the screens each activity starts, show builds, lays out and prints one activity, and
 * print walks its view tree.
 */
package com.solrinix.genservicedesk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app under Robolectric the way the launcher does and prints what each screen shows.
 * Run by the README's start command (mvn test-compile exec:exec@launch), not by the tests.
 */
public class Launcher {

  public static void main(String[] args) {
    // runClasses runs Start under its RobolectricTestRunner, so the Android environment exists
    // only inside launch, not in main.
    Result result = JUnitCore.runClasses(Start.class);
    for (Failure failure : result.getFailures()) {
      System.out.println("FAILED: " + failure.getTrace());
    }
    // A nonzero exit on any failure lets the command that runs this class fail too.
    System.exit(result.wasSuccessful() ? 0 : 1);
  }

  @RunWith(RobolectricTestRunner.class)
  public static class Start {

    @Test
    public void launch() throws Exception {
      // The loader's GIF (its library keeps the asset open for the drawable's life) is no leak to report among the screens.
      dalvik.system.CloseGuard.setEnabled(false);
      Application app = RuntimeEnvironment.getApplication();
      PackageManager pm = app.getPackageManager();
      // GET_PROVIDERS asks for the manifest's providers; the array can be null when none are
      // declared, hence the check below.
      PackageInfo info = pm.getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
      if (info.providers != null) {
        for (ProviderInfo provider : info.providers) {
          // asSubclass throws ClassCastException for a declared name that is not a
          // ContentProvider, so the run fails instead of creating the wrong type.
          Class<? extends ContentProvider> type = Class.forName(provider.name).asSubclass(ContentProvider.class);
          // Providers are created before any activity starts, so a screen that uses one during its
          // own start finds it.
          Robolectric.buildContentProvider(type).create(provider);
        }
      }
      // setPackage keeps resolution to this app's launcher activity; if none resolved,
      // resolveActivity returns null and the next line throws.
      Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
      launcher.setClassName(app, pm.resolveActivity(launcher, 0).activityInfo.name);

      System.out.println("#### 1. A fresh install: the launcher opens the setup screen");
      // Each start copies the launcher intent, so activities that read or change their intent
      // never touch the one reused by later starts.
      Activity setup = follow(new Intent(launcher));

      System.out.println("#### 2. A profile made through the setup screen's Manual Profile button (server: this machine)");
      setup.findViewById(R.id.btnManual).performClick();
      // The click queues the form's intent on the setup activity; this takes it so the form is
      // shown on its own rather than followed.
      Intent manual = shadowOf(setup).getNextStartedActivity();
      Activity form = show(manual);
      ((TextView) form.findViewById(R.id.edtCO)).setText("01");
      ((TextView) form.findViewById(R.id.edtBranch)).setText("001");
      ((TextView) form.findViewById(R.id.edtClient)).setText("C100");
      ((TextView) form.findViewById(R.id.edtLocalServer)).setText("127.0.0.1:18085/");
      form.findViewById(R.id.btnOk).performClick();
      // Work the OK click posted to the main looper runs here, so isFinishing below reports
      // whether the form closed after saving.
      shadowOf(Looper.getMainLooper()).idle();
      System.out.println("saved: " + form.isFinishing());
      System.out.println("#### ... the next start opens the sign-in screen");
      follow(new Intent(launcher));

      System.out.println("#### 3. A signed-in user stored as the app stores it: the next start opens the jobs");
      app.getSharedPreferences(app.getString(R.string.app_name), android.content.Context.MODE_PRIVATE).edit()
          .putString("USERCODE", "TECH01").putString("USERID", "1").commit();
      // Clears the static field so the next start does not reuse the value the earlier starts left
      // there, now that new preferences are committed.
      unnamed.AppPreferences.preferences = null;
      follow(new Intent(launcher));
    }

    /** Starts the screen and each screen that it starts in turn (up to four); answers the last. */
    private static Activity follow(Intent intent) throws Exception {
      // Stays null only if the first intent is null; each pass shows a screen and takes the intent
      // it started. With a routing screen that starts the setup screen: pass 0 shows the router,
      // pass 1 shows setup, which starts nothing, so the loop ends and setup is answered. The cap
      // of four stops screens that keep starting one another.
      Activity activity = null;
      for (int screen = 0; screen < 4 && intent != null; screen++) {
        activity = show(intent);
        intent = shadowOf(activity).getNextStartedActivity();
      }
      return activity;
    }

    private static Activity show(Intent intent) throws Exception {
      Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
      // setup() creates, starts and resumes the activity and makes it visible; idling the main
      // looper then runs what its start posted.
      ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
      shadowOf(Looper.getMainLooper()).idle();
      Activity activity = controller.get();
      // "(finished)" marks a screen that closed itself during its start, as one that only hands on
      // to another screen does.
      System.out.println("== " + type.getName() + (activity.isFinishing() ? " (finished)" : ""));
      if (activity.getTitle() != null) System.out.println("title: " + activity.getTitle());
      View root = activity.getWindow().getDecorView();
      // The decor view is measured and laid out at an exact 1080 by 1920 pixels, since nothing
      // else gives the tree a size here.
      root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
          View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
      root.layout(0, 0, 1080, 1920);
      print(root, "  ");
      return activity;
    }

    private static void print(View view, String indent) {
      // Returning before the recursion skips a hidden view's whole subtree.
      if (view.getVisibility() != View.VISIBLE) return;
      String name = view.getClass().getSimpleName();
      // EditText and CompoundButton are both TextViews, so they must be tested first or they would
      // print as plain text without their hint or check mark.
      if (view instanceof EditText) {
        EditText edit = (EditText) view;
        System.out.println(indent + name + ": \"" + edit.getText() + "\"" + (edit.getHint() != null ? " hint \"" + edit.getHint() + "\"" : ""));
      } else if (view instanceof CompoundButton) {
        CompoundButton box = (CompoundButton) view;
        System.out.println(indent + name + ": \"" + box.getText() + "\" " + (((Checkable) box).isChecked() ? "[x]" : "[ ]"));
      } else if (view instanceof TextView) {
        CharSequence text = ((TextView) view).getText();
        // A plain TextView prints only with text or when clickable, so empty labels drop out but
        // empty buttons stay listed.
        if (text != null && text.length() > 0 || view.isClickable()) System.out.println(indent + name + ": \"" + text + "\"");
      } else if (view instanceof ImageView && view.isClickable()) {
        System.out.println(indent + name + " (button)" + (view.getContentDescription() != null ? " \"" + view.getContentDescription() + "\"" : ""));
      }
      if (view instanceof ViewGroup) {
        ViewGroup group = (ViewGroup) view;
        // Children keep the parent's indent, so a screen prints as one flat list under its header.
        for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent);
      }
    }
  }
}
