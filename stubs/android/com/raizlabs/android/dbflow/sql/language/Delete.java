// Stand-in for DBFlow (com.raizlabs.android.dbflow): not served by any registry; a small working
// replacement on android.database.sqlite with only the members this project calls.
package com.raizlabs.android.dbflow.sql.language;

/**
 * DELETE of the rows of a table, all of them unless a where clause is added.
 */
public class Delete {

    public <T> From<T> from(Class<T> table) {
        return new From<>("DELETE ", table);
    }
}
