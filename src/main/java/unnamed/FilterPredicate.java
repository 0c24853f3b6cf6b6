/*
 * Predicate whose test is chosen by kind. Kind 0 accepts Map.Entry items with a non-null key, kind
 * 1 accepts any non-null item, and any other kind accepts an AcceptHeader only when its namespace
 * and name equal the two fixed strings.
 */
package unnamed;

import java.util.Map;

public final class FilterPredicate implements ItemPredicate {

  public final byte kind;

  public FilterPredicate(byte kind) {
    this.kind = kind;
  }

  @Override
  public final boolean apply(Object item) {
    boolean result;

    switch (kind) {
      case 0:
        result = ((Map.Entry) item).getKey() != null;
        return result;
      case 1:
        result = item != null;
        return result;
      default:
        // Items of the wrong type for the chosen kind fail the cast and throw ClassCastException.
        AcceptHeader header = (AcceptHeader) item;
        result =
            header.namespace.equals("com.apple.iTunes") && header.name.equals("iTunSMPB");

        return result;
    }
  }
}
