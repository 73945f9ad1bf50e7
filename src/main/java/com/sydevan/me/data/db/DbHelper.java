package com.sydevan.me.data.db;

import android.content.Context;

import androidx.room.RoomDatabase;

import java.io.IOException;

import app.shared.core.common.internal.data.ImageEtagDao;
import t.tc.mtm.slky.cegcp.dialogs.dy6;
import t.tc.mtm.slky.cegcp.dialogs.n06;

public abstract class DbHelper extends RoomDatabase {
    public static DbHelper instance;

    /**
     * Throws IllegalStateException until init has run, so it never returns null.
     */
    public static synchronized DbHelper getInstance() {
        DbHelper instance = DbHelper.instance;
        if (instance == null) {
            throw new IllegalStateException("Must call init before getInstance()");
        }
        return instance;
    }

    /**
     * Only the first call builds the instance; later calls, even with another Context, leave it
     * unchanged. Shares the class lock with getInstance.
     */
    public static synchronized void init(Context application) {
        if (instance == null) {
            instance = (DbHelper) n06.a(application, DbHelper.class, "hrd_db").e()
                    .a(new RoomDatabase.b() {
                        @Override
                        public void a(dy6 db) throws IOException {
                            super.a(db);
                        }
                    }).d();
        }
    }


    public abstract ImageEtagDao getImageEtagDao();

}
