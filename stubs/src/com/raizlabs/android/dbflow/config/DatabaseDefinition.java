// Small stand-in for DBFlow (com.raizlabs.android.dbflow): one SQLite database file and the model
// adapters of its tables. The file is opened on first use through SQLiteOpenHelper, which runs
// each table's creation query.
package com.raizlabs.android.dbflow.config;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class DatabaseDefinition {
  private final Map<Class<?>, ModelAdapter<?>> modelAdapters = new LinkedHashMap<>();
  private SQLiteOpenHelper openHelper;
  private DatabaseWrapper wrapper;

  public abstract Class<?> getAssociatedDatabaseClassFile();

  public abstract String getDatabaseName();

  public abstract int getDatabaseVersion();

  public abstract boolean isForeignKeysSupported();

  public abstract boolean areConsistencyChecksEnabled();

  public abstract boolean backupEnabled();

  protected <T> void addModelAdapter(ModelAdapter<T> modelAdapter, DatabaseHolder holder) {
    holder.putDatabaseForTable(modelAdapter.getModelClass(), this);
    modelAdapters.put(modelAdapter.getModelClass(), modelAdapter);
  }

  @SuppressWarnings("unchecked")
  public <T> ModelAdapter<T> getModelAdapterForTable(Class<T> table) {
    return (ModelAdapter<T>) modelAdapters.get(table);
  }

  public List<ModelAdapter> getModelAdapters() {
    return new ArrayList<>(modelAdapters.values());
  }

  public String getDatabaseFileName() {
    return getDatabaseName() + ".db";
  }

  public synchronized DatabaseWrapper getWritableDatabase() {
    if (wrapper == null) {
      openHelper = new SQLiteOpenHelper(FlowManager.getContext(), getDatabaseFileName(), null,
          getDatabaseVersion()) {
        @Override
        public void onConfigure(SQLiteDatabase db) {
          db.setForeignKeyConstraintsEnabled(isForeignKeysSupported());
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
          createTables(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
          createTables(db);
        }

        @Override
        public void onOpen(SQLiteDatabase db) {
          createTables(db);
        }
      };
      wrapper = new DatabaseWrapper(openHelper.getWritableDatabase());
    }
    return wrapper;
  }

  private void createTables(SQLiteDatabase db) {
    for (ModelAdapter<?> adapter : modelAdapters.values()) {
      db.execSQL(adapter.getCreationQuery());
    }
  }

  public synchronized void close() {
    if (openHelper != null) {
      openHelper.close();
    }
    openHelper = null;
    wrapper = null;
  }
}
