/*
 * Plain holder pairing a header resolver with a raw list of items.
 */
package unnamed;

import java.util.ArrayList;

public final class ItemGroup {

    public NamespaceResolver header;

    public ArrayList items;
}
