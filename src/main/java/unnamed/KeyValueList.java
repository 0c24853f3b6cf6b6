/*
 * Collects entries as "key=value" strings; the list of entries is printed by toString only when
 * kind is 1.
 */
package unnamed;

import java.util.ArrayList;

public final class KeyValueList
{
    public final ArrayList entries;
    public final byte kind;
    
	public KeyValueList(byte kind0) {
		kind = kind0;
        // Both branches create the same empty list, so kind only affects toString.
        switch(kind0) {
            case 1:
                entries = new ArrayList();
                break;
            default:
                this.entries = new ArrayList();
        }
    }

    public void add(final String s, final Object o) {
        // add("a", 1) stores "a=1"; a null value is stored as "a=null".
        this.entries.add(s + "=" + o);
    }

    @Override
    public String toString() {
        switch (this.kind) {
            // Any kind other than 1 returns Object's default class-and-hash string.
            default: {
                return super.toString();
            }
            case 1:
                return this.entries.toString();
        }
    }
}
