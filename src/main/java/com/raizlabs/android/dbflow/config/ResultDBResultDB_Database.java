/*
 * Describes one DBFlow database to the library. It registers the ResultItem table adapter under
 * the name example_saved_db at schema version 1, with foreign keys, consistency checks and backup
 * all disabled.
 */
package com.raizlabs.android.dbflow.config;

import com.belmevex.heyjapan.database.ResultDB;
import com.belmevex.heyjapan.model.ResultItem_Table;

public final class ResultDBResultDB_Database extends DatabaseDefinition {
  public ResultDBResultDB_Database(DatabaseHolder holder) {
    // Passing the holder records this definition as the owner of the ResultItem model, so DBFlow
    // lookups by that class resolve here.
    addModelAdapter(new ResultItem_Table(this), holder);
  }

  @Override
  public final Class<?> getAssociatedDatabaseClassFile() {
    return ResultDB.class;
  }

  @Override
  public final String getDatabaseName() {
    return "example_saved_db";
  }

  @Override
  public final int getDatabaseVersion() {
    return 1;
  }

  @Override
  public final boolean isForeignKeysSupported() {
    return false;
  }

  @Override
  public final boolean areConsistencyChecksEnabled() {
    return false;
  }

  @Override
  public final boolean backupEnabled() {
    return false;
  }
}
