/*
 * Saves and observes the rating and feedback flags of orders in t_rating_feedback. setState writes
 * one row keyed by order id, and reset empties the table. observeMessage returns a LiveData whose
 * query runs again whenever the table is invalidated, so its observers see any setState or reset.
 * The two write methods block the calling thread.
 */
package app.core.data.local.store.dialogs;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import t.tc.mtm.slky.cegcp.dialogs.ProductRepository;
import t.tc.mtm.slky.cegcp.dialogs.ProductState;

/**
 * ProductRepository over the rating table t_rating_feedback: one rating state per order id
 * (feedback and rating flags, 0 or 1). Saving a state for an order replaces the stored one; the
 * observed state is re-read after every write to the table.
 */
public final class ProductRepositoryImpl implements ProductRepository {

    private final RoomDatabase database;

    public ProductRepositoryImpl(RoomDatabase database) {
        this.database = database;
    }

    @Override
    public void reset() {
        database.assertNotSuspendingTransaction();
        // Clears the state of every order in one statement and one transaction.
        SupportSQLiteStatement stmt = database.compileStatement("DELETE FROM t_rating_feedback");
        database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void setState(ProductState productState) {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = database.compileStatement(
                "INSERT OR REPLACE INTO `t_rating_feedback` (`id`,`feedback`,`rating`) VALUES (?,?,?)");
        // bindString rejects null, so a null order id is bound as SQL NULL.
        if (productState.getOrderId() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, productState.getOrderId());
        }
        stmt.bindLong(2, productState.getFeedbackGiven());
        stmt.bindLong(3, productState.getRated());
        // The statement is bound before beginTransaction, so the transaction covers only the
        // insert.
        database.beginTransaction();
        try {
            stmt.executeInsert();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public LiveData<ProductState> observeMessage(String orderId) {
        // The lambda runs when the LiveData becomes active and again after each invalidation of
        // t_rating_feedback. The false flag means it is not run inside a transaction.
        return database.getInvalidationTracker().createLiveData(new String[]{"t_rating_feedback"}, false, () -> {
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM t_rating_feedback WHERE id = ?", 1);
            // With a null orderId, id = NULL matches no row, so observers receive null.
            if (orderId == null) {
                query.bindNull(1);
            } else {
                query.bindString(1, orderId);
            }
            Cursor c = DBUtil.query(database, query, false, null);
            try {
                if (!c.moveToFirst()) {
                    // When the order has no row, observers receive null rather than a state with
                    // zero flags.
                    return null;
                }
                ProductState state = new ProductState();
                state.setOrderId(c.getString(c.getColumnIndexOrThrow("id")));
                state.setFeedbackGiven(c.getInt(c.getColumnIndexOrThrow("feedback")));
                state.setRated(c.getInt(c.getColumnIndexOrThrow("rating")));
                return state;
            } finally {
                c.close();
                // Returns the query to Room's pool after the cursor is closed.
                query.release();
            }
        });
    }
}
