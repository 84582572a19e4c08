/*
 * Implements Room persistence for AssetCategoryDetail rows keyed by serviceBundleId. The map and
 * site-filter fields are turned into JSON text through Converters on write and parsed back on
 * read. Inserts and the bulk delete each run inside their own transaction. Lookups bind the bundle
 * id, read at most the first matching row and release the cursor and query in a finally block.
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

import com.brivono.cortix.databasemodels.AssetCategoryDetail;
import com.brivono.cortix.storageprovider.converters.Converters;

import java.util.List;
import java.util.Map;

import models.AssetCategory;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AssetCategoryDetailDao_Impl implements AssetCategoryDetailDao {
  private final RoomDatabase db;

  // Built once in the constructor and reused for every insert; its bind step fills the three
  // placeholders in column order.
  private final EntityInsertionAdapter<AssetCategoryDetail> __insertionAdapterOfAssetCategoryDetail;

  // A cached DELETE statement, acquired and released around each deleteAll call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Shared by insert and read so both sides use the same JSON encoding for defaultMiMap and
  // siteFilter.
  private final Converters __converters = new Converters();

  public AssetCategoryDetailDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfAssetCategoryDetail = new EntityInsertionAdapter<AssetCategoryDetail>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a second insert with an existing serviceBundleId overwrites that row
        // instead of failing, assuming serviceBundleId is the key or unique.
        return "INSERT OR REPLACE INTO `AssetCategoryDetail` (`serviceBundleId`,`defaultMiMap`,`siteFilter`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AssetCategoryDetail value) {
        // Placeholder 1 is serviceBundleId; a null id is bound as SQL NULL instead of failing in
        // bindString.
        if (value.getServiceBundleId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getServiceBundleId());
        }
        // The map becomes one JSON string; a null result from the converter is stored as NULL.
        final String _tmp = __converters.mapToJson(value.getDefaultMiMap());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        // The AssetCategory list is stored as JSON text in placeholder 3, with the same null
        // handling.
        final String _tmp_1 = __converters.siteFilterToJson(value.getSiteFilter());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_1);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete from AssetCategoryDetail";
        return _query;
      }
    };
  }

  @Override
  public void insertAssetCategoryDetail(final AssetCategoryDetail assetCategoryDetail) {
    // Room throws here when called from inside a suspending transaction, before any transaction is
    // opened.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __insertionAdapterOfAssetCategoryDetail.insert(assetCategoryDetail);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    db.assertNotSuspendingTransaction();
    // The statement is taken before the transaction and handed back in finally, so it is returned
    // even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public AssetCategoryDetail getAssetCategoryDetail(final String bundleID) {
    // A null bundleID binds NULL, and "= NULL" matches no row in SQL, so that call returns null.
    final String _sql = "Select * from AssetCategoryDetail where serviceBundleId =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (bundleID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bundleID);
    }
    db.assertNotSuspendingTransaction();
    // Runs the query without cancellation support; the cursor must be closed in the finally below.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Column indexes are looked up by name, so a renamed or missing column throws here rather
      // than returning wrong data.
      final int _cursorIndexOfServiceBundleId = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceBundleId");
      final int _cursorIndexOfDefaultMiMap = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultMiMap");
      final int _cursorIndexOfSiteFilter = CursorUtil.getColumnIndexOrThrow(_cursor, "siteFilter");
      final AssetCategoryDetail _result;
      // Only the first row is used; if several rows share the id, the rest are ignored.
      if(_cursor.moveToFirst()) {
        final String _tmpServiceBundleId;
        _tmpServiceBundleId = _cursor.getString(_cursorIndexOfServiceBundleId);
        final Map<String, String> _tmpDefaultMiMap;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfDefaultMiMap);
        // The stored JSON text is parsed back into the map; a NULL column passes null into the
        // converter.
        _tmpDefaultMiMap = __converters.jsonToMap(_tmp);
        final List<AssetCategory> _tmpSiteFilter;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfSiteFilter);
        _tmpSiteFilter = __converters.jsonToSiteFilter(_tmp_1);
        _result = new AssetCategoryDetail(_tmpServiceBundleId,_tmpDefaultMiMap,_tmpSiteFilter);
      } else {
        // No matching row gives null, not an empty object, so callers must check for it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
