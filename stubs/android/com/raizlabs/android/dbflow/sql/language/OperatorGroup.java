// Stand-in for DBFlow (com.raizlabs.android.dbflow): not served by any registry; a small working
// replacement on android.database.sqlite with only the members this project calls.
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

/**
 * Conditions joined with AND, written in parentheses when used as one condition.
 */
public class OperatorGroup implements SQLOperator {

    private final List<SQLOperator> operators = new ArrayList<>();

    public static OperatorGroup clause() {
        return new OperatorGroup();
    }

    public OperatorGroup and(SQLOperator operator) {
        operators.add(operator);
        return this;
    }

    boolean isEmpty() {
        return operators.isEmpty();
    }

    @Override
    public void appendConditionToQuery(StringBuilder sql, List<Object> args) {
        sql.append('(');
        appendItems(sql, args);
        sql.append(')');
    }

    /**
     * The conditions without the surrounding parentheses.
     */
    void appendItems(StringBuilder sql, List<Object> args) {
        for (int i = 0; i < operators.size(); i++) {
            if (i > 0) {
                sql.append(" AND ");
            }
            operators.get(i).appendConditionToQuery(sql, args);
        }
    }
}
