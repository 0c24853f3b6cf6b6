package unnamed;

import android.view.View;

import com.solrinix.genservicedesk.R;

import java.util.ArrayList;

public abstract class PoolingContainerUtils {
    /**
     * Walks the view tree and gives each view a listener holder stored under a fixed tag.
     * Each holder's listeners are then released, the last added first.
     */
    public static final void registerPoolingListener(View view) {
        view.getClass();
        ViewTreeWalk predicate = new ViewTreeWalk(view, null);
        SequenceBuilder iterator = new SequenceBuilder();
        iterator.nextStep = predicate.create(iterator, iterator);

        while (iterator.hasNext()) {
            View child = (View) iterator.next();
            PoolingListenerHolder holder = (PoolingListenerHolder) child.getTag(R.id.pooling_container_listener_holder_tag);
            // A holder is created once per view; later calls find the same holder.
            if (holder == null) {
                holder = new PoolingListenerHolder();
                child.setTag(R.id.pooling_container_listener_holder_tag, holder);
            }

            ArrayList listeners = holder.listeners;
            int i = listeners.size() - 1;
            for (; 0 <= i; i--) {
                ((PoolingContainerListener) listeners.get(i)).onRelease();
            }
        }
    }
}
