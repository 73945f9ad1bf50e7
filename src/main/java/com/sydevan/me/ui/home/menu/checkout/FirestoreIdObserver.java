package com.sydevan.me.ui.home.menu.checkout;

import t.tc.mtm.slky.cegcp.dialogs.EventObserver;
import t.tc.mtm.slky.cegcp.dialogs.FireStoreAuthenticator;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;

/**
 * Acts only on a non-blank order id. A blank id is ignored without any message.
 */
public class FirestoreIdObserver implements EventObserver<String> {
    private final CheckOutFragment fragment;

    public FirestoreIdObserver(CheckOutFragment outFragment) {
        this.fragment = outFragment;
    }

    @Override
    public void onChanged(String orderId) {
        if (!ProductTextUtils.isBlank(orderId)) {
            // The pending note is stored before sign-in starts, using the same id as the token.
            CheckOutFragment.setPendingNote(fragment, orderId);

            FireStoreAuthenticator.Companion.getInstance("KFC-Firestore")
                    .signInWithToken(orderId, fragment.getActivity(), fragment);
        }
    }
}
