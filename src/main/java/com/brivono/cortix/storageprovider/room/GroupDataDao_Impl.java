/*
 * Stores and reads GroupData rows made of a numeric id and a string value. Writes go through a
 * replacing insert inside a transaction. A bulk delete empties the table, and the getter returns
 * one row or null.
 */
package com.brivono.cortix.storageprovider.room;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.brivono.cortix.databasemodels.GroupData;

@SuppressWarnings({"unchecked", "deprecation"})
public final class GroupDataDao_Impl implements GroupDataDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<GroupData> __insertionAdapterOfGroupData;

  private final SharedSQLiteStatement __preparedStmtOfDeleteGroup;

  public GroupDataDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfGroupData = new EntityInsertionAdapter<GroupData>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite picks the key when id is an integer
        // primary key; any other id replaces the row with that id.
        return "INSERT OR REPLACE INTO `GroupData` (`id`,`value`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GroupData value) {
        // The id is a primitive long and is always bound, so 0 is the value that stands for "no id
        // yet".
        stmt.bindLong(1, value.getId());
        if (value.getValue() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getValue());
        }
      }
    };
    this.__preparedStmtOfDeleteGroup = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete from GroupData";
        return _query;
      }
    };
  }

  @Override
  public void insertData(final GroupData group) {
    // Room rejects this call inside a suspending transaction; the insert then commits only if
    // setTransactionSuccessful is reached.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __insertionAdapterOfGroupData.insert(group);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteGroup() {
    db.assertNotSuspendingTransaction();
    // The statement is taken before the transaction begins and released after it ends, even when
    // the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteGroup.acquire();
    db.beginTransaction();
    try {
      // The delete has no WHERE clause, so it removes every row in GroupData.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      __preparedStmtOfDeleteGroup.release(_stmt);
    }
  }

  @Override
  public GroupData getGroupData() {
    // LIMIT 1 without ORDER BY returns whichever row SQLite reads first, so with several rows the
    // choice is not fixed.
    final String _sql = "Select * from GroupData Limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final GroupData _result;
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        // The id is read as a long; a NULL stored value reads back as 0.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpValue;
        _tmpValue = _cursor.getString(_cursorIndexOfValue);
        _result = new GroupData(_tmpId,_tmpValue);
      } else {
        // An empty table yields null, so callers must handle a missing group.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
