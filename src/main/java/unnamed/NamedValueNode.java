/*
 * Node in a chain of read contexts that holds the current field name and value. Each node links to
 * its parent and to an owner that checks field names for duplicates.
 */
package unnamed;

import java.io.Closeable;

public final class NamedValueNode extends ReadContextBase {
    public int depth;
    public int column;
    public final ServiceHub owner;
    public final NamedValueNode parentNode;
    public NamedValueNode sibling;
    public String name;
    public Object value;

    @Override
    public final String getCurrentName() {
        return this.name;
    }

    @Override
    public final Object getCurrentValue() {
        return this.value;
    }

    @Override
    public final ReadContextBase getParent() {
        return this.parentNode;
    }

    @Override
    public final void setCurrentValue(Object obj) {
        this.value = obj;
    }

    public NamedValueNode(NamedValueNode namedValueNode, int count, ServiceHub owner, int type, int depth, int column) {
        this.parentNode = namedValueNode;
        this.owner = owner;
        this.type = (byte) type;
        this.depth = depth;
        this.column = column;
        // index starts at -1, so the first tryAdvance moves it to 0.
        this.index = -1;
        this.count = count;
    }

    /**
     * Advances index and returns true only for a nonzero type past the first entry. From -1, the
     * first call gives index 0 and false, and the second gives index 1 and true.
     */
    public final boolean tryAdvance() {
        int i = this.index + 1;
        this.index = i;
        return this.type != 0 && i > 0;
    }

    public final void setFieldName(String str) throws DetailedException {
        // The name is stored before the duplicate check, so it stays set even when the exception
        // is thrown. A null owner skips the check.
        this.name = str;
        ServiceHub owner = this.owner;
        if (owner == null) {
            return;
        }
        if (owner.checkDuplicate(str)) {
            Closeable source = (Closeable) owner.head;
            throw new DetailedException(source instanceof JsonParser2 ? (JsonParser2) source : null,
                    PrinterUtils.concat3("Duplicate field '", str, "'"), (byte) 1);
        }
    }
}
