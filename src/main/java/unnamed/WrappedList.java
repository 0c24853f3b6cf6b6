/*
 * Presents the values stored under one key of a multimap as a live List. kind selects a
 * GroupingMultimap (0) or a TypedMultimap (1), and each method switches on it but does the same
 * work in both cases. Reads first refresh delegate, the collection being wrapped, from the
 * multimap's map. Writes change delegate and then keep the multimap in step: modCount moves by the
 * change in element count, the key is put back into the map when the list goes from empty to
 * non-empty, and it is removed when the list becomes empty. Sub-lists are views whose ancestor is
 * the top-level list, and their map updates go through it.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public class WrappedList extends AbstractCollection implements List
{
    /**
     * 0 for a GroupingMultimap, 1 for a TypedMultimap, fixed by whichever constructor was used.
     */
    public final byte kind;
    public final Object key;
    /**
     * Both constructors store the same multimap object in owner and in multimap, so methods use
     * either field for the same counter and map.
     */
    public final Serializable owner;
    public final Serializable multimap;
    /**
     * Null for a top-level list; for a sub-list it is the top-level list, because subList passes
     * its own ancestor when it has one, so views made from views still point at the top.
     */
    public final AbstractCollection ancestor;
    /**
     * Snapshot of the ancestor's collection when this view was cut; a later mismatch means the
     * ancestor has switched to another collection and this view's slice no longer belongs to it.
     */
    public final Collection ancestorDelegate;
    /**
     * Not final because a top-level list adopts the map's current collection once its own has
     * become empty, see refreshDelegate.
     */
    public Collection delegate;

    public WrappedList(GroupingMultimap multimap, Object key, List delegate, WrappedList ancestor)
    {
        kind = 0;
        owner = multimap;
        this.multimap = multimap;
        this.key = key;
        this.delegate = delegate;
        this.ancestor = ancestor;
        // Captured once here, so refreshDelegate compares against the exact collection this
        // sub-list was cut from.
        this.ancestorDelegate = ancestor == null ? null : ancestor.delegate;
    }

    public WrappedList(TypedMultimap multimap, Object key, List delegate, WrappedList ancestor)
    {
        kind = 1;
        owner = multimap;
        this.multimap = multimap;
        this.key = key;
        this.delegate = delegate;
        this.ancestor = ancestor;
        ancestorDelegate = ancestor == null ? null : ancestor.delegate;
    }

    /**
     * Runs after an empty-to-non-empty change: it stores the top-level delegate under key again,
     * because removeIfEmpty dropped the key when the list last became empty. A sub-list defers to
     * its ancestor, since only the top-level collection belongs in the map.
     */
    public void putIntoMap()
    {
        if (ancestor != null) {
            ((WrappedList)ancestor).putIntoMap();
        } else {
            ((GroupingMultimap)multimap).map.put(key, delegate);
        }
    }

    @Override
    public final boolean add(Object element)
    {
        // Refresh first, so the element goes into the collection currently stored for the key and
        // not into a stale empty one.
        switch(kind) {
            case 0:
                this.refreshDelegate();
                // Emptiness is checked before the add: if the list was empty, the key may be
                // missing from the map. For example, adding "a" to an empty list raises modCount
                // by 1 and stores the key again.
                boolean wasEmpty = this.delegate.isEmpty();
                boolean added = this.delegate.add(element);

                // If the delegate returns false, neither modCount nor the map is changed.
                if (added)
                {
                    GroupingMultimap multimap = ((GroupingMultimap)this.multimap);
                    ++multimap.modCount;

                    if (wasEmpty) {
                        this.putIntoMap();
                    }
                }
                return added;
            default:
                this.refreshDelegateFromOwner();
                boolean ownerWasEmpty = this.delegate.isEmpty();
                boolean ownerAdded = this.delegate.add(element);

                // Same steps as case 0, against the TypedMultimap's counter and map.
                if (ownerAdded)
                {
                    TypedMultimap typed = ((TypedMultimap)this.multimap);
                    ++typed.modCount;

                    if (ownerWasEmpty) {
                        this.putIntoMapBase();

                        return true;
                    }
                }
                return ownerAdded;
        }
    }

    @Override
    public final boolean addAll(int index, Collection elements)
    {
        boolean changed = false;

        switch (kind) {
            case 0:
                // Empty input returns false at once, with no refresh and no map change.
                if (!elements.isEmpty())
                {
                    // size() performs the refresh, so the insert at index below goes into the
                    // current collection.
                    int oldSize = this.size();
                    changed = ((List)this.delegate).addAll(index, elements);

                    if (changed)
                    {
                        int newSize = this.delegate.size();
                        GroupingMultimap multimap = (GroupingMultimap)this.owner;
                        
                        // modCount grows by the number actually added: inserting 2 elements into a
                        // list of 3 gives newSize 5 and oldSize 3, so it rises by 2.
                        multimap.modCount += newSize - oldSize;

                        // As in single add, an empty-to-non-empty change puts the key back in the
                        // map.
                        if (oldSize == 0) {
                            this.putIntoMap();
                        }
                    }
                }
                return changed;
            default:
                if (!elements.isEmpty())
                {
                    int oldSize = this.size();
                    changed = ((List)this.delegate).addAll(index, elements);

                    if (changed)
                    {
                        int newSize = this.delegate.size();
                        TypedMultimap multimap = (TypedMultimap)this.owner;
                        multimap.modCount += newSize - oldSize;

                        if (oldSize == 0) {
                            this.putIntoMapBase();
                            return true;
                        }
                    }
                }
                return changed;
        }
    }

    /**
     * For a top-level list with an empty delegate, the collection the map now holds for key is
     * adopted; if the map has none, the empty one is kept, and a non-empty delegate is never
     * replaced. A sub-list first refreshes its ancestor, and if the ancestor's collection is no
     * longer the one this view was cut from, the view is stale and throwConcurrentModification is
     * called.
     */
    public void refreshDelegate()
    {
        if (this.ancestor != null) {
            ((WrappedList)this.ancestor).refreshDelegate();
            if (((WrappedList)this.ancestor).delegate != this.ancestorDelegate)
            {
                VideoListAdapter.throwConcurrentModification();
            }
        } else if (this.delegate.isEmpty()) {
            Collection current = (Collection)((GroupingMultimap)this.multimap).map.get(this.key);

            if (current != null) {
                this.delegate = current;
            }
        }
    }

    /**
     * Counterpart of putIntoMap: once the top-level delegate is empty, the key is removed so the
     * map holds no empty entries. Sub-lists route to the ancestor, because a List.subList view
     * writes through to the list it was cut from.
     */
    public void removeIfEmpty()
    {
        if (this.ancestor != null) {
            ((WrappedList)this.ancestor).removeIfEmpty();
        } else if (this.delegate.isEmpty()) {
            ((GroupingMultimap)this.multimap).map.remove(this.key);
        }
    }

    @Override
    public final void clear()
    {
        Serializable multimap = this.multimap;
        switch (kind) {
            case 0:
                // size() performs the refresh; modCount drops by the number of cleared values, so
                // clearing 4 values lowers it by 4. An already empty list is left alone.
                int size = size();
                if (size != 0)
                {
                    this.delegate.clear();
                    GroupingMultimap grouping = (GroupingMultimap)multimap;
                    grouping.modCount -= size;
                    this.removeIfEmpty();
                }
                break;
            default:
                int size2 = size();
                if (size2 != 0)
                {
                    this.delegate.clear();
                    TypedMultimap typed = (TypedMultimap)multimap;
                    typed.modCount -= size2;
                    this.removeIfEmptyOwner();
                }
                break;
        }
    }

    @Override
    public final boolean contains(Object element)
    {
        switch (kind) {
            case 0:
                this.refreshDelegate();
                return this.delegate.contains(element);
            default:
                this.refreshDelegateFromOwner();
                return this.delegate.contains(element);
        }
    }

    @Override
    public final boolean containsAll(Collection elements)
    {
        switch (kind) {
            case 0:
                this.refreshDelegate();
                return this.delegate.containsAll(elements);
            default:
                this.refreshDelegateFromOwner();
                return this.delegate.containsAll(elements);
        }
    }

    /**
     * TypedMultimap twin of putIntoMap.
     */
    public void putIntoMapBase()
    {
        if (this.ancestor != null) {
            ((WrappedList)this.ancestor).putIntoMapBase();
        } else {
            
            BackingMap backingMap = ((TypedMultimap)this.multimap).map;
            Object mapKey = this.key;
            Collection values = this.delegate;
            backingMap.put(mapKey, values);
        }
    }

    /**
     * TypedMultimap twin of refreshDelegate, reading the TypedMultimap's map.
     */
    public void refreshDelegateFromOwner()
    {
        if (this.ancestor != null) {
            ((WrappedList)this.ancestor).refreshDelegateFromOwner();
            if (((WrappedList)this.ancestor).delegate != this.ancestorDelegate)
            {
                VideoListAdapter.throwConcurrentModification();
            }
        } else if (this.delegate.isEmpty()) {
            BackingMap backingMap = ((TypedMultimap)this.multimap).map;
            Object mapKey = this.key;
            Collection current = (Collection)backingMap.get(mapKey);

            if (current != null) {
                this.delegate = current;
            }
        }
    }

    /**
     * Equality is the refreshed delegate's list equality, so this view equals any list that holds
     * the same elements in the same order.
     */
    @Override
    public final boolean equals(Object other)
    {
        if (kind != 0) {
            if (other == this)
            {
                return true;
            }
            else
            {
                this.refreshDelegateFromOwner();
                return this.delegate.equals(other);
            }
        } else {
            if (other == this) {
                return true;
            }
            else {
                this.refreshDelegate();
                return this.delegate.equals(other);
            }
        } 
    }

    /**
     * TypedMultimap twin of removeIfEmpty.
     */
    public void removeIfEmptyOwner()
    {
        if (this.ancestor != null) {
            ((WrappedList)this.ancestor).removeIfEmptyOwner();
        } else if (this.delegate.isEmpty()) {
            TypedMultimap typed = ((TypedMultimap)this.multimap);
            Object mapKey = this.key;
            typed.map.remove(mapKey);
        }
    }

    /**
     * Index checks are left to the delegate; refreshing first makes the index refer to the current
     * collection.
     */
    @Override
    public final Object get(int index)
    {
        switch (kind) {
            case 0:
                this.refreshDelegate();
                return ((List)this.delegate).get(index);
            default:
                this.refreshDelegateFromOwner();
                return ((List)this.delegate).get(index);
        }
    }

    /**
     * Follows the delegate, which keeps it consistent with equals.
     */
    @Override
    public final int hashCode()
    {
        switch (kind) {
            case 0:
                this.refreshDelegate();
                return this.delegate.hashCode();
            default:
                this.refreshDelegateFromOwner();
                return this.delegate.hashCode();
        }
    }

    /**
     * The position is looked up in the refreshed delegate, so it matches what get would return.
     */
    @Override
    public final int indexOf(Object element)
    {
        switch (kind) {
            case 0:
                this.refreshDelegate();
                return ((List)this.delegate).indexOf(element);
            default:
                this.refreshDelegateFromOwner();
                return ((List)this.delegate).indexOf(element);
        }
    }

    /**
     * Refreshes before the iterator is built, so the iterator starts from the current collection.
     */
    @Override
    public final Iterator iterator()
    {
        switch(kind) {
            case 0:
                this.refreshDelegate();
                return new CollectionIterator2(this);
            default:
                this.refreshDelegateFromOwner();
                return new CollectionIterator2(this, (byte) 0);
        }
    }

    @Override
    public final int lastIndexOf(Object element)
    {
        switch (kind) {
            case 0:
                this.refreshDelegate();
                return ((List)this.delegate).lastIndexOf(element);
            default:
                this.refreshDelegateFromOwner();
                return ((List)this.delegate).lastIndexOf(element);
        }
    }

    @Override
    public final ListIterator listIterator()
    {
        switch (kind) {
            case 0:
                this.refreshDelegate();
                return new MapListIterator(this);
            default:
                this.refreshDelegateFromOwner();
                return new OwnerListIterator(this);
        }
    }

    @Override
    public final ListIterator listIterator(int index)
    {
        switch (kind) {
            case 0:
                this.refreshDelegate();
                return new MapListIterator(this, index);
            default:
                this.refreshDelegateFromOwner();
                return new OwnerListIterator(this, index);
        }
    }

    /**
     * List.remove(int) either removes one element or throws, so modCount drops by exactly one
     * without a check; removing the last element drops the key.
     */
    @Override
    public final Object remove(int index)
    {
        switch (this.kind) {
            case 0:
                this.refreshDelegate();
                Object removed = ((List)this.delegate).remove(index);
                GroupingMultimap grouping = (GroupingMultimap)this.multimap;
                --grouping.modCount;
                this.removeIfEmpty();
                return removed;
            default:
                this.refreshDelegateFromOwner();
                Object ownerRemoved = ((List)this.delegate).remove(index);
                // owner is the same object as multimap, so this reaches the same counter as the
                // other branches.
                TypedMultimap typed = (TypedMultimap)this.owner;
                --typed.modCount;
                this.removeIfEmptyOwner();
                return ownerRemoved;
        }
    }

    @Override
    public final boolean remove(Object element)
    {
        switch (kind) {
            case 0:
                this.refreshDelegate();
                boolean removed = this.delegate.remove(element);
                if (removed)
                {
                    GroupingMultimap grouping = (GroupingMultimap)this.multimap;
                    --grouping.modCount;
                    this.removeIfEmpty();
                }
                return removed;
            default:
                this.refreshDelegateFromOwner();
                boolean ownerRemoved = this.delegate.remove(element);
                if (ownerRemoved)
                {
                    TypedMultimap typed = (TypedMultimap)this.multimap;
                    --typed.modCount;
                    this.removeIfEmptyOwner();
                }
                return ownerRemoved;
        }
    }

    /**
     * Empty input returns false with no refresh. For example, removing {"a"} from [a, b, a] gives
     * old size 3 and new size 1, so modCount changes by -2; if the list ends up empty, the key is
     * dropped.
     */
    @Override
    public final boolean removeAll(Collection elements)
    {
        Serializable target = this.multimap;
        boolean changed = false;

        switch (kind) {
            case 0:
                if (!elements.isEmpty())
                {
                    int oldSize = this.size();
                    changed = this.delegate.removeAll(elements);

                    if (changed)
                    {
                        int newSize = this.delegate.size();
                        GroupingMultimap grouping = (GroupingMultimap)target;
                        grouping.modCount += newSize - oldSize;
                        this.removeIfEmpty();
                    }
                }
                return changed;
            default:
                if (!elements.isEmpty())
                {
                    int oldSize = this.size();
                    changed = this.delegate.removeAll(elements);

                    if (changed)
                    {
                        int newSize = this.delegate.size();
                        TypedMultimap typed = (TypedMultimap)target;
                        typed.modCount += newSize - oldSize;
                        this.removeIfEmptyOwner();
                    }
                }
                return changed;
        }
    }

    /**
     * There is no empty-input shortcut here, unlike removeAll: retaining nothing clears the list,
     * so an empty argument must still be applied.
     */
    @Override
    public final boolean retainAll(Collection elements)
    {
        Serializable target = this.multimap;

        switch (kind) {
            case 0:
                // Throws NullPointerException for a null argument before anything is changed.
                elements.getClass();
                int oldSize = this.size();
                boolean changed = this.delegate.retainAll(elements);

                if (changed)
                {
                    int newSize = this.delegate.size();
                    GroupingMultimap grouping = (GroupingMultimap)target;
                    grouping.modCount += newSize - oldSize;
                    this.removeIfEmpty();
                }
                return changed;
            default:
                elements.getClass();
                int ownerOldSize = this.size();
                boolean ownerChanged = this.delegate.retainAll(elements);

                if (ownerChanged)
                {
                    int newSize = this.delegate.size();
                    TypedMultimap typed = (TypedMultimap)multimap;
                    typed.modCount += newSize - ownerOldSize;
                    this.removeIfEmptyOwner();
                }
                return ownerChanged;
        }
    }

    /**
     * Replacing keeps the size, so neither modCount nor the map needs updating.
     */
    @Override
    public final Object set(int index, Object element)
    {
        switch (kind) {
            case 0: 
                this.refreshDelegate();
                return ((List)this.delegate).set(index, element);
            default:
                this.refreshDelegateFromOwner();
                return ((List)this.delegate).set(index, element);
        }
    }

    /**
     * Each size query refreshes first, which is how addAll, removeAll, retainAll and clear pick up
     * the current collection.
     */
    @Override
    public final int size()
    {
        switch (kind) {
            case 0:
                this.refreshDelegate();
                return this.delegate.size();
            default:
                this.refreshDelegateFromOwner();
                return this.delegate.size();
        }
    }

    /**
     * The new view's ancestor is this list, or this list's ancestor when this is already a
     * sub-list. Its delegate is a slice of the current delegate, so writes reach the same
     * collection. A separate view type is chosen when the slice is RandomAccess.
     */
    @Override
    public final List subList(int fromIndex, int toIndex)
    {
        switch (kind) {
            case 0:
                this.refreshDelegate();
                GroupingMultimap grouping = (GroupingMultimap)this.owner;
                List subList = ((List)this.delegate).subList(fromIndex, toIndex);
                WrappedList root = (WrappedList)this.ancestor;

                if (root == null) {
                    root = this;
                }

                return subList instanceof RandomAccess ? new IndexedListView(grouping, this.key, subList, root) : new WrappedList(grouping, this.key, subList, root);
            default:
                this.refreshDelegateFromOwner();
                List ownerSubList = ((List)this.delegate).subList(fromIndex, toIndex);
                WrappedList ownerRoot = (WrappedList)this.ancestor;

                if (ownerRoot == null) {
                    ownerRoot = this;
                }

                TypedMultimap typed = (TypedMultimap)this.owner;
                return ownerSubList instanceof RandomAccess ? new OwnerRandomList(typed, this.key, ownerSubList, ownerRoot) : new WrappedList(typed, this.key, ownerSubList, ownerRoot);
        }
    }

    /**
     * Prints the refreshed delegate, so an emptied top-level view whose key was filled again in
     * the map shows the new values.
     */
    @Override
    public final String toString()
    {
        switch (kind) {
            case 0:
                this.refreshDelegate();
                return this.delegate.toString();
            default:
                this.refreshDelegateFromOwner();
                return this.delegate.toString();
        }
    }

    /**
     * List.add(int, Object) returns nothing and throws on failure, so modCount rises by one after
     * each insert that returns.
     */
    @Override
    public final void add(int index, Object element)
    {
        Serializable target = this.owner;

        switch(kind) {
            case 0:
                this.refreshDelegate();
                boolean wasEmpty = this.delegate.isEmpty();
                ((List)this.delegate).add(index, element);
                GroupingMultimap grouping = (GroupingMultimap)target;
                ++grouping.modCount;

                if (wasEmpty) {
                    this.putIntoMap();
                }
                break;
            default:
                this.refreshDelegateFromOwner();
                boolean ownerWasEmpty = this.delegate.isEmpty();
                ((List)this.delegate).add(index, element);
                TypedMultimap typed = (TypedMultimap)target;
                ++typed.modCount;

                if (ownerWasEmpty) {
                    this.putIntoMapBase();
                }
                break;
        }
    }

    /**
     * Same bookkeeping as addAll(int, Collection) but appends at the end; an empty argument
     * returns false.
     */
    @Override
    public final boolean addAll(Collection c)
    {
        Serializable target = this.multimap;
        boolean changed = false;

        switch (kind) {
            case 0:

                if (!c.isEmpty())
                {
                    int oldSize = this.size();
                    changed = this.delegate.addAll(c);

                    if (changed)
                    {
                        int newSize = this.delegate.size();
                        GroupingMultimap grouping = (GroupingMultimap)target;
                        grouping.modCount += newSize - oldSize;

                        if (oldSize == 0) {
                            this.putIntoMap();
                        }
                    }
                }
                return changed;
            default:

                if (!c.isEmpty())
                {
                    int ownerOldSize = this.size();
                    changed = this.delegate.addAll(c);

                    if (changed)
                    {
                        int newSize = this.delegate.size();
                        TypedMultimap typed = (TypedMultimap)target;
                        typed.modCount += newSize - ownerOldSize;

                        if (ownerOldSize == 0) {
                            this.putIntoMapBase();
                            changed = true;
                        }
                    }
                }
                return changed;
        }
    }
}
