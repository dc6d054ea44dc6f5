// Stand-in for DBFlow (com.raizlabs.android.dbflow): not served by any registry; a small working
// replacement on android.database.sqlite with only the members this project calls.
package com.raizlabs.android.dbflow.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.annotation.Database;
import com.raizlabs.android.dbflow.annotation.Migration;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One database, named and versioned by the @Database annotation of its class. A model's table
 * is created (CREATE TABLE IF NOT EXISTS) the first time its adapter is asked for. Opening an
 * older database runs the class's nested @Migration classes with a higher version, in version
 * order.
 */
public final class DatabaseDefinition {

    private final Class<?> databaseClass;
    private final OpenHelper helper;
    private final ConcurrentHashMap<Class<?>, ModelAdapter<?>> adapters = new ConcurrentHashMap<>();

    DatabaseDefinition(Context context, Class<?> databaseClass) {
        Database database = databaseClass.getAnnotation(Database.class);
        this.databaseClass = databaseClass;
        helper = new OpenHelper(context, database.name() + ".db", database.version());
    }

    public DatabaseWrapper getWritableDatabase() {
        return new DatabaseWrapper(helper.getWritableDatabase());
    }

    /**
     * Runs the transaction on the calling thread inside one database transaction; an exception
     * rolls it back and is thrown on.
     */
    public void executeTransaction(ITransaction transaction) {
        DatabaseWrapper wrapper = getWritableDatabase();
        wrapper.beginTransaction();
        try {
            transaction.execute(wrapper);
            wrapper.setTransactionSuccessful();
        } finally {
            wrapper.endTransaction();
        }
    }

    public Transaction.Builder beginTransactionAsync(ITransaction transaction) {
        return new Transaction.Builder(transaction, this);
    }

    @SuppressWarnings("unchecked")
    <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        ModelAdapter<?> adapter = adapters.get(table);
        if (adapter == null) {
            // The table exists before the adapter is published, so no other thread can use it
            // early; two threads creating it at once is harmless.
            adapter = newAdapter(table);
            helper.getWritableDatabase().execSQL(adapter.getCreationQuery());
            ModelAdapter<?> previous = adapters.putIfAbsent(table, adapter);
            if (previous != null) {
                adapter = previous;
            }
        }
        return (ModelAdapter<T>) adapter;
    }

    /**
     * The adapter of model X is the class X_Table, built with this definition.
     */
    @SuppressWarnings("unchecked")
    <T> ModelAdapter<T> newAdapter(Class<T> table) {
        try {
            Class<?> adapterClass = Class.forName(table.getName() + "_Table", true, table.getClassLoader());
            return (ModelAdapter<T>) adapterClass.getConstructor(DatabaseDefinition.class).newInstance(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No table adapter for " + table.getName(), e);
        }
    }

    void close() {
        helper.close();
    }

    private void migrate(SQLiteDatabase db, int oldVersion, int newVersion) {
        List<Class<?>> migrations = new ArrayList<>();
        for (Class<?> nested : databaseClass.getDeclaredClasses()) {
            Migration migration = nested.getAnnotation(Migration.class);
            if (migration != null && migration.database() == databaseClass
                    && migration.version() > oldVersion && migration.version() <= newVersion) {
                migrations.add(nested);
            }
        }
        Collections.sort(migrations, new Comparator<Class<?>>() {
            @Override
            public int compare(Class<?> a, Class<?> b) {
                return Integer.compare(a.getAnnotation(Migration.class).version(),
                        b.getAnnotation(Migration.class).version());
            }
        });
        DatabaseWrapper wrapper = new DatabaseWrapper(db);
        for (Class<?> migrationClass : migrations) {
            // The model is the type argument of AlterTableMigration<Model>; its table is created
            // first if this old database never had it.
            Class<?> model = (Class<?>) ((ParameterizedType) migrationClass.getGenericSuperclass())
                    .getActualTypeArguments()[0];
            db.execSQL(newAdapter(model).getCreationQuery());
            AlterTableMigration<?> migration;
            try {
                migration = (AlterTableMigration<?>) migrationClass.getConstructor(Class.class).newInstance(model);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create migration " + migrationClass.getName(), e);
            }
            migration.onPreMigrate();
            migration.migrate(wrapper);
        }
    }

    private class OpenHelper extends SQLiteOpenHelper {

        OpenHelper(Context context, String name, int version) {
            super(context, name, null, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Tables are created on first use of their adapter.
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            migrate(db, oldVersion, newVersion);
        }
    }
}
