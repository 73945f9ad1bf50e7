package t.tc.mtm.slky.cegcp.dialogs;

import com.torlevex.api.db.entity.home.HomeWidgets;
import com.torlevex.api.model.homeresponse.HomeJsonData;
import com.torlevex.api.model.nativeDisplay.ICTNativeModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Puts the home widgets that came as native display units ({@link HomeJsonData} models) into the
 * home data, at their sequence, and remembers them per language. Widgets placed by an earlier call
 * (those carrying a native display type) are replaced, so calling again does not duplicate them.
 */
public class NativeCache {

    private static final NativeCache INSTANCE = new NativeCache();

    private final Map<String, List<HomeJsonData>> widgetsByLanguage = new HashMap<>();

    public static NativeCache getInstance() {
        return INSTANCE;
    }

    public synchronized void putNativeWidgets(String language, HomeData homeData, List<ICTNativeModel> nativeModels) {
        List<HomeJsonData> nativeWidgets = new ArrayList<>();
        if (nativeModels != null) {
            for (ICTNativeModel model : nativeModels) {
                if (model instanceof HomeJsonData) {
                    nativeWidgets.add((HomeJsonData) model);
                }
            }
        }
        widgetsByLanguage.put(language, nativeWidgets);
        if (homeData == null) {
            return;
        }
        List<HomeWidgets> widgets = homeData.getWidgets() == null
                ? new ArrayList<>() : new ArrayList<>(homeData.getWidgets());
        for (int i = widgets.size() - 1; i >= 0; i--) {
            HomeJsonData jsonData = widgets.get(i).getJsonData();
            if (jsonData != null && jsonData.getCtNativeDisplayType() != null) {
                widgets.remove(i);
            }
        }
        for (HomeJsonData jsonData : nativeWidgets) {
            HomeWidgets widget = new HomeWidgets();
            widget.setJsonData(jsonData);
            widget.setTitle(language);
            widget.setSortOrder(jsonData.getSequence());
            widgets.add(widget);
        }
        Collections.sort(widgets);
        homeData.setWidgets(widgets);
    }

    /** The native widgets last put in for the language (empty when none). */
    public synchronized List<HomeJsonData> get(String language) {
        List<HomeJsonData> widgets = widgetsByLanguage.get(language);
        return widgets == null ? new ArrayList<>() : new ArrayList<>(widgets);
    }
}
