// Stand-in for DBFlow (com.raizlabs.android.dbflow): not served by any registry; a small working
// replacement on android.database.sqlite with only the members this project calls.
package com.raizlabs.android.dbflow.sql;

/**
 * Column types for AlterTableMigration.addColumn; the name is written into the SQL as it is.
 */
public enum SQLiteType {
    TEXT
}
