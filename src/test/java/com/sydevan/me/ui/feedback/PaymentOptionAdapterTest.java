/*
 * Binds a single pay-on-delivery payment method through PaymentOptionAdapter and checks the views
 * of its row. The method is active and the default, and its one payment mode is inactive. The
 * adapter creates and binds the row under the app theme. The test then checks that the mode
 * container and the selected-mode label are both hidden.
 */
package com.sydevan.me.ui.feedback;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.FrameLayout;

import com.qtr.hardeesburger.fastfood.R;
import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.torlevex.api.model.checkoutapi.MethodsData;
import com.torlevex.api.model.checkoutapi.PaymentModes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

/** The payment sheet's rows of payment methods. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PaymentOptionAdapterTest {

    /** Pay on delivery, verified and the default, whose one payment mode is off: the row shows no mode to choose. */
    @Test
    public void payOnDeliveryWithItsOnlyModeOffOffersNoMode() {
        // The test runs with a plain Application, so App's static context is set to it when empty,
        // for code that reads it.
        if (App.getContext() == null) App.context = RuntimeEnvironment.getApplication();
        PaymentModes cash = new PaymentModes();
        cash.setName("Cash");
        cash.setActive(0);
        MethodsData method = new MethodsData();
        // The method's id is set to the pay-on-delivery id from PrefManager, so the adapter takes
        // it as pay on delivery.
        method.setId(PrefManager.getInstance().getPayOnDelivery());
        method.setName("");
        method.setActive(1);
        method.setDefaultValue(1);
        // The method's only mode has active set to 0.
        method.setPaymentModes(Collections.singletonList(cash));
        // The listener does nothing, because the test only checks the row's views.
        PaymentOptionAdapter adapter = new PaymentOptionAdapter(Collections.singletonList(method), true,
                new PaymentOptionAdapter.PaymentActionListener() {
                    @Override
                    public void onPaymentSelected(List<MethodsData> methods, MethodsData paymentData) {
                    }

                    @Override
                    public void onVerifyClicked() {
                    }
                });
        // Wrapping the context in AppTheme lets the row's layout resolve its theme attributes when
        // it is inflated.
        FrameLayout parent = new FrameLayout(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        PaymentOptionAdapter.ViewHolder row = adapter.onCreateViewHolder(parent, 0);
        // Binds position 0, the only method in the list.
        adapter.onBindViewHolder(row, 0);
        assertEquals(View.GONE, row.clPaymentModeContainer.getVisibility());
        assertEquals(View.GONE, row.tvPaymentSelected.getVisibility());
    }
}
