package unnamed;

import javax.xml.namespace.QName;

public final class QNameInterner
{

    public QName[] table;
    public int size;
    public int mask;
    public int threshold;
    
    public QNameInterner() {
        int capacity;
        for (capacity = 16; capacity < 32; capacity <<= 1){}

        mask = (capacity - 1);

        final float load_factor = 0.7f;

        threshold = (int) (capacity * load_factor);
        table = new QName[capacity];
        size = 0;
    }

    public final QName intern(String namespace, final String localName, final String prefix) {
        if (namespace == null) {
            namespace = "";
        }
        
        int hash;
        hash = (((namespace.hashCode() << 5) + (prefix.hashCode() << 10)) + localName.hashCode());

        int idx = hash & mask;

        while (table[idx] != null) {
            final QName tmp = table[idx];
            if (tmp.getLocalPart().equals(localName)
                 && tmp.getNamespaceURI().equals(namespace)
                 && tmp.getPrefix().equals(prefix)) {
                // Found the value we need
                return tmp;
            }

            idx--;
            idx = idx & mask;
        } 
        
        // At this point, we know we don't have the item in the table.
        // We now need to check the current table size 
        // If the working set is now too large, we rehash

        size++;
        if (size >= threshold) {

            int newcapacity = table.length * 2;

            final QName[] tmptb = new QName[newcapacity];

            final int newmask = (newcapacity - 1);
            
            for (int i = 0; i < table.length; i++) {
                QName item;
                if ((item =  table[i]) != null) {

                    final String uri = item.getNamespaceURI();
                    final String name = item.getLocalPart();
                    
                    int hashVal = (((uri.hashCode() << 5) + (item.getPrefix().hashCode() << 10)) + name.hashCode()) & newmask;
                    while (tmptb[hashVal] != null) {
                        hashVal--;
                        hashVal = hashVal & newmask;
                    }
                    tmptb[hashVal] = item;
                }
            }
            table = tmptb;
            mask = newmask;
            // The slot found above was in the old table; find a free one in the grown table.
            idx = hash & mask;
            while (table[idx] != null) {
                idx--;
                idx = idx & mask;
            }

            final float load_factor = 0.7f;
            threshold = (int) (newcapacity * load_factor);

        }

        // And lastly, add the value.
        // Note, do this even if the set has grown, to avoid
        // rescanning
        table[idx] = new QName(namespace, localName, prefix);

        return table[idx];
    }
}
