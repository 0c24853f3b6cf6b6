package unnamed;

/**
 * Instances are reused through a shared pool of up to 20 entries.
 */
public final class RecyclableHolder {
   public static final ObjectPool pool = new ObjectPool(20);
   public int id;
   public HolderInfo first;
   public HolderInfo second;

   public static RecyclableHolder obtain() {
      // The pool returns null when empty, and then a new instance is made. Reused fields are not
      // reset here.
      RecyclableHolder pooled = (RecyclableHolder)pool.acquire();
      if (pooled == null) {
         pooled = new RecyclableHolder();
      }

      return pooled;
   }
}
