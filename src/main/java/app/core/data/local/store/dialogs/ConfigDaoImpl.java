/*
 * Writes and clears the per-language config rows of t_config. insert turns the config model into
 * text with DbConverters before binding it, so the configModel column holds the converter's string
 * form. deleteAll empties the table. Both methods follow the same order: compile, bind, begin,
 * run, commit, end.
 */
package app.core.data.local.store.dialogs;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torlevex.api.db.DbConverters;

import t.tc.mtm.slky.cegcp.dialogs.LanguageConfig;

/**
 * ConfigDao over t_config. The config is stored as JSON text (DbConverters), replacing any row of
 * the same language. Each write runs in its own transaction.
 */
public final class ConfigDaoImpl implements ConfigDao {

    private final RoomDatabase database;
    /**
     * A single converter instance belongs to this DAO and is used only by insert.
     */
    private final DbConverters converters = new DbConverters();

    public ConfigDaoImpl(RoomDatabase database) {
        this.database = database;
    }

    @Override
    public void insert(LanguageConfig config) {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = database.compileStatement(
                "INSERT OR REPLACE INTO `t_config` (`language`,`configModel`) VALUES (?,?)");
        stmt.bindString(1, config.getLanguage());
        stmt.bindString(2, converters.configToString(config.getConfigModel()));
        // Binding and serialising happen before beginTransaction, so a failure there leaves no
        // transaction open.
        database.beginTransaction();
        try {
            stmt.executeInsert();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = database.compileStatement("DELETE FROM t_config");
        database.beginTransaction();
        try {
            // Removes every language's row in a single statement.
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
