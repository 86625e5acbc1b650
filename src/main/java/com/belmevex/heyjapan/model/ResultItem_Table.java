/*
 * DBFlow model adapter for ResultItem and the `result_item_save` table, which has two TEXT columns
 * with id as the primary key. Unlike DataItem_Table, it reads and writes the model only through
 * getId, getDataJson, setId and setDataJson. Placeholder order ties the SQL strings to the
 * binders. The insert binds id then dataJson, the update binds id, dataJson and id again for its
 * WHERE, and the delete binds id alone. exists goes through getPrimaryConditionClause, which
 * matches on id.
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

public final class ResultItem_Table extends ModelAdapter<ResultItem> {
  public static final Property<String> id = new Property<>(ResultItem.class, "id");

  public static final Property<String> dataJson = new Property<>(ResultItem.class, "dataJson");

  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,dataJson};

  public ResultItem_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<ResultItem> getModelClass() {
    return ResultItem.class;
  }

  @Override
  public final Property getProperty(String columnName) {
    // Backtick quoting lets "dataJson" and "`dataJson`" both match; a column name from any other
    // table falls to the default case and throws IllegalArgumentException.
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
    return "`result_item_save`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final ResultItem newInstance() {
    return new ResultItem();
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, ResultItem model) {
    // The ContentValues keys carry the backticks, matching the quoted column names used in the SQL
    // strings.
    contentValues.put("`id`", model.getId() != null ? model.getId() : null);
    contentValues.put("`dataJson`", model.getDataJson() != null ? model.getDataJson() : null);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement databaseStatement, ResultItem model,
      int start) {
    // SQLite placeholders are 1-based and start offsets both, so start 0 binds id to slot 1 and
    // dataJson to slot 2. A null value is bound as NULL, so the two-slot layout never shifts.
    if (model.getId() != null) {
      databaseStatement.bindString(1 + start, model.getId());
    } else {
      databaseStatement.bindNull(1 + start);
    }
    if (model.getDataJson() != null) {
      databaseStatement.bindString(2 + start, model.getDataJson());
    } else {
      databaseStatement.bindNull(2 + start);
    }
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement databaseStatement, ResultItem model) {
    if (model.getId() != null) {
      databaseStatement.bindString(1, model.getId());
    } else {
      databaseStatement.bindNull(1);
    }
    if (model.getDataJson() != null) {
      databaseStatement.bindString(2, model.getDataJson());
    } else {
      databaseStatement.bindNull(2);
    }
    // Slot 3 feeds "WHERE `id`=?", again from getId. The row updated is the one already holding
    // this id, so an update cannot change the id itself.
    if (model.getId() != null) {
      databaseStatement.bindString(3, model.getId());
    } else {
      databaseStatement.bindNull(3);
    }
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement databaseStatement, ResultItem model) {
    // This is the only placeholder of the delete query; a null id binds NULL, and "`id`=NULL" is
    // never true in SQLite, so no row matches.
    if (model.getId() != null) {
      databaseStatement.bindString(1, model.getId());
    } else {
      databaseStatement.bindNull(1);
    }
  }

  @Override
  public final boolean exists(ResultItem model, DatabaseWrapper wrapper) {
    return SQLite.selectCountOf()
    .from(ResultItem.class).where(getPrimaryConditionClause(model))
    .hasData(wrapper);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, ResultItem model) {
    model.setId(cursor.getStringOrDefault("id"));
    model.setDataJson(cursor.getStringOrDefault("dataJson"));
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(ResultItem model) {
    OperatorGroup clause = OperatorGroup.clause();
    // eq turns getId into an equality condition on the id column; this clause is what exists uses
    // to find the row.
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `result_item_save`(`id`,`dataJson`) VALUES (?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `result_item_save` SET `id`=?,`dataJson`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `result_item_save` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS leaves an existing `result_item_save` table and its rows unchanged, so a
    // changed definition here is not applied to a table that is already there.
    return "CREATE TABLE IF NOT EXISTS `result_item_save`(`id` TEXT, `dataJson` TEXT, PRIMARY KEY(`id`))";
  }
}
