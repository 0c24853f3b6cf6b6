package unnamed;

import java.io.Serializable;

/**
 * Server record that JsonMapper/RecordParsers fill and JsonRecords sends back; fields as its callers use them.
 */
public class ChatShop implements Serializable {
    public String name = "";
    public String code = "";
}
