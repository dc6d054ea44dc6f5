/*
 * Maps LicensePlate objects to the `LicensePlate` SQLite table for DBFlow. The static Property
 * fields name the 22 columns for typed queries. The SQL strings below define create, insert,
 * update and delete. The bind methods fill those placeholders from a model, while loadFromCursor
 * copies a result row back into a model by column name. UID alone is the primary key, so exists,
 * update and delete all locate a row by the model's UID and ignore ID. Column order must stay the
 * same across ALL_COLUMN_PROPERTIES, the SQL strings and every bind method.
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

public final class LicensePlate_Table extends ModelAdapter<LicensePlate> {
  /**
   * Each Property names one column for building queries, e.g. UID.eq(uid) for a WHERE clause as
   * getPrimaryConditionClause does; the name given is the bare column name, without backticks.
   */
  public static final Property<Integer> ID = new Property<Integer>(LicensePlate.class, "ID");

  public static final Property<String> UID = new Property<String>(LicensePlate.class, "UID");

  public static final Property<String> deskTypeUID = new Property<String>(LicensePlate.class, "deskTypeUID");

  public static final Property<String> deskTypeName = new Property<String>(LicensePlate.class, "deskTypeName");

  public static final Property<String> phone = new Property<String>(LicensePlate.class, "phone");

  /**
   * The column name keeps the spelling queu_number, and it must match the SQL strings, the
   * ContentValues keys and the cursor read below exactly.
   */
  public static final Property<Integer> queu_number = new Property<Integer>(LicensePlate.class, "queu_number");

  public static final Property<String> peopleNumber = new Property<String>(LicensePlate.class, "peopleNumber");

  public static final Property<Integer> states = new Property<Integer>(LicensePlate.class, "states");

  public static final Property<String> time = new Property<String>(LicensePlate.class, "time");

  public static final Property<Integer> StoreID = new Property<Integer>(LicensePlate.class, "StoreID");

  public static final Property<Integer> GroupID = new Property<Integer>(LicensePlate.class, "GroupID");

  public static final Property<String> OpenID = new Property<String>(LicensePlate.class, "OpenID");

  public static final Property<String> MemberUID = new Property<String>(LicensePlate.class, "MemberUID");

  public static final Property<String> MemberName = new Property<String>(LicensePlate.class, "MemberName");

  public static final Property<Integer> Source = new Property<Integer>(LicensePlate.class, "Source");

  public static final Property<String> AddTime = new Property<String>(LicensePlate.class, "AddTime");

  public static final Property<String> AddUser = new Property<String>(LicensePlate.class, "AddUser");

  public static final Property<String> UpdateTime = new Property<String>(LicensePlate.class, "UpdateTime");

  public static final Property<String> UpdateUser = new Property<String>(LicensePlate.class, "UpdateUser");

  public static final Property<String> Memo1 = new Property<String>(LicensePlate.class, "Memo1");

  public static final Property<String> QRCodeUrl = new Property<String>(LicensePlate.class, "QRCodeUrl");

  public static final Property<Integer> callNum = new Property<Integer>(LicensePlate.class, "callNum");

  /**
   * Holds the 22 columns in the same order as the INSERT column list and insert bind positions 1
   * to 22. Adding a column means updating this array, the switch in getProperty, every bind
   * method, loadFromCursor and the SQL strings together.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{ID,UID,deskTypeUID,deskTypeName,phone,queu_number,peopleNumber,states,time,StoreID,GroupID,OpenID,MemberUID,MemberName,Source,AddTime,AddUser,UpdateTime,UpdateUser,Memo1,QRCodeUrl,callNum};

  /**
   * Passes the owning database definition up to ModelAdapter; this class keeps no instance state
   * of its own.
   */
  public LicensePlate_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<LicensePlate> getModelClass() {
    return LicensePlate.class;
  }

  @Override
  public final LicensePlate newInstance() {
    return new LicensePlate();
  }

  /**
   * Resolves a column name to its Property. The name is quoted first, so "phone" and "`phone`"
   * both reach the `phone` case. Matching is exact and case-sensitive, so "Phone" becomes `Phone`,
   * falls to default and throws IllegalArgumentException.
   */
  @Override
  public final Property getProperty(String columnName) {
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`ID`": {
        return ID;
      }
      case "`UID`": {
        return UID;
      }
      case "`deskTypeUID`": {
        return deskTypeUID;
      }
      case "`deskTypeName`": {
        return deskTypeName;
      }
      case "`phone`": {
        return phone;
      }
      case "`queu_number`": {
        return queu_number;
      }
      case "`peopleNumber`": {
        return peopleNumber;
      }
      case "`states`": {
        return states;
      }
      case "`time`": {
        return time;
      }
      case "`StoreID`": {
        return StoreID;
      }
      case "`GroupID`": {
        return GroupID;
      }
      case "`OpenID`": {
        return OpenID;
      }
      case "`MemberUID`": {
        return MemberUID;
      }
      case "`MemberName`": {
        return MemberName;
      }
      case "`Source`": {
        return Source;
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
      case "`Memo1`": {
        return Memo1;
      }
      case "`QRCodeUrl`": {
        return QRCodeUrl;
      }
      case "`callNum`": {
        return callNum;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    // Returns the shared static array itself rather than a copy, so callers must not write into
    // it.
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * Fills ContentValues for an insert, keyed by backtick-quoted column names; int fields are
   * boxed, and a null String field is stored as SQL NULL.
   */
  @Override
  public final void bindToInsertValues(ContentValues contentValues,
      LicensePlate model) {

    contentValues.put("`ID`", model.ID);

    contentValues.put("`UID`", model.UID);

    contentValues.put("`deskTypeUID`", model.deskTypeUID);

    contentValues.put("`deskTypeName`", model.deskTypeName);

    contentValues.put("`phone`", model.phone);

    contentValues.put("`queu_number`", model.queu_number);

    contentValues.put("`peopleNumber`", model.peopleNumber);

    contentValues.put("`states`", model.states);

    contentValues.put("`time`", model.time);

    contentValues.put("`StoreID`", model.StoreID);

    contentValues.put("`GroupID`", model.GroupID);

    contentValues.put("`OpenID`", model.OpenID);

    contentValues.put("`MemberUID`", model.MemberUID);

    contentValues.put("`MemberName`", model.MemberName);

    contentValues.put("`Source`", model.Source);

    contentValues.put("`AddTime`", model.AddTime);

    contentValues.put("`AddUser`", model.AddUser);

    contentValues.put("`UpdateTime`", model.UpdateTime);

    contentValues.put("`UpdateUser`", model.UpdateUser);

    contentValues.put("`Memo1`", model.Memo1);

    contentValues.put("`QRCodeUrl`", model.QRCodeUrl);

    contentValues.put("`callNum`", model.callNum);
  }

  /**
   * Binds the 22 insert placeholders of getCompiledStatementQuery in column order, shifted by
   * start so the values can follow other placeholders. With start 0, ID goes to position 1 and
   * callNum to 22; with start 3, they go to 4 and 25. bindStringOrNull binds NULL for a null
   * String, and bindLong widens each int field to long.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement,
      LicensePlate model, int start) {

    statement.bindLong(1 + start, model.ID);

    statement.bindStringOrNull(2 + start, model.UID);

    statement.bindStringOrNull(3 + start, model.deskTypeUID);

    statement.bindStringOrNull(4 + start, model.deskTypeName);

    statement.bindStringOrNull(5 + start, model.phone);

    statement.bindLong(6 + start, model.queu_number);

    statement.bindStringOrNull(7 + start, model.peopleNumber);

    statement.bindLong(8 + start, model.states);

    statement.bindStringOrNull(9 + start, model.time);

    statement.bindLong(10 + start, model.StoreID);

    statement.bindLong(11 + start, model.GroupID);

    statement.bindStringOrNull(12 + start, model.OpenID);

    statement.bindStringOrNull(13 + start, model.MemberUID);

    statement.bindStringOrNull(14 + start, model.MemberName);

    statement.bindLong(15 + start, model.Source);

    statement.bindStringOrNull(16 + start, model.AddTime);

    statement.bindStringOrNull(17 + start, model.AddUser);

    statement.bindStringOrNull(18 + start, model.UpdateTime);

    statement.bindStringOrNull(19 + start, model.UpdateUser);

    statement.bindStringOrNull(20 + start, model.Memo1);

    statement.bindStringOrNull(21 + start, model.QRCodeUrl);

    statement.bindLong(22 + start, model.callNum);
  }

  /**
   * Binds the 22 SET placeholders of getUpdateStatementQuery in column order, then position 23 for
   * the WHERE `UID`=? clause.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement,
      LicensePlate model) {

    statement.bindLong(1, model.ID);

    statement.bindStringOrNull(2, model.UID);

    statement.bindStringOrNull(3, model.deskTypeUID);

    statement.bindStringOrNull(4, model.deskTypeName);

    statement.bindStringOrNull(5, model.phone);

    statement.bindLong(6, model.queu_number);

    statement.bindStringOrNull(7, model.peopleNumber);

    statement.bindLong(8, model.states);

    statement.bindStringOrNull(9, model.time);

    statement.bindLong(10, model.StoreID);

    statement.bindLong(11, model.GroupID);

    statement.bindStringOrNull(12, model.OpenID);

    statement.bindStringOrNull(13, model.MemberUID);

    statement.bindStringOrNull(14, model.MemberName);

    statement.bindLong(15, model.Source);

    statement.bindStringOrNull(16, model.AddTime);

    statement.bindStringOrNull(17, model.AddUser);

    statement.bindStringOrNull(18, model.UpdateTime);

    statement.bindStringOrNull(19, model.UpdateUser);

    statement.bindStringOrNull(20, model.Memo1);

    statement.bindStringOrNull(21, model.QRCodeUrl);

    statement.bindLong(22, model.callNum);

    // The WHERE key comes from the same model.UID as the SET value. An update therefore rewrites
    // the row whose UID the model currently holds and never moves a row to a new UID; after
    // model.UID is changed, a different row, or none, is updated.
    statement.bindStringOrNull(23, model.UID);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement,
      LicensePlate model) {
    // The single placeholder matches `UID`=? in getDeleteStatementQuery; because UID is the
    // primary key, at most one row is removed.
    statement.bindStringOrNull(1, model.UID);
  }

  /**
   * Copies one row into an existing model by column name, so the order of columns in the query
   * does not matter. A column that is absent from the result or holds NULL gives 0 for int fields
   * and null for String fields.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, LicensePlate model) {
    model.ID = cursor.getIntOrDefault("ID");
    model.UID = cursor.getStringOrDefault("UID");
    model.deskTypeUID = cursor.getStringOrDefault("deskTypeUID");
    model.deskTypeName = cursor.getStringOrDefault("deskTypeName");
    model.phone = cursor.getStringOrDefault("phone");
    model.queu_number = cursor.getIntOrDefault("queu_number");
    model.peopleNumber = cursor.getStringOrDefault("peopleNumber");
    model.states = cursor.getIntOrDefault("states");
    model.time = cursor.getStringOrDefault("time");
    model.StoreID = cursor.getIntOrDefault("StoreID");
    model.GroupID = cursor.getIntOrDefault("GroupID");
    model.OpenID = cursor.getStringOrDefault("OpenID");
    model.MemberUID = cursor.getStringOrDefault("MemberUID");
    model.MemberName = cursor.getStringOrDefault("MemberName");
    model.Source = cursor.getIntOrDefault("Source");
    model.AddTime = cursor.getStringOrDefault("AddTime");
    model.AddUser = cursor.getStringOrDefault("AddUser");
    model.UpdateTime = cursor.getStringOrDefault("UpdateTime");
    model.UpdateUser = cursor.getStringOrDefault("UpdateUser");
    model.Memo1 = cursor.getStringOrDefault("Memo1");
    model.QRCodeUrl = cursor.getStringOrDefault("QRCodeUrl");
    model.callNum = cursor.getIntOrDefault("callNum");
  }

  @Override
  public final boolean exists(LicensePlate model, DatabaseWrapper wrapper) {
    // Counts rows matching the UID clause from getPrimaryConditionClause and reports whether any
    // exist; ID and the other columns play no part in the check.
    return SQLite.selectCountOf()
    .from(LicensePlate.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(LicensePlate model) {
    // UID is the only primary key column, so two models with the same UID but different ID values
    // match the same row.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(UID.eq(model.UID));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // The column list and its 22 placeholders must line up with the positions in
    // bindToInsertStatement. ID is an ordinary column here, so the model's ID is stored exactly as
    // given, 0 if never set.
    return "INSERT INTO `LicensePlate`(`ID`,`UID`,`deskTypeUID`,`deskTypeName`,`phone`,`queu_number`,`peopleNumber`,`states`,`time`,`StoreID`,`GroupID`,`OpenID`,`MemberUID`,`MemberName`,`Source`,`AddTime`,`AddUser`,`UpdateTime`,`UpdateUser`,`Memo1`,`QRCodeUrl`,`callNum`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes repeated creation harmless, but it also leaves an existing table with a
    // different column set untouched. Only UID is the primary key; ID is a plain INTEGER column.
    return "CREATE TABLE IF NOT EXISTS `LicensePlate`(`ID` INTEGER, `UID` TEXT, `deskTypeUID` TEXT, `deskTypeName` TEXT, `phone` TEXT, `queu_number` INTEGER, `peopleNumber` TEXT, `states` INTEGER, `time` TEXT, `StoreID` INTEGER, `GroupID` INTEGER, `OpenID` TEXT, `MemberUID` TEXT, `MemberName` TEXT, `Source` INTEGER, `AddTime` TEXT, `AddUser` TEXT, `UpdateTime` TEXT, `UpdateUser` TEXT, `Memo1` TEXT, `QRCodeUrl` TEXT, `callNum` INTEGER, PRIMARY KEY(`UID`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `LicensePlate` WHERE `UID`=?";
  }

  @Override
  public final String getTableName() {
    // The name is returned already quoted with backticks, matching how the SQL strings name the
    // table.
    return "`LicensePlate`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Rewrites every column, UID included, on the row whose UID equals the 23rd bound value.
    return "UPDATE `LicensePlate` SET `ID`=?,`UID`=?,`deskTypeUID`=?,`deskTypeName`=?,`phone`=?,`queu_number`=?,`peopleNumber`=?,`states`=?,`time`=?,`StoreID`=?,`GroupID`=?,`OpenID`=?,`MemberUID`=?,`MemberName`=?,`Source`=?,`AddTime`=?,`AddUser`=?,`UpdateTime`=?,`UpdateUser`=?,`Memo1`=?,`QRCodeUrl`=?,`callNum`=? WHERE `UID`=?";
  }
}
