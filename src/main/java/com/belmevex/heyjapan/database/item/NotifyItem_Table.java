/*
 * Maps NotifyItem objects to rows of the notify_item_save SQLite table for the DBFlow ORM, whose
 * ModelAdapter calls back into these methods. The three Property constants name the columns id,
 * dataJson and language, and every bind, load and SQL string below uses them in that same order,
 * so adding or reordering a column means changing each method together. id is the primary key:
 * updates, deletes and the exists check all find a row by it.
 */
package com.belmevex.heyjapan.database.item;

import android.content.ContentValues;

import app.notifysave.NotifyItem;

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

public final class NotifyItem_Table extends ModelAdapter<NotifyItem> {
  public static final Property<String> id = new Property<>(NotifyItem.class, "id");

  public static final Property<String> dataJson = new Property<>(NotifyItem.class, "dataJson");

  public static final Property<String> language = new Property<>(NotifyItem.class, "language");

  /**
   * Column order here matches both the compiled insert query and the creation query.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,dataJson,language};

  public NotifyItem_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<NotifyItem> getModelClass() {
    return NotifyItem.class;
  }

  @Override
  public final String getTableName() {
    return "`notify_item_save`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded wraps a bare name in backticks, so both "id" and "`id`" reach the same case;
    // any name other than the three columns throws.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`":{
        return id;
      }
      case "`dataJson`":{
        return dataJson;
      }
      case "`language`":{
        return language;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final NotifyItem newInstance() {
    return new NotifyItem();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, NotifyItem model) {
    values.put("`id`", model.getId());
    values.put("`dataJson`", model.getDataJson());
    values.put("`language`", model.getLanguage());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, NotifyItem model,
      int start) {
    // Placeholder indexes are 1-based and shifted by start; with start 0 the three values fill the
    // first, second and third ? of the compiled insert query.
    sqLiteStatement.bindStringOrNull(1 + start, model.getId());
    sqLiteStatement.bindStringOrNull(2 + start, model.getDataJson());
    sqLiteStatement.bindStringOrNull(3 + start, model.getLanguage());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement sqLiteStatement, NotifyItem model) {
    // Indexes follow getUpdateStatementQuery: 1 to 3 are the SET values and 4 is the WHERE key, so
    // the model's current id is bound both as a new value and as the match key.
    sqLiteStatement.bindStringOrNull(1, model.getId());
    sqLiteStatement.bindStringOrNull(2, model.getDataJson());
    sqLiteStatement.bindStringOrNull(3, model.getLanguage());
    sqLiteStatement.bindStringOrNull(4, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement sqLiteStatement, NotifyItem model) {
    // The key is the only placeholder in the delete query.
    sqLiteStatement.bindStringOrNull(1, model.getId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, NotifyItem model) {
    // Columns are read by name, so the cursor's column order does not matter here.
    model.setId(cursor.getStringOrDefault("id"));
    model.setDataJson(cursor.getStringOrDefault("dataJson"));
    model.setLanguage(cursor.getStringOrDefault("language"));
  }

  @Override
  public final boolean exists(NotifyItem model, DatabaseWrapper wrapper) {
    // Runs a count query restricted by the primary key clause, giving true when a row with this
    // model's id is stored.
    return SQLite.selectCountOf()
    .from(NotifyItem.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(NotifyItem model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `notify_item_save`(`id`,`dataJson`,`language`) VALUES (?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS leaves an existing table and its rows untouched.
    return "CREATE TABLE IF NOT EXISTS `notify_item_save`(`id` TEXT, `dataJson` TEXT, `language` TEXT, PRIMARY KEY(`id`))";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `notify_item_save` SET `id`=?,`dataJson`=?,`language`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `notify_item_save` WHERE `id`=?";
  }
}
