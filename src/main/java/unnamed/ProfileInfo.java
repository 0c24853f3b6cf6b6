/*
 * Serializable, cloneable record of string fields that all start as empty strings. Equality and
 * hash code use only name, type, code, label, key and value, so records that differ only in other
 * fields are equal.
 */
package unnamed;

import java.io.Serializable;
import java.util.Objects;

public final class ProfileInfo implements Serializable, Cloneable {

  public String code;
  public String description;
  public String extra;
  public String host;
  public String key;
  public String label;
  public String name;
  public String path;
  public String secret;
  public String token;
  public String type;
  public String value;

  public ProfileInfo() {
    name = "";
    type = "";
    code = "";
    label = "";
    description = "";
    extra = "";
    key = "";
    value = "";
    host = "";
    token = "";
    secret = "";
    path = "";
  }

  @Override
  public final Object clone() {
    try {
      return super.clone();
    } catch (CloneNotSupportedException e) {
      ApkUpdateErrorConsumer.throwAssertionError();
      return null;
    }
  }

  @Override
  public final boolean equals(Object o) {
    // code, label, key and value are compared by calling equals on this object's fields, so those
    // four must stay non-null; name and type go through Objects.equals and may be null.
    return (o != null) && Objects
        .equals(getClass(), o.getClass()) && Objects
        .equals(name, ((ProfileInfo) o).name) && Objects
        .equals(type, ((ProfileInfo) o).type)
        && code.equals(((ProfileInfo) o).code)
        && label.equals(((ProfileInfo) o).label)
        && key.equals(((ProfileInfo) o).key)
        && value.equals(((ProfileInfo) o).value);


  }

  @Override
  public final int hashCode() {
    // Hashes the same six fields equals compares, so equal records get equal hash codes.
    return Objects.hash(name, type, code, label, key, value);
  }
    /** Fields that JsonMapper/RecordParsers fill from the server rows and JsonRecords sends back. */
    public String company = "";
    public String branch = "";
    public String txtp = "";
    public String docno = "";
    public String account = "";
    public String sourceBranch = "";
    public String impTxType = "";
    public String impdocno = "";
    public String impAccount = "";
    public String impTillNo = "";
    public String impDocDate = "";
    public String impdoctype = "";
}
