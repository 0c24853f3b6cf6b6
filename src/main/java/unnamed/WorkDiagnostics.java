/*
 * Builds a tab-separated diagnostic table of work specs, one row each with id, worker class, job
 * id, state, unique names and tags. Each row runs three lookups, each through
 * DatabaseUtils.performInTransaction on its DAO's database.
 */
package unnamed;

import java.util.List;

public abstract class WorkDiagnostics {
    public static final String TAG = Log2.tagWithPrefix("DiagnosticsWrkr");

    public static final String describeWorkInfos(WorkNameDao workNameDao, WorkTagDao workTagDao, SystemIdInfoDao systemIdInfoDao, List workSpecs) {
        StringBuilder builder = new StringBuilder("\n Id \t Class Name\t Job Id\t State\t Unique Name\t Tags\t");

        for (WorkSpec workSpec : (List<WorkSpec>) workSpecs) {
            WorkGenerationalId generationalId = WorkSpecs.generationalId(workSpec);
            String id = workSpec.id;
            // These getClass calls fail with NullPointerException on a null DAO or id before any
            // query runs.
            systemIdInfoDao.getClass();
            String specId = generationalId.workSpecId;
            int generation = generationalId.generation;
            specId.getClass();
            // The job id is looked up by spec id plus generation; when no row is found, jobId is
            // null and the row prints "null".
            SystemIdInfo systemIdInfo = (SystemIdInfo) DatabaseUtils.performInTransaction(systemIdInfoDao.database, true, false, new SystemIdInfoQuery(specId, generation, (byte) 0));
            Integer jobId = systemIdInfo != null ? Integer.valueOf(systemIdInfo.systemId) : null;

            workNameDao.getClass();
            id.getClass();
            // Unique names are joined with ","; an empty list gives an empty column.
            String names = ListUtils.joinToString((List) DatabaseUtils.performInTransaction(workNameDao.database, true, false, new WorkSpecActionTask(id, (byte) 7)), ",", null, null, null, 62);
            workTagDao.getClass();
            String tags = ListUtils.joinToString((List) DatabaseUtils.performInTransaction(workTagDao.database, true, false, new WorkSpecActionTask(id, (byte) 21)), ",", null, null, null, 62);
            String workerClassName = workSpec.workerClassName;
            String state = workSpec.state.name();
            // Row order follows the list order, and each row begins with a newline after the
            // header line.
            builder.append(StringBuilderUtils.builderOf("\n", id, "\t ", workerClassName, "\t ").append(jobId).append("\t ").append(state).append("\t ")
                    .append(names).append("\t ").append(tags).append("\t").toString());
        }

        return builder.toString();
    }
}
