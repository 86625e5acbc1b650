// Small stand-in for DBFlow (com.raizlabs.android.dbflow): a cursor that reads columns by name and
// gives null for a missing column or a NULL value.
package com.raizlabs.android.dbflow.structure.database;

import android.database.Cursor;
import android.database.CursorWrapper;

public class FlowCursor extends CursorWrapper {
  public static FlowCursor from(Cursor cursor) {
    return cursor instanceof FlowCursor ? (FlowCursor) cursor : new FlowCursor(cursor);
  }

  private FlowCursor(Cursor cursor) {
    super(cursor);
  }

  public String getStringOrDefault(String columnName) {
    return getStringOrDefault(columnName, null);
  }

  public String getStringOrDefault(String columnName, String defValue) {
    int index = getColumnIndex(columnName);
    return index != -1 && !isNull(index) ? getString(index) : defValue;
  }
}
