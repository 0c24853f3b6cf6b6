/*
 * Immutable record of an identifier, a target class and a location. toString puts all three into
 * one line, naming the class through ClassNames.nameOf.
 */
package unnamed;

public final class ObjectHandle {
  public final Object identifier;
  public final Class targetClass;
  public final Location location;

  public ObjectHandle(Object id, Class targetClass, Location location) {
    this.identifier = id;
    this.targetClass = targetClass;
    this.location = location;
  }

  @Override
  public String toString() {
    return String.format(
        "Object id [%s] (for %s) at %s",
        identifier,
        ClassNames.nameOf(targetClass),
        location);
  }
}
