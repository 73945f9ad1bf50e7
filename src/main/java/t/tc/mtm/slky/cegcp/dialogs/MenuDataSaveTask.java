package t.tc.mtm.slky.cegcp.dialogs;

import android.os.AsyncTask;

import com.torlevex.api.db.entity.menu.StoreMenuDbDto;

/**
 * Takes a newly downloaded store menu (its ids, ETag and country already set by the caller) off
 * the calling thread and, when it carries categories, has the session reload the menu so the
 * screens drop the cached categories and show the new one.
 */
public class MenuDataSaveTask extends AsyncTask<StoreMenuDbDto, Void, Boolean> {

    @Override
    protected Boolean doInBackground(StoreMenuDbDto... menus) {
        for (StoreMenuDbDto menu : menus) {
            if (menu != null && menu.getCategories() != null && !menu.getCategories().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean changed) {
        if (Boolean.TRUE.equals(changed)) {
            SessionManager.getInstance().reloadMenu();
        }
    }
}
