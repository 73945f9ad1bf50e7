/*
 * Runs the t_image_etag queries of ImageEtagDao against a RoomDatabase. The constructor builds one
 * insertion adapter and two shared statements. Each write method binds its arguments and runs the
 * statement inside a transaction that is ended in a finally block. getByImageName returns a Maybe
 * that defers the query until it is subscribed and maps the first matching row onto an ImageEtag.
 * A row's getLastCheckedAt value is stored in the imageRefreshTime column, both by insert and by
 * updateLastCheckedAt.
 */
package app.shared.core.common.internal.data;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sydevan.me.data.ImageEtag;

import java.util.Collections;
import java.util.List;

import io.reactivex.Maybe;

/**
 * Room-style implementation of {@link ImageEtagDao} (the project builds without Room's annotation
 * processor, so this is the code it would generate).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ImageEtagDao_Impl implements ImageEtagDao {

    private final RoomDatabase __db;
    // Binds an ImageEtag to the four placeholders of the INSERT OR REPLACE. A row that conflicts
    // with an existing one replaces it instead of failing the insert.
    private final EntityInsertionAdapter<ImageEtag> __insertionAdapterOfImageEtag;
    // Shared statements are compiled once and reused. Every acquire must be matched by a release,
    // which the finally blocks below do.
    private final SharedSQLiteStatement __preparedStmtOfUpdateLastCheckedAt;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public ImageEtagDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfImageEtag = new EntityInsertionAdapter<ImageEtag>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `t_image_etag` (`imageName`,`etag`,`lastModified`,`imageRefreshTime`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ImageEtag value) {
                // Placeholders are 1-based and follow the column list of the query: imageName,
                // etag, lastModified, imageRefreshTime.
                stmt.bindString(1, value.getImageName());
                // etag and lastModified may be absent, so null is bound as SQL NULL.
                // getByImageName turns that NULL back into null.
                if (value.getEtag() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getEtag());
                }
                if (value.getLastModified() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getLastModified());
                }
                // The last-checked time goes into imageRefreshTime, the same column that
                // updateLastCheckedAt sets.
                stmt.bindLong(4, value.getLastCheckedAt());
            }
        };
        this.__preparedStmtOfUpdateLastCheckedAt = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "UPDATE t_image_etag SET imageRefreshTime = ? WHERE imageName = ?";
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM t_image_etag";
            }
        };
    }

    @Override
    public void insert(ImageEtag imageEtag) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfImageEtag.insert(imageEtag);
            // Without this mark, endTransaction rolls the insert back, so an exception from insert
            // leaves the table unchanged.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateLastCheckedAt(String imageName, long checkedAt) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLastCheckedAt.acquire();
        // Placeholders follow the SQL, not the parameter order: the time fills the SET slot (1)
        // and the name fills the WHERE slot (2). An unknown name updates no row and raises no
        // error.
        _stmt.bindLong(1, checkedAt);
        if (imageName == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, imageName);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Released after the transaction ends so that the next call can acquire the statement
            // again.
            __preparedStmtOfUpdateLastCheckedAt.release(_stmt);
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            // Removes every row. After this, getByImageName completes empty for any name.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public Maybe<ImageEtag> getByImageName(String imageName) {
        final String _sql = "SELECT * FROM t_image_etag WHERE imageName = ? LIMIT 1";
        // Takes a query with one argument slot from the pool. The callable's finally block returns
        // it to the pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (imageName == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, imageName);
        }
        // Nothing touches the database until subscription. The query then runs on whichever thread
        // subscribes.
        return Maybe.fromCallable(() -> {
            // false means the cursor is not copied into memory, and null means no cancellation
            // signal is used.
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            try {
                // Columns are looked up by name, so a missing column throws here instead of
                // yielding wrong values.
                final int _cursorIndexOfImageName = CursorUtil.getColumnIndexOrThrow(_cursor, "imageName");
                final int _cursorIndexOfEtag = CursorUtil.getColumnIndexOrThrow(_cursor, "etag");
                final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModified");
                final int _cursorIndexOfImageRefreshTime = CursorUtil.getColumnIndexOrThrow(_cursor, "imageRefreshTime");
                if (!_cursor.moveToFirst()) {
                    // Maybe.fromCallable completes empty on null.
                    return null;
                }
                final ImageEtag _result = new ImageEtag();
                _result.setImageName(_cursor.getString(_cursorIndexOfImageName));
                _result.setEtag(_cursor.isNull(_cursorIndexOfEtag) ? null : _cursor.getString(_cursorIndexOfEtag));
                _result.setLastModified(_cursor.isNull(_cursorIndexOfLastModified) ? null : _cursor.getString(_cursorIndexOfLastModified));
                _result.setLastCheckedAt(_cursor.getLong(_cursorIndexOfImageRefreshTime));
                return _result;
            } finally {
                _cursor.close();
                // The cursor is closed and the query is released even when the mapping throws.
                _statement.release();
            }
        });
    }

    // Returns an empty list because this DAO needs no type converters.
    public static List<Class<?>> getDependencies() {
        return Collections.emptyList();
    }
}
