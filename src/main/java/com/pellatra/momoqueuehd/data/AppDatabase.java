/*
 * Declares the DBFlow database and its schema version, and holds the single migration that
 * upgrades existing installs to version 9 by adding a text callNum column to the LicensePlate
 * table.
 */
package com.pellatra.momoqueuehd.data;

import com.pellatra.momoqueuehd.model.LicensePlate;
import com.raizlabs.android.dbflow.annotation.Database;
import com.raizlabs.android.dbflow.annotation.Migration;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

@Database(name = AppDatabase.NAME, version = AppDatabase.VERSION)
public class AppDatabase {

    public static final String NAME = "AppDatabase";
    public static final int VERSION = 9;

    /**
     * Runs when an older database is opened at version 9; the column is added in onPreMigrate so
     * it exists before the table is used.
     */
    @Migration(version = 9, database = AppDatabase.class)
    public static class AddCallNumMigration extends AlterTableMigration<LicensePlate> {
        public AddCallNumMigration(Class<LicensePlate> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.TEXT, "callNum");
        }
    }

}
