/*
 * Maps EnabledDeskType objects to and from the EnabledDeskType SQLite table through DBFlow's
 * ModelAdapter contract. Static Property constants name the thirteen columns, and getProperty
 * resolves a column name to one of them. Writes use the SQL strings returned by the query getters,
 * and the bind methods fill those placeholders by position. So the column order in
 * ALL_COLUMN_PROPERTIES, the bind methods, getCompiledStatementQuery, getUpdateStatementQuery and
 * getCreationQuery must change together. Reads go through loadFromCursor, which fills a
 * caller-supplied instance. UID is the primary key and the only column used to match rows for
 * update, delete and existence checks.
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

public final class EnabledDeskType_Table extends ModelAdapter<EnabledDeskType> {

  /**
   * Primary Key
   */
  public final static Property<String> UID = new Property<String>(EnabledDeskType.class, "UID");

  public final static Property<String> Name = new Property<String>(EnabledDeskType.class, "Name");

  public final static Property<Integer> peopleNumber = new Property<Integer>(EnabledDeskType.class, "peopleNumber");

  public final static Property<Integer> StoreID = new Property<Integer>(EnabledDeskType.class, "StoreID");

  public final static Property<Integer> GroupID = new Property<Integer>(EnabledDeskType.class, "GroupID");

  public final static Property<Integer> DisplayLoc = new Property<Integer>(EnabledDeskType.class, "DisplayLoc");

  public final static Property<Integer> DeskTime = new Property<Integer>(EnabledDeskType.class, "DeskTime");

  public final static Property<Integer> IsWeChat = new Property<Integer>(EnabledDeskType.class, "IsWeChat");

  public final static Property<String> StoreDescribe = new Property<String>(EnabledDeskType.class, "StoreDescribe");

  public final static Property<String> AddTime = new Property<String>(EnabledDeskType.class, "AddTime");

  public final static Property<String> AddUser = new Property<String>(EnabledDeskType.class, "AddUser");

  public final static Property<String> UpdateTime = new Property<String>(EnabledDeskType.class, "UpdateTime");

  public final static Property<String> UpdateUser = new Property<String>(EnabledDeskType.class, "UpdateUser");

  /**
   * Column order here matches the placeholder order of the insert and update statements, and
   * getAllColumnProperties hands out this same shared array rather than a copy.
   */
  public final static IProperty[] ALL_COLUMN_PROPERTIES = {UID,Name,peopleNumber,StoreID,GroupID,DisplayLoc,DeskTime,IsWeChat,StoreDescribe,AddTime,AddUser,UpdateTime,UpdateUser};

  public EnabledDeskType_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<EnabledDeskType> getModelClass() {
    return EnabledDeskType.class;
  }

  @Override
  public final Property getProperty(String columnName) {
    // Callers may pass a bare or backtick-quoted name, because quoteIfNeeded wraps a bare name in
    // backticks. So both "UID" and "`UID`" reach the "`UID`" case.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`UID`":
        return UID;
      case "`Name`":
        return Name;
      case "`peopleNumber`":
        return peopleNumber;
      case "`StoreID`":
        return StoreID;
      case "`GroupID`":
        return GroupID;
      case "`DisplayLoc`":
        return DisplayLoc;
      case "`DeskTime`":
        return DeskTime;
      case "`IsWeChat`":
        return IsWeChat;
      case "`StoreDescribe`":
        return StoreDescribe;
      case "`AddTime`":
        return AddTime;
      case "`AddUser`":
        return AddUser;
      case "`UpdateTime`":
        return UpdateTime;
      case "`UpdateUser`":
        return UpdateUser;
      // Matching is exact and case-sensitive, so "uid" or a column from another table ends here
      // with an exception rather than returning null.
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final String getTableName() {
    return "`EnabledDeskType`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * Fills ContentValues keyed by the quoted column names. A null string field is stored as SQL
   * NULL, while the numeric fields are written as they are.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, EnabledDeskType model) {
    values.put("`UID`", model.UID != null ? model.UID : null);
    values.put("`Name`", model.Name != null ? model.Name : null);
    values.put("`peopleNumber`", model.peopleNumber);
    values.put("`StoreID`", model.StoreID);
    values.put("`GroupID`", model.GroupID);
    values.put("`DisplayLoc`", model.DisplayLoc);
    values.put("`DeskTime`", model.DeskTime);
    values.put("`IsWeChat`", model.IsWeChat);
    values.put("`StoreDescribe`", model.StoreDescribe != null ? model.StoreDescribe : null);
    values.put("`AddTime`", model.AddTime != null ? model.AddTime : null);
    values.put("`AddUser`", model.AddUser != null ? model.AddUser : null);
    values.put("`UpdateTime`", model.UpdateTime != null ? model.UpdateTime : null);
    values.put("`UpdateUser`", model.UpdateUser != null ? model.UpdateUser : null);
  }

  /**
   * Binds the thirteen values to placeholders start+1 through start+13 in the column order of
   * getCompiledStatementQuery. For example, with start 0, UID goes to index 1 and UpdateUser to
   * 13. bindStringOrNull binds NULL for a null string, and integer columns are bound as longs.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, EnabledDeskType model,
      int start) {
    sqLiteStatement.bindStringOrNull(1 + start, model.UID != null ? model.UID : null);
    sqLiteStatement.bindStringOrNull(2 + start, model.Name != null ? model.Name : null);
    sqLiteStatement.bindLong(3 + start, model.peopleNumber);
    sqLiteStatement.bindLong(4 + start, model.StoreID);
    sqLiteStatement.bindLong(5 + start, model.GroupID);
    sqLiteStatement.bindLong(6 + start, model.DisplayLoc);
    sqLiteStatement.bindLong(7 + start, model.DeskTime);
    sqLiteStatement.bindLong(8 + start, model.IsWeChat);
    sqLiteStatement.bindStringOrNull(9 + start, model.StoreDescribe != null ? model.StoreDescribe : null);
    sqLiteStatement.bindStringOrNull(10 + start, model.AddTime != null ? model.AddTime : null);
    sqLiteStatement.bindStringOrNull(11 + start, model.AddUser != null ? model.AddUser : null);
    sqLiteStatement.bindStringOrNull(12 + start, model.UpdateTime != null ? model.UpdateTime : null);
    sqLiteStatement.bindStringOrNull(13 + start, model.UpdateUser != null ? model.UpdateUser : null);
  }

  /**
   * Fills the fourteen placeholders of getUpdateStatementQuery: 1 to 13 are the SET values in
   * column order, and 14 is the WHERE key. Both UID slots take the model's current UID, so an
   * update rewrites the row whose key equals that UID and cannot move the row to a different key.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement sqLiteStatement,
      EnabledDeskType model) {
    sqLiteStatement.bindStringOrNull(1, model.UID != null ? model.UID : null);
    sqLiteStatement.bindStringOrNull(2, model.Name != null ? model.Name : null);
    sqLiteStatement.bindLong(3, model.peopleNumber);
    sqLiteStatement.bindLong(4, model.StoreID);
    sqLiteStatement.bindLong(5, model.GroupID);
    sqLiteStatement.bindLong(6, model.DisplayLoc);
    sqLiteStatement.bindLong(7, model.DeskTime);
    sqLiteStatement.bindLong(8, model.IsWeChat);
    sqLiteStatement.bindStringOrNull(9, model.StoreDescribe != null ? model.StoreDescribe : null);
    sqLiteStatement.bindStringOrNull(10, model.AddTime != null ? model.AddTime : null);
    sqLiteStatement.bindStringOrNull(11, model.AddUser != null ? model.AddUser : null);
    sqLiteStatement.bindStringOrNull(12, model.UpdateTime != null ? model.UpdateTime : null);
    sqLiteStatement.bindStringOrNull(13, model.UpdateUser != null ? model.UpdateUser : null);
    sqLiteStatement.bindStringOrNull(14, model.UID != null ? model.UID : null);
  }

  /**
   * Only the primary key is bound, matching the single placeholder in getDeleteStatementQuery.
   */
  @Override
  public final void bindToDeleteStatement(DatabaseStatement sqLiteStatement, EnabledDeskType model) {
    sqLiteStatement.bindStringOrNull(1, model.UID != null ? model.UID : null);
  }

  /**
   * Reads each column by name rather than by position, so the column order of the query that
   * produced the cursor does not matter. A missing or NULL column yields the cursor's default
   * value instead of an exception.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, EnabledDeskType model) {
    model.UID = cursor.getStringOrDefault("UID");
    model.Name = cursor.getStringOrDefault("Name");
    model.peopleNumber = cursor.getIntOrDefault("peopleNumber");
    model.StoreID = cursor.getIntOrDefault("StoreID");
    model.GroupID = cursor.getIntOrDefault("GroupID");
    model.DisplayLoc = cursor.getIntOrDefault("DisplayLoc");
    model.DeskTime = cursor.getIntOrDefault("DeskTime");
    model.IsWeChat = cursor.getIntOrDefault("IsWeChat");
    model.StoreDescribe = cursor.getStringOrDefault("StoreDescribe");
    model.AddTime = cursor.getStringOrDefault("AddTime");
    model.AddUser = cursor.getStringOrDefault("AddUser");
    model.UpdateTime = cursor.getStringOrDefault("UpdateTime");
    model.UpdateUser = cursor.getStringOrDefault("UpdateUser");
  }

  /**
   * Counts rows whose UID equals the model's UID on the given wrapper; hasData reports whether
   * that count found a match.
   */
  @Override
  public final boolean exists(EnabledDeskType model, DatabaseWrapper wrapper) {
    return SQLite.selectCountOf()
    .from(EnabledDeskType.class)
    .where(getPrimaryConditionClause(model))
    .hasData(wrapper);
  }

  /**
   * The clause holds a single equality on UID, the key declared in getCreationQuery, and exists
   * builds its WHERE from it.
   */
  @Override
  public final OperatorGroup getPrimaryConditionClause(EnabledDeskType model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(UID.eq(model.UID != null ? model.UID : null));
    return clause;
  }

  /**
   * Placeholders are filled by position, so this column list must stay in step with
   * bindToInsertStatement.
   */
  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `EnabledDeskType`(`UID`,`Name`,`peopleNumber`,`StoreID`,`GroupID`,`DisplayLoc`,`DeskTime`,`IsWeChat`,`StoreDescribe`,`AddTime`,`AddUser`,`UpdateTime`,`UpdateUser`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * IF NOT EXISTS makes this a no-op when the table is already present, so column changes here do
   * not alter a table already on disk.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `EnabledDeskType`(`UID` TEXT, `Name` TEXT, `peopleNumber` INTEGER, `StoreID` INTEGER, `GroupID` INTEGER, `DisplayLoc` INTEGER, `DeskTime` INTEGER, `IsWeChat` INTEGER, `StoreDescribe` TEXT, `AddTime` TEXT, `AddUser` TEXT, `UpdateTime` TEXT, `UpdateUser` TEXT, PRIMARY KEY(`UID`))";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `EnabledDeskType` SET `UID`=?,`Name`=?,`peopleNumber`=?,`StoreID`=?,`GroupID`=?,`DisplayLoc`=?,`DeskTime`=?,`IsWeChat`=?,`StoreDescribe`=?,`AddTime`=?,`AddUser`=?,`UpdateTime`=?,`UpdateUser`=? WHERE `UID`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `EnabledDeskType` WHERE `UID`=?";
  }

  /**
   * Supplies the empty instance that methods such as loadFromCursor fill, and it needs a
   * no-argument constructor on EnabledDeskType.
   */
  @Override
  public final EnabledDeskType newInstance() {
    return new EnabledDeskType();
  }
}
