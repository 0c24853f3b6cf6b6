package unnamed;

import java.io.Serializable;

/**
 * Server record that JsonMapper/RecordParsers fill and JsonRecords sends back; fields as its callers use them.
 */
public class GLGAccSubMaster implements Serializable {
    public String co = "";
    public int glaccno;
    public int glsubaccno;
    public String description = "";
}
