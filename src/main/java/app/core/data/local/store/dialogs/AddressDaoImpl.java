/*
 * Stores and reads address rows of t_address through the RoomDatabase handed in by the caller.
 * Writes compile a statement, bind it and run it between beginTransaction and endTransaction,
 * committing only once the statement returns. Reads go through queryRecent, which binds the
 * country and savedAddressType and maps each row with readAddress. The two LiveData methods wrap a
 * query in the invalidation tracker. bindText, bindQueryText and text turn Java null into SQL NULL
 * and back.
 */
package app.core.data.local.store.dialogs;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torlevex.api.db.entity.address.Address;

import java.util.ArrayList;
import java.util.List;

/**
 * AddressDao over t_address. Each write runs in its own transaction; reads are single queries, and
 * countByCountry is re-run through the invalidation tracker after writes to t_address.
 */
public final class AddressDaoImpl implements AddressDao {

    /**
     * Placeholder positions 1 to 25 follow this column order, and insert binds them in the same
     * order, so adding a column means changing both. OR REPLACE makes a row that clashes on a key
     * or unique column take the new values.
     */
    private static final String INSERT_SQL = "INSERT OR REPLACE INTO `t_address` (`id`,`description`,`lat`,`lng`,"
            + "`flatNum`,`buildingName`,`tag`,`savedAddressType`,`updatedAt`,`country`,`addressId`,`menuId`,"
            + "`menuTempId`,`addressSubType`,`storeId`,`areaId`,`cityId`,`howToReach`,`floorNum`,`compoundName`,"
            + "`deliveryInstructions`,`streetName`,`villaName`,`startTime`,`endTime`) "
            + "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    /**
     * Both recent lists use this query. With updatedAt values 300, 100 and 200, the rows come back
     * as 300, 200, 100.
     */
    private static final String RECENT_SQL = "SELECT * FROM t_address WHERE country = ? AND savedAddressType = ? "
            + "ORDER BY updatedAt DESC";

    /**
     * Every statement, transaction and invalidation tracker used here comes from this one
     * database.
     */
    private final RoomDatabase database;

    public AddressDaoImpl(RoomDatabase database) {
        this.database = database;
    }

    @Override
    public void insert(Address address) {
        // Room's check that this blocking call is not made inside a suspending transaction.
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = database.compileStatement(INSERT_SQL);
        // If any bind or the insert throws, setTransactionSuccessful is skipped and endTransaction
        // in finally rolls the row back.
        database.beginTransaction();
        try {
            bindText(stmt, 1, address.getEntityId());
            bindText(stmt, 2, address.getDescription());
            stmt.bindDouble(3, address.getLatitude());
            stmt.bindDouble(4, address.getLongitude());
            bindText(stmt, 5, address.getFlatNumber());
            bindText(stmt, 6, address.getBuildingName());
            bindText(stmt, 7, address.getTag());
            // The entity's sortOrder fills savedAddressType and nickname fills country, so the
            // recent queries and deleteByCountry match on those two fields.
            stmt.bindLong(8, address.sortOrder);
            stmt.bindLong(9, address.timestamp);
            bindText(stmt, 10, address.nickname);
            bindText(stmt, 11, address.getAddressId());
            stmt.bindLong(12, address.getMenuId());
            stmt.bindLong(13, address.getMenuTemplateId());
            bindText(stmt, 14, address.getAddressSubType());
            stmt.bindLong(15, address.getStoreId());
            stmt.bindLong(16, address.getAreaId());
            stmt.bindLong(17, address.getCityId());
            bindText(stmt, 18, address.getHowToReach());
            bindText(stmt, 19, address.getFloorNum());
            bindText(stmt, 20, address.getCompoundName());
            // Remarks are stored in the deliveryInstructions column, and readAddress maps them
            // back the same way.
            bindText(stmt, 21, address.getRemarks());
            bindText(stmt, 22, address.getStreetName());
            bindText(stmt, 23, address.getVillaName());
            bindText(stmt, 24, address.getStartTime());
            bindText(stmt, 25, address.getEndTime());
            stmt.executeInsert();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void clearAll() {
        // A null argument leaves the statement without bindings, which fits this delete because it
        // has no placeholder.
        executeDelete("DELETE FROM t_address", null);
    }

    @Override
    public void deleteById(String id) {
        executeDelete("DELETE FROM t_address WHERE id = ?", id);
    }

    @Override
    public void deleteByCountry(String country) {
        executeDelete("DELETE FROM t_address WHERE country = ?", country);
    }

    @Override
    public List<Address> getRecentAddresses(String country) {
        // Type 1 picks the cart and account addresses of that country.
        return queryRecent(country, 1);
    }

    @Override
    public List<Address> getRecentPlaces(String country) {
        // Type 2 picks the searched places of that country.
        return queryRecent(country, 2);
    }

    @Override
    public LiveData<List<Address>> observeRecentAddresses(String country) {
        // The false flag means the query is not wrapped in a transaction. The lambda runs again
        // whenever the LiveData is active and t_address is invalidated, so an insert or delete
        // shows up in the list.
        return database.getInvalidationTracker().createLiveData(new String[]{"t_address"}, false,
                () -> queryRecent(country, 1));
    }

    @Override
    public LiveData<Integer> countByCountry(String country) {
        return database.getInvalidationTracker().createLiveData(new String[]{"t_address"}, false, () -> {
            // COUNT(*) always yields one row, and the moveToFirst and isNull checks fall back to
            // 0. A country with three rows gives 3.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM t_address WHERE country = ?", 1);
            bindQueryText(query, 1, country);
            Cursor cursor = DBUtil.query(database, query, false, null);
            try {
                return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getInt(0) : 0;
            } finally {
                cursor.close();
                // The query object comes from Room's shared pool; release returns it after the
                // cursor is closed, so it must not be used afterwards.
                query.release();
            }
        });
    }

    private void executeDelete(String sql, String arg) {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = database.compileStatement(sql);
        // Only the single-argument deletes bind a value; the clear-all SQL has no placeholder.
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

    private List<Address> queryRecent(String country, int savedAddressType) {
        // Placeholder 1 takes the country and placeholder 2 the savedAddressType.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(RECENT_SQL, 2);
        bindQueryText(query, 1, country);
        query.bindLong(2, savedAddressType);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            // getCount sizes the list up front. An empty result gives an empty list, not null.
            List<Address> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                result.add(readAddress(cursor));
            }
            return result;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Reads by column name, so the column order of SELECT * does not matter. A column missing from
     * the result makes getColumnIndexOrThrow throw.
     */
    private static Address readAddress(Cursor c) {
        Address a = new Address();
        a.setEntityId(text(c, "id"));
        a.setDescription(text(c, "description"));
        a.setLatitude(c.getDouble(c.getColumnIndexOrThrow("lat")));
        a.setLongitude(c.getDouble(c.getColumnIndexOrThrow("lng")));
        a.setFlatNumber(text(c, "flatNum"));
        a.setBuildingName(text(c, "buildingName"));
        a.setTag(text(c, "tag"));
        a.setSortOrder(c.getInt(c.getColumnIndexOrThrow("savedAddressType")));
        a.setTimestamp(c.getLong(c.getColumnIndexOrThrow("updatedAt")));
        a.setNickname(text(c, "country"));
        a.setAddressId(text(c, "addressId"));
        a.setMenuId(c.getInt(c.getColumnIndexOrThrow("menuId")));
        a.setMenuTemplateId(c.getInt(c.getColumnIndexOrThrow("menuTempId")));
        a.setAddressSubType(text(c, "addressSubType"));
        a.setStoreId(c.getInt(c.getColumnIndexOrThrow("storeId")));
        a.setAreaId(c.getInt(c.getColumnIndexOrThrow("areaId")));
        a.setCityId(c.getInt(c.getColumnIndexOrThrow("cityId")));
        a.setHowToReach(text(c, "howToReach"));
        a.setFloorNum(text(c, "floorNum"));
        a.setCompoundName(text(c, "compoundName"));
        a.setRemarks(text(c, "deliveryInstructions"));
        a.setStreetName(text(c, "streetName"));
        a.setVillaName(text(c, "villaName"));
        a.setStartTime(text(c, "startTime"));
        a.setEndTime(text(c, "endTime"));
        return a;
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

    /**
     * Applies the same null rule to pooled queries.
     */
    private static void bindQueryText(RoomSQLiteQuery query, int index, String value) {
        if (value == null) {
            query.bindNull(index);
        } else {
            query.bindString(index, value);
        }
    }
}
