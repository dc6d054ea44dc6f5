// Stand-in for DBFlow (com.raizlabs.android.dbflow): not served by any registry; a small working
// replacement on android.database.sqlite with only the members this project calls.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/**
 * One comparison "column op ?"; the value is bound, never written into the SQL. A null value is
 * bound as NULL, so "=" with null matches no row, as in SQL.
 */
public class Operator<T> implements SQLOperator {

    private final String column;
    private final String operation;
    private final Object value;

    public Operator(String column, String operation, Object value) {
        this.column = column;
        this.operation = operation;
        this.value = value;
    }

    @Override
    public void appendConditionToQuery(StringBuilder sql, List<Object> args) {
        sql.append(column).append(operation).append('?');
        args.add(value);
    }
}
