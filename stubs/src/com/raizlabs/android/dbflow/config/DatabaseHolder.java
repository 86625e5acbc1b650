// Small stand-in for DBFlow (com.raizlabs.android.dbflow): maps each model class to its database.
// FlowManager fills one from the generated class GeneratedDatabaseHolder, whose constructor
// creates each *_Database definition with itself as the holder.
package com.raizlabs.android.dbflow.config;

import java.util.LinkedHashMap;
import java.util.Map;

public class DatabaseHolder {
  protected final Map<Class<?>, DatabaseDefinition> databaseDefinitionMap = new LinkedHashMap<>();
  protected final Map<Class<?>, DatabaseDefinition> databaseClassLookupMap = new LinkedHashMap<>();

  public void putDatabaseForTable(Class<?> table, DatabaseDefinition databaseDefinition) {
    databaseDefinitionMap.put(table, databaseDefinition);
    databaseClassLookupMap.put(databaseDefinition.getAssociatedDatabaseClassFile(), databaseDefinition);
  }

  public DatabaseDefinition getDatabaseForTable(Class<?> table) {
    return databaseDefinitionMap.get(table);
  }

  public DatabaseDefinition getDatabase(Class<?> databaseClass) {
    return databaseClassLookupMap.get(databaseClass);
  }

  public Iterable<DatabaseDefinition> getDatabaseDefinitions() {
    return new java.util.LinkedHashSet<>(databaseDefinitionMap.values());
  }
}
