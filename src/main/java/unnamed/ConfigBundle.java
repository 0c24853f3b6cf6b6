/*
 * Groups a Format, a Representation, a string key, an items list and four further lists in final
 * fields.
 */
package unnamed;

import java.util.ArrayList;

public final class ConfigBundle {
    public final ImmutableList2 items;
    public final Format config;
    public final String key;
    public final ArrayList requests;
    public final Representation scheme;
    public final ArrayList responses;
    public final ArrayList errors;
    public final ArrayList warnings;

    /**
     * Parameter order differs from field order: arrayList fills items and str fills key, which
     * comes after scheme.
     */
    public ConfigBundle(Format config, ArrayList arrayList, Representation scheme, String str, ArrayList arrayList2, ArrayList arrayList3, ArrayList arrayList4, ArrayList arrayList5) {
        this.config = config;
        this.items = ImmutableList2.copyOf(arrayList);
        this.scheme = scheme;
        this.key = str;
        // These four lists are stored as passed, so the caller's later changes to them show here.
        this.requests = arrayList2;
        this.responses = arrayList3;
        this.errors = arrayList4;
        this.warnings = arrayList5;
    }
}
