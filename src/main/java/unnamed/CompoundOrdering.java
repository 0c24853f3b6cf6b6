/*
 * Orders two objects by a fixed pair of key comparators, consulting the second only when the first
 * reports a tie; equality, hashing and the string form all derive from that comparator array.
 */
package unnamed;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Comparator;

public final class CompoundOrdering extends AbstractOrdering implements Serializable {

	public final Comparator[] comparators;

	public CompoundOrdering(
		KeyComparator keyComparator1,
		KeyComparator keyComparator2
	) {
		super(0);
		comparators= new Comparator[] {
			keyComparator1,
			keyComparator2
		};
	}

	@Override
	@SuppressWarnings("unchecked")
	public final int compare(Object obj0, Object obj1) {
		for(int i= 0; i < comparators.length; ++i) {
			Comparator comparator= comparators[i];
			int order= comparator.compare(obj0, obj1);
			// The first nonzero result decides, so if the first comparator returns 0 and the
			// second returns -1, the result is -1.
			if(order != 0) return order;
		}
		return 0;
	}

	@Override
	public final boolean equals(Object obj) {
		if(obj == this) return true;
		if(obj instanceof CompoundOrdering) {
			CompoundOrdering that= ((CompoundOrdering)obj);
			// Element-wise and order-sensitive, so swapped comparators make unequal orderings.
			return Arrays.equals(
				this.comparators,
				that.comparators
			);
		}
		return false;
	}

	@Override
	public final int hashCode() {
		// Built from the same array as equals, so equal orderings hash alike.
		return Arrays.hashCode(comparators);
	}

	@Override
	public final String toString() {
		StringBuilder builder= new StringBuilder();
		builder.append("Ordering.compound");
		builder.append('(');
		builder.append(Arrays.toString(comparators));
		builder.append(')');
		return builder.toString();
	}
}
