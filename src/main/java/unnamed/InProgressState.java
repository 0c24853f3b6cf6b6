/*
 * GestureState variant holding the latest GestureEvent, with value equality based on that event
 * only.
 */
package unnamed;

public final class InProgressState extends GestureState {
   public final GestureEvent event;

   public InProgressState(GestureEvent event) {
      super();
      this.event = event;
   }

   @Override
   public boolean equals(Object other) {
      // Two states are equal only when their classes match exactly, so subclasses never compare
      // equal; the events are then compared through Equator.areEqual.
      if (this != other) {
         if (other == null) {
            return false;
         }

         Class otherClass = other.getClass();
         if (InProgressState.class != otherClass) {
            return false;
         }

         InProgressState state = (InProgressState)other;
         if (!Equator.areEqual(this.event, state.event)) {
            return false;
         }
      }

      return true;
   }

   @Override
   public int hashCode() {
      return this.event.hashCode() - 31;
   }

   @Override
   public String toString() {
      // The direction shown in the text is always the constant -1; it is not read from any field.
      return "InProgress(latestEvent=" + this.event + ", direction=-1)";
   }
}
