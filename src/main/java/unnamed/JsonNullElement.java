/*
 * A shared null JSON element. deepCopy returns the one instance, and equals and hashCode depend
 * only on the class, so any two instances are equal.
 */
package unnamed;

import com.google.gson.JsonElement;

public final class JsonNullElement extends JsonElement {
  
  public static final JsonNullElement INSTANCE = new JsonNullElement();
  
  @Override
  public final JsonElement deepCopy() {
    return INSTANCE;
  }

  @Override
  public final boolean equals(Object obj) {
    return obj instanceof JsonNullElement;
  }

  @Override
  public final int hashCode() {
    return JsonNullElement.class.hashCode();
  }
}
