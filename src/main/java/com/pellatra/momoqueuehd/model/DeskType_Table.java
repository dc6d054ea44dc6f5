/*
 * DBFlow model adapter for DeskType: it names each column as a Property, copies the eleven fields
 * into ContentValues or prepared statements in one fixed order, loads them back from a cursor, and
 * supplies the SQL for creating the table and for insert, update and delete. Each bind method and
 * each query string must agree on column order; UID is the primary key and the only column in the
 * update, delete and exists conditions.
 */
package com.pellatra.momoqueuehd.model;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class DeskType_Table extends ModelAdapter<DeskType> {

    /**
     * uid
     */
    public static final Property<String> UID = new Property<String>(DeskType.class, "UID");

    public static final Property<String> Name = new Property<String>(DeskType.class, "Name");

    public static final Property<Integer> StoreID = new Property<Integer>(DeskType.class, "StoreID");

    public static final Property<Integer> GroupID = new Property<Integer>(DeskType.class, "GroupID");

    public static final Property<String> AddTime = new Property<String>(DeskType.class, "AddTime");

    public static final Property<String> AddUser = new Property<String>(DeskType.class, "AddUser");

    public static final Property<String> UpdateTime = new Property<String>(DeskType.class, "UpdateTime");

    public static final Property<String> UpdateUser = new Property<String>(DeskType.class, "UpdateUser");

    public static final Property<Boolean> IfJiShi = new Property<Boolean>(DeskType.class, "IfJiShi");

    public static final Property<Integer> JiShiMoShi = new Property<Integer>(DeskType.class, "JiShiMoShi");

    public static final Property<Integer> JiShiFeiYong = new Property<Integer>(DeskType.class, "JiShiFeiYong");

    /**
     * Order matches the INSERT column list and bind positions 1 to 11; adding a column means
     * updating this array, every bind method, loadFromCursor and all query strings together.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{UID, Name, StoreID, GroupID, AddTime, AddUser, UpdateTime, UpdateUser, IfJiShi, JiShiMoShi, JiShiFeiYong};

    /**
     * Takes the database definition the table belongs to and hands it to ModelAdapter.
     */
    public DeskType_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<DeskType> getModelClass() {
        return DeskType.class;
    }

    @Override
    public final DeskType newInstance() {
        // Returns an empty model with all fields at their Java defaults.
        return new DeskType();
    }

    @Override
    public final Property getProperty(String columnName) {
        // Names are normalised with quoteIfNeeded, so the plain name UID and its backtick-quoted
        // form both reach the first case; a name from another table or a misspelling reaches the
        // default and throws.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`UID`": {
                return UID;
            }
            case "`Name`": {
                return Name;
            }
            case "`StoreID`": {
                return StoreID;
            }
            case "`GroupID`": {
                return GroupID;
            }
            case "`AddTime`": {
                return AddTime;
            }
            case "`AddUser`": {
                return AddUser;
            }
            case "`UpdateTime`": {
                return UpdateTime;
            }
            case "`UpdateUser`": {
                return UpdateUser;
            }
            case "`IfJiShi`": {
                return IfJiShi;
            }
            case "`JiShiMoShi`": {
                return JiShiMoShi;
            }
            case "`JiShiFeiYong`": {
                return JiShiFeiYong;
            }
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, DeskType model) {
        // Keys carry backticks to match the quoted column names used in the SQL.
        values.put("`UID`", model.getUID());
        values.put("`Name`", model.getName());
        values.put("`StoreID`", model.getStoreID());
        values.put("`GroupID`", model.getGroupID());
        values.put("`AddTime`", model.getAddTime());
        values.put("`AddUser`", model.getAddUser());
        values.put("`UpdateTime`", model.getUpdateTime());
        values.put("`UpdateUser`", model.getUpdateUser());
        // The boolean is stored as 1 or 0 because the column is INTEGER.
        values.put("`IfJiShi`", model.isIfJiShi() ? 1 : 0);
        values.put("`JiShiMoShi`", model.getJiShiMoShi());
        values.put("`JiShiFeiYong`", model.getJiShiFeiYong());
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, DeskType model, int start) {
        // Positions are offset by start, so with start 0 UID goes to slot 1 and JiShiFeiYong to
        // slot 11, the same order as the INSERT column list.
        sqLiteStatement.bindStringOrNull(start + 1, model.getUID());
        sqLiteStatement.bindStringOrNull(start + 2, model.getName());
        sqLiteStatement.bindLong(start + 3, model.getStoreID());
        sqLiteStatement.bindLong(start + 4, model.getGroupID());
        sqLiteStatement.bindStringOrNull(start + 5, model.getAddTime());
        sqLiteStatement.bindStringOrNull(start + 6, model.getAddUser());
        sqLiteStatement.bindStringOrNull(start + 7, model.getUpdateTime());
        sqLiteStatement.bindStringOrNull(start + 8, model.getUpdateUser());
        sqLiteStatement.bindLong(start + 9, model.isIfJiShi() ? 1 : 0);
        sqLiteStatement.bindLong(start + 10, model.getJiShiMoShi());
        sqLiteStatement.bindLong(start + 11, model.getJiShiFeiYong());
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement sqLiteStatement, DeskType model) {
        // Slots 1 to 11 fill the SET list in column order.
        sqLiteStatement.bindStringOrNull(1, model.getUID());
        sqLiteStatement.bindStringOrNull(2, model.getName());
        sqLiteStatement.bindLong(3, model.getStoreID());
        sqLiteStatement.bindLong(4, model.getGroupID());
        sqLiteStatement.bindStringOrNull(5, model.getAddTime());
        sqLiteStatement.bindStringOrNull(6, model.getAddUser());
        sqLiteStatement.bindStringOrNull(7, model.getUpdateTime());
        sqLiteStatement.bindStringOrNull(8, model.getUpdateUser());
        sqLiteStatement.bindLong(9, model.isIfJiShi() ? 1 : 0);
        sqLiteStatement.bindLong(10, model.getJiShiMoShi());
        sqLiteStatement.bindLong(11, model.getJiShiFeiYong());
        // Slot 12 is the WHERE UID=? value; because it comes from the same model as slot 1, the
        // update only touches the row whose UID equals the model's current UID.
        sqLiteStatement.bindStringOrNull(12, model.getUID());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement sqLiteStatement, DeskType model) {
        // Only the primary key is bound, matching the single placeholder in the delete query.
        sqLiteStatement.bindStringOrNull(1, model.getUID());
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, DeskType model) {
        // Text and int columns use the cursor's default fallback when the column is absent or
        // null.
        model.setUID(cursor.getStringOrDefault("UID"));
        model.setName(cursor.getStringOrDefault("Name"));
        model.setStoreID(cursor.getIntOrDefault("StoreID"));
        model.setGroupID(cursor.getIntOrDefault("GroupID"));
        model.setAddTime(cursor.getStringOrDefault("AddTime"));
        model.setAddUser(cursor.getStringOrDefault("AddUser"));
        model.setUpdateTime(cursor.getStringOrDefault("UpdateTime"));
        model.setUpdateUser(cursor.getStringOrDefault("UpdateUser"));
        // The boolean column is read by index instead: -1 means the cursor has no such column, and
        // both that case and a null value leave the flag false.
        int index_IfJiShi = cursor.getColumnIndex("IfJiShi");
        if (index_IfJiShi != -1 && !cursor.isNull(index_IfJiShi)) {
            model.setIfJiShi(cursor.getBoolean(index_IfJiShi));
        } else {
            model.setIfJiShi(false);
        }
        model.setJiShiMoShi(cursor.getIntOrDefault("JiShiMoShi"));
        model.setJiShiFeiYong(cursor.getIntOrDefault("JiShiFeiYong"));
    }

    @Override
    public final boolean exists(DeskType model, DatabaseWrapper wrapper) {
        // Counts rows whose UID matches the model's; any match means the row exists.
        return SQLite.selectCountOf()
                .from(DeskType.class)
                .where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(DeskType model) {
        OperatorGroup clause = OperatorGroup.clause();
        // UID alone forms the primary condition, so two models with the same UID address the same
        // row.
        clause.and(UID.eq(model.getUID()));
        return clause;
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Eleven placeholders, in the order bindToInsertStatement fills them.
        return "INSERT INTO `DeskType`(`UID`,`Name`,`StoreID`,`GroupID`,`AddTime`,`AddUser`,`UpdateTime`,`UpdateUser`,`IfJiShi`,`JiShiMoShi`,`JiShiFeiYong`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS makes a repeat call leave an existing table unchanged; booleans are
        // INTEGER columns and UID is the primary key.
        return "CREATE TABLE IF NOT EXISTS `DeskType`(`UID` TEXT, `Name` TEXT, `StoreID` INTEGER, `GroupID` INTEGER, `AddTime` TEXT, `AddUser` TEXT, `UpdateTime` TEXT, `UpdateUser` TEXT, `IfJiShi` INTEGER, `JiShiMoShi` INTEGER, `JiShiFeiYong` INTEGER, PRIMARY KEY(`UID`))";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `DeskType` WHERE `UID`=?";
    }

    @Override
    public final String getTableName() {
        // Returned with backticks, as the other queries quote it.
        return "`DeskType`";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Twelve placeholders: eleven for SET and one for the WHERE key, as bindToUpdateStatement
        // binds them.
        return "UPDATE `DeskType` SET `UID`=?,`Name`=?,`StoreID`=?,`GroupID`=?,`AddTime`=?,`AddUser`=?,`UpdateTime`=?,`UpdateUser`=?,`IfJiShi`=?,`JiShiMoShi`=?,`JiShiFeiYong`=? WHERE `UID`=?";
    }
}
