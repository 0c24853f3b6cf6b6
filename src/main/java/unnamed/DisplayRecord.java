/*
 * A serializable display record whose fields are all Strings starting empty rather than null;
 * DisplayLoader fills hardwareId, name, orientation, type and createdAt when it stores a new
 * display.
 */
package unnamed;

import java.io.Serializable;

/**
 * A customer display / signage screen registered to the branch.
 */
public class DisplayRecord implements Serializable {

    public String alias = "";
    public String code = "";
    public String createdAt = "";
    public String description = "";
    public String displayName = "";
    public String displayType = "";
    public String hardwareId = "";
    public String id = "";
    public String key = "";
    public String label = "";
    public String name = "";
    public String orientation = "";
    public String registeredAt = "";
    public String token = "";
    public String tokenTime = "";
    public String type = "";
}
