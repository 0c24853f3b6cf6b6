/*
 * When buffer reports no entries, onClose nulls the first count slots of its element array, resets
 * count to zero and clears frozen, so the holder's map can be filled again.
 */
package unnamed;

public class ObjectBufferHolder extends ResourceHolder2 {
    public static final CodecFactory DEFAULT_INSTANCE = new CodecFactory((byte) 2);
    public final ArrayMap2 buffer = new ArrayMap2(0);

    @Override
    public final void onClose() {
        ArrayMap2 keys = buffer;
        if (keys.size() > 0) {
            keys.get(0);
            ClassHelper.throwClassCast();
            return;
        }
        int count = keys.count;
        Object[] elements = keys.elements;
        for (int i = 0; i < count; i++) {
            elements[i] = null;
        }
        keys.count = 0;
        keys.frozen = false;
    }
}
