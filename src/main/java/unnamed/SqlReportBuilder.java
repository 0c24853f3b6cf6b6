/*
 * Turns a report template into one SQL string in a single static call. A non-blank raw query is
 * returned as it is; otherwise the clauses are appended to one builder in SQL's fixed order. Joins
 * and filters are parsed from JSON text inside one try, so a malformed array or a missing required
 * key comes out as an IllegalArgumentException carrying the cause.
 */
package unnamed;

import android.database.DatabaseUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds the SELECT of a report template (BackgroundJob kind 22): the template's raw query when it
 * has one, else its columns from the base table (alias T0), its joins ({type, table, table_prefix,
 * on}), filters ({field, type, value}; the value is escaped as an SQL string), group-by, order-by
 * and row limit.
 */
public final class SqlReportBuilder {
    private SqlReportBuilder() {
    }

    public static String build(ReportTemplate template) {
        // Every text field is trimmed before use, so none may be null. A raw query also skips the
        // limit and every other clause.
        if (!template.rawQuery.trim().isEmpty()) {
            return template.rawQuery;
        }
        StringBuilder sql = new StringBuilder("SELECT ");
        sql.append(template.columns.trim().isEmpty() ? "T0.*" : template.columns);
        sql.append(" FROM ").append(template.baseTable).append(" T0");
        try {
            if (!template.joins.trim().isEmpty()) {
                JSONArray joins = new JSONArray(template.joins);
                for (int i = 0; i < joins.length(); i++) {
                    JSONObject join = joins.getJSONObject(i);
                    String alias = join.optString("table_prefix", "");
                    if (alias.isEmpty()) {
                        // A join without an alias takes T plus its 1-based position, so the third
                        // join becomes T3; T0 stays the base table.
                        alias = "T" + (i + 1);
                    }
                    // The join type defaults to LEFT, while a missing table key throws from
                    // getString.
                    sql.append(' ').append(join.optString("type", "LEFT")).append(" JOIN ")
                            .append(join.getString("table")).append(' ').append(alias);
                    String on = join.optString("on", "");
                    if (!on.isEmpty()) {
                        sql.append(" ON ").append(on);
                    }
                }
            }
            if (!template.filters.trim().isEmpty()) {
                JSONArray filters = new JSONArray(template.filters);
                for (int i = 0; i < filters.length(); i++) {
                    JSONObject filter = filters.getJSONObject(i);
                    // The first filter opens WHERE and later ones join with AND. For example,
                    // field "QTY", type ">" and value "5" append " WHERE QTY > '5'". With no type
                    // the operator is "=", and with no value the field is compared with ''.
                    sql.append(i == 0 ? " WHERE " : " AND ").append(filter.getString("field")).append(' ')
                            .append(filter.optString("type", "=")).append(' ')
                            .append(DatabaseUtils.sqlEscapeString(filter.optString("value", "")));
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Invalid report joins or filters: " + e.getMessage(), e);
        }
        if (!template.groupBy.trim().isEmpty()) {
            sql.append(" GROUP BY ").append(template.groupBy);
        }
        if (!template.orderBy.trim().isEmpty()) {
            sql.append(" ORDER BY ").append(template.orderBy);
        }
        // A zero or negative limit adds no LIMIT.
        if (template.limits > 0) {
            sql.append(" LIMIT ").append(template.limits);
        }
        return sql.toString();
    }
}
