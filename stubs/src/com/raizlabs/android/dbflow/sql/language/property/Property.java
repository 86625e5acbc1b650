// Small stand-in for DBFlow (com.raizlabs.android.dbflow): a typed column that makes comparison
// conditions for where().
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Operator;

public class Property<T> implements IProperty {
  private final Class<?> table;
  private final String column;

  public Property(Class<?> table, String columnName) {
    this.table = table;
    this.column = QueryBuilder.quoteIfNeeded(columnName);
  }

  public Class<?> getTable() {
    return table;
  }

  @Override
  public String getQuery() {
    return column;
  }

  public Operator<T> eq(T value) {
    return Operator.op(column, "=", value);
  }

  public Operator<T> is(T value) {
    return eq(value);
  }

  public Operator<T> notEq(T value) {
    return Operator.op(column, "!=", value);
  }

  @Override
  public String toString() {
    return column;
  }
}
