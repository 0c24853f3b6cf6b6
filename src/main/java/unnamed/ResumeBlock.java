/*
 * Function object that, given a BackStackEntry, sets the shared flag and then adds the stored
 * destination and arguments with that entry to the back stack, passing an empty item list, and
 * returns Unit.
 */
package unnamed;

import android.os.Bundle;

public final class ResumeBlock implements ObjectFunction {
   public final BooleanHolder state;
   public final NavControllerState presenter;
   public final NavDestination session;
   public final Bundle arguments;

   public ResumeBlock(BooleanHolder state, NavControllerState presenter, NavDestination session, Bundle arguments) {
      this.state = state;
      this.presenter = presenter;
      this.session = session;
      this.arguments = arguments;
   }

   @Override
   public final Object invoke(Object value) {
      BackStackEntry entry = (BackStackEntry) value;
      // The flag is set before the add, so it stays true even if the add throws.
      this.state.value = true;
      EmptyItems items = EmptyItems.INSTANCE;
      this.presenter.addEntryToBackStack(this.session, this.arguments, entry, items);
      return UnitValue.INSTANCE;
   }
}
