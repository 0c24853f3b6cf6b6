package unnamed;

import java.io.Serializable;

/**
 * A technician on a job team (SVMJobTeam row): RecordParsers.parseJobTechnician fills it,
 * JsonRecords.jobTechToJson and CloudApi.saveJobTeam send it.
 */
public class JobTeam implements Serializable {

    public String branchCode = "";
    public String companyCode = "";
    public String createdAt = "";
    public String description = "";
    public String dtoDate = "";
    public String dtoMacId = "";
    public String dtoTime = "";
    public String dtoUser = "";
    public String email = "";
    public String id = "";
    public long jobNo;
    public String phone = "";
    public int recId;
    public long serverRecId;
    public String teamLeader = "";
    public String teamMember = "";
    public String teamRole = "";
    public String techCode = "";
    public String techName = "";
}
