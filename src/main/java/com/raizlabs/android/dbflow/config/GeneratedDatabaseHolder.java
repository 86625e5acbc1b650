package com.raizlabs.android.dbflow.config;

/**
 * The app's DBFlow databases, as the library's annotation processor lists them: FlowManager.init
 * loads this class by name, and each definition registers its tables with this holder. The
 * "data_note" database (NoteDBNoteDB_Database) is not listed: its NoteDB class and NoteItem table
 * are not in the app, and no code reads or writes notes through it.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {
  public GeneratedDatabaseHolder() {
    new DataDBDataDB_Database(this);
    new NotifyDBNotifyDB_Database(this);
    new ResultDBResultDB_Database(this);
    new StringDBStringDB_Database(this);
    new WordDBWordDB_Database(this);
  }
}
