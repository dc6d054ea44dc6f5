// Stand-in for DBFlow (com.raizlabs.android.dbflow): not served by any registry; a small working
// replacement on android.database.sqlite with only the members this project calls.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Entry point: holds the app's only database. DBFlow's annotation processor would generate the
 * class naming it; here the database class is looked up by name.
 */
public final class FlowManager {

    private static final String DATABASE_CLASS = "com.pellatra.momoqueuehd.data.AppDatabase";

    private static volatile DatabaseDefinition database;

    private FlowManager() {
    }

    public static void init(Context context) {
        init(new FlowConfig.Builder(context).build());
    }

    /**
     * Sets up the database; nothing is opened until the first query. Calling it again (a new
     * Application, e.g. in the next test) closes the previous database and starts over.
     */
    public static synchronized void init(FlowConfig config) {
        Class<?> databaseClass;
        try {
            databaseClass = Class.forName(DATABASE_CLASS);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("Database class not found: " + DATABASE_CLASS, e);
        }
        if (database != null) {
            database.close();
        }
        database = new DatabaseDefinition(config.getContext(), databaseClass);
    }

    public static DatabaseDefinition getDatabase(Class<?> databaseClass) {
        DatabaseDefinition definition = require();
        if (definition.getDatabaseClass() != databaseClass) {
            throw new IllegalArgumentException("Unknown database: " + databaseClass);
        }
        return definition;
    }

    /**
     * The adapter of a model class (its X_Table). Its table is created on first use.
     */
    public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        return require().getModelAdapter(table);
    }

    /**
     * The quoted table name, without touching the database (used while migrating).
     */
    public static String getTableName(Class<?> table) {
        return require().newAdapter(table).getTableName();
    }

    public static DatabaseWrapper getWritableDatabaseForTable(Class<?> table) {
        DatabaseDefinition definition = require();
        definition.getModelAdapter(table);
        return definition.getWritableDatabase();
    }

    private static DatabaseDefinition require() {
        DatabaseDefinition definition = database;
        if (definition == null) {
            throw new IllegalStateException("FlowManager.init() has not been called");
        }
        return definition;
    }
}
