// Small stand-in for DBFlow (com.raizlabs.android.dbflow): a column of a model table.
package com.raizlabs.android.dbflow.sql.language.property;

public interface IProperty {
  /** The quoted column name, e.g. `word`. */
  String getQuery();
}
