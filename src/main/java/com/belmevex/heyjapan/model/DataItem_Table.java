/*
 * DBFlow model adapter that maps DataItem objects to the `data_app` SQLite table, which has two
 * TEXT columns with type as the primary key and dataJson beside it. The SQL strings below and the
 * bind methods must agree on placeholder order. The insert binds type then dataJson, the update
 * binds type, dataJson and then type again for its WHERE, and the delete binds only type. Reads go
 * the other way: loadFromCursor fills a DataItem made by newInstance. Row lookups, including
 * exists, match on type through getPrimaryConditionClause.
 */
package com.belmevex.heyjapan.model;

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

public final class DataItem_Table extends ModelAdapter<DataItem> {
  public static final Property<String> type = new Property<>(DataItem.class, "type");

  public static final Property<String> dataJson = new Property<>(DataItem.class, "dataJson");

  /**
   * This order matches the column order of the INSERT and CREATE statements below.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{type,dataJson};

  public DataItem_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<DataItem> getModelClass() {
    return DataItem.class;
  }

  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded wraps a bare name in backticks, so both "type" and "`type`" reach the first
    // case; any other name, such as a column of another table, falls to the default and throws.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`type`": {
        return type;
      }
      case "`dataJson`": {
        return dataJson;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final String getTableName() {
    return "`data_app`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final DataItem newInstance() {
    return new DataItem();
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, DataItem model) {
    contentValues.put("`type`", model.type != null ? model.type : null);
    contentValues.put("`dataJson`", model.dataJson != null ? model.dataJson : null);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement databaseStatement, DataItem model,
      int start) {
    // SQLite placeholders are 1-based and start shifts both indexes, so with start 0 type goes to
    // slot 1 and dataJson to slot 2, matching "VALUES (?,?)". A null field is bound as NULL rather
    // than skipped, so the two-slot layout never moves.
    if (model.type != null) {
      databaseStatement.bindString(1 + start, model.type);
    } else {
      databaseStatement.bindNull(1 + start);
    }
    if (model.dataJson != null) {
      databaseStatement.bindString(2 + start, model.dataJson);
    } else {
      databaseStatement.bindNull(2 + start);
    }
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement databaseStatement, DataItem model) {
    if (model.type != null) {
      databaseStatement.bindString(1, model.type);
    } else {
      databaseStatement.bindNull(1);
    }
    if (model.dataJson != null) {
      databaseStatement.bindString(2, model.dataJson);
    } else {
      databaseStatement.bindNull(2);
    }
    // Slot 3 is the WHERE of the update query and reuses the model's current type. An update
    // therefore rewrites the row already keyed by that type and cannot move it to a new key.
    if (model.type != null) {
      databaseStatement.bindString(3, model.type);
    } else {
      databaseStatement.bindNull(3);
    }
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement databaseStatement, DataItem model) {
    if (model.type != null) {
      databaseStatement.bindString(1, model.type);
    } else {
      databaseStatement.bindNull(1);
    }
  }

  @Override
  public final boolean exists(DataItem model, DatabaseWrapper wrapper) {
    // Builds SELECT COUNT(*) FROM `data_app` filtered by the type clause and leaves the row test
    // to hasData on the given wrapper.
    return SQLite.selectCountOf()
    .from(DataItem.class).where(getPrimaryConditionClause(model))
    .hasData(wrapper);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, DataItem model) {
    // Values are read by column name, so the cursor's column order does not matter.
    model.type = cursor.getStringOrDefault("type");
    model.dataJson = cursor.getStringOrDefault("dataJson");
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(DataItem model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(type.eq(model.type));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `data_app`(`type`,`dataJson`) VALUES (?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `data_app` SET `type`=?,`dataJson`=? WHERE `type`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `data_app` WHERE `type`=?";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS leaves an existing `data_app` table and its rows as they are, so a changed
    // definition here is not applied to a table that is already there.
    return "CREATE TABLE IF NOT EXISTS `data_app`(`type` TEXT, `dataJson` TEXT, PRIMARY KEY(`type`))";
  }
}
