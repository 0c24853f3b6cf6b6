/*
 * Editable factory that builds ClassAwareEditable objects for the static editableClass once that
 * is set, and otherwise falls back to the platform default.
 */
package unnamed;

import android.text.Editable;

public final class EditableFactory extends Editable.Factory {
   public static volatile EditableFactory instance;
   public static Class editableClass;
   public static final Object lock = new Object();

   @Override
   public Editable newEditable(CharSequence source) {
      Class editableClass = EditableFactory.editableClass;
      return editableClass != null ? new ClassAwareEditable(editableClass, source) : super.newEditable(source);
   }

   public EditableFactory() {}
}
