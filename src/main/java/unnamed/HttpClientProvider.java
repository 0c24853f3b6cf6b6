/*
 * Builds an HTTP user agent once at class load. It is made from the app's package details, the
 * library tag, the Android SDK level and the preferred ABI, and it is limited to printable ASCII.
 * getClient creates the shared primary client lazily under the class lock, so concurrent first
 * calls build it only once.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import org.maplibre.android.MapLibre;

public final class HttpClientProvider implements ClientProvider {
   public static final String userAgent;
   public static volatile HttpClient primaryClient;
   public static volatile HttpClient secondaryClient;
   public ClientFactory clientFactory;

   static {
      Context context = MapLibre.getApplicationContext();
      String pkgInfo;
      try {
         PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
         // Gives, for example, "pkg/1.2 (12)"; any failure leaves this prefix empty so the user
         // agent is still built.
         pkgInfo = context.getPackageName() + "/" + info.versionName + " (" + info.versionCode + ")";
      } catch (Exception e) {
         Logger4.logError(e);
         pkgInfo = "";
      }

      int sdkInt = Build.VERSION.SDK_INT;
      // SUPPORTED_ABIS is ordered by preference, so index 0 is the preferred ABI.
      String abi = Build.SUPPORTED_ABIS[0];
      String nextUserAgent = new StringBuilder(pkgInfo).append(" MapLibre Android/13.6.1 (c7506d6) Android/").append(sdkInt).append(" (")
              .append(abi).append(")").toString();
      int length = nextUserAgent.length();
      int index = 0;

      // Characters outside printable ASCII are replaced with '?'
      while (index < length) {
         int codePoint = nextUserAgent.codePointAt(index);
         if (codePoint > 31 && codePoint < 127) {
            index += Character.charCount(codePoint);
            continue;
         }

         // Everything before index is already known to be printable, so it is copied as is and
         // only the rest is rewritten.
         TextBuffer buffer = new TextBuffer();
         buffer.writeUtf8Range(0, index, nextUserAgent);
         int rest;
         for (; index < length; index += Character.charCount(rest)) {
            rest = nextUserAgent.codePointAt(index);
            // Values 32 to 126 pass unchanged. Anything else, such as a tab (9) or an accented
            // letter, becomes '?' (63), and a surrogate pair becomes a single '?' because index
            // steps by its char count.
            buffer.writeCodePoint(rest > 31 && rest < 127 ? rest : 63);
         }

         nextUserAgent = buffer.readUtf8();
         break;
      }

      userAgent = nextUserAgent;
      primaryClient = null;
      secondaryClient = null;
   }

   public static synchronized HttpClient getClient() {
      if (primaryClient == null) {
         ClientBuilder builder = new ClientBuilder();
         ChildHelper helper = new ChildHelper((byte)1);
         // The timeout is written under the helper's own lock before the helper is configured and
         // handed to the builder.
         synchronized(helper) {
            helper.timeout = 20;
         }

         ChildHelper.applyConfig(helper, null, null, null, 7);
         builder.helper = helper;
         primaryClient = new HttpClient(builder);
      }

      return primaryClient;
   }
}
