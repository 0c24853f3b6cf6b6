/*
 * Comparator whose byte kind, fixed at construction, selects one of twenty orderings for unrelated
 * element types such as files, strings, views, scroll states, map entries and feature versions.
 * compare casts both arguments to the type its branch expects, so elements of another type throw
 * ClassCastException. DEFAULT_ORDER is a shared instance for kind 17.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.Comparator;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;

public final class KindComparator implements Comparator {

    public static final KindComparator DEFAULT_ORDER = new KindComparator((byte) 17);
    public final byte kind;

    @Override
    public final int compare(Object obj, Object obj2) {
        int i;
        switch (this.kind) {
            case 0:
                // Kind 0 orders files by lastModified through CompareUtils.compare.
                return CompareUtils.compare(((File) obj).lastModified(), ((File) obj2).lastModified());
            case 1: {
                String str = (String) obj;
                String str2 = (String) obj2;
                // The getClass calls make a null string fail with NullPointerException before any
                // comparison.
                str.getClass();
                str2.getClass();
                int min = Math.min(str.length(), str2.length());
                // Comparison starts at index 4, so the first four characters never matter; "abcdX"
                // and "wxyzX" compare equal.
                int i2 = 4;
                while (i2 < min) {
                    char charAt = str.charAt(i2);
                    char charAt2 = str2.charAt(i2);
                    if (charAt == charAt2) {
                        i2++;
                    } else if (Equator.compareChars(charAt, charAt2) < 0) {
                        return -1;
                    } else {
                        return 1;
                    }
                }
                // When the compared range matches, the shorter string sorts first.
                int length3 = str.length();
                int length4 = str2.length();
                if (length3 == length4) {
                    return 0;
                }
                if (length3 < length4) {
                    return -1;
                }
                return 1;
            }
            case 2: {
                String str3 = (String) obj;
                String str4 = (String) obj2;
                // Kind 2 puts longer strings first and breaks ties by natural order; "abc"
                // precedes "de" because Integer.compare(2, 3) is -1.
                int compare = Integer.compare(str4.length(), str3.length());
                return compare == 0 ? str3.compareTo(str4) : compare;
            }
            case 3: {
                View view5 = (View) obj;
                View view6 = (View) obj2;
                WeakHashMap weakHashMap = ViewUtils.weakViews;
                float z = view5.getZ();
                float z2 = view6.getZ();
                i = -1;
                // Kind 3 puts higher Z first; if either Z is NaN neither test holds and the views
                // compare equal.
                if (!(z > z2)) {
                    if (z < z2) {
                        i = 1;
                    } else {
                        i = 0;
                    }
                }
                return i;
            }
            case 4: {
                ScrollState scrollState = (ScrollState) obj;
                ScrollState scrollState2 = (ScrollState) obj2;
                RecyclerView view7 = scrollState.recyclerView;
                int i4 = 1;
                // Kind 4 ranks states attached to a RecyclerView first, then dirty ones, then
                // higher position, then lower offset.
                if ((view7 == null ? 1 : 0) != (scrollState2.recyclerView == null ? 1 : 0)) {
                    if (view7 != null) {
                        i4 = -1;
                    }
                    return i4;
                }
                boolean z3 = scrollState.dirty;
                if (z3 != scrollState2.dirty) {
                    if (z3) {
                        i4 = -1;
                    }
                    return i4;
                }
                // Reversed subtraction puts larger positions first: positions 7 and 3 give 3 - 7 =
                // -4, so the 7 sorts earlier.
                int i5 = scrollState2.position - scrollState.position;
                if (i5 != 0) {
                    return i5;
                }
                int i6 = scrollState.offset - scrollState2.offset;
                if (i6 != 0) {
                    return i6;
                }
                return 0;
            }
            case 5:
                // Kind 5 uses the elements' natural order.
                return ((Comparable) obj).compareTo((Comparable) obj2);
            case 6: {
                SomeLeft left = (SomeLeft) obj;
                SomeLeft right = (SomeLeft) obj2;
                // Ranks 8 when the Android application class is loadable, 3 otherwise.
                Objects.requireNonNull((SomeWrapper) left);
                ClassLoader classLoader = SomeWrapper.class.getClassLoader();
                int type1 = 3;
                try {
                    Class.forName("android.app.Application", false, classLoader);
                    type1 = 8;
                } catch (Exception e) {
                }
                Objects.requireNonNull((SomeWrapper) right);
                ClassLoader classLoader2 = SomeWrapper.class.getClassLoader();
                int type2 = 3;
                try {
                    Class.forName("android.app.Application", false, classLoader2);
                    type2 = 8;
                } catch (Exception e) {
                }
                // Each rank is 3 or 8, so the result is 0, 5 or -5.
                return type1 - type2;
            }
            case 7: {
                VariableEntry variable = (VariableEntry) obj;
                VariableEntry variable2 = (VariableEntry) obj2;
                // Kind 7 orders by index, smallest first.
                return variable.index - variable2.index;
            }
            case 8: {
                FeatureFlagsLeft l = (FeatureFlagsLeft) obj;
                FeatureFlagsLeft r = (FeatureFlagsLeft) obj2;
                return Long.compare(l.sequence, r.sequence);
            }
            case 9:
                // Kinds 9 and 10 order map entries by their Integer keys through
                // CompareUtils.compare; both branches do the same thing.
                return CompareUtils.compare((Integer) ((Map.Entry) obj).getKey(), (Integer) ((Map.Entry) obj2).getKey());
            case 10:
                return CompareUtils.compare((Integer) ((Map.Entry) obj).getKey(), (Integer) ((Map.Entry) obj2).getKey());
            case 11: {
                EventHandler2 e = (EventHandler2) obj;
                EventHandler2 b = (EventHandler2) obj2;
                // Kind 11 compares b against e, so higher priority comes first and equal
                // priorities fall back to keys in reverse order.
                int compareTo = Integer.valueOf(((ClassMetadata) b.entry.value).priority).compareTo(Integer.valueOf(((ClassMetadata) e.entry.value).priority));
                return compareTo == 0 ? b.key.compareTo(e.key) : compareTo;
            }
            case 12:
                return CompareUtils.compare(((OrderedEntry) obj).order, ((OrderedEntry) obj2).order);
            case 13:
                return CompareUtils.compare(((RankedEntry) obj).rank, ((RankedEntry) obj2).rank);
            case 14: {
                View top = (View) obj;
                View top2 = (View) obj2;
                // Kind 14 orders views by top edge, topmost first.
                return top.getTop() - top2.getTop();
            }
            case 15: {
                ScoredEntry scored = (ScoredEntry) obj;
                ScoredEntry scored2 = (ScoredEntry) obj2;
                i = -1;
                // Kind 15 puts higher scores first; equal scores give 0.
                if (scored.score() <= scored2.score()) {
                    if (scored.score() < scored2.score()) {
                        i = 1;
                    } else {
                        i = 0;
                    }
                }
                return i;
            }
            case 16: {
                PositionedEntry positioned = (PositionedEntry) obj;
                PositionedEntry positioned2 = (PositionedEntry) obj2;
                return positioned.position - positioned2.position;
            }
            case 17: {
                // Kind 17 orders by name, then by getVersion for equal names.
                FeatureVersion version = (FeatureVersion) obj2;
                String result = ((FeatureVersion) obj).name;
                String result2 = version.name;
                if (!result.equals(result2)) {
                    return result.compareTo(result2);
                } else {
                    return Long.compare(((FeatureVersion) obj).getVersion(), version.getVersion());
                }
            }
            case 18: {
                // Kind 18 compares same-tag elements as Boolean, String, Long or Double according
                // to StringUtils2.toOrdinal; differing non-zero tags compare by tag difference. A
                // zero tag in a mismatch, or any other ordinal, reaches throw null, which throws
                // NullPointerException.
                int M = MiscUtils.tagType(obj);
                int M2 = MiscUtils.tagType(obj2);
                if (M == M2) {
                    int E = StringUtils2.toOrdinal(M);
                    if (E != 0) {
                        if (E != 1) {
                            if (E != 2) {
                                if (E == 3) {
                                    return ((Double) obj).compareTo((Double) obj2);
                                }
                                throw null;
                            }
                            return ((Long) obj).compareTo((Long) obj2);
                        }
                        return ((String) obj).compareTo((String) obj2);
                    }
                    return ((Boolean) obj).compareTo((Boolean) obj2);
                }
                if (M != 0 && M2 != 0) {
                    return M - M2;
                }
                throw null;
            }
            default:
                // Any other kind, including negative bytes, orders map entries by their String
                // keys.
                return ((String) ((Map.Entry) obj).getKey()).compareTo((String) ((Map.Entry) obj2).getKey());
        }
    }

    public KindComparator(byte kind) {
        this.kind = kind;
    }
}
