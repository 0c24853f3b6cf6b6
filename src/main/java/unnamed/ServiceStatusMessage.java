/*
 * Message class for a service status, with string name, label and description, an integer kind, an
 * enabled flag, and presence bits in bitField0. The static block creates a single default instance
 * and registers it. dispatchMethod returns, by method code, that default instance, a new instance,
 * a builder wrapper or a parser.
 */
package unnamed;

public final class ServiceStatusMessage extends GeneratedMessage3 {
   private static final ServiceStatusMessage DEFAULT_INSTANCE;
   private String name = "";
   private String label = "";
   private int kind;
   private boolean enabled;
   private String description = "";
   /**
    * Presence bits: 1 name, 2 label, 4 timestamp, 8 owner, 16 description.
    */
   private int bitField0;

   public static ServiceStatusMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public boolean hasName() {
      return (this.bitField0 & 1) != 0;
   }

   public String getName() {
      return this.name;
   }

   public boolean hasLabel() {
      return (this.bitField0 & 2) != 0;
   }

   public String getLabel() {
      return this.label;
   }

   // Maps the stored value to a 1-based kind; unknown values read as 1
   public int getKind() {
      int value = this.kind;
      byte result;
      // A stored 3 becomes 4; a stored 9 falls through to 0 and is then raised to 1.
      if (value != 0) {
         if (value != 1) {
            if (value != 2) {
               if (value != 3) {
                  if (value != 4) {
                     result = 0;
                  } else {
                     result = 5;
                  }
               } else {
                  result = 4;
               }
            } else {
               result = 3;
            }
         } else {
            result = 2;
         }
      } else {
         result = 1;
      }

      if (result == 0) {
         result = 1;
      }

      return result;
   }

   public boolean getEnabled() {
      return this.enabled;
   }

   public boolean hasTimestamp() {
      return (this.bitField0 & 4) != 0;
   }

   public boolean hasOwner() {
      return (this.bitField0 & 8) != 0;
   }

   public boolean hasDescription() {
      return (this.bitField0 & 16) != 0;
   }

   public String getDescription() {
      return this.description;
   }

   @Override
   public final Object dispatchMethod(int method) {
      // Codes are shifted by one: method 4 gives a new empty message, 5 a wrapper over the
      // default, 6 the default instance and 7 the parser; codes not listed return null.
      switch(method - 1) {
      case 2:
         Object[] objects = new Object[]{"", "", ProtoFieldType.verifier, "", "", "", ""};
         return new a97(DEFAULT_INSTANCE, "", objects);
      case 3:
         return new ServiceStatusMessage();
      case 4:
         return new SimpleWrapper(DEFAULT_INSTANCE);
      case 5:
         return DEFAULT_INSTANCE;
      case 6:
         return GeneratedMessage3.defaultParser(ServiceStatusMessage.class);
      default:
         return null;
      }
   }

   static {
      // Registering lets GeneratedMessage3 find the default by class.
      ServiceStatusMessage instance = new ServiceStatusMessage();
      DEFAULT_INSTANCE = instance;
      GeneratedMessage3.registerDefault(ServiceStatusMessage.class, instance);
   }

}
