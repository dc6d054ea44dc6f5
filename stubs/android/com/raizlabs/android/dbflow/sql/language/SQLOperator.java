// Stand-in for DBFlow (com.raizlabs.android.dbflow): not served by any registry; a small working
// replacement on android.database.sqlite with only the members this project calls.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/**
 * A condition that writes itself into a WHERE clause, adding its values to args in the order
 * of its '?' placeholders.
 */
public interface SQLOperator {

    void appendConditionToQuery(StringBuilder sql, List<Object> args);
}
