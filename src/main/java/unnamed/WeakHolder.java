package unnamed;

import java.lang.ref.WeakReference;

/**
 * Holds a slot number and a flag with a weak reference, so the target can still be collected.
 */
public final class WeakHolder {
   public int slot;
   public boolean flag;
   public final WeakReference ref;

   public WeakHolder(int slot, WeakTarget target) {
      this.ref = new WeakReference(target);
      this.slot = slot;
   }
}
