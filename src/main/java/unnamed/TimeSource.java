/*
 * Provides a certificate public-key pin string and a nanosecond clock whose resolution depends on
 * the clockType byte.
 */
package unnamed;

import android.os.SystemClock;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.X509Certificate;
import java.util.Objects;

public final class TimeSource {
 public final byte clockType;

 public TimeSource(byte b) {
  clockType = b;
 }

 // computePinHash (SPKI pin)
 public static String computePinHash(X509Certificate cert)
  throws NoSuchAlgorithmException {

  ByteString empty = ByteString.M;

  byte[] encoded = cert.getPublicKey().getEncoded();
  Objects.requireNonNull(encoded);

  ByteString raw = ByteStringUtil.toByteString(encoded);

  // The hash covers the certificate's encoded public key bytes, and the result is prefixed with
  // "sha256/".
  MessageDigest digest = MessageDigest.getInstance("SHA-256");
  digest.update(raw.c, 0, raw.b());

  byte[] hash = digest.digest();

  ByteString pin = new ByteString(Objects.requireNonNull(hash));

  return "sha256/".concat(pin.a());
 }

 // current elapsed time in nanoseconds
 public final long currentTimeNanos() {
  if (clockType != 0) {
   // Any nonzero type scales millisecond time up, e.g. 1234 ms becomes 1234000000 ns, so the
   // sub-millisecond digits are always zero.
   return SystemClock.elapsedRealtime() * 1_000_000L;
  }
  return SystemClock.elapsedRealtimeNanos();
 }
}
