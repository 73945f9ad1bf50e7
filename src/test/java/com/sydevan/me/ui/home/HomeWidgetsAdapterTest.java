package com.sydevan.me.ui.home;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.pelrolia.sdk.domain.model.onboarding.AuthResponseModel;
import com.sydevan.me.ui.home.viewholders.PelroliaHomeViewHolder;
import com.torlevex.api.db.entity.home.HomeWidgets;
import com.torlevex.api.model.homeresponse.HomeJsonData;
import com.torlevex.api.model.order.OrderHistoryList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;

import t.tc.mtm.slky.cegcp.dialogs.HomeWidgetsDiffCallback;

/** The home's widget rows and the data merged into them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeWidgetsAdapterTest {

    /** The reorder widget merged with the order to reorder: its row gets that order, and is bound again for it. */
    @Test
    public void theReorderWidgetCarriesTheMergedOrder() {
        HomeWidgets widget = new HomeWidgets();
        widget.setJsonData(new Gson().fromJson("{\"widgetType\":\"REORDER_BASIC\"}", HomeJsonData.class));
        OrderHistoryList order = new OrderHistoryList();
        order.setId("o-1");
        HomeWidgetsAdapter adapter = new HomeWidgetsAdapter(1, null, new HomeWidgetsDiffCallback(), null);
        adapter.mergeWidgetData(new ArrayList<>(Collections.singletonList(widget)), null, null, null, order, null);
        HomeWidgets merged = adapter.getCurrentList().get(0);
        assertSame(order, merged.getOrderHistory());
        assertFalse("a change to bind", new HomeWidgetsDiffCallback().areContentsTheSame(widget, merged));
    }

    /** The loyalty widget merged with the member's loyalty data: its row is the loyalty card, not a blank row. */
    @Test
    public void theLoyaltyWidgetGetsTheLoyaltyRow() {
        HomeWidgets widget = new HomeWidgets();
        widget.setJsonData(new Gson().fromJson("{\"widgetType\":\"LOYALTY_HOME\"}", HomeJsonData.class));
        HomeWidgetsAdapter adapter = new HomeWidgetsAdapter(1, null, new HomeWidgetsDiffCallback(), null);
        adapter.mergeWidgetData(new ArrayList<>(Collections.singletonList(widget)), null, null, null, null, new AuthResponseModel());
        FrameLayout list = new FrameLayout(RuntimeEnvironment.getApplication());
        assertTrue(adapter.onCreateViewHolder(list, adapter.getItemViewType(0)) instanceof PelroliaHomeViewHolder);
    }
}
