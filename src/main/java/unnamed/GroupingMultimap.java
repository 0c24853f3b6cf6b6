/*
 * Groups values by key in a caller-supplied map from each key to a Collection made by
 * createCollection, an ArrayList of initial capacity 3 unless overridden. modCount counts added
 * values and is reset by clearMap. The as-map and key-set views return the backing map and its key
 * set directly, so changes through them reach this object.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class GroupingMultimap extends BaseMultimap implements Serializable, KeyedMultimap {

  public final transient Map map;
  public transient int modCount;

  public GroupingMultimap(Map map) {
    super(0);
    // The backing map must start empty, checked by checkArgument.
    Preconditions3.checkArgument(map.isEmpty());
    this.map = map;
  }

  @Override
  public Map createAsMap() {
    return map;
  }

  @Override
  public Set createKeySet() {
    return map.keySet();
  }

  @Override
  public final boolean containsKey(String key) {
    return map.containsKey(key);
  }

  public final void clearMap() {
    for (Collection collection : (Collection<Collection>) map.values()) {
      collection.clear();
    }
    map.clear();
    modCount = 0;
  }

  public Collection createCollection() {
    return new ArrayList<>(3);
  }


  @Override
  public final boolean put(Object key, Object value) {
    Collection collection = (Collection) map.get(key);
    if (collection == null) {
      collection = createCollection();
      // The new collection is stored only after its first add succeeds, so put never stores an
      // empty collection in the map.
      if (collection.add(value)) {
        modCount++;
        map.put(key, collection);
        return true;
      } else {
        CommandDispatcher2.failAssertion("New Collection violated the Collection spec");
        return false;
      }
    } else if (collection.add(value)) {
      modCount++;
      return true;
    } else {
      return false;
    }
  }

  public final List listFor(
          Object key) {
    Collection collection = (Collection) map.get(key);
    List list =
        (List) ((collection == null)
            ? createCollection()
            : collection);
    return list;
  }

  /** The values put under key, in the order they were put (an empty list for an unknown key). */
  public final List getValues(Object key) {
    return listFor(key);
  }
}
