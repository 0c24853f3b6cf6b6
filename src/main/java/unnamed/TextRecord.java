/*
 * Serializable holder of five string fields, each starting empty rather than null.
 */
package unnamed;

import java.io.Serializable;

public final class TextRecord implements Serializable {
    public String code = "";
    public String coCode = "";
    public String branchCode = "";
    public String number = "";
    public String label = "";
}
