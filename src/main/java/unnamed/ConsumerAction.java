/*
 * A Consumer that applies its stored string to each OwnedNode it receives: mode 0 adds it as an
 * entry through DomOps, and any other mode removes it.
 */
package unnamed;

import java.util.function.Consumer;

public final class ConsumerAction implements Consumer {
    public final byte mode;
    public final String value;

    public ConsumerAction(String data, byte mode) {
        this.mode = mode;
        this.value = data;
    }

    @Override
    public final void accept(Object obj) {
        final byte mode = this.mode;
        String data = this.value;
        // Any argument that is not an OwnedNode throws ClassCastException here.
        OwnedNode node = (OwnedNode) obj;
        switch (mode) {
            case 0:
                DomOps.addEntry(node, data);
                return;
            default:
                DomOps.removeEntry(node, data);
                return;
        }
    }
}
