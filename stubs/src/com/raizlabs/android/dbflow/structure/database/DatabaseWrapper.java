// Small stand-in for DBFlow (com.raizlabs.android.dbflow): the open database handed to adapters
// and queries, here a thin wrapper over android.database.sqlite.SQLiteDatabase.
package com.raizlabs.android.dbflow.structure.database;

import android.database.sqlite.SQLiteDatabase;

public class DatabaseWrapper {
  private final SQLiteDatabase database;

  public DatabaseWrapper(SQLiteDatabase database) {
    this.database = database;
  }

  public SQLiteDatabase getDatabase() {
    return database;
  }

  public void execSQL(String query) {
    database.execSQL(query);
  }

  public void execSQL(String query, Object[] args) {
    database.execSQL(query, args);
  }

  public DatabaseStatement compileStatement(String query) {
    return new DatabaseStatement(database.compileStatement(query));
  }

  public FlowCursor rawQuery(String query, String[] selectionArgs) {
    return FlowCursor.from(database.rawQuery(query, selectionArgs));
  }

  public void beginTransaction() {
    database.beginTransaction();
  }

  public void setTransactionSuccessful() {
    database.setTransactionSuccessful();
  }

  public void endTransaction() {
    database.endTransaction();
  }
}
