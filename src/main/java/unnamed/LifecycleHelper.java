/*
 * Static helpers that pass a lifecycle event to an activity's view-model store and make sure the
 * activity hosts a ReportFragment under a fixed tag.
 */
package unnamed;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Build;

public abstract class LifecycleHelper {

  public static void registerCallback(final Activity activity,
      final LifecycleEvent event) {
    // Does nothing unless the activity is a ViewModelOwner whose store is also a ViewModelCleaner.
    if (activity instanceof ViewModelOwner) {
      final ViewModelStore store = ((ViewModelOwner) activity).getViewModelStore();
      if (store instanceof ViewModelCleaner) {
        ((ViewModelCleaner) store).handleLifecycleEvent(event);
      }
    }
  }

  public static void ensureReportFragment(final Activity activity) {
    if (Build.VERSION.SDK_INT >= 29) {
      activity.registerActivityLifecycleCallbacks(new ReportFragment.LifecycleCallbacks());
    }

    final FragmentManager fragmentManager = activity.getFragmentManager();

    final String fragmentTag = "androidx.lifecycle.LifecycleDispatcher.report_fragment_tag";
    if (fragmentManager.findFragmentByTag(fragmentTag) == null) {
      fragmentManager.beginTransaction()
          .add(new ReportFragment(), fragmentTag)
          .commit();
      // Runs the add at once, so a later lookup by the tag finds the fragment and a second call
      // does not add another.
      fragmentManager.executePendingTransactions();
    }
  }

}
