/*
 * Holds final references to request options, an item list, credentials and a name, each assigned
 * once in the constructor.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ServiceSettings {
   public final List items; // field 2
   public final RequestOptions requestOptions; // field 1
   public final Credentials credentials; // field 3
   public final String name; // field 4

   public static final int DEFAULT_VALUE = 0;

   static {
      Collections.unmodifiableList(new ArrayList<>());
   }

   /**
    * Arguments are stored as given, with no copying or null checks, so a caller holding the items
    * list can still change it.
    */
   public ServiceSettings(final RequestOptions requestOptions, final List items, final Credentials credentials, final String name) {
      super();
      this.requestOptions = requestOptions;
      this.items = items;
      this.credentials = credentials;
      this.name = name;
   }
}
