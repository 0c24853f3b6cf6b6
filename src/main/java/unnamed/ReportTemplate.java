/*
 * Serializable record of public, mutable fields: nearly all are strings starting as "", and two
 * ints start at 0. Identity rests only on id, title and url, because equals and hashCode both use
 * exactly these three. Templates that differ in any other field still count as one in sets and as
 * one map key.
 */
package unnamed;

import java.io.Serializable;
import java.util.Objects;

public final class ReportTemplate implements Serializable {
    public String author = "";
    public String body = "";
    public String category = "";
    public String contact = "";
    public String date = "";
    public String email = "";
    public String extra1 = "";
    public String extra10 = "";
    public String extra11 = "";
    public String extra12 = "";
    public String extra13 = "";
    public String extra14 = "";
    public String extra15 = "";
    public String extra2 = "";
    public String extra3 = "";
    public String extra4 = "";
    public String extra5 = "";
    public String extra6 = "";
    public String extra7 = "";
    public String extra8 = "";
    public String extra9 = "";
    public String id = "";
    public String imageUrl = "";
    public String location = "";
    public String phone = "";
    public int priority;
    public String source = "";
    public String summary = "";
    public String tags = "";
    public String thumbnailUrl = "";
    public String title = "";
    public String url = "";
    public String videoUrl = "";
    public String website = "";

    public ReportTemplate() {
    }

    /**
     * Sets only id, title, url and source; every other field keeps its empty default.
     */
    public ReportTemplate(String str, String str2, String str3, String str4) {
        this.id = str;
        this.title = str2;
        this.url = str3;
        this.source = str4;
    }

    @Override
    public final boolean equals(Object obj) {
        // Requires exactly this class, so null or any other type gives false. There is no
        // same-reference shortcut, but an object still equals itself because its three fields
        // compare equal.
        if (obj == null || ReportTemplate.class != obj.getClass()) {
            return false;
        }
        ReportTemplate reportTemplate = (ReportTemplate) obj;
        // Two templates with id "7" and the same title and url are equal even if their source or
        // body differ.
        if (Objects.equals(this.id, reportTemplate.id) && Objects.equals(this.title, reportTemplate.title) && Objects.equals(this.url, reportTemplate.url)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes the same three fields that equals compares, so equal templates always hash alike.
        // Changing one of them while the template is in a HashSet or is a HashMap key leaves the
        // entry filed under the old hash.
        return Objects.hash(this.id, this.title, this.url);
    }
    /** Fields that JsonMapper/RecordParsers fill from the server rows and JsonRecords sends back. */
    public String company = "";
    public String branch = "";
    public String database = "";
    public String databaseSecondFile = "";
    public String platform = "";
    public String style = "";
    public String code = "";
    public String name = "";
    public String description = "";
    public String baseTable = "";
    public String columns = "";
    public String joins = "";
    public String filters = "";
    public String groupBy = "";
    public String orderBy = "";
    public String dtoDate = "";
    public String dtoTime = "";
    public String dtoUser = "";
    public String isSystem = "";
    public String param1 = "";
    public String param2 = "";
    public String param3 = "";
    public String param4 = "";
    public String param5 = "";
    public String labelParam1 = "";
    public String labelParam2 = "";
    public String labelParam3 = "";
    public String labelParam4 = "";
    public String labelParam5 = "";
    public String groupByFilters = "";
    public String buildType = "";
    public String rawQuery = "";
    /**
     * Starts at 0 like priority, because int fields have no empty-string default.
     */
    public int limits;
    /** The auto report's type (CloudApi.saveAutoReport's report type; "REPORT_TYPE"). */
    public String reportType = "";
}
