/*
 * Prepares a fragment back-stack pop and informs back-stack listeners which fragments it affects.
 * prepareBackStack sets the manager's topRecord, marks that record's fragments as pending, and
 * calls executeOps with the caller's record and flag lists. It then notifies every listener once
 * for each distinct affected fragment.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public final class FragmentBackStackHandler implements BackStackPopCallback {
    public final FragmentLog manager;

    public FragmentBackStackHandler(FragmentLog fragmentManagerImpl) {
        this.manager = fragmentManagerImpl;
    }

    @Override
    public final boolean prepareBackStack(ArrayList arrayList, ArrayList arrayList2) {
        final FragmentLog fragmentManagerImpl = this.manager;
        ArrayList arrayList3 = fragmentManagerImpl.backStackListeners;
        if (FragmentLog.isLoggable(2)) {
            Log.v("FragmentManager", "FragmentManager has the following pending actions inside of prepareBackStackState: " + fragmentManagerImpl.pendingActions);
        }
        boolean z = false;
        // With an empty back stack nothing is executed and the result is false, but listeners are
        // still notified if the lists already hold records.
        if (fragmentManagerImpl.backStack.isEmpty()) {
            Log.i("FragmentManager", "Ignoring call to start back stack pop because the back stack is empty.");
        } else {
            fragmentManagerImpl.topRecord = (BackStackRecord) StringUtils2.elementAt(1, fragmentManagerImpl.backStack);
            for (Object fragmentOp : fragmentManagerImpl.topRecord.ops) {
                Fragment2 fragment = ((FragmentOp) fragmentOp).fragment;
                if (fragment != null) {
                    // Fragments of the selected record are flagged before executeOps runs.
                    fragment.backStackPopPending = true;
                }
            }
            z = fragmentManagerImpl.executeOps(arrayList, arrayList2, null, -1, 0);
        }
        // Listeners are notified only when some exist and at least one record was collected.
        if (!arrayList3.isEmpty() && arrayList.size() > 0) {
            // All notifications use the flag paired with the last collected record.
            boolean booleanValue = ((Boolean) arrayList2.get(arrayList.size() - 1)).booleanValue();
            // A LinkedHashSet removes fragments shared by several records while keeping first-seen
            // order. For example, records affecting {F1, F2} and {F2, F3} produce three callbacks
            // per listener, not four.
            Set linkedHashSet = new LinkedHashSet();
            for (Object backStackRecord : arrayList) {
                linkedHashSet.addAll(FragmentLog.getAffectedFragments((BackStackRecord) backStackRecord));
            }
            for (Object listener : arrayList3) {
                for (Object fragment2 : linkedHashSet) {
                    ((OnBackStackChangedListener) listener).onBackStackChanged((Fragment2) fragment2, booleanValue);
                }
            }
        }
        return z;
    }
}
