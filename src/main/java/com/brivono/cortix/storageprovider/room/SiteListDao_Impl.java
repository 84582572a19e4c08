/*
 * Stores and loads SiteList rows through the RoomDatabase passed to the constructor, keeping each
 * Site as JSON text made by Converters. Inserts and deletes run inside a database transaction.
 * Deletes reuse shared prepared statements that are acquired, bound, executed and released in a
 * fixed order. Reads take a pooled RoomSQLiteQuery, map the cursor rows and release both the
 * cursor and the query in finally.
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

import com.brivono.cortix.databasemodels.SiteList;
import com.brivono.cortix.storageprovider.converters.Converters;

import java.util.ArrayList;
import java.util.List;

import models.Site;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SiteListDao_Impl implements SiteListDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SiteList> __insertionAdapterOfSiteList;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSites;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // A single converter instance serves both the insert binding and the cursor mapping.
  private final Converters __converters = new Converters();

  public SiteListDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSiteList = new EntityInsertionAdapter<SiteList>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE overwrites any row with the same id. nullif turns an id of 0 into NULL so
        // that SQLite assigns the next id. For example, an entity with id 0 gets a fresh row,
        // while one with id 7 replaces row 7.
        return "INSERT OR REPLACE INTO `SiteList` (`id`,`serviceBundleId`,`site`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SiteList value) {
        stmt.bindLong(1, value.getId());
        // A null serviceBundleId is bound as NULL, and the column's NOT NULL constraint then stops
        // that row from being inserted.
        if (value.getServiceBundleId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getServiceBundleId());
        }
        // The Site is stored as JSON text, and a null result from the converter is stored as NULL,
        // which the nullable site column accepts.
        final String _tmp = __converters.siteToJson(value.getSite());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
      }
    };
    new EntityInsertionAdapter<SiteList>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `SiteList` (`id`,`serviceBundleId`,`site`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SiteList value) {
        stmt.bindLong(1, value.getId());
        if (value.getServiceBundleId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getServiceBundleId());
        }
        final String _tmp = __converters.siteToJson(value.getSite());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
      }
    };
    // Shared statements are compiled once and reused by later calls until they are released.
    this.__preparedStmtOfDeleteSites = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete from SiteList where serviceBundleId =?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete from SiteList";
        return _query;
      }
    };
  }

  @Override
  public void insertSites(List<SiteList> sites) {
    __db.assertNotSuspendingTransaction();
    // The whole list goes in under one transaction, so a failure on any row rolls back the batch.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSiteList.insert(sites);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteSites(String serviceBundleId) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before binding, and the finally block releases it even when the
    // delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSites.acquire();
    // Binding NULL gives "serviceBundleId = NULL", which is never true in SQL, so a null id
    // deletes nothing.
    if (serviceBundleId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, serviceBundleId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSites.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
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
  public List<SiteList> getPagedSites(String serviceBundleId, int limit, int page) {
    // The page argument is bound directly as the SQL offset, the number of rows skipped. For
    // example, limit 20 and page 40 return at most 20 rows after the first 40 matches. There is no
    // ORDER BY, so which rows are returned follows SQLite's scan order.
    final String _sql = "Select * from SiteList where serviceBundleId = ? limit? offset ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (serviceBundleId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, serviceBundleId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 3;
    _statement.bindLong(_argIndex, page);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name because the query selects *, and the lookup throws if a
      // column is missing.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServiceBundleId = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceBundleId");
      final int _cursorIndexOfSite = CursorUtil.getColumnIndexOrThrow(_cursor, "site");
      // The list is presized to the cursor's row count, which is also the number of items it will
      // hold.
      final List<SiteList> _result = new ArrayList<SiteList>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SiteList _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpServiceBundleId;
        if (_cursor.isNull(_cursorIndexOfServiceBundleId)) {
          _tmpServiceBundleId = null;
        } else {
          _tmpServiceBundleId = _cursor.getString(_cursorIndexOfServiceBundleId);
        }
        final Site _tmpSite;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfSite)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfSite);
        }
        // The converter also receives null when the stored site is NULL and decides what to return
        // for it.
        _tmpSite = __converters.jsonToSite(_tmp);
        _item = new SiteList(_tmpId,_tmpServiceBundleId,_tmpSite);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getCount(String serviceBundleId) {
    // count(site) counts only matching rows whose site is not NULL, so rows saved without a site
    // are left out.
    final String _sql = "Select count(site) from SiteList where serviceBundleId =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (serviceBundleId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, serviceBundleId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // An aggregate query always yields one row, so the 0 fallback applies only if the cursor is
      // unexpectedly empty.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
