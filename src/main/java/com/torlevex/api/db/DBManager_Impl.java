/*
 * Implements the DBManager database on Room. createOpenHelper builds an open helper whose delegate
 * creates eight tables plus Room's master table, drops them on destructive migration, and checks
 * each table's columns and indices against fixed expectations when the file is opened. The
 * delegate also forwards create, open and destructive-migration events to the registered
 * callbacks. Six DAO getters each build their implementation once, passing this database, and
 * cache it in a volatile field. clearAllTables empties the same eight tables in one transaction,
 * and createInvalidationTracker registers those same names so changes to them can be observed; the
 * tracker is tied to a connection only in the delegate's onOpen.
 */
package com.torlevex.api.db;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import app.core.data.local.store.dialogs.AddressDao;
import app.core.data.local.store.dialogs.AddressDaoImpl;
import t.tc.mtm.slky.cegcp.dialogs.CartDao;
import t.tc.mtm.slky.cegcp.dialogs.CartDaoImpl;
import app.core.data.local.store.dialogs.ConfigDao;
import app.core.data.local.store.dialogs.ConfigDaoImpl;
import androidx.room.util.DBUtil;
import androidx.room.InvalidationTracker;
import t.tc.mtm.slky.cegcp.dialogs.ItemStore;
import app.core.data.local.store.dialogs.ItemStoreImpl;
import androidx.room.DatabaseConfiguration;
import t.tc.mtm.slky.cegcp.dialogs.ProductDao;
import t.tc.mtm.slky.cegcp.dialogs.ProductDaoImpl;
import t.tc.mtm.slky.cegcp.dialogs.ProductRepository;
import app.core.data.local.store.dialogs.ProductRepositoryImpl;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.room.util.TableInfo;

/**
 * Each DAO built below receives this instance, so all of them share the one open helper and
 * invalidation tracker this class creates.
 */
@SuppressWarnings("unchecked")
public final class DBManager_Impl extends DBManager {
  /**
   * Volatile so that a thread reading a non-null value in the unlocked check of getAddressDao also
   * sees a fully constructed object; stays null until that getter first runs.
   */
  public volatile AddressDao addressDao;

  /**
   * Filled once by getCartDao under the instance lock.
   */
  public volatile CartDao cartDao;

  /**
   * Filled once by getConfigDao under the instance lock.
   */
  public volatile ConfigDao configDao;

  /**
   * Holds the ItemStore that getCustomizationDao builds and returns.
   */
  public volatile ItemStore ratingDao;

  /**
   * Holds the ProductDao that getProductDao builds and returns.
   */
  public volatile ProductDao searchDao;

  /**
   * Holds the ProductRepository that getRatingDao builds and returns.
   */
  public volatile ProductRepository menuDao;

  /**
   * Wraps the schema delegate in a RoomOpenHelper and hands it, as the open callback, to the
   * helper factory from the configuration; nothing is opened here, the file is only created,
   * upgraded or validated when a readable or writable database is first requested.
   */
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 2 is the schema version: on open, RoomOpenHelper compares it with the version stored in
    // the file, so a file at version 1 goes through migrations from 1 to 2, or through
    // dropAllTables followed by createAllTables when destructive fallback is allowed and no
    // migration path exists.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Runs for a new file and again after dropAllTables; IF NOT EXISTS keeps a rerun harmless.
        // language is the sole key, so there is one config row per language.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `t_config` (`language` TEXT NOT NULL, `configModel` TEXT, PRIMARY KEY(`language`))");
        // The key is the text column menuIdTempIdProductIdCountry, so two rows with the same text
        // in that column cannot coexist even when their other columns differ.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `t_product_table` (`menuId` INTEGER NOT NULL, `menuTempId` INTEGER NOT NULL, `catId` INTEGER NOT NULL, `productId` INTEGER NOT NULL, `isCustomization` INTEGER NOT NULL, `quantity` INTEGER NOT NULL, `favorite` INTEGER NOT NULL, `previousOrdered` INTEGER NOT NULL, `cluster` TEXT, `menuIdTempIdProductIdCountry` TEXT NOT NULL, `country` TEXT, `language` TEXT, `parentId` INTEGER NOT NULL, `bogoId` TEXT, `typeId` TEXT, `menuKey` TEXT, `productIdCountry` TEXT, PRIMARY KEY(`menuIdTempIdProductIdCountry`))");
        // Uses the same key column name as t_product_table, but the two tables are separate and no
        // foreign key links them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `t_customization` (`menuId` INTEGER NOT NULL, `menuTempId` INTEGER NOT NULL, `productId` INTEGER NOT NULL, `catId` INTEGER NOT NULL, `productTypeId` TEXT, `sellingPrice` REAL NOT NULL, `customization` TEXT, `menuIdTempIdProductIdCountry` TEXT NOT NULL, `productIdCountry` TEXT, `country` TEXT, `language` TEXT, `customizationData` TEXT, `customizationDataCart` TEXT, `parentId` INTEGER NOT NULL, `updatedAt` TEXT, `isAddOnAdded` INTEGER NOT NULL, PRIMARY KEY(`menuIdTempIdProductIdCountry`))");
        // productId alone is the key, so each product appears here at most once.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `t_prev_ordered_products` (`productId` INTEGER NOT NULL, `typeId` TEXT, PRIMARY KEY(`productId`))");
        // SQLite assigns cart_id when a row is inserted without one, and AUTOINCREMENT keeps ids
        // from being reused after deletes. Here menuIdTempIdProductIdCountry is nullable and not a
        // key, so several cart rows may carry the same value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `t_cart_table` (`notAvailable` INTEGER NOT NULL, `cart_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `image` TEXT, `sellingPrice` REAL NOT NULL, `isCustomization` INTEGER NOT NULL, `language` TEXT, `menuId` INTEGER NOT NULL, `menuTempId` INTEGER NOT NULL, `productId` INTEGER NOT NULL, `quantity` INTEGER NOT NULL, `catId` INTEGER NOT NULL, `customization` TEXT, `productTypeId` TEXT, `originalProductTypeId` TEXT, `country` TEXT, `parentId` INTEGER NOT NULL, `productIdCountry` TEXT, `menuIdTempIdProductIdCountry` TEXT, `customizationData` TEXT, `isDefaultProduct` INTEGER NOT NULL, `couponApplied` INTEGER NOT NULL, `couponErrMsg` TEXT, `tempCustomizationData` TEXT, `isEditProduct` INTEGER NOT NULL, `isShowDetail` INTEGER NOT NULL, `isDiscountItem` INTEGER NOT NULL, `discount` REAL NOT NULL, `miniSteps` TEXT, `specialPrice` REAL NOT NULL, `originalPrice` REAL NOT NULL, `subOptionStr` TEXT, `loyaltyCouponStatus` INTEGER NOT NULL, `customizationTemp` TEXT, `limitedOffer` INTEGER NOT NULL, `displayDay` TEXT, `variants` TEXT, `promoId` INTEGER NOT NULL, `sku` INTEGER NOT NULL)");
        // savedAddressType becomes 1 when an insert omits it; the updatedAt default is written as
        // a quoted literal, and onValidateSchema expects exactly that text, quotes included.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `t_address` (`id` TEXT NOT NULL, `description` TEXT, `lat` REAL NOT NULL, `lng` REAL NOT NULL, `flatNum` TEXT, `buildingName` TEXT, `tag` TEXT, `savedAddressType` INTEGER NOT NULL DEFAULT 1, `updatedAt` INTEGER NOT NULL DEFAULT 'CURRENT_TIMESTAMP', `country` TEXT, `addressId` TEXT, `menuId` INTEGER NOT NULL, `menuTempId` INTEGER NOT NULL, `addressSubType` TEXT, `storeId` INTEGER NOT NULL, `areaId` INTEGER NOT NULL, `cityId` INTEGER NOT NULL, `howToReach` TEXT, `floorNum` TEXT, `compoundName` TEXT, `deliveryInstructions` TEXT, `streetName` TEXT, `villaName` TEXT, `startTime` TEXT, `endTime` TEXT, PRIMARY KEY(`id`))");
        // The index must exist under exactly this name, because onValidateSchema compares the
        // indices of t_address as well as its columns.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_t_address_savedAddressType` ON `t_address` (`savedAddressType`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `t_rating_feedback` (`id` TEXT NOT NULL, `feedback` INTEGER NOT NULL, `rating` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // lastModified is the key, so two searches saved with the same lastModified value cannot
        // both be kept.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `t_recent_search` (`lastModified` INTEGER NOT NULL, `searchQuery` TEXT, `language` TEXT, `country` TEXT, PRIMARY KEY(`lastModified`))");
        // Room's master table holds a single row, id 42, with the schema's identity hash; INSERT
        // OR REPLACE overwrites that row instead of adding another, and the same hash string is
        // passed to RoomOpenHelper below so later opens can compare them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '702f7363c8fd3bc11b46a9b55c9f527a')");
      }

      // Used when the schema is rebuilt instead of migrated: every entity table is dropped while
      // room_master_table stays, and createAllTables then runs again. No table has foreign keys,
      // so the drop order does not matter.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `t_config`");
        _db.execSQL("DROP TABLE IF EXISTS `t_product_table`");
        _db.execSQL("DROP TABLE IF EXISTS `t_customization`");
        _db.execSQL("DROP TABLE IF EXISTS `t_prev_ordered_products`");
        _db.execSQL("DROP TABLE IF EXISTS `t_cart_table`");
        _db.execSQL("DROP TABLE IF EXISTS `t_address`");
        _db.execSQL("DROP TABLE IF EXISTS `t_rating_feedback`");
        _db.execSQL("DROP TABLE IF EXISTS `t_recent_search`");
        // Callbacks learn of the data loss only after all eight drops have run, on the same
        // connection.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Called once, after createAllTables, for a newly created file; it only forwards the event
      // to each registered callback in list order.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Called on every open, whether the file was just created, migrated or already current.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored before the tracker is initialized and before callbacks run, so
        // both can reach it through this database object.
        mDatabase = _db;
        // Sets up change tracking on this connection for the tables named in
        // createInvalidationTracker, so callbacks that write during onOpen run with tracking
        // already in place.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Removes Room's FTS content-sync triggers before any migration step runs; none of the eight
      // tables here is an FTS table.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Compares the expected schema of every table with the one found in the database.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // For each table an expected TableInfo is built by hand and compared with TableInfo.read,
        // which reads the actual columns, foreign keys and indices from the file; the first table
        // that differs ends validation with a false result and a message naming that table, so
        // later tables go unchecked.
        final HashMap<String, TableInfo.Column> _columnsTConfig = new HashMap<String, TableInfo.Column>(2);
        // Column arguments are name, declared type, not-null flag, position in the primary key (0
        // when not part of it) and default value; for example language is TEXT, not null, first
        // and only key column, no default, matching createAllTables.
        _columnsTConfig.put("language", new TableInfo.Column("language", "TEXT", true, 1, null, 1));
        _columnsTConfig.put("configModel", new TableInfo.Column("configModel", "TEXT", false, 0, null, 1));
        // Empty foreign-key and index sets mean the real table must have neither, or equals fails.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTConfig = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTConfig = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTConfig = new TableInfo("t_config", _columnsTConfig, _foreignKeysTConfig, _indicesTConfig);
        final TableInfo _existingTConfig = TableInfo.read(_db, "t_config");
        // For instance a file whose t_config lacks configModel reads back with one column, equals
        // fails, and the open is rejected with both the expected and the found description in the
        // message.
        if (!_infoTConfig.equals(_existingTConfig)) {
          return new RoomOpenHelper.ValidationResult(false, "t_config(com.torlevex.api.db.entity.config.ConfigDbDto).\n"
                  + " Expected:\n" + _infoTConfig + "\n"
                  + " Found:\n" + _existingTConfig);
        }
        // Initial capacity 17 equals the number of columns in t_product_table.
        final HashMap<String, TableInfo.Column> _columnsTProductTable = new HashMap<String, TableInfo.Column>(17);
        _columnsTProductTable.put("menuId", new TableInfo.Column("menuId", "INTEGER", true, 0, null, 1));
        _columnsTProductTable.put("menuTempId", new TableInfo.Column("menuTempId", "INTEGER", true, 0, null, 1));
        _columnsTProductTable.put("catId", new TableInfo.Column("catId", "INTEGER", true, 0, null, 1));
        _columnsTProductTable.put("productId", new TableInfo.Column("productId", "INTEGER", true, 0, null, 1));
        _columnsTProductTable.put("isCustomization", new TableInfo.Column("isCustomization", "INTEGER", true, 0, null, 1));
        _columnsTProductTable.put("quantity", new TableInfo.Column("quantity", "INTEGER", true, 0, null, 1));
        _columnsTProductTable.put("favorite", new TableInfo.Column("favorite", "INTEGER", true, 0, null, 1));
        _columnsTProductTable.put("previousOrdered", new TableInfo.Column("previousOrdered", "INTEGER", true, 0, null, 1));
        _columnsTProductTable.put("cluster", new TableInfo.Column("cluster", "TEXT", false, 0, null, 1));
        // The only column with key position 1, matching PRIMARY KEY(menuIdTempIdProductIdCountry)
        // in the CREATE statement.
        _columnsTProductTable.put("menuIdTempIdProductIdCountry", new TableInfo.Column("menuIdTempIdProductIdCountry", "TEXT", true, 1, null, 1));
        _columnsTProductTable.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, 1));
        _columnsTProductTable.put("language", new TableInfo.Column("language", "TEXT", false, 0, null, 1));
        _columnsTProductTable.put("parentId", new TableInfo.Column("parentId", "INTEGER", true, 0, null, 1));
        _columnsTProductTable.put("bogoId", new TableInfo.Column("bogoId", "TEXT", false, 0, null, 1));
        _columnsTProductTable.put("typeId", new TableInfo.Column("typeId", "TEXT", false, 0, null, 1));
        _columnsTProductTable.put("menuKey", new TableInfo.Column("menuKey", "TEXT", false, 0, null, 1));
        _columnsTProductTable.put("productIdCountry", new TableInfo.Column("productIdCountry", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTProductTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTProductTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTProductTable = new TableInfo("t_product_table", _columnsTProductTable, _foreignKeysTProductTable, _indicesTProductTable);
        final TableInfo _existingTProductTable = TableInfo.read(_db, "t_product_table");
        if (!_infoTProductTable.equals(_existingTProductTable)) {
          return new RoomOpenHelper.ValidationResult(false, "t_product_table(com.torlevex.api.db.entity.menu.ProductTable).\n"
                  + " Expected:\n" + _infoTProductTable + "\n"
                  + " Found:\n" + _existingTProductTable);
        }
        // Sixteen columns, the same set as the CREATE statement for t_customization.
        final HashMap<String, TableInfo.Column> _columnsTCustomization = new HashMap<String, TableInfo.Column>(16);
        _columnsTCustomization.put("menuId", new TableInfo.Column("menuId", "INTEGER", true, 0, null, 1));
        _columnsTCustomization.put("menuTempId", new TableInfo.Column("menuTempId", "INTEGER", true, 0, null, 1));
        _columnsTCustomization.put("productId", new TableInfo.Column("productId", "INTEGER", true, 0, null, 1));
        _columnsTCustomization.put("catId", new TableInfo.Column("catId", "INTEGER", true, 0, null, 1));
        _columnsTCustomization.put("productTypeId", new TableInfo.Column("productTypeId", "TEXT", false, 0, null, 1));
        _columnsTCustomization.put("sellingPrice", new TableInfo.Column("sellingPrice", "REAL", true, 0, null, 1));
        _columnsTCustomization.put("customization", new TableInfo.Column("customization", "TEXT", false, 0, null, 1));
        _columnsTCustomization.put("menuIdTempIdProductIdCountry", new TableInfo.Column("menuIdTempIdProductIdCountry", "TEXT", true, 1, null, 1));
        _columnsTCustomization.put("productIdCountry", new TableInfo.Column("productIdCountry", "TEXT", false, 0, null, 1));
        _columnsTCustomization.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, 1));
        _columnsTCustomization.put("language", new TableInfo.Column("language", "TEXT", false, 0, null, 1));
        _columnsTCustomization.put("customizationData", new TableInfo.Column("customizationData", "TEXT", false, 0, null, 1));
        _columnsTCustomization.put("customizationDataCart", new TableInfo.Column("customizationDataCart", "TEXT", false, 0, null, 1));
        _columnsTCustomization.put("parentId", new TableInfo.Column("parentId", "INTEGER", true, 0, null, 1));
        _columnsTCustomization.put("updatedAt", new TableInfo.Column("updatedAt", "TEXT", false, 0, null, 1));
        _columnsTCustomization.put("isAddOnAdded", new TableInfo.Column("isAddOnAdded", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTCustomization = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTCustomization = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTCustomization = new TableInfo("t_customization", _columnsTCustomization, _foreignKeysTCustomization, _indicesTCustomization);
        final TableInfo _existingTCustomization = TableInfo.read(_db, "t_customization");
        if (!_infoTCustomization.equals(_existingTCustomization)) {
          return new RoomOpenHelper.ValidationResult(false, "t_customization(com.torlevex.api.db.entity.menu.CustomizationTable).\n"
                  + " Expected:\n" + _infoTCustomization + "\n"
                  + " Found:\n" + _existingTCustomization);
        }
        final HashMap<String, TableInfo.Column> _columnsTPrevOrderedProducts = new HashMap<String, TableInfo.Column>(2);
        // productId is both not null and at key position 1, the table's whole primary key.
        _columnsTPrevOrderedProducts.put("productId", new TableInfo.Column("productId", "INTEGER", true, 1, null, 1));
        _columnsTPrevOrderedProducts.put("typeId", new TableInfo.Column("typeId", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTPrevOrderedProducts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTPrevOrderedProducts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTPrevOrderedProducts = new TableInfo("t_prev_ordered_products", _columnsTPrevOrderedProducts, _foreignKeysTPrevOrderedProducts, _indicesTPrevOrderedProducts);
        final TableInfo _existingTPrevOrderedProducts = TableInfo.read(_db, "t_prev_ordered_products");
        if (!_infoTPrevOrderedProducts.equals(_existingTPrevOrderedProducts)) {
          return new RoomOpenHelper.ValidationResult(false, "t_prev_ordered_products(com.torlevex.api.db.entity.menu.PreviouslyOrderedIds).\n"
                  + " Expected:\n" + _infoTPrevOrderedProducts + "\n"
                  + " Found:\n" + _existingTPrevOrderedProducts);
        }
        // Thirty-nine columns; a cart table from an earlier schema that lacks any of them, such as
        // sku, fails here.
        final HashMap<String, TableInfo.Column> _columnsTCartTable = new HashMap<String, TableInfo.Column>(39);
        _columnsTCartTable.put("notAvailable", new TableInfo.Column("notAvailable", "INTEGER", true, 0, null, 1));
        // cart_id is checked for not-null and key position only; AUTOINCREMENT is not among the
        // properties TableInfo compares.
        _columnsTCartTable.put("cart_id", new TableInfo.Column("cart_id", "INTEGER", true, 1, null, 1));
        _columnsTCartTable.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsTCartTable.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, 1));
        _columnsTCartTable.put("sellingPrice", new TableInfo.Column("sellingPrice", "REAL", true, 0, null, 1));
        _columnsTCartTable.put("isCustomization", new TableInfo.Column("isCustomization", "INTEGER", true, 0, null, 1));
        _columnsTCartTable.put("language", new TableInfo.Column("language", "TEXT", false, 0, null, 1));
        _columnsTCartTable.put("menuId", new TableInfo.Column("menuId", "INTEGER", true, 0, null, 1));
        _columnsTCartTable.put("menuTempId", new TableInfo.Column("menuTempId", "INTEGER", true, 0, null, 1));
        _columnsTCartTable.put("productId", new TableInfo.Column("productId", "INTEGER", true, 0, null, 1));
        _columnsTCartTable.put("quantity", new TableInfo.Column("quantity", "INTEGER", true, 0, null, 1));
        _columnsTCartTable.put("catId", new TableInfo.Column("catId", "INTEGER", true, 0, null, 1));
        _columnsTCartTable.put("customization", new TableInfo.Column("customization", "TEXT", false, 0, null, 1));
        _columnsTCartTable.put("productTypeId", new TableInfo.Column("productTypeId", "TEXT", false, 0, null, 1));
        _columnsTCartTable.put("originalProductTypeId", new TableInfo.Column("originalProductTypeId", "TEXT", false, 0, null, 1));
        _columnsTCartTable.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, 1));
        _columnsTCartTable.put("parentId", new TableInfo.Column("parentId", "INTEGER", true, 0, null, 1));
        _columnsTCartTable.put("productIdCountry", new TableInfo.Column("productIdCountry", "TEXT", false, 0, null, 1));
        // Nullable with key position 0 here, unlike in t_product_table and t_customization where
        // the same column is the key.
        _columnsTCartTable.put("menuIdTempIdProductIdCountry", new TableInfo.Column("menuIdTempIdProductIdCountry", "TEXT", false, 0, null, 1));
        _columnsTCartTable.put("customizationData", new TableInfo.Column("customizationData", "TEXT", false, 0, null, 1));
        _columnsTCartTable.put("isDefaultProduct", new TableInfo.Column("isDefaultProduct", "INTEGER", true, 0, null, 1));
        _columnsTCartTable.put("couponApplied", new TableInfo.Column("couponApplied", "INTEGER", true, 0, null, 1));
        _columnsTCartTable.put("couponErrMsg", new TableInfo.Column("couponErrMsg", "TEXT", false, 0, null, 1));
        _columnsTCartTable.put("tempCustomizationData", new TableInfo.Column("tempCustomizationData", "TEXT", false, 0, null, 1));
        _columnsTCartTable.put("isEditProduct", new TableInfo.Column("isEditProduct", "INTEGER", true, 0, null, 1));
        _columnsTCartTable.put("isShowDetail", new TableInfo.Column("isShowDetail", "INTEGER", true, 0, null, 1));
        _columnsTCartTable.put("isDiscountItem", new TableInfo.Column("isDiscountItem", "INTEGER", true, 0, null, 1));
        _columnsTCartTable.put("discount", new TableInfo.Column("discount", "REAL", true, 0, null, 1));
        _columnsTCartTable.put("miniSteps", new TableInfo.Column("miniSteps", "TEXT", false, 0, null, 1));
        _columnsTCartTable.put("specialPrice", new TableInfo.Column("specialPrice", "REAL", true, 0, null, 1));
        _columnsTCartTable.put("originalPrice", new TableInfo.Column("originalPrice", "REAL", true, 0, null, 1));
        _columnsTCartTable.put("subOptionStr", new TableInfo.Column("subOptionStr", "TEXT", false, 0, null, 1));
        _columnsTCartTable.put("loyaltyCouponStatus", new TableInfo.Column("loyaltyCouponStatus", "INTEGER", true, 0, null, 1));
        _columnsTCartTable.put("customizationTemp", new TableInfo.Column("customizationTemp", "TEXT", false, 0, null, 1));
        _columnsTCartTable.put("limitedOffer", new TableInfo.Column("limitedOffer", "INTEGER", true, 0, null, 1));
        _columnsTCartTable.put("displayDay", new TableInfo.Column("displayDay", "TEXT", false, 0, null, 1));
        _columnsTCartTable.put("variants", new TableInfo.Column("variants", "TEXT", false, 0, null, 1));
        _columnsTCartTable.put("promoId", new TableInfo.Column("promoId", "INTEGER", true, 0, null, 1));
        _columnsTCartTable.put("sku", new TableInfo.Column("sku", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTCartTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTCartTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTCartTable = new TableInfo("t_cart_table", _columnsTCartTable, _foreignKeysTCartTable, _indicesTCartTable);
        final TableInfo _existingTCartTable = TableInfo.read(_db, "t_cart_table");
        if (!_infoTCartTable.equals(_existingTCartTable)) {
          return new RoomOpenHelper.ValidationResult(false, "t_cart_table(com.torlevex.api.db.entity.cart.CartTable).\n"
                  + " Expected:\n" + _infoTCartTable + "\n"
                  + " Found:\n" + _existingTCartTable);
        }
        // Twenty-five columns; two of them carry defaults that must match the CREATE statement
        // text.
        final HashMap<String, TableInfo.Column> _columnsTAddress = new HashMap<String, TableInfo.Column>(25);
        _columnsTAddress.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsTAddress.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsTAddress.put("lat", new TableInfo.Column("lat", "REAL", true, 0, null, 1));
        _columnsTAddress.put("lng", new TableInfo.Column("lng", "REAL", true, 0, null, 1));
        _columnsTAddress.put("flatNum", new TableInfo.Column("flatNum", "TEXT", false, 0, null, 1));
        _columnsTAddress.put("buildingName", new TableInfo.Column("buildingName", "TEXT", false, 0, null, 1));
        _columnsTAddress.put("tag", new TableInfo.Column("tag", "TEXT", false, 0, null, 1));
        // The default is compared as the text 1, as written in createAllTables.
        _columnsTAddress.put("savedAddressType", new TableInfo.Column("savedAddressType", "INTEGER", true, 0, "1", 1));
        // The expected default is the quoted literal exactly as written in createAllTables.
        _columnsTAddress.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, "'CURRENT_TIMESTAMP'", 1));
        _columnsTAddress.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, 1));
        _columnsTAddress.put("addressId", new TableInfo.Column("addressId", "TEXT", false, 0, null, 1));
        _columnsTAddress.put("menuId", new TableInfo.Column("menuId", "INTEGER", true, 0, null, 1));
        _columnsTAddress.put("menuTempId", new TableInfo.Column("menuTempId", "INTEGER", true, 0, null, 1));
        _columnsTAddress.put("addressSubType", new TableInfo.Column("addressSubType", "TEXT", false, 0, null, 1));
        _columnsTAddress.put("storeId", new TableInfo.Column("storeId", "INTEGER", true, 0, null, 1));
        _columnsTAddress.put("areaId", new TableInfo.Column("areaId", "INTEGER", true, 0, null, 1));
        _columnsTAddress.put("cityId", new TableInfo.Column("cityId", "INTEGER", true, 0, null, 1));
        _columnsTAddress.put("howToReach", new TableInfo.Column("howToReach", "TEXT", false, 0, null, 1));
        _columnsTAddress.put("floorNum", new TableInfo.Column("floorNum", "TEXT", false, 0, null, 1));
        _columnsTAddress.put("compoundName", new TableInfo.Column("compoundName", "TEXT", false, 0, null, 1));
        _columnsTAddress.put("deliveryInstructions", new TableInfo.Column("deliveryInstructions", "TEXT", false, 0, null, 1));
        _columnsTAddress.put("streetName", new TableInfo.Column("streetName", "TEXT", false, 0, null, 1));
        _columnsTAddress.put("villaName", new TableInfo.Column("villaName", "TEXT", false, 0, null, 1));
        _columnsTAddress.put("startTime", new TableInfo.Column("startTime", "TEXT", false, 0, null, 1));
        _columnsTAddress.put("endTime", new TableInfo.Column("endTime", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTAddress = new HashSet<TableInfo.ForeignKey>(0);
        // Capacity 1: t_address is the only table that expects an index.
        final HashSet<TableInfo.Index> _indicesTAddress = new HashSet<TableInfo.Index>(1);
        // Non-unique index on savedAddressType; its name and column list must match the CREATE
        // INDEX statement.
        _indicesTAddress.add(new TableInfo.Index("index_t_address_savedAddressType", false, Arrays.asList("savedAddressType")));
        final TableInfo _infoTAddress = new TableInfo("t_address", _columnsTAddress, _foreignKeysTAddress, _indicesTAddress);
        final TableInfo _existingTAddress = TableInfo.read(_db, "t_address");
        if (!_infoTAddress.equals(_existingTAddress)) {
          return new RoomOpenHelper.ValidationResult(false, "t_address(com.torlevex.api.db.entity.address.Address).\n"
                  + " Expected:\n" + _infoTAddress + "\n"
                  + " Found:\n" + _existingTAddress);
        }
        final HashMap<String, TableInfo.Column> _columnsTRatingFeedback = new HashMap<String, TableInfo.Column>(3);
        _columnsTRatingFeedback.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsTRatingFeedback.put("feedback", new TableInfo.Column("feedback", "INTEGER", true, 0, null, 1));
        _columnsTRatingFeedback.put("rating", new TableInfo.Column("rating", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTRatingFeedback = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTRatingFeedback = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTRatingFeedback = new TableInfo("t_rating_feedback", _columnsTRatingFeedback, _foreignKeysTRatingFeedback, _indicesTRatingFeedback);
        final TableInfo _existingTRatingFeedback = TableInfo.read(_db, "t_rating_feedback");
        if (!_infoTRatingFeedback.equals(_existingTRatingFeedback)) {
          return new RoomOpenHelper.ValidationResult(false, "t_rating_feedback(com.torlevex.api.db.entity.rating.RatingFeedback).\n"
                  + " Expected:\n" + _infoTRatingFeedback + "\n"
                  + " Found:\n" + _existingTRatingFeedback);
        }
        // lastModified is the key column at position 1, matching the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsTRecentSearch = new HashMap<String, TableInfo.Column>(4);
        _columnsTRecentSearch.put("lastModified", new TableInfo.Column("lastModified", "INTEGER", true, 1, null, 1));
        _columnsTRecentSearch.put("searchQuery", new TableInfo.Column("searchQuery", "TEXT", false, 0, null, 1));
        _columnsTRecentSearch.put("language", new TableInfo.Column("language", "TEXT", false, 0, null, 1));
        _columnsTRecentSearch.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTRecentSearch = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTRecentSearch = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTRecentSearch = new TableInfo("t_recent_search", _columnsTRecentSearch, _foreignKeysTRecentSearch, _indicesTRecentSearch);
        final TableInfo _existingTRecentSearch = TableInfo.read(_db, "t_recent_search");
        if (!_infoTRecentSearch.equals(_existingTRecentSearch)) {
          return new RoomOpenHelper.ValidationResult(false, "t_recent_search(com.torlevex.api.db.entity.recent_search.RecentSearch).\n"
                  + " Expected:\n" + _infoTRecentSearch + "\n"
                  + " Found:\n" + _existingTRecentSearch);
        }
        // Reached only when all eight tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "702f7363c8fd3bc11b46a9b55c9f527a", "19bf9ae5fcb9b6fd34004d1949f89f1a");
    // The two hash strings passed just above are the identity hash that createAllTables stores and
    // a second hash RoomOpenHelper also accepts when checking an existing file. The
    // configuration's name selects the database file, and the factory from the
    // DatabaseConfiguration chooses the concrete SQLite helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openHelper).build();
    // The returned helper has the RoomOpenHelper as its callback, so schema creation, migration
    // and validation run when it first opens the file.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfigBuilder);
    return _helper;
  }

  // DAO instances are created lazily with double-checked locking.
  @Override
  public AddressDao getAddressDao() {
    // Fast path without locking once the field is set; the volatile read stays consistent with the
    // write made under the lock.
    if (addressDao != null) {
      return addressDao;
    } else {
      // Locks on this instance, the same monitor every DAO getter uses, so two threads racing here
      // create only one AddressDaoImpl.
      synchronized(this) {
        // Checked again inside the lock because another thread may have created the DAO while this
        // one waited.
        if(addressDao == null) {
          addressDao = new AddressDaoImpl(this);
        }
        return addressDao;
      }
    }
  }

  /**
   * Same pattern as getAddressDao; the CartDaoImpl is created at most once per database instance
   * and reused afterwards.
   */
  @Override
  public CartDao getCartDao() {
    if (cartDao != null) {
      return cartDao;
    } else {
      synchronized(this) {
        if(cartDao == null) {
          cartDao = new CartDaoImpl(this);
        }
        return cartDao;
      }
    }
  }

  /**
   * Same lazily cached pattern, building ConfigDaoImpl on the first call.
   */
  @Override
  public ConfigDao getConfigDao() {
    if (configDao != null) {
      return configDao;
    } else {
      synchronized(this) {
        if(configDao == null) {
          configDao = new ConfigDaoImpl(this);
        }
        return configDao;
      }
    }
  }

  /**
   * Returns the ItemStoreImpl kept in ratingDao, built on the first call with this database.
   */
  @Override
  public ItemStore getCustomizationDao() {
    if (ratingDao != null) {
      return ratingDao;
    } else {
      synchronized(this) {
        if(ratingDao == null) {
          ratingDao = new ItemStoreImpl(this);
        }
        return ratingDao;
      }
    }
  }

  /**
   * Returns the ProductDaoImpl kept in searchDao, built on the first call.
   */
  @Override
  public ProductDao getProductDao() {
    if (searchDao != null) {
      return searchDao;
    } else {
      synchronized(this) {
        if(searchDao == null) {
          searchDao = new ProductDaoImpl(this);
        }
        return searchDao;
      }
    }
  }

  /**
   * Returns the ProductRepositoryImpl kept in menuDao, built on the first call.
   */
  @Override
  public ProductRepository getRatingDao() {
    if (menuDao != null) {
      return menuDao;
    } else {
      synchronized(this) {
        if(menuDao == null) {
          menuDao = new ProductRepositoryImpl(this);
        }
        return menuDao;
      }
    }
  }

  /**
   * Empties every table in one transaction, then checkpoints the log and compacts the file.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries, since
    // the deletes and VACUUM can take long.
    super.assertNotMainThread();
    // Getting the writable database opens the file if needed, which runs the open helper's create,
    // migrate and validate steps first.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Going through the database's own transaction methods rather than _db alone lets the
      // invalidation tracker learn of the changes when the transaction ends.
      super.beginTransaction();
      // Rows are deleted while the tables stay; with no foreign keys, the deletion order does not
      // matter.
      _db.execSQL("DELETE FROM `t_config`");
      _db.execSQL("DELETE FROM `t_product_table`");
      _db.execSQL("DELETE FROM `t_customization`");
      _db.execSQL("DELETE FROM `t_prev_ordered_products`");
      _db.execSQL("DELETE FROM `t_cart_table`");
      _db.execSQL("DELETE FROM `t_address`");
      _db.execSQL("DELETE FROM `t_rating_feedback`");
      _db.execSQL("DELETE FROM `t_recent_search`");
      // Without this mark endTransaction rolls back, so a failure in any DELETE leaves all eight
      // tables as they were.
      super.setTransactionSuccessful();
    } finally {
      // The steps in this finally block run whether the deletes committed or were rolled back.
      super.endTransaction();
      // A full checkpoint copies committed pages from the write-ahead log into the main file; the
      // returned cursor is closed at once since its rows are not needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so when clearAllTables is called within an outer
      // transaction, the nested endTransaction leaves one open and compaction is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Lists the same eight tables as createAllTables; with no FTS shadow tables and no views both
   * maps stay empty. A table left out of this list would not notify observers when it changes.
   */
  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "t_config","t_product_table","t_customization","t_prev_ordered_products","t_cart_table","t_address","t_rating_feedback","t_recent_search");
  }
}
