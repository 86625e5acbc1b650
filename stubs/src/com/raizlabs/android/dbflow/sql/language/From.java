// Small stand-in for DBFlow (com.raizlabs.android.dbflow): the FROM part of a select or delete.
// Without where(), the query covers every row of the table.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.List;

public class From<T> {
  final Object queryStart;
  final Class<T> table;

  public From(Object queryStart, Class<T> table) {
    this.queryStart = queryStart;
    this.table = table;
  }

  public Class<T> getTable() {
    return table;
  }

  public Where<T> where(SQLOperator... conditions) {
    return new Where<>(this, conditions);
  }

  public T querySingle() {
    return where().querySingle();
  }

  public List<T> queryList() {
    return where().queryList();
  }

  public FlowCursor query() {
    return where().query();
  }

  public boolean hasData(DatabaseWrapper wrapper) {
    return where().hasData(wrapper);
  }

  public void execute() {
    where().execute();
  }
}
