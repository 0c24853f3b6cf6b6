/*
 * Message with two int fields and three string fields, all sharing one default instance that the
 * static block registers with ProtoBase. The proto runtime reaches the rest through invokeMethod,
 * asking by number for the message info, a fresh instance, a builder or the default. The getters
 * read the stored fields directly.
 */
package unnamed;

public final class ConfigMessage2 extends ProtoBase implements Marker {
   private static final ConfigMessage2 DEFAULT_INSTANCE = new ConfigMessage2();
   // field names are resolved by the proto runtime through the message info
   private int zzd;
   private int zze;
   private String zzf = "";
   private String zzg = "";
   private String zzh = "";

   static {
      ProtoBase.registerDefault(ConfigMessage2.class, DEFAULT_INSTANCE);
   }

   public static ConfigMessage2 getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public final String getName() {
      return this.zzf;
   }

   public final String getValue() {
      return this.zzg;
   }

   /**
    * Maps the stored int to 1, 2 or 3. Stored 0 gives 1, 1 gives 2 and 2 gives 3. Any other number
    * first becomes 0 and is then turned into 1.
    */
   public final int getMode() {
      int mode = this.zze;
      int result;
      if(mode != 0) {
         result = 2;
         if(mode != 1) {
            if(mode != 2) {
               result = 0;
            } else {
               result = 3;
            }
         }
      } else {
         result = 1;
      }

      if(result == 0) {
         return 1;
      }

      return result;
   }

   @Override
   public final Object invokeMethod(int method, ProtoBase argument) {
      // The switch works on method minus one, so request 4 reaches case 3 (a new empty message)
      // and request 5 reaches case 4 (a builder); MessageSchema2.newInstance uses these two
      // numbers.
      switch(method - 1) {
      case 0:
         return (byte)1;
      case 1:
         return null;
      case 2:
         Object[] objects = new Object[]{"", "", ModeVerifier.INSTANCE, "", "", ""};

         return new Message2(DEFAULT_INSTANCE, "", objects);
      case 3:
         return new ConfigMessage2();
      case 4:
         return new ProtoBuilderWrapper(DEFAULT_INSTANCE);
      case 5:
         return DEFAULT_INSTANCE;
      default:
         return null;
      }
   }

   public final String getTitle() {
      return this.zzh;
   }
}
