package unnamed;

import java.io.Serializable;

/**
 * A chat message or chat contact shown by the live chat screens.
 */
public class SortKey implements Serializable {

    public String cell = "";
    public String company = "";
    public String department = "";
    public String firstName = "";
    public String homePhone = "";
    public long id;
    public String jobTitle = "";
    public String lastName = "";
    public String middleName = "";
    public String mobilePhone = "";
    public String nickname = "";
    public String officePhone = "";
    public String personalEmail = "";
    public int position;
    public String prefix = "";
    public int priority;
    public boolean selected;
    public String sender = "";
    public String suffix = "";
    public String ticket = "";
    public long timestamp;
    public String workEmail = "";

    /**
     * A message read from the server is the same message as another with its row id (the chat
     * lists skip or replace it: LiveChatReceiver, MessageAdapter.upsertMessage); one not yet stored
     * (id 0, sent from here) is only itself.
     */
    @Override
    public boolean equals(Object other) {
        return this == other || (other instanceof SortKey && id != 0 && id == ((SortKey) other).id);
    }

    @Override
    public int hashCode() {
        return id != 0 ? Long.hashCode(id) : System.identityHashCode(this);
    }
}
