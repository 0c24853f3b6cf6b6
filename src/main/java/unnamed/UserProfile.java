package unnamed;

import java.io.Serializable;

public final class UserProfile implements Serializable{

    /**
     * String fields start empty rather than null, and type starts at 0.
     */
    public String firstName="";
    public String lastName="";
    public String email="";
    public String phone="";
    public String address="";
    public String city="";
    public String postalCode="";
    public String country="";

    public int type;
    /** Fields that JsonMapper/RecordParsers fill from the server rows and JsonRecords sends back. */
    public String company = "";
    public String branch = "";
    public String emplno = "";
    public String emplname = "";
    public String defusergroup = "";
    public String idnumber = "";
    public String bioid = "";
    public String status = "";
    /** Fields that JsonMapper/RecordParsers fill from the server rows and JsonRecords sends back. */
    public String name = "";
}
