/*
 * Keeps HeapNode items in an array-backed binary min-heap ordered by compareTo. Each node stores
 * its own array index, so it can be removed from any position. The size lives in a volatile field
 * read and written through Unsafe at SIZE_OFFSET, while items and node indices are plain fields,
 * and no locking is done here. add appends a node and sifts it up, removeAt moves the last element
 * into the hole and sifts it up or down, and swap keeps node.index in step with the array.
 */
package unnamed;

import java.util.Arrays;

public abstract class BinaryHeap {
    private volatile int _size$volatile;
    public HeapNode[] items;

    public final void add(HeapNode node) {
        // The cast requires every concrete subclass to implement HeapOwner; otherwise add throws
        // ClassCastException before changing anything.
        node.setHeap((HeapOwner) this);
        HeapNode[] arr = this.items;
        if (arr == null) {
            // Capacity starts at 4 and doubles when full, so a fifth add grows 4 slots to 8.
            arr = new HeapNode[4];
            this.items = arr;
        } else if (size() >= arr.length) {
            arr = Arrays.copyOf(arr, size() * 2);
            this.items = arr;
        }
        int i = size();
        // After this line size() is i + 1, and siftUp then works on the new node at index i.
        UnsafeAccess.UNSAFE.putIntVolatile(this, SIZE_OFFSET, i + 1);
        arr[i] = node;
        node.index = i;
        siftUp(i);
    }

    public final int size() {
        return UnsafeAccess.UNSAFE.getIntVolatile(this, SIZE_OFFSET);
    }

    public final HeapNode removeAt(int i) {
        HeapNode[] arr = this.items;
        arr.getClass();
        int i2 = i;
        // Shrinking first makes size() the index of the last element. swap(i2, size()) below
        // therefore moves that element into slot i2, and the removed node ends up at size().
        UnsafeAccess.UNSAFE.putIntVolatile(this, SIZE_OFFSET, size() - 1);
        // Removing the last slot itself skips reordering, because no other element moves.
        if (i2 < size()) {
            // Move the last element into the freed slot, then restore heap order up or down.
            swap(i2, size());
            int parentInd = (i2 - 1) / 2;
            boolean movedUp = false;
            // If the moved element is smaller than its new parent it can only need to go up, so
            // the sift-down loop is skipped.
            if (i2 > 0) {
                Comparable comparable = arr[i2];
                comparable.getClass();
                Comparable comparable2 = arr[parentInd];
                comparable2.getClass();
                if (comparable.compareTo(comparable2) < 0) {
                    swap(i2, parentInd);
                    siftUp(parentInd);
                    movedUp = true;
                }
            }
            while (!movedUp) {
                // The children of slot k are at 2k+1 and 2k+2; for example, slot 1 has children 3
                // and 4.
                int leftInd = (i2 * 2) + 1;
                if (leftInd >= size()) {
                    break;
                }
                HeapNode[] arr2 = this.items;
                arr2.getClass();
                int swapInd = leftInd;
                int rightInd = leftInd + 1;
                if (rightInd < size()) {
                    HeapNode rightVal = arr2[rightInd];
                    rightVal.getClass();
                    HeapNode leftVal = arr2[leftInd];
                    leftVal.getClass();
                    // Picks the smaller child, and on a tie the left child is kept.
                    if (rightVal.compareTo(leftVal) < 0) {
                        swapInd = rightInd;
                    }
                }
                Comparable minVal = arr2[i2];
                minVal.getClass();
                Comparable swapVal = arr2[swapInd];
                swapVal.getClass();
                // Stops once the element is no larger than its smaller child, which restores heap
                // order below it.
                if (minVal.compareTo(swapVal) <= 0) {
                    break;
                }
                swap(i2, swapInd);
                i2 = swapInd;
            }
        }
        Object removed = arr[size()];
        removed.getClass();
        HeapNode v = (HeapNode) removed;
        // The removed node is detached: its owner is cleared, its index is set to -1, and its slot
        // is nulled so the array holds no reference to it.
        v.setHeap(null);
        v.index = -1;
        arr[size()] = null;
        return v;
    }

    public final void siftUp(int i) {
        int cur = i;
        while (cur > 0) {
            HeapNode[] arr = this.items;
            arr.getClass();
            // The parent of slot k is (k-1)/2; for example, slots 3 and 4 both have parent 1.
            int i2 = (cur - 1) / 2;
            Comparable v = arr[i2];
            v.getClass();
            Comparable cv = arr[cur];
            cv.getClass();
            // An equal key stops the climb, so a node never moves past an equal parent.
            if (v.compareTo(cv) <= 0) {
                return;
            }
            swap(cur, i2);
            cur = i2;
        }
    }

    public final void swap(int i, int j) {
        HeapNode[] arr = this.items;
        arr.getClass();
        Object v1 = arr[j];
        v1.getClass();
        Object v2 = arr[i];
        v2.getClass();
        arr[i] = (HeapNode) v1;
        arr[j] = (HeapNode) v2;
        ((HeapNode) v1).index = i;
        ((HeapNode) v2).index = j;
    }

    public static final long SIZE_OFFSET;

    static {
        try {
            // Resolves the field offset once, at class load; any failure is rethrown unchecked out
            // of the static initializer.
            SIZE_OFFSET = UnsafeAccess.UNSAFE.objectFieldOffset(BinaryHeap.class.getDeclaredField("_size$volatile"));
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
