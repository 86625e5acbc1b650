// Small stand-in for DBFlow (com.raizlabs.android.dbflow): the entry point of the query builder.
package com.raizlabs.android.dbflow.sql.language;

public final class SQLite {
  private SQLite() {
  }

  public static Select select() {
    return new Select();
  }

  public static Select selectCountOf() {
    return new Select(true);
  }

  public static Delete delete() {
    return new Delete();
  }
}
