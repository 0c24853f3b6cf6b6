package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class SqlSchemaReader {

    public static final String[] DI_CONTAINER_CLASSES = new String[] { "com.itextpdf.forms.util.RegisterDefaultDiContainer", "com.itextpdf.kernel.utils.RegisterDefaultDiContainer", "com.itextpdf.layout.utils.RegisterDefaultDiContainer" };

    /**
     * Expects the statement to yield id, seq, from and to columns. Each row becomes
     * ForeignKeyRef(from, id, seq, to), and the list is sorted by ListUtils.sorted. The statement
     * is stepped to the end but not closed here.
     */
    public static final List readForeignKeys( SqlStatement statement) {
        int idColumn = ChannelLogger.columnIndex(statement, "id");
        int seqColumn = ChannelLogger.columnIndex(statement, "seq");
        int fromColumn = ChannelLogger.columnIndex(statement, "from");
        int toColumn = ChannelLogger.columnIndex(statement, "to");
        ListAccumulator foreignKeys = ListBuilders.create();
        while (statement.step()) {
            foreignKeys.add(new ForeignKeyRef(statement.getText(fromColumn), (int) statement.getLong(idColumn), (int) statement.getLong(seqColumn), statement.getText(toColumn)));
        }
        return ListUtils.sorted(ListBuilders.build(foreignKeys));
    }

    public static final IndexInfo readIndexInfo( SqlConnection connection,  String indexName,  boolean unique) {
        SqlStatement statement = connection.prepare("PRAGMA index_xinfo(`" + indexName + "`)");
        IndexInfo indexInfo;
        try {
            int seqnoColumn = ChannelLogger.columnIndex(statement, "seqno");
            int cidColumn = ChannelLogger.columnIndex(statement, "cid");
            int nameColumn = ChannelLogger.columnIndex(statement, "name");
            int descColumn = ChannelLogger.columnIndex(statement, "desc");
            // If any of the four columns is missing, the result is null and no row is read.
            if (seqnoColumn == -1 || cidColumn == -1 || nameColumn == -1 || descColumn == -1) {
                indexInfo = null;
            } else {
                LinkedHashMap columnNames = new LinkedHashMap();
                LinkedHashMap columnOrders = new LinkedHashMap();
                while (statement.step()) {
                    // negative cid marks a key column that is not a table column
                    if ((int) statement.getLong(cidColumn) >= 0) {
                        // Rows are keyed by seqno in both maps, so a repeated seqno keeps the last
                        // row's name and order.
                        int i = (int) statement.getLong(seqnoColumn);
                        String name = statement.getText(nameColumn);
                        // Any desc value above 0 counts as descending. For example, rows (seqno 0,
                        // cid 3, name a, desc 0) and (seqno 1, cid -1) yield names [a] and orders
                        // [ASC].
                        String order = statement.getLong(descColumn) > 0L ? "DESC" : "ASC";
                        columnNames.put(Integer.valueOf(i), name);
                        columnOrders.put(Integer.valueOf(i), order);
                    }
                }
                // Names and orders are sorted separately with KindComparator variants 9 and 10,
                // and the values are copied out in that sorted order.
                Iterable sortedNames = ListUtils.sortedWith(columnNames.entrySet(), new KindComparator((byte) 9));
                ArrayList names = new ArrayList(ListBuilders.sizeOrDefault(sortedNames, 10));
                for (Map.Entry entry : (Iterable<Map.Entry>) sortedNames) {
                    names.add((String) entry.getValue());
                }
                List columns = ListUtils.toList(names);
                Iterable sortedOrders = ListUtils.sortedWith(columnOrders.entrySet(), new KindComparator((byte) 10));
                ArrayList orders = new ArrayList(ListBuilders.sizeOrDefault(sortedOrders, 10));
                for (Map.Entry entry : (Iterable<Map.Entry>) sortedOrders) {
                    orders.add((String) entry.getValue());
                }
                indexInfo = new IndexInfo(indexName, unique, columns, ListUtils.toList(orders));
            }
        } catch (Throwable e) {
            // The statement is closed on both paths: with the thrown exception before it is
            // rethrown, or with null after success.
            ResourceCloser.closeFinally(statement, e);
            throw e;
        }
        ResourceCloser.closeFinally(statement, null);
        return indexInfo;
    }
}
