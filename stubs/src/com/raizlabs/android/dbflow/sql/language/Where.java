// Small stand-in for DBFlow (com.raizlabs.android.dbflow): a whole query with its WHERE clause,
// run on the table's database. Values go in as parameters, never into the SQL text.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Where<T> {
  private final From<T> from;
  private final OperatorGroup group = OperatorGroup.clause();
  private String limit = "";

  public Where(From<T> from, SQLOperator... conditions) {
    this.from = from;
    for (SQLOperator condition : conditions) {
      group.and(condition);
    }
  }

  public Where<T> and(SQLOperator condition) {
    group.and(condition);
    return this;
  }

  public Where<T> or(SQLOperator condition) {
    group.or(condition);
    return this;
  }

  private String buildQuery(List<Object> args) {
    StringBuilder query = new StringBuilder(from.queryStart.toString())
        .append("FROM ").append(FlowManager.getTableName(from.table)).append(" WHERE ");
    group.appendConditionToQuery(query, args);
    return query.append(limit).toString();
  }

  private static String[] toStrings(List<Object> args) {
    String[] strings = new String[args.size()];
    for (int i = 0; i < strings.length; i++) {
      Object value = args.get(i);
      strings[i] = value instanceof Boolean ? ((Boolean) value ? "1" : "0") : String.valueOf(value);
    }
    return strings;
  }

  private DatabaseWrapper database() {
    return FlowManager.getWritableDatabaseForTable(from.table);
  }

  public FlowCursor query() {
    return query(database());
  }

  public FlowCursor query(DatabaseWrapper wrapper) {
    if (from.queryStart instanceof Delete) {
      execute(wrapper);
      return null;
    }
    List<Object> args = new ArrayList<>();
    String sql = buildQuery(args);
    return wrapper.rawQuery(sql, toStrings(args));
  }

  public void execute() {
    execute(database());
  }

  public void execute(DatabaseWrapper wrapper) {
    List<Object> args = new ArrayList<>();
    String sql = buildQuery(args);
    wrapper.execSQL(sql, toStrings(args));
  }

  public List<T> queryList() {
    List<T> result = new ArrayList<>();
    FlowCursor cursor = query();
    if (cursor == null) {
      return result;
    }
    try {
      ModelAdapter<T> adapter = FlowManager.getModelAdapter(from.table);
      while (cursor.moveToNext()) {
        T model = adapter.newInstance();
        adapter.loadFromCursor(cursor, model);
        result.add(model);
      }
    } finally {
      cursor.close();
    }
    return result;
  }

  public T querySingle() {
    limit = " LIMIT 1";
    List<T> list = queryList();
    return list.isEmpty() ? null : list.get(0);
  }

  public long count() {
    return count(database());
  }

  public long count(DatabaseWrapper wrapper) {
    FlowCursor cursor = query(wrapper);
    if (cursor == null) {
      return 0;
    }
    try {
      if (!cursor.moveToFirst()) {
        return 0;
      }
      return ((Select) from.queryStart).count ? cursor.getLong(0) : cursor.getCount();
    } finally {
      cursor.close();
    }
  }

  public boolean hasData() {
    return count() > 0;
  }

  public boolean hasData(DatabaseWrapper wrapper) {
    return count(wrapper) > 0;
  }

  @Override
  public String toString() {
    List<Object> args = new ArrayList<>();
    return buildQuery(args) + " " + Arrays.toString(toStrings(args));
  }
}
