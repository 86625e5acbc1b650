/*
 * Describes one DBFlow database to the library. It registers the NoteItem table adapter under the
 * name data_note at schema version 1, with foreign keys, consistency checks and backup all
 * disabled.
 */
package com.raizlabs.android.dbflow.config;

import com.belmevex.heyjapan.database.NoteDB;
import com.belmevex.heyjapan.model.db.NoteItem_Table;

public final class NoteDBNoteDB_Database extends DatabaseDefinition {
  public NoteDBNoteDB_Database(DatabaseHolder holder) {
    // Passing the holder records this definition as the owner of the NoteItem model, so DBFlow
    // lookups by that class resolve here.
    addModelAdapter(new NoteItem_Table(this), holder);
  }

  @Override
  public final Class<?> getAssociatedDatabaseClassFile() {
    return NoteDB.class;
  }

  @Override
  public final String getDatabaseName() {
    return "data_note";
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
