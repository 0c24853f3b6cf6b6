/*
 * A BaseWrapper also typed as dr7, passing the message to the super constructor.
 */
package unnamed;

public final class TypedWrapper extends BaseWrapper implements dr7 {

  public TypedWrapper(jn7 message) {
    super(message);
  }
}
