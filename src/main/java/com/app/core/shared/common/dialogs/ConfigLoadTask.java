package com.app.core.shared.common.dialogs;

import android.os.AsyncTask;

import com.torlevex.api.db.DBManager;

import t.tc.mtm.slky.cegcp.dialogs.LanguageConfig;

/**
 * Stores the given language configs in the config table, off the calling thread.
 */
public class ConfigLoadTask extends AsyncTask<LanguageConfig, Void, Void> {

    @Override
    protected Void doInBackground(LanguageConfig... configs) {
        for (LanguageConfig config : configs) {
            DBManager.Holder.INSTANCE.getDatabase().getConfigDao().insert(config);
        }
        return null;
    }
}
