// Stand-in for DBFlow (com.raizlabs.android.dbflow): not served by any registry; a small working
// replacement on android.database.sqlite with only the members this project calls.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

/**
 * A query on one table being built and run. Condition values go to SQLite as bound parameters.
 */
public class Where<T> {

    /**
     * Collects AND-joined conditions, an ORDER BY and a limit for one table, and build turns them
     * into SQL with bound arguments each time a query or delete runs. Building SQL asks the
     * FlowManager adapter for the table name, which in this stub creates the table on first use;
     * DBFlow instead creates every table when the database is first made.
     */
    private final String statement;
    private final Class<T> table;
    private final OperatorGroup conditions = OperatorGroup.clause();
    private final StringBuilder orderBy = new StringBuilder();
    private int limit = -1;

    Where(String statement, Class<T> table) {
        this.statement = statement;
        this.table = table;
    }

    public Where<T> where(SQLOperator operator) {
        return and(operator);
    }

    public Where<T> and(SQLOperator operator) {
        conditions.and(operator);
        return this;
    }

    public Where<T> orderBy(IProperty property, boolean ascending) {
        orderBy.append(orderBy.length() > 0 ? "," : " ORDER BY ")
                .append(property.getQuery()).append(ascending ? " ASC" : " DESC");
        return this;
    }

    public Where<T> limit(int count) {
        limit = count;
        return this;
    }

    /**
     * The rows as a cursor; the caller closes it.
     */
    public FlowCursor query() {
        List<Object> args = new ArrayList<>();
        String sql = build(statement, args, true);
        return FlowManager.getWritableDatabaseForTable(table).rawQuery(sql, args.toArray());
    }

    public List<T> queryList() {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
        List<T> list = new ArrayList<>();
        FlowCursor cursor = query();
        try {
            while (cursor.moveToNext()) {
                list.add(adapter.loadFromCursor(cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * The first row, or null when there is none.
     */
    public T querySingle() {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
        FlowCursor cursor = query();
        try {
            return cursor.moveToFirst() ? adapter.loadFromCursor(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Number of rows matching the conditions (ordering and limit are ignored).
     */
    public long count() {
        return count(FlowManager.getWritableDatabaseForTable(table));
    }

    public long count(DatabaseWrapper wrapper) {
        List<Object> args = new ArrayList<>();
        String sql = build("SELECT COUNT(*) ", args, false);
        FlowCursor cursor = wrapper.rawQuery(sql, args.toArray());
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public boolean hasData(DatabaseWrapper wrapper) {
        return count(wrapper) > 0;
    }

    /**
     * Runs a DELETE and returns the number of rows removed.
     */
    public long executeUpdateDelete() {
        List<Object> args = new ArrayList<>();
        String sql = build(statement, args, true);
        DatabaseStatement compiled = FlowManager.getWritableDatabaseForTable(table).compileStatement(sql);
        try {
            compiled.bindArgs(args.toArray());
            return compiled.executeUpdateDelete();
        } finally {
            compiled.close();
        }
    }

    private String build(String head, List<Object> args, boolean withOrderAndLimit) {
        StringBuilder sql = new StringBuilder(head).append("FROM ")
                .append(FlowManager.getModelAdapter(table).getTableName());
        if (!conditions.isEmpty()) {
            sql.append(" WHERE ");
            conditions.appendItems(sql, args);
        }
        if (withOrderAndLimit) {
            sql.append(orderBy);
            if (limit >= 0) {
                sql.append(" LIMIT ").append(limit);
            }
        }
        return sql.toString();
    }
}
