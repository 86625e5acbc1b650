/*
 * Describes one DBFlow database to the library. It registers the NotifyItem table adapter under
 * the name object_notify_db at schema version 1, with foreign keys, consistency checks and backup
 * all disabled.
 */
package com.raizlabs.android.dbflow.config;

import com.belmevex.heyjapan.database.NotifyDB;
import com.belmevex.heyjapan.database.item.NotifyItem_Table;

public final class NotifyDBNotifyDB_Database extends DatabaseDefinition {
  public NotifyDBNotifyDB_Database(DatabaseHolder holder) {
    // Passing the holder records this definition as the owner of the NotifyItem model, so DBFlow
    // lookups by that class resolve here.
    addModelAdapter(new NotifyItem_Table(this), holder);
  }

  @Override
  public final Class<?> getAssociatedDatabaseClassFile() {
    return NotifyDB.class;
  }

  @Override
  public final String getDatabaseName() {
    return "object_notify_db";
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
