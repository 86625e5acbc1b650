// Small stand-in for DBFlow (com.raizlabs.android.dbflow): the entry point that knows the
// databases. init() loads the app's generated GeneratedDatabaseHolder from this package, as the
// real library does (without one, no table is registered), and each database opens on first use.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class FlowManager {
  private static FlowConfig config;
  private static DatabaseHolder holder = new DatabaseHolder();

  private FlowManager() {
  }

  public static synchronized void init(FlowConfig flowConfig) {
    config = flowConfig;
    try {
      holder = (DatabaseHolder) Class
          .forName("com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder")
          .getDeclaredConstructor().newInstance();
    } catch (ClassNotFoundException e) {
      // No database is declared: every table lookup fails with IllegalArgumentException.
      android.util.Log.w("FlowManager", "GeneratedDatabaseHolder not found; no databases registered");
      holder = new DatabaseHolder();
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("GeneratedDatabaseHolder could not be created", e);
    }
  }

  public static Context getContext() {
    if (config == null) {
      throw new IllegalStateException("FlowManager.init() was not called");
    }
    return config.getContext();
  }

  public static DatabaseDefinition getDatabaseForTable(Class<?> table) {
    DatabaseDefinition definition = holder.getDatabaseForTable(table);
    if (definition == null) {
      throw new IllegalArgumentException("Model object: " + table.getName()
          + " is not registered with a Database. Did you forget an annotation?");
    }
    return definition;
  }

  public static DatabaseDefinition getDatabase(Class<?> databaseClass) {
    DatabaseDefinition definition = holder.getDatabase(databaseClass);
    if (definition == null) {
      throw new IllegalArgumentException("Database: " + databaseClass.getName() + " is not registered");
    }
    return definition;
  }

  public static DatabaseWrapper getWritableDatabaseForTable(Class<?> table) {
    return getDatabaseForTable(table).getWritableDatabase();
  }

  public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
    return getDatabaseForTable(table).getModelAdapterForTable(table);
  }

  public static String getTableName(Class<?> table) {
    return getModelAdapter(table).getTableName();
  }

  /** Closes every open database and forgets the configuration. */
  public static synchronized void destroy() {
    for (DatabaseDefinition definition : holder.getDatabaseDefinitions()) {
      definition.close();
    }
    holder = new DatabaseHolder();
    config = null;
  }
}
