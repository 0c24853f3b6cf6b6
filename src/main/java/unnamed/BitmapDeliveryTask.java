/*
 * Coroutine body that hands one progress update to every registered listener. invoke uses create
 * to build a fresh copy bound to the given completion, then runs invokeSuspend on it at once with
 * Unit. Each listener gets the milestone flag, the percent boxed as an Integer and the bitmap
 * snapshot, all captured at construction.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BitmapDeliveryTask extends ContinuationImpl2 implements BinaryFunction {
    public final CopyOnWriteArrayList $listeners;
    public final boolean $milestoneReached;
    public final int $progressPercent;
    public final Bitmap $snapshot;

    public BitmapDeliveryTask(CopyOnWriteArrayList list, boolean z, int i, Bitmap bitmap, Continuation continuation) {
        super(2, continuation);
        this.$listeners = list;
        this.$milestoneReached = z;
        this.$progressPercent = i;
        this.$snapshot = bitmap;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScopeOwner scope = (CoroutineScopeOwner) obj;
        BitmapDeliveryTask task = (BitmapDeliveryTask) create((Continuation) obj2, scope);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    /**
     * The scope argument is ignored. Only the captured values and the completion carry over to the
     * copy.
     */
    @Override
    public final Continuation create(Continuation completion, Object obj) {
        int percent = this.$progressPercent;
        Bitmap snap = this.$snapshot;
        return new BitmapDeliveryTask(this.$listeners, this.$milestoneReached, percent, snap, completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // The CopyOnWriteArrayList iterator walks a snapshot, so listeners added or removed during
        // delivery do not affect this pass.
        Iterator iterator = this.$listeners.iterator();
        while (iterator.hasNext()) {
            CancelFunction function = (CancelFunction) iterator.next();
            function.invoke(this.$milestoneReached, new Integer(this.$progressPercent), this.$snapshot);
        }
        return Unit.INSTANCE;
    }
}
