/*
 * Defines the Room database, keeps one process-wide instance of it, and loads the bundled language
 * configs on first run. Holder.init must run once with a context and listener before getInstance
 * or database is used; later init calls return the built instance and ignore their arguments. When
 * Room first creates the database file, DatabaseOpenCallback parses the English and then the
 * Arabic JSON asset. Each result is handed to a ConfigLoadTask on the thread pool and to the
 * listener.
 */
package com.torlevex.api.db

import android.content.Context
import android.os.AsyncTask
import androidx.room.RoomDatabase
import com.google.gson.Gson
import com.torlevex.api.db.constant.DbConstant
import com.torlevex.api.model.config.ConfigModel
import java.io.InputStream
import t.tc.mtm.slky.cegcp.dialogs.CartDao
import androidx.room.Room
import app.core.data.local.store.dialogs.AddressDao
import app.core.data.local.store.dialogs.ConfigDao
import com.app.core.shared.common.dialogs.ConfigLoadTask
import t.tc.mtm.slky.cegcp.dialogs.ItemStore
import t.tc.mtm.slky.cegcp.dialogs.LanguageConfig
import t.tc.mtm.slky.cegcp.dialogs.LanguageKeys
import t.tc.mtm.slky.cegcp.dialogs.ProductDao
import t.tc.mtm.slky.cegcp.dialogs.ProductRepository
import androidx.sqlite.db.SupportSQLiteDatabase

abstract class DBManager : RoomDatabase() {
    abstract val addressDao: AddressDao

    abstract val customizationDao: ItemStore

    abstract val cartDao: CartDao

    fun cartDao(): CartDao = cartDao

    abstract val productDao: ProductDao

    abstract val ratingDao: ProductRepository

    abstract val configDao: ConfigDao

    /** Display options per image URL, kept in memory (not a Room table). */
    private val imageCache = t.tc.mtm.slky.cegcp.dialogs.ImageDao()

    fun getImageDao(): t.tc.mtm.slky.cegcp.dialogs.ImageDao = imageCache

    /**
     * imageDao() and getProductApi() return this same object, so every caller shares one in-memory
     * store for the database's lifetime.
     */
    fun imageDao(): t.tc.mtm.slky.cegcp.dialogs.ImageDao = getImageDao()

    fun getProductApi(): t.tc.mtm.slky.cegcp.dialogs.ImageDao = getImageDao()

    object Holder {
        private var instance: DBManager? = null
        private val noOpCallback = object : Callback() {
            override fun onCreate(db: SupportSQLiteDatabase) {
                super.onCreate(db)

            }
        }

        @Synchronized
        fun init(ctx: Context, listener: OnConfigLoadedListener): DBManager {
            // Built only on the first call, from the application context so the singleton keeps no
            // Activity alive. If the schema version changes without a migration, the destructive
            // fallback drops the tables instead of failing.
            if (instance == null) {
                instance = Room.databaseBuilder(
                    ctx.applicationContext,
                    DBManager::class.java,
                    DbConstant.databaseName
                )
                    .fallbackToDestructiveMigration()
                    .addCallback(DatabaseOpenCallback(ctx, listener))
                    .build()
            }
            return instance!!
        }

        // Throws IllegalStateException if init has not run yet, and the database property below
        // fails the same way because it calls this.
        @Synchronized
        fun getInstance(): DBManager {
            if (instance == null) {
                throw IllegalStateException("Must call init before getInstance()")
            }
            return instance!!
        }

        /**
         * The built database, for callers that read it as a property (Java: getDatabase()).
         */
        val database: DBManager
            get() = getInstance()

        // Runs inside onCreate, on whichever thread first opens the database. The two languages
        // load in separate try blocks, so a missing or malformed English asset still lets Arabic
        // load. The listener is called once per language that parses, English first.
        private fun loadConfigs(context: Context, listener: OnConfigLoadedListener): Unit {
            var `is`: InputStream? = null
            try {
                val gson = Gson()
                `is` = context.assets.open(DbConstant.plistTemplateEN)
                // The buffer is sized by available(), taken as the whole asset.
                val buffer = ByteArray(`is`.available())

                // A single read() is presumed to fill the buffer.
                `is`.read(buffer)

                // And to convert the byte array to a String we'll just
                // use a handy constructor.
                var messageString = String(buffer)
                // String(buffer) decodes with the platform default charset, which is UTF-8 on
                // Android, so the assets must be UTF-8; malformed JSON makes fromJson throw into
                // the catch.
                val configModel = gson.fromJson<ConfigModel>(messageString!!, ConfigModel::class.java!!)!!
                ConfigLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    LanguageConfig(configModel, LanguageKeys.defaults.english))
                // The listener gets its own LanguageConfig, separate from the one given to the
                // task, and is called at once without waiting for that task.
                listener.onConfigLoaded(LanguageConfig(configModel, LanguageKeys.defaults.english))
            } catch (e: Exception) {
            } finally {
                `is`?.close()
            }

            try {

                val gson = Gson()
                `is` = context.assets.open(DbConstant.plistTemplateAR)
                // The buffer is sized by available(), taken as the whole asset.
                val buffer = ByteArray(`is`.available())

                // A single read() is presumed to fill the buffer.
                `is`.read(buffer)

                // And to convert the byte array to a String we'll just
                // use a handy constructor.
                var messageString = String(buffer)
                val configModel2 = gson.fromJson<ConfigModel>(messageString!!, ConfigModel::class.java!!)!!
                ConfigLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    LanguageConfig(configModel2, LanguageKeys.defaults.arabic))

                listener.onConfigLoaded(LanguageConfig(configModel2, LanguageKeys.defaults.arabic))
            } catch (e: Exception) {
                return
            } finally {
                `is`?.close()
            }
        }

        class DatabaseOpenCallback(
            private val context: Context,
            private val listener: OnConfigLoadedListener
        ) : Callback() {

            /**
             * Room calls onCreate only when it creates the database file, so the configs load on a
             * fresh install or after app data is cleared, not on every launch.
             */
            override fun onCreate(db: SupportSQLiteDatabase) {
                super.onCreate(db)
                loadConfigs(context, listener)
            }
        }
    }

    /**
     * Implemented by the caller of init; it receives one LanguageConfig per language loaded.
     */
    interface OnConfigLoadedListener {
        fun onConfigLoaded(config: LanguageConfig)
    }
}
