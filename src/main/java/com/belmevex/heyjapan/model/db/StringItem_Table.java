package com.belmevex.heyjapan.model.db;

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

/**
 * Adapter for the `data_string` table. `id` is the primary key, so the table holds at most one row
 * per id value.
 */
public final class StringItem_Table extends ModelAdapter<StringItem> {
  public static final Property<String> id = new Property<>(StringItem.class, "id");

  public static final Property<String> dataJson = new Property<>(StringItem.class, "dataJson");

  /**
   * Order matches the column order of the insert statement: `id` first, then `dataJson`.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,dataJson};

  public StringItem_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<StringItem> getModelClass() {
    return StringItem.class;
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting lets both "id" and "`id`" match the cases below. Any other name throws.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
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
    return "`data_string`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final StringItem newInstance() {
    return new StringItem();
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, StringItem model) {
    contentValues.put("`id`", model.id != null ? model.id : null);
    contentValues.put("`dataJson`", model.dataJson != null ? model.dataJson : null);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement databaseStatement, StringItem model,
      int start) {
    if (model.id != null) {
      databaseStatement.bindString(1 + start, model.id);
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
  public final void bindToUpdateStatement(DatabaseStatement databaseStatement, StringItem model) {
    if (model.id != null) {
      databaseStatement.bindString(1, model.id);
    } else {
      databaseStatement.bindNull(1);
    }
    if (model.dataJson != null) {
      databaseStatement.bindString(2, model.dataJson);
    } else {
      databaseStatement.bindNull(2);
    }
    // Position 3 is the WHERE key. Because SET writes the same value back, an update never moves a
    // row to a new key. A null key matches no row, since `=` with NULL is never true.
    if (model.id != null) {
      databaseStatement.bindString(3, model.id);
    } else {
      databaseStatement.bindNull(3);
    }
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement databaseStatement, StringItem model) {
    // A null `id` binds NULL, which matches no row, so nothing is deleted.
    if (model.id != null) {
      databaseStatement.bindString(1, model.id);
    } else {
      databaseStatement.bindNull(1);
    }
  }

  @Override
  public final boolean exists(StringItem model, DatabaseWrapper wrapper) {
    return SQLite.selectCountOf()
    .from(StringItem.class).where(getPrimaryConditionClause(model))
    .hasData(wrapper);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, StringItem model) {
    model.id = cursor.getStringOrDefault("id");
    model.dataJson = cursor.getStringOrDefault("dataJson");
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(StringItem model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `data_string`(`id`,`dataJson`) VALUES (?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `data_string` SET `id`=?,`dataJson`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `data_string` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes repeat calls harmless, but it also means column changes here never reach
    // an existing table.
    return "CREATE TABLE IF NOT EXISTS `data_string`(`id` TEXT, `dataJson` TEXT, PRIMARY KEY(`id`))";
  }
}
