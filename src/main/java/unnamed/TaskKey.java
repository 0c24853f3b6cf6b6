/*
 * Serializable task key whose identity is companyCode plus taskId; every other field is carried
 * but ignored by equals and hashCode.
 */
package unnamed;

import java.io.Serializable;
import java.util.Objects;

public final class TaskKey implements Serializable {
    public String companyCode, region, branch, siteCode, startDate, endDate, taskId;
    public int jobId, lineNumber, quantity;


    @Override
    public final boolean equals(Object obj) {
        // companyCode may be null on either side, but taskId is called directly, so this key's
        // taskId must be non-null or equals throws.
        return (
                (obj != null)
                        && (TaskKey.class == obj.getClass())
                        && (Objects.equals(companyCode, ((TaskKey) obj).companyCode))
                        && taskId.equals(((TaskKey) obj).taskId));
    }

    @Override
    public final int hashCode() {
        // Uses the same two fields as equals, so equal keys hash alike.
        return Objects.hash(companyCode, taskId);
    }
}
