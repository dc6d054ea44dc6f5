// Stand-in for DBFlow (com.raizlabs.android.dbflow): not served by any registry; a small working
// replacement on android.database.sqlite with only the members this project calls.
package com.raizlabs.android.dbflow.sql.language;

/**
 * "SELECT ... FROM table" or "DELETE FROM table"; conditions, ordering and the query methods
 * come from Where, so they can be called with or without a where clause.
 */
public class From<T> extends Where<T> {

    From(String statement, Class<T> table) {
        super(statement, table);
    }
}
