/*
 * Mutable cursor state that is reused across parses. reset moves it back to a start position,
 * names the current handler node and clears one int array for each tracked slot, reusing earlier
 * objects where possible.
 */
package unnamed;

public final class ParseState {
    public int count;
    public boolean closed;
    public int offset;
    public int length;
    public boolean done;
    public ParseHeader header;
    public int position;
    public HandlerNode current;
    public HandlerNode pending;
    public GrowableIntArray[] slots;
    public int startPosition;

    public ParseState() {
        done = false;
    }

    public final void reset(int pos, int trackCount, String key) {
        // The pending node is created once and then kept; later resets only change its key. After
        // reset, current therefore always points at that same node.
        HandlerNode node = pending;
        if (node == null) {
            node = new HandlerNode((byte) 3);
            node.key = key;
            pending = node;
        } else {
            node.key = key;
        }
        current = node;
        startPosition = pos;
        position = pos;
        setDone(true);
        header = null;
        // The slot array is reallocated only when the count changes. Existing arrays are kept and
        // emptied by setting size to 0, and new ones start with capacity 4.
        if (slots == null || slots.length != trackCount) {
            slots = new GrowableIntArray[trackCount];
        }
        for (int i = 0; i < trackCount; i++) {
            GrowableIntArray slot = slots[i];
            if (slot == null) {
                slot = new GrowableIntArray(0);
                int[] arr = new int[4];
                int[] values = arr;
                slot.values = values;
                slot.size = 0;
                slots[i] = slot;
            } else {
                slot.size = 0;
            }
        }
    }

    public final synchronized void setDone(boolean val) {
        done = val;
    }
}
