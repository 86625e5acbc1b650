// Small stand-in for DBFlow (com.raizlabs.android.dbflow): SELECT * or SELECT COUNT(*).
package com.raizlabs.android.dbflow.sql.language;

public class Select {
  final boolean count;

  public Select() {
    this(false);
  }

  Select(boolean count) {
    this.count = count;
  }

  public <T> From<T> from(Class<T> table) {
    return new From<>(this, table);
  }

  @Override
  public String toString() {
    return count ? "SELECT COUNT(*) " : "SELECT * ";
  }
}
