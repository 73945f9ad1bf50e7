/*
 * Inflates an item_order_list row under the app theme and binds the same holder twice. The first
 * order is a delivered favourite. The second has no status and is not a favourite. The test checks
 * that the row's text and favourite toggle show the second order, not the first.
 */
package com.sydevan.me.ui.home.profile.orders.viewholders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.qtr.hardeesburger.fastfood.R;
import com.sydevan.me.App;
import com.torlevex.api.model.order.OrderHistoryList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A row of the favourite orders list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FavoriteOrderListItemViewHolderTest {

    /**
     * favorite is stored as an int, with 1 meaning favourite and 0 meaning not.
     */
    private static OrderHistoryList order(String name, OrderHistoryList.OrderStatus status, int favorite) {
        OrderHistoryList order = new OrderHistoryList();
        order.setName(name);
        order.setStatus(status);
        order.setIsFavorite(favorite);
        return order;
    }

    /** A row made again for an order whose status the app does not know shows that order, not the row's last one. */
    @Test
    public void aRowBoundAgainForAnOrderOfUnknownStatusShowsThatOrder() {
        // Sets App's static context when it is empty, since the test application does not create
        // App.
        if (App.getContext() == null) App.context = RuntimeEnvironment.getApplication();
        FrameLayout parent = new FrameLayout(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        FavoriteOrderListItemViewHolder row = new FavoriteOrderListItemViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_list, parent, false), null);
        row.bindOrder(order("Classic Burger", OrderHistoryList.OrderStatus.DELIVERED, 1), false);
        // A null status stands for a status the app does not know.
        row.bindOrder(order("Onion Rings", null, 0), false);
        assertEquals("Onion Rings", row.tvOrderItemDesc.getText().toString());
        // The toggle must clear, not keep the checked state left by the first order.
        assertFalse(row.ivFavOrder.isChecked());
    }
}
