/*
 * Builds the Room database over three tables, SiteList, AssetCategoryDetail and GroupData, and
 * hands out the DAOs that read and write them. createOpenHelper supplies a RoomOpenHelper delegate
 * that creates, drops and validates the schema at version 3. createInvalidationTracker tells Room
 * which tables to watch for changes. When the file opens, onOpen stores the connection and starts
 * invalidation tracking before any registered callbacks run. The DAO getters each build one DAO
 * lazily and share it across threads, and clearAllTables empties every table in one transaction
 * and then compacts the file.
 */
package com.brivono.cortix.storageprovider.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RoomDb_Impl extends RoomDb {
  // The DAO fields are volatile so that the unlocked null check in each getter sees an instance
  // another thread assigned fully under the lock.
  private volatile AssetCategoryDetailDao _assetCategoryDetailDao;

  private volatile GroupDataDao _groupDataDao;

  private volatile SiteListDao _siteListDao;

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These three names are the tables the tracker observes, so a table missing here would not
    // notify its observers. Both maps are empty because the schema has no full-text shadow tables
    // and no views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "SiteList","AssetCategoryDetail","GroupData");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate carries schema version 3, which the open helper compares with the version
    // stored in the database file before it calls create, migrate or open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // With AUTOINCREMENT, SQLite never reuses the id of a deleted row. A new id is always
        // above the largest one ever issued.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SiteList` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serviceBundleId` TEXT NOT NULL, `site` TEXT)");
        // serviceBundleId is the primary key, so the table holds at most one row per bundle.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AssetCategoryDetail` (`serviceBundleId` TEXT NOT NULL, `defaultMiMap` TEXT, `siteFilter` TEXT, PRIMARY KEY(`serviceBundleId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `GroupData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `value` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The master row with id 42 stores the identity hash of this schema. It must stay equal to
        // the first hash passed to RoomOpenHelper below, which the helper checks on later opens.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cee85ca05778ab4a5fa5346cdf9fd553')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `SiteList`");
        _db.execSQL("DROP TABLE IF EXISTS `AssetCategoryDetail`");
        _db.execSQL("DROP TABLE IF EXISTS `GroupData`");
        // Only the three entity tables are dropped. Listeners learn of the destructive migration
        // after the data is already gone, and mCallbacks may be null when none were registered.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the tracker is initialised, so the tracker and any callback that
        // queries through the database use this connection.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes full-text sync triggers before migrations run, so the migrations work on plain
        // tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Validation builds the expected shape of each table and compares it with what
        // TableInfo.read finds in the file. Each Column gives the name, the type, whether it is
        // NOT NULL, its position in the primary key (1 for the key, 0 otherwise) and a null
        // default.
        final HashMap<String, TableInfo.Column> _columnsSiteList = new HashMap<String, TableInfo.Column>(3);
        _columnsSiteList.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSiteList.put("serviceBundleId", new TableInfo.Column("serviceBundleId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSiteList.put("site", new TableInfo.Column("site", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSiteList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSiteList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSiteList = new TableInfo("SiteList", _columnsSiteList, _foreignKeysSiteList, _indicesSiteList);
        final TableInfo _existingSiteList = TableInfo.read(_db, "SiteList");
        // The tables are checked in order, so a mismatch here returns at once and the later tables
        // are not checked. The message shows the expected and the found shape.
        if (! _infoSiteList.equals(_existingSiteList)) {
          return new RoomOpenHelper.ValidationResult(false, "SiteList(com.brivono.cortix.databasemodels.SiteList).\n"
                  + " Expected:\n" + _infoSiteList + "\n"
                  + " Found:\n" + _existingSiteList);
        }
        final HashMap<String, TableInfo.Column> _columnsAssetCategoryDetail = new HashMap<String, TableInfo.Column>(3);
        _columnsAssetCategoryDetail.put("serviceBundleId", new TableInfo.Column("serviceBundleId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssetCategoryDetail.put("defaultMiMap", new TableInfo.Column("defaultMiMap", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssetCategoryDetail.put("siteFilter", new TableInfo.Column("siteFilter", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAssetCategoryDetail = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAssetCategoryDetail = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAssetCategoryDetail = new TableInfo("AssetCategoryDetail", _columnsAssetCategoryDetail, _foreignKeysAssetCategoryDetail, _indicesAssetCategoryDetail);
        final TableInfo _existingAssetCategoryDetail = TableInfo.read(_db, "AssetCategoryDetail");
        if (! _infoAssetCategoryDetail.equals(_existingAssetCategoryDetail)) {
          return new RoomOpenHelper.ValidationResult(false, "AssetCategoryDetail(com.brivono.cortix.databasemodels.AssetCategoryDetail).\n"
                  + " Expected:\n" + _infoAssetCategoryDetail + "\n"
                  + " Found:\n" + _existingAssetCategoryDetail);
        }
        final HashMap<String, TableInfo.Column> _columnsGroupData = new HashMap<String, TableInfo.Column>(2);
        _columnsGroupData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupData.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGroupData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGroupData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGroupData = new TableInfo("GroupData", _columnsGroupData, _foreignKeysGroupData, _indicesGroupData);
        final TableInfo _existingGroupData = TableInfo.read(_db, "GroupData");
        if (! _infoGroupData.equals(_existingGroupData)) {
          return new RoomOpenHelper.ValidationResult(false, "GroupData(com.brivono.cortix.databasemodels.GroupData).\n"
                  + " Expected:\n" + _infoGroupData + "\n"
                  + " Found:\n" + _existingGroupData);
        }
        // Reached only when all three tables match exactly.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "cee85ca05778ab4a5fa5346cdf9fd553", "40d0181c65bb136ee7a1c364b4b51b7c");
    // The helper gets the database name from the Room configuration and uses the callback above
    // for create, open and migration events.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because deleting and vacuuming can block for a long
    // time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three deletes share one transaction, so either every table is emptied or none is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `SiteList`");
      _db.execSQL("DELETE FROM `AssetCategoryDetail`");
      _db.execSQL("DELETE FROM `GroupData`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint copies the log into the main file.
      // VACUUM then shrinks the file, and it runs only when no outer transaction is still open,
      // since SQLite refuses VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public AssetCategoryDetailDao getAssetCategoryDetailDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
    // check under the lock stops two threads from each building one.
    if (_assetCategoryDetailDao != null) {
      return _assetCategoryDetailDao;
    } else {
      synchronized(this) {
        if(_assetCategoryDetailDao == null) {
          _assetCategoryDetailDao = new AssetCategoryDetailDao_Impl(this);
        }
        return _assetCategoryDetailDao;
      }
    }
  }

  @Override
  public GroupDataDao getGroupDataDao() {
    if (_groupDataDao != null) {
      return _groupDataDao;
    } else {
      synchronized(this) {
        if(_groupDataDao == null) {
          _groupDataDao = new GroupDataDao_Impl(this);
        }
        return _groupDataDao;
      }
    }
  }

  @Override
  public SiteListDao getSiteListDao() {
    if (_siteListDao != null) {
      return _siteListDao;
    } else {
      synchronized(this) {
        if(_siteListDao == null) {
          _siteListDao = new SiteListDao_Impl(this);
        }
        return _siteListDao;
      }
    }
  }
}
