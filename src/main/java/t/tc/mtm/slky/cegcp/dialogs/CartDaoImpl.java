/*
 * Stores and reads shopping-cart rows in the SQLite table t_cart_table through Room. On write,
 * each CartTable object is turned into 39 bound columns; on read, each row is turned back into a
 * CartTable. Writes go through one insert-or-replace adapter and a set of delete statements, and
 * each write runs in its own transaction, so a failure leaves the table as it was. Reads come in
 * two kinds. Blocking calls query once and close their cursor. LiveData queries are registered
 * with the invalidation tracker on t_cart_table and rerun whenever that table changes, including
 * running totals of price and quantity. The column list in the insert SQL, the bind positions and
 * the name-based cursor lookups in every reader must change together, and DbConverters turns two
 * fields to and from text on both paths.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import androidx.room.util.StringUtil;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torlevex.api.db.DbConverters;
import com.torlevex.api.db.entity.cart.CartTable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Every method here runs on the calling thread except the LiveData callables. Those run when the
 * invalidation tracker re-evaluates them, after any committed change to t_cart_table, including
 * changes made through this class.
 */
public final class CartDaoImpl implements CartDao {
  /**
   * The Room database all statements, cursors and transactions go through. Each query and write is
   * checked against it and wrapped in its transactions.
   */
  public final RoomDatabase database;

  /**
   * Shared by insertAll and insertItem, so both write rows with the same column order and the same
   * conflict rule.
   */
  public final EntityInsertionAdapter<CartTable> insertionAdapter;

  /**
   * One converter instance shared by the insert binder and all row readers. Whatever
   * displayDayToString and mapToString write must therefore be readable by toDisplayDay and
   * stringToMap.
   */
  public final DbConverters converters = new DbConverters();

  /**
   * The four statement fields below hold fixed SQL. Each is acquired before use and released in a
   * finally block, so the compiled statement can be reused by the next call instead of being
   * rebuilt each time.
   */
  public final SharedSQLiteStatement deleteAllStatement;

  public final SharedSQLiteStatement deleteByCartIdStatement;

  public final SharedSQLiteStatement deleteByProductIdStatement;

  /**
   * Removes only rows whose isDiscountItem column equals exactly 1. Rows holding 0 or any other
   * value stay.
   */
  public final SharedSQLiteStatement deleteDiscountItemsStatement;

  /**
   * Builds the insert adapter and the four shared delete statements up front against the given
   * database. Nothing here touches the table; each statement compiles its SQL only when it is
   * first acquired.
   */
  public CartDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new EntityInsertionAdapter<CartTable>(__db) {
      // Room asks for this SQL when it prepares the insert. The order of the column list is the
      // contract the bind method below follows position by position.
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means a row that collides on a unique or primary key is deleted and
        // the new row takes its place, so inserting an existing item overwrites it instead of
        // failing. The second value is wrapped in nullif, so a cart_id of 0 is written as NULL,
        // while any other value such as 5 is written as 5.
        return "INSERT OR REPLACE INTO `t_cart_table` (`notAvailable`,`cart_id`,`name`,`image`,`sellingPrice`,`isCustomization`,`language`,`menuId`,`menuTempId`,`productId`,`quantity`,`catId`,`customization`,`productTypeId`,`originalProductTypeId`,`country`,`parentId`,`productIdCountry`,`menuIdTempIdProductIdCountry`,`customizationData`,`isDefaultProduct`,`couponApplied`,`couponErrMsg`,`tempCustomizationData`,`isEditProduct`,`isShowDetail`,`isDiscountItem`,`discount`,`miniSteps`,`specialPrice`,`originalPrice`,`subOptionStr`,`loyaltyCouponStatus`,`customizationTemp`,`limitedOffer`,`displayDay`,`variants`,`promoId`,`sku`) VALUES (?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills the 39 placeholders in the order of the column list above; position N always belongs
      // to the Nth column named there. Adding, removing or reordering a column means changing the
      // SQL, this binder and the cursor lookups in getAll, findByMenuIdTempIdProductIdCountry,
      // observeAll and findAllByMenuIdTempIdProductIdCountry together. Otherwise values land in
      // the wrong columns, or reads throw because a column name is missing.
      @Override
      public void bind(SupportSQLiteStatement stmt, CartTable value) {
        // Booleans are stored as integers, true as 1 and false as 0. The readers turn any non-zero
        // value back into true.
        final int _tmp;
        _tmp = value.isActive() ? 1 : 0;
        stmt.bindLong(1, _tmp);
        // This value passes through nullif(?, 0) in the SQL, so 0 here never reaches the table as
        // 0.
        stmt.bindLong(2, value.getCategoryId());
        // Nullable strings are bound as SQL NULL instead of being passed to bindString, so a null
        // field reads back as null rather than as some text.
        if (value.getProductName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProductName());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImageUrl());
        }
        // Float getters are widened to double for binding. The readers call getFloat, so values
        // come back at float precision.
        stmt.bindDouble(5, value.getUnitPrice());
        final int _tmp_1;
        _tmp_1 = value.isGift() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        if (value.getSku() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSku());
        }
        stmt.bindLong(8, value.getShopId());
        stmt.bindLong(9, value.getVariantId());
        stmt.bindLong(10, value.getMaxQuantity());
        stmt.bindLong(11, value.getSortIndex());
        stmt.bindLong(12, value.getPackSize());
        if (value.getBrandName() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getBrandName());
        }
        if (value.getUnitName() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getUnitName());
        }
        if (value.getItemId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getItemId());
        }
        if (value.getOptionKey() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getOptionKey());
        }
        stmt.bindLong(17, value.getParentId());
        if (value.getSubtitle() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getSubtitle());
        }
        if (value.getCartKey() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getCartKey());
        }
        if (value.getIconUrl() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getIconUrl());
        }
        // Stored as 1 for true and 0 for false, like the other boolean fields at positions 1, 6,
        // 25 and 26.
        final int _tmp_2;
        _tmp_2 = value.isVisible() ? 1 : 0;
        stmt.bindLong(21, _tmp_2);
        stmt.bindLong(22, value.getLineNo());
        if (value.getSpecialRequest() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getSpecialRequest());
        }
        if (value.getInstructions() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getInstructions());
        }
        final int _tmp_3;
        _tmp_3 = value.isEnabled() ? 1 : 0;
        stmt.bindLong(25, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isChecked() ? 1 : 0;
        stmt.bindLong(26, _tmp_4);
        // Numeric getters are bound directly with no null check, so these columns always get a
        // number, never NULL.
        stmt.bindLong(27, value.getQuantity());
        stmt.bindDouble(28, value.getDiscount());
        if (value.getNote() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getNote());
        }
        stmt.bindDouble(30, value.getMinPrice());
        stmt.bindDouble(31, value.getMaxPrice());
        if (value.getExtraInfo() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getExtraInfo());
        }
        stmt.bindLong(33, value.getItemCount());
        if (value.getMetadata() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getMetadata());
        }
        stmt.bindLong(35, value.getLimitedOffer());
        // The display-day value is turned into text by the shared converter. A null result is
        // stored as NULL, and readers pass the stored text back through toDisplayDay.
        final String _tmp_5;
        _tmp_5 = converters.displayDayToString(value.getDisplayDay());
        if (_tmp_5 == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, _tmp_5);
        }
        // The option map is stored as one text value produced by mapToString, and is rebuilt on
        // read with stringToMap. A null result is stored as NULL.
        final String _tmp_6;
        _tmp_6 = converters.mapToString(value.getOptionMap());
        if (_tmp_6 == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, _tmp_6);
        }
        // The last two positions fill the promoId and sku columns, which close the column list in
        // the SQL.
        stmt.bindLong(38, value.getGroupId());
        stmt.bindLong(39, value.getSlotIndex());
      }
    };
    // No parameters; executing it removes every row of the table.
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM t_cart_table";
        return _query;
      }
    };
    // One parameter, the cart_id to match. It is bound fresh on each call before the statement
    // executes.
    this.deleteByCartIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM t_cart_table WHERE cart_id = ?";
        return _query;
      }
    };
    // One parameter, the productId to match. Every row carrying that value is removed, not just
    // the first.
    this.deleteByProductIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM t_cart_table WHERE productId = ?";
        return _query;
      }
    };
    // Fixed filter on isDiscountItem = 1 with no parameters.
    this.deleteDiscountItemsStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM t_cart_table WHERE isDiscountItem = 1";
        return _query;
      }
    };
  }

  /**
   * Empties the cart table in one transaction. LiveData readers of t_cart_table are then refreshed
   * and report an empty list, null totals and a null image.
   */
  @Override
  public void deleteAll() {
    // Room check that this blocking call is not made from inside a suspending transaction, where
    // it could block or deadlock. Every blocking method here starts with it.
    database.assertNotSuspendingTransaction();
    // Borrows the shared compiled statement. The matching release in the finally block returns it
    // even if the delete throws.
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    // The transaction commits only if setTransactionSuccessful runs. If executeUpdateDelete
    // throws, endTransaction rolls the delete back.
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      // endTransaction comes before release so the statement is handed back only after the
      // transaction is closed, in both the success and failure paths.
      database.endTransaction();
      deleteAllStatement.release(_stmt);
    }
  }

  /**
   * Inserts the whole list in one transaction, so either every row is written or, if any insert
   * throws, none of them are. Items that collide on a key replace the stored rows, as set by the
   * adapter's SQL.
   */
  @Override
  public void insertAll(final List<CartTable> cartItems) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The adapter binds and executes its statement once per element, in list order. If two
      // elements share a key, the later one is the row that remains.
      insertionAdapter.insert(cartItems);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Deletes every row whose productId equals the argument. A value that matches no row leaves the
   * table unchanged and is not an error.
   */
  @Override
  public void deleteByProductId(final int productId) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteByProductIdStatement.acquire();
    // Bound before the transaction starts; index 1 is the single placeholder in the shared DELETE.
    _stmt.bindLong(1, productId);
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteByProductIdStatement.release(_stmt);
    }
  }

  /**
   * Reads the whole table once on the calling thread and returns every row as a new CartTable. An
   * empty table gives an empty list, not null.
   */
  @Override
  public List<CartTable> getAll() {
    final String _sql = "SELECT * FROM t_cart_table";
    // Zero bind arguments, since the SQL has no placeholders. The query object comes from a pool
    // and is released in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    // Runs the query directly. The false argument asks for the cursor as returned rather than a
    // copy, and null means no cancellation signal.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, so the order of SELECT *
      // does not matter. getColumnIndexOrThrow throws if a named column is absent from the table.
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "notAvailable");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "cart_id");
      final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfUnitPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "sellingPrice");
      final int _cursorIndexOfGift = CursorUtil.getColumnIndexOrThrow(_cursor, "isCustomization");
      final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
      final int _cursorIndexOfShopId = CursorUtil.getColumnIndexOrThrow(_cursor, "menuId");
      final int _cursorIndexOfVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "menuTempId");
      final int _cursorIndexOfMaxQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
      final int _cursorIndexOfSortIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
      final int _cursorIndexOfPackSize = CursorUtil.getColumnIndexOrThrow(_cursor, "catId");
      final int _cursorIndexOfBrandName = CursorUtil.getColumnIndexOrThrow(_cursor, "customization");
      final int _cursorIndexOfUnitName = CursorUtil.getColumnIndexOrThrow(_cursor, "productTypeId");
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "originalProductTypeId");
      final int _cursorIndexOfOptionKey = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "productIdCountry");
      final int _cursorIndexOfCartKey = CursorUtil.getColumnIndexOrThrow(_cursor, "menuIdTempIdProductIdCountry");
      final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "customizationData");
      final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefaultProduct");
      final int _cursorIndexOfLineNo = CursorUtil.getColumnIndexOrThrow(_cursor, "couponApplied");
      final int _cursorIndexOfSpecialRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "couponErrMsg");
      final int _cursorIndexOfInstructions = CursorUtil.getColumnIndexOrThrow(_cursor, "tempCustomizationData");
      final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isEditProduct");
      final int _cursorIndexOfChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "isShowDetail");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "isDiscountItem");
      final int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "miniSteps");
      final int _cursorIndexOfMinPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "specialPrice");
      final int _cursorIndexOfMaxPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "originalPrice");
      final int _cursorIndexOfExtraInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "subOptionStr");
      final int _cursorIndexOfItemCount = CursorUtil.getColumnIndexOrThrow(_cursor, "loyaltyCouponStatus");
      final int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "customizationTemp");
      final int _cursorIndexOfLimitedOffer = CursorUtil.getColumnIndexOrThrow(_cursor, "limitedOffer");
      final int _cursorIndexOfDisplayDay = CursorUtil.getColumnIndexOrThrow(_cursor, "displayDay");
      final int _cursorIndexOfOptionMap = CursorUtil.getColumnIndexOrThrow(_cursor, "variants");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "promoId");
      final int _cursorIndexOfSlotIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
      // Sized from the cursor's row count, so the list does not have to grow while rows are added.
      final List<CartTable> _result = new ArrayList<CartTable>(_cursor.getCount());
      // Each pass builds one CartTable from the current row. moveToNext returns false after the
      // last row, or at once on an empty table.
      while (_cursor.moveToNext()) {
        final CartTable _item;
        _item = new CartTable();
        final boolean _tmpActive;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfActive);
        // Any non-zero integer counts as true, so a stored 2 reads back the same as 1.
        _tmpActive = _tmp != 0;
        _item.setActive(_tmpActive);
        final int _tmpCategoryId;
        _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
        _item.setCategoryId(_tmpCategoryId);
        final String _tmpProductName;
        _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
        _item.setProductName(_tmpProductName);
        final String _tmpImageUrl;
        _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        _item.setImageUrl(_tmpImageUrl);
        final float _tmpUnitPrice;
        // Read as float even though the binder wrote a double. A stored 4.99 comes back as the
        // nearest float value.
        _tmpUnitPrice = _cursor.getFloat(_cursorIndexOfUnitPrice);
        _item.setUnitPrice(_tmpUnitPrice);
        final boolean _tmpGift;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfGift);
        _tmpGift = _tmp_1 != 0;
        _item.setGift(_tmpGift);
        final String _tmpSku;
        _tmpSku = _cursor.getString(_cursorIndexOfSku);
        _item.setSku(_tmpSku);
        final int _tmpShopId;
        _tmpShopId = _cursor.getInt(_cursorIndexOfShopId);
        _item.setShopId(_tmpShopId);
        final int _tmpVariantId;
        _tmpVariantId = _cursor.getInt(_cursorIndexOfVariantId);
        _item.setVariantId(_tmpVariantId);
        final int _tmpMaxQuantity;
        _tmpMaxQuantity = _cursor.getInt(_cursorIndexOfMaxQuantity);
        _item.setMaxQuantity(_tmpMaxQuantity);
        final int _tmpSortIndex;
        _tmpSortIndex = _cursor.getInt(_cursorIndexOfSortIndex);
        _item.setSortIndex(_tmpSortIndex);
        final int _tmpPackSize;
        _tmpPackSize = _cursor.getInt(_cursorIndexOfPackSize);
        _item.setPackSize(_tmpPackSize);
        final String _tmpBrandName;
        _tmpBrandName = _cursor.getString(_cursorIndexOfBrandName);
        _item.setBrandName(_tmpBrandName);
        final String _tmpUnitName;
        _tmpUnitName = _cursor.getString(_cursorIndexOfUnitName);
        _item.setUnitName(_tmpUnitName);
        final String _tmpItemId;
        _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
        _item.setItemId(_tmpItemId);
        final String _tmpOptionKey;
        _tmpOptionKey = _cursor.getString(_cursorIndexOfOptionKey);
        _item.setOptionKey(_tmpOptionKey);
        final int _tmpParentId;
        _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
        _item.setParentId(_tmpParentId);
        final String _tmpSubtitle;
        _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
        _item.setSubtitle(_tmpSubtitle);
        final String _tmpCartKey;
        _tmpCartKey = _cursor.getString(_cursorIndexOfCartKey);
        _item.setCartKey(_tmpCartKey);
        final String _tmpIconUrl;
        _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
        _item.setIconUrl(_tmpIconUrl);
        final boolean _tmpVisible;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfVisible);
        _tmpVisible = _tmp_2 != 0;
        _item.setVisible(_tmpVisible);
        final int _tmpLineNo;
        _tmpLineNo = _cursor.getInt(_cursorIndexOfLineNo);
        _item.setLineNo(_tmpLineNo);
        final String _tmpSpecialRequest;
        _tmpSpecialRequest = _cursor.getString(_cursorIndexOfSpecialRequest);
        _item.setSpecialRequest(_tmpSpecialRequest);
        final String _tmpInstructions;
        _tmpInstructions = _cursor.getString(_cursorIndexOfInstructions);
        _item.setInstructions(_tmpInstructions);
        final boolean _tmpEnabled;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfEnabled);
        _tmpEnabled = _tmp_3 != 0;
        _item.setEnabled(_tmpEnabled);
        final boolean _tmpChecked;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfChecked);
        _tmpChecked = _tmp_4 != 0;
        _item.setChecked(_tmpChecked);
        final int _tmpQuantity;
        _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
        _item.setQuantity(_tmpQuantity);
        final float _tmpDiscount;
        _tmpDiscount = _cursor.getFloat(_cursorIndexOfDiscount);
        _item.setDiscount(_tmpDiscount);
        final String _tmpNote;
        _tmpNote = _cursor.getString(_cursorIndexOfNote);
        _item.setNote(_tmpNote);
        final float _tmpMinPrice;
        _tmpMinPrice = _cursor.getFloat(_cursorIndexOfMinPrice);
        _item.setMinPrice(_tmpMinPrice);
        final float _tmpMaxPrice;
        _tmpMaxPrice = _cursor.getFloat(_cursorIndexOfMaxPrice);
        _item.setMaxPrice(_tmpMaxPrice);
        final String _tmpExtraInfo;
        _tmpExtraInfo = _cursor.getString(_cursorIndexOfExtraInfo);
        _item.setExtraInfo(_tmpExtraInfo);
        final int _tmpItemCount;
        _tmpItemCount = _cursor.getInt(_cursorIndexOfItemCount);
        _item.setItemCount(_tmpItemCount);
        final String _tmpMetadata;
        _tmpMetadata = _cursor.getString(_cursorIndexOfMetadata);
        _item.setMetadata(_tmpMetadata);
        final int _tmpLimitedOffer;
        _tmpLimitedOffer = _cursor.getInt(_cursorIndexOfLimitedOffer);
        _item.setLimitedOffer(_tmpLimitedOffer);
        final String _tmp_5;
        // The stored text is handed to toDisplayDay to rebuild the typed value; this mirrors
        // displayDayToString on the insert path.
        _tmp_5 = _cursor.getString(_cursorIndexOfDisplayDay);
        _item.setDisplayDay(converters.toDisplayDay(_tmp_5));
        final String _tmp_6;
        // Turned back into a map by stringToMap, the inverse of mapToString used in bind.
        _tmp_6 = _cursor.getString(_cursorIndexOfOptionMap);
        _item.setOptionMap(converters.stringToMap(_tmp_6));
        final int _tmpGroupId;
        _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
        _item.setGroupId(_tmpGroupId);
        final int _tmpSlotIndex;
        _tmpSlotIndex = _cursor.getInt(_cursorIndexOfSlotIndex);
        _item.setSlotIndex(_tmpSlotIndex);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query happen even if a read or converter
      // throws partway through the loop.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the image of the row with the largest cart_id. It returns null when the table is empty
   * and also when that row's image is NULL, so callers cannot tell the two cases apart.
   */
  @Override
  public String getLatestImage() {
    // ORDER BY cart_id DESC LIMIT 1 keeps only the top row. For cart_ids 3, 9 and 5 it picks the
    // row with 9.
    final String _sql = "SELECT image FROM t_cart_table ORDER BY cart_id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final String _result;
      // Index 0 is the only column in the SELECT. moveToFirst returns false when no row exists,
      // which leads to the null result.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Live value of the summed originalPrice minus the summed sellingPrice across all rows. It is
   * recomputed after each change to t_cart_table.
   */
  @Override
  public LiveData<Float> observeTotalPriceDifference() {
    // Each column is summed once per row, with no quantity factor. For rows (original 10, selling
    // 8) and (original 5, selling 5) the result is 15 - 13 = 2. On an empty table both SUMs are
    // NULL, so the difference is NULL.
    final String _sql = "SELECT SUM (originalPrice) - SUM (sellingPrice) FROM t_cart_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The string array names the table whose changes trigger a rerun of the callable. The false
    // flag means the query is not wrapped in a transaction when it runs.
    return database.getInvalidationTracker().createLiveData(new String[]{"t_cart_table"}, false, new Callable<Float>() {
      @Override
      public Float call() throws Exception {
        // Runs each time the tracker re-evaluates the LiveData. The same bound query object is
        // reused across runs, so only the cursor is closed here.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final Float _result;
          if(_cursor.moveToFirst()) {
            // A NULL sum, as on an empty table, is passed on as null rather than 0, so observers
            // must handle null.
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getFloat(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query is released only when this callable is garbage collected, because every
      // rerun of the LiveData needs it until then.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns the first row whose menuIdTempIdProductIdCountry equals the argument, or null when
   * none does. With several matches the SQL has no ORDER BY, so which one comes back is left to
   * SQLite.
   */
  @Override
  public CartTable findByMenuIdTempIdProductIdCountry(final String menuIdTempIdProductIdCountry) {
    final String _sql = "SELECT * FROM t_cart_table WHERE menuIdTempIdProductIdCountry = ?";
    // One bind argument for the single placeholder in the WHERE clause.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null key is bound as NULL. In SQL, column = NULL is never true, so a null argument returns
    // no row and the method returns null.
    if (menuIdTempIdProductIdCountry == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, menuIdTempIdProductIdCountry);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Same name-based column lookups as getAll. The row is built the same way but only for the
      // first match.
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "notAvailable");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "cart_id");
      final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfUnitPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "sellingPrice");
      final int _cursorIndexOfGift = CursorUtil.getColumnIndexOrThrow(_cursor, "isCustomization");
      final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
      final int _cursorIndexOfShopId = CursorUtil.getColumnIndexOrThrow(_cursor, "menuId");
      final int _cursorIndexOfVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "menuTempId");
      final int _cursorIndexOfMaxQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
      final int _cursorIndexOfSortIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
      final int _cursorIndexOfPackSize = CursorUtil.getColumnIndexOrThrow(_cursor, "catId");
      final int _cursorIndexOfBrandName = CursorUtil.getColumnIndexOrThrow(_cursor, "customization");
      final int _cursorIndexOfUnitName = CursorUtil.getColumnIndexOrThrow(_cursor, "productTypeId");
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "originalProductTypeId");
      final int _cursorIndexOfOptionKey = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "productIdCountry");
      final int _cursorIndexOfCartKey = CursorUtil.getColumnIndexOrThrow(_cursor, "menuIdTempIdProductIdCountry");
      final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "customizationData");
      final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefaultProduct");
      final int _cursorIndexOfLineNo = CursorUtil.getColumnIndexOrThrow(_cursor, "couponApplied");
      final int _cursorIndexOfSpecialRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "couponErrMsg");
      final int _cursorIndexOfInstructions = CursorUtil.getColumnIndexOrThrow(_cursor, "tempCustomizationData");
      final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isEditProduct");
      final int _cursorIndexOfChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "isShowDetail");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "isDiscountItem");
      final int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "miniSteps");
      final int _cursorIndexOfMinPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "specialPrice");
      final int _cursorIndexOfMaxPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "originalPrice");
      final int _cursorIndexOfExtraInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "subOptionStr");
      final int _cursorIndexOfItemCount = CursorUtil.getColumnIndexOrThrow(_cursor, "loyaltyCouponStatus");
      final int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "customizationTemp");
      final int _cursorIndexOfLimitedOffer = CursorUtil.getColumnIndexOrThrow(_cursor, "limitedOffer");
      final int _cursorIndexOfDisplayDay = CursorUtil.getColumnIndexOrThrow(_cursor, "displayDay");
      final int _cursorIndexOfOptionMap = CursorUtil.getColumnIndexOrThrow(_cursor, "variants");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "promoId");
      final int _cursorIndexOfSlotIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
      final CartTable _result;
      // moveToFirst positions on the first matching row. A false result means no match, and the
      // method returns null instead of an empty object.
      if(_cursor.moveToFirst()) {
        _result = new CartTable();
        final boolean _tmpActive;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfActive);
        _tmpActive = _tmp != 0;
        _result.setActive(_tmpActive);
        final int _tmpCategoryId;
        _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
        _result.setCategoryId(_tmpCategoryId);
        final String _tmpProductName;
        _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
        _result.setProductName(_tmpProductName);
        final String _tmpImageUrl;
        _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        _result.setImageUrl(_tmpImageUrl);
        final float _tmpUnitPrice;
        _tmpUnitPrice = _cursor.getFloat(_cursorIndexOfUnitPrice);
        _result.setUnitPrice(_tmpUnitPrice);
        final boolean _tmpGift;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfGift);
        _tmpGift = _tmp_1 != 0;
        _result.setGift(_tmpGift);
        final String _tmpSku;
        _tmpSku = _cursor.getString(_cursorIndexOfSku);
        _result.setSku(_tmpSku);
        final int _tmpShopId;
        _tmpShopId = _cursor.getInt(_cursorIndexOfShopId);
        _result.setShopId(_tmpShopId);
        final int _tmpVariantId;
        _tmpVariantId = _cursor.getInt(_cursorIndexOfVariantId);
        _result.setVariantId(_tmpVariantId);
        final int _tmpMaxQuantity;
        _tmpMaxQuantity = _cursor.getInt(_cursorIndexOfMaxQuantity);
        _result.setMaxQuantity(_tmpMaxQuantity);
        final int _tmpSortIndex;
        _tmpSortIndex = _cursor.getInt(_cursorIndexOfSortIndex);
        _result.setSortIndex(_tmpSortIndex);
        final int _tmpPackSize;
        _tmpPackSize = _cursor.getInt(_cursorIndexOfPackSize);
        _result.setPackSize(_tmpPackSize);
        final String _tmpBrandName;
        _tmpBrandName = _cursor.getString(_cursorIndexOfBrandName);
        _result.setBrandName(_tmpBrandName);
        final String _tmpUnitName;
        _tmpUnitName = _cursor.getString(_cursorIndexOfUnitName);
        _result.setUnitName(_tmpUnitName);
        final String _tmpItemId;
        _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
        _result.setItemId(_tmpItemId);
        final String _tmpOptionKey;
        _tmpOptionKey = _cursor.getString(_cursorIndexOfOptionKey);
        _result.setOptionKey(_tmpOptionKey);
        final int _tmpParentId;
        _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
        _result.setParentId(_tmpParentId);
        final String _tmpSubtitle;
        _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
        _result.setSubtitle(_tmpSubtitle);
        final String _tmpCartKey;
        _tmpCartKey = _cursor.getString(_cursorIndexOfCartKey);
        _result.setCartKey(_tmpCartKey);
        final String _tmpIconUrl;
        _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
        _result.setIconUrl(_tmpIconUrl);
        final boolean _tmpVisible;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfVisible);
        _tmpVisible = _tmp_2 != 0;
        _result.setVisible(_tmpVisible);
        final int _tmpLineNo;
        _tmpLineNo = _cursor.getInt(_cursorIndexOfLineNo);
        _result.setLineNo(_tmpLineNo);
        final String _tmpSpecialRequest;
        _tmpSpecialRequest = _cursor.getString(_cursorIndexOfSpecialRequest);
        _result.setSpecialRequest(_tmpSpecialRequest);
        final String _tmpInstructions;
        _tmpInstructions = _cursor.getString(_cursorIndexOfInstructions);
        _result.setInstructions(_tmpInstructions);
        final boolean _tmpEnabled;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfEnabled);
        _tmpEnabled = _tmp_3 != 0;
        _result.setEnabled(_tmpEnabled);
        final boolean _tmpChecked;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfChecked);
        _tmpChecked = _tmp_4 != 0;
        _result.setChecked(_tmpChecked);
        final int _tmpQuantity;
        _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
        _result.setQuantity(_tmpQuantity);
        final float _tmpDiscount;
        _tmpDiscount = _cursor.getFloat(_cursorIndexOfDiscount);
        _result.setDiscount(_tmpDiscount);
        final String _tmpNote;
        _tmpNote = _cursor.getString(_cursorIndexOfNote);
        _result.setNote(_tmpNote);
        final float _tmpMinPrice;
        _tmpMinPrice = _cursor.getFloat(_cursorIndexOfMinPrice);
        _result.setMinPrice(_tmpMinPrice);
        final float _tmpMaxPrice;
        _tmpMaxPrice = _cursor.getFloat(_cursorIndexOfMaxPrice);
        _result.setMaxPrice(_tmpMaxPrice);
        final String _tmpExtraInfo;
        _tmpExtraInfo = _cursor.getString(_cursorIndexOfExtraInfo);
        _result.setExtraInfo(_tmpExtraInfo);
        final int _tmpItemCount;
        _tmpItemCount = _cursor.getInt(_cursorIndexOfItemCount);
        _result.setItemCount(_tmpItemCount);
        final String _tmpMetadata;
        _tmpMetadata = _cursor.getString(_cursorIndexOfMetadata);
        _result.setMetadata(_tmpMetadata);
        final int _tmpLimitedOffer;
        _tmpLimitedOffer = _cursor.getInt(_cursorIndexOfLimitedOffer);
        _result.setLimitedOffer(_tmpLimitedOffer);
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfDisplayDay);
        _result.setDisplayDay(converters.toDisplayDay(_tmp_5));
        final String _tmp_6;
        _tmp_6 = _cursor.getString(_cursorIndexOfOptionMap);
        _result.setOptionMap(converters.stringToMap(_tmp_6));
        final int _tmpGroupId;
        _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
        _result.setGroupId(_tmpGroupId);
        final int _tmpSlotIndex;
        _tmpSlotIndex = _cursor.getInt(_cursorIndexOfSlotIndex);
        _result.setSlotIndex(_tmpSlotIndex);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Deletes every row whose cart_id is in the list, using one statement built for that list's
   * length. For ids [3, 7] the SQL becomes DELETE FROM t_cart_table WHERE cart_id in (?,?), with 3
   * bound at 1 and 7 at 2.
   */
  @Override
  public void deleteByCartIds(final List<Integer> ids) {
    database.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM t_cart_table WHERE cart_id in (");
    // Appends one comma-separated placeholder per list element, so the number of bind arguments
    // always equals ids.size().
    StringUtil.appendPlaceholders(_stringBuilder, ids.size());
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The SQL text depends on the list length, so a statement is compiled for each call instead of
    // using a shared statement.
    final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
    int _argIndex = 1;
    // Placeholders are filled in list order starting at index 1. Duplicate ids just repeat a value
    // in the IN list and delete the row once.
    for (Integer _item : ids) {
      // A null element is bound as NULL, which matches no cart_id under IN, so it removes nothing.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // The delete runs in its own transaction, so an exception leaves every listed row in place.
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Live list of every row, rebuilt from a fresh query each time t_cart_table changes. An empty
   * table yields an empty list.
   */
  @Override
  public LiveData<List<CartTable>> observeAll() {
    final String _sql = "SELECT * FROM t_cart_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return database.getInvalidationTracker().createLiveData(new String[]{"t_cart_table"}, false, new Callable<List<CartTable>>() {
      @Override
      public List<CartTable> call() throws Exception {
        // Each run opens a new cursor on the reused query object and closes it in finally. The
        // pooled query stays bound until finalize releases it.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column lookups and row mapping are the same as in getAll, so any change to the columns
          // must be made in both places.
          final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "notAvailable");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "cart_id");
          final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfUnitPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "sellingPrice");
          final int _cursorIndexOfGift = CursorUtil.getColumnIndexOrThrow(_cursor, "isCustomization");
          final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfShopId = CursorUtil.getColumnIndexOrThrow(_cursor, "menuId");
          final int _cursorIndexOfVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "menuTempId");
          final int _cursorIndexOfMaxQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfSortIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
          final int _cursorIndexOfPackSize = CursorUtil.getColumnIndexOrThrow(_cursor, "catId");
          final int _cursorIndexOfBrandName = CursorUtil.getColumnIndexOrThrow(_cursor, "customization");
          final int _cursorIndexOfUnitName = CursorUtil.getColumnIndexOrThrow(_cursor, "productTypeId");
          final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "originalProductTypeId");
          final int _cursorIndexOfOptionKey = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
          final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "productIdCountry");
          final int _cursorIndexOfCartKey = CursorUtil.getColumnIndexOrThrow(_cursor, "menuIdTempIdProductIdCountry");
          final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "customizationData");
          final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefaultProduct");
          final int _cursorIndexOfLineNo = CursorUtil.getColumnIndexOrThrow(_cursor, "couponApplied");
          final int _cursorIndexOfSpecialRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "couponErrMsg");
          final int _cursorIndexOfInstructions = CursorUtil.getColumnIndexOrThrow(_cursor, "tempCustomizationData");
          final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isEditProduct");
          final int _cursorIndexOfChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "isShowDetail");
          final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "isDiscountItem");
          final int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "miniSteps");
          final int _cursorIndexOfMinPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "specialPrice");
          final int _cursorIndexOfMaxPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "originalPrice");
          final int _cursorIndexOfExtraInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "subOptionStr");
          final int _cursorIndexOfItemCount = CursorUtil.getColumnIndexOrThrow(_cursor, "loyaltyCouponStatus");
          final int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "customizationTemp");
          final int _cursorIndexOfLimitedOffer = CursorUtil.getColumnIndexOrThrow(_cursor, "limitedOffer");
          final int _cursorIndexOfDisplayDay = CursorUtil.getColumnIndexOrThrow(_cursor, "displayDay");
          final int _cursorIndexOfOptionMap = CursorUtil.getColumnIndexOrThrow(_cursor, "variants");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "promoId");
          final int _cursorIndexOfSlotIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
          // A new list is built on every run, so each change to the table hands observers a fresh
          // list.
          final List<CartTable> _result = new ArrayList<CartTable>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CartTable _item;
            _item = new CartTable();
            final boolean _tmpActive;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfActive);
            _tmpActive = _tmp != 0;
            _item.setActive(_tmpActive);
            final int _tmpCategoryId;
            _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
            _item.setCategoryId(_tmpCategoryId);
            final String _tmpProductName;
            _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
            _item.setProductName(_tmpProductName);
            final String _tmpImageUrl;
            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            _item.setImageUrl(_tmpImageUrl);
            final float _tmpUnitPrice;
            _tmpUnitPrice = _cursor.getFloat(_cursorIndexOfUnitPrice);
            _item.setUnitPrice(_tmpUnitPrice);
            final boolean _tmpGift;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfGift);
            _tmpGift = _tmp_1 != 0;
            _item.setGift(_tmpGift);
            final String _tmpSku;
            _tmpSku = _cursor.getString(_cursorIndexOfSku);
            _item.setSku(_tmpSku);
            final int _tmpShopId;
            _tmpShopId = _cursor.getInt(_cursorIndexOfShopId);
            _item.setShopId(_tmpShopId);
            final int _tmpVariantId;
            _tmpVariantId = _cursor.getInt(_cursorIndexOfVariantId);
            _item.setVariantId(_tmpVariantId);
            final int _tmpMaxQuantity;
            _tmpMaxQuantity = _cursor.getInt(_cursorIndexOfMaxQuantity);
            _item.setMaxQuantity(_tmpMaxQuantity);
            final int _tmpSortIndex;
            _tmpSortIndex = _cursor.getInt(_cursorIndexOfSortIndex);
            _item.setSortIndex(_tmpSortIndex);
            final int _tmpPackSize;
            _tmpPackSize = _cursor.getInt(_cursorIndexOfPackSize);
            _item.setPackSize(_tmpPackSize);
            final String _tmpBrandName;
            _tmpBrandName = _cursor.getString(_cursorIndexOfBrandName);
            _item.setBrandName(_tmpBrandName);
            final String _tmpUnitName;
            _tmpUnitName = _cursor.getString(_cursorIndexOfUnitName);
            _item.setUnitName(_tmpUnitName);
            final String _tmpItemId;
            _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
            _item.setItemId(_tmpItemId);
            final String _tmpOptionKey;
            _tmpOptionKey = _cursor.getString(_cursorIndexOfOptionKey);
            _item.setOptionKey(_tmpOptionKey);
            final int _tmpParentId;
            _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
            _item.setParentId(_tmpParentId);
            final String _tmpSubtitle;
            _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
            _item.setSubtitle(_tmpSubtitle);
            final String _tmpCartKey;
            _tmpCartKey = _cursor.getString(_cursorIndexOfCartKey);
            _item.setCartKey(_tmpCartKey);
            final String _tmpIconUrl;
            _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
            _item.setIconUrl(_tmpIconUrl);
            final boolean _tmpVisible;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfVisible);
            _tmpVisible = _tmp_2 != 0;
            _item.setVisible(_tmpVisible);
            final int _tmpLineNo;
            _tmpLineNo = _cursor.getInt(_cursorIndexOfLineNo);
            _item.setLineNo(_tmpLineNo);
            final String _tmpSpecialRequest;
            _tmpSpecialRequest = _cursor.getString(_cursorIndexOfSpecialRequest);
            _item.setSpecialRequest(_tmpSpecialRequest);
            final String _tmpInstructions;
            _tmpInstructions = _cursor.getString(_cursorIndexOfInstructions);
            _item.setInstructions(_tmpInstructions);
            final boolean _tmpEnabled;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfEnabled);
            _tmpEnabled = _tmp_3 != 0;
            _item.setEnabled(_tmpEnabled);
            final boolean _tmpChecked;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfChecked);
            _tmpChecked = _tmp_4 != 0;
            _item.setChecked(_tmpChecked);
            final int _tmpQuantity;
            _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
            _item.setQuantity(_tmpQuantity);
            final float _tmpDiscount;
            _tmpDiscount = _cursor.getFloat(_cursorIndexOfDiscount);
            _item.setDiscount(_tmpDiscount);
            final String _tmpNote;
            _tmpNote = _cursor.getString(_cursorIndexOfNote);
            _item.setNote(_tmpNote);
            final float _tmpMinPrice;
            _tmpMinPrice = _cursor.getFloat(_cursorIndexOfMinPrice);
            _item.setMinPrice(_tmpMinPrice);
            final float _tmpMaxPrice;
            _tmpMaxPrice = _cursor.getFloat(_cursorIndexOfMaxPrice);
            _item.setMaxPrice(_tmpMaxPrice);
            final String _tmpExtraInfo;
            _tmpExtraInfo = _cursor.getString(_cursorIndexOfExtraInfo);
            _item.setExtraInfo(_tmpExtraInfo);
            final int _tmpItemCount;
            _tmpItemCount = _cursor.getInt(_cursorIndexOfItemCount);
            _item.setItemCount(_tmpItemCount);
            final String _tmpMetadata;
            _tmpMetadata = _cursor.getString(_cursorIndexOfMetadata);
            _item.setMetadata(_tmpMetadata);
            final int _tmpLimitedOffer;
            _tmpLimitedOffer = _cursor.getInt(_cursorIndexOfLimitedOffer);
            _item.setLimitedOffer(_tmpLimitedOffer);
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfDisplayDay);
            _item.setDisplayDay(converters.toDisplayDay(_tmp_5));
            final String _tmp_6;
            _tmp_6 = _cursor.getString(_cursorIndexOfOptionMap);
            _item.setOptionMap(converters.stringToMap(_tmp_6));
            final int _tmpGroupId;
            _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
            _item.setGroupId(_tmpGroupId);
            final int _tmpSlotIndex;
            _tmpSlotIndex = _cursor.getInt(_cursorIndexOfSlotIndex);
            _item.setSlotIndex(_tmpSlotIndex);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Runs only when this callable is garbage collected, which frees the pooled query held for
      // the LiveData's lifetime.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Live form of getLatestImage. It emits the image of the highest cart_id row after each change
   * to the table, or null when the table is empty or that image is NULL.
   */
  @Override
  public LiveData<String> observeLatestImage() {
    final String _sql = "SELECT image FROM t_cart_table ORDER BY cart_id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Registered on t_cart_table only, so a change to any row, not just the newest one, makes this
    // query rerun.
    return database.getInvalidationTracker().createLiveData(new String[]{"t_cart_table"}, false, new Callable<String>() {
      @Override
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final String _result;
          if(_cursor.moveToFirst()) {
            _result = _cursor.getString(0);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns every row whose menuIdTempIdProductIdCountry equals the argument, unlike
   * findByMenuIdTempIdProductIdCountry, which keeps only the first. No match, including a null
   * argument, gives an empty list.
   */
  @Override
  public List<CartTable> findAllByMenuIdTempIdProductIdCountry(
      final String menuIdTempIdProductIdCountry) {
    final String _sql = "SELECT * FROM t_cart_table WHERE menuIdTempIdProductIdCountry = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null key is bound as NULL and so matches no row under the = comparison.
    if (menuIdTempIdProductIdCountry == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, menuIdTempIdProductIdCountry);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "notAvailable");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "cart_id");
      final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfUnitPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "sellingPrice");
      final int _cursorIndexOfGift = CursorUtil.getColumnIndexOrThrow(_cursor, "isCustomization");
      final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
      final int _cursorIndexOfShopId = CursorUtil.getColumnIndexOrThrow(_cursor, "menuId");
      final int _cursorIndexOfVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "menuTempId");
      final int _cursorIndexOfMaxQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
      final int _cursorIndexOfSortIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
      final int _cursorIndexOfPackSize = CursorUtil.getColumnIndexOrThrow(_cursor, "catId");
      final int _cursorIndexOfBrandName = CursorUtil.getColumnIndexOrThrow(_cursor, "customization");
      final int _cursorIndexOfUnitName = CursorUtil.getColumnIndexOrThrow(_cursor, "productTypeId");
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "originalProductTypeId");
      final int _cursorIndexOfOptionKey = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "productIdCountry");
      final int _cursorIndexOfCartKey = CursorUtil.getColumnIndexOrThrow(_cursor, "menuIdTempIdProductIdCountry");
      final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "customizationData");
      final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefaultProduct");
      final int _cursorIndexOfLineNo = CursorUtil.getColumnIndexOrThrow(_cursor, "couponApplied");
      final int _cursorIndexOfSpecialRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "couponErrMsg");
      final int _cursorIndexOfInstructions = CursorUtil.getColumnIndexOrThrow(_cursor, "tempCustomizationData");
      final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isEditProduct");
      final int _cursorIndexOfChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "isShowDetail");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "isDiscountItem");
      final int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "miniSteps");
      final int _cursorIndexOfMinPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "specialPrice");
      final int _cursorIndexOfMaxPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "originalPrice");
      final int _cursorIndexOfExtraInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "subOptionStr");
      final int _cursorIndexOfItemCount = CursorUtil.getColumnIndexOrThrow(_cursor, "loyaltyCouponStatus");
      final int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "customizationTemp");
      final int _cursorIndexOfLimitedOffer = CursorUtil.getColumnIndexOrThrow(_cursor, "limitedOffer");
      final int _cursorIndexOfDisplayDay = CursorUtil.getColumnIndexOrThrow(_cursor, "displayDay");
      final int _cursorIndexOfOptionMap = CursorUtil.getColumnIndexOrThrow(_cursor, "variants");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "promoId");
      final int _cursorIndexOfSlotIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
      // Rows are built with the same mapping as getAll and added in the order the cursor returns
      // them.
      final List<CartTable> _result = new ArrayList<CartTable>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CartTable _item;
        _item = new CartTable();
        final boolean _tmpActive;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfActive);
        _tmpActive = _tmp != 0;
        _item.setActive(_tmpActive);
        final int _tmpCategoryId;
        _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
        _item.setCategoryId(_tmpCategoryId);
        final String _tmpProductName;
        _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
        _item.setProductName(_tmpProductName);
        final String _tmpImageUrl;
        _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        _item.setImageUrl(_tmpImageUrl);
        final float _tmpUnitPrice;
        _tmpUnitPrice = _cursor.getFloat(_cursorIndexOfUnitPrice);
        _item.setUnitPrice(_tmpUnitPrice);
        final boolean _tmpGift;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfGift);
        _tmpGift = _tmp_1 != 0;
        _item.setGift(_tmpGift);
        final String _tmpSku;
        _tmpSku = _cursor.getString(_cursorIndexOfSku);
        _item.setSku(_tmpSku);
        final int _tmpShopId;
        _tmpShopId = _cursor.getInt(_cursorIndexOfShopId);
        _item.setShopId(_tmpShopId);
        final int _tmpVariantId;
        _tmpVariantId = _cursor.getInt(_cursorIndexOfVariantId);
        _item.setVariantId(_tmpVariantId);
        final int _tmpMaxQuantity;
        _tmpMaxQuantity = _cursor.getInt(_cursorIndexOfMaxQuantity);
        _item.setMaxQuantity(_tmpMaxQuantity);
        final int _tmpSortIndex;
        _tmpSortIndex = _cursor.getInt(_cursorIndexOfSortIndex);
        _item.setSortIndex(_tmpSortIndex);
        final int _tmpPackSize;
        _tmpPackSize = _cursor.getInt(_cursorIndexOfPackSize);
        _item.setPackSize(_tmpPackSize);
        final String _tmpBrandName;
        _tmpBrandName = _cursor.getString(_cursorIndexOfBrandName);
        _item.setBrandName(_tmpBrandName);
        final String _tmpUnitName;
        _tmpUnitName = _cursor.getString(_cursorIndexOfUnitName);
        _item.setUnitName(_tmpUnitName);
        final String _tmpItemId;
        _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
        _item.setItemId(_tmpItemId);
        final String _tmpOptionKey;
        _tmpOptionKey = _cursor.getString(_cursorIndexOfOptionKey);
        _item.setOptionKey(_tmpOptionKey);
        final int _tmpParentId;
        _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
        _item.setParentId(_tmpParentId);
        final String _tmpSubtitle;
        _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
        _item.setSubtitle(_tmpSubtitle);
        final String _tmpCartKey;
        _tmpCartKey = _cursor.getString(_cursorIndexOfCartKey);
        _item.setCartKey(_tmpCartKey);
        final String _tmpIconUrl;
        _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
        _item.setIconUrl(_tmpIconUrl);
        final boolean _tmpVisible;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfVisible);
        _tmpVisible = _tmp_2 != 0;
        _item.setVisible(_tmpVisible);
        final int _tmpLineNo;
        _tmpLineNo = _cursor.getInt(_cursorIndexOfLineNo);
        _item.setLineNo(_tmpLineNo);
        final String _tmpSpecialRequest;
        _tmpSpecialRequest = _cursor.getString(_cursorIndexOfSpecialRequest);
        _item.setSpecialRequest(_tmpSpecialRequest);
        final String _tmpInstructions;
        _tmpInstructions = _cursor.getString(_cursorIndexOfInstructions);
        _item.setInstructions(_tmpInstructions);
        final boolean _tmpEnabled;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfEnabled);
        _tmpEnabled = _tmp_3 != 0;
        _item.setEnabled(_tmpEnabled);
        final boolean _tmpChecked;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfChecked);
        _tmpChecked = _tmp_4 != 0;
        _item.setChecked(_tmpChecked);
        final int _tmpQuantity;
        _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
        _item.setQuantity(_tmpQuantity);
        final float _tmpDiscount;
        _tmpDiscount = _cursor.getFloat(_cursorIndexOfDiscount);
        _item.setDiscount(_tmpDiscount);
        final String _tmpNote;
        _tmpNote = _cursor.getString(_cursorIndexOfNote);
        _item.setNote(_tmpNote);
        final float _tmpMinPrice;
        _tmpMinPrice = _cursor.getFloat(_cursorIndexOfMinPrice);
        _item.setMinPrice(_tmpMinPrice);
        final float _tmpMaxPrice;
        _tmpMaxPrice = _cursor.getFloat(_cursorIndexOfMaxPrice);
        _item.setMaxPrice(_tmpMaxPrice);
        final String _tmpExtraInfo;
        _tmpExtraInfo = _cursor.getString(_cursorIndexOfExtraInfo);
        _item.setExtraInfo(_tmpExtraInfo);
        final int _tmpItemCount;
        _tmpItemCount = _cursor.getInt(_cursorIndexOfItemCount);
        _item.setItemCount(_tmpItemCount);
        final String _tmpMetadata;
        _tmpMetadata = _cursor.getString(_cursorIndexOfMetadata);
        _item.setMetadata(_tmpMetadata);
        final int _tmpLimitedOffer;
        _tmpLimitedOffer = _cursor.getInt(_cursorIndexOfLimitedOffer);
        _item.setLimitedOffer(_tmpLimitedOffer);
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfDisplayDay);
        _item.setDisplayDay(converters.toDisplayDay(_tmp_5));
        final String _tmp_6;
        _tmp_6 = _cursor.getString(_cursorIndexOfOptionMap);
        _item.setOptionMap(converters.stringToMap(_tmp_6));
        final int _tmpGroupId;
        _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
        _item.setGroupId(_tmpGroupId);
        final int _tmpSlotIndex;
        _tmpSlotIndex = _cursor.getInt(_cursorIndexOfSlotIndex);
        _item.setSlotIndex(_tmpSlotIndex);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the pooled query are released on both the normal and the exception paths.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Deletes the row or rows whose cart_id equals the argument, in one transaction on the shared
   * statement. A cart_id that is not present changes nothing.
   */
  @Override
  public void deleteByCartId(final int cartId) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteByCartIdStatement.acquire();
    // Binding happens right after acquire, so the shared statement never runs with a value left
    // over from another call.
    _stmt.bindLong(1, cartId);
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteByCartIdStatement.release(_stmt);
    }
  }

  /**
   * Deletes all rows flagged in isDiscountItem with the value 1, committing them together or not
   * at all.
   */
  @Override
  public void deleteDiscountItems() {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteDiscountItemsStatement.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteDiscountItemsStatement.release(_stmt);
    }
  }

  /**
   * Live total of sellingPrice times quantity over all rows. For rows (4.5 × 2) and (3 × 1) it
   * emits 12.0. On an empty table SUM gives NULL and the LiveData emits null, not 0.
   */
  @Override
  public LiveData<Float> observeTotalSellingPrice() {
    // The product is computed per row before summing, so each row's price counts once per unit of
    // its quantity column.
    final String _sql = "SELECT SUM(sellingPrice*quantity) FROM t_cart_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return database.getInvalidationTracker().createLiveData(new String[]{"t_cart_table"}, false, new Callable<Float>() {
      @Override
      public Float call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final Float _result;
          if(_cursor.moveToFirst()) {
            // A NULL sum becomes null, which keeps an empty cart apart from a cart whose total is
            // 0.
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getFloat(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Live sum of the quantity column. For quantities 2 and 1 it emits 3, and for an empty table it
   * emits null.
   */
  @Override
  public LiveData<Integer> observeTotalQuantity() {
    final String _sql = "SELECT SUM(quantity) FROM t_cart_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return database.getInvalidationTracker().createLiveData(new String[]{"t_cart_table"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              // The sum is read with getInt, so a total beyond the int range would not fit the
              // returned Integer.
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Writes a single row in its own transaction. A row whose key already exists is replaced, as the
   * adapter's INSERT OR REPLACE sets.
   */
  @Override
  public void insertItem(final CartTable item) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Uses the same adapter and bind order as insertAll, so a single insert and a batch insert
      // store identical column values.
      insertionAdapter.insert(item);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}
