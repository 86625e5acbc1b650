/*
 * Describes one DBFlow database to the library. It registers the StringItem table adapter under
 * the name data_string at schema version 1, with foreign keys, consistency checks and backup all
 * disabled.
 */
package com.raizlabs.android.dbflow.config;

import com.belmevex.heyjapan.database.StringDB;
import com.belmevex.heyjapan.model.db.StringItem_Table;

public final class StringDBStringDB_Database extends DatabaseDefinition {
  public StringDBStringDB_Database(DatabaseHolder holder) {
    // Passing the holder records this definition as the owner of the StringItem model, so DBFlow
    // lookups by that class resolve here.
    addModelAdapter(new StringItem_Table(this), holder);
  }

  @Override
  public final Class<?> getAssociatedDatabaseClassFile() {
    return StringDB.class;
  }

  @Override
  public final String getDatabaseName() {
    return "data_string";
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
