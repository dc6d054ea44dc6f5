// Stand-in for DBFlow (com.raizlabs.android.dbflow): not served by any registry; a small working
// replacement on android.database.sqlite with only the members this project calls.
package com.raizlabs.android.dbflow.sql.language.property;

/**
 * A column as it is written into SQL.
 */
public interface IProperty {

    /**
     * The backtick-quoted column name, e.g. "`UID`".
     */
    String getQuery();
}
