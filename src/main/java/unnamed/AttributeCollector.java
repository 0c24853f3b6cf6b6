/*
 * Collects attributes into an insertion-ordered map keyed by the second argument of addAttribute.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class AttributeCollector extends AttributeBase {
    public LinkedHashMap attributes = new LinkedHashMap();

    public AttributeCollector(DocumentFragmentImpl documentFragmentImpl, KeySet keySet) {
        super(documentFragmentImpl, keySet);
    }

    @Override // unnamed.AttributeBase
    public final void addAttribute(String str, String str2, boolean z) {
        // When z is true the stored value is empty; a repeated key replaces its value but keeps
        // its first position.
        this.attributes.put(str2, z ? "" : str);
    }
}
