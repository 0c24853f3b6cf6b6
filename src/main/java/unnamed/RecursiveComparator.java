/*
 * Compares two object graphs three-way and leaves the outcome in result, whose sign gives the
 * order. Every step returns early once result is non-zero, so the first difference found decides.
 * compareObjects handles identity, nulls and non-array Comparables. It passes arrays to
 * compareArrays, which orders them by length and then element by element, calling back into
 * compareObjects for elements of object arrays. A thread-local set of pairs under comparison makes
 * a pair met again during its own comparison count as equal. result must be 0 before a comparison
 * starts.
 */
package unnamed;

import java.util.Set;

public final class RecursiveComparator extends DeepEqualsBase {

    // Pairs being compared on the current thread, so cyclic structures are not walked twice
    public static final ThreadLocal visiting = ThreadLocal.withInitial(new ByteHolderSupplier((byte) 2));
    /**
     * The magnitude can exceed 1; Character.compare('a', 'c') gives -2, so only the sign should be
     * read.
     */
    public int result;

    public final void compareObjects(Object obj1, final Object obj2) {
        // The same reference, including two nulls, means equal and leaves result at 0.
        if (this.result != 0 || obj1 == obj2) {
            return;
        }

        // A null sorts before any non-null value: null against x gives -1, and x against null
        // gives 1.
        if (obj1 == null) {
            this.result = -1;
            return;
        }

        if (obj2 == null) {
            this.result = 1;
            return;
        }

        final ThreadLocal localSet = RecursiveComparator.visiting;
        // A pair already in this thread's set is being compared further up the stack. Returning
        // here treats it as equal, which ends cycles.
        if (DeepEqualsBase.isRegistered(obj1, obj2, (Set) localSet.get())) {
            return;
        }

        // The pair is added before any recursion and removed in finally, so an exception from
        // compareTo or a cast still leaves the set as it was.
        try {
            ((Set) localSet.get()).add(new ComparableEntry(new IdentityKey(obj1), new IdentityKey(obj2)));
            if (obj1.getClass().isArray()) {
                this.compareArrays(obj1, obj2);
                return;
            }
            // Non-array values must implement Comparable, or this cast throws ClassCastException;
            // Integers 3 and 7 give -1.
            this.result = ((Comparable) obj1).compareTo(obj2);
        } finally {
            final Set set = (Set) localSet.get();
            final ComparableEntry comparableEntry = new ComparableEntry(new IdentityKey(obj1), new IdentityKey(obj2));
            set.remove(comparableEntry);
            // Dropping the ThreadLocal when the set empties clears it after the outermost call;
            // the next call gets a new set from the initial supplier.
            if (set.isEmpty()) {
                localSet.remove();
            }
        }
    }

    /**
     * The element type is found by testing obj1 alone, so obj2 must be an array of the same type
     * or its cast throws ClassCastException. For every type, a shorter array orders first whatever
     * its contents: long {9} comes before {1, 2}.
     */
    public final void compareArrays(final Object obj1, final Object obj2) {
        if (obj1 instanceof long[]) {
            final long[] longArray1 = (long[])obj1;
            final long[] longArray2 = (long[])obj2;
            if (this.result == 0 && longArray1 != longArray2) {
                if (longArray1.length != longArray2.length) {
                    int result;
                    if (longArray1.length < longArray2.length) {
                        result = -1;
                    }
                    else {
                        result = 1;
                    }
                    this.result = result;
                }
                else {
                    // With equal lengths, elements are compared in index order until the first
                    // difference. Comparing {1, 5, 0} with {1, 3, 9} gives Long.compare(5, 3) = 1.
                    for (int i = 0; i < longArray1.length && this.result == 0; ++i) {
                        final long left = longArray1[i];
                        final long right = longArray2[i];
                        if (this.result == 0) {
                            this.result = Long.compare(left, right);
                        }
                    }
                }
            }
            return;
        }
        if (obj1 instanceof int[]) {
            final int[] intArray1 = (int[])obj1;
            final int[] intArray2 = (int[])obj2;
            if (this.result == 0 && intArray1 != intArray2) {
                if (intArray1.length != intArray2.length) {
                    int result;
                    if (intArray1.length < intArray2.length) {
                        result = -1;
                    }
                    else {
                        result = 1;
                    }
                    this.result = result;
                }
                else {
                    for (int j = 0; j < intArray1.length && this.result == 0; ++j) {
                        final int left = intArray1[j];
                        final int right = intArray2[j];
                        if (this.result == 0) {
                            this.result = Integer.compare(left, right);
                        }
                    }
                }
            }
            return;
        }
        if (obj1 instanceof short[]) {
            final short[] shortArray1 = (short[])obj1;
            final short[] shortArray2 = (short[])obj2;
            if (this.result == 0 && shortArray1 != shortArray2) {
                if (shortArray1.length != shortArray2.length) {
                    int result;
                    if (shortArray1.length < shortArray2.length) {
                        result = -1;
                    }
                    else {
                        result = 1;
                    }
                    this.result = result;
                }
                else {
                    for (int k = 0; k < shortArray1.length && this.result == 0; ++k) {
                        final short left = shortArray1[k];
                        final short right = shortArray2[k];
                        if (this.result == 0) {
                            // Short.compare returns the difference of the two values, so 10 and 3
                            // give 7.
                            this.result = Short.compare(left, right);
                        }
                    }
                }
            }
            return;
        }
        if (obj1 instanceof char[]) {
            final char[] charArray1 = (char[])obj1;
            final char[] charArray2 = (char[])obj2;
            if (this.result == 0 && charArray1 != charArray2) {
                if (charArray1.length != charArray2.length) {
                    int result;
                    if (charArray1.length < charArray2.length) {
                        result = -1;
                    }
                    else {
                        result = 1;
                    }
                    this.result = result;
                }
                else {
                    for (int l = 0; l < charArray1.length && this.result == 0; ++l) {
                        final char left = charArray1[l];
                        final char right = charArray2[l];
                        if (this.result == 0) {
                            // Character.compare likewise returns the difference of the two char
                            // values.
                            this.result = Character.compare(left, right);
                        }
                    }
                }
            }
            return;
        }
        if (obj1 instanceof byte[]) {
            final byte[] byteArray1 = (byte[])obj1;
            final byte[] byteArray2 = (byte[])obj2;
            if (this.result == 0 && byteArray1 != byteArray2) {
                if (byteArray1.length != byteArray2.length) {
                    int result;
                    if (byteArray1.length < byteArray2.length) {
                        result = -1;
                    }
                    else {
                        result = 1;
                    }
                    this.result = result;
                }
                else {
                    for (int i = 0; i < byteArray1.length && this.result == 0; ++i) {
                        final byte left = byteArray1[i];
                        final byte right = byteArray2[i];
                        if (this.result == 0) {
                            // Byte.compare works on signed values and returns their difference, so
                            // -1 and 1 give -2.
                            this.result = Byte.compare(left, right);
                        }
                    }
                }
            }
            return;
        }
        if (obj1 instanceof double[]) {
            final double[] doubleArray1 = (double[])obj1;
            final double[] doubleArray2 = (double[])obj2;
            if (this.result == 0 && doubleArray1 != doubleArray2) {
                if (doubleArray1.length != doubleArray2.length) {
                    int result;
                    if (doubleArray1.length < doubleArray2.length) {
                        result = -1;
                    }
                    else {
                        result = 1;
                    }
                    this.result = result;
                }
                else {
                    for (int i = 0; i < doubleArray1.length && this.result == 0; ++i) {
                        final double left = doubleArray1[i];
                        final double right = doubleArray2[i];
                        if (this.result == 0) {
                            // Double.compare puts NaN above every other value and equal to itself,
                            // and -0.0 below 0.0, unlike the == and < operators.
                            this.result = Double.compare(left, right);
                        }
                    }
                }
            }
            return;
        }
        if (obj1 instanceof float[]) {
            final float[] floatArray1 = (float[])obj1;
            final float[] floatArray2 = (float[])obj2;
            if (this.result == 0 && floatArray1 != floatArray2) {
                if (floatArray1.length != floatArray2.length) {
                    int result;
                    if (floatArray1.length < floatArray2.length) {
                        result = -1;
                    }
                    else {
                        result = 1;
                    }
                    this.result = result;
                }
                else {
                    for (int i = 0; i < floatArray1.length && this.result == 0; ++i) {
                        final float left = floatArray1[i];
                        final float right = floatArray2[i];
                        if (this.result == 0) {
                            // Float.compare uses the same NaN and signed-zero ordering as
                            // Double.compare.
                            this.result = Float.compare(left, right);
                        }
                    }
                }
            }
            return;
        }
        if (obj1 instanceof boolean[]) {
            final boolean[] booleanArray1 = (boolean[])obj1;
            final boolean[] booleanArray2 = (boolean[])obj2;
            if (this.result == 0 && booleanArray1 != booleanArray2) {
                if (booleanArray1.length != booleanArray2.length) {
                    int result;
                    if (booleanArray1.length < booleanArray2.length) {
                        result = -1;
                    }
                    else {
                        result = 1;
                    }
                    this.result = result;
                }
                else {
                    for (int i = 0; i < booleanArray1.length && this.result == 0; ++i) {
                        final boolean left = booleanArray1[i];
                        final boolean right = booleanArray2[i];
                        // false orders before true: at the first differing position, result
                        // becomes 1 if the left value is true, else -1.
                        if (this.result == 0 && left != right) {
                            this.result = (left ? 1 : -1);
                        }
                    }
                }
            }
            return;
        }
        // Any other array is cast to Object[], which covers arrays of objects and arrays of
        // arrays.
        final Object[] array1 = (Object[])obj1;
        final Object[] array2 = (Object[])obj2;
        if (this.result == 0 && array1 != array2) {
            if (array1.length != array2.length) {
                int result;
                if (array1.length < array2.length) {
                    result = -1;
                }
                else {
                    result = 1;
                }
                this.result = result;
            }
            else {
                for (int i = 0; i < array1.length && this.result == 0; ++i) {
                    // Each element pair goes through compareObjects, so null ordering, nested
                    // arrays and the cycle check apply at every depth.
                    this.compareObjects(array1[i], array2[i]);
                }
            }
        }
    }
}
