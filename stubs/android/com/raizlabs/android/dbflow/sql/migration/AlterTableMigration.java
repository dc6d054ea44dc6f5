// Stand-in for DBFlow (com.raizlabs.android.dbflow): not served by any registry; a small working
// replacement on android.database.sqlite with only the members this project calls.
package com.raizlabs.android.dbflow.sql.migration;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds columns to a model's table. Subclasses call addColumn in onPreMigrate; migrate then runs
 * "ALTER TABLE ... ADD COLUMN" for each column the table does not have yet.
 */
public class AlterTableMigration<T> {

    private final Class<T> table;
    private final List<String> columnNames = new ArrayList<>();
    private final List<SQLiteType> columnTypes = new ArrayList<>();

    public AlterTableMigration(Class<T> table) {
        this.table = table;
    }

    public void onPreMigrate() {
    }

    public AlterTableMigration<T> addColumn(SQLiteType type, String columnName) {
        columnNames.add(columnName);
        columnTypes.add(type);
        return this;
    }

    public void migrate(DatabaseWrapper database) {
        String tableName = FlowManager.getTableName(table);
        List<String> existing = new ArrayList<>();
        FlowCursor cursor = database.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
        try {
            for (String name : cursor.getColumnNames()) {
                existing.add(name.toLowerCase());
            }
        } finally {
            cursor.close();
        }
        for (int i = 0; i < columnNames.size(); i++) {
            String name = columnNames.get(i);
            if (!existing.contains(name.replace("`", "").toLowerCase())) {
                database.execSQL("ALTER TABLE " + tableName + " ADD COLUMN "
                        + QueryBuilder.quoteIfNeeded(name) + " " + columnTypes.get(i).name());
            }
        }
    }
}
