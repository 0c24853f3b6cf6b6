/*
 * Holds one file-change notification entry: the action, the file name and the offset to the next
 * entry. toString leaves out the offset.
 */
package unnamed;

public final class FileNotifyInfo {
    public FileActionType action;
    public String fileName;
    public int nextEntryOffset;


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("FileNotifyInformation");
        sb.append("{action=").append(this.action);
        sb.append(", fileName='").append(this.fileName).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
