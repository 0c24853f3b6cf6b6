/*
 * Task that stores the converted source into the target's value when run. The phase byte only
 * chooses the method: 0 runs assignPrimary and any other value runs assignFallback, and both
 * perform the same Converter.convert assignment.
 */
package unnamed;

public final class DeferredAssignTask implements Task {
   public final Result2 target;
   public final Source3 source;
   public final byte phase;

   public DeferredAssignTask(Result2 target, Source3 source, byte phase) {
      this.phase = phase;
      this.target = target;
      this.source = source;
   }

   @Override
   public final void run() {
      switch (this.phase) {
         case 0: {
            this.assignPrimary(this.target, this.source);
            break;
         }
         default: {
            this.assignFallback(this.target, this.source);
         }
      }
   }

   private void assignPrimary(Result2 target, Source3 source) {
      target.value = Converter.convert(source);
   }

   private void assignFallback(Result2 target, Source3 source) {
      target.value = Converter.convert(source);
   }
}
