package t.tc.mtm.slky.cegcp.dialogs;

import com.torlevex.api.db.entity.home.HomeWidgets;

import java.util.ArrayList;
import java.util.List;

/**
 * The parsed home screen: its widgets in display order.
 */
public class HomeData {

    private List<HomeWidgets> widgets = new ArrayList<>();

    public List<HomeWidgets> getWidgets() {
        return widgets;
    }

    public void setWidgets(List<HomeWidgets> widgets) {
        this.widgets = widgets;
    }
}
