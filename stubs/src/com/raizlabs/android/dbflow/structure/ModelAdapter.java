// Small stand-in for DBFlow (com.raizlabs.android.dbflow): the base of the generated *_Table
// classes. It saves, inserts, updates and deletes one model with the statements the subclass
// gives; save() updates the row when the primary key exists and inserts it otherwise.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public abstract class ModelAdapter<T> {
  private final DatabaseDefinition databaseDefinition;

  public ModelAdapter(DatabaseDefinition databaseDefinition) {
    this.databaseDefinition = databaseDefinition;
  }

  public abstract Class<T> getModelClass();

  public abstract Property getProperty(String columnName);

  public abstract String getTableName();

  public abstract IProperty[] getAllColumnProperties();

  public abstract T newInstance();

  public abstract void bindToInsertValues(ContentValues contentValues, T model);

  public abstract void bindToInsertStatement(DatabaseStatement statement, T model, int start);

  public abstract void bindToUpdateStatement(DatabaseStatement statement, T model);

  public abstract void bindToDeleteStatement(DatabaseStatement statement, T model);

  public abstract boolean exists(T model, DatabaseWrapper wrapper);

  public abstract void loadFromCursor(FlowCursor cursor, T model);

  public abstract OperatorGroup getPrimaryConditionClause(T model);

  public abstract String getCompiledStatementQuery();

  public abstract String getUpdateStatementQuery();

  public abstract String getDeleteStatementQuery();

  public abstract String getCreationQuery();

  private DatabaseWrapper getWritableDatabase() {
    return databaseDefinition.getWritableDatabase();
  }

  public boolean exists(T model) {
    return exists(model, getWritableDatabase());
  }

  public boolean save(T model) {
    return save(model, getWritableDatabase());
  }

  public synchronized boolean save(T model, DatabaseWrapper wrapper) {
    return exists(model, wrapper) ? update(model, wrapper) : insert(model, wrapper) > -1;
  }

  public long insert(T model) {
    return insert(model, getWritableDatabase());
  }

  public synchronized long insert(T model, DatabaseWrapper wrapper) {
    DatabaseStatement statement = wrapper.compileStatement(getCompiledStatementQuery());
    try {
      bindToInsertStatement(statement, model, 0);
      return statement.executeInsert();
    } finally {
      statement.close();
    }
  }

  public boolean update(T model) {
    return update(model, getWritableDatabase());
  }

  public synchronized boolean update(T model, DatabaseWrapper wrapper) {
    DatabaseStatement statement = wrapper.compileStatement(getUpdateStatementQuery());
    try {
      bindToUpdateStatement(statement, model);
      return statement.executeUpdateDelete() != 0;
    } finally {
      statement.close();
    }
  }

  public boolean delete(T model) {
    return delete(model, getWritableDatabase());
  }

  public synchronized boolean delete(T model, DatabaseWrapper wrapper) {
    DatabaseStatement statement = wrapper.compileStatement(getDeleteStatementQuery());
    try {
      bindToDeleteStatement(statement, model);
      return statement.executeUpdateDelete() != 0;
    } finally {
      statement.close();
    }
  }
}
