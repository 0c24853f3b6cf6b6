/*
 * A value object of a name, an optional byte payload and an rd4 priority, with equality, hashing
 * and text form over all three. a() returns an eh2 preset to rd4.DEFAULT.
 */
package unnamed;

import android.util.Base64;

import java.util.Arrays;

public final class TransportContext {
  public final String a;
  public final byte[] b;
  public final rd4 c;
  
  public TransportContext(String paramString, byte[] paramArrayOfByte, rd4 paramPriority) {
    this.a = paramString;
    this.b = paramArrayOfByte;
    this.c = paramPriority;
  }
  
  public static eh2 a() {
    eh2 localObject = new eh2((byte) 4, false);
    localObject.M = rd4.DEFAULT;
    return localObject;
  }
  
  @Override
  public final boolean equals(Object paramObject) {
    if (paramObject == this) {
      return true;
    }
    if ((paramObject instanceof TransportContext))
    {
      TransportContext other = (TransportContext)paramObject;
      // Payloads are compared by content, not identity. Fields a and c must be non-null here.
      if ((a.equals(other.a)) && (Arrays.equals(b, other.b)) && (c.equals(other.c))) {
        return true;
      }
    }
    return false;
  }
  
  @Override
  public final int hashCode() {
    // Mixes the three hashes in the same order equals compares them. Arrays.hashCode gives 0 for a
    // null payload.
    return (int)((a.hashCode() ^ 0xF4243) * 1000003 ^ Arrays.hashCode(b)) * 1000003 ^ c.hashCode();
  }
  
  @Override
  public final String toString() {
    Object localObject = b;
    // A null payload prints as empty text, and any other is Base64-encoded, giving
    // TransportContext(name, priority, encoded).
    if (localObject == null) {
      localObject = "";
    } else {
      localObject = Base64.encodeToString((byte[])localObject, 2);
    }
    return StringHelpers.concat((String)localObject, ")", new StringBuilder("TransportContext(").append(a).append(", ").append(c).append(", "));
  }
}
