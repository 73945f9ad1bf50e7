/*
 * Keeps saved product customizations in t_customization and reads them back by product key. save
 * and saveAll bind every column of a CartDetails through bind. find maps the first matching row
 * back with read. remove and clear share execute for deletes. clear is the only method that hands
 * its work to another thread; the others run on the caller's thread and block it until the
 * database returns.
 */
package app.core.data.local.store.dialogs;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

import t.tc.mtm.slky.cegcp.dialogs.CartDetails;
import t.tc.mtm.slky.cegcp.dialogs.ItemStore;
import t.tc.mtm.slky.cegcp.dialogs.RxSchedulers;

/**
 * ItemStore over the customization table t_customization: one CartDetails row per product key
 * (menuIdTempIdProductIdCountry). Saving a row with an existing key replaces it. Each write runs in
 * its own transaction.
 */
public final class ItemStoreImpl implements ItemStore {

    /**
     * Positions 1 to 16 follow this column order, and bind fills them in the same order.
     */
    private static final String INSERT_SQL = "INSERT OR REPLACE INTO `t_customization` (`menuId`,`menuTempId`,"
            + "`productId`,`catId`,`productTypeId`,`sellingPrice`,`customization`,`menuIdTempIdProductIdCountry`,"
            + "`productIdCountry`,`country`,`language`,`customizationData`,`customizationDataCart`,`parentId`,"
            + "`updatedAt`,`isAddOnAdded`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    private final RoomDatabase database;

    public ItemStoreImpl(RoomDatabase database) {
        this.database = database;
    }

    @Override
    public void clear() {
        // Callers clear it from network callbacks on the main thread, where Room does not write.
        RxSchedulers.io().scheduleDirect(() -> execute("DELETE FROM t_customization", null));
    }

    /**
     * Returns the first row for the key, or null when none matches. A null id binds SQL NULL, and
     * = NULL matches no row, so the result is null.
     */
    @Override
    public CartDetails find(String id) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                "SELECT * FROM t_customization WHERE menuIdTempIdProductIdCountry = ?", 1);
        if (id == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, id);
        }
        database.assertNotSuspendingTransaction();
        Cursor c = DBUtil.query(database, query, false, null);
        try {
            // Only the first matching row is read.
            return c.moveToFirst() ? read(c) : null;
        } finally {
            c.close();
            query.release();
        }
    }

    @Override
    public void save(CartDetails item) {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = database.compileStatement(INSERT_SQL);
        // If the insert throws, the transaction is not marked successful and endTransaction rolls
        // it back.
        database.beginTransaction();
        try {
            bind(stmt, item);
            stmt.executeInsert();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void remove(String id) {
        // A null id leaves the placeholder unbound, which SQLite treats as NULL, so nothing is
        // deleted.
        execute("DELETE FROM t_customization WHERE menuIdTempIdProductIdCountry = ?", id);
    }

    @Override
    public void saveAll(List<CartDetails> items) {
        // All items share one transaction and one compiled statement. bind overwrites all 16
        // positions for each item, so nothing carries over from the previous item. If any item
        // fails, none of the list is kept. An empty list commits an empty transaction.
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = database.compileStatement(INSERT_SQL);
        database.beginTransaction();
        try {
            for (CartDetails item : items) {
                bind(stmt, item);
                stmt.executeInsert();
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Shared by clear and remove. It binds the one argument when present and runs the delete in
     * its own transaction.
     */
    private void execute(String sql, String arg) {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = database.compileStatement(sql);
        if (arg != null) {
            stmt.bindString(1, arg);
        }
        database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * The price goes in as a double, and read takes it back with getFloat.
     */
    private static void bind(SupportSQLiteStatement stmt, CartDetails item) {
        stmt.bindLong(1, item.getMenuId());
        stmt.bindLong(2, item.getMenuTempId());
        stmt.bindLong(3, item.getProductId());
        stmt.bindLong(4, item.getCatId());
        bindText(stmt, 5, item.getProductTypeId());
        stmt.bindDouble(6, item.getSellingPrice());
        bindText(stmt, 7, item.getCustomization());
        bindText(stmt, 8, item.getMenuIdTempIdProductIdCountry());
        bindText(stmt, 9, item.getProductIdCountry());
        bindText(stmt, 10, item.getCountry());
        bindText(stmt, 11, item.getLanguage());
        bindText(stmt, 12, item.getCustomizationData());
        bindText(stmt, 13, item.getCustomizationDataCart());
        stmt.bindLong(14, item.getParentId());
        bindText(stmt, 15, item.getUpdatedAt());
        stmt.bindLong(16, item.getIsAddOnAdded());
    }

    /**
     * Maps one row by column name; a column missing from the result throws.
     */
    private static CartDetails read(Cursor c) {
        CartDetails item = new CartDetails();
        item.setMenuId(c.getInt(c.getColumnIndexOrThrow("menuId")));
        item.setMenuTempId(c.getInt(c.getColumnIndexOrThrow("menuTempId")));
        item.setProductId(c.getInt(c.getColumnIndexOrThrow("productId")));
        item.setCatId(c.getInt(c.getColumnIndexOrThrow("catId")));
        item.setProductTypeId(text(c, "productTypeId"));
        item.setSellingPrice(c.getFloat(c.getColumnIndexOrThrow("sellingPrice")));
        item.setCustomization(text(c, "customization"));
        item.setMenuIdTempIdProductIdCountry(text(c, "menuIdTempIdProductIdCountry"));
        item.setProductIdCountry(text(c, "productIdCountry"));
        item.setCountry(text(c, "country"));
        item.setLanguage(text(c, "language"));
        item.setCustomizationData(text(c, "customizationData"));
        item.setCustomizationDataCart(text(c, "customizationDataCart"));
        item.setParentId(c.getInt(c.getColumnIndexOrThrow("parentId")));
        item.setUpdatedAt(text(c, "updatedAt"));
        item.setIsAddOnAdded(c.getInt(c.getColumnIndexOrThrow("isAddOnAdded")));
        return item;
    }

    /**
     * NULL columns come back as null instead of being read through getString.
     */
    private static String text(Cursor c, String column) {
        int index = c.getColumnIndexOrThrow(column);
        return c.isNull(index) ? null : c.getString(index);
    }

    /**
     * bindString does not accept null, so a null value is bound as SQL NULL instead.
     */
    private static void bindText(SupportSQLiteStatement stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }
}
