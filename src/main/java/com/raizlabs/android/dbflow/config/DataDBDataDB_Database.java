/*
 * Describes one DBFlow database to the library. It registers the DataItem table adapter and
 * declares the name data_app, with foreign keys, consistency checks and backup all switched off.
 */
package com.raizlabs.android.dbflow.config;

import com.belmevex.heyjapan.database.DataDB;
import com.belmevex.heyjapan.model.DataItem_Table;

public final class DataDBDataDB_Database extends DatabaseDefinition {
  public DataDBDataDB_Database(DatabaseHolder holder) {
    addModelAdapter(new DataItem_Table(this), holder);
  }

  @Override
  public final Class<?> getAssociatedDatabaseClassFile() {
    return DataDB.class;
  }

  @Override
  public final String getDatabaseName() {
    return "data_app";
  }

  @Override
  public final int getDatabaseVersion() {
    // DBFlow compares this number with the version stored on the device, and a higher value sends
    // the database through its upgrade path.
    return 2;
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
