/*
 * Holds an immutable list of items with an include flag, an optional label and an optional
 * description, and can be written to a Parcel. collectItems builds an instance from a selection by
 * merging every ListItem's values into a TreeSet ordered by KindComparator.DEFAULT_ORDER, and it
 * leaves the label and description null. equals and hashCode both cover all four fields.
 * writeToParcel writes the fields as ids 1 to 4 between a begin and an end object header.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

/**
 * Parcelable list of items with an include flag, an optional label and an optional description.
 */
public final class ItemList2 extends BaseParcelable {
  public static final Parcelable.Creator<ItemList2> CREATOR = new ItemList2Creator((byte) 29);

  /** Items of the listing. */
  public final List items;
  public final boolean include;
  /** Optional label. May be null. */
  public final String label;
  /** Optional description. May be null. */
  public final String description;

  public ItemList2(ArrayList items, boolean include, String label,
      String description) {
    Checks.checkNotNull(items);
    this.items = items;
    this.include = include;
    this.label = label;
    this.description = description;
  }

  public static ItemList2 collectItems(List selection,
      boolean include) {
    // the values of all items, sorted and without duplicates
    TreeSet subItems = new TreeSet<>(KindComparator.DEFAULT_ORDER);
    // The TreeSet keeps the first of any values the comparator ranks equal, because it drops later
    // ones even when equals would call them different.
    for (ListItem listItem : (List<ListItem>) selection) {
      Collections.addAll(subItems, listItem.getValues());
    }
    return new ItemList2(new ArrayList<>(subItems), include, null, null);
  }

  @Override
  public boolean equals(Object o) {
    if (o == null || !(o instanceof ItemList2)) {
      return false;
    }
    ItemList2 that = (ItemList2) o;
    return this.include == that.include
        && ObjectUtils.equal(this.items, that.items)
        && ObjectUtils.equal(this.label, that.label)
        && ObjectUtils.equal(this.description, that.description);
  }

  @Override
  public int hashCode() {
    // include is boxed into the array, so the hash depends on the same four fields that equals
    // compares.
    return Arrays.hashCode(new Object[] { include, items, label, description });
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    int objectHeaderPos = ParcelWriter.beginObjectHeader(dest, 20293);
    ParcelWriter.writeTypedList(dest, 1, items);
    // Field 2 carries no length of its own, so a header is written first and include follows as
    // the int 1 or 0.
    ParcelWriter.writeHeader(dest, 2, 4);
    dest.writeInt(include ? 1 : 0);
    ParcelWriter.writeString(dest, 3, label);
    ParcelWriter.writeString(dest, 4, description);
    ParcelWriter.endObjectHeader(dest, objectHeaderPos);
  }
}
