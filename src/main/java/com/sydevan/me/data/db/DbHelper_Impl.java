package com.sydevan.me.data.db;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.shared.core.common.internal.data.ImageEtagDao;
import app.shared.core.common.internal.data.ImageEtagDao_Impl;
import t.tc.mtm.slky.cegcp.dialogs.ai3;
import t.tc.mtm.slky.cegcp.dialogs.d71;
import t.tc.mtm.slky.cegcp.dialogs.dy6;
import t.tc.mtm.slky.cegcp.dialogs.ey6;
import t.tc.mtm.slky.cegcp.dialogs.gj4;
import t.tc.mtm.slky.cegcp.dialogs.io_2;
import t.tc.mtm.slky.cegcp.dialogs.p06;
import t.tc.mtm.slky.cegcp.dialogs.uz6;
import t.tc.mtm.slky.cegcp.dialogs.w31;

/**
 * The table created below and the expected columns checked in g must describe the same schema;
 * change them together.
 */
public final class DbHelper_Impl extends DbHelper {
  public volatile ImageEtagDao _imageEtagDao;

  @Override
  public ey6 h(d71 configuration) {
    final p06 _openHelper = new p06(configuration, new p06.b(69) {
      // Creates the image etag table and the master table holding the schema hash
      @Override
      public void a(dy6 _db) {
        // imageName is the primary key, so there is one row per image name; etag and lastModified
        // may be null, imageRefreshTime may not.
        _db.z("CREATE TABLE IF NOT EXISTS `t_image_etag` (`imageName` TEXT NOT NULL, `etag` TEXT, `lastModified` TEXT, `imageRefreshTime` INTEGER NOT NULL, PRIMARY KEY(`imageName`))");
        _db.z("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on id 42 keeps a single row. The hash literal repeats the first string
        // passed after this callback, so change both together.
        _db.z("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0bb302e622ae7a3eedd4332ec66800e2')");
      }

      // Drops the table, then notifies the registered callbacks
      @Override
      public void b(dy6 _db) {
        _db.z("DROP TABLE IF EXISTS `t_image_etag`");
        // h may be null, and then no callbacks run. The size is read once before the loop.
        if (DbHelper_Impl.this.h != null) {
          for (int _i = 0, _size = DbHelper_Impl.this.h.size(); _i < _size; _i++) {
            DbHelper_Impl.this.h.get(_i).b(_db);
          }
        }
      }

      // Only forwards to each registered callback's a; does nothing when h is null.
      @Override
      public void c(dy6 _db) throws IOException {
        if (DbHelper_Impl.this.h != null) {
          for (int _i = 0, _size = DbHelper_Impl.this.h.size(); _i < _size; _i++) {
            DbHelper_Impl.this.h.get(_i).a(_db);
          }
        }
      }

      // Stores the opened database before notifying the registered callbacks
      @Override
      public void d(dy6 _db) {
        DbHelper_Impl.this.a = _db;
        DbHelper_Impl.this.v(_db);
        if (DbHelper_Impl.this.h != null) {
          for (int _i = 0, _size = DbHelper_Impl.this.h.size(); _i < _size; _i++) {
            DbHelper_Impl.this.h.get(_i).c(_db);
          }
        }
      }

      @Override
      public void e(dy6 _db) {
      }

      @Override
      public void f(dy6 _db) {
        w31.a(_db);
      }

      // Compares the existing table with the expected schema
      @Override
      public p06.c g(dy6 _db) {
        // Each entry must match the CREATE TABLE statement: true marks the NOT NULL columns and 1
        // marks imageName, the only primary-key column.
        final HashMap<String, uz6.a> _columnsTImageEtag = new HashMap<String, uz6.a>(4);
        _columnsTImageEtag.put("imageName", new uz6.a("imageName", "TEXT", true, 1, null, 1));
        _columnsTImageEtag.put("etag", new uz6.a("etag", "TEXT", false, 0, null, 1));
        _columnsTImageEtag.put("lastModified", new uz6.a("lastModified", "TEXT", false, 0, null, 1));
        _columnsTImageEtag.put("imageRefreshTime", new uz6.a("imageRefreshTime", "INTEGER", true, 0, null, 1));
        // No foreign keys or indices are expected, so adding either to the table makes the
        // comparison fail.
        final HashSet<uz6.c> _foreignKeysTImageEtag = new HashSet<uz6.c>(0);
        final HashSet<uz6.e> _indicesTImageEtag = new HashSet<uz6.e>(0);
        final uz6 _infoTImageEtag = new uz6("t_image_etag", _columnsTImageEtag, _foreignKeysTImageEtag, _indicesTImageEtag);
        final uz6 _existingTImageEtag = uz6.a(_db, "t_image_etag");
        // Any difference gives a failed result whose message shows both expected and found table
        // info. A match carries a null message.
        if (!_infoTImageEtag.equals(_existingTImageEtag)) {
          return new p06.c(false, "t_image_etag(com.sydevan.me.data.ImageEtag).\n"
                  + " Expected:\n" + _infoTImageEtag + "\n"
                  + " Found:\n" + _existingTImageEtag);
        }
        return new p06.c(true, null);
      }
    }, "0bb302e622ae7a3eedd4332ec66800e2", "87c3d04299132d8276a289e59d9b2e4b");
    final ey6.b builder = ey6.b.a(configuration.a).d(configuration.b).c(_openHelper).b();
    final ey6 _helper = configuration.c.a(builder);
    return _helper;
  }

  @Override
  public ai3 g() {
    // There are no shadow tables or views; only t_image_etag is passed on.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new ai3(this, _shadowTablesMap, _viewTables, "t_image_etag");
  }

  @Override
  public Map<Class<?>, List<Class<?>>> p() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps the DAO class to whatever ImageEtagDao_Impl reports as its dependencies.
    _typeConvertersMap.put(ImageEtagDao.class, ImageEtagDao_Impl.getDependencies());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends io_2>> o() {
    final HashSet<Class<? extends io_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends io_2>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<gj4> j(
      Map<Class<? extends io_2>, io_2> autoMigrationSpecs) {
    // Always an empty, fixed-size list.
    return Arrays.asList(new gj4[0]);
  }

  @Override
  public ImageEtagDao getImageEtagDao() {
    // volatile lets this unlocked read see a fully built DAO. The recheck under the lock keeps it
    // to one instance per database.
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
}
