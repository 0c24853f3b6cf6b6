/*
 * RuntimeException that can carry ListItem values in items; only the message-and-item constructor
 * fills it, with an unmodifiable one-element copy, so the other three constructors leave items
 * null.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DataException2 extends RuntimeException {
   public List<ListItem> items;

   public DataException2(String message) {
      super(message);
   }

   public DataException2(String message, Throwable cause) {
      super(message, cause);
   }

   public DataException2(Throwable cause) {
      super(cause);
   }

   public DataException2(String message, ListItem item) {
      super(message, null);
      List list = Collections.singletonList(item);
      if (list != null) {
         this.items = Collections.unmodifiableList(new ArrayList(list));
      }

   }
}
