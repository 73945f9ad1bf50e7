/*
 * Implements DbHelper for Room: Room.databaseBuilder in DbHelper.init instantiates this class,
 * then asks it for an open helper, an invalidation tracker and the DAO. The open helper's delegate
 * creates, drops, validates and opens the single t_image_etag table, and forwards lifecycle events
 * to the callbacks registered on the builder. The DAO is built lazily once per database and shared
 * across threads. clearAllTables empties the table and compacts the file, off the main thread.
 */
package com.sydevan.me.data.db;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.shared.core.common.internal.data.ImageEtagDao;
import app.shared.core.common.internal.data.ImageEtagDao_Impl;

public final class DbHelper_Impl extends DbHelper {
  /**
   * Read without a lock in getImageEtagDao; volatile makes a DAO written inside the lock visible
   * to other threads.
   */
  public volatile ImageEtagDao _imageEtagDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper compares version 69 and the identity hash given after the delegate with what
    // is stored in room_master_table, and on a version change runs migrations or the destructive
    // drop-and-create.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(69) {
      // Creates the image etag table and the master table holding the schema hash
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // imageName is the primary key, so names are unique; imageRefreshTime is NOT NULL, while
        // etag and lastModified may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `t_image_etag` (`imageName` TEXT NOT NULL, `etag` TEXT, `lastModified` TEXT, `imageRefreshTime` INTEGER NOT NULL, PRIMARY KEY(`imageName`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE overwrites the row with the same id, so repeated creation leaves one
        // stored hash.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0bb302e622ae7a3eedd4332ec66800e2')");
      }

      // Drops the table, then notifies the registered callbacks
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `t_image_etag`");
        // Callbacks hear of a destructive migration only after the table is gone; a null list
        // means none were added.
        if (DbHelper_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = DbHelper_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            DbHelper_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (DbHelper_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = DbHelper_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            DbHelper_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Stores the opened database before notifying the registered callbacks
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database and invalidation tracker are set up before the callbacks run, so a
        // callback's onOpen works on a fully opened instance.
        DbHelper_Impl.this.mDatabase = _db;
        DbHelper_Impl.this.internalInitInvalidationTracker(_db);
        if (DbHelper_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = DbHelper_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            DbHelper_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Compares the existing table with the expected schema
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsTImageEtag = new HashMap<String, TableInfo.Column>(4);
        // Arguments are name, SQL type, not-null flag and primary-key position; imageName has
        // notNull true and position 1, the others 0, mirroring the CREATE statement.
        _columnsTImageEtag.put("imageName", new TableInfo.Column("imageName", "TEXT", true, 1, null, 1));
        _columnsTImageEtag.put("etag", new TableInfo.Column("etag", "TEXT", false, 0, null, 1));
        _columnsTImageEtag.put("lastModified", new TableInfo.Column("lastModified", "TEXT", false, 0, null, 1));
        _columnsTImageEtag.put("imageRefreshTime", new TableInfo.Column("imageRefreshTime", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTImageEtag = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTImageEtag = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTImageEtag = new TableInfo("t_image_etag", _columnsTImageEtag, _foreignKeysTImageEtag, _indicesTImageEtag);
        final TableInfo _existingTImageEtag = TableInfo.read(_db, "t_image_etag");
        // TableInfo.equals compares columns, foreign keys and indices. Any drift, such as etag
        // becoming NOT NULL, gives an invalid result whose text shows both schemas, and opening
        // then fails.
        if (!_infoTImageEtag.equals(_existingTImageEtag)) {
          return new RoomOpenHelper.ValidationResult(false, "t_image_etag(com.sydevan.me.data.ImageEtag).\n"
                  + " Expected:\n" + _infoTImageEtag + "\n"
                  + " Found:\n" + _existingTImageEtag);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "0bb302e622ae7a3eedd4332ec66800e2", "87c3d04299132d8276a289e59d9b2e4b");
    final SupportSQLiteOpenHelper.Configuration builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openHelper).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(builder);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only t_image_etag is tracked, with no shadow tables or views, so observers are notified only
    // for writes to that table.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "t_image_etag");
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ImageEtagDao.class, ImageEtagDao_Impl.getDependencies());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations exist, so version changes rely on the builder's fallback.
    return Arrays.asList(new Migration[0]);
  }

  @Override
  public ImageEtagDao getImageEtagDao() {
    // The fast path skips the lock once a DAO exists; the second check inside the lock stops two
    // threads from each building one.
    if (_imageEtagDao != null) {
      return _imageEtagDao;
    } else {
      synchronized(this) {
        if(_imageEtagDao == null) {
          _imageEtagDao = new ImageEtagDao_Impl(this);
        }
        return _imageEtagDao;
      }
    }
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, since the delete and VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `t_image_etag`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint moves WAL content into the main file before VACUUM; the cursor is closed at
      // once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while a caller's outer
      // transaction is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }
}
