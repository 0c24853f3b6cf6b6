/*
 * Back-stack pop request holding a target name, id and inclusive flag; it gives the primary
 * fragment's child stack the first chance before popping the owning manager's stack.
 */
package unnamed;

import java.util.ArrayList;

public final class BackStackPopper implements BackStackPopCallback {
    public final FragmentLog manager;
    public final String name;
    public final int id;
    public final boolean inclusive;

    public BackStackPopper(FragmentLog manager, String name, int id, int i) {
        this.manager = manager;
        this.name = name;
        this.id = id;
        this.inclusive = i != 0;
    }

    @Override
    public final boolean popBackStackOps(ArrayList arrayList, ArrayList arrayList2) {
        Fragment2 fragment = manager.primaryFragment;
        // For a pop with a negative id and no name, a successful child pop means nothing is
        // recorded at this level.
        if (fragment != null && id < 0 && name == null && fragment.getChildManager().popImmediate(-1, 0)) {
            return false;
        }
        FragmentLog fragmentLog = manager;
        int id = this.id;
        return fragmentLog.popStack(arrayList, arrayList2, name, id, this.inclusive ? 1 : 0);
    }
}
