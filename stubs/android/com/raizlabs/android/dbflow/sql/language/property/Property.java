// Stand-in for DBFlow (com.raizlabs.android.dbflow): not served by any registry; a small working
// replacement on android.database.sqlite with only the members this project calls.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Operator;

/**
 * A typed column of a model's table. Each comparison gives an Operator whose value is bound as
 * a '?' parameter.
 */
public class Property<T> implements IProperty {

    private final String name;

    /**
     * The table class is not needed: every query here reads a single table.
     */
    public Property(Class<?> table, String columnName) {
        name = QueryBuilder.quoteIfNeeded(columnName);
    }

    @Override
    public String getQuery() {
        return name;
    }

    public Operator<T> eq(T value) {
        return new Operator<>(name, "=", value);
    }

    public Operator<T> is(T value) {
        return eq(value);
    }

    public Operator<T> like(String value) {
        return new Operator<>(name, " LIKE ", value);
    }

    public Operator<T> lessThan(T value) {
        return new Operator<>(name, "<", value);
    }
}
