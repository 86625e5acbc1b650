// Small stand-in for DBFlow (com.raizlabs.android.dbflow): conditions joined with AND / OR,
// written in parentheses.
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

public class OperatorGroup implements SQLOperator {
  private final List<SQLOperator> operators = new ArrayList<>();
  private final List<String> separators = new ArrayList<>();

  public static OperatorGroup clause() {
    return new OperatorGroup();
  }

  public OperatorGroup and(SQLOperator operator) {
    return add("AND", operator);
  }

  public OperatorGroup or(SQLOperator operator) {
    return add("OR", operator);
  }

  private OperatorGroup add(String separator, SQLOperator operator) {
    separators.add(separator);
    operators.add(operator);
    return this;
  }

  @Override
  public void appendConditionToQuery(StringBuilder query, List<Object> args) {
    query.append('(');
    for (int i = 0; i < operators.size(); i++) {
      if (i > 0) {
        query.append(' ').append(separators.get(i)).append(' ');
      }
      operators.get(i).appendConditionToQuery(query, args);
    }
    if (operators.isEmpty()) {
      query.append("1");
    }
    query.append(')');
  }
}
