// Small stand-in for DBFlow (com.raizlabs.android.dbflow): the quoting helper that generated
// adapters use on column names.
package com.raizlabs.android.dbflow.sql;

public final class QueryBuilder {
  private QueryBuilder() {
  }

  public static String quoteIfNeeded(String name) {
    if (name == null || (name.startsWith("`") && name.endsWith("`") && name.length() > 1)) {
      return name;
    }
    return "`" + name.replace(".", "`.`") + "`";
  }
}
