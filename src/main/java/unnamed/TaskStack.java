/*
 * Collects an ordered list of activity intents and launches them together as one task stack.
 * addParentStack appends the chain of declared parent activities for a component, and
 * startActivities launches the whole list. The intents list is shared state that callers fill
 * before launching, and iterating yields the same list.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;

public final class TaskStack implements Iterable {
    public final Context context;
    public final ArrayList intents = new ArrayList();

    public TaskStack(Context context) {
        this.context = context;
    }

    public final void addParentStack(ComponentName componentName) {
        Context context = this.context;
        ArrayList arrayList = this.intents;
        // The current size is captured once, so parents go after any intents already in the list.
        // Example: with [A], where C's parent is B and B's parent is R, B goes in at index 1,
        // giving [A, B]. R also goes in at index 1, giving [A, R, B].
        int size = arrayList.size();
        try {
            // Each parent is inserted at the same index, so the root ends up first
            for (Intent parentActivityIntent = ActivityUtils.getParentActivityIntent(context, componentName); parentActivityIntent != null; parentActivityIntent = ActivityUtils.getParentActivityIntent(context, parentActivityIntent.getComponent())) {
                arrayList.add(size, parentActivityIntent);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("TaskStackBuilder", "Bad ComponentName while traversing activity parent metadata");
            // A parent that cannot be resolved is rethrown as an IllegalArgumentException that
            // wraps the lookup error.
            throw new IllegalArgumentException(e);
        }
    }

    public final void startActivities() {
        ArrayList arrayList = this.intents;
        if (!arrayList.isEmpty()) {
            Intent[] intentArr = (Intent[]) arrayList.toArray(new Intent[0]);
            // The first intent is copied before flags are added, so the stored intent is not
            // changed.
            intentArr[0] = new Intent(intentArr[0]).addFlags(268484608);
            Context context = this.context;
            context.startActivities(intentArr, null);
            return;
        }
        // An empty list fails through failIllegalState, and no activities are started.
        CommandDispatcher2.failIllegalState("No intents added to TaskStackBuilder; cannot startActivities");
    }

    @Override
    public final Iterator iterator() {
        return this.intents.iterator();
    }
}
