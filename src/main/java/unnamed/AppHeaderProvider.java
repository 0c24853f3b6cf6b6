/*
 * Supplies one of several values from get(), chosen by a kind code fixed at construction. Kind 0
 * wraps the holder from a ClientProvider in an ApiClient2, kind 1 returns a checked Application
 * from an ActivityHolder2, kind 2 builds API key, package and signing certificate headers for a
 * FirebaseAppHolder, and any other kind returns the owner unchanged. Each kind casts owner to a
 * different type, so the constructor's pair must agree or get() throws ClassCastException.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.BitSet;

public final class AppHeaderProvider
implements Provider {
   public final Object owner;
   public final byte kind;

   @Override
   public final Object get() {
      switch(this.kind) {
         case 0:
            {
               FirebaseAppHolder holder = (FirebaseAppHolder) ((ClientProvider) this.owner).get();
               return new ApiClient2(holder);
            }
         case 1:
            {
               Application application = (Application) ((ActivityHolder2) this.owner).target;
               NullChecks.checkProvided(application);
               return application;
            }
         case 2:
            {
               // Builds the API key, package name and signing certificate request headers.
               FirebaseAppHolder holder = (FirebaseAppHolder) this.owner;
               HeaderMarshaller marshaller = Headers.DEFAULT_MARSHALLER;
               BitSet allowedChars = HeaderKeyBase.ALLOWED_CHARS;
               HeaderKey apiKeyHeader = new HeaderKey("X-Goog-Api-Key", marshaller);
               HeaderKey packageHeader = new HeaderKey("X-Android-Package", marshaller);
               HeaderKey certHeader = new HeaderKey("X-Android-Cert", marshaller);
               Headers headers = new Headers();
               AppInstance app = holder.app;
               // The deletion check is repeated before each read of the app's context, options and
               // package manager.
               app.checkNotDeleted();
               Context context = app.context;
               String packageName = context.getPackageName();
               app.checkNotDeleted();
               headers.put(apiKeyHeader, app.options.apiKey);
               headers.put(packageHeader, packageName);
               app.checkNotDeleted();
               PackageManager packageManager = context.getPackageManager();
               String certHash = null;
               Exception error;
               try {
                  // Flag 64 is PackageManager.GET_SIGNATURES, which is needed for
                  // packageInfo.signatures to be filled in.
                  PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 64);
                  if (packageInfo != null) {
                     Signature[] signatures = packageInfo.signatures;
                     if (signatures != null && signatures.length != 0) {
                        // Only the first signature is hashed, so any further signers do not show
                        // up in the header.
                        Signature signature = signatures[0];
                        if (signature != null) {
                           byte[] certBytes = signature.toByteArray();
                           try {
                              byte[] digest = MessageDigest.getInstance("SHA1").digest(certBytes);
                              // A SHA-1 digest is 20 bytes, so the header value is 40 uppercase
                              // hex characters.
                              certHash = ByteEncoding.HEX.upperCase().encode(digest, digest.length);
                           } catch (NoSuchAlgorithmException e) {
                              error = e;
                           }
                        }
                     }
                  }
               } catch (PackageManager.NameNotFoundException e) {
                  error = e;
               }
               // If the package is not found, has no signatures, or SHA-1 is unavailable, the
               // certificate header is left out while the key and package headers are still
               // returned.
               if (certHash != null) {
                  headers.put(certHeader, certHash);
               }
               return headers;
            }
      }
      // Reached for any kind other than 0, 1 or 2.
      return this.owner;
   }

   /**
    * The component argument is not stored, and this form always yields kind 0.
    */
   public AppHeaderProvider(AppComponent component, ClientProvider provider) {
      this.kind = 0;
      this.owner = provider;
   }

   public AppHeaderProvider(Object owner, byte kind) {
      this.kind = kind;
      this.owner = owner;
   }
}
