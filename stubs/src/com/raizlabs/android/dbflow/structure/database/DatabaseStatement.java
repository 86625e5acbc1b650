// Small stand-in for DBFlow (com.raizlabs.android.dbflow): a compiled statement that adapters bind
// model values into, over android.database.sqlite.SQLiteStatement.
package com.raizlabs.android.dbflow.structure.database;

import android.database.sqlite.SQLiteStatement;

public class DatabaseStatement {
  private final SQLiteStatement statement;

  public DatabaseStatement(SQLiteStatement statement) {
    this.statement = statement;
  }

  public void bindString(int index, String value) {
    statement.bindString(index, value);
  }

  public void bindStringOrNull(int index, String value) {
    if (value != null) {
      statement.bindString(index, value);
    } else {
      statement.bindNull(index);
    }
  }

  public void bindNull(int index) {
    statement.bindNull(index);
  }

  public long executeInsert() {
    return statement.executeInsert();
  }

  public long executeUpdateDelete() {
    return statement.executeUpdateDelete();
  }

  public void close() {
    statement.close();
  }
}
