/*
 * Acts on the option chosen in the payment-failure dialog, comparing its type and action while
 * ignoring case. For REDIRECTION the action is opened as a URI. API with "order" retries payment
 * through the activity's view model using the stored order mode, and SYSTEM with "DIALER" calls
 * support. Any other type or action does nothing.
 */
package com.sydevan.me.ui.home;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.sydevan.me.data.preference.PrefManager;
import com.torlevex.api.model.base.Attributes;
import com.torlevex.api.model.others.Identifier;

import java.util.List;

import t.tc.mtm.slky.cegcp.dialogs.CartDialogs;

/**
 * Handles the button the user picks on the payment-failure dialog of HomeActivity: a redirection
 * opens its link, an "order" API action retries the payment, the dialer action calls support.
 */
public class HomeActivity$FailureListener implements CartDialogs.AttributesListener {

    private final HomeActivity activity;

    public HomeActivity$FailureListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAttributesChosen(Attributes attributes, boolean showUnsubscribe, List<Identifier> identifiers) {
        // Nothing happens without attributes or a type, or once the activity is finishing.
        if (attributes == null || attributes.getType() == null || activity.isFinishing()) return;
        // A null action becomes "", so the comparisons cannot throw, and an empty redirection is
        // skipped.
        String action = attributes.getAction() == null ? "" : attributes.getAction();
        if (attributes.getType().equalsIgnoreCase("REDIRECTION")) {
            if (!action.isEmpty()) {
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(action)));
                } catch (ActivityNotFoundException e) {
                    activity.showToast(action);
                }
            }
        } else if (attributes.getType().equalsIgnoreCase("API")) {
            if (action.equalsIgnoreCase("order")) {
                activity.mainViewModel.retryPayment(PrefManager.getInstance().getOrderMode());
            }
        } else if (attributes.getType().equalsIgnoreCase("SYSTEM")) {
            if (action.equalsIgnoreCase("DIALER")) {
                activity.callSupport();
            }
        }
    }
}
