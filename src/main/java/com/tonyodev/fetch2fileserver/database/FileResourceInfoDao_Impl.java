/*
 * Implements Room data access for the fileResourceInfo table on top of one RoomDatabase. The
 * constructor builds three reusable write statements: insert-or-replace, delete by _id, and delete
 * everything. Each write method wraps its statement in a begin/success/end transaction. Each read
 * acquires a pooled RoomSQLiteQuery and binds its arguments. It then maps every cursor row into a
 * new FileResourceInfo by column name and closes the cursor and releases the query in a finally
 * block. The object's extras travel through the _customData column in both directions.
 */
package com.tonyodev.fetch2fileserver.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class FileResourceInfoDao_Impl implements FileResourceInfoDao {
  /**
   * Every statement and query below runs against this database, and the write methods use its
   * transaction calls to make each change all-or-nothing.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by both insert overloads.
   */
  private final EntityInsertionAdapter<FileResourceInfo> __insertionAdapterOfFileResourceInfo;

  /**
   * Matches rows on _id alone, so the other fields of the object passed to delete have no effect.
   */
  private final EntityDeletionOrUpdateAdapter<FileResourceInfo> __deletionAdapterOfFileResourceInfo;

  /**
   * One shared delete-all statement, borrowed with acquire and handed back with release on each
   * deleteAll call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public FileResourceInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFileResourceInfo = new EntityInsertionAdapter<FileResourceInfo>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a uniqueness conflict removes the old row and stores the new one
        // instead of aborting the insert.
        return "INSERT OR REPLACE INTO `fileResourceInfo` (`_id`,`_length`,`_file`,`_name`,`_customData`,`_md5`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileResourceInfo value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getLength());
        if (value.getFile() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFile());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        // The extras value is written into the _customData column, and the readers below map that
        // column back through setExtras.
        if (value.getExtras() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getExtras());
        }
        if (value.getMd5() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMd5());
        }
      }
    };
    this.__deletionAdapterOfFileResourceInfo = new EntityDeletionOrUpdateAdapter<FileResourceInfo>(__db) {
      @Override
      public String createQuery() {
        // The single placeholder is filled by the bind method below with the entity's id.
        return "DELETE FROM `fileResourceInfo` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileResourceInfo value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row in the table is removed.
        final String _query = "DELETE FROM fileResourceInfo";
        return _query;
      }
    };
  }

  @Override
  public long insert(final FileResourceInfo fileResourceInfo) {
    // Room's guard that stops this blocking call from running where a suspending transaction is in
    // progress.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped and endTransaction in the
      // finally block rolls the change back.
      long _result = __insertionAdapterOfFileResourceInfo.insertAndReturnId(fileResourceInfo);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final List<FileResourceInfo> fileResourceInfoList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction, so a failure part-way leaves none of its rows
      // written. The returned ids follow the list order.
      List<Long> _result = __insertionAdapterOfFileResourceInfo.insertAndReturnIdsList(fileResourceInfoList);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final FileResourceInfo fileResourceInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A row that no longer exists simply affects zero rows here, and no error is raised.
      __deletionAdapterOfFileResourceInfo.handle(fileResourceInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<FileResourceInfo> fileResourceInfoList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the id-bound delete once per element inside this one transaction.
      __deletionAdapterOfFileResourceInfo.handleMultiple(fileResourceInfoList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken before the transaction and released only after endTransaction, in the
    // finally block, so the shared slot is returned even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<FileResourceInfo> get() {
    final String _sql = "SELECT * FROM fileResourceInfo";
    // The second argument is the number of placeholders in the SQL, here zero. The query comes
    // from a pool and must be released, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false and null arguments mean the cursor is not copied and no cancellation signal is
    // attached.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once, before the loop. A missing column throws at
      // this point instead of producing misread rows.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "_length");
      final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "_file");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "_name");
      final int _cursorIndexOfExtras = CursorUtil.getColumnIndexOrThrow(_cursor, "_customData");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "_md5");
      // Sized from the row count, so an empty table yields an empty list rather than null.
      final List<FileResourceInfo> _result = new ArrayList<FileResourceInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FileResourceInfo _item;
        _item = new FileResourceInfo();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        final long _tmpLength;
        _tmpLength = _cursor.getLong(_cursorIndexOfLength);
        _item.setLength(_tmpLength);
        final String _tmpFile;
        // For a SQL NULL, getString returns null, so a nullable field read back here keeps its
        // null.
        _tmpFile = _cursor.getString(_cursorIndexOfFile);
        _item.setFile(_tmpFile);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpExtras;
        _tmpExtras = _cursor.getString(_cursorIndexOfExtras);
        _item.setExtras(_tmpExtras);
        final String _tmpMd5;
        _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
        _item.setMd5(_tmpMd5);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public FileResourceInfo get(final long id) {
    final String _sql = "SELECT * FROM fileResourceInfo WHERE _id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "_length");
      final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "_file");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "_name");
      final int _cursorIndexOfExtras = CursorUtil.getColumnIndexOrThrow(_cursor, "_customData");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "_md5");
      final FileResourceInfo _result;
      // With no row matching the id, moveToFirst is false and the method returns null.
      if(_cursor.moveToFirst()) {
        _result = new FileResourceInfo();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        final long _tmpLength;
        _tmpLength = _cursor.getLong(_cursorIndexOfLength);
        _result.setLength(_tmpLength);
        final String _tmpFile;
        _tmpFile = _cursor.getString(_cursorIndexOfFile);
        _result.setFile(_tmpFile);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpExtras;
        _tmpExtras = _cursor.getString(_cursorIndexOfExtras);
        _result.setExtras(_tmpExtras);
        final String _tmpMd5;
        _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
        _result.setMd5(_tmpMd5);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public FileResourceInfo get(final String fileName) {
    // If several rows share a name, LIMIT 1 keeps one of them. Without ORDER BY, which one is up
    // to SQLite.
    final String _sql = "SELECT * FROM fileResourceInfo WHERE _name = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // In SQL, an equality test against NULL is never true, so a null fileName matches no row and
    // the method returns null.
    if (fileName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "_length");
      final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "_file");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "_name");
      final int _cursorIndexOfExtras = CursorUtil.getColumnIndexOrThrow(_cursor, "_customData");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "_md5");
      final FileResourceInfo _result;
      if(_cursor.moveToFirst()) {
        _result = new FileResourceInfo();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        final long _tmpLength;
        _tmpLength = _cursor.getLong(_cursorIndexOfLength);
        _result.setLength(_tmpLength);
        final String _tmpFile;
        _tmpFile = _cursor.getString(_cursorIndexOfFile);
        _result.setFile(_tmpFile);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpExtras;
        _tmpExtras = _cursor.getString(_cursorIndexOfExtras);
        _result.setExtras(_tmpExtras);
        final String _tmpMd5;
        _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
        _result.setMd5(_tmpMd5);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<FileResourceInfo> get(final List<Long> ids) {
    // Builds an IN list with one placeholder per id. For example, ids [3, 7, 9] yield "SELECT *
    // FROM fileResourceInfo WHERE _id IN (?,?,?)".
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM fileResourceInfo WHERE _id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    // Placeholders are numbered from 1 in list order. A null element binds NULL, which matches
    // nothing.
    for (Long _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    // Rows come back in SQLite's order, not the order of ids. Unknown ids are simply absent, and a
    // repeated id still yields its row once.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "_length");
      final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "_file");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "_name");
      final int _cursorIndexOfExtras = CursorUtil.getColumnIndexOrThrow(_cursor, "_customData");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "_md5");
      final List<FileResourceInfo> _result = new ArrayList<FileResourceInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FileResourceInfo _item_1;
        _item_1 = new FileResourceInfo();
        _item_1.setId(_cursor.getLong(_cursorIndexOfId));
        final long _tmpLength;
        _tmpLength = _cursor.getLong(_cursorIndexOfLength);
        _item_1.setLength(_tmpLength);
        final String _tmpFile;
        _tmpFile = _cursor.getString(_cursorIndexOfFile);
        _item_1.setFile(_tmpFile);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item_1.setName(_tmpName);
        final String _tmpExtras;
        _tmpExtras = _cursor.getString(_cursorIndexOfExtras);
        _item_1.setExtras(_tmpExtras);
        final String _tmpMd5;
        _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
        _item_1.setMd5(_tmpMd5);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<FileResourceInfo> getPage(final int count, final int offset) {
    // With count 20 and offset 40, the query skips 40 rows and returns up to the next 20. A
    // negative LIMIT means no upper bound in SQLite.
    final String _sql = "SELECT * FROM fileResourceInfo LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, count);
    _argIndex = 2;
    _statement.bindLong(_argIndex, offset);
    __db.assertNotSuspendingTransaction();
    // Without ORDER BY, the rows that fall into a given page depend on SQLite's scan order.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "_length");
      final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "_file");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "_name");
      final int _cursorIndexOfExtras = CursorUtil.getColumnIndexOrThrow(_cursor, "_customData");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "_md5");
      // An offset past the last row gives an empty list.
      final List<FileResourceInfo> _result = new ArrayList<FileResourceInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FileResourceInfo _item;
        _item = new FileResourceInfo();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        final long _tmpLength;
        _tmpLength = _cursor.getLong(_cursorIndexOfLength);
        _item.setLength(_tmpLength);
        final String _tmpFile;
        _tmpFile = _cursor.getString(_cursorIndexOfFile);
        _item.setFile(_tmpFile);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpExtras;
        _tmpExtras = _cursor.getString(_cursorIndexOfExtras);
        _item.setExtras(_tmpExtras);
        final String _tmpMd5;
        _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
        _item.setMd5(_tmpMd5);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
