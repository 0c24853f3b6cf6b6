/*
 * Chooses one shared strategy at class load: LegacyStrategy when sdkInt is below 34, and
 * DefaultStrategy otherwise, including when sdkInt is null.
 */
package unnamed;

public abstract class ApiCompat {
   public static final CompatStrategy strategy;

   static {
      strategy = (CompatStrategy)(SdkInfo.sdkInt != null && SdkInfo.sdkInt < 34 ? new LegacyStrategy() : new DefaultStrategy());
   }

   public ApiCompat() {}

   public ApiCompat(int i) {}
}
