/*
 * Keeps helpers that write the link fields of a WaiterNode and compare-and-set the waiters,
 * listeners and value fields of an AbstractFutureAdapter. Each compare-and-set locks on the
 * adapter, so the check and the write happen as one step, and it compares by reference (!=), not
 * with equals. The two setters write without any lock.
 */
package unnamed;

public abstract class AtomicHelper {
    /**
     * Works on the signed value: returns true for -64 through 127 and false for -128 through -65.
     * For example, (byte) 0xC3 is -61 and passes, while (byte) 0x80 is -128 and fails.
     */
    public static boolean isLeadByte(byte b) {
        return b > -65;
    }

    public void setNext(WaiterNode waiterNode, WaiterNode next) {
        waiterNode.next = next;
    }

    public void setThread(WaiterNode waiterNode, Thread thread) {
        waiterNode.thread = thread;
    }

    public boolean casWaiter(AbstractFutureAdapter abstractFutureAdapter, WaiterNode expect, WaiterNode update) {
        synchronized (abstractFutureAdapter) {
            if (abstractFutureAdapter.waiters != expect) {
                return false;
            }
            abstractFutureAdapter.waiters = update;
            return true;
        }
    }

    public boolean casListeners(AbstractFutureAdapter abstractFutureAdapter, ListenerNode expect, ListenerNode update) {
        synchronized (abstractFutureAdapter) {
            if (abstractFutureAdapter.listeners != expect) {
                return false;
            }
            abstractFutureAdapter.listeners = update;
            return true;
        }
    }

    public boolean casItem(AbstractFutureAdapter abstractFutureAdapter, Object expect, Object update) {
        synchronized (abstractFutureAdapter) {
            if (abstractFutureAdapter.value != expect) {
                return false;
            }
            abstractFutureAdapter.value = update;
            return true;
        }
    }
}
