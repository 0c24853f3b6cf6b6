package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The helpers that the screens called on SqlUtils and that AppUtils does not hold (the rest of
 * SqlUtils' calls are AppUtils' members and point there): a parameter's option list and the
 * standard rights handed to each user group.
 */
public final class SqlUtils {

    private SqlUtils() {
    }

    /**
     * The choices of a parameter, stored as one text separated by ";" (as the settings screens
     * split them); empty entries are left out, so a blank text gives no choices.
     */
    public static String[] loadOptions(String options) {
        ArrayList<String> list = new ArrayList<>();
        if (options != null) {
            for (String option : options.split(";")) {
                if (!option.trim().isEmpty()) {
                    list.add(option.trim());
                }
            }
        }
        return list.toArray(new String[0]);
    }

    /**
     * Gives the user group the standard rights (the SYS group's rights): each right is stored for
     * the company, branch and group; a right the group already holds is kept as it is.
     */
    public static void applyStandardAccess(HubDatabase database, String company, String branch, String userGroup, List<AccessRight> rights) {
        if (rights == null) {
            return;
        }
        for (AccessRight standard : rights) {
            AccessRight access = new AccessRight();
            access.co = company;
            access.branch = branch;
            access.modCode = standard.modCode;
            access.userCode = "";
            access.userGroup = userGroup;
            access.accessName = standard.accessName;
            access.accessNo = standard.accessNo;
            access.options = standard.options;
            database.saveGroupAccess(access, false);
        }
    }
}
