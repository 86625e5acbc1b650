// Small stand-in for DBFlow (com.raizlabs.android.dbflow): one condition of a WHERE clause. It
// writes its SQL with ? placeholders and adds the values to args in the same order.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public interface SQLOperator {
  void appendConditionToQuery(StringBuilder query, List<Object> args);
}
