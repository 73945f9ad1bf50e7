package t.tc.mtm.slky.cegcp.dialogs;

import android.os.AsyncTask;

import com.torlevex.api.db.entity.home.HomeWidgets;
import com.torlevex.api.model.HomeUIDataModel;
import com.torlevex.api.model.homeresponse.HomeJsonData;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores a downloaded home layout off the calling thread: each widget of the data list becomes a
 * HomeWidgets entry (title = the layout's language, subtitle = its country, sort order = the
 * widget's sequence), as HomeViewModel2.parseHomeWidgets stores them. An empty layout leaves the
 * stored widgets untouched.
 */
public class HomeDataSaveTask extends AsyncTask<HomeUIDataModel, Void, Void> {

    @Override
    protected Void doInBackground(HomeUIDataModel... homeData) {
        for (HomeUIDataModel data : homeData) {
            if (data == null || data.getData() == null) {
                continue;
            }
            List<HomeWidgets> widgets = new ArrayList<>();
            for (HomeJsonData jsonData : data.getData()) {
                if (jsonData == null) {
                    continue;
                }
                HomeWidgets widget = new HomeWidgets();
                widget.setJsonData(jsonData);
                widget.setTitle(data.getLanguage());
                widget.setSubtitle(data.getCountry());
                widget.setSortOrder(jsonData.getSequence());
                widgets.add(widget);
            }
            if (!widgets.isEmpty()) {
                SessionManager.getInstance().saveHomeWidgets(widgets);
            }
        }
        return null;
    }
}
