package unnamed;

import java.io.Serializable;

/**
 * A size line of a document line.
 */
public class DOCSizes implements Serializable {

    public String branch = "";
    public String company = "";
    public String documentNumber = "";
    public String label = "";
    public String name = "";
}
