/*
 * Abstract base for a read-only List whose mutating index methods always throw
 * UnsupportedOperationException. The query methods are built only on size(), iterator() and
 * listIterator(). The iterators and subList are SourceIterator, ReadOnlyListIterator and ListSlice
 * views over this list. equals and hashCode follow the element-by-element List rules, so instances
 * can compare equal to other List implementations.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public abstract class ReadOnlyList extends ReadOnlyCollectionBase implements List{
	public ReadOnlyList(){}

	/**
	 * The int argument is ignored, and both constructors do nothing.
	 */
	public ReadOnlyList(int ignored){}

	@Override
	public final void add(int index,Object element){
		throw new UnsupportedOperationException("Operation is not supported for read-only collection");
	}

	@Override
	public final boolean addAll(int index,Collection c){
		throw new UnsupportedOperationException("Operation is not supported for read-only collection");
	}

	@Override
	public final boolean equals(Object o){
		if(o==this){
			return true;
		}else{
			if(!(o instanceof List)){
				return false;
			}else{
				Collection other=(Collection)o;
				// Sizes are compared first, so the paired loop never calls i2.next() past the end
				// of the other list.
				if(size()==other.size()){
					Iterator i2=other.iterator();
					Iterator i1=this.iterator();
					while(i1.hasNext()){
						Object o1=i1.next();
						Object o2=i2.next();
						if(!Equality.areEqual(o1,o2)){
							return false;
						}
					}
					return true;
				}else{
					return false;
				}
			}
		}
	}

	@Override
	public final int hashCode(){
		Iterator iter=iterator();
		int hash=1;
		while(iter.hasNext()){
			Object obj=iter.next();
			// For example, a list [a] hashes to 31*1 + a.hashCode(), and a null element
			// contributes 0.
			hash=31*hash+(obj==null?0:obj.hashCode());
		}
		return hash;
	}

	@Override
	public int indexOf(Object element){
		int i=0;
		Iterator iter=iterator();
		while(iter.hasNext()){
			if(Equality.areEqual(iter.next(),element)){
				return i;
			}i++;
		}
		return -1;
	}

	@Override
	public int lastIndexOf(Object element){
		// The iterator starts after the last element and walks backward. After previous(),
		// nextIndex() is the index just returned. For example, searching [x, y, x] for x gives 2.
		ListIterator iter=listIterator(size());
		while(iter.hasPrevious()){
			if(Equality.areEqual(iter.previous(),element)){
				return iter.nextIndex();
			}
		}
		return -1;
	}

	@Override
	public final Object remove(int index){
		throw new UnsupportedOperationException("Operation is not supported for read-only collection");
	}

	@Override
	public final Object set(int index,Object element){
		throw new UnsupportedOperationException("Operation is not supported for read-only collection");
	}

	@Override
	public List subList(int fromIndex,int toIndex){
		return new ListSlice(this,fromIndex,toIndex);
	}

	@Override
	public Iterator iterator() {
		return new SourceIterator(this,(byte) 0);
	}

	@Override
	public ListIterator listIterator() {
		return new ReadOnlyListIterator(this,0);
	}

	@Override
	public ListIterator listIterator(int index) {
		return new ReadOnlyListIterator(this,index);
	}
}
