/*
 * Declares the abstract content model for a display unit. Getters expose config, styling, layout,
 * items, media, links, controls and metrics parts. Setters and addItem fill it in, including from
 * a JSON string or a list of SDK display units. clear and recycle release or reset it. The class
 * has no fields or logic of its own, so it fixes no call order; each subclass decides how parts
 * are stored and rebuilt.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import com.clevertap.android.sdk.displayunits.model.CleverTapDisplayUnit;

import java.util.ArrayList;
import java.util.List;

public abstract class DisplayUnitContent {

    public abstract DisplayUnitConfig getConfig();

    public abstract DisplayUnitStyle getStyle();

    public abstract List<DisplayUnitItem> getItems();

    public abstract DisplayUnitHeader getHeader();

    public abstract DisplayUnitFooter getFooter();

    /**
     * Kept only as a deprecated accessor next to getImage.
     */
    @Deprecated
    public abstract LegacyMediaInfo getLegacyMediaInfo();

    public abstract DisplayUnitImage getImage();

    public abstract List<DisplayUnitLink> getLinks();

    public abstract DisplayUnitButton getButton();

    public abstract DisplayUnitTimer getTimer();

    public abstract DisplayUnitLayout getLayout();

    public abstract DisplayUnitStyleSheet getStyleSheet();

    public abstract DisplayUnitTheme getTheme();

    public abstract DisplayUnitAction getAction();

    public abstract DisplayUnitMetrics getMetrics();

    /**
     * Deprecated accessor kept next to getMetrics.
     */
    @Deprecated
    public abstract LegacyMetricsInfo getLegacyMetricsInfo();

    public abstract void addItem(DisplayUnitItem item);

    public abstract void setConfig(DisplayUnitConfig displayUnitConfig);

    public abstract void setFooter(DisplayUnitFooter footer);

    public abstract void setOrigin(DisplayUnitOrigin origin);

    public abstract void setStyle(DisplayUnitStyle displayUnitStyle);

    public abstract void setJson(String jsonString);

    /**
     * Takes an ArrayList, not a List, so callers must pass that concrete type.
     */
    public abstract void setDisplayUnits(ArrayList<CleverTapDisplayUnit> displayUnits);

    public abstract void clear();

    public abstract void recycle();
}
