/*
 * Identity rests on code alone: two records with the same code are equal and share a hash bucket
 * in sets and maps, however their other fields differ.
 */
package unnamed;

import java.io.Serializable;

/**
 * A module of the system, or a code and description choice in a module list.
 */
public class ModuleRecord implements Serializable {

    public int accessNo;
    public String c = "";
    public String category = "";
    public String code = "";
    public String description = "";
    public String display = "";
    public String exeName = "";
    public String H = "";
    public String monthEnd = "";
    public String name = "";
    public int paramNo;
    public String reference = "";
    public String remarks = "";
    public String swop = "";

    public ModuleRecord() {
    }

    public ModuleRecord(int accessNo) {
        this.accessNo = accessNo;
    }

    public ModuleRecord(String code, String description) {
        this.code = code;
        this.description = description;
    }

    @Override
    public boolean equals(Object other) {
        // Both this and hashCode need a non-null code; its default is the empty string, so records
        // made without a code are all equal.
        return other instanceof ModuleRecord && code.equals(((ModuleRecord) other).code);
    }

    @Override
    public int hashCode() {
        return code.hashCode();
    }
}
