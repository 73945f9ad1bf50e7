/*
 * Reads and writes rows of t_product_table through a Room database, and builds CartEntry objects
 * that join each product row with its matching rows from t_customization, t_cart_table and
 * t_prev_ordered_products. Writes use one insertion adapter and several shared statements created
 * once in the constructor, and every write method shown runs inside its own transaction. Plain
 * reads map rows straight into CartSummary objects. observeProducts first collects keys in one
 * cursor pass, loads the related tables through the three __fetchRelationship methods, which split
 * large key sets into batches, and then assembles the entries in a second pass. Both LiveData
 * queries run again whenever the invalidation tracker reports a change in one of the tables they
 * watch.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torlevex.api.db.DbConverters;
import com.torlevex.api.db.entity.cart.CartTable;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;


/**
 * Implements ProductDao. Every member works through the one RoomDatabase given to the constructor,
 * and the adapter and statement fields are built once and reused on every call instead of being
 * rebuilt per call.
 */
public final class ProductDaoImpl implements ProductDao {
  /**
   * The database that every query, transaction and invalidation-tracker call goes through; the
   * shared statements and the insertion adapter are also bound to it.
   */
  public final RoomDatabase __db;
  /**
   * Binds one CartSummary into an INSERT OR REPLACE. When a row clashes with an existing row on a
   * unique key, the existing row is replaced rather than the insert failing.
   */
  public final EntityInsertionAdapter<CartSummary> __insertionAdapterOfCartSummary;
  /**
   * Turns stored text into displayDay and variants values when cart rows are read in
   * __fetchRelationshipCartTable; no other member here uses it.
   */
  public final DbConverters __converters = new DbConverters();
  /**
   * Shared UPDATE that sets quantity on rows with a given menuIdTempIdProductIdCountry. A caller
   * acquires it, binds the new quantity at position 1 and the key at position 2, executes it and
   * releases it.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdateQuantity;

  /**
   * Shared UPDATE that sets favorite on rows matching one menuIdTempIdProductIdCountry key. The
   * flag is bound first and the key second.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdateFavoriteByKey;

  /**
   * Shared UPDATE that sets favorite on every row with a given productId, whatever menu or country
   * that row belongs to.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdateFavoriteByProductId;

  /**
   * Shared UPDATE that sets previousOrdered on rows matching one menuIdTempIdProductIdCountry key.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdatePreviousOrdered;

  /**
   * Uses the same SQL text as __preparedStmtOfUpdatePreviousOrdered but is a separate shared
   * statement, so each can be acquired and released on its own without waiting for the other.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdatePreviousOrderedAgain;

  /**
   * Shared DELETE that removes the rows whose menuIdTempIdProductIdCountry equals the bound key.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteByKey;

  /**
   * Shared UPDATE with no WHERE clause, so executing it sets isCustomization on every row of the
   * table at once.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdateAllCustomization;

  /**
   * Only creates the adapter and the statement wrappers. Each one supplies its SQL through
   * createQuery, and the library compiles that SQL when the statement is first acquired, not here.
   */
  public ProductDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCartSummary = new EntityInsertionAdapter<CartSummary>(__db) {
      @Override
      public String createQuery() {
        // The 17 placeholders follow the column list in order, and bind must fill them index for
        // index: position 1 is menuId, position 10 is menuIdTempIdProductIdCountry and position 17
        // is productIdCountry. Adding a column means changing both lists together.
        return "INSERT OR REPLACE INTO `t_product_table` (`menuId`,`menuTempId`,`catId`,`productId`,`isCustomization`,`quantity`,`favorite`,`previousOrdered`,`cluster`,`menuIdTempIdProductIdCountry`,`country`,`language`,`parentId`,`bogoId`,`typeId`,`menuKey`,`productIdCountry`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, CartSummary value) {
        statement.bindLong(1, value.getMenuId());
        statement.bindLong(2, value.getMenuTempId());
        statement.bindLong(3, value.getCatId());
        statement.bindLong(4, value.getProductId());
        // SQLite has no boolean type, so true is stored as 1 and false as 0. The readers further
        // down treat any non-zero value as true.
        final int _tmp = value.isCustomization() ? 1 : 0;
        statement.bindLong(5, _tmp);
        statement.bindLong(6, value.getQuantity());
        final int _tmp_1 = value.isFavorite() ? 1 : 0;
        statement.bindLong(7, _tmp_1);
        final int _tmp_2 = value.isPreviousOrdered() ? 1 : 0;
        statement.bindLong(8, _tmp_2);
        // Each String column is null-checked, and a null value takes the bindNull branch instead of the
        // A bind.
        if (value.getCluster() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getCluster());
        }
        if (value.getMenuIdTempIdProductIdCountry() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getMenuIdTempIdProductIdCountry());
        }
        if (value.getCountry() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getCountry());
        }
        if (value.getLanguage() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.getLanguage());
        }
        // parentId has no null branch and is always bound as a number, unlike the text columns
        // around it.
        statement.bindLong(13, value.getParentId());
        if (value.getBogoId() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, value.getBogoId());
        }
        if (value.getTypeId() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, value.getTypeId());
        }
        if (value.getMenuKey() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, value.getMenuKey());
        }
        if (value.getProductIdCountry() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, value.getProductIdCountry());
        }
      }
    };
    // These shared statements each hold one compiled UPDATE or DELETE. acquire hands out the
    // cached statement, or a new one if another caller holds it, and release must be called
    // afterwards so the cached copy can be used again.
    this.__preparedStmtOfUpdateQuantity = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on the composite key column, so every row holding that key gets the new
        // quantity.
        final String query = " UPDATE t_product_table SET quantity = ? WHERE menuIdTempIdProductIdCountry = ? ";
        return query;
      }
    };
    this.__preparedStmtOfUpdateFavoriteByKey = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String query = " UPDATE t_product_table SET favorite = ? WHERE menuIdTempIdProductIdCountry = ? ";
        return query;
      }
    };
    this.__preparedStmtOfUpdateFavoriteByProductId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Unlike the by-key variant, this matches on productId alone, so all rows sharing that
        // productId change together, across different menus and countries.
        final String query = " UPDATE t_product_table SET favorite = ? WHERE productId = ? ";
        return query;
      }
    };
    this.__preparedStmtOfUpdatePreviousOrdered = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String query = " UPDATE t_product_table SET previousOrdered = ? WHERE menuIdTempIdProductIdCountry = ? ";
        return query;
      }
    };
    this.__preparedStmtOfUpdatePreviousOrderedAgain = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String query = " UPDATE t_product_table SET previousOrdered = ? WHERE menuIdTempIdProductIdCountry = ? ";
        return query;
      }
    };
    this.__preparedStmtOfDeleteByKey = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes all rows holding the key. A key with no rows deletes nothing, and that is not
        // treated as an error.
        final String query = "DELETE FROM t_product_table WHERE menuIdTempIdProductIdCountry = ?";
        return query;
      }
    };
    this.__preparedStmtOfUpdateAllCustomization = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String query = " UPDATE t_product_table SET isCustomization = ?";
        return query;
      }
    };
  }

  @Override
  public void setAllCustomization(final boolean value) {
    __db.assertNotSuspendingTransaction();
    // acquire returns the shared compiled statement. The finally block releases it even when the
    // update throws, so later calls are not left without the cached copy.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAllCustomization.acquire();
    int _argIndex = 1;
    final int _tmp = value ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    // The update commits only if setTransactionSuccessful is reached. If executeUpdateDelete
    // throws, endTransaction rolls back and no row changes.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released only after endTransaction, so it stays held for the whole time
      // the transaction is open.
      __preparedStmtOfUpdateAllCustomization.release(_stmt);
    }
  }

  @Override
  public void insertProducts(final List<? extends CartSummary> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCartSummary.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<CartEntry>> observeProducts() {
    final String _sql = "SELECT * FROM t_product_table";
    // The query has no arguments and is acquired once. Every re-run reuses this same statement, so
    // it is released in finalize and not at the end of call.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watching the three related tables as well means a change to a cart row or a customization
    // alone re-runs the query, even when t_product_table is untouched. The true flag makes the
    // tracker run call inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"t_customization","t_cart_table","t_prev_ordered_products",
        "t_product_table"}, true, new Callable<List<CartEntry>>() {
      @Override
      public List<CartEntry> call() throws Exception {
        // One transaction covers the product query and the three related-table fetches, so the
        // product rows and the rows joined to them are read from the same database state.
        __db.beginTransaction();
        try {
          // The cursor is walked twice, once to collect keys and once to build entries, and it is
          // closed in the inner finally whether or not the build succeeds.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // getColumnIndexOrThrow fails at once if an expected column is missing from the
            // result, rather than later reading the wrong column.
            final int _cursorIndexOfMenuId = CursorUtil.getColumnIndexOrThrow(_cursor, "menuId");
            final int _cursorIndexOfMenuTempId = CursorUtil.getColumnIndexOrThrow(_cursor, "menuTempId");
            final int _cursorIndexOfCatId = CursorUtil.getColumnIndexOrThrow(_cursor, "catId");
            final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
            final int _cursorIndexOfIsCustomization = CursorUtil.getColumnIndexOrThrow(_cursor, "isCustomization");
            final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
            final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
            final int _cursorIndexOfPreviousOrdered = CursorUtil.getColumnIndexOrThrow(_cursor, "previousOrdered");
            final int _cursorIndexOfCluster = CursorUtil.getColumnIndexOrThrow(_cursor, "cluster");
            final int _cursorIndexOfMenuIdTempIdProductIdCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "menuIdTempIdProductIdCountry");
            final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
            final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
            final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
            final int _cursorIndexOfBogoId = CursorUtil.getColumnIndexOrThrow(_cursor, "bogoId");
            final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "typeId");
            final int _cursorIndexOfMenuKey = CursorUtil.getColumnIndexOrThrow(_cursor, "menuKey");
            final int _cursorIndexOfProductIdCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "productIdCountry");
            // Three key-to-result maps: customization and cart rows are keyed by the
            // menuIdTempIdProductIdCountry text, and previous orders are keyed by productId as a
            // long. The fetch methods fill them in place.
            final ArrayMap<String, CartDetails> _collectionCartDetails = new ArrayMap<String, CartDetails>();
            final ArrayMap<String, ArrayList<CartTable>> _collectionCartTables = new ArrayMap<String, ArrayList<CartTable>>();
            final LongSparseArray<PrevOrderedEntity> _collectionPrevOrdered = new LongSparseArray<PrevOrderedEntity>();
            // First pass: collect the keys of all related rows
            while (_cursor.moveToNext()) {
              // Keys go in with a null value for the fetch to replace. ArrayMap keeps one entry
              // per key, so two product rows that share a key cause only one lookup.
              if (!_cursor.isNull(_cursorIndexOfMenuIdTempIdProductIdCountry)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfMenuIdTempIdProductIdCountry);
                _collectionCartDetails.put(_tmpKey, null);
              }
              // Each key gets an empty list now, so the cart fetch can append straight into it,
              // and a product with no cart rows still ends up with an empty list rather than null.
              if (!_cursor.isNull(_cursorIndexOfMenuIdTempIdProductIdCountry)) {
                final String _tmpKey_1 = _cursor.getString(_cursorIndexOfMenuIdTempIdProductIdCountry);
                ArrayList<CartTable> _tmpCartTablesCollection = _collectionCartTables.get(_tmpKey_1);
                if (_tmpCartTablesCollection == null) {
                  _tmpCartTablesCollection = new ArrayList<CartTable>();
                  _collectionCartTables.put(_tmpKey_1, _tmpCartTablesCollection);
                }
              }
              // productId is read as a long to key the LongSparseArray. A NULL productId adds no
              // key and later yields a null previous-order record.
              if (!_cursor.isNull(_cursorIndexOfProductId)) {
                final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfProductId);
                _collectionPrevOrdered.put(_tmpKey_2, null);
              }
            }
            // Rewinds to before the first row, so the second loop's moveToNext starts again at row
            // 0.
            _cursor.moveToPosition(-1);
            // The three fetches must run after the key pass and before assembly. They fill the
            // maps that the second pass reads, and no fetch depends on another's result.
            __fetchRelationshipCustomization(_collectionCartDetails);
            __fetchRelationshipCartTable(_collectionCartTables);
            __fetchRelationshipPrevOrdered(_collectionPrevOrdered);
            // Sized to the cursor's row count, since exactly one entry is added for each row.
            final List<CartEntry> _result = new ArrayList<CartEntry>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final CartSummary _item;
              // Only a row where all 17 columns are NULL gives a null product; any other row is
              // copied column by column into a new CartSummary.
              if (_cursor.isNull(_cursorIndexOfMenuId) && _cursor.isNull(_cursorIndexOfMenuTempId) && _cursor.isNull(_cursorIndexOfCatId) && _cursor.isNull(_cursorIndexOfProductId) && _cursor.isNull(_cursorIndexOfIsCustomization) && _cursor.isNull(_cursorIndexOfQuantity) && _cursor.isNull(_cursorIndexOfFavorite) && _cursor.isNull(_cursorIndexOfPreviousOrdered) && _cursor.isNull(_cursorIndexOfCluster) && _cursor.isNull(_cursorIndexOfMenuIdTempIdProductIdCountry) && _cursor.isNull(_cursorIndexOfCountry) && _cursor.isNull(_cursorIndexOfLanguage) && _cursor.isNull(_cursorIndexOfParentId) && _cursor.isNull(_cursorIndexOfBogoId) && _cursor.isNull(_cursorIndexOfTypeId) && _cursor.isNull(_cursorIndexOfMenuKey) && _cursor.isNull(_cursorIndexOfProductIdCountry)) {
                _item = null;
              } else {
                _item = new CartSummary();
                final int _tmpMenuId;
                _tmpMenuId = _cursor.getInt(_cursorIndexOfMenuId);
                _item.setMenuId(_tmpMenuId);
                final int _tmpMenuTempId;
                _tmpMenuTempId = _cursor.getInt(_cursorIndexOfMenuTempId);
                _item.setMenuTempId(_tmpMenuTempId);
                final int _tmpCatId;
                _tmpCatId = _cursor.getInt(_cursorIndexOfCatId);
                _item.setCatId(_tmpCatId);
                final int _tmpProductId;
                _tmpProductId = _cursor.getInt(_cursorIndexOfProductId);
                _item.setProductId(_tmpProductId);
                final boolean _tmpIsCustomization;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsCustomization);
                // Any non-zero stored value counts as true, so a stored 1 or 2 both read back as
                // true, and only 0 reads as false.
                _tmpIsCustomization = _tmp != 0;
                _item.setIsCustomization(_tmpIsCustomization);
                final int _tmpQuantity;
                _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
                _item.setQuantity(_tmpQuantity);
                final boolean _tmpFavorite;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfFavorite);
                _tmpFavorite = _tmp_1 != 0;
                _item.setFavorite(_tmpFavorite);
                final boolean _tmpPreviousOrdered;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfPreviousOrdered);
                _tmpPreviousOrdered = _tmp_2 != 0;
                _item.setPreviousOrdered(_tmpPreviousOrdered);
                final String _tmpCluster;
                _tmpCluster = _cursor.getString(_cursorIndexOfCluster);
                _item.setCluster(_tmpCluster);
                final String _tmpMenuIdTempIdProductIdCountry;
                _tmpMenuIdTempIdProductIdCountry = _cursor.getString(_cursorIndexOfMenuIdTempIdProductIdCountry);
                _item.setMenuIdTempIdProductIdCountry(_tmpMenuIdTempIdProductIdCountry);
                final String _tmpCountry;
                _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
                _item.setCountry(_tmpCountry);
                final String _tmpLanguage;
                _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
                _item.setLanguage(_tmpLanguage);
                final int _tmpParentId;
                _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
                _item.setParentId(_tmpParentId);
                final String _tmpBogoId;
                _tmpBogoId = _cursor.getString(_cursorIndexOfBogoId);
                _item.setBogoId(_tmpBogoId);
                final String _tmpTypeId;
                _tmpTypeId = _cursor.getString(_cursorIndexOfTypeId);
                _item.setTypeId(_tmpTypeId);
                final String _tmpMenuKey;
                _tmpMenuKey = _cursor.getString(_cursorIndexOfMenuKey);
                _item.setMenuKey(_tmpMenuKey);
                final String _tmpProductIdCountry;
                _tmpProductIdCountry = _cursor.getString(_cursorIndexOfProductIdCountry);
                _item.setProductIdCountry(_tmpProductIdCountry);
              }
              final CartDetails _tmpCust;
              // A row with a NULL key gets no customization. A key that had no matching
              // t_customization row still maps to the null put there in the first pass, so the
              // lookup also gives null.
              if (!_cursor.isNull(_cursorIndexOfMenuIdTempIdProductIdCountry)) {
                final String _tmpKey_3 = _cursor.getString(_cursorIndexOfMenuIdTempIdProductIdCountry);
                _tmpCust = _collectionCartDetails.get(_tmpKey_3);
              } else {
                _tmpCust = null;
              }
              final ArrayList<CartTable> _tmpCartItemsCollection;
              if (!_cursor.isNull(_cursorIndexOfMenuIdTempIdProductIdCountry)) {
                final String _tmpKey_4 = _cursor.getString(_cursorIndexOfMenuIdTempIdProductIdCountry);
                _tmpCartItemsCollection = _collectionCartTables.get(_tmpKey_4);
              } else {
                _tmpCartItemsCollection = null;
              }
              // A NULL key has no list in the map, so this fallback supplies an empty list and
              // cartItems is never null.
              final ArrayList<CartTable> _tmpCartItems = _tmpCartItemsCollection != null ? _tmpCartItemsCollection : new ArrayList<CartTable>();
              final PrevOrderedEntity _tmpPrevOrd;
              // productId is read as a long again here so the lookup uses the same key type as the
              // first pass.
              if (!_cursor.isNull(_cursorIndexOfProductId)) {
                final long _tmpKey_5 = _cursor.getLong(_cursorIndexOfProductId);
                _tmpPrevOrd = _collectionPrevOrdered.get(_tmpKey_5);
              } else {
                _tmpPrevOrd = null;
              }
              // The entry is added even when product is null, so the result always has one element
              // per cursor row, in cursor order.
              final CartEntry _item_1 = new CartEntry();
              _item_1.product = _item;
              _item_1.customization = _tmpCust;
              _item_1.cartItems = _tmpCartItems;
              _item_1.previlyOrdered = _tmpPrevOrd;
              _result.add(_item_1);
            }
            // Marking success only after every entry is built commits the read transaction. An
            // exception skips this line, and endTransaction in the outer finally then rolls back.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<CartSummary> getProductsByKeys(final List<String> keys) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM t_product_table WHERE menuIdTempIdProductIdCountry IN ( ");
    final int _inputSize = keys.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the number of keys, because the query has no other placeholders.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Positions follow the iteration order of keys, and a null element is bound through bindNull.
    for (String _item : keys) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    // The read runs inside a transaction. The cursor is closed and the query released in the inner
    // finally, before the transaction ends in the outer one.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfMenuId = CursorUtil.getColumnIndexOrThrow(_cursor, "menuId");
        final int _cursorIndexOfMenuTempId = CursorUtil.getColumnIndexOrThrow(_cursor, "menuTempId");
        final int _cursorIndexOfCatId = CursorUtil.getColumnIndexOrThrow(_cursor, "catId");
        final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
        final int _cursorIndexOfIsCustomization = CursorUtil.getColumnIndexOrThrow(_cursor, "isCustomization");
        final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
        final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
        final int _cursorIndexOfPreviousOrdered = CursorUtil.getColumnIndexOrThrow(_cursor, "previousOrdered");
        final int _cursorIndexOfCluster = CursorUtil.getColumnIndexOrThrow(_cursor, "cluster");
        final int _cursorIndexOfMenuIdTempIdProductIdCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "menuIdTempIdProductIdCountry");
        final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
        final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
        final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
        final int _cursorIndexOfBogoId = CursorUtil.getColumnIndexOrThrow(_cursor, "bogoId");
        final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "typeId");
        final int _cursorIndexOfMenuKey = CursorUtil.getColumnIndexOrThrow(_cursor, "menuKey");
        final int _cursorIndexOfProductIdCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "productIdCountry");
        // Rows come back in whatever order SQLite returns them, since there is no ORDER BY. Keys
        // with no matching row are simply absent, and a key used twice still matches a row once.
        final List<CartSummary> _result = new ArrayList<CartSummary>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final CartSummary _item_1;
          // Unlike observeProducts, there is no all-NULL check: every row becomes a CartSummary,
          // and no related tables are loaded.
          _item_1 = new CartSummary();
          final int _tmpMenuId;
          _tmpMenuId = _cursor.getInt(_cursorIndexOfMenuId);
          _item_1.setMenuId(_tmpMenuId);
          final int _tmpMenuTempId;
          _tmpMenuTempId = _cursor.getInt(_cursorIndexOfMenuTempId);
          _item_1.setMenuTempId(_tmpMenuTempId);
          final int _tmpCatId;
          _tmpCatId = _cursor.getInt(_cursorIndexOfCatId);
          _item_1.setCatId(_tmpCatId);
          final int _tmpProductId;
          _tmpProductId = _cursor.getInt(_cursorIndexOfProductId);
          _item_1.setProductId(_tmpProductId);
          final boolean _tmpIsCustomization;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsCustomization);
          _tmpIsCustomization = _tmp != 0;
          _item_1.setIsCustomization(_tmpIsCustomization);
          final int _tmpQuantity;
          _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
          _item_1.setQuantity(_tmpQuantity);
          final boolean _tmpFavorite;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfFavorite);
          _tmpFavorite = _tmp_1 != 0;
          _item_1.setFavorite(_tmpFavorite);
          final boolean _tmpPreviousOrdered;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfPreviousOrdered);
          _tmpPreviousOrdered = _tmp_2 != 0;
          _item_1.setPreviousOrdered(_tmpPreviousOrdered);
          final String _tmpCluster;
          _tmpCluster = _cursor.getString(_cursorIndexOfCluster);
          _item_1.setCluster(_tmpCluster);
          final String _tmpMenuIdTempIdProductIdCountry;
          _tmpMenuIdTempIdProductIdCountry = _cursor.getString(_cursorIndexOfMenuIdTempIdProductIdCountry);
          _item_1.setMenuIdTempIdProductIdCountry(_tmpMenuIdTempIdProductIdCountry);
          final String _tmpCountry;
          _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
          _item_1.setCountry(_tmpCountry);
          final String _tmpLanguage;
          _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
          _item_1.setLanguage(_tmpLanguage);
          final int _tmpParentId;
          _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
          _item_1.setParentId(_tmpParentId);
          final String _tmpBogoId;
          _tmpBogoId = _cursor.getString(_cursorIndexOfBogoId);
          _item_1.setBogoId(_tmpBogoId);
          final String _tmpTypeId;
          _tmpTypeId = _cursor.getString(_cursorIndexOfTypeId);
          _item_1.setTypeId(_tmpTypeId);
          final String _tmpMenuKey;
          _tmpMenuKey = _cursor.getString(_cursorIndexOfMenuKey);
          _item_1.setMenuKey(_tmpMenuKey);
          final String _tmpProductIdCountry;
          _tmpProductIdCountry = _cursor.getString(_cursorIndexOfProductIdCountry);
          _item_1.setProductIdCountry(_tmpProductIdCountry);
          _result.add(_item_1);
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        // The query is released right after use, because no LiveData holds on to it.
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public CartSummary getProductByKey(final String key) {
    final String _sql = "SELECT * FROM t_product_table WHERE menuIdTempIdProductIdCountry = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    __db.assertNotSuspendingTransaction();
    // No transaction is opened around this single one-table read, unlike getProductsByKeys.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMenuId = CursorUtil.getColumnIndexOrThrow(_cursor, "menuId");
      final int _cursorIndexOfMenuTempId = CursorUtil.getColumnIndexOrThrow(_cursor, "menuTempId");
      final int _cursorIndexOfCatId = CursorUtil.getColumnIndexOrThrow(_cursor, "catId");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
      final int _cursorIndexOfIsCustomization = CursorUtil.getColumnIndexOrThrow(_cursor, "isCustomization");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
      final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
      final int _cursorIndexOfPreviousOrdered = CursorUtil.getColumnIndexOrThrow(_cursor, "previousOrdered");
      final int _cursorIndexOfCluster = CursorUtil.getColumnIndexOrThrow(_cursor, "cluster");
      final int _cursorIndexOfMenuIdTempIdProductIdCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "menuIdTempIdProductIdCountry");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      final int _cursorIndexOfBogoId = CursorUtil.getColumnIndexOrThrow(_cursor, "bogoId");
      final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "typeId");
      final int _cursorIndexOfMenuKey = CursorUtil.getColumnIndexOrThrow(_cursor, "menuKey");
      final int _cursorIndexOfProductIdCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "productIdCountry");
      final CartSummary _result;
      // Only the first row is read. Any further rows carrying the same key are ignored, and an
      // empty cursor leads to the null result.
      if (_cursor.moveToFirst()) {
        _result = new CartSummary();
        final int _tmpMenuId;
        _tmpMenuId = _cursor.getInt(_cursorIndexOfMenuId);
        _result.setMenuId(_tmpMenuId);
        final int _tmpMenuTempId;
        _tmpMenuTempId = _cursor.getInt(_cursorIndexOfMenuTempId);
        _result.setMenuTempId(_tmpMenuTempId);
        final int _tmpCatId;
        _tmpCatId = _cursor.getInt(_cursorIndexOfCatId);
        _result.setCatId(_tmpCatId);
        final int _tmpProductId;
        _tmpProductId = _cursor.getInt(_cursorIndexOfProductId);
        _result.setProductId(_tmpProductId);
        final boolean _tmpIsCustomization;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsCustomization);
        _tmpIsCustomization = _tmp != 0;
        _result.setIsCustomization(_tmpIsCustomization);
        final int _tmpQuantity;
        _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
        _result.setQuantity(_tmpQuantity);
        final boolean _tmpFavorite;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFavorite);
        _tmpFavorite = _tmp_1 != 0;
        _result.setFavorite(_tmpFavorite);
        final boolean _tmpPreviousOrdered;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfPreviousOrdered);
        _tmpPreviousOrdered = _tmp_2 != 0;
        _result.setPreviousOrdered(_tmpPreviousOrdered);
        final String _tmpCluster;
        _tmpCluster = _cursor.getString(_cursorIndexOfCluster);
        _result.setCluster(_tmpCluster);
        final String _tmpMenuIdTempIdProductIdCountry;
        _tmpMenuIdTempIdProductIdCountry = _cursor.getString(_cursorIndexOfMenuIdTempIdProductIdCountry);
        _result.setMenuIdTempIdProductIdCountry(_tmpMenuIdTempIdProductIdCountry);
        final String _tmpCountry;
        _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        _result.setCountry(_tmpCountry);
        final String _tmpLanguage;
        _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
        _result.setLanguage(_tmpLanguage);
        final int _tmpParentId;
        _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
        _result.setParentId(_tmpParentId);
        final String _tmpBogoId;
        _tmpBogoId = _cursor.getString(_cursorIndexOfBogoId);
        _result.setBogoId(_tmpBogoId);
        final String _tmpTypeId;
        _tmpTypeId = _cursor.getString(_cursorIndexOfTypeId);
        _result.setTypeId(_tmpTypeId);
        final String _tmpMenuKey;
        _tmpMenuKey = _cursor.getString(_cursorIndexOfMenuKey);
        _result.setMenuKey(_tmpMenuKey);
        final String _tmpProductIdCountry;
        _tmpProductIdCountry = _cursor.getString(_cursorIndexOfProductIdCountry);
        _result.setProductIdCountry(_tmpProductIdCountry);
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
  public void insertProduct(final CartSummary product) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCartSummary.insert(product);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByProductIds(final List<String> productIds) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM t_product_table WHERE productId IN ( ");
    final int _inputSize = productIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ");
    final String _sql = _stringBuilder.toString();
    // The statement is compiled fresh on each call, because its number of placeholders depends on
    // the size of the list.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Each id is bound as text, starting at position 1. A null element goes through bindNull.
    for (String _item : productIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // All ids are bound before the transaction starts, so the transaction covers only the delete
    // itself.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<Integer>> observeProductIdsByFavorite(final boolean favorite) {
    final String _sql = "SELECT productId FROM t_product_table WHERE favorite = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp = favorite ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    // Only t_product_table is watched, so this list is refreshed only when that table changes. The
    // true flag runs call inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"t_product_table"}, true, new Callable<List<Integer>>() {
      @Override
      public List<Integer> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final Integer _item;
              // Column 0 is productId, the only column selected. A NULL productId is kept in the
              // list as a null element, not as 0.
              if (_cursor.isNull(0)) {
                _item = null;
              } else {
                _item = _cursor.getInt(0);
              }
              _result.add(_item);
            }
            // The read commits only after the full list is built. An exception skips this line and
            // endTransaction rolls back.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      public void finalize() {
        // Frees the query bound with the favorite flag once the callable is collected.
        _statement.release();
      }
    });
  }

  /**
   * Appends to each key's list in _map the t_cart_table rows whose menuIdTempIdProductIdCountry
   * equals that key. Every key must already hold a non-null list, as observeProducts arranges,
   * because rows whose key maps to null are dropped.
   */
  public final void __fetchRelationshipCartTable(final ArrayMap<String, ArrayList<CartTable>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Too many keys for one query: load them in batches of 999
    if (_map.size() > 999) {
      ArrayMap<String, ArrayList<CartTable>> _tmpInnerMap = new ArrayMap<String, ArrayList<CartTable>>(999);
      int _mapIndex = 0;
      int _tmpIndex = 0;
      while (_mapIndex < _map.size()) {
        // The batch map holds the very same list objects as _map, so rows appended during a batch
        // already show up in _map and nothing needs copying back.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshipCartTable(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<CartTable>>(999);
          _tmpIndex = 0;
        }
      }
      // Sends the last partial batch. When the key count is an exact multiple of 999, _tmpIndex is
      // 0 here and nothing is left to send.
      if (_tmpIndex > 0) {
        __fetchRelationshipCartTable(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `notAvailable`,`cart_id`,`name`,`image`,`sellingPrice`,`isCustomization`,`language`,`menuId`,`menuTempId`,`productId`,`quantity`,`catId`,`customization`,`productTypeId`,`originalProductTypeId`,`country`,`parentId`,`productIdCountry`,`menuIdTempIdProductIdCountry`,`customizationData`,`isDefaultProduct`,`couponApplied`,`couponErrMsg`,`tempCustomizationData`,`isEditProduct`,`isShowDetail`,`isDiscountItem`,`discount`,`miniSteps`,`specialPrice`,`originalPrice`,`subOptionStr`,`loyaltyCouponStatus`,`customizationTemp`,`limitedOffer`,`displayDay`,`variants`,`promoId`,`sku` FROM `t_cart_table` WHERE `menuIdTempIdProductIdCountry` IN (");
    // One placeholder per distinct key, never more than 999, because larger maps took the batching
    // branch above.
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // No transaction is opened here, so the read joins whatever transaction the caller holds;
    // observeProducts calls this inside its own.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // getColumnIndex returns -1 instead of throwing. If the key column is missing, the fetch
      // ends and every list is left as it was.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "menuIdTempIdProductIdCountry");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Each column index is looked up on its own. Each setter below is skipped when its column is
      // absent, which leaves that field at the CartTable default.
      final int _cursorIndexOfNotAvailable = CursorUtil.getColumnIndex(_cursor, "notAvailable");
      final int _cursorIndexOfCartId = CursorUtil.getColumnIndex(_cursor, "cart_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndex(_cursor, "image");
      final int _cursorIndexOfSellingPrice = CursorUtil.getColumnIndex(_cursor, "sellingPrice");
      final int _cursorIndexOfIsCustomization = CursorUtil.getColumnIndex(_cursor, "isCustomization");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndex(_cursor, "language");
      final int _cursorIndexOfMenuId = CursorUtil.getColumnIndex(_cursor, "menuId");
      final int _cursorIndexOfMenuTempId = CursorUtil.getColumnIndex(_cursor, "menuTempId");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndex(_cursor, "productId");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndex(_cursor, "quantity");
      final int _cursorIndexOfCatId = CursorUtil.getColumnIndex(_cursor, "catId");
      final int _cursorIndexOfCustomization = CursorUtil.getColumnIndex(_cursor, "customization");
      final int _cursorIndexOfProductTypeId = CursorUtil.getColumnIndex(_cursor, "productTypeId");
      final int _cursorIndexOfOriginalProductTypeId = CursorUtil.getColumnIndex(_cursor, "originalProductTypeId");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndex(_cursor, "country");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndex(_cursor, "parentId");
      final int _cursorIndexOfProductIdCountry = CursorUtil.getColumnIndex(_cursor, "productIdCountry");
      final int _cursorIndexOfMenuIdTempIdProductIdCountry = CursorUtil.getColumnIndex(_cursor, "menuIdTempIdProductIdCountry");
      final int _cursorIndexOfCustomizationData = CursorUtil.getColumnIndex(_cursor, "customizationData");
      final int _cursorIndexOfIsDefaultProduct = CursorUtil.getColumnIndex(_cursor, "isDefaultProduct");
      final int _cursorIndexOfCouponApplied = CursorUtil.getColumnIndex(_cursor, "couponApplied");
      final int _cursorIndexOfCouponErrMsg = CursorUtil.getColumnIndex(_cursor, "couponErrMsg");
      final int _cursorIndexOfTempCustomizationData = CursorUtil.getColumnIndex(_cursor, "tempCustomizationData");
      final int _cursorIndexOfIsEditProduct = CursorUtil.getColumnIndex(_cursor, "isEditProduct");
      final int _cursorIndexOfIsShowDetail = CursorUtil.getColumnIndex(_cursor, "isShowDetail");
      final int _cursorIndexOfIsDiscountItem = CursorUtil.getColumnIndex(_cursor, "isDiscountItem");
      final int _cursorIndexOfDiscount = CursorUtil.getColumnIndex(_cursor, "discount");
      final int _cursorIndexOfMiniSteps = CursorUtil.getColumnIndex(_cursor, "miniSteps");
      final int _cursorIndexOfSpecialPrice = CursorUtil.getColumnIndex(_cursor, "specialPrice");
      final int _cursorIndexOfOriginalPrice = CursorUtil.getColumnIndex(_cursor, "originalPrice");
      final int _cursorIndexOfSubOptionStr = CursorUtil.getColumnIndex(_cursor, "subOptionStr");
      final int _cursorIndexOfLoyaltyCouponStatus = CursorUtil.getColumnIndex(_cursor, "loyaltyCouponStatus");
      final int _cursorIndexOfCustomizationTemp = CursorUtil.getColumnIndex(_cursor, "customizationTemp");
      final int _cursorIndexOfLimitedOffer = CursorUtil.getColumnIndex(_cursor, "limitedOffer");
      final int _cursorIndexOfDisplayDay = CursorUtil.getColumnIndex(_cursor, "displayDay");
      final int _cursorIndexOfVariants = CursorUtil.getColumnIndex(_cursor, "variants");
      final int _cursorIndexOfPromoId = CursorUtil.getColumnIndex(_cursor, "promoId");
      final int _cursorIndexOfSku = CursorUtil.getColumnIndex(_cursor, "sku");
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final String _tmpKey = _cursor.getString(_itemKeyIndex);
          // A key that is not in _map gives null, and the row is dropped. Several rows for the
          // same key all append to the same list, in cursor order.
          final ArrayList<CartTable> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final CartTable _item_1;
            _item_1 = new CartTable();
            // Boolean columns here are read as ints, and any non-zero value means true, the same
            // rule as in the product readers.
            if (_cursorIndexOfNotAvailable != -1) {
              final boolean _tmpNotAvailable;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfNotAvailable);
              _tmpNotAvailable = _tmp != 0;
              _item_1.setNotAvailable(_tmpNotAvailable);
            }
            if (_cursorIndexOfCartId != -1) {
              final int _tmpCartId;
              _tmpCartId = _cursor.getInt(_cursorIndexOfCartId);
              _item_1.setCartId(_tmpCartId);
            }
            if (_cursorIndexOfName != -1) {
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfName);
              _item_1.setName(_tmpName);
            }
            if (_cursorIndexOfImage != -1) {
              final String _tmpImage;
              _tmpImage = _cursor.getString(_cursorIndexOfImage);
              _item_1.setImage(_tmpImage);
            }
            if (_cursorIndexOfSellingPrice != -1) {
              final float _tmpSellingPrice;
              _tmpSellingPrice = _cursor.getFloat(_cursorIndexOfSellingPrice);
              _item_1.setSellingPrice(_tmpSellingPrice);
            }
            if (_cursorIndexOfIsCustomization != -1) {
              final boolean _tmpIsCustomization;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsCustomization);
              _tmpIsCustomization = _tmp_1 != 0;
              _item_1.setIsCustomization(_tmpIsCustomization);
            }
            if (_cursorIndexOfLanguage != -1) {
              final String _tmpLanguage;
              _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
              _item_1.setLanguage(_tmpLanguage);
            }
            if (_cursorIndexOfMenuId != -1) {
              final int _tmpMenuId;
              _tmpMenuId = _cursor.getInt(_cursorIndexOfMenuId);
              _item_1.setMenuId(_tmpMenuId);
            }
            if (_cursorIndexOfMenuTempId != -1) {
              final int _tmpMenuTempId;
              _tmpMenuTempId = _cursor.getInt(_cursorIndexOfMenuTempId);
              _item_1.setMenuTempId(_tmpMenuTempId);
            }
            if (_cursorIndexOfProductId != -1) {
              final int _tmpProductId;
              _tmpProductId = _cursor.getInt(_cursorIndexOfProductId);
              _item_1.setProductId(_tmpProductId);
            }
            if (_cursorIndexOfQuantity != -1) {
              final int _tmpQuantity;
              _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
              _item_1.setQuantity(_tmpQuantity);
            }
            if (_cursorIndexOfCatId != -1) {
              final int _tmpCatId;
              _tmpCatId = _cursor.getInt(_cursorIndexOfCatId);
              _item_1.setCatId(_tmpCatId);
            }
            if (_cursorIndexOfCustomization != -1) {
              final String _tmpCustomization;
              _tmpCustomization = _cursor.getString(_cursorIndexOfCustomization);
              _item_1.setCustomization(_tmpCustomization);
            }
            if (_cursorIndexOfProductTypeId != -1) {
              final String _tmpProductTypeId;
              _tmpProductTypeId = _cursor.getString(_cursorIndexOfProductTypeId);
              _item_1.setProductTypeId(_tmpProductTypeId);
            }
            if (_cursorIndexOfOriginalProductTypeId != -1) {
              final String _tmpOriginalProductTypeId;
              _tmpOriginalProductTypeId = _cursor.getString(_cursorIndexOfOriginalProductTypeId);
              _item_1.setOriginalProductTypeId(_tmpOriginalProductTypeId);
            }
            if (_cursorIndexOfCountry != -1) {
              final String _tmpCountry;
              _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
              _item_1.setCountry(_tmpCountry);
            }
            if (_cursorIndexOfParentId != -1) {
              final int _tmpParentId;
              _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
              _item_1.setParentId(_tmpParentId);
            }
            if (_cursorIndexOfProductIdCountry != -1) {
              final String _tmpProductIdCountry;
              _tmpProductIdCountry = _cursor.getString(_cursorIndexOfProductIdCountry);
              _item_1.setProductIdCountry(_tmpProductIdCountry);
            }
            if (_cursorIndexOfMenuIdTempIdProductIdCountry != -1) {
              final String _tmpMenuIdTempIdProductIdCountry;
              _tmpMenuIdTempIdProductIdCountry = _cursor.getString(_cursorIndexOfMenuIdTempIdProductIdCountry);
              _item_1.setMenuIdTempIdProductIdCountry(_tmpMenuIdTempIdProductIdCountry);
            }
            if (_cursorIndexOfCustomizationData != -1) {
              final String _tmpCustomizationData;
              _tmpCustomizationData = _cursor.getString(_cursorIndexOfCustomizationData);
              _item_1.setCustomizationData(_tmpCustomizationData);
            }
            if (_cursorIndexOfIsDefaultProduct != -1) {
              final boolean _tmpIsDefaultProduct;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsDefaultProduct);
              _tmpIsDefaultProduct = _tmp_2 != 0;
              _item_1.setIsDefaultProduct(_tmpIsDefaultProduct);
            }
            if (_cursorIndexOfCouponApplied != -1) {
              final int _tmpCouponApplied;
              _tmpCouponApplied = _cursor.getInt(_cursorIndexOfCouponApplied);
              _item_1.setCouponApplied(_tmpCouponApplied);
            }
            if (_cursorIndexOfCouponErrMsg != -1) {
              final String _tmpCouponErrMsg;
              _tmpCouponErrMsg = _cursor.getString(_cursorIndexOfCouponErrMsg);
              _item_1.setCouponErrMsg(_tmpCouponErrMsg);
            }
            if (_cursorIndexOfTempCustomizationData != -1) {
              final String _tmpTempCustomizationData;
              _tmpTempCustomizationData = _cursor.getString(_cursorIndexOfTempCustomizationData);
              _item_1.setTempCustomizationData(_tmpTempCustomizationData);
            }
            if (_cursorIndexOfIsEditProduct != -1) {
              final boolean _tmpIsEditProduct;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsEditProduct);
              _tmpIsEditProduct = _tmp_3 != 0;
              _item_1.setIsEditProduct(_tmpIsEditProduct);
            }
            if (_cursorIndexOfIsShowDetail != -1) {
              final boolean _tmpIsShowDetail;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsShowDetail);
              _tmpIsShowDetail = _tmp_4 != 0;
              _item_1.setIsShowDetail(_tmpIsShowDetail);
            }
            if (_cursorIndexOfIsDiscountItem != -1) {
              final int _tmpIsDiscountItem;
              _tmpIsDiscountItem = _cursor.getInt(_cursorIndexOfIsDiscountItem);
              _item_1.setIsDiscountItem(_tmpIsDiscountItem);
            }
            if (_cursorIndexOfDiscount != -1) {
              final float _tmpDiscount;
              _tmpDiscount = _cursor.getFloat(_cursorIndexOfDiscount);
              _item_1.setDiscount(_tmpDiscount);
            }
            if (_cursorIndexOfMiniSteps != -1) {
              final String _tmpMiniSteps;
              _tmpMiniSteps = _cursor.getString(_cursorIndexOfMiniSteps);
              _item_1.setMiniSteps(_tmpMiniSteps);
            }
            if (_cursorIndexOfSpecialPrice != -1) {
              final float _tmpSpecialPrice;
              _tmpSpecialPrice = _cursor.getFloat(_cursorIndexOfSpecialPrice);
              _item_1.setSpecialPrice(_tmpSpecialPrice);
            }
            if (_cursorIndexOfOriginalPrice != -1) {
              final float _tmpOriginalPrice;
              _tmpOriginalPrice = _cursor.getFloat(_cursorIndexOfOriginalPrice);
              _item_1.setOriginalPrice(_tmpOriginalPrice);
            }
            if (_cursorIndexOfSubOptionStr != -1) {
              final String _tmpSubOptionStr;
              _tmpSubOptionStr = _cursor.getString(_cursorIndexOfSubOptionStr);
              _item_1.setSubOptionStr(_tmpSubOptionStr);
            }
            if (_cursorIndexOfLoyaltyCouponStatus != -1) {
              final int _tmpLoyaltyCouponStatus;
              _tmpLoyaltyCouponStatus = _cursor.getInt(_cursorIndexOfLoyaltyCouponStatus);
              _item_1.setLoyaltyCouponStatus(_tmpLoyaltyCouponStatus);
            }
            if (_cursorIndexOfCustomizationTemp != -1) {
              final String _tmpCustomizationTemp;
              _tmpCustomizationTemp = _cursor.getString(_cursorIndexOfCustomizationTemp);
              _item_1.setCustomizationTemp(_tmpCustomizationTemp);
            }
            if (_cursorIndexOfLimitedOffer != -1) {
              final int _tmpLimitedOffer;
              _tmpLimitedOffer = _cursor.getInt(_cursorIndexOfLimitedOffer);
              _item_1.setLimitedOffer(_tmpLimitedOffer);
            }
            if (_cursorIndexOfDisplayDay != -1) {
              final String _tmp_5;
              _tmp_5 = _cursor.getString(_cursorIndexOfDisplayDay);
              // displayDay is stored as text and turned into its field type by the shared
              // converter before it is set.
              _item_1.setDisplayDay(__converters.toDisplayDay(_tmp_5));
            }
            if (_cursorIndexOfVariants != -1) {
              final String _tmp_6;
              _tmp_6 = _cursor.getString(_cursorIndexOfVariants);
              // variants is stored as text, and the converter turns it into a map before it is
              // set.
              _item_1.setVariants(__converters.stringToMap(_tmp_6));
            }
            if (_cursorIndexOfPromoId != -1) {
              final int _tmpPromoId;
              _tmpPromoId = _cursor.getInt(_cursorIndexOfPromoId);
              _item_1.setPromoId(_tmpPromoId);
            }
            if (_cursorIndexOfSku != -1) {
              final int _tmpSku;
              _tmpSku = _cursor.getInt(_cursorIndexOfSku);
              // sku is read as an int and set as its decimal text, so a stored 42 becomes the
              // string "42".
              _item_1.setSku(String.valueOf(_tmpSku));
            }
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Replaces each key's null value in _map with a CartDetails built from the matching
   * t_customization row. Keys with no row keep their null.
   */
  public final void __fetchRelationshipCustomization(final ArrayMap<String, CartDetails> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Too many keys for one query: load them in batches of 999 and copy the results back
    if (_map.size() > 999) {
      ArrayMap<String, CartDetails> _tmpInnerMap = new ArrayMap<String, CartDetails>(999);
      int _mapIndex = 0;
      int _tmpIndex = 0;
      while (_mapIndex < _map.size()) {
        // Each batch starts with null values. Because results are set by replacing the value
        // rather than appending to it, each batch must be copied back into _map with putAll.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshipCustomization(_tmpInnerMap);
          // putAll writes this batch's results, including any keys left null, into _map before the
          // batch map is replaced with a new one.
          _map.putAll((java.util.Map<String, CartDetails>) _tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, CartDetails>(999);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipCustomization(_tmpInnerMap);
        _map.putAll((java.util.Map<String, CartDetails>) _tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `menuId`,`menuTempId`,`productId`,`catId`,`productTypeId`,`sellingPrice`,`customization`,`menuIdTempIdProductIdCountry`,`productIdCountry`,`country`,`language`,`customizationData`,`customizationDataCart`,`parentId`,`updatedAt`,`isAddOnAdded` FROM `t_customization` WHERE `menuIdTempIdProductIdCountry` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // As with the cart fetch, this read opens no transaction of its own and relies on the
    // caller's.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // A missing key column makes getColumnIndex return -1, and the fetch then ends with every
      // value left null.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "menuIdTempIdProductIdCountry");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfMenuId = CursorUtil.getColumnIndex(_cursor, "menuId");
      final int _cursorIndexOfMenuTempId = CursorUtil.getColumnIndex(_cursor, "menuTempId");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndex(_cursor, "productId");
      final int _cursorIndexOfCatId = CursorUtil.getColumnIndex(_cursor, "catId");
      final int _cursorIndexOfProductTypeId = CursorUtil.getColumnIndex(_cursor, "productTypeId");
      final int _cursorIndexOfSellingPrice = CursorUtil.getColumnIndex(_cursor, "sellingPrice");
      final int _cursorIndexOfCustomization = CursorUtil.getColumnIndex(_cursor, "customization");
      final int _cursorIndexOfMenuIdTempIdProductIdCountry = CursorUtil.getColumnIndex(_cursor, "menuIdTempIdProductIdCountry");
      final int _cursorIndexOfProductIdCountry = CursorUtil.getColumnIndex(_cursor, "productIdCountry");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndex(_cursor, "country");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndex(_cursor, "language");
      final int _cursorIndexOfCustomizationData = CursorUtil.getColumnIndex(_cursor, "customizationData");
      final int _cursorIndexOfCustomizationDataCart = CursorUtil.getColumnIndex(_cursor, "customizationDataCart");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndex(_cursor, "parentId");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndex(_cursor, "updatedAt");
      final int _cursorIndexOfIsAddOnAdded = CursorUtil.getColumnIndex(_cursor, "isAddOnAdded");
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final String _tmpKey = _cursor.getString(_itemKeyIndex);
          // containsKey is used instead of a null check, because every value in the map starts out
          // as null.
          if (_map.containsKey(_tmpKey)) {
            final CartDetails _item_1;
            _item_1 = new CartDetails();
            if (_cursorIndexOfMenuId != -1) {
              final int _tmpMenuId;
              _tmpMenuId = _cursor.getInt(_cursorIndexOfMenuId);
              _item_1.setMenuId(_tmpMenuId);
            }
            if (_cursorIndexOfMenuTempId != -1) {
              final int _tmpMenuTempId;
              _tmpMenuTempId = _cursor.getInt(_cursorIndexOfMenuTempId);
              _item_1.setMenuTempId(_tmpMenuTempId);
            }
            if (_cursorIndexOfProductId != -1) {
              final int _tmpProductId;
              _tmpProductId = _cursor.getInt(_cursorIndexOfProductId);
              _item_1.setProductId(_tmpProductId);
            }
            if (_cursorIndexOfCatId != -1) {
              final int _tmpCatId;
              _tmpCatId = _cursor.getInt(_cursorIndexOfCatId);
              _item_1.setCatId(_tmpCatId);
            }
            if (_cursorIndexOfProductTypeId != -1) {
              final String _tmpProductTypeId;
              _tmpProductTypeId = _cursor.getString(_cursorIndexOfProductTypeId);
              _item_1.setProductTypeId(_tmpProductTypeId);
            }
            if (_cursorIndexOfSellingPrice != -1) {
              final float _tmpSellingPrice;
              _tmpSellingPrice = _cursor.getFloat(_cursorIndexOfSellingPrice);
              _item_1.setSellingPrice(_tmpSellingPrice);
            }
            if (_cursorIndexOfCustomization != -1) {
              final String _tmpCustomization;
              _tmpCustomization = _cursor.getString(_cursorIndexOfCustomization);
              _item_1.setCustomization(_tmpCustomization);
            }
            if (_cursorIndexOfMenuIdTempIdProductIdCountry != -1) {
              final String _tmpMenuIdTempIdProductIdCountry;
              _tmpMenuIdTempIdProductIdCountry = _cursor.getString(_cursorIndexOfMenuIdTempIdProductIdCountry);
              _item_1.setMenuIdTempIdProductIdCountry(_tmpMenuIdTempIdProductIdCountry);
            }
            if (_cursorIndexOfProductIdCountry != -1) {
              final String _tmpProductIdCountry;
              _tmpProductIdCountry = _cursor.getString(_cursorIndexOfProductIdCountry);
              _item_1.setProductIdCountry(_tmpProductIdCountry);
            }
            if (_cursorIndexOfCountry != -1) {
              final String _tmpCountry;
              _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
              _item_1.setCountry(_tmpCountry);
            }
            if (_cursorIndexOfLanguage != -1) {
              final String _tmpLanguage;
              _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
              _item_1.setLanguage(_tmpLanguage);
            }
            if (_cursorIndexOfCustomizationData != -1) {
              final String _tmpCustomizationData;
              _tmpCustomizationData = _cursor.getString(_cursorIndexOfCustomizationData);
              _item_1.setCustomizationData(_tmpCustomizationData);
            }
            if (_cursorIndexOfCustomizationDataCart != -1) {
              final String _tmpCustomizationDataCart;
              _tmpCustomizationDataCart = _cursor.getString(_cursorIndexOfCustomizationDataCart);
              _item_1.setCustomizationDataCart(_tmpCustomizationDataCart);
            }
            if (_cursorIndexOfParentId != -1) {
              final int _tmpParentId;
              _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
              _item_1.setParentId(_tmpParentId);
            }
            if (_cursorIndexOfUpdatedAt != -1) {
              final String _tmpUpdatedAt;
              _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
              _item_1.setUpdatedAt(_tmpUpdatedAt);
            }
            if (_cursorIndexOfIsAddOnAdded != -1) {
              final int _tmpIsAddOnAdded;
              _tmpIsAddOnAdded = _cursor.getInt(_cursorIndexOfIsAddOnAdded);
              _item_1.setIsAddOnAdded(_tmpIsAddOnAdded);
            }
            // If several rows share a key, each later row overwrites the earlier one, so the last
            // row the cursor returns for that key is the one kept.
            _map.put(_tmpKey, _item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Same pattern as the customization fetch, but keyed by the long productId in a LongSparseArray
   * and reading productId and typeId from t_prev_ordered_products.
   */
  public final void __fetchRelationshipPrevOrdered(final LongSparseArray<PrevOrderedEntity> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Too many keys for one query: load them in batches of 999 and copy the results back
    if (_map.size() > 999) {
      LongSparseArray<PrevOrderedEntity> _tmpInnerMap = new LongSparseArray<PrevOrderedEntity>(999);
      int _mapIndex = 0;
      int _tmpIndex = 0;
      while (_mapIndex < _map.size()) {
        // Batch entries start as null, and the results found are copied back into _map with putAll
        // after each recursive call.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshipPrevOrdered(_tmpInnerMap);
          // Writes this batch's found records, and the nulls for ids with no row, back into _map
          // before the next batch begins.
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<PrevOrderedEntity>(999);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipPrevOrdered(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `productId`,`typeId` FROM `t_prev_ordered_products` WHERE `productId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound as longs in the array's index order, which LongSparseArray keeps sorted by
    // key, so position 1 holds the smallest productId.
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // productId is both the match key and a field of the result, so the same column is looked up
      // twice.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "productId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndex(_cursor, "productId");
      final int _cursorIndexOfTypeId = CursorUtil.getColumnIndex(_cursor, "typeId");
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          // An id that is not in the map is skipped. An id with no previous-order row keeps its
          // null value, and the caller then sets a null previlyOrdered.
          if (_map.containsKey(_tmpKey)) {
            final PrevOrderedEntity _item_1;
            _item_1 = new PrevOrderedEntity();
            if (_cursorIndexOfProductId != -1) {
              final int _tmpProductId;
              _tmpProductId = _cursor.getInt(_cursorIndexOfProductId);
              _item_1.setProductId(_tmpProductId);
            }
            if (_cursorIndexOfTypeId != -1) {
              final String _tmpTypeId;
              _tmpTypeId = _cursor.getString(_cursorIndexOfTypeId);
              _item_1.setTypeId(_tmpTypeId);
            }
            // If several rows share a productId, the last row the cursor returns is the one kept.
            _map.put(_tmpKey, _item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
