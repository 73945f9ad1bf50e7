/*
 * Keeps one process-wide Room database, named "hrd_db", that hands out the image etag DAO. init
 * must run once with a Context before getInstance, which otherwise throws IllegalStateException.
 */
package com.sydevan.me.data.db;

import android.content.Context;

import androidx.room.RoomDatabase;

import androidx.annotation.NonNull;
import androidx.room.Room;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.shared.core.common.internal.data.ImageEtagDao;

public abstract class DbHelper extends RoomDatabase {
    public static DbHelper instance;

    public static synchronized DbHelper getInstance() {
        DbHelper instance = DbHelper.instance;
        if (instance == null) {
            throw new IllegalStateException("Must call init before getInstance()");
        }
        return instance;
    }

    public static synchronized void init(Context application) {
        if (instance == null) {
            // Later init calls keep the first database. With fallbackToDestructiveMigration and no
            // migrations added, a schema version change drops and recreates the tables, losing
            // stored rows.
            instance = Room.databaseBuilder(application, DbHelper.class, "hrd_db").fallbackToDestructiveMigration()
                    .addCallback(new RoomDatabase.Callback() {
                        @Override
                        public void onCreate(@NonNull SupportSQLiteDatabase db) {
                            super.onCreate(db);
                        }
                    }).build();
        }
    }


    public abstract ImageEtagDao getImageEtagDao();

}
