// Small stand-in for DBFlow (com.raizlabs.android.dbflow): a comparison of one column with one
// value, made by Property.eq/is/notEq. The value is always passed as a parameter.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public class Operator<T> implements SQLOperator {
  private final String column;
  private final String operation;
  private final T value;

  public static <T> Operator<T> op(String column, String operation, T value) {
    return new Operator<>(column, operation, value);
  }

  Operator(String column, String operation, T value) {
    this.column = column;
    this.operation = operation;
    this.value = value;
  }

  @Override
  public void appendConditionToQuery(StringBuilder query, List<Object> args) {
    query.append(column);
    if (value == null) {
      query.append(operation.equals("=") ? " IS NULL" : " IS NOT NULL");
    } else {
      query.append(' ').append(operation).append(" ?");
      args.add(value);
    }
  }
}
