/*
 * Describes one DBFlow database to the library. It registers the WordItem table adapter under the
 * name data_word at schema version 1, with foreign keys, consistency checks and backup all
 * disabled.
 */
package com.raizlabs.android.dbflow.config;

import com.belmevex.heyjapan.database.WordDB;
import com.belmevex.heyjapan.model.WordItem_Table;

public final class WordDBWordDB_Database extends DatabaseDefinition {
  public WordDBWordDB_Database(DatabaseHolder holder) {
    // Passing the holder records this definition as the owner of the WordItem model, so DBFlow
    // lookups by that class resolve here.
    addModelAdapter(new WordItem_Table(this), holder);
  }

  @Override
  public final Class<?> getAssociatedDatabaseClassFile() {
    return WordDB.class;
  }

  @Override
  public final String getDatabaseName() {
    return "data_word";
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
