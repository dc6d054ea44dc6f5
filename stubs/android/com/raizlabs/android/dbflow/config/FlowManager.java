// Stand-in for DBFlow (com.raizlabs.android.dbflow): not served by any registry; a small working
// replacement on android.database.sqlite with only the members this project calls.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.pellatra.momoqueuehd.data.AppDatabase;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Entry point: holds the app's only database. DBFlow's annotation processor would generate the
 * class naming it; here the database class is named directly.
 */
public final class FlowManager {

    private static volatile DatabaseDefinition database;

    private FlowManager() {
    }

    /**
     * Sets up the database on the application context; nothing is opened until the first query.
     * Calling it again (a new Application, e.g. in the next test) closes the previous database
     * and starts over.
     */
    public static synchronized void init(Context context) {
        if (database != null) {
            database.close();
        }
        database = new DatabaseDefinition(context.getApplicationContext(), AppDatabase.class);
    }

    public static DatabaseDefinition getDatabase(Class<?> databaseClass) {
        return database;
    }

    /**
     * The adapter of a model class (its X_Table). Its table is created on first use.
     */
    public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        return database.getModelAdapter(table);
    }

    /**
     * The quoted table name, without touching the database (used while migrating).
     */
    public static String getTableName(Class<?> table) {
        return database.newAdapter(table).getTableName();
    }

    public static DatabaseWrapper getWritableDatabaseForTable(Class<?> table) {
        DatabaseDefinition definition = database;
        definition.getModelAdapter(table);
        return definition.getWritableDatabase();
    }
}
